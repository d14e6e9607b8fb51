package ui.utils.swing.layout.collapsible;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A titled section whose content can be folded away: a header (arrow, icon, title) above the
 * content. Clicking the header folds or unfolds the content and calls {@link #onToggle}, which
 * subclasses extend (e.g. to give the section more or less room in a split pane).
 */
@SuppressWarnings("serial")
public class CollapsibleSection extends JPanel {
    private final Component content;
    private final JButton header;
    private final boolean collapsible;
    private final String title;
    private boolean expanded;

    /**
     * @param title the header's text
     * @param icon the header's icon (or null)
     * @param content the folded content
     * @param collapsible whether clicking the header folds the content
     * @param collapsed whether the section starts folded
     * @param showBorder whether the section has a line above its header
     */
    public CollapsibleSection(String title, Icon icon, Component content, boolean collapsible, boolean collapsed,
            boolean showBorder) {
        super(new BorderLayout());
        this.content = content;
        this.collapsible = collapsible;
        this.title = title == null ? "" : title;
        this.expanded = !(collapsible && collapsed);

        header = new JButton(title, icon);
        header.setHorizontalAlignment(JButton.LEFT);
        header.setBorderPainted(false);
        header.setContentAreaFilled(false);
        header.setFocusable(false);
        header.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        if (collapsible) {
            header.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            header.addActionListener(e -> {
                expanded = !expanded;
                onToggle(e, expanded);
            });
        }
        JPanel top = new JPanel(new BorderLayout());
        top.add(header, BorderLayout.CENTER);
        if (showBorder) {
            top.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, UIManager.getColor("Separator.foreground")));
        }
        add(top, BorderLayout.NORTH);
        if (content != null) {
            add(content, BorderLayout.CENTER);
            content.setVisible(expanded);
        }
        updateArrow();
    }

    /** The section was folded (expanded false) or unfolded: the content is shown or hidden. */
    public void onToggle(ActionEvent event, boolean expanded) {
        if (content != null) {
            content.setVisible(expanded);
        }
        updateArrow();
        revalidate();
        repaint();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Folds or unfolds the section as a header click does (calls onToggle when it changes). */
    public void setExpanded(boolean expanded) {
        if (!collapsible || this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        onToggle(new ActionEvent(header, ActionEvent.ACTION_PERFORMED, "toggle"), expanded);
    }

    public Component getContent() {
        return content;
    }

    private void updateArrow() {
        // the arrow before the title points down while the content is shown
        header.setText(collapsible ? (expanded ? "\u25BE " : "\u25B8 ") + title : title);
        if (collapsible) {
            header.setToolTipText(expanded ? "Collapse" : "Expand");
        }
    }
}
