package cn.com.talletia.android.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as having to match a specific regular expression.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Regex {
	String pattern() default ".";
	int patternResId() default 0;
	String message() default "";
	int messageResId() default 0;
	int order();
	/**
	 * trim defaults to true. Only order has no default and must be given.
	 */
	boolean trim() default true;
}
