/*
 * Runtime-kept field annotation for a password field; unlike the other annotations, its message
 * has a non-empty default, and it still requires an order.
 */
package cn.com.talletia.android.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a password field.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Password {
	String message() default "Password is required";
	int messageResId() default 0;
	int order();
}
