package ui.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;

/**
 * A table view of the elements of a design (one element per row) in a scroll pane. The subclass
 * makes the table ({@link #createTable()}), gives the element of each row and fills the context
 * menu. Once {@link #initTable()} ran, the rows picked in the table are published to the change
 * manager's selection, and a right click opens the context menu.
 */
public abstract class ElementTableView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Component owner;
    private final HResource resource;
    protected ResourceTable table;
    protected JScrollPane scrollPane;
    /** The selection the picked rows are published to (null: they are not published). */
    protected SelectionManager changeManager;
    /** Gives the icons of the elements (null: the subclass's {@link #getElementIcon} alone). */
    protected ViewContext2.IconProvider iconProvider;

    public ElementTableView(Component owner, HResource resource) {
        super(new BorderLayout());
        this.owner = owner;
        this.resource = resource;
        SortableTable made = createSortableTable();
        if (table == null && made instanceof ResourceTable) {
            table = (ResourceTable) made;
        }
        scrollPane = new JScrollPane(table);
        add(scrollPane, BorderLayout.CENTER);
    }

    /** Makes (and sets) {@link #table}. */
    protected abstract ResourceTable createTable();

    protected SortableTable createSortableTable() {
        return createTable();
    }

    /** Replaces the rows of the elements shown. */
    public abstract void setElements(Iterator elements);

    /** The element of a row of the model. */
    public abstract SelectableObject getRowElement(int row);

    /** The items of the context menu of the picked rows. */
    protected abstract void fillPopupMenu(JPopupMenu popup);

    /** The icon of an element (null: the icon provider's). */
    public abstract Icon getElementIcon(SelectableObject element);

    public Component getOwner() {
        return owner;
    }

    public HResource getResource() {
        return resource;
    }

    public ResourceTable getTable() {
        return table;
    }

    protected void setModel(TableModel model) {
        table.setModel(model);
    }

    /** The icon of an element: the subclass's, else the icon provider's. */
    public Icon getIcon(SelectableObject element) {
        Icon icon = getElementIcon(element);
        return icon != null || iconProvider == null ? icon : iconProvider.getIcon(element);
    }

    /** Publishes the picked rows to the change manager and opens the context menu on a right click. */
    protected void initTable() {
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                publishSelection();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0 && !table.isRowSelected(row)) {
            table.setRowSelectionInterval(row, row);
        }
        JPopupMenu menu = new JPopupMenu();
        fillPopupMenu(menu);
        if (menu.getComponentCount() > 0) {
            menu.show(table, e.getX(), e.getY());
        }
    }

    /** The elements of the picked rows, in row order. */
    public List<SelectableObject> getSelectedElements() {
        List<SelectableObject> out = new ArrayList<SelectableObject>();
        for (int viewRow : table.getSelectedRows()) {
            int row = TableModelWrapperUtils.getActualRowAt(table.getModel(), viewRow);
            SelectableObject o = row < 0 ? null : getRowElement(row);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    private void publishSelection() {
        if (changeManager != null) {
            changeManager.setSelection(getSelectedElements().iterator(), this);
        }
    }

    /** The rows changed: the picks are dropped and the table is shown again. */
    protected void onDataChanged() {
        table.clearSelection();
        revalidate();
        repaint();
    }
}
