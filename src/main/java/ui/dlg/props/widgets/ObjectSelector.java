package ui.dlg.props.widgets;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.views.ViewContext;

/**
 * A property field that shows an object: its icon and name as a link; clicking the link selects the
 * object in the context's selection. A label node shows its label, then each object under it as a
 * link of its own.
 */
public class ObjectSelector extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ViewContext viewContext;
    private final Component parent;
    private Object object;

    public ObjectSelector(ViewContext viewContext, Component parent) {
        super(new FlowLayout(FlowLayout.LEADING, 4, 0));
        this.viewContext = viewContext;
        this.parent = parent;
        setOpaque(false);
    }

    public Object getObject() {
        return object;
    }

    /** Shows an object (null: nothing). */
    public void setObject(Object object) {
        this.object = object;
        removeAll();
        if (object instanceof LabelNode) {
            LabelNode node = (LabelNode) object;
            JLabel label = new JLabel(node.getName() + ":", node.getIcon(), JLabel.LEADING);
            add(label);
            for (Object child : node.getChildren()) {
                add(link(child, null));
            }
        } else if (object != null) {
            add(link(object, iconOf(object)));
        }
        revalidate();
        repaint();
    }

    private Icon iconOf(Object o) {
        return o instanceof SelectableObject && viewContext != null
                ? viewContext.getIconProvider().getIcon((SelectableObject) o) : null;
    }

    private JLabel link(final Object o, Icon icon) {
        String name = o instanceof SelectableObject ? ((SelectableObject) o).getName() : String.valueOf(o);
        JLabel link = new JLabel("<html><u>" + escape(name) + "</u></html>", icon, JLabel.LEADING);
        link.setName(name);
        link.setToolTipText(name);
        if (o instanceof SelectableObject && viewContext != null && viewContext.getSelectionManager() != null) {
            link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            link.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    viewContext.getSelectionManager().select((SelectableObject) o);
                }
            });
        }
        return link;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The component the selector's dialogs are placed over. */
    public Component getParentComponent() {
        return parent;
    }
}
