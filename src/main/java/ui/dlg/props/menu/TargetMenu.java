package ui.dlg.props.menu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.views.ViewContext;

/**
 * A line of a property page that names a design object as a link; clicking it shows the menu of
 * that object (what the subclass puts in it).
 */
public abstract class TargetMenu extends JPanel {

    protected final ViewContext context;
    protected final Component parentComp;
    private final JLabel label = new JLabel();
    private SelectableObject target;

    protected TargetMenu(ViewContext context, Component parentComp) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.context = context;
        this.parentComp = parentComp;
        label.setForeground(new Color(0x1A, 0x4E, 0xB0));
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                showMenu(e.getX(), e.getY());
            }
        });
        add(label);
    }

    /** The text shown for the target. */
    protected abstract String getMenuLabel();

    protected abstract void fillPopupMenu(JPopupMenu menu);

    protected SelectableObject getTarget() {
        return target;
    }

    public void setTarget(SelectableObject target) {
        this.target = target;
        label.setText(target == null ? "" : getMenuLabel());
    }

    /** The menu of the target (built anew each time). */
    public JPopupMenu createMenu() {
        JPopupMenu menu = new JPopupMenu();
        if (getTarget() != null) {
            fillPopupMenu(menu);
        }
        return menu;
    }

    public void showMenu(int x, int y) {
        JPopupMenu menu = createMenu();
        if (menu.getComponentCount() > 0) {
            menu.show(label, x, y);
        }
    }

    public String getText() {
        return label.getText();
    }
}
