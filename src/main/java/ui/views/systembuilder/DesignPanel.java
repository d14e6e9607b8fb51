package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;

import ui.AppController;
import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.model.BlockNode;
import ui.data.model.Cell;
import ui.data.model.CommentBlock;
import ui.data.model.HierBlock;
import ui.data.SelectionManager;
import ui.data.model.SystemModel;
import ui.frmwork.AppSettings;
import ui.views.BaseView;
import ui.views.ViewFrame;
import ui.views.ViewType2;

/**
 * The canvas of one hierarchy of a block design (the design's top, or the inside of a hierarchy
 * block): the diagram drawn from the model, its selection, highlight, zoom, comments and popup
 * menu, and the view settings (layers, colors, attributes) that the layers view edits.
 */
public class DesignPanel extends BaseView {

    /** Shortcut ids of the canvas actions. */
    public static final String ADD_IP_ACTION = "rsb_add_ip";
    public static final String CONNECTION_MODE_ACTION = "rsb_connection_mode";
    public static final String SEARCH_ACTION = "rsb_search";

    private final BlockDesignView owner;
    private final Cell hierarchy;
    private final BlockDiagramCanvas canvas;
    private final DesignLayout designLayout;
    private final AttributeStore attributeStore;
    private final DesignProperties properties;
    private final AutomationRunner automationRunner = new AutomationRunner();
    private final JCheckBox restoreCheck = new JCheckBox("Restore default view settings on open");
    private final JLabel overlay = new JLabel();
    private final AutomationBar automationBar;
    private final SystemModel.SystemChangeListener designChanged;
    private final ui.frmwork.event.EventListener2 selectionChanged;
    /** Set by cleanup; the automation bar's queued refreshes then do nothing. */
    private boolean closed;
    private final Set<SelectableObject> pinned = new LinkedHashSet<>();
    private final Map<String, Boolean> projectSettings = new HashMap<>();
    private final Map<String, Color> colors = new HashMap<>();
    private final Set<SelectableObject> marked = new LinkedHashSet<>();
    private boolean autoFit;
    private SelectableObject anchor;
    private Point lastClick = new Point(40, 40);
    private boolean busy;
    private boolean searchActive;

    /**
     * The design shown on the canvas as a selectable object (the hierarchy cell drawn here), with the
     * selection of the canvas as the menus and the automation bar read it. The automation bar puts
     * it first in the objects it asks the automation rules about.
     */
    public class DesignObject implements SelectableObject, ui.data.design.AutomationRules.Scope {
        @Override
        public String getName() {
            return hierarchy.getName();
        }

        @Override
        public String getSelectableName(Object on) {
            return hierarchy.getSelectableName(on);
        }

        @Override
        public ResourceBackedObject getObjectType() {
            return hierarchy.getObjectType();
        }

        @Override
        public String getTypeName() {
            return hierarchy.getTypeName();
        }

        @Override
        public String getInfo(boolean word) {
            return hierarchy.getInfo(word);
        }

        /** The hierarchy cell the canvas shows. */
        public Cell getCell() {
            return hierarchy;
        }

        @Override
        public Cell getScopeCell() {
            return hierarchy;
        }

        /** The selected design objects; with blocksFirst, blocks come before the other objects. */
        public ArrayList<SelectableObject> getSelection(boolean blocksFirst) {
            ArrayList<SelectableObject> all = new ArrayList<>(getSelectedObjects());
            if (blocksFirst) {
                all.sort((a, b) -> Boolean.compare(!(a instanceof BlockNode), !(b instanceof BlockNode)));
            }
            return all;
        }
    }

    /** The drawing of the canvas. */
    public class Editor {
        public Editor getCanvas() {
            return this;
        }

        /** Draws the diagram again from the model. */
        public void redraw() {
            canvas.rebuild();
        }

        public SystemModel getSystemModel() {
            return DesignPanel.this.getSystemModel();
        }

        /** The selection the canvas shows (the window's). */
        public SelectionManager getSelection() {
            return owner.getSelectionManager();
        }
    }

