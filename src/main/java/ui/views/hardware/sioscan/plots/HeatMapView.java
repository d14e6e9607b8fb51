package ui.views.hardware.sioscan.plots;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import ui.views.ViewContext;
import ui.views.sioscan.ScanPlotsView;

/**
 * The eye of a scan as a heat map: one cell per horizontal and vertical step, coloured by its bit
 * error ratio (blue open, red closed).
 */
public class HeatMapView extends ScanPlot {

    private static final long serialVersionUID = 1L;

    public HeatMapView(ViewContext context, ScanPlotsView<?> view) {
        super("Heat map", view.getScan());
    }

    @Override
    void paintPlot(Graphics2D g, Rectangle a) {
        int x0 = (int) Math.floor(window.x);
        int y0 = (int) Math.floor(window.y);
        int x1 = (int) Math.ceil(window.x + window.width);
        int y1 = (int) Math.ceil(window.y + window.height);
        double cw = a.width / window.width;
        double ch = a.height / window.height;
        for (int y = Math.max(0, y0); y < Math.min(data.length, y1); y++) {
            for (int x = Math.max(0, x0); x < Math.min(data[y].length, x1); x++) {
                g.setColor(colorOf(data[y][x]));
                int px = a.x + (int) Math.floor((x - window.x) * cw);
                int py = a.y + (int) Math.floor((y - window.y) * ch);
                g.fillRect(px, py, (int) Math.ceil(cw), (int) Math.ceil(ch));
            }
        }
    }
}
