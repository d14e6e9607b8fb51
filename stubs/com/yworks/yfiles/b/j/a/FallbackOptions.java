/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.j.a;

import com.yworks.yfiles.b.j.m;

/** Options of the fallback layout: a(quality) and dG(spacing factor, 0 = default spacing). */
public class FallbackOptions {
    private m quality = m.bMR;
    private double spacingFactor;

    public void a(m quality) {
        this.quality = quality == null ? m.bMR : quality;
    }

    public void dG(double spacingFactor) {
        this.spacingFactor = spacingFactor;
    }

    public m getQuality() {
        return quality;
    }

    public double getSpacingFactor() {
        return spacingFactor;
    }
}
