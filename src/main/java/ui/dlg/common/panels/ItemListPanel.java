package ui.dlg.common.panels;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapper;

import ui.data.SelectableObject;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.list.ResourceList;

/**
 * A searchable panel with a list of design objects. The items come from {@link #loadItems(Iterator)},
 * called by {@link #setInput(Object)} with the items of the input (a collection, an iterator or
 * nothing); subclasses make the list ({@link #createList()}), may show it through their own model
 * ({@link #setModel}) and name each item's icon. The search bar hides the items whose text does
 * not match. Selecting an item calls {@link #onItemSelected}; right-clicking shows the menu that
 * {@link #populatePopupMenu} fills.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class ItemListPanel extends SearchablePanel {

    private static final long serialVersionUID = 1L;

    protected ResourceList itemList;
    private final HResource resource;
    private Object input;

    private final ListSearch search = new ListSearch(() -> itemList);

    public ItemListPanel(HResource resource) {
        super(resource);
        this.resource = resource;
        itemList = createList();
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof SelectableObject) {
                    setIcon(ItemListPanel.this.getIcon((SelectableObject) value));
                }
                return this;
            }
        });
        itemList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                SelectableObject item = getSelectedItem();
                if (!e.getValueIsAdjusting() && item != null) {
                    onItemSelected(item);
                }
            }
        });
        itemList.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
        add(new JScrollPane(itemList));
    }

    @Override
    public HResource getResource() {
        return resource;
    }

    @Override
    public CellTypeSource getSearchTarget() {
        return search.getTarget();
    }

    /** Makes the list of the panel. */
    protected ResourceList createList() {
        return new ResourceList(resource);
    }

    /** Shows the items of the input: a collection, an iterator, or nothing for null. */
    public void setInput(Object input) {
        this.input = input;
        Iterator items = input instanceof Iterable ? ((Iterable) input).iterator()
                : input instanceof Iterator ? (Iterator) input : Collections.emptyIterator();
        loadItems(items);
    }

    public Object getInput() {
        return input;
    }

    /** Fills the list with the items. */
    protected void loadItems(Iterator iterator) {
        DefaultListModel model = new DefaultListModel();
        while (iterator.hasNext()) {
            model.addElement(iterator.next());
        }
        setModel(model);
    }

    /** Shows the model in the list, through the search filter. */
    public void setModel(ListModel model) {
        FilterableListModel filtered = new FilterableListModel(model);
        filtered.addFilter(search.getFilter());
        filtered.setFiltersApplied(true);
        itemList.setModel(filtered);
    }

    /** The item at the index of the model given to {@link #setModel} (below the sorting and filtering). */
    public SelectableObject getItem(int index) {
        ListModel model = itemList.getModel();
        while (model instanceof ListModelWrapper) {
            model = ((ListModelWrapper) model).getActualModel();
        }
        return (SelectableObject) model.getElementAt(index);
    }

    /** The selected item, or null. */
    public SelectableObject getSelectedItem() {
        int index = itemList.getSelectedIndex();
        ListModel model = itemList.getModel();
        while (index >= 0 && model instanceof ListModelWrapper) {
            index = ((ListModelWrapper) model).getActualIndexAt(index);
            model = ((ListModelWrapper) model).getActualModel();
        }
        return index < 0 ? null : getItem(index);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int index = itemList.locationToIndex(e.getPoint());
        if (index >= 0) {
            itemList.setSelectedIndex(index);
        }
        JPopupMenu menu = new JPopupMenu();
        populatePopupMenu(menu);
        if (menu.getComponentCount() > 0) {
            menu.show(itemList, e.getX(), e.getY());
        }
    }

    /** The item was selected. */
    protected abstract void onItemSelected(SelectableObject item);

    /** Fills the context menu of the selected item (an empty menu is not shown). */
    protected abstract void populatePopupMenu(JPopupMenu menu);

    /** The icon of an item. */
    public abstract Icon getIcon(SelectableObject item);
}
