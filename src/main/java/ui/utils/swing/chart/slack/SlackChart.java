/*
 * Builds a panel with a bold title bar in the north and an optional content component in the
 * centre; when built collapsible, clicking the title toggles the content. No separate collapsed
 * flag is kept: the state is read back from the content's visibility, so isCollapsed reports
 * whatever visibility the content has. An optional painter draws the title bar's background.
 */
package ui.utils.swing.chart.slack;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.painter.Painter;

import ui.utils.swing.label.RecordableLabel;

/**
 * A titled panel (a dashboard gadget, a detail section): a title bar above its content. A
 * collapsible one hides or shows its content when its title is clicked.
 */
public class SlackChart extends JPanel {
    private final JLabel titleLabel;
    private final JPanel titleBar;
    private final JComponent content;
    private final boolean collapsible;
    private Painter<JComponent> titlePainter;

    public SlackChart(String title, JComponent content) {
        this(title, content, false, false);
    }

    public SlackChart(String title, JPanel content) {
        this(title, (JComponent) content, false, false);
    }

    public SlackChart(String title, RecordableLabel content) {
        this(title, (JComponent) content, false, false);
    }

    /**
     * @param collapsible whether clicking the title hides and shows the content
     * @param collapsed whether a collapsible panel starts with its content hidden
     */
    public SlackChart(String title, JComponent content, boolean collapsible, boolean collapsed) {
        super(new BorderLayout());
        this.content = content;
        this.collapsible = collapsible;
        // A null title is shown as empty text; the bar itself is hidden below when the title is
        // null or empty.
        titleLabel = new JLabel(title == null ? "" : title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleBar = new JPanel(new BorderLayout()) {
            @Override
            @SuppressWarnings("unchecked")
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (titlePainter != null) {
                    // The painter gets a copy of the graphics, disposed afterwards, so any
                    // transform, clip or colour it sets cannot leak into the title label painted
                    // next.
                    Graphics2D g2 = (Graphics2D) g.create();
                    titlePainter.paint(g2, this, getWidth(), getHeight());
                    g2.dispose();
                }
            }
        };
        titleBar.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        titleBar.add(titleLabel, BorderLayout.CENTER);
        // An untitled panel shows only its content, and with no bar there is nothing to click, so
        // such a panel cannot be collapsed by the user.
        titleBar.setVisible(title != null && !title.isEmpty());
        add(titleBar, BorderLayout.NORTH);
        if (content != null) {
            add(content, BorderLayout.CENTER);
            // The collapsed argument counts only for collapsible panels; for example (title, c,
            // false, true) leaves c visible.
            content.setVisible(!(collapsible && collapsed));
        }
        if (collapsible) {
            titleBar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            titleBar.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Toggles through setCollapsed, which also revalidates so the surrounding
                    // layout resizes.
                    setCollapsed(!isCollapsed());
                }
            });
        }
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isCollapsed() {
        // A panel without content always counts as expanded.
        return content != null && !content.isVisible();
    }

    public void setCollapsed(boolean collapsed) {
        // Does nothing for non-collapsible panels or when there is no content.
        if (collapsible && content != null) {
            content.setVisible(!collapsed);
            // revalidate lets the parent layout give back or reclaim the content's space; repaint
            // clears pixels left by the hidden content.
            revalidate();
            repaint();
        }
    }

    public JComponent getContent() {
        return content;
    }

    public String getTitleText() {
        return titleLabel.getText();
    }

    public Font getTitleFont() {
        return titleLabel.getFont();
    }

    public void setTitleFont(Font font) {
        titleLabel.setFont(font);
    }

    public void setTitleForeground(Color color) {
        titleLabel.setForeground(color);
    }

    /** Paints the title bar's background (over its plain background, under the title). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setTitlePainter(Painter painter) {
        titlePainter = painter;
        // With a painter the bar is made non-opaque so its panel background is not filled and the
        // painter's output is the background; passing null makes it opaque again.
        titleBar.setOpaque(painter == null);
        repaint();
    }
}
