/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.view.GraphComponent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

/**
 * Runs a layout on the graph of a graph component: the core layout, then the stage b(stage); the
 * result is applied at once (d(duration) zero) or animated from the old drawing. Hints (O) in the
 * stage are applied before the core layout. When done, aW(true) updates the content rectangle,
 * aV(true) fits the graph into view, and the cX listeners are told (args ba).
 */
public class bb {
    private final GraphComponent canvas;
    private final au layout;
    private aX stage;
    private Duration duration = Duration.ZERO;
    private boolean keepSelection;
    private boolean animateViewport;
    private boolean easedAnimation;
    private boolean updateContentRect;
    private boolean portAdjustment;
    private boolean labeling;
    private boolean running;
    private final List<A<ba>> finishedListeners = new CopyOnWriteArrayList<>();

    public bb(GraphComponent canvas, au layout) {
        this.canvas = canvas;
        this.layout = layout;
    }

    public void aT(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    public void aV(boolean animateViewport) {
        this.animateViewport = animateViewport;
    }

    public void aQ(boolean easedAnimation) {
        this.easedAnimation = easedAnimation;
    }

    public void aW(boolean updateContentRect) {
        this.updateContentRect = updateContentRect;
    }

    public void aS(boolean portAdjustment) {
        this.portAdjustment = portAdjustment;
    }

    public void aR(boolean labeling) {
        this.labeling = labeling;
    }

    public void d(Duration duration) {
        this.duration = duration == null ? Duration.ZERO : duration;
    }

    public void b(aX stage) {
        this.stage = stage;
    }

    public void cX(A<ba> listener) {
        finishedListeners.add(listener);
    }

    public boolean isRunning() {
        return running;
    }

    private static void collectHints(aX stage, List<O> hints) {
        if (stage instanceof O) {
            hints.add((O) stage);
        } else if (stage instanceof i) {
            for (aX s : ((i) stage).zD()) {
                collectHints(s, hints);
            }
        }
    }

    /** Runs the layout (on the calling thread) and applies or animates the result. */
    public void start() {
        dM graph = canvas == null ? null : canvas.getGraph();
        if (graph == null) {
            finish(null);
            return;
        }
        running = true;
        LayoutGraph lg = new LayoutGraph(graph);
        try {
            List<O> hints = new ArrayList<>();
            collectHints(stage, hints);
            for (O h : hints) {
                h.layout(lg);
            }
            if (layout != null) {
                layout.layout(lg);
            }
            if (stage != null) {
                stage.layout(lg);
            }
        } catch (RuntimeException e) {
            running = false;
            finish(e);
            return;
        }
        long millis = duration.toMillis();
        if (millis <= 0 || !canvas.isShowing()) {
            lg.apply();
            finish(null);
            return;
        }
        Map<INode, RectD> from = new IdentityHashMap<>();
        for (INode n : graph.jB()) {
            from.put(n, n.getLayout().iB());
        }
        Map<INode, RectD> to = lg.getNodeBoxes();
        long start = System.currentTimeMillis();
        Timer timer = new Timer(25, null);
        timer.addActionListener(ev -> {
            double t = Math.min(1, (System.currentTimeMillis() - start) / (double) millis);
            double f = easedAnimation ? t * t * (3 - 2 * t) : t;
            if (t >= 1) {
                timer.stop();
                lg.apply();
                finish(null);
                return;
            }
            for (Map.Entry<INode, RectD> en : to.entrySet()) {
                RectD a = from.get(en.getKey()), b = en.getValue();
                if (a != null && graph.b(en.getKey())) {
                    graph.a(en.getKey(), new RectD(a.x + (b.x - a.x) * f, a.y + (b.y - a.y) * f, a.width + (b.width - a.width) * f,
                            a.height + (b.height - a.height) * f));
                }
            }
        });
        timer.start();
    }

    private void finish(Throwable error) {
        running = false;
        if (canvas != null) {
            if (updateContentRect) {
                canvas.updateContentRect();
            }
            if (animateViewport) {
                canvas.fitGraphBounds();
            }
            canvas.getSurface().repaint();
        }
        ba args = new ba(error);
        for (A<ba> l : finishedListeners) {
            l.onEvent(this, args);
        }
    }
}
