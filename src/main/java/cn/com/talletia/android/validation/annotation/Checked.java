package cn.com.talletia.android.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bool field as having to be true.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Checked {
	
	boolean checked() default true;
	String message() default "";
	int messageResId() default 0;
	/**
	 * order has no default, so every use of this annotation must supply it.
	 */
	int order();
}
