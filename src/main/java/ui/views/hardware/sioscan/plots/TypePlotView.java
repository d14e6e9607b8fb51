/*
 * Builds a curve along a single axis of the scan, so the zoom window limits only the range along
 * that axis and the height always spans 1 to 1e-12. The key given at construction decides the axis
 * on every paint.
 */
package ui.views.hardware.sioscan.plots;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;

import ui.data.labtools.scan.CoreProbeSet;

/**
 * A scan plot of one type as a curve: the bit error ratio (log scale, 1 at the top to 1e-12 at the
 * bottom) along the middle row of the scan, or along its middle column for a vertical type.
 */
public class TypePlotView extends ScanPlot {

    private static final long serialVersionUID = 1L;

    public TypePlotView(CoreProbeSet scan, String plotType) {
        super(plotType, scan);
    }

    private boolean vertical() {
        // Any key containing "vertical", in any letter case, follows the middle column.
        return getKey().toLowerCase().contains("vertical");
    }

    @Override
    void paintPlot(Graphics2D g, Rectangle a) {
        double[] values;
        if (vertical()) {
            int col = columns() / 2;
            values = new double[data.length];
            for (int y = 0; y < data.length; y++) {
                // Rows too short to reach the middle column give NaN, and NaN points are skipped.
                values[y] = col < data[y].length ? data[y][col] : Double.NaN;
            }
        } else {
            values = data[data.length / 2];
        }
        double from = window.x;
        double span = window.width;
        if (vertical()) {
            from = window.y;
            span = window.height;
        }
        Path2D.Double path = new Path2D.Double();
        boolean started = false;
        for (int i = 0; i < values.length; i++) {
            // One sample past each edge of the window is kept, so the line runs out to the clip.
            if (Double.isNaN(values[i]) || i < from - 1 || i > from + span) {
                continue;
            }
            // Zero or negative ratios are drawn at the 1e-12 floor; a ratio of 1e-6 gives -6 and
            // lands halfway down the area.
            double logBer = values[i] <= 0 ? -12 : Math.max(-12, Math.log10(values[i]));
            // Adding 0.5 centres each sample in its step: with i 2, from 0, span 4 and a width of
            // 400, px is a.x + 250.
            double px = a.x + (i + 0.5 - from) * a.width / span;
            double py = a.y + (-logBer / 12.0) * a.height;
            if (started) {
                path.lineTo(px, py);
            } else {
                path.moveTo(px, py);
                started = true;
            }
        }
        // Clipping a copy keeps the curve out of the margins while the labels below are drawn
        // there.
        Graphics2D clip = (Graphics2D) g.create();
        clip.clip(a);
        clip.setColor(new Color(0, 90, 180));
        clip.setStroke(new BasicStroke(2f));
        clip.draw(path);
        clip.dispose();
        g.setColor(Color.GRAY);
        g.drawString("1", a.x - 14, a.y + 10);
        g.drawString("1e-12", a.x - 36, a.y + a.height);
    }
}
