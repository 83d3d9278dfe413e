/*
 * Runtime-kept field annotation that declares a number check for a string field: which numeric
 * type to read it as, optional lt, gt and eq bounds, a failure message or message resource, and a
 * required order.
 */
package cn.com.talletia.android.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a string field as being a number within a range.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NumberRule {

	public enum NumberType{
		INTEGER,
		LONG,
		FLOAT,
		DOUBLE
	}
	public double lt() default Double.MIN_VALUE;  
	public double gt() default Double.MAX_VALUE;  
	public double eq() default Double.MAX_VALUE;  
	public NumberType type();
	String message() default "";
	int messageResId() default 0;
	int order();
}
