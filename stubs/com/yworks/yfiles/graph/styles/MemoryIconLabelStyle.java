/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.input.IInputModeContext;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/** Draws an in-memory icon (set with a(image)) inside the label box, placed by the icon placement. */
public class MemoryIconLabelStyle extends AbstractLabelStyle {
    private BufferedImage icon;
    private n iconPlacement = InteriorLabelModel.CENTER;

    public void a(BufferedImage icon) {
        this.icon = icon;
    }

    public BufferedImage getIcon() {
        return icon;
    }

    public n getIconPlacement() {
        return iconPlacement;
    }

    public void setIconPlacement(n placement) {
        this.iconPlacement = placement;
    }

    private SizeD iconSize() {
        return icon == null ? SizeD.ZERO : new SizeD(icon.getWidth(), icon.getHeight());
    }

    /** The icon's box in label-local coordinates. */
    private RectD localIconBox(IOrientedRectangle layout) {
        return InteriorLabelModel.placeInside(new RectD(0, 0, layout.cO(), layout.getHeight()), iconSize(), iconPlacement);
    }

    @Override
    protected SizeD getPreferredSize(ILabel label) {
        return iconSize();
    }

    @Override
    protected boolean isHit(IInputModeContext context, PointD location, ILabel label) {
        if (icon == null) {
            return false;
        }
        IOrientedRectangle layout = label.getLayout();
        try {
            java.awt.geom.Point2D p = b(layout, false).inverseTransform(location.toPoint2D(), null);
            return localIconBox(layout).c(new PointD(p.getX(), p.getY()), context == null ? 0 : context.jZ());
        } catch (java.awt.geom.NoninvertibleTransformException e) {
            return false;
        }
    }

    @Override
    protected IVisual createVisual(IRenderContext context, ILabel label) {
        final BufferedImage img = icon;
        final IOrientedRectangle layout = label.getLayout();
        final AffineTransform transform = b(layout, false);
        final RectD box = localIconBox(layout);
        return (IRenderContext ctx, Graphics2D graphics) -> {
            if (img == null) {
                return;
            }
            Graphics2D g = (Graphics2D) graphics.create();
            try {
                g.transform(transform);
                g.drawImage(img, (int) Math.round(box.x), (int) Math.round(box.y), null);
            } finally {
                g.dispose();
            }
        };
    }
}
