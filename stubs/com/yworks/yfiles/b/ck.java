/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/**
 * Runs a core layout and, when it fails or (with bs(true)) takes longer than bd(ms), the fallback
 * layout c(fallback) instead.
 */
public class ck implements au {
    private final au core;
    private au fallback;
    private boolean fallbackOnTimeout;
    private long maximumDuration = Long.MAX_VALUE;

    public ck(au core) {
        this.core = core;
    }

    public void bs(boolean fallbackOnTimeout) {
        this.fallbackOnTimeout = fallbackOnTimeout;
    }

    public void c(au fallback) {
        this.fallback = fallback;
    }

    public void bd(long maximumDuration) {
        this.maximumDuration = maximumDuration;
    }

    public void layout(LayoutGraph graph) {
        long start = System.currentTimeMillis();
        try {
            core.layout(graph);
        } catch (RuntimeException e) {
            if (fallback == null) {
                throw e;
            }
            fallback.layout(graph);
            return;
        }
        if (fallbackOnTimeout && fallback != null && System.currentTimeMillis() - start > maximumDuration) {
            fallback.layout(graph);
        }
    }

    @Override
    public void layoutChildren(LayoutGraph graph, LayoutGraph.LNode group) {
        core.layoutChildren(graph, group);
    }
}
