package ui.utils.table.label;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;

/**
 * A label drawn as a link (underlined, link colour, hand cursor while enabled) for table cells; a
 * click on an enabled label fires an action event to its listeners.
 */
public class HyperlinkLabel extends JLabel {

    private static final long serialVersionUID = 1L;
    private static final Color LINK = new Color(0x1a, 0x5f, 0xb4);

    private final List<ActionListener> listeners = new ArrayList<ActionListener>();
    private HResource resource;

    /** @param fontSize the point size of the link text */
    public HyperlinkLabel(int fontSize) {
        Font base = UIManager.getFont("Label.font");
        setFont((base != null ? base : getFont()).deriveFont((float) fontSize));
        setForeground(LINK);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (isEnabled()) {
                    fireAction();
                }
            }
        });
    }

    /** Names the label after a resource and shows its text (when the resource has one). */
    public void setResource(HResource resource) {
        this.resource = resource;
        if (resource != null) {
            setName(resource.getEnumName());
            String text = resource.getDescription();
            if (text != null && !text.isEmpty()) {
                setText(text);
            }
        }
    }

    public HResource getResource() {
        return resource;
    }

    @Override
    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }

    /** Underlined while enabled. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
        repaint();
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        super.paintComponent(g);
        String text = getText();
        if (isEnabled() && text != null && !text.isEmpty()) {
            java.awt.FontMetrics fm = g.getFontMetrics(getFont());
            java.awt.Insets in = getInsets();
            int y = in.top + (getHeight() - in.top - in.bottom + fm.getAscent() - fm.getDescent()) / 2 + 1;
            int x = in.left + (getIcon() != null ? getIcon().getIconWidth() + getIconTextGap() : 0);
            g.setColor(getForeground());
            g.drawLine(x, y, x + fm.stringWidth(text), y);
        }
    }

    public void addActionListener(ActionListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    /** Tells the listeners that the link was followed; the event's source is this label. */
    protected void fireAction() {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
        for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
            l.actionPerformed(e);
        }
    }
}
