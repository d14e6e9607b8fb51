package aie.compile.solution.view;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.aie.events.SourceLocator;
import ui.aie.graph.AieStreamNet;
import ui.aie.graph.Channel;
import ui.aie.graph.CounterEvent;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.Location;
import ui.aie.graph.SolutionGraph;
import ui.aie.graph.view.AieGraphContext;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.AppContext;
import ui.menu.SelectionMenuBuilder;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * The context menu items the AIE tables and graph share, over one solution graph and the current
 * selection of the window: select the kernels, ports or buffers of the selected tiles, select what a
 * stall or channel is connected to, copy or export the selection, unselect and unhighlight, and
 * open the source of a program counter or a status file line.
 */
public class AieContextMenu
{
    private final SolutionGraph graph;

    public AieContextMenu(SolutionGraph graph)
    {
        this.graph = graph;
    }

    // ---- selection of the window ----

    private static ViewContext view()
    {
        try
        {
            return AppContext.getViewContext();
        }
        catch (RuntimeException e)
        {
            return null; // no window (batch, tests)
        }
    }

    private static SelectionManager selectionManager()
    {
        ViewContext view = view();
        return view != null ? view.getSelectionManager() : null;
    }

    private static List<SelectableObject> currentSelection()
    {
        SelectionManager manager = selectionManager();
        return manager != null ? manager.getSelection() : Collections.<SelectableObject>emptyList();
    }

    private static void select(Collection<? extends SelectableObject> objects)
    {
        SelectionManager manager = selectionManager();
        if (manager == null || objects.isEmpty()) return;
        manager.clearSelection();
        manager.select(objects, AieContextMenu.class);
    }

    private SelectionMenuBuilder builder()
    {
        ViewContext view = view();
        return view != null ? new SelectionMenuBuilder(view, currentSelection()) : null;
    }

    // ---- select related objects ----

    /**
     * The objects of a type that go with the given ones: the objects of that type themselves, and
     * for a tile the kernels and buffers placed on it.
     */
    List<SelectableObject> collectOfType(Collection<? extends SelectableObject> objects, ResourceBackedObject type)
    {
        LinkedHashSet<SelectableObject> result = new LinkedHashSet<>();
        for (SelectableObject o : objects)
        {
            if (o == null) continue;
            if (o.getObjectType() == type) result.add(o);
            if (graph != null && o instanceof Location)
            {
                Location tile = (Location) o;
                for (SelectableObject n : graph.getAllNodesAt(tile.getColumn(), tile.getRow()))
                    if (n.getObjectType() == type) result.add(n);
                for (SelectableObject b : graph.getBuffersAt(tile.getColumn(), tile.getRow()))
                    if (b.getObjectType() == type) result.add(b);
            }
        }
        return new ArrayList<>(result);
    }

    /** "Select <type>": selects the objects of the type that go with the selection. */
    public JMenuItem createItem(final ResourceBackedObject type)
    {
        final List<SelectableObject> found = collectOfType(currentSelection(), type);
        JMenuItem item = new JMenuItem("Select " + type.getName());
        item.setEnabled(!found.isEmpty());
        item.addActionListener(e -> select(found));
        return item;
    }

    public JMenuItem createShowItem(ResourceBackedObject type)
    {
        return createItem(type);
    }

    /** What a selected object is connected to: a stall's linked objects, an edge's net. */
    List<SelectableObject> collectConnected(Collection<? extends SelectableObject> objects)
    {
        LinkedHashSet<SelectableObject> result = new LinkedHashSet<>();
        if (graph == null) return new ArrayList<>(result);
        for (SelectableObject o : objects)
        {
            if (o instanceof CounterEvent) result.addAll(((CounterEvent) o).getConnectedElements(graph));
            else if (o instanceof EdgeItem)
            {
                AieStreamNet net = graph.findNetByEdge((EdgeItem) o);
                if (net != null) result.add(net);
            }
        }
        return new ArrayList<>(result);
    }

    /** "Select Connected": selects what the selected stalls and channels are connected to. */
    public JMenuItem createNavigateItem()
    {
        final List<SelectableObject> found = collectConnected(currentSelection());
        JMenuItem item = new JMenuItem("Select Connected");
        item.setEnabled(!found.isEmpty());
        item.addActionListener(e -> select(found));
        return item;
    }

    // ---- copy / export ----

    /** The names of the objects, one a line. */
    static String namesOf(Collection<? extends SelectableObject> objects)
    {
        StringBuilder text = new StringBuilder();
        for (SelectableObject o : objects)
        {
            if (text.length() > 0) text.append('\n');
            text.append(o.getName());
        }
        return text.toString();
    }

