package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.model.Automation;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;
import ui.views.systembuilder.BlockDesignView;

/**
 * The property pages of one kind of selected object: one tab per page. A subclass describes its own
 * pages (count, panel, title, resource, modified, apply, refresh); any index it does not handle is the
 * common "Properties" page, a table of the object's engine properties. The pages are built once, on
 * the first object; each object is bound with {@link #setObject(SelectableObject)} (or one of its
 * other forms), the tab shown is refreshed when it is selected, and the tab left is told first.
 * <p>
 * The hooks come in several forms (tab/page/panel); each form's default calls the next one, so a
 * subclass overrides whichever form it uses and the others follow it.
 */
public abstract class PropDialogBase extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Told when the user follows a link of a page (the object a field names). */
    public interface LinkListener {
        void objectLinkClicked(SelectableObject object);
    }

    /** The view context the pages work in (null when the owner is not one). */
    protected ViewContext viewContext;
    /** The block design view that owns the pages (null outside a block design). */
    protected final BlockDesignView context;
    protected final BlockDesignView view;
    protected final BlockDesignView designView;
    protected final BlockDesignView blockDesignView;
    /** The component the pages' dialogs are placed over. */
    protected final Component parentComponent;
    protected final Component owner;
    /** The project of the owner's view (null when it has none). */
    protected final Project project;
    protected final Project app;
    /** The owner's selection (links select the object they name). */
    protected final SelectionManager selectionManager;
    /** Follows links: selects the object in the owner's selection. */
    protected final LinkListener listener;
    /** What the pages' tables select the objects of their rows in: the owner's selection (as listener). */
    protected final LinkListener selectionHandler;
    /**
     * The netlist of the owner's open design, which names the netlist objects the pages show (null
     * without one); read again for each object shown.
     */
    protected ui.data.ahier.Hierarchy nameProvider;
    /** The handler of the pages' tool bars: the owner's view. */
    protected final Object toolBarHandler;
    /** The design session of the object shown: whether it may be changed. */
    protected final DesignSession session = new DesignSession();

    private TabbedPane tabbedPane = new TabbedPane((HResource) null);
    private final List<SelectableObject> objects = new ArrayList<>();
    private final PropertyTable propertyTable = new PropertyTable();
    /** 0 not built, 1 building, 2 built. */
    private int buildState;
    private boolean changed;
    private int pageCountOverride = -1;
    private int initialTab;
    private int shownTab = -1;
    /** The page index of each tab, by tab position (pages without a panel have no tab). */
    private final List<Integer> tabPages = new ArrayList<>();
    private int applyingTab = -1;
    private boolean uiInitialized;
    private final java.util.Set<Integer> disabledTabs = new java.util.HashSet<>();

    public PropDialogBase(Object context, Component parentComponent) {
        super(new BorderLayout());
        this.viewContext = context instanceof ViewContext ? (ViewContext) context : null;
        BlockDesignView bdv = context instanceof BlockDesignView ? (BlockDesignView) context : null;
        this.context = bdv;
        this.view = bdv;
        this.designView = bdv;
        this.blockDesignView = bdv;
        this.parentComponent = parentComponent;
        this.owner = parentComponent;
        this.project = viewContext != null ? viewContext.getProject() : null;
        this.app = project;
        this.selectionManager = viewContext != null ? viewContext.getSelectionManager() : null;
        this.toolBarHandler = context;
        this.listener = object -> {
            if (selectionManager != null && object != null) {
                selectionManager.select(object);
            }
        };
        this.selectionHandler = listener;
        this.nameProvider = viewContext != null ? viewContext.getNetlistModel() : null;
        this.frame = parentComponent;
        this.designContext = viewContext != null ? viewContext.getModel() : null;
        this.nameResolver = nameProvider;
        tabbedPane.addChangeListener(e -> tabChanged(tabbedPane.getSelectedIndex()));
        add(tabbedPane, BorderLayout.CENTER);
    }

    // ---- flags ----

    /** Whether the pages show as tabs even when there is one. */
    protected boolean showsTabs() {
        return isTabbed();
    }

    protected boolean isTabbed() {
        return usesPages();
    }

    protected boolean usesPages() {
        return usesDefaultLayout();
    }

    protected boolean usesDefaultLayout() {
        return hasTabLabels();
    }

    protected boolean hasTabLabels() {
        return false;
    }

    /** Whether the pages only show the object (nothing is applied). */
    protected boolean isViewOnly() {
        return !isEditable();
    }

    protected boolean isEditable() {
        return true;
    }

    protected boolean hasOkButton() {
        return hasApplyButton();
    }

    protected boolean hasApplyButton() {
        return !isViewOnly();
    }

    /** Whether the owner's title field may rename the object. */
    protected boolean hasNameField() {
        return true;
    }

    /** Whether the pages follow the owner's selection. */
    protected boolean tracksSelection() {
        return true;
    }

    protected boolean isCloseable() {
        return false;
    }

    public boolean canCloseTab(int index) {
        return isCloseable();
    }

    /** Whether the object shown can be changed: its design (or else the owner's project) is not read-only. */
    public final class DesignSession {
        public boolean isReadOnly() {
            SelectableObject object = getObject();
            if (object instanceof ui.data.Design) {
                return ((ui.data.Design) object).isReadOnly();
            }
            return project != null && project.isReadOnly();
        }
    }

    // ---- tab description ----

    public int getTabCount() {
        return getPageCount();
    }

    public int getPageCount() {
        return pageCount();
    }

    public int pageCount() {
        return pageCountOverride < 0 ? 0 : pageCountOverride;
    }

    /** Sets the number of pages the default count reports. */
    protected void setPageCount(int count) {
        pageCountOverride = count;
    }

    public JPanel getTabPanel(int index) {
        return getPagePanel(index);
    }

    public JPanel getPagePanel(int index) {
        return getPage(index);
    }

    public JPanel getPage(int index) {
        return getPanel(index);
    }

    /** The common page: the engine properties of the object. */
    public JPanel getPanel(int index) {
        // The common page is one tab, the first index that falls to it: a component shows in one
        // tab only, so a later index without a panel of its own (a cleared tab) has none.
        for (int i = 0; i < index; i++) {
            if (getTabPanel(i) == propertyTable) {
                return null;
            }
        }
        return propertyTable;
    }

    public String getTabTitle(int index) {
        String title = getPageTitle(index);
        // A page titled by its panel's name gets the resource key the tabs name the panel with
        // (TabbedPane.addPage): the title is then the key's plain words after the class prefix.
        HResource resource = title == null ? null : getTabResource(index);
        if (resource != null && title.equals(resource.getEnumName()) && title.indexOf('_') > 0) {
            StringBuilder words = new StringBuilder();
            for (String w : title.substring(title.indexOf('_') + 1).toLowerCase().split("_")) {
                if (!w.isEmpty()) {
                    words.append(words.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
                }
            }
            return words.toString();
        }
        return title;
    }

    public String getPageTitle(int index) {
        return getPageName(index);
    }

    public String getPageName(int index) {
        return getTabName(index);
    }

    public String getTabName(int index) {
        return getTitle(index);
    }

    public String getTitle(int index) {
        return "Properties";
    }

    public HResource getTabResource(int index) {
        return getPageResource(index);
    }

    public HResource getPageResource(int index) {
        return getResource(index);
    }

    public HResource getResource(int index) {
        return null;
    }

    public boolean isTabModified(int index) {
        return isPageModified(index);
    }

    public boolean isPageModified(int index) {
        return hasUnsavedChanges(index);
    }

    public boolean hasUnsavedChanges(int index) {
        return false;
    }

    public boolean canApply(int index) {
        return !isViewOnly();
    }

    /** Whether a page may be shown (the owner may skip it). */
    public boolean isPageAllowed(int index) {
        return true;
    }

    // ---- apply / revert ----

    protected void applyTab(int index) {
        applyPage(index);
    }

    public void applyPage(int index) {
        saveTab(index);
    }

    public void saveTab(int index) {
        // nothing by default: the common page is read-only
    }

    /**
     * Applies the pending edit of the tab being applied, or else of the tab shown: the hook that runs
     * when the tab is left.
     */
    protected void applyChanges() {
        int index = applyingTab >= 0 ? applyingTab : pageAt(tabbedPane.getSelectedIndex());
        if (index >= 0) {
            hidePage(index);
        }
    }

    /** Applies one tab (the host's Apply); {@link #applyChanges()} then knows which tab it is. */
    final void applyTabNow(int index) {
        int previous = applyingTab;
        applyingTab = index;
        try {
            applyTab(index);
        } finally {
            applyingTab = previous;
        }
    }

    /** Throws away a tab's edits: the tab shows the object again. */
    public void revertTab(int index) {
        refreshPage(index);
    }

    // ---- tab shown / left ----

    public void beforeTabShow(int index) {
        // nothing by default
    }

    public void refreshPage(int index) {
        showPage(index);
    }

    public void showPage(int index) {
        loadTab(index);
    }

    public void loadTab(int index) {
        updateTab(index);
    }

    public void updateTab(int index) {
        afterTabChange(index);
    }

    public void afterTabChange(int index) {
        onPageShown(index);
    }

    public void onPageShown(int index) {
        onTabSelected(index);
    }

    public void onTabSelected(int index) {
        onTabShow(index);
    }

    public void onTabShow(int index) {
        if (index >= 0 && getTabPanel(index) == propertyTable) {
            propertyTable.show(getObject());
        }
    }

    public void hidePage(int index) {
        beforeTabChange(index);
    }

    public void beforeTabChange(int index) {
        onPageHidden(index);
    }

    public void onPageHidden(int index) {
        onTabHidden(index);
    }

    public void onTabHidden(int index) {
        // nothing by default
    }

    // ---- building ----

    /** Builds the pages once; later calls do nothing. */
    protected final void buildOnce() {
        if (buildState != 0) return;
        buildState = 1;
        try {
            initPages();
        } finally {
            buildState = 2;
        }
    }

    /** Makes the pages ready (built once); the build itself runs the other build hooks. */
    protected void initPages() {
        if (buildState == 0) {
            buildOnce();
        } else if (buildState == 1) {
            initPanels();
        }
    }

    public void initPanels() {
        if (buildState == 0) {
            buildOnce();
        } else if (buildState == 1) {
            createPanels();
        }
    }

    protected void createPanels() {
        buildPanels();
    }

    protected void buildPanels() {
        buildPages();
    }

    protected void buildPages() {
        buildTabs();
    }

    protected void buildTabs() {
        createPages();
    }

    protected void createPages() {
        createContents();
    }

    protected void createContents() {
        initTabs();
    }

    protected void initTabs() {
        initialize();
    }

    public void initialize() {
        // no pages of its own by default
    }

    /** The other forms of "make the pages ready for an object". */
    protected void initContent() {
        buildOnce();
    }

    protected void initDialog() {
        buildOnce();
    }

    protected void resetFields() {
        buildOnce();
    }

    protected void resetTabs() {
        buildOnce();
    }

    protected void layoutPanels() {
        buildOnce();
    }

    /** Builds the fields (once, on the first {@link #resetState()}); nothing by default. */
    protected void initUi() {
        // no fields by default
    }

    /**
     * Makes the pages ready to show a new object: the first call builds the fields ({@link #initUi()})
     * and the tabs from them; every call forgets the edits.
     */
    protected void resetState() {
        if (!uiInitialized) {
            uiInitialized = true;
            initUi();
            resetPages();
        }
        resetChanges();
    }

    /** Builds the pages if needed and lays the tabs out again from the description. */
    public void resetPages() {
        buildOnce();
        rebuildTabs();
    }

    // ---- fields ----

    /**
     * Adds a labelled text field to a page's form at (column, row); an editable field marks the pages
     * changed as it is typed in.
     *
     * @param labelColumn the label's column (the field follows it); the pages pass the same as column
     * @param tooltip     the field's tool tip (null: the resource's description)
     * @param required    whether the field must be filled in (marked on its label)
     */
    protected TextField addTextField(FormPanel form, int labelColumn, int column, int row, String label, String text,
            String tooltip, HResource resource, boolean editable, boolean required) {
        TextField field = form.addTextField(Math.min(labelColumn, column), row, required ? label + "*" : label, text,
                resource, true, true);
        field.setEditable(editable);
        if (tooltip != null) {
            field.setToolTipText(tooltip);
        }
        if (editable) {
            field.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
                @Override
                public void insertUpdate(javax.swing.event.DocumentEvent e) {
                    setChanged(true);
                }

                @Override
                public void removeUpdate(javax.swing.event.DocumentEvent e) {
                    setChanged(true);
                }

                @Override
                public void changedUpdate(javax.swing.event.DocumentEvent e) {
                    // attribute changes are not edits
                }
            });
        }
        return field;
    }

    /** Shows a tab greyed out (it cannot be selected). */
    protected void disableTab(int index) {
        disabledTabs.add(index);
        if (index < tabbedPane.getTabCount()) tabbedPane.setEnabledAt(index, false);
    }

    protected void enableTab(int index) {
        disabledTabs.remove(index);
        if (index < tabbedPane.getTabCount()) tabbedPane.setEnabledAt(index, true);
    }

    /** Tells the host the modified state changed (property "modified"), so it updates its OK / Apply. */
    protected void updateButtons() {
        boolean modified = isModified();
        firePropertyChange("modified", !modified, modified);
    }

    // ---- initial tab ----

    protected void selectTab(int index) {
        initialTab = index;
    }

    protected void setInitialPage(int index) {
        initialTab = index;
    }

    protected void setCurrentTab(int index) {
        initialTab = index;
    }

    /** The tab selected when the tabs are laid out. */
    public int getDefaultPage() {
        return initialTab;
    }

    // ---- the object ----

    /** Shows an object: the pages are built first, then the subclass binds the object. */
    public void bind(SelectableObject object) {
        if (viewContext != null) nameProvider = viewContext.getNetlistModel();
        buildOnce();
        registerObject(object);
        setObject(object);
        rebuildTabs();
        resetChanges();
    }

    /** Binds the object to the pages; the default goes through the other forms of the hook. */
    protected void setObject(SelectableObject object) {
        loadObject(object);
    }

    protected void loadObject(SelectableObject object) {
        showObject(object);
    }

    protected void showObject(SelectableObject object) {
        setSelection(object);
    }

    protected void setSelection(SelectableObject object) {
        bindData(object);
    }

    protected void bindData(SelectableObject object) {
        loadNet(object);
    }

    protected void loadNet(SelectableObject object) {
        bindModel(object);
    }

    protected void bindModel(SelectableObject object) {
        setData(object);
    }

    /** Takes the object the pages show; pages that fill their fields override it. */
    protected void setData(SelectableObject data) {
        // the object is already registered
    }

    /** A new object is shown: the edits made to the one before are forgotten. */
    protected void onObjectChanged() {
        resetChanges();
    }

    /** Records the object as the one shown. */
    public void registerObject(SelectableObject object) {
        objects.clear();
        if (object != null) objects.add(object);
    }

    protected void setCurrentObject(SelectableObject object) {
        registerObject(object);
    }

    protected void setSubject(Object object) {
        registerObject(object instanceof SelectableObject ? (SelectableObject) object : null);
    }

    protected void bindTabs(SelectableObject object) {
        registerObject(object);
    }

    /** Shows the object again in the tab shown. */
    protected void update(SelectableObject object) {
        registerObject(object);
        int index = tabbedPane.getSelectedIndex();
        if (index >= 0) refreshPage(pageAt(index));
    }

    public SelectableObject getObject() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    // ---- tabs ----

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /** Puts the pages into the owner's tabbed pane instead of this panel's own. */
    public void setTabbedPane(TabbedPane pane) {
        if (pane == null || pane == tabbedPane) return;
        remove(tabbedPane);
        tabbedPane = pane;
        pane.addChangeListener(e -> {
            if (pane == tabbedPane) tabChanged(pane.getSelectedIndex());
        });
    }

    /** Lays the tabs out from the description, then selects the initial tab. */
    private void rebuildTabs() {
        shownTab = -1;
        tabbedPane.removeAll();
        tabPages.clear();
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            JPanel panel = getTabPanel(i);
            if (panel == null) continue;
            String title = getTabTitle(i);
            tabbedPane.addPage(title == null ? "" : title, panel, getTabResource(i));
            tabPages.add(i);
            if (disabledTabs.contains(i)) tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);
        }
        int start = getDefaultPage();
        if (start < 0 || start >= tabbedPane.getTabCount()) start = 0;
        if (tabbedPane.getTabCount() > 0) {
            if (tabbedPane.getSelectedIndex() == start) {
                tabChanged(start);
            } else {
                tabbedPane.setSelectedIndex(start);
            }
        }
        revalidate();
        repaint();
    }

    private void tabChanged(int index) {
        if (index == shownTab) return;
        if (shownTab >= 0 && shownTab < getTabCount() && getObject() != null) {
            hidePage(pageAt(shownTab));
        }
        shownTab = index;
        if (index < 0 || getObject() == null) return;
        beforeTabShow(pageAt(index));
        refreshPage(pageAt(index));
    }

    /** The page index of a tab position. */
    private int pageAt(int tab) {
        return tab >= 0 && tab < tabPages.size() ? tabPages.get(tab) : tab;
    }

    // ---- changes ----

    /** Forgets the edits (the tabs show the object as it is). */
    public void resetChanges() {
        changed = false;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** Whether a tab has edits to apply. */
    public boolean isModified() {
        if (changed) return true;
        for (int i = 0; i < getTabCount(); i++) {
            if (isTabModified(i)) return true;
        }
        return false;
    }

    /** Whether the pages' edits can be applied (a read-only details panel says no). */
    protected boolean allowsApply() {
        return !isViewOnly();
    }

    /** Applies every modified tab that may be applied, then forgets the edits. */
    public void applyModified() {
        if (allowsApply()) {
            for (int i = 0; i < getTabCount(); i++) {
                if (isTabModified(i) && canApply(i)) applyTabNow(i);
            }
        }
        resetChanges();
    }

    /** Throws away the edits of every tab. */
    public void revertModified() {
        for (int i = 0; i < getTabCount(); i++) {
            if (isTabModified(i)) revertTab(i);
        }
        resetChanges();
    }

    /** The window of the owner, for the dialogs the pages open. */
    public Component getParentView() {
        return parentComponent;
    }

    /** Forgets the object shown. */
    public void clear() {
        objects.clear();
        shownTab = -1;
    }

    public void cleanup() {
        clear();
        tabbedPane.removeAll();
    }

    // ---- design object pages (netlist and device objects of the owner's open design) ----

    /** The window the pages' panels and dialogs go over (the parent component). */
    protected Component frame;
    /** The owner's open design (null without one); read again for each object shown. */
    protected ui.data.DesignModel designContext;
    /** The netlist that names the objects shown (as nameProvider); read again for each object shown. */
    protected ui.data.ahier.Hierarchy nameResolver;

    /** The tab selected when the tabs are laid out (as setInitialPage). */
    protected void setInitialTabIndex(int index) {
        initialTab = index;
    }

    /** Records the object as the one shown, with the owner's design and netlist as they are now. */
    protected void setDisplayedObject(SelectableObject object) {
        registerObject(object);
        if (viewContext != null) {
            designContext = viewContext.getModel();
            nameResolver = viewContext.getNetlistModel();
        }
    }

    /** The tab count of the object shown may have changed: the tabs are laid out again once the pages are built. */
    protected void updateTabs() {
        if (buildState == 2) {
            rebuildTabs();
        }
    }

    /** Shows an object's engine properties in the common Properties page. */
    protected void updateProperties(SelectableObject object) {
        propertyTable.show(object);
    }

    /** The sites of the device of the owner's design (of no design: none). */
    protected ui.data.DesignModel.DeviceSites getDeviceModel() {
        return (designContext != null ? designContext : new ui.data.DesignModel(0L)).getDevice();
    }

    /** The common page: a read-only table of the object's engine properties. */
    private static final class PropertyTable extends JPanel {
        private static final long serialVersionUID = 1L;
        private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Name", "Value"}, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        PropertyTable() {
            super(new BorderLayout());
            add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        }

        void show(SelectableObject object) {
            model.setRowCount(0);
            if (!(object instanceof Automation)) return;
            Automation a = (Automation) object;
            String[] names = a.getPropertyNames();
            if (names == null) return;
            names = names.clone();
            Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
            for (String name : names) {
                model.addRow(new Object[] {name, a.getProperty(name)});
            }
        }
    }
}
