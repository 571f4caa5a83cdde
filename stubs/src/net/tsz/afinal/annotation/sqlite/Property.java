// Stand-in for afinal's @Property annotation (afinal is not served): column name and the value stored for a null field, read by the FinalDb stand-in.
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
	String column() default "";

	String defaultValue() default "";
}
