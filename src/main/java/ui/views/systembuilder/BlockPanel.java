package ui.views.systembuilder;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.model.Automation;

/**
 * A line of a property page that shows one design object (its type and full name).
 */
public class BlockPanel extends JPanel {

    private final JLabel label = new JLabel();
    private SelectableObject object;

    private final Object context;
    private final java.awt.Component parent;

    public BlockPanel() {
        this(null, (java.awt.Component) null);
    }

    /** A line for a page of a view's properties (the view and the component dialogs go over). */
    public BlockPanel(Object context, java.awt.Component parent) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.context = context;
        this.parent = parent;
        add(label);
    }

    /** A line of a page owned by a view, over the view context's window. */
    public BlockPanel(Object context, ui.views.ViewContext viewContext) {
        this(context, viewContext == null ? null : (java.awt.Component) viewContext.getFrame());
    }

    /** A line of a page whose owner shares a selection (the view is the context). */
    public BlockPanel(Object context, ui.data.SelectionManager selectionManager) {
        this(context, (java.awt.Component) null);
    }

    public void setObject(SelectableObject object) {
        this.object = object;
        if (object == null) {
            label.setText("");
            return;
        }
        String name = object instanceof Automation ? ((Automation) object).getFullName() : object.getName();
        label.setText(name);
        label.setToolTipText(object.getTypeName() + " " + name);
    }

    public void showObject(SelectableObject object) {
        setObject(object);
        setVisible(object != null);
    }

    /** A hierarchy block shown as the master of an address space. */
    public void setBlock(SelectableObject block) {
        setObject(block);
    }

    public void setSelectedBlock(SelectableObject block) {
        setObject(block);
    }

    public SelectableObject getObject() {
        return object;
    }

    public String getText() {
        return label.getText();
    }
}
