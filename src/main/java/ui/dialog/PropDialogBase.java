package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.utils.swing.tabs.TabbedPane;
import ui.views.ViewContext;

/**
 * The properties panel of a selected object: one tab per property page. Subclasses describe their tabs
 * (getTabCount, getTabPanel, getTabTitle, getTabResource; or the same as "pages") and show an object in
 * {@link #setObject(SelectableObject)}. The tabs are built on the first object; each tab shown is
 * refreshed (beforeTabShow, refreshPage, onTabShow); {@link #applyChanges()} applies the modified tabs.
 */
public abstract class PropDialogBase extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The view context the panel works in (null when the owner is not one). */
    protected ViewContext viewContext;
    /** The owner given to the constructor (a view context, a design view...). */
    protected final Object context;
    /** The component the panel's dialogs are placed over. */
    protected final Component parentComponent;

    private final TabbedPane tabbedPane = new TabbedPane((HResource) null);
    private final List<SelectableObject> objects = new ArrayList<>();
    private boolean built;
    private boolean changed;

    public PropDialogBase(Object context, Component parentComponent) {
        super(new BorderLayout());
        this.context = context;
        this.viewContext = context instanceof ViewContext ? (ViewContext) context : null;
        this.parentComponent = parentComponent;
        tabbedPane.addChangeListener(e -> showTab(tabbedPane.getSelectedIndex()));
        add(tabbedPane, BorderLayout.CENTER);
    }

    // ---- tab description (pages by default) ----

    public int getTabCount() {
        return getPageCount();
    }

    public JPanel getTabPanel(int index) {
        return getPagePanel(index);
    }

    public String getTabTitle(int index) {
        return getPageTitle(index);
    }

    public HResource getTabResource(int index) {
        return getPageResource(index);
    }

    public boolean isTabModified(int index) {
        return isPageModified(index);
    }

    public int getPageCount() {
        return 0;
    }

    public JPanel getPagePanel(int index) {
        return null;
    }

    public String getPageTitle(int index) {
        return "Page " + (index + 1);
    }

    public HResource getPageResource(int index) {
        return null;
    }

    public boolean isPageModified(int index) {
        return false;
    }

    /** Refreshes a page from the current object. */
    public void refreshPage(int index) {
        // nothing by default
    }

    /** Applies a page's edits to the current object. */
    public void applyPage(int index) {
        // nothing by default
    }

    /** Called before the panels are put into tabs. */
    public void createPanels() {
        buildPanels();
    }

    public void buildPanels() {
        buildPages();
    }

    public void buildPages() {
        // nothing by default
    }

    public void beforeTabShow(int index) {
        // nothing by default
    }

    public void onTabShow(int index) {
        // nothing by default
    }

    // ---- object ----

    /** Shows the object; subclasses load their fields, then call super or {@link #resetChanges()}. */
    public void setObject(SelectableObject object) {
        ensureBuilt();
        loadObject(object);
        setData(object);
        resetChanges();
        showTab(tabbedPane.getSelectedIndex());
    }

    public void loadObject(SelectableObject object) {
        registerObject(object);
        bindModel(object);
    }

    public void bindModel(SelectableObject object) {
        // nothing by default
    }

    /** Records the object as the one shown. */
    public void registerObject(SelectableObject object) {
        ensureBuilt();
        objects.clear();
        if (object != null) objects.add(object);
    }

    public SelectableObject getObject() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    public boolean isViewOnly() {
        return false;
    }

    public boolean hasOkButton() {
        return !isViewOnly();
    }

    public boolean hasNameField() {
        return true;
    }

    // ---- tabs ----

    private void ensureBuilt() {
        if (built) return;
        built = true;
        createPanels();
        for (int i = 0; i < getTabCount(); i++) {
            JPanel panel = getTabPanel(i);
            if (panel == null) continue;
            tabbedPane.addPage(getTabTitle(i), panel, getTabResource(i));
        }
    }

    /** Rebuilds the tabs from the subclass's description. */
    public void resetPages() {
        tabbedPane.removeAll();
        built = false;
        ensureBuilt();
    }

    public JTabbedPane getTabbedPane() {
        ensureBuilt();
        return tabbedPane;
    }

    private void showTab(int index) {
        if (index < 0) return;
        beforeTabShow(index);
        refreshPage(index);
        onTabShow(index);
    }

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

    /** Whether the panel's edits can be applied (a read-only details panel says no). */
    protected boolean allowsApply() {
        return !isViewOnly();
    }

    /** Builds the panel's fields (once, on the first {@link #resetState()}); nothing by default. */
    protected void initUi() {
        // no fields by default
    }

    /** Takes the object the panel shows (after {@link #loadObject}); panels that fill their fields override it. */
    protected void setData(SelectableObject data) {
        // the object is already registered by loadObject
    }

    private boolean uiInitialized;

    /**
     * Makes the panel ready to show a new object: the first call builds the fields
     * ({@link #initUi()}) and the tabs from them; every call forgets the edits.
     */
    protected void resetState() {
        if (!uiInitialized) {
            uiInitialized = true;
            initUi();
            resetPages();
        }
        resetChanges();
    }

    /** Applies the modified tabs, then forgets the edits. */
    public void applyChanges() {
        if (!allowsApply()) {
            resetChanges();
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            if (isTabModified(i)) applyPage(i);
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
    }

    public void cleanup() {
        clear();
        tabbedPane.removeAll();
        built = false;
    }
}
