/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graphml;

/** Whether a property is written to GraphML as an attribute rather than an element. */
public enum XamlAttributeWritePolicy {
    AUTO, ALWAYS, NEVER
}
