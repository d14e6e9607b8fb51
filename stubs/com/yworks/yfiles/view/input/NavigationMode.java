/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.utils.I;
import com.yworks.yfiles.view.GraphComponent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collapses and expands groups of a graph component's folding view: aAx() collapses the selected
 * groups, aAy() expands the selected folders. aG(listener) and aI(listener) listen to collapses and
 * expansions (args I&lt;INode&gt; with the view node after the change).
 */
public class NavigationMode {
    private GraphComponent canvas;
    private boolean enabled = true;
    private final List<A<?>> collapsedListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> expandedListeners = new CopyOnWriteArrayList<>();

    public void install(GraphComponent canvas) {
        this.canvas = canvas;
    }

    public GraphComponent getCanvas() {
        return canvas;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private dL view() {
        return canvas == null ? null : canvas.getFoldingView();
    }

    /** Collapses the selected groups. */
    public void aAx() {
        if (canvas == null) {
            return;
        }
        for (INode node : canvas.getSelection().aqu().dG()) {
            collapse(node);
        }
    }

    /** Expands the selected folders. */
    public void aAy() {
        if (canvas == null) {
            return;
        }
        for (INode node : canvas.getSelection().aqu().dG()) {
            expand(node);
        }
    }

    public void collapse(INode node) {
        dL view = view();
        if (!enabled || view == null || !view.getGraph().b(node) || !view.ai(node)) {
            return;
        }
        INode master = view.x(node);
        if (master == null || !view.od().mo().y(master)) {
            return;
        }
        view.collapse(node);
        fire(collapsedListeners, view.z(master));
    }

    public void expand(INode node) {
        dL view = view();
        if (!enabled || view == null || !view.getGraph().b(node) || view.ai(node)) {
            return;
        }
        INode master = view.x(node);
        view.expand(node);
        fire(expandedListeners, master == null ? null : view.z(master));
    }

    /** Collapses an expanded group, expands a folder. */
    public void toggle(INode node) {
        dL view = view();
        if (view == null || !view.getGraph().b(node)) {
            return;
        }
        if (view.ai(node)) {
            collapse(node);
        } else {
            expand(node);
        }
    }

    private void fire(List<A<?>> listeners, INode viewNode) {
        if (viewNode == null) {
            return;
        }
        I<INode> args = new I<>(viewNode);
        for (A<?> l : listeners) {
            l.onEvent(this, args);
        }
    }

    /** Listens to expansions. */
    public void aI(A<?> listener) {
        expandedListeners.add(listener);
    }

    /** Listens to collapses. */
    public void aG(A<?> listener) {
        collapsedListeners.add(listener);
    }

    public void removeGroupExpandedListener(A<?> listener) {
        expandedListeners.remove(listener);
    }

    public void removeGroupCollapsedListener(A<?> listener) {
        collapsedListeners.remove(listener);
    }
}