    public JMenuItem createCopyItem()
    {
        final List<SelectableObject> selection = currentSelection();
        JMenuItem item = new JMenuItem("Copy");
        item.setEnabled(!selection.isEmpty());
        item.addActionListener(e -> Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new StringSelection(namesOf(selection)), null));
        return item;
    }

    /** Writes the selection as CSV lines "name,type". */
    static void exportTo(File file, Collection<? extends SelectableObject> objects) throws IOException
    {
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name()))
        {
            out.println("Name,Type");
            for (SelectableObject o : objects)
                out.println(csv(o.getName()) + "," + csv(o.getTypeName()));
        }
    }

    private static String csv(String value)
    {
        if (value == null) return "";
        return value.contains(",") || value.contains("\"") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }

    public JMenuItem createExportItem()
    {
        final List<SelectableObject> selection = currentSelection();
        JMenuItem item = new JMenuItem("Export to Spreadsheet...");
        item.setEnabled(!selection.isEmpty());
        item.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setSelectedFile(new File("aie_selection.csv"));
            if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) return;
            try
            {
                exportTo(chooser.getSelectedFile(), selection);
            }
            catch (IOException ex)
            {
                Dialogs.showError(null, "Could not write " + chooser.getSelectedFile() + ": " + ex.getMessage(),
                        "Export", JOptionPane.ERROR_MESSAGE);
            }
        });
        return item;
    }

    // ---- unselect / unhighlight ----

    public JMenuItem unselectAllItem()
    {
        JMenuItem item = new JMenuItem("Unselect All");
        item.setEnabled(!currentSelection().isEmpty());
        item.addActionListener(e -> {
            SelectionManager manager = selectionManager();
            if (manager != null) manager.clearSelection();
        });
        return item;
    }

    public JMenuItem getUnselectItem()
    {
        SelectionMenuBuilder builder = builder();
        return builder != null ? builder.createUnselectItem() : unselectAllItem();
    }

    public JMenuItem createUnhighlightSelectionItem()
    {
        SelectionMenuBuilder builder = builder();
        if (builder != null) return builder.createUnhighlightSelectionItem();
        JMenuItem item = new JMenuItem("Unhighlight Selection");
        item.setEnabled(false);
        return item;
    }

    public JMenuItem createUnhighlightAllItem()
    {
        SelectionMenuBuilder builder = builder();
        if (builder != null) return builder.createUnhighlightAllItem();
        JMenuItem item = new JMenuItem("Unhighlight All");
        item.setEnabled(false);
        return item;
    }

    public JMenuItem getUnhighlightSelectionItem()
    {
        return createUnhighlightSelectionItem();
    }

    public JMenuItem getUnhighlightAllItem()
    {
        return createUnhighlightAllItem();
    }

    // ---- graph view menu ----

    public void addSelectionItems(JPopupMenu menu)
    {
        menu.add(getUnselectItem());
        menu.add(unselectAllItem());
    }

    public void addNavigationItems(JPopupMenu menu)
    {
        menu.addSeparator();
        menu.add(createNavigateItem());
    }

    public void addViewItems(JPopupMenu menu)
    {
        menu.addSeparator();
        menu.add(createUnhighlightSelectionItem());
        menu.add(createUnhighlightAllItem());
    }

    /** "Fit to Graph" for the graph view of the context. */
    public void addContextItems(final AieGraphContext context, JPopupMenu menu)
    {
        JMenuItem fit = new JMenuItem("Fit to Graph");
        fit.setEnabled(context != null && context.getView() != null);
        fit.addActionListener(e -> {
            if (context.getView() != null) context.getView().fitContent();
        });
        menu.add(fit);
    }

    // ---- sources ----

    /**
     * Opens the source line of a program counter (decimal, or hex with 0x) of a tile. Without a source for
     * it, a message says so.
     */
    public void showLocationDialog(Component parent, String pc, int column, int row)
    {
        Pair2<String, Integer> source = null;
        try
        {
            if (graph != null) source = new SourceLocator(graph).locateSource(Integer.decode(pc.trim()), column, row);
        }
        catch (NumberFormatException e)
        {
            source = null;
        }
        if (source == null)
        {
            Dialogs.showMessage(parent, "No source line found for PC " + pc + " of tile (" + column + ", " + row + ").",
                    "Source Location", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        AppContext.openFile(parent, new File(source.getFirst()), source.getSecond() == null ? 0 : source.getSecond());
    }

    public void showSource(Component parent, String pc, int column, int row)
    {
        showLocationDialog(parent, pc, column, row);
    }

    public void show(Component parent, String pc, int column, int row)
    {
        showLocationDialog(parent, pc, column, row);
    }

    /** Opens "path:line" (or a path) in the editor at that line. */
    public void openSourceAt(Component parent, String path)
    {
        int line = 0;
        String file = path;
        int colon = path.lastIndexOf(':');
        if (colon > 0)
        {
            try
            {
                line = Integer.parseInt(path.substring(colon + 1));
                file = path.substring(0, colon);
            }
            catch (NumberFormatException e)
            {
                line = 0;
            }
        }
        AppContext.openFile(parent, new File(file), line);
    }

    /**
     * A link of the graph view: the name of a net or kernel of the graph selects it; anything else
     * is a file ("path[:line]") and is opened.
     */
    public static void openLink(SolutionGraph graph, String link, AieGraphContext context)
    {
        if (link == null || link.isEmpty()) return;
        AieStreamNet net = graph.findNet(link);
        if (net != null)
        {
            select(Collections.singletonList(net));
            return;
        }
        Channel node = graph.findLabeledNode(link);
        if (node != null)
        {
            select(Collections.singletonList(node));
            return;
        }
        new AieContextMenu(graph).openSourceAt(context, link);
    }
}
