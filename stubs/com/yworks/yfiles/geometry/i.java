/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/**
 * A read-only oriented rectangle (label layouts). The anchor is the lower left corner; it() is the
 * unit "up" vector, so an unrotated box has up (0, -1). cO() is the width along the direction
 * (-upY, upX), getHeight() the extent along the up vector.
 */
public interface i extends l {
    PointD getAnchorLocation();

    /** The up vector. */
    PointD it();

    default SizeD iw() {
        return new SizeD(cO(), getHeight());
    }

    /** The corner opposite the anchor along the up vector: the visual top left of an unrotated box. */
    default PointD getTopLeft() {
        PointD a = getAnchorLocation();
        PointD up = it();
        return new PointD(a.x + up.x * getHeight(), a.y + up.y * getHeight());
    }

    default PointD getCenter() {
        PointD a = getAnchorLocation();
        PointD up = it();
        double wx = -up.y, wy = up.x;
        return new PointD(a.x + up.x * getHeight() / 2 + wx * cO() / 2, a.y + up.y * getHeight() / 2 + wy * cO() / 2);
    }

    /** The four corners: anchor, width end, opposite corner, top left. */
    default PointD[] getCorners() {
        PointD a = getAnchorLocation();
        PointD up = it();
        double wx = -up.y * cO(), wy = up.x * cO();
        double hx = up.x * getHeight(), hy = up.y * getHeight();
        return new PointD[] { a, new PointD(a.x + wx, a.y + wy), new PointD(a.x + wx + hx, a.y + wy + hy),
                new PointD(a.x + hx, a.y + hy) };
    }

    /** The axis-parallel bounds. */
    default RectD getBounds() {
        RectD r = RectD.EMPTY;
        for (PointD p : getCorners()) {
            r = r.isEmpty() ? new RectD(p.x, p.y, 0, 0) : r.add(p);
        }
        return r;
    }

    default boolean contains(PointD p, double eps) {
        PointD a = getAnchorLocation();
        PointD up = it();
        double dx = p.x - a.x, dy = p.y - a.y;
        double alongUp = dx * up.x + dy * up.y;
        double alongW = dx * -up.y + dy * up.x;
        return alongUp >= -eps && alongUp <= getHeight() + eps && alongW >= -eps && alongW <= cO() + eps;
    }
}
