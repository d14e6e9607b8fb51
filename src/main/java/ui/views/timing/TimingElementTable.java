package ui.views.timing;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import com.jidesoft.grid.SortableTable;

import ui.data.SelectableObject;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.views.ElementTableView;

/**
 * The base of the timing result tables (clock pairs...): an element table whose subclass reads
 * its rows from an iterator (processIterator), names the object of a row (getRowData), fills the
 * context menu (populatePopupMenu) and follows the events of its context (handleEvent).
 */
public abstract class TimingElementTable extends ElementTableView implements EventListener2 {

    private static final long serialVersionUID = 1L;

    public TimingElementTable(Component owner, HResource resource) {
        super(owner, resource);
    }

    /** The table the view shows (made once, from the constructor): createTable() by default. */
    protected SortableTable getSortableTable() {
        return createTable();
    }

    @Override
    protected SortableTable createSortableTable() {
        return getSortableTable();
    }

    /** Replaces the rows with those of the elements. */
    protected abstract void processIterator(Iterator iterator);

    /** The object a model row shows, null for none. */
    public abstract SelectableObject getRowData(int row);

    protected abstract void populatePopupMenu(JPopupMenu popupMenu);

    /** The icon of an element of the table. */
    public abstract Icon iconFor(SelectableObject object);

    @Override
    public void setElements(Iterator elements) {
        processIterator(elements);
        onDataChanged();
    }

    @Override
    public SelectableObject getRowElement(int row) {
        return getRowData(row);
    }

    @Override
    protected void fillPopupMenu(JPopupMenu popup) {
        populatePopupMenu(popup);
    }

    @Override
    public Icon getElementIcon(SelectableObject element) {
        return iconFor(element);
    }

    /** An event of the view's context (selection, highlight...): the rows are painted again. */
    @Override
    public void handleEvent(Event2 event) {
        if (table != null) {
            table.repaint();
        }
    }

    /** Whether several rows can be picked at once. */
    public boolean isMultiSelectionAllowed() {
        return true;
    }
}
