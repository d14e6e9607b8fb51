/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

/** The input context type under its other name; same members as {@link cP}. */
public interface IInputModeContext extends cP {
}
