package ui.utils.swing.scroll;

import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * A scroll pane without a frame of its own, used to give a table, tree or form a scrolling area
 * inside a panel. Scrolling moves by whole rows of text rather than single pixels.
 */
public class MarginPanel extends JScrollPane {

    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_UNIT = 16;

    public MarginPanel(Component view) {
        super(view);
        setBorder(BorderFactory.createEmptyBorder());
        setSmoothScrolling();
    }

    /** The view with the given vertical and horizontal scroll steps. */
    public MarginPanel(Component view, int verticalUnit, int horizontalUnit) {
        this(view);
        getVerticalScrollBar().setUnitIncrement(verticalUnit);
        getHorizontalScrollBar().setUnitIncrement(horizontalUnit);
    }

    /** Scroll steps of a text row and a page of the visible height. */
    public void setSmoothScrolling() {
        getVerticalScrollBar().setUnitIncrement(DEFAULT_UNIT);
        getHorizontalScrollBar().setUnitIncrement(DEFAULT_UNIT);
    }

    /** Scrolls back to the top left corner. */
    public void resetPosition() {
        getViewport().setViewPosition(new Point(0, 0));
    }

    /** A transparent pane shows its parent's background behind the view. */
    public void setTransparent(boolean transparent) {
        setOpaque(!transparent);
        getViewport().setOpaque(!transparent);
    }
}
