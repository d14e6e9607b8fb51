package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapper;

import ui.data.HighlightManager;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.dialog.CellTypeSource;
import ui.dlg.common.panels.selection.ObjectSelectionModel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.views.ViewContext;

/**
 * A two-list chooser: the left list holds every object and the user selects in it; the right list
 * shows the objects selected so far, in the left list's order.
 * <p>
 * Second form ({@link #ObjectListPanel(ViewContext, HResource)}): a searchable list of the objects
 * of a source (for example the constraints a wizard will write), whose selection is kept in a
 * selection manager; a subclass sets the managers ({@link #initModel()}), the list model and the
 * popup menu.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ObjectListPanel extends SearchablePanel {

    private final Object[] objects;
    private final JList<Object> list;
    private final DefaultListModel<Object> chosenModel = new DefaultListModel<>();
    private final JList<Object> chosenList = new JList<>(chosenModel);
    private final JPanel leftPanel = new JPanel(new BorderLayout());
    private final JPanel rightPanel = new JPanel(new BorderLayout());

    /**
     * @param objects  the objects to choose from
     * @param multiple whether more than one object can be chosen
     */
    public ObjectListPanel(Object[] objects, boolean multiple) {
        super((HResource) null);
        JPanel lists = new JPanel(new GridLayout(1, 2, SwingUtils.scale(6), 0));
        this.objects = objects == null ? new Object[0] : objects.clone();
        list = new JList<>(this.objects);
        objectList = list;
        list.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> updateChosen());
        chosenList.setEnabled(false);
        leftPanel.add(new JScrollPane(list), BorderLayout.CENTER);
        rightPanel.add(new JScrollPane(chosenList), BorderLayout.CENTER);
        lists.add(leftPanel);
        lists.add(rightPanel);
        add(lists, BorderLayout.CENTER);
    }

    private void updateChosen() {
        chosenModel.clear();
        for (Object o : list.getSelectedValuesList()) {
            chosenModel.addElement(o);
        }
    }

    public void setLeftTitle(String title) {
        leftPanel.setBorder(new TitledBorder(title));
    }

    public void setRightTitle(String title) {
        rightPanel.setBorder(new TitledBorder(title));
    }

    /** The list of all objects, whose selection is the choice. */
    public JList<Object> getList() {
        return list;
    }

    /** The chosen objects, in the order of the list. */
    public Object[] getSelectedObjects() {
        return list.getSelectedValuesList().toArray();
    }

    // ---- the searchable list form ----

    /** The list of the objects (the left list in the two-list form). */
    protected JList objectList;
    /** Gives the icons of the objects. */
    protected ViewContext iconProvider;
    protected SelectionManager selectionManager;
    protected HighlightManager highlightManager;
    private Object source;

    private final ui.dlg.common.panels.ListSearch search = new ui.dlg.common.panels.ListSearch(() -> objectList);

    /**
     * The searchable list of a view's objects. The subclass calls {@link #initModel()} once its own
     * fields are set.
     */
    public ObjectListPanel(ViewContext viewContext, HResource resource) {
        super(resource);
        this.objects = new Object[0];
        this.list = new JList<>();
        objectList = list;
        iconProvider = viewContext;
        objectList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                int index = objectList.getSelectedIndex();
                if (index >= 0 && objectList.getModel().getElementAt(index) instanceof SelectableObject) {
                    objectSelected((SelectableObject) objectList.getModel().getElementAt(index));
                }
            }
        });
        objectList.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
        add(new JScrollPane(objectList), BorderLayout.CENTER);
    }

    @Override
    public CellTypeSource getSearchTarget() {
        return search.getTarget();
    }

    /**
     * Puts the managers in place (a new selection manager unless the subclass set one; the list's
     * selection goes to it).
     */
    protected void initModel() {
        if (selectionManager == null) {
            selectionManager = new SelectionManager();
        }
        if (highlightManager == null) {
            highlightManager = new HighlightManager();
        }
        objectList.setSelectionModel(new ObjectSelectionModel(objectList, selectionManager));
    }

    /** Shows the objects of the source. */
    protected void initView() {
        resetModel(iterate(source));
        updateView();
    }

    /** Shows the objects of the iterator. */
    protected void resetModel(Iterator it) {
        DefaultListModel model = new DefaultListModel();
        while (it.hasNext()) {
            model.addElement(it.next());
        }
        setModel(model);
    }

    /** Shows the model in the list, through the search filter. */
    public void setModel(ListModel model) {
        FilterableListModel filtered = new FilterableListModel(model);
        filtered.addFilter(search.getFilter());
        filtered.setFiltersApplied(true);
        objectList.setModel(filtered);
        updateView();
    }

    /** Reads the model again (it may have changed unheard), lays the list out and counts the matches. */
    protected void updateView() {
        if (objectList.getModel() instanceof FilterableListModel) {
            ((FilterableListModel) objectList.getModel()).refresh();
        }
        objectList.revalidate();
        objectList.repaint();
        updateMatchLabel();
    }

    /** An object was selected in the list: it is scrolled into view. */
    protected void objectSelected(SelectableObject object) {
        objectList.ensureIndexIsVisible(objectList.getSelectedIndex());
    }

    /** The object at an index of the model given to {@link #setModel} (below the filter). */
    public SelectableObject getConstraintAt(int index) {
        ListModel model = objectList.getModel();
        while (model instanceof ListModelWrapper) {
            model = ((ListModelWrapper) model).getActualModel();
        }
        return (SelectableObject) model.getElementAt(index);
    }

    /** The object whose objects are listed (null: none). */
    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
        initView();
    }

    public String getSourceName() {
        return source instanceof SelectableObject ? ((SelectableObject) source).getName() : String.valueOf(source);
    }

    /** The selected objects. */
    public Collection<SelectableObject> getSelection() {
        List<SelectableObject> selected = new ArrayList<SelectableObject>();
        for (Object o : objectList.getSelectedValuesList()) {
            if (o instanceof SelectableObject) {
                selected.add((SelectableObject) o);
            }
        }
        return selected;
    }

    /** The selected objects of a type. */
    public Collection getSelectedObjects(Object type) {
        List<SelectableObject> selected = new ArrayList<SelectableObject>();
        for (SelectableObject o : getSelection()) {
            if (type == null || type.equals(o.getObjectType())) {
                selected.add(o);
            }
        }
        return selected;
    }

    /** Fills the popup menu of the list (an empty menu is not shown): by default, Select All. */
    protected void buildPopupMenu(JPopupMenu popupMenu) {
        JMenuItem all = new JMenuItem("Select All");
        all.addActionListener(e -> objectList.setSelectionInterval(0, objectList.getModel().getSize() - 1));
        all.setEnabled(objectList.getModel().getSize() > 0);
        popupMenu.add(all);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int index = objectList.locationToIndex(e.getPoint());
        if (index >= 0 && !objectList.isSelectedIndex(index)) {
            objectList.setSelectedIndex(index);
        }
        JPopupMenu menu = new JPopupMenu();
        buildPopupMenu(menu);
        if (menu.getComponentCount() > 0) {
            menu.show(objectList, e.getX(), e.getY());
        }
    }

    private static Iterator iterate(Object source) {
        if (source instanceof Iterable) {
            return ((Iterable) source).iterator();
        }
        return source instanceof Iterator ? (Iterator) source : java.util.Collections.emptyIterator();
    }
}
