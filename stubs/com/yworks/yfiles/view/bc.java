/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

/** Where edges are painted relative to nodes (GraphModelManager.a(bc)). */
public final class bc {
    /** Edges below all nodes. */
    public static final bc cFb = new bc("edges below nodes");
    /** Edges above all nodes. */
    public static final bc cFc = new bc("edges above nodes");
    /** Edges above group nodes and below the other nodes. */
    public static final bc cFd = new bc("edges above groups");

    private final String name;

    private bc(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
