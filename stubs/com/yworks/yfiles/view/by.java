/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import java.awt.Graphics2D;

/**
 * A visual painted through a(context, graphics). It is also an {@link IVisual}: implementors
 * override either a or paint; each default forwards to the other.
 */
public interface by extends IVisual {
    default void a(bt context, Graphics2D graphics) {
        paint((IRenderContext) context, graphics);
    }

    @Override
    default void paint(IRenderContext context, Graphics2D graphics) {
        a(context, graphics);
    }

    /** A visual for a plain IVisual (or itself when it already is one). */
    static by of(IVisual visual) {
        if (visual == null || visual instanceof by) {
            return (by) visual;
        }
        return new Wrapped(visual);
    }

    /** The IVisual that of() wrapped, or the visual itself. */
    static IVisual unwrap(by visual) {
        return visual instanceof Wrapped ? ((Wrapped) visual).visual : visual;
    }

    final class Wrapped implements by {
        final IVisual visual;

        Wrapped(IVisual visual) {
            this.visual = visual;
        }

        @Override
        public void a(bt context, Graphics2D graphics) {
            visual.paint((IRenderContext) context, graphics);
        }
    }
}
