package ui.views.schematic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.Nlview;

import ui.data.ahier.HierAttr;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.ahier.Hierarchy;
import ui.data.ahier.HierarchyScope;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;

/**
 * The drawing area of a schematic: the renderer in a scroll pane, driven by the renderer's text
 * commands. It keeps the page shown, the display options (pages, hierarchy filter, cell
 * unbundling, pin hiding) and a log of the commands sent, and lets a paint handler draw on top of
 * the schematic.
 */
public class SchematicCanvas extends JPanel {

    /** Draws over the schematic after the renderer painted it. */
    public interface PaintHandler {
        void paint(Graphics g);
    }

    private static final Logger LOG = Logger.getLogger(SchematicCanvas.class);

    /** The canvas that showed a schematic last: the one write_schematic and read_schematic (engine.SchematicCommands) use. */
    private static java.lang.ref.WeakReference<SchematicCanvas> current = new java.lang.ref.WeakReference<SchematicCanvas>(null);

    /** The canvas write_schematic and read_schematic work on (the last one shown), null for none. */
    public static SchematicCanvas getCurrent() {
        return current.get();
    }

    protected final Nlview nlview;
    protected final PageControls pageControls;
    protected final int maxPages;
    protected final String logFunctionName;
    private final PaintHandler paintHandler;
    private final List<String> commandLog = new ArrayList<String>();
    private int updateDepth;
    private boolean showPending;
    private boolean splitIntoPages;
    private boolean hierarchyFilter;
    private boolean cellUnbundling;
    private boolean autohideHierarchyPins;
    private boolean autohidePrimitivePins;

