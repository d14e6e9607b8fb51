/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.input.IInputModeContext;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The render and input context of a canvas: zoom, the canvas, the visible world area, the hit-test
 * radius, and the dispose callbacks registered for visuals.
 */
public class CanvasContext implements IRenderContext, IInputModeContext {
    private final CanvasComponent canvas;
    private final double zoom;
    private final RectD clip;
    private final Map<by, VisualDisposer> disposers;

    public CanvasContext(CanvasComponent canvas, double zoom, RectD clip, Map<by, VisualDisposer> disposers) {
        this.canvas = canvas;
        this.zoom = zoom;
        this.clip = clip;
        this.disposers = disposers == null ? new IdentityHashMap<>() : disposers;
    }

    public double getZoom() {
        return zoom;
    }

    public CanvasComponent jY() {
        return canvas;
    }

    public RectD getClip() {
        return clip;
    }

    /** Hit-test radius: 3 pixels, in world units. */
    public double jZ() {
        return canvas == null ? 3 : canvas.getHitTestRadius() / zoom;
    }

    public void a(by visual, VisualDisposer disposer) {
        if (visual != null) {
            if (disposer == null) {
                disposers.remove(visual);
            } else {
                disposers.put(visual, disposer);
            }
        }
    }

    public void d(by visual) {
        if (visual == null) {
            return;
        }
        VisualDisposer disposer = disposers.remove(visual);
        if (disposer != null) {
            disposer.dispose(this, visual, true);
        }
    }
}
