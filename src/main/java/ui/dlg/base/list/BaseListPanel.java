package ui.dlg.base.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.jidesoft.list.ListModelWrapper;

import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.utils.swing.list.ModuleJList;

/**
 * A titled panel with a single-selection list of design objects. Subclasses make the list
 * ({@link #createList()}), fill it ({@link #initialize(Iterator)}), give each item its icon and
 * handle a double-click or Enter ({@link #onItemActivated}) and the context menu
 * ({@link #addContextItems}). The list may show its items through a wrapping (sorted or filtered)
 * model: {@link #getItemAt(int)} is then asked with the index in the wrapped model.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class BaseListPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    protected ModuleJList list;
    private final HResource resource;
    private Predicate<Object> itemFilter;
    private boolean autoSelect;

    private final ListDataListener autoSelector = new ListDataListener() {
        @Override
        public void intervalAdded(ListDataEvent e) {
            // let the list UI shift the selection for the insert first
            SwingUtilities.invokeLater(() -> selectFirstIfNone());
        }

        @Override
        public void intervalRemoved(ListDataEvent e) {
            selectFirstIfNone();
        }

        @Override
        public void contentsChanged(ListDataEvent e) {
            selectFirstIfNone();
        }
    };

    public BaseListPanel(HResource resource) {
        super(new BorderLayout());
        this.resource = resource;
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        list = createList();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList l, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(l, value, index, isSelected, cellHasFocus);
                if (value instanceof SelectableObject) {
                    setText(((SelectableObject) value).getName());
                    setIcon(BaseListPanel.this.getIcon((SelectableObject) value));
                }
                return this;
            }
        });
        list.addPropertyChangeListener("model", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getOldValue() instanceof ListModel) {
                    ((ListModel) evt.getOldValue()).removeListDataListener(autoSelector);
                }
                if (evt.getNewValue() instanceof ListModel) {
                    ((ListModel) evt.getNewValue()).addListDataListener(autoSelector);
                }
                selectFirstIfNone();
            }
        });
        list.getModel().addListDataListener(autoSelector);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    SelectableObject item = getSelected();
                    if (item != null) {
                        onItemActivated(item);
                    }
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                showContextMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showContextMenu(e);
            }
        });
        list.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                SelectableObject item = getSelected();
                if (e.getKeyCode() == KeyEvent.VK_ENTER && item != null) {
                    onItemActivated(item);
                }
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
        // the panel starts empty; subclasses add their items later
        initialize(Collections.emptyIterator());
    }

    public HResource getResource() {
        return resource;
    }

    /** Makes the list shown by the panel (its model is a {@link DefaultListModel}). */
    protected ModuleJList createList() {
        ModuleJList l = new ModuleJList(resource);
        l.setModel(new DefaultListModel());
        return l;
    }

    /** Fills the list with the items that the filter accepts. */
    protected void initialize(Iterator i) {
        ListModel model = list.getModel();
        if (model instanceof DefaultListModel) {
            while (i.hasNext()) {
                Object item = i.next();
                if (itemFilter == null || itemFilter.test(item)) {
                    ((DefaultListModel) model).addElement(item);
                }
            }
        }
    }

    /** The filter of the items {@link #initialize(Iterator)} adds; null accepts all. */
    public void setItemFilter(Predicate<Object> filter) {
        this.itemFilter = filter;
    }

    public void setModel(ListModel model) {
        list.setModel(model);
    }

    /** With auto-select on, the first item is selected whenever the list has items but no selection. */
    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
        selectFirstIfNone();
    }

    private void selectFirstIfNone() {
        if (autoSelect && list.isSelectionEmpty() && list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }
    }

    /** The item at the index of the list's model (below any sorting or filtering wrapper). */
    public SelectableObject getItemAt(int index) {
        ListModel model = list.getModel();
        while (model instanceof ListModelWrapper) {
            model = ((ListModelWrapper) model).getActualModel();
        }
        return (SelectableObject) model.getElementAt(index);
    }

    /** The selected item, or null. */
    public SelectableObject getSelected() {
        int index = list.getSelectedIndex();
        if (index < 0 || index >= list.getModel().getSize()) {
            return null;
        }
        ListModel model = list.getModel();
        while (model instanceof ListModelWrapper) {
            index = ((ListModelWrapper) model).getActualIndexAt(index);
            model = ((ListModelWrapper) model).getActualModel();
        }
        return index < 0 ? null : getItemAt(index);
    }

    private void showContextMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int index = list.locationToIndex(e.getPoint());
        if (index >= 0) {
            list.setSelectedIndex(index);
        }
        JPopupMenu menu = new JPopupMenu();
        addContextItems(menu);
        if (menu.getComponentCount() > 0) {
            menu.show(list, e.getX(), e.getY());
        }
    }

    /** The icon of an item in the list. */
    public abstract Icon getIcon(SelectableObject item);

    /** A double-click or Enter on the item. */
    protected abstract void onItemActivated(SelectableObject item);

    /** Adds the context menu items for the selected item (an empty menu is not shown). */
    protected abstract void addContextItems(JPopupMenu menu);
}