    public SchematicCanvas(int width, int height, PageControls pageControls, int maxPages, String logFunctionName,
            PaintHandler paintHandler) {
        super(new BorderLayout());
        this.pageControls = pageControls;
        this.maxPages = maxPages;
        this.logFunctionName = logFunctionName;
        this.paintHandler = paintHandler;
        this.nlview = new Nlview() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (SchematicCanvas.this.paintHandler != null) {
                    SchematicCanvas.this.paintHandler.paint(g);
                }
            }
        };
        add(new JScrollPane(nlview), BorderLayout.CENTER);
        if (width > 0 && height > 0) {
            setPreferredSize(new Dimension(width, height));
        }
        applyColors();
        // the page split the schematic options keep (their Split into multiple pages row)
        splitIntoPages = AppSettings.getInstance().getBoolean("SCH_OPTION_Split_into_multiple_pages", true);
        property("splitpages " + (splitIntoPages ? 1 : 0));
    }

    /** The renderer's colour properties and the settings' schematic colours they take. */
    private static final Object[][] COLORS = { { "netcolor", ColorKey.SCHEM_NET }, { "cellcolor", ColorKey.SCHEM_INST_0 },
            { "fillcolor", ColorKey.SCHEM_FILL_0 }, { "portcolor", ColorKey.SCHEM_PORT }, { "textcolor", ColorKey.SCHEM_INSTANCE_TEXT },
            { "typecolor", ColorKey.SCHEM_CELL_TEXT }, { "porttextcolor", ColorKey.SCHEM_PORT_TEXT } };

    /** Gives the renderer the schematic colours the settings hold now (background and the COLORS). */
    private void applyColors() {
        AppSettings settings = AppSettings.getInstance();
        nlview.setBackground(settings.getColor(ColorKey.SCHEM_BACKGROUND));
        for (Object[] c : COLORS) {
            property(c[0] + " " + String.format("#%06X", settings.getColor((ColorKey) c[1]).getRGB() & 0xFFFFFF));
        }
    }

    /** Sets a renderer property ("NAME VALUE") that is no part of the schematic's model (not logged). */
    private void property(String nameValue) {
        try {
            nlview.command("property " + nameValue);
        } catch (NlviewArgListException e) {
            LOG.warn(logFunctionName + ": " + e.getMessage());
        }
    }

    /** The schematic panel (page controls) this canvas belongs to. */
    public PageControls getPageControls() {
        return pageControls;
    }

    public Nlview getNlview() {
        return nlview;
    }

    public String getLogFunctionName() {
        return logFunctionName;
    }

    public int getMaxPages() {
        return maxPages;
    }

    /** The commands sent so far, oldest first. */
    public List<String> getCommandLog() {
        return commandLog;
    }

    /**
     * Sends one command text to the renderer and gives its result; an error is logged and gives
     * "". While an update is open (beginUpdate), "show" is held back until endUpdate.
     */
    public String executeCommand(String command) {
        current = new java.lang.ref.WeakReference<SchematicCanvas>(this);
        if (updateDepth > 0 && command.trim().equals("show")) {
            showPending = true;
            return "";
        }
        commandLog.add(command);
        try {
            return nlview.command(command);
        } catch (NlviewArgListException e) {
            LOG.warn(logFunctionName + ": " + command + ": " + e.getMessage());
            return "";
        }
    }

    /**
     * Sends a command made of a name and up to five words (null words are left out); with quiet
     * false an error is also printed to the log's warning level, as for executeCommand.
     */
    public String executeCommand(String cmd, String a1, String a2, String a3, String a4, String a5, boolean quiet) {
        NlviewArgList args = new NlviewArgList();
        args.add(cmd);
        for (String a : new String[] { a1, a2, a3, a4, a5 }) {
            if (a != null) {
                args.add(a);
            }
        }
        if (quiet) {
            commandLog.add(args.toString());
            try {
                return nlview.command(args.toString());
            } catch (NlviewArgListException e) {
                return "";
            }
        }
        return executeCommand(args.toString());
    }

    /** The commands sent so far that describe the schematic's objects (load, attribute, property), since the last clear. */
    public List<String> getModelCommands() {
        List<String> out = new ArrayList<String>();
        for (String c : commandLog) {
            String t = c.trim();
            if (t.equals("clear")) {
                out.clear();
            } else if (t.startsWith("load ") || t.startsWith("attribute ") || (t.startsWith("property ") && t.split("\\s+").length > 2)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Sends a command whose result is not needed. */
    public void sendCommand(String command) {
        executeCommand(command);
    }

    /** Sends a command and brings the page controls up to date (for commands that redraw). */
    public void runCommand(String command) {
        executeCommand(command);
        if (pageControls != null && updateDepth == 0) {
            pageControls.refreshFields();
        }
    }

    /** Sends a query made of words and gives its result text. */
    public String query(String... words) {
        NlviewArgList args = new NlviewArgList();
        for (String w : words) {
            if (w != null) {
                args.add(w);
            }
        }
        return executeCommand(args.toString());
    }

    /** Holds back redraws until the matching endUpdate. */
    public void beginUpdate() {
        updateDepth++;
    }

    /** Ends an update; the last one runs a "show" that was held back. */
    public void endUpdate() {
        if (updateDepth > 0) {
            updateDepth--;
        }
        if (updateDepth == 0 && showPending) {
            showPending = false;
            runCommand("show");
        }
    }

    public int currentPage() {
        return nlview.getPage();
    }

    public int pageCount() {
        return nlview.getPageCount();
    }

    /** Shows a page (1..pageCount) and runs done on the event thread once it is shown. */
    public void showPage(int page, Runnable done) {
        if (page >= 1 && page <= pageCount()) {
            executeCommand("page " + page);
        }
        if (done != null) {
            SwingUtilities.invokeLater(done);
        }
    }

    /** Lays out the schematic again (layout) and shows it, fitting it to the view (fit). */
    public void redraw(boolean layout, boolean fit) {
        applyColors();
        if (layout) {
            executeCommand("show");
        }
        if (fit) {
            executeCommand("fullfit");
        }
        nlview.repaint();
        if (pageControls != null) {
            pageControls.refreshFields();
        }
    }

    /** The name of the database shown, the key under which display options are kept per design. */
    public String getCurrentDb() {
        return logFunctionName;
    }

    public void setSplitIntoPages(boolean split) {
        splitIntoPages = split;
        executeCommand("property splitpages " + (split ? 1 : 0));
        runCommand("show"); // laid out again on as many pages as it needs now
    }

    public boolean isSplitIntoPages() {
        return splitIntoPages;
    }

    /** With the filter on, hierarchy levels of primitives are not shown. */
    public void setHierarchyFilter(boolean filter) {
        hierarchyFilter = filter;
        executeCommand("ictrl layer hfilter " + (filter ? "on" : "off"));
    }

    public boolean isHierarchyFilter() {
        return hierarchyFilter;
    }

    public void setCellUnbundling(boolean unbundle) {
        cellUnbundling = unbundle;
        executeCommand("property unbundle " + (unbundle ? 1 : 0));
    }

    public boolean isCellUnbundling() {
        return cellUnbundling;
    }

    public void setAutohidePins(boolean ofHierarchy, boolean ofPrimitives) {
        autohideHierarchyPins = ofHierarchy;
        autohidePrimitivePins = ofPrimitives;
        executeCommand("property autohide_hier " + (ofHierarchy ? 1 : 0));
        executeCommand("property autohide_prim " + (ofPrimitives ? 1 : 0));
    }

    public boolean isAutohideHierarchyPins() {
        return autohideHierarchyPins;
    }

    public boolean isAutohidePrimitivePins() {
        return autohidePrimitivePins;
    }

    /** Shows every pin again (undoes the pin hiding). */
    public void resetPins() {
        executeCommand("ictrl clear");
    }

    private Hierarchy hierarchy;
    private HierarchyScope scope;
    private final Map<String, HierNet> loadedNets = new HashMap<String, HierNet>();

    /** What a window shows for this canvas. */
    public Component getDisplayComponent() {
        return this;
    }

    public Hierarchy currentHierarchy() {
        return hierarchy;
    }

    public HierarchyScope currentScope() {
        return scope;
    }

    protected boolean hasLoadedNets() {
        return !loadedNets.isEmpty();
    }

    /** The netlist net loaded under a renderer name, null for none. */
    protected HierNet loadedNet(String name) {
        return loadedNets.get(name);
    }

    /** The renderer's name of a netlist object: its hierarchical name relative to the scope. */
    public String objectName(Hierarchy hierarchy, HierarchyScope scope, HierNode2 node) {
        if (node == null) {
            return "";
        }
        String full = node instanceof HierNet && hierarchy != null ? hierarchy.getNetName((HierNet) node)
                : node instanceof HierInstance && hierarchy != null ? hierarchy.getInstanceName((HierInstance) node)
                : node.getHierarchicalName();
        String prefix = scope == null ? "" : scope.getPrefix();
        return !prefix.isEmpty() && full.startsWith(prefix) ? full.substring(prefix.length()) : full;
    }

    /**
     * Shows a scope of a hierarchy: its child cells, its nets with the pins they connect, and the
     * ports at the top.
     */
    public void load(Hierarchy hierarchy, HierarchyScope scope) {
        this.hierarchy = hierarchy;
        this.scope = scope;
        loadedNets.clear();
        beginUpdate();
        executeCommand("clear");
        List<HierInstance> cellsShown = scope != null && scope.getInstance() != null ? scope.getInstance().getChildren()
                : hierarchy.getTopInstances();
        for (HierInstance inst : cellsShown) {
            String name = objectName(hierarchy, scope, inst);
                        executeCommand("load", "cell", name, inst.getCellName(), null, null, false);
        }
        // the nets of the scope's instance; at the top, those of the design itself
        HierInstance owner = scope != null && scope.getInstance() != null ? scope.getInstance()
                : new HierInstance(hierarchy.getHandle());
        List<HierNet> nets = owner.getNets();
        for (HierNet net : nets) {
            processLoadedNet(net);
        }
        endUpdate();
        runCommand("show");
    }

    /** Shows cells selected elsewhere (at the top scope) and the design's nets that reach their pins. */
    public void loadCells(Hierarchy hierarchy, List<HierInstance> cells) {
        this.hierarchy = hierarchy;
        this.scope = null;
        loadedNets.clear();
        beginUpdate();
        executeCommand("clear");
        for (HierInstance inst : cells) {
            executeCommand("load", "cell", objectName(hierarchy, null, inst), inst.getCellName(), null, null, false);
        }
        for (HierNet net : new HierInstance(hierarchy.getHandle()).getNets()) {
            if (net.getTerminals().stream().anyMatch(t -> cells.contains(t.getInstance()))) {
                processLoadedNet(net);
            }
        }
        endUpdate();
        runCommand("show");
    }

    private void processLoadedNet(HierNet net) {
        String name = objectName(hierarchy, scope, net);
        loadedNets.put(name, net);
        NlviewArgList args = new NlviewArgList();
        args.add("load");
        args.add("net");
        args.add(name);
        for (HierAttr t : net.getTerminals()) {
            String end = objectName(hierarchy, scope, t);
            if (t.getKind() == HierNode2.Kind.PORT) {
                executeCommand("load", "port", end, null, null, null, true);
            }
            args.add(end);
        }
        executeCommand(args.toString());
    }

    /** Takes a net out of the interactive control: it is drawn as part of its group's net. */
    protected void processNet(HierNet net) {
        NlviewArgList args = new NlviewArgList();
        appendNetArgs(net, currentScope(), currentHierarchy(), args);
        executeCommand("ictrl", "remove", args.item(0), null, null, null, false);
    }

    /** Appends the renderer's object word for a net ("net NAME"). */
    protected void appendNetArgs(HierNet net, HierarchyScope scope, Hierarchy hierarchy, NlviewArgList args) {
        args.add("net " + objectName(hierarchy, scope, net));
    }
}
