/*
 * Each add method first calls separate, then appends its group of items. An item finds its target
 * only when it is chosen, by asking the popup menu that holds it for its invoker. The builder
 * keeps no state, so its add methods can be called in any order and on any number of menus.
 */
package ui.table.model;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;

import com.jidesoft.grid.TreeTable;

import ui.utils.table.grid.TableUtils2;

/**
 * Adds the common items to a context menu. Each item acts, when chosen, on the component the menu
 * was shown for (its invoker): a tree table or tree expands or collapses, a table, tree or list
 * selects all or nothing, the component's transfer handler copies, and a table exports as CSV
 * while any other component exports as a PNG image.
 */
public class ContextMenuBuilder
{
    /**
     * The target is the invoker of the popup the item sits in. An item whose parent is not a
     * JPopupMenu (a JMenu, say) gets null, and item then does nothing.
     */
    private static Component invokerOf(ActionEvent e)
    {
        Object source = e.getSource();
        if (source instanceof JMenuItem && ((JMenuItem) source).getParent() instanceof JPopupMenu)
            return ((JPopupMenu) ((JMenuItem) source).getParent()).getInvoker();
        return null;
    }

    private static JMenuItem item(String text, java.util.function.Consumer<Component> action)
    {
        JMenuItem item = new JMenuItem(text);
        item.setName(text);
        item.addActionListener(e ->
        {
            Component invoker = invokerOf(e);
            if (invoker != null)
                action.accept(invoker);
        });
        return item;
    }

    private static void separate(JPopupMenu menu)
    {
        // A separator goes only between groups: never at the top of an empty menu, and never right
        // after another separator.
        if (menu.getComponentCount() > 0 && !(menu.getComponent(menu.getComponentCount() - 1) instanceof JPopupMenu.Separator))
            menu.addSeparator();
    }

    public void addExpandItems(JPopupMenu menu)
    {
        separate(menu);
        menu.add(item("Expand All", c ->
        {
            if (c instanceof TreeTable)
                ((TreeTable) c).expandAll();
            else if (c instanceof JTree)
            {
                JTree tree = (JTree) c;
                // Expanding row r inserts its children just below it, and getRowCount is read
                // again on each pass, so the loop also reaches and expands them. Example: a root
                // with two folded children starts with 3 rows and ends with every descendant
                // shown.
                for (int r = 0; r < tree.getRowCount(); r++)
                    tree.expandRow(r);
            }
        }));
        menu.add(item("Collapse All", c ->
        {
            if (c instanceof TreeTable)
                ((TreeTable) c).collapseAll();
            else if (c instanceof JTree)
            {
                JTree tree = (JTree) c;
                // The loop goes from the last row up because collapsing row r removes only rows
                // below it, which were already visited. The rows not yet visited keep their
                // indexes.
                for (int r = tree.getRowCount() - 1; r >= 0; r--)
                    tree.collapseRow(r);
            }
        }));
    }

    public void addSelectionItems(JPopupMenu menu)
    {
        separate(menu);
        menu.add(item("Select All", c ->
        {
            if (c instanceof JTable)
                ((JTable) c).selectAll();
            else if (c instanceof JTree)
                ((JTree) c).setSelectionInterval(0, ((JTree) c).getRowCount() - 1);
            else if (c instanceof JList)
                ((JList<?>) c).setSelectionInterval(0, ((JList<?>) c).getModel().getSize() - 1);
            else
                runAction(c, "selectAll");
        }));
        menu.add(item("Clear Selection", c ->
        {
            if (c instanceof JTable)
                ((JTable) c).clearSelection();
            else if (c instanceof JTree)
                ((JTree) c).clearSelection();
            else if (c instanceof JList)
                ((JList<?>) c).clearSelection();
            else
                runAction(c, "clearSelection");
        }));
    }

    public void addSelectItems(JPopupMenu menu)
    {
        // Gives the same two items as addSelectionItems.
        addSelectionItems(menu);
    }

    /** Runs an action of the component's action map, if it has one by that name. */
    private static void runAction(Component c, String name)
    {
        if (!(c instanceof JComponent))
            return;
        Action action = ((JComponent) c).getActionMap().get(name);
        // A missing or disabled action is skipped without an error.
        if (action != null && action.isEnabled())
            action.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, name));
    }

    public void addCopyItems(JPopupMenu menu)
    {
        separate(menu);
        menu.add(item("Copy", c ->
        {
            // The shared copy action finds its component from the event source, so the invoker is
            // passed as that source. A component with no transfer handler copies nothing.
            if (c instanceof JComponent && ((JComponent) c).getTransferHandler() != null)
                TransferHandler.getCopyAction().actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "copy"));
        }));
    }

    public void addExportItems(JPopupMenu menu)
    {
        separate(menu);
        menu.add(item("Export...", c ->
        {
            JFileChooser chooser = new JFileChooser();
            // Any JTable, including subclasses, takes the CSV path. Every other component is
            // written as a PNG image.
            boolean table = c instanceof JTable;
            chooser.setSelectedFile(new File(table ? "table.csv" : "view.png"));
            // Cancelling the dialog, or closing it with an error, leaves without writing anything.
            if (chooser.showSaveDialog(c) != JFileChooser.APPROVE_OPTION)
                return;
            File file = chooser.getSelectedFile();
            try
            {
                if (table)
                    TableUtils2.exportCsv((JTable) c, file);
                else
                    exportImage(c, file);
            }
            catch (IOException ex)
            {
                // Only an IOException is caught. It is shown to the user with the file path and
                // does not propagate.
                JOptionPane.showMessageDialog(c, "Could not write " + file + ": " + ex.getMessage(), "Export",
                    JOptionPane.ERROR_MESSAGE);
            }
        }));
    }

    /** Writes the component as it is painted now as a PNG image. */
    static void exportImage(Component c, File file) throws IOException
    {
        // BufferedImage rejects a zero width or height, so a component not yet laid out (0×0)
        // gives a 1×1 image instead.
        BufferedImage image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try
        {
            // The graphics context is disposed even if paint throws, and the file is written only
            // after painting has finished.
            c.paint(g);
        }
        finally
        {
            g.dispose();
        }
        ImageIO.write(image, "png", file);
    }
}
