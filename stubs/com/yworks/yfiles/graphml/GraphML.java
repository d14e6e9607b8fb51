/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graphml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks how a property of a style is written to GraphML. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE, ElementType.FIELD })
public @interface GraphML {
    String name() default "";

    GraphMLSharingPolicy shareable() default GraphMLSharingPolicy.AUTO;

    XamlAttributeWritePolicy writeAsAttribute() default XamlAttributeWritePolicy.AUTO;
}
