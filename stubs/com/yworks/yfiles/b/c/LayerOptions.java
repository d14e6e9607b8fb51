/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.c;

/** Node placement options of the layered layout: bU balances nodes between their neighbours. */
public class LayerOptions {
    private boolean balance = true;
    private double nodeSpacing = 30;
    private double layerSpacing = 40;

    public void bU(boolean balance) {
        this.balance = balance;
    }

    public boolean isBalance() {
        return balance;
    }

    public double getNodeSpacing() {
        return nodeSpacing;
    }

    public void setNodeSpacing(double nodeSpacing) {
        this.nodeSpacing = nodeSpacing;
    }

    public double getLayerSpacing() {
        return layerSpacing;
    }

    public void setLayerSpacing(double layerSpacing) {
        this.layerSpacing = layerSpacing;
    }
}
