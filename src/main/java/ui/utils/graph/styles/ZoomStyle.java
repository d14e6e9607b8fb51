/*
 * Draws an item with one of several styles, chosen from styleByZoom by the current zoom. Creation,
 * update, bounds, visibility, hit and marquee tests are all handed to the chosen style's nm()
 * providers. Each created visual is wrapped in ZoomCachedVisual, which keeps the zoom it was built
 * at. The update path checks whether that zoom and the current one fall in the same level, then
 * either updates the inner visual or rebuilds it with the new level's style. styleByZoom needs at
 * least one entry before any method runs.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cP;

import java.awt.Graphics2D;

public class ZoomStyle extends com.yworks.yfiles.graph.styles.d {

    private ZoomMap<D> styleByZoom = new ZoomMap<>();

    public ZoomMap<D> getStyleByZoom() {
        return styleByZoom;
    }

    @Override
    protected by c(bt context, dP item) {
        D style = styleByZoom.get(context.getZoom());
        by visual = style.nm().getVisualCreator(item, style).a(context);
        ZoomCachedVisual cached = new ZoomCachedVisual(visual, context.getZoom());
        // The callback given to context.a returns null when its flag is true, and the visual
        // otherwise.
        context.a(cached, (ctx, vis, flag) -> flag ? null : vis);
        return cached;
    }

    @Override
    protected by a(bt context, by oldVisual, dP item) {
        ZoomCachedVisual cached = oldVisual instanceof ZoomCachedVisual
                ? (ZoomCachedVisual) oldVisual
                : null;
        if (cached == null) {
            return c(context, item);
        }
        by visual = cached.visual;
        double cachedZoom = cached.cachedZoom;
        // Levels are compared, not raw zooms. With thresholds 0.5 and 1, a cached 0.6 and a
        // current 0.9 share level 0 and keep the visual, while a current 1.2 moves to level 1 and
        // rebuilds it.
        if (styleByZoom.isSameLevel(context.getZoom(), cachedZoom)) {
            // same zoom level: let the current style update its visual
            D style = styleByZoom.get(cachedZoom);
            by newVisual = style.nm().getVisualCreator(item, style).a(context, visual);
            // When the updater returns a different object, the replaced visual is passed to
            // context.d.
            if (visual != null && !visual.equals(newVisual)) {
                context.d(visual);
            }
            cached.visual = newVisual;
        } else {
            // zoom level changed: drop the old visual and create one with the new level's style
            if (visual != null) {
                context.d(visual);
            }
            D style = styleByZoom.get(context.getZoom());
            cached.visual = style.nm().getVisualCreator(item, style).a(context);
        }
        // The cached zoom is refreshed in both branches, so the next comparison starts from this
        // call's zoom.
        cached.cachedZoom = context.getZoom();
        return cached;
    }

    @Override
    protected RectD a(bj context, dP item) {
        // Bounds and both hit tests below use the style for the context's current zoom, not the
        // zoom a visual was built at.
        D style = styleByZoom.get(context.getZoom());
        return style.nm().getBoundsProvider(item, style).getBounds(context);
    }

    @Override
    protected boolean a(bj context, RectD bounds, dP item) {
        D style = styleByZoom.get(context.getZoom());
        return style.nm().getVisibilityTestable(item, style).isVisible(context, bounds);
    }

    @Override
    protected boolean a(cP context, PointD location, dP item) {
        D style = styleByZoom.get(context.getZoom());
        return style.nm().getHitTestable(item, style).isHit(context, location);
    }

    @Override
    protected boolean a(cP context, RectD box, dP item) {
        D style = styleByZoom.get(context.getZoom());
        return style.nm().getMarqueeTestable(item, style).isInBox(context, box);
    }

    @Override
    protected SizeD F(dP item) {
        // Positive infinity is above every threshold, so this always takes the style added last.
        D style = styleByZoom.get(Double.POSITIVE_INFINITY);
        return style.nm().f(item, style);
    }

    /**
     * Wraps the visual built by the chosen style and keeps the zoom it was built at for the update
     * comparison. Painting does nothing while the inner visual is null.
     */
    private static class ZoomCachedVisual implements by {

        by visual;

        double cachedZoom;

        public ZoomCachedVisual(by visual, double cachedZoom) {
            this.visual = visual;
            this.cachedZoom = cachedZoom;
        }

        @Override
        public void a(bt context, Graphics2D graphics) {
            if (visual != null) {
                visual.a(context, graphics);
            }
        }

    }

}
