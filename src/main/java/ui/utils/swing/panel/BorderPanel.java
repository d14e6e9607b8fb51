package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The panel most views are built from. It defaults to a border layout, can be given a fixed
 * preferred width or height (the other dimension follows the content), keeps a plain-text version of
 * what it shows (for copying and searching), and cleans up its child panels when its view closes.
 */
public class BorderPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private Integer fixedWidth;
    private Integer fixedHeight;
    private String text;

    public BorderPanel() {
        this(new BorderLayout());
    }

    public BorderPanel(LayoutManager layout) {
        super(layout);
    }

    /** A panel with a preferred width and height; a negative value leaves that dimension to the content. */
    public BorderPanel(LayoutManager layout, int width, int height) {
        super(layout);
        if (width >= 0) fixedWidth = width;
        if (height >= 0) fixedHeight = height;
    }

    /** A border-layout panel with the component in its center. */
    public BorderPanel(Component center) {
        this(new BorderLayout());
        add(center, BorderLayout.CENTER);
    }

    /** A border-layout panel; {@code opaque} paints its background, {@code padded} adds a 5-pixel space inside. */
    public BorderPanel(boolean opaque, boolean padded) {
        this(new BorderLayout());
        setOpaque(opaque);
        if (padded) setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    public void setPreferredWidth(int width) {
        fixedWidth = width;
        revalidate();
    }

    public void setPreferredHeight(int height) {
        fixedHeight = height;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (isPreferredSizeSet()) return d;
        if (fixedWidth != null) d.width = fixedWidth;
        if (fixedHeight != null) d.height = fixedHeight;
        return d;
    }

    /** Stores the plain text of what the panel shows. */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public List<String> getTextAsList() {
        if (text == null || text.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(text.split("\\r?\\n")));
    }

    /** Releases what the panel holds: the child panels are cleaned up, then removed. */
    public void cleanup() {
        for (Component c : getComponents()) {
            if (c instanceof BorderPanel) ((BorderPanel) c).cleanup();
        }
        removeAll();
    }
}
