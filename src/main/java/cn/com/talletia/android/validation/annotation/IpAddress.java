package cn.com.talletia.android.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as having to hold an IP address.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IpAddress {
    // Must be a valid IP address.
	String message() default "";
	int messageResId() default 0;
	/**
	 * order has no default, so every field marked with this annotation must state it.
	 */
	int order();
}
