/*
 * Wraps one component in a layered pane and lays an overlay panel over it on a higher layer, to
 * show a message, a centred panel of actions, or components at its edges. The constructor builds
 * the overlay around a centred message label and hides it. setMessage, setOverlayText,
 * setOverlayContent and addOverlayComponent then rebuild the overlay with either a GridBagLayout
 * (one centred child) or a BorderLayout (edge placement). The overlayVisible flag is the shared
 * state: with hideContent, showing the overlay hides the wrapped component. doLayout gives both
 * children the full bounds, and the static methods build the flat labels, links and buttons put on
 * the overlay.
 */
package ui.utils.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;

/**
 * A panel that shows a component and, when asked, an overlay over it: a message, a panel of
 * actions, or components placed at an edge. With hideContent the component is hidden while the
 * overlay shows (an empty state), otherwise the overlay floats over it. The static methods make
 * the labels, links and buttons such overlays are built from.
 */
public class ComponentFactory extends JLayeredPane
{
    private JComponent content;
    private final boolean hideContent;
    /**
     * Lives on PALETTE_LAYER, above the wrapped component on DEFAULT_LAYER, so it paints over it.
     */
    private final JPanel overlay;
    private final JLabel messageLabel;
    /**
     * Non-null only while a panel from setOverlayContent is shown; setOverlayText uses it to tell
     * that the message label has to be put back.
     */
    private JComponent overlayContent;
    private boolean overlayVisible;

    public ComponentFactory(JComponent content)
    {
        this(content, false);
    }

    public ComponentFactory(JComponent content, boolean hideContent)
    {
        this.hideContent = hideContent;
        // No layout manager; doLayout below sizes every child to the whole pane.
        setLayout(null);
        overlay = new JPanel(new GridBagLayout());
        overlay.setOpaque(false);
        Border border = createBorder();
        if (border != null)
            overlay.setBorder(border);
        // Kept in a field so setOverlayText can put the same label back after the overlay has been
        // cleared.
        messageLabel = createMessageLabel("");
        overlay.add(messageLabel, new GridBagConstraints());
        // The overlay stays hidden until a message or component is shown.
        overlay.setVisible(false);
        add(overlay, JLayeredPane.PALETTE_LAYER);
        // Called last because updateContentVisibility reads hideContent and overlayVisible; at
        // this point overlayVisible is still false, so the component starts visible.
        setContent(content);
    }

    /** Border of the overlay (none by default). */
    protected Border createBorder()
    {
        return null;
    }

    /** The wrapped component. */
    public JComponent getActualComponent()
    {
        return content;
    }

    public void setContent(JComponent newContent)
    {
        // Removing the old component first keeps exactly one wrapped component on the default
        // layer.
        if (content != null)
            remove(content);
        content = newContent;
        if (content != null)
            add(content, JLayeredPane.DEFAULT_LAYER);
        // A replacement takes the current hide state: if an empty-state overlay shows with
        // hideContent, the new component is hidden at once.
        updateContentVisibility();
        revalidate();
        repaint();
    }

    /** Prepares the overlay for components added with addOverlayComponent (drops the message). */
    public void initOverlay()
    {
        // Drops the message label and any centred panel; the BorderLayout lets later components go
        // to the edges.
        overlay.removeAll();
        overlay.setLayout(new BorderLayout());
        overlayContent = null;
    }

    public void addOverlayComponent(JComponent component)
    {
        addOverlayComponent(component, SwingConstants.CENTER, -1);
    }

    /**
     * Places a component on the overlay at a side (SwingConstants NORTH, SOUTH, EAST, WEST or
     * CENTER) and shows the overlay.
     */
    public void addOverlayComponent(JComponent component, int position, int index)
    {
        // Only the first edge component after a message or a centred panel resets the overlay;
        // later calls keep the BorderLayout and add beside what is already there.
        if (!(overlay.getLayout() instanceof BorderLayout))
            initOverlay();
        String constraint;
        switch (position)
        {
            case SwingConstants.NORTH: constraint = BorderLayout.NORTH; break;
            case SwingConstants.SOUTH: constraint = BorderLayout.SOUTH; break;
            case SwingConstants.EAST: constraint = BorderLayout.EAST; break;
            case SwingConstants.WEST: constraint = BorderLayout.WEST; break;
            // Any other value, CENTER included, places the component in the centre.
            default: constraint = BorderLayout.CENTER;
        }
        overlay.add(component, constraint);
        setOverlayVisible(true);
    }

    /** Shows a panel (actions, links) in the middle of the overlay instead of the message. */
    public void setOverlayContent(JComponent panel)
    {
        // Replaces whatever the overlay held but leaves its visibility alone, so a caller must
        // still call setOverlayVisible(true).
        overlay.removeAll();
        overlay.setLayout(new GridBagLayout());
        overlayContent = panel;
        overlay.add(panel, new GridBagConstraints());
        revalidate();
        repaint();
    }

    /** Shows a text in the middle of the overlay. */
    public void setOverlayText(String text)
    {
        // Rebuilds only when the message label is not already shown centred. For example, after
        // addOverlayComponent the layout is a BorderLayout, so a fresh GridBagLayout with the
        // label is set up.
        if (overlayContent != null || !(overlay.getLayout() instanceof GridBagLayout) || messageLabel.getParent() != overlay)
        {
            overlay.removeAll();
            overlay.setLayout(new GridBagLayout());
            overlay.add(messageLabel, new GridBagConstraints());
            overlayContent = null;
        }
        // Changes only the text; visibility is handled by setMessage or setOverlayVisible.
        messageLabel.setText(text);
        overlay.revalidate();
        repaint();
    }

