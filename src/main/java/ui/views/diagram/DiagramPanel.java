package ui.views.diagram;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;

import ui.data.model.AddressPath;
import ui.data.model.Cell;
import ui.data.model.HierBlock;
import ui.views.BaseView;
import ui.views.base.DiagramViewBase;
import ui.views.base.DiagramViewManager;
import ui.views.systembuilder.AddrPathWindow;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;
import ui.views.systembuilder.HtmlPageView;

/**
 * The tabbed diagram area of a block design window: the canvases of its hierarchies, the address
 * editor, the address map and isolation pages, and the address path views. The tabs are kept by the
 * block design's view manager (ui.views.base.DiagramViewManager: it also opens the addressing, NoC,
 * isolation and platform views as the design gets them).
 */
public class DiagramPanel extends JPanel implements Diagram {


    protected final BlockDesignView owner;
    /** The document area that holds the views: the block design's view manager. */
    private final DiagramViewManager views;
    /** Canvases of the design shown in the main window's view area (the window's top canvas, opened hierarchies). */
    private final List<DesignPanel> windowCanvases = new ArrayList<>();

    public DiagramPanel(BlockDesignView owner) {
        super(new BorderLayout());
        this.owner = owner;
        views = new DiagramViewManager(owner);
        add(views, BorderLayout.CENTER);
    }

    public BlockDesignView getOwner() {
        return owner;
    }

    /** The document area of the views. */
    public DiagramViewBase getViewArea() {
        return views;
    }

    // ---- the views ---------------------------------------------------------------------------------

    @Override
    public List<BaseView> getViews() {
        return views.getViews();
    }

    @Override
    public BaseView getActiveView() {
        BaseView inWindow = owner.getViewManager() == null ? null : owner.getViewManager().getActiveView();
        if (inWindow instanceof DesignPanel && windowCanvases.contains(inWindow)) {
            return inWindow;
        }
        return views.getActiveView();
    }

    @Override
    public void activateView(BaseView view) {
        if (view instanceof DesignPanel && windowCanvases.contains(view) && owner.getViewManager() != null) {
            owner.getViewManager().activate(view);
        } else {
            views.activateView(view);
        }
    }

    /**
     * Counts a canvas of the design that the main window shows in its own view area (not in this
     * area): the canvas commands and menus find it with the others.
     */
    public void registerCanvas(DesignPanel canvas) {
        if (canvas != null && !windowCanvases.contains(canvas)) {
            windowCanvases.add(canvas);
        }
    }

    public void addView(BaseView view) {
        views.addView(view);
    }

    public void closeView(BaseView view) {
        views.closeView(view);
    }

    /** The canvases of the open hierarchies. */
    public Collection<DesignPanel> getDesignPanels() {
        windowCanvases.removeIf(BaseView::isCleanedUp); // closed in the main window: no longer open
        List<DesignPanel> out = new ArrayList<>(windowCanvases);
        for (BaseView v : getViews()) {
            if (v instanceof DesignPanel) {
                out.add((DesignPanel) v);
            }
        }
        return out;
    }

    public Collection<DesignPanel> getChildPanels() {
        return getDesignPanels();
    }

    /** All open canvases, for the actions that work on every one. */
    public ArrayList<DesignPanel> getAllDesignPanels() {
        return new ArrayList<>(getDesignPanels());
    }

    /** The open address editors (none without the view manager). */
    public Collection<BaseView> getAddressEditors() {
        List<BaseView> out = new ArrayList<>();
        out.addAll(views.getAddressEditorViews());
        return out;
    }

    /** The canvas in front, or the first canvas when another kind of view is in front. */
    public DesignPanel getActiveDesignPanel() {
        BaseView active = getActiveView();
        if (active instanceof DesignPanel) {
            return (DesignPanel) active;
        }
        Collection<DesignPanel> all = getDesignPanels();
        return all.isEmpty() ? null : all.iterator().next();
    }

    /** The canvas of a hierarchy, or null when none is open. */
    public DesignPanel findHierarchyView(Cell hierarchy) {
        for (DesignPanel p : getDesignPanels()) {
            if (p.getHierarchy().equals(hierarchy)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Opens a canvas for a hierarchy (the design's top or the inside of a hierarchy block): beside the
     * design's other canvases in the main window when the window shows them, else in this area.
     */
    public DesignPanel createHierarchyView(Cell hierarchy) {
        DesignPanel panel = new DesignPanel(owner, hierarchy);
        if (!windowCanvases.isEmpty() && owner.getViewManager() != null) {
            registerCanvas(panel);
            owner.getViewManager().addView(panel, true);
        } else {
            addView(panel);
        }
        return panel;
    }

    /** Opens (or brings to front) the canvas of a hierarchy block. */
    public DesignPanel openView(HierBlock block) {
        Cell hierarchy = block.getHierarchy();
        DesignPanel panel = findHierarchyView(hierarchy);
        if (panel == null) {
            panel = createHierarchyView(hierarchy);
        }
        activateView(panel);
        return panel;
    }

    /** Shows a web page of the embedded server in a tab of its own (reused for the same address). */
    public void showHtmlPage(String url, String title) {
        for (BaseView v : getViews()) {
            if (v instanceof HtmlPageView && ((HtmlPageView) v).getUrl().equals(url)) {
                activateView(v);
                return;
            }
        }
        HtmlPageView view = new HtmlPageView(owner, url, title);
        addView(view);
        activateView(view);
    }

    /** A window with the graph of an address path, to be shown next to a component. */
    public AddrPathWindow createPathView(AddressPath path, String title) {
        return new AddrPathWindow(owner, path, title);
    }

    // ---- the views the block design's view manager opens ------------------------------------------------

    public void ensureAddressEditor(boolean activate) {
        views.ensureAddressEditor(activate);
    }

    public void ensureAddressMap(boolean activate) {
        views.ensureAddressMap(activate);
    }

    public void ensureIsolationEditor(boolean activate) {
        views.ensureIsolationEditor(activate);
    }

    public void ensureNocView(boolean activate) {
        views.ensureNocView(activate);
    }

    public void ensureSpecialView(boolean activate) {
        views.ensureSpecialView(activate);
    }

    public void ensurePlatformSetup(boolean activate) {
        views.ensurePlatformSetup(activate);
    }

    public void showAddressMap(boolean activate) {
        ensureAddressMap(activate);
    }

    public void showIsolationEditor(boolean activate) {
        ensureIsolationEditor(activate);
    }

    /** The parent window for dialogs of the diagram. */
    public Component getDialogParent() {
        return owner.getParentComponent();
    }

    public void cleanup() {
        views.cleanup();
    }
}
