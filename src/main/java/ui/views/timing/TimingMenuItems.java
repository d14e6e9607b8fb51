package ui.views.timing;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JPopupMenu;

import ui.AppController;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.views.ViewContext;

/**
 * The items the popups of timing tables share for the picked source/destination pair: select,
 * highlight and mark the two objects (through their Tcl commands, so that they are journaled), and
 * copy their names.
 */
public final class TimingMenuItems {

    private TimingMenuItems() {
    }

    /** "Select Source/Destination" items (disabled without a picked row). */
    public static void addSelectItems(JPopupMenu menu, ViewContext host, boolean emptySelection, TimingTableView view) {
        menu.add(commandItem("Select Source", "select_objects", 0, emptySelection, view));
        menu.add(commandItem("Select Destination", "select_objects", 1, emptySelection, view));
    }

    public static void addHighlightItems(JPopupMenu menu, ViewContext host, boolean emptySelection, TimingTableView view) {
        menu.add(commandItem("Highlight Source", "highlight_objects -color red", 0, emptySelection, view));
        menu.add(commandItem("Highlight Destination", "highlight_objects -color blue", 1, emptySelection, view));
    }

    public static void addMarkItems(JPopupMenu menu, ViewContext host, boolean emptySelection, TimingTableView view) {
        menu.add(commandItem("Mark Source", "mark_objects -color red", 0, emptySelection, view));
        menu.add(commandItem("Mark Destination", "mark_objects -color blue", 1, emptySelection, view));
    }

    /** "Copy Source/Destination": the Tcl expression of the object, to the clipboard. */
    public static void addCopyItems(JPopupMenu menu, ViewContext host, boolean emptySelection, TimingTableView view) {
        for (int i = 0; i < 2; i++) {
            final int index = i;
            ResourceMenuItem item = new ResourceMenuItem(i == 0 ? "Copy Source" : "Copy Destination", (HResource) null);
            item.addActionListener(e -> {
                String target = target(view, index);
                if (target != null) {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(target), null);
                }
            });
            item.setEnabled(!emptySelection);
            menu.add(item);
        }
    }

    /** The Tcl expression of the source (0) or destination (1) of the picked pair, or null. */
    static String target(TimingTableView view, int index) {
        String[] pair = view == null ? null : view.getSelectedPairs();
        return pair == null || pair.length <= index ? null : pair[index];
    }

    private static ResourceMenuItem commandItem(String text, final String command, final int index, boolean emptySelection,
        final TimingTableView view) {
        ResourceMenuItem item = new ResourceMenuItem(text, (HResource) null);
        item.addActionListener(e -> {
            String target = target(view, index);
            if (target != null) {
                AppController.getInstance().sendCommand(command + " " + target);
            }
        });
        item.setEnabled(!emptySelection);
        return item;
    }
}
