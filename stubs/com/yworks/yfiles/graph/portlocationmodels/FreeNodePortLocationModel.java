/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.portlocationmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.eb;

/** Places ports at a ratio of the owner node's box plus an offset. */
public class FreeNodePortLocationModel {
    public static final FreeNodePortLocationModel INSTANCE = new FreeNodePortLocationModel();

    public static final e NODE_CENTER_ANCHORED = INSTANCE.createParameter(new PointD(0.5, 0.5));
    public static final e NODE_TOP_ANCHORED = INSTANCE.createParameter(new PointD(0.5, 0));
    public static final e NODE_BOTTOM_ANCHORED = INSTANCE.createParameter(new PointD(0.5, 1));
    public static final e NODE_LEFT_ANCHORED = INSTANCE.createParameter(new PointD(0, 0.5));
    public static final e NODE_RIGHT_ANCHORED = INSTANCE.createParameter(new PointD(1, 0.5));

    public e createParameter(PointD ratio) {
        return new Param(ratio, PointD.ORIGIN);
    }

    public e createParameter(PointD ratio, PointD offset) {
        return new Param(ratio, offset);
    }

    /** The parameter whose location, for a node of the given box, is the given point. */
    public e createParameter(RectD nodeBox, PointD location) {
        double rx = nodeBox.width == 0 ? 0.5 : (location.x - nodeBox.x) / nodeBox.width;
        double ry = nodeBox.height == 0 ? 0.5 : (location.y - nodeBox.y) / nodeBox.height;
        return new Param(new PointD(rx, ry), PointD.ORIGIN);
    }

    private static final class Param implements e {
        private final PointD ratio;
        private final PointD offset;

        Param(PointD ratio, PointD offset) {
            this.ratio = ratio;
            this.offset = offset;
        }

        public PointD getLocation(eb port) {
            if (!(port.getOwner() instanceof INode)) {
                return offset;
            }
            com.yworks.yfiles.geometry.IRectangle r = ((INode) port.getOwner()).getLayout();
            return new PointD(r.getX() + r.cO() * ratio.x + offset.x, r.getY() + r.getHeight() * ratio.y + offset.y);
        }

        /**
         * In this stub every parameter reports the shared INSTANCE as its model, even one made by
         * another FreeNodePortLocationModel object, unlike yFiles, where a parameter's model is
         * the model that created it.
         */
        public Object getModel() {
            return INSTANCE;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Param && ((Param) o).ratio.equals(ratio) && ((Param) o).offset.equals(offset);
        }

        @Override
        public int hashCode() {
            return ratio.hashCode() * 31 + offset.hashCode();
        }

        @Override
        public String toString() {
            return "port at " + ratio + " + " + offset;
        }
    }
}
