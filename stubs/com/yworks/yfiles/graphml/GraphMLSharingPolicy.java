/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graphml;

/** Whether a value written to GraphML may be shared between items. */
public enum GraphMLSharingPolicy {
    AUTO, ALWAYS, NEVER
}
