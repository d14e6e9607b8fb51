/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.c;

/** Group options of the layered layout: cr lays groups out recursively, co keeps groups compact. */
public class aw {
    private boolean recursive = true;
    private boolean compact;

    public void cr(boolean recursive) {
        this.recursive = recursive;
    }

    public void co(boolean compact) {
        this.compact = compact;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public boolean isCompact() {
        return compact;
    }
}