    /** Selection helpers of the canvas. */
    public class DesignSelection {
        public void select(java.util.Iterator<? extends SelectableObject> objects, Object source) {
            List<SelectableObject> l = new ArrayList<>();
            objects.forEachRemaining(l::add);
            canvas.select(l, false);
        }

        /** The selected objects of a type, added to the collection. */
        public void getSelected(ResourceBackedObject type, Collection<SelectableObject> out) {
            for (SelectableObject o : getSelectedObjects()) {
                if (o.getObjectType() == type) {
                    out.add(o);
                }
            }
        }

        public void update(Object source) {
            canvas.repaint();
        }
    }

    /** The view of the canvas that the comment dialogs read their selection from. */
    public class CanvasView {
        public DesignSelection getSelectionModel() {
            return new DesignSelection();
        }
    }

    /** The object the user clicked first in the current selection. */
    public class SelectionTracker {
        public SelectableObject getAnchorObject() {
            return anchor;
        }
    }

    /** Runs block or connection automation for the selection (one run at a time). */
    public class AutomationRunner {
        public boolean isBusy() {
            return busy;
        }

        /**
         * Opens the automation dialog for the selected objects: block automation when blocks is
         * true, connection automation otherwise.
         */
        public void run(Collection<SelectableObject> objects, boolean blocks, Window parent) {
            if (busy) {
                return;
            }
            busy = true;
            try {
                owner.runAutomation(new ArrayList<>(objects), blocks, parent);
            } finally {
                busy = false;
            }
        }
    }

    /** What the project allows (the layers view asks before offering hardened-block options). */
    public class ProjectInfo {
        public boolean supportsHardening() {
            return owner.getBlockDesign() != null && owner.getBlockDesign().isSystemDesign();
        }
    }

    /** The display settings of the canvas. */
    public class Settings {
        public boolean isSystemView() {
            return getProjectSetting("SYSTEM_VIEW", false);
        }
    }

    /** The canvas came to front: its design is the one in use. */
    @Override
    public void onActivated() {
        super.onActivated();
        BlockDesignViewFactory.inUse(owner);
    }