    public void setMessage(String message)
    {
        setOverlayText(message);
        // A null or empty message hides the overlay, so setMessage("") clears the empty state.
        setOverlayVisible(message != null && !message.isEmpty());
    }

    public String getOverlayText()
    {
        return messageLabel.getText();
    }

    public boolean isOverlayVisible()
    {
        return overlayVisible;
    }

    public void setOverlayVisible(boolean visible)
    {
        // Kept apart from overlay.isVisible() because getPreferredSize and updateContentVisibility
        // read this flag.
        overlayVisible = visible;
        overlay.setVisible(visible);
        updateContentVisibility();
        revalidate();
        repaint();
    }

    private void updateContentVisibility()
    {
        if (content != null)
            content.setVisible(!(hideContent && overlayVisible));
    }

    @Override
    public void doLayout()
    {
        // Both children get the full area; the overlay's layout then centres or edges its own
        // children within it.
        Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
        if (content != null)
            content.setBounds(r);
        overlay.setBounds(r);
    }

    @Override
    public Dimension getPreferredSize()
    {
        // An explicitly set preferred size wins over the computed one.
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        Dimension d = content != null ? content.getPreferredSize() : new Dimension(0, 0);
        Dimension o = overlay.getPreferredSize();
        // The overlay counts only while shown. For example, a 200x100 component under a visible
        // 300x40 overlay gives 300x100; with the overlay hidden it gives 200x100.
        return new Dimension(Math.max(d.width, overlayVisible ? o.width : 0), Math.max(d.height, overlayVisible ? o.height : 0));
    }

    @Override
    public Dimension getMinimumSize()
    {
        // The overlay never raises the minimum, so the pane can shrink to the component's minimum
        // size.
        return content != null ? content.getMinimumSize() : super.getMinimumSize();
    }

    @Override
    public boolean isOptimizedDrawingEnabled()
    {
        // Returning false tells Swing that the children overlap, so they are painted in layer
        // order and the overlay stays on top.
        return false;
    }

    // ---- factory methods ----

    /** A transparent panel that lays its children out in a row. */
    public static JPanel createPanel()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel.setOpaque(false);
        return panel;
    }

    public static JPanel createFlowPanel()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
        panel.setOpaque(false);
        return panel;
    }

    public static JPanel createTextPanel()
    {
        return createPanel();
    }

    /** A panel that stacks its children (an empty state with text and actions). */
    public static JPanel createOverlayPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setOpaque(false);
        return panel;
    }

    public static JPanel createContentPanel()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 2));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        return panel;
    }

    public static JLabel createLabel(String text)
    {
        JLabel label = new JLabel(text);
        label.setForeground(Color.GRAY);
        return label;
    }

    public static JLabel createLabel(String text, HResource resource, Color color)
    {
        JLabel label = new JLabel(text);
        if (resource != null)
            label.setName(resource.getEnumName());
        if (color != null)
            label.setForeground(color);
        return label;
    }

    /** A gray message label in a larger font. */
    public static JLabel createMessageLabel(String text)
    {
        JLabel label = new JLabel(text);
        label.setForeground(Color.GRAY);
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        Font f = label.getFont();
        // The font can be null before a look and feel supplies one; otherwise the label is two
        // points larger than the default.
        if (f != null)
            label.setFont(f.deriveFont(f.getSize2D() + 2f));
        return label;
    }

    private static JButton linkStyle(JButton button)
    {
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 2, 0, 2));
        button.setForeground(new Color(0, 102, 204));
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return button;
    }

    /** A text that acts as a link. */
    public static JButton createLink(String text, HResource resource, boolean bold, ActionListener listener)
    {
        // The text is put inside HTML underline tags as given, with no escaping.
        JButton link = linkStyle(new JButton("<html><u>" + text + "</u></html>"));
        if (resource != null)
            link.setName(resource.getEnumName());
        if (bold && link.getFont() != null)
            link.setFont(link.getFont().deriveFont(Font.BOLD));
        if (listener != null)
            link.addActionListener(listener);
        return link;
    }

    public static JButton createLink(String text, HResource resource, ActionListener listener)
    {
        return createLink(text, resource, false, listener);
    }

    public static JButton createLinkButton(String text, HResource resource, ActionListener listener)
    {
        return createLink(text, resource, false, listener);
    }

    public static JButton createButton(String text, HResource resource, boolean bold, ActionListener listener)
    {
        return createLink(text, resource, bold, listener);
    }

    public static JButton createButton(Icons icon, String tooltip, HResource resource, Action action)
    {
        JButton button = linkStyle(new JButton(action));
        // Clearing the text the action supplied leaves an icon-only button; the tooltip carries
        // the meaning instead.
        button.setText(null);
        button.setIcon(icon != null ? icon.getIcon() : null);
        button.setToolTipText(tooltip);
        if (resource != null)
            button.setName(resource.getEnumName());
        return button;
    }

    /** A flat icon button. */
    public static JButton createIconButton(Icons icon, String tooltip, Object resource, ActionListener listener)
    {
        JButton button = linkStyle(new JButton(icon != null ? icon.getIcon() : null));
        button.setToolTipText(tooltip);
        // An HResource becomes the component name, as in the other factories. A String is used as
        // the tooltip only when no tooltip was passed.
        if (resource instanceof HResource)
            button.setName(((HResource) resource).getEnumName());
        else if (resource instanceof String && button.getToolTipText() == null)
            button.setToolTipText((String) resource);
        if (listener != null)
            button.addActionListener(listener);
        return button;
    }
}
