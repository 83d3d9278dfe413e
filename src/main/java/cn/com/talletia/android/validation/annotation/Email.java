package cn.com.talletia.android.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as having to hold an email address.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Email {
    // Must be a valid email address.
	String message() default "";
	int messageResId() default 0;
	/**
	 * order has no default, so every field marked with this annotation must state it.
	 */
	int order();
}