    public DesignPanel(BlockDesignView owner, Cell hierarchy) {
        super(ViewType2.SYSTEM_BUILDER, owner, hierarchy.isTop() ? "Diagram" : hierarchy.getFullName());
        this.owner = owner;
        this.hierarchy = hierarchy;
        SystemModel model = hierarchy.getModel();
        this.canvas = new BlockDiagramCanvas(model, hierarchy);
        this.designLayout = new DesignLayout(this);
        this.attributeStore = new AttributeStore(model);
        this.properties = new DesignProperties(model);
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
        overlay.setVisible(false);
        // above the canvas: the busy line, then the designer assistance bar (shown while automation is available)
        javax.swing.JPanel top = new javax.swing.JPanel(new BorderLayout());
        top.add(overlay, BorderLayout.NORTH);
        automationBar = new AutomationBar(this);
        top.add(automationBar, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        canvas.setSelectionManager(owner.getSelectionManager());
        selectionChanged = e -> {
            if (closed) {
                return;
            }
            if (autoFit && e.getId() == SelectionManager.SELECTION_CHANGED) {
                fitSelection();
            }
            if (e.getId() == SelectionManager.SELECTION_CHANGED) {
                automationBar.refresh(true);
            }
        };
        owner.getSelectionManager().addListener(selectionChanged);
        canvas.setOpenHierarchyHandler(block -> owner.getDiagramPanel().openView(block));
        canvas.setPopupHandler(this::showPopup);
        canvas.setBlockMovedHandler((block, at) -> AppController.getInstance()
                .execute("set_property LOCATION {" + (int) at.x + " " + (int) at.y + "} [get_bd_cells {"
                        + block.getFullName() + "}]"));
        SwingUtilities.invokeLater(canvas::fitGraphBounds);
        SwingUtilities.invokeLater(this::refreshAutomationBar);
        // a change of the design (also one made in the Tcl Console) evaluates the bar and the empty-design line again,
        // on the event thread, as a change may come from any thread
        designChanged = removed -> {
            if (!removed) {
                SwingUtilities.invokeLater(this::refreshAutomationBar);
            }
        };
        model.addListener(designChanged);
    }

    /**
     * Opens the canvas' view options (layers, colors, general settings: SystemBuilderLayersView) in a
     * window of its own next to the main window; a second call brings the same window to front.
     */
    public javax.swing.JDialog showLayersView() {
        if (layersWindow == null) {
            ViewFrame frame = new ViewFrame();
            frame.add(new SystemBuilderLayersView(frame, owner, this), BorderLayout.CENTER);
            layersWindow = new javax.swing.JDialog(getParentFrame(), "View Options - " + getTitle(), false);
            layersWindow.getContentPane().add(frame);
            layersWindow.setSize(420, 560);
            layersWindow.setLocationRelativeTo(this);
        }
        layersWindow.setVisible(true);
        layersWindow.toFront();
        return layersWindow;
    }

    private javax.swing.JDialog layersWindow;

    /** The designer assistance bar above the canvas. */
    public AutomationBar getAutomationBar() {
        return automationBar;
    }

    // ---- identity ----------------------------------------------------------------------------------

    /** The project the canvas' design belongs to (automation dialogs run their commands in it). */
    public ui.project.Project getOwner() {
        return owner.getProject();
    }

    /** The block design window of the canvas. */
    public BlockDesignView getView() {
        return owner;
    }

    /** The hierarchy shown. */
    public Cell getHierarchy() {
        return hierarchy;
    }

    public Cell getCell() {
        return hierarchy;
    }

    /** The cell the canvas shows (the same as getCurrentScope). */
    public Cell getScopeCell() {
        return getCurrentScope();
    }

    public Cell getCurrentScope() {
        return hierarchy;
    }

    public Cell getCurrentContainer() {
        return hierarchy;
    }

    public SystemModel getSystemModel() {
        return hierarchy.getModel();
    }

    public String getProjectName() {
        return owner.getProject() == null ? "" : owner.getProject().getName();
    }

    public BlockDiagramCanvas getCanvas() {
        return canvas;
    }

    public Editor getEditor() {
        return new Editor();
    }

    public CanvasView getDesignView() {
        return new CanvasView();
    }

    /** A color written as text ("#RRGGBB", "0xRRGGBB" or a number); null for "" or bad text. */
    public static Color parseColor(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Color.decode(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public DesignObject getDesignObject() {
        return new DesignObject();
    }

    public SelectionTracker getSelectionTracker() {
        return new SelectionTracker();
    }

    public AutomationRunner getAutomationRunner() {
        return automationRunner;
    }

    public ProjectInfo getProjectInfo() {
        return new ProjectInfo();
    }

    public Settings getSettings() {
        return new Settings();
    }

    public DesignLayout getDesignLayout() {
        return designLayout;
    }

    public AttributeStore getAttributeStore() {
        return attributeStore;
    }

    public DesignProperties getProperties() {
        return properties;
    }

    public JCheckBox getRestoreCheck() {
        return restoreCheck;
    }

    public Frame getParentFrame() {
        Window w = SwingUtilities.getWindowAncestor(this);
        return w instanceof Frame ? (Frame) w : JOptionPane.getRootFrame();
    }

    public Window getParentWindow() {
        Window w = SwingUtilities.getWindowAncestor(this);
        return w != null ? w : JOptionPane.getRootFrame();
    }

    /**
     * Places a side area (the window's panes: hierarchy, signals, board...) to the left of the
     * canvas; the design window's top canvas has it.
     */
    public void setSideArea(javax.swing.JComponent area) {
        remove(canvas);
        javax.swing.JSplitPane split = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, area, canvas);
        split.setResizeWeight(0.0);
        split.setDividerLocation(260);
        add(split, BorderLayout.CENTER);
        revalidate();
    }

    public void setEditable(boolean editable) {
        canvas.setEditable(editable);
    }

    public boolean isBusy() {
        return busy;
    }

    /** True when the hierarchy has no blocks and no ports. */
    public boolean isEmpty() {
        return hierarchy.getChildren().isEmpty() && hierarchy.getPortItems().isEmpty()
                && hierarchy.getBlockInstances().isEmpty();
    }

    // ---- selection, highlight, view ------------------------------------------------------------------

    public ArrayList<SelectableObject> getSelectedObjects() {
        return new ArrayList<>(canvas.getSelectedObjects());
    }

    /** True when an object of the selection is drawn on this canvas. */
    public boolean containsSelection() {
        for (SelectableObject o : owner.getSelectionManager().getSelection()) {
            if (canvas.getItem(o) != null) {
                return true;
            }
        }
        return false;
    }

    public void scrollToSelection() {
        canvas.fitObjects(owner.getSelectionManager().getSelection());
    }

    public void highlightObjects(Collection<SelectableObject> objects) {
        canvas.highlightObjects(objects);
    }

    public void clearHighlight() {
        canvas.clearHighlight();
        marked.clear();
    }

    /** Removes the highlight of some objects (the others stay highlighted). */
    public void unhighlight(Collection<? extends SelectableObject> objects) {
        List<SelectableObject> keep = canvas.getHighlightedObjects();
        keep.removeAll(objects);
        canvas.clearHighlight();
        canvas.highlightObjects(keep);
    }

    /** Marks objects: they stay highlighted and can be zoomed to. */
    public void mark(Collection<? extends SelectableObject> objects) {
        marked.addAll(objects);
        canvas.highlightObjects(objects);
    }

    public void unmark(Collection<? extends SelectableObject> objects) {
        List<SelectableObject> gone = new ArrayList<>(objects);
        marked.removeAll(gone);
        unhighlight(gone);
    }

    public List<SelectableObject> getMarkedObjects() {
        return new ArrayList<>(marked);
    }

    /** The objects with, for each net or connection among them, the pins it connects. */
    public List<SelectableObject> withConnectedEnds(Collection<? extends SelectableObject> objects) {
        List<SelectableObject> out = new ArrayList<>(objects);
        for (SelectableObject o : objects) {
            if (o instanceof ui.data.model.NetConnectionAutomation) {
                out.addAll(((ui.data.model.NetConnectionAutomation) o).getPins());
            } else if (o instanceof ui.data.model.InterfaceConnection) {
                out.addAll(((ui.data.model.InterfaceConnection) o).getEndpoints());
            }
        }
        return out;
    }

    /** Zoom to the selection whenever it changes. */
    public void setAutoFitSelection(boolean on) {
        autoFit = on;
        if (on) {
            fitSelection();
        }
    }

    public boolean isAutoFitSelection() {
        return autoFit;
    }

    public Float getZoom() {
        return (float) canvas.getZoom();
    }

    public void setZoom(Float zoom) {
        if (zoom != null) {
            canvas.setZoom(zoom);
        }
    }

    public void zoomIn() {
        canvas.setZoom(canvas.getZoom() * 1.25);
    }

    public void zoomOut() {
        canvas.setZoom(canvas.getZoom() / 1.25);
    }

    public void zoomFit() {
        canvas.fitGraphBounds();
    }

    public void fitSelection() {
        canvas.fitObjects(getSelectedObjects());
    }

    /** The top-left world point shown (the view origin). */
    public Point getOrigin() {
        PointD p = canvas.getViewPoint();
        return new Point((int) p.x, (int) p.y);
    }

    public void setOrigin(Point p) {
        if (p != null) {
            canvas.setViewPoint(new PointD(p.x, p.y));
        }
    }

    public Point getViewPosition() {
        return getOrigin();
    }

    public void setViewPosition(Point p) {
        setOrigin(p);
    }

    /** Shows or hides the hint line above the canvas (the designer assistance bar shows it for an empty design). */
    public void setOverlayVisible(boolean visible) {
        overlay.setText(visible ? "This design is empty. Right-click the canvas to add IP or a module." : "");
        overlay.setVisible(visible);
    }

    public void setSearchActive(boolean active) {
        searchActive = active;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    /** The objects the user pinned in place on this canvas. */
    public Collection<SelectableObject> getPinnedItems() {
        return new ArrayList<>(pinned);
    }

    public void setPinned(Collection<? extends SelectableObject> objects, boolean pin) {
        if (pin) {
            pinned.addAll(objects);
        } else {
            pinned.removeAll(objects);
        }
    }

    /**
     * Places objects at a point, the first one there and the others below it: blocks are moved
     * there; modules of the project's sources (add module) become module blocks of this hierarchy.
     */
    public void placeObjects(Point location, List<?> objects) {
        int y = location.y;
        for (Object o : objects) {
            BlockNode block = null;
            if (o instanceof ui.data.design.DesignModule) {
                String module = ((ui.data.design.DesignModule) o).getName();
                String name = hierarchy.generateUniqueName(module);
                String path = hierarchy.isTop() ? name : hierarchy.getPath() + "/" + name;
                if (AppController.getInstance().execute("create_bd_cell -type module -reference {" + module + "} {" + path
                        + "}") == 0) {
                    block = getSystemModel().findBlock(path);
                }
            } else if (o instanceof BlockNode) {
                block = (BlockNode) o;
            }
            if (block != null) {
                AppController.getInstance().execute("set_property LOCATION {" + location.x + " " + y + "} [get_bd_cells {"
                        + block.getFullName() + "}]");
                y += 120;
            }
        }
        canvas.rebuild();
    }

    // ---- refresh and settings ----------------------------------------------------------------------

    public void refreshDesign() {
        canvas.rebuild();
        automationBar.refresh(true);
    }

    public void refreshView() {
        canvas.repaint();
    }

    public void refreshLayers() {
        canvas.rebuild();
    }

    public boolean isNetsHidden() {
        return canvas.isNetsHidden();
    }

    /** Sets a layer (a net type, a connection type, an attribute) visible or not and redraws. */
    public void setLayerState(String layer, String value, boolean single) {
        projectSettings.put("LAYER:" + layer, Boolean.valueOf(value));
        if (layer.toLowerCase().contains("nets") && !single) {
            canvas.setNetsHidden(!Boolean.parseBoolean(value));
        } else {
            canvas.rebuild();
        }
    }

    public void setProjectSetting(String name, Boolean value) {
        projectSettings.put(name, value);
        canvas.repaint();
    }

    public boolean getProjectSetting(String name, boolean dflt) {
        Boolean b = projectSettings.get(name);
        return b == null ? dflt : b;
    }

    /** A design-level value of the layers view ("true"/"false" for its options), from the design. */
    public String getDesignValue(String design, String name) {
        Boolean b = projectSettings.get(name);
        return b == null ? getSystemModel().getProperty("GUI." + name) : String.valueOf(b);
    }

    public void setColor(AppSettings.ColorKey key, Color color) {
        colors.put(String.valueOf(key), color);
        canvas.repaint();
    }

    public Color getColor(String key) {
        return colors.get(key);
    }

    /** Back to the defaults of the chosen groups of settings. */
    public void resetSettings(boolean layers, boolean colorsToo, boolean general) {
        if (layers) {
            hierarchy.getVisibility().resetVisibility(getSystemModel());
            attributeStore.resetAttributes();
            canvas.setNetsHidden(false);
        }
        if (colorsToo) {
            colors.clear();
        }
        if (general) {
            projectSettings.clear();
        }
        canvas.rebuild();
    }

    // ---- popup ---------------------------------------------------------------------------------------

    private void showPopup(MouseEvent e, List<SelectableObject> selected) {
        lastClick = e.getPoint();
        anchor = selected.isEmpty() ? null : selected.get(0);
        JPopupMenu menu = new SystemBuilderMenus(owner, this, selected).createCanvasMenu(this);
        menu.show(canvas.getSurface(), e.getX(), e.getY());
    }

    /** The world point of the last popup click (where add-IP and comments go). */
    public Point getLastClickPoint() {
        PointD p = canvas.toWorldCoordinates(lastClick);
        return new Point((int) p.x, (int) p.y);
    }

    // ---- comments --------------------------------------------------------------------------------

    /** Adds a comment at the last click point (associated with the one selected object, if any). */
    public CommentBlock createComment(String text) {
        Point p = getLastClickPoint();
        CommentBlock c = CommentBlock.create(hierarchy, text, p.x, p.y);
        List<SelectableObject> sel = getSelectedObjects();
        if (sel.size() == 1 && sel.get(0) instanceof ui.data.model.Automation) {
            c.setAssociatedObject((ui.data.model.Automation) sel.get(0));
        }
        canvas.rebuild();
        return c;
    }

    /** The comments of this hierarchy. */
    public List<CommentBlock> getComments() {
        return CommentBlock.of(hierarchy);
    }

    // ---- export --------------------------------------------------------------------------------------

    /**
     * Writes the diagram as drawn (all of it, or the part in view) into a one-page PDF, the picture
     * fitted on a page of the orientation ("portrait" or landscape).
     */
    public void exportPdf(String file, String orientation, boolean all) {
        BufferedImage img = canvas.createImage(all ? canvas.getContentRect() : canvas.getViewport(), 1.0);
        int w = img.getWidth();
        int h = img.getHeight();
        java.io.ByteArrayOutputStream pixels = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = img.getRGB(x, y);
                    z.write(new byte[] {(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                }
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        boolean portrait = "portrait".equals(orientation);
        int pw = portrait ? 612 : 792;
        int ph = portrait ? 792 : 612;
        double s = Math.min((pw - 72.0) / w, (ph - 72.0) / h);
        String page = String.format(java.util.Locale.ROOT, "q %.2f 0 0 %.2f 36 %.2f cm /Im0 Do Q", w * s, h * s, ph - 36 - h * s);
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pw + " " + ph + "] /Contents 4 0 R /Resources << /XObject << /Im0 5 0 R >> >> >>",
            "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
            "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                + " /Filter /FlateDecode /Length " + pixels.size() + " >>\nstream\n"};
        java.io.ByteArrayOutputStream pdf = new java.io.ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder();
        pdf.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            pdf.writeBytes(((i + 1) + " 0 obj\n" + objects[i]).getBytes(StandardCharsets.ISO_8859_1));
            pdf.writeBytes(i == 4 ? pixels.toByteArray() : new byte[0]);
            pdf.writeBytes(((i == 4 ? "\nendstream" : "") + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int start = pdf.size();
        pdf.writeBytes(("xref\n0 6\n0000000000 65535 f \n" + xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + start
                + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        try {
            Files.write(new File(file).toPath(), pdf.toByteArray());
        } catch (IOException e) {
            AppController.getInstance().showMessage("Cannot write '" + file + "': " + e.getMessage());
        }
    }

    /** Writes the diagram as drawn into an SVG file that embeds a picture of it. */
    public void exportSvg(String file, String orientation, boolean all) {
        RectD r = all ? canvas.getContentRect() : canvas.getViewport();
        BufferedImage img = canvas.createImage(r, 1.0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
            String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\""
                    + img.getWidth() + "\" height=\"" + img.getHeight() + "\"><image width=\"" + img.getWidth()
                    + "\" height=\"" + img.getHeight() + "\" xlink:href=\"data:image/png;base64,"
                    + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/></svg>\n";
            Files.write(new File(file).toPath(), svg.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppController.getInstance().showMessage("Cannot write '" + file + "': " + e.getMessage());
        }
    }

    /** The hierarchy block that owns this canvas (null at the top). */
    public HierBlock getHierBlock() {
        return hierarchy.isTop() ? null : hierarchy.getOwnerBlock();
    }

    @Override
    public String getTitle() {
        return hierarchy.isTop() ? "Diagram" : hierarchy.getFullName();
    }

    /** Evaluates the automation bar again, unless the panel was closed before this queued call ran. */
    private void refreshAutomationBar() {
        if (!closed) {
            automationBar.refresh(true);
        }
    }

    @Override
    public void cleanup() {
        closed = true;
        if (layersWindow != null) {
            layersWindow.dispose();
            layersWindow = null;
        }
        automationBar.cleanup();
        hierarchy.getModel().removeListener(designChanged);
        owner.getSelectionManager().removeListener(selectionChanged);
        canvas.dispose();
        super.cleanup();
    }

    /** The transform from world to screen of the canvas (for placing popups). */
    AffineTransform worldToView() {
        double z = canvas.getZoom();
        PointD v = canvas.getViewPoint();
        AffineTransform t = AffineTransform.getScaleInstance(z, z);
        t.translate(-v.x, -v.y);
        return t;
    }

    /** A type test that tolerates the several enum types the menus pass. */
    static boolean isType(SelectableObject o, DesignObjectType type) {
        return o.getObjectType() == type;
    }
}
