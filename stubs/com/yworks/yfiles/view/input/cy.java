/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;

import java.util.function.BiPredicate;

/** Commands on a canvas: L(parameter, target) runs the command on the target canvas. */
public final class cy {
    /** Collapses the parameter group node, or expands it when it is a folder. */
    public static final cy dfs = new cy((node, canvas) -> {
        if (!(node instanceof INode) || !(canvas instanceof GraphComponent)) {
            return false;
        }
        GraphComponent gc = (GraphComponent) canvas;
        if (gc.getInputMode() instanceof GraphViewerInputMode) {
            ((GraphViewerInputMode) gc.getInputMode()).getNavigationInputMode().toggle((INode) node);
            return true;
        }
        dL view = gc.getFoldingView();
        if (view == null || !view.getGraph().b((INode) node)) {
            return false;
        }
        if (view.ai((INode) node)) {
            view.collapse((INode) node);
        } else {
            view.expand((INode) node);
        }
        return true;
    });

    /** Fits the whole graph into the view. */
    public static final cy dgp = new cy((param, canvas) -> {
        if (canvas instanceof GraphComponent) {
            ((GraphComponent) canvas).fitGraphBounds();
            return true;
        }
        if (canvas instanceof CanvasComponent) {
            ((CanvasComponent) canvas).zoomToContent();
            return true;
        }
        return false;
    });

    /** Zooms in by a factor (the parameter, default 1.25). */
    public static final cy dgq = new cy((param, canvas) -> zoom(canvas, param instanceof Number ? ((Number) param).doubleValue() : 1.25));

    /** Zooms out by a factor (the parameter, default 1.25). */
    public static final cy dgr = new cy((param, canvas) -> zoom(canvas, 1 / (param instanceof Number ? ((Number) param).doubleValue() : 1.25)));

    private final BiPredicate<Object, Object> action;

    private cy(BiPredicate<Object, Object> action) {
        this.action = action;
    }

    private static boolean zoom(Object canvas, double factor) {
        if (!(canvas instanceof CanvasComponent)) {
            return false;
        }
        CanvasComponent c = (CanvasComponent) canvas;
        c.setZoom(c.getZoom() * factor);
        return true;
    }

    /** Runs the command; false when it could not run on the target. */
    public boolean L(Object parameter, Object target) {
        return action.test(parameter, target);
    }
}
