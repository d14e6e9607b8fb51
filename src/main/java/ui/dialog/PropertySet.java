package ui.dialog;

import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tabs.TabbedPane;
import ui.views.LimitButton;
import ui.views.ToolBarBase;

/**
 * The property pages a properties host shows for one kind of object: it binds the selected object to
 * the pages ({@link PropDialogBase}), hands the host their panels, titles and resources, and applies or
 * reverts the modified ones. The host (a properties view or dialog) keeps one set per object class.
 */
public class PropertySet {

    private final PropDialogBase pages;
    private ToolBar toolBar;
    private int selectedPanel;

    public PropertySet(PropDialogBase pages) {
        this.pages = pages;
    }

    public PropDialogBase getPages() {
        return pages;
    }

    /** The host's tabbed pane: the pages follow its tab changes (the tab left, the tab shown). */
    public void setTabbedPane(TabbedPane tabbedPane) {
        pages.setTabbedPane(tabbedPane);
    }

    /** The host's header tool bar. */
    public void setToolBar(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    /** Shows an object in the pages (built on the first one). */
    public void setObject(SelectableObject object) {
        pages.bind(object);
    }

    public SelectableObject getObject() {
        return pages.getObject();
    }

    /** Applies the pending edits to the object shown, when it is that object. */
    public void commitObject(SelectableObject object) {
        if (object != null && object.equals(pages.getObject())) {
            pages.applyModified();
        }
    }

    public int getPanelCount() {
        return pages.getTabCount();
    }

    public JPanel getPanel(int index) {
        return pages.getTabPanel(index);
    }

    public String getPanelTitle(int index) {
        return pages.getTabTitle(index);
    }

    public HResource getPanelResource(int index) {
        return pages.getTabResource(index);
    }

    public boolean isModified() {
        return pages.isModified();
    }

    public boolean isPanelModified(int index) {
        return pages.isTabModified(index);
    }

    /** False when a modified panel may not be applied (its page refuses). */
    public boolean validatePanels() {
        for (int i = 0; i < getPanelCount(); i++) {
            if (isPanelModified(i) && !pages.canApply(i)) {
                return false;
            }
        }
        return true;
    }

    public void applyPanel(int index) {
        if (pages.canApply(index)) {
            pages.applyTabNow(index);
        }
    }

    public void revertPanel(int index) {
        pages.revertTab(index);
    }

    /** The tab the host shows (remembered per object type by the host). */
    public void setSelectedPanel(int index) {
        selectedPanel = index;
    }

    public int getSelectedPanel() {
        return selectedPanel;
    }

    /** The buttons the pages add to the host's action strip: none of the pages has any. */
    public ArrayList<LimitButton> getActions() {
        return new ArrayList<>();
    }

    /** The action the pages add to the host's tool bar: none (the host adds nothing for null). */
    public ToolBarBase.ToolBarAction getToolBarAction() {
        return null;
    }

    /** The host laid the tabs out and selected one: that tab shows the object. */
    public void activate() {
        int index = pages.getTabbedPane().getSelectedIndex();
        if (index >= 0 && pages.getObject() != null) {
            pages.refreshPage(index);
        }
    }

    /** The tabs are built: the pages show the object as it is (no edits yet). */
    public void afterTabsBuilt() {
        pages.resetChanges();
    }

    /** Whether the pages follow the owner's selection (the host shows each newly selected object). */
    public boolean tracksSelection() {
        return pages.tracksSelection();
    }

    /** Whether the pages only show the object (the host offers no Apply). */
    public boolean isViewOnly() {
        return pages.isViewOnly();
    }

    public void clear() {
        pages.clear();
    }

    public void cleanup() {
        pages.cleanup();
    }
}
