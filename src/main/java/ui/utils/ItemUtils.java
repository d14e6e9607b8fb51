package ui.utils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import engine.Engine;
import engine.EngineObject;
import ui.frmwork.EventManager;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.xhub.XHub;
import ui.frmwork.xhub.XItem;
import ui.frmwork.xhub.XItemState;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/**
 * The items of a store hub by install state, and installing/uninstalling them. The store is local
 * (engine.StoreFolder): installing records the item's revision as installed and, for the board hub,
 * adds the board to the board repository (an engine object of kind "board" with the item's properties).
 */
public class ItemUtils {

    /** The name of the example-design hub. */
    public static final String EXAMPLE_DESIGN = "example_designs";

    private ItemUtils() {
    }

    public static List<XItem> getAllItems(XHub hub) {
        return new ArrayList<>(hub.getItems());
    }

    public static List<XItem> getInstalledItems(XHub hub) {
        List<XItem> out = new ArrayList<>();
        for (XItem i : hub.getItems()) {
            if (isInstalled(i)) {
                out.add(i);
            }
        }
        return out;
    }

    public static List<XItem> getUpdateItems(XHub hub) {
        List<XItem> out = new ArrayList<>();
        for (XItem i : hub.getItems()) {
            if (needsUpdate(i)) {
                out.add(i);
            }
        }
        return out;
    }

    public static List<XItem> getNotInstalledItems(XHub hub) {
        List<XItem> out = new ArrayList<>();
        for (XItem i : hub.getItems()) {
            if (!isInstalled(i)) {
                out.add(i);
            }
        }
        return out;
    }

    public static boolean isInstalled(XItem item) {
        return !item.getInstalledVersion().isEmpty();
    }

    /** Installed, and the hub offers a newer revision. */
    public static boolean needsUpdate(XItem item) {
        return item.getState() == XItemState.UPDATE_AVAILABLE;
    }

    /** Installs (or updates) the items this release can install, then tells the views. */
    public static void install(ViewContainer container, List<XItem> items) {
        for (XItem item : items) {
            if (item.getState() == XItemState.NOT_INSTALLED || item.getState() == XItemState.INSTALLED) {
                continue;
            }
            boolean update = isInstalled(item);
            EngineObject o = item.getEngineObject();
            engine.StoreFolder.setInstalled(o, item.getRevision());
            if (o.parent != null && Catalogs.BOARD_CATALOG.equals(o.parent.name)) {
                EngineObject board = Engine.find("board", item.getName());
                if (board == null) {
                    board = Engine.create("board", item.getName(), null);
                }
                for (String key : new String[] {"vendor", "board_name", "display_name", "revision", "part", "image"}) {
                    if (o.get(key) != null) {
                        board.set(key, o.get(key));
                    }
                }
            }
            fire(update ? TclEventType.XHUB_XITEM_UPDATE : TclEventType.XHUB_XITEM_INSTALL, item);
        }
    }

    /**
     * After a confirmation naming the items ("Uninstall 2 boards?"), uninstalls the installed ones
     * and, for boards, removes them from the board repository.
     */
    public static void uninstall(ViewContainer container, List<XItem> items, String targetName, String targetLabel) {
        List<XItem> installed = new ArrayList<>();
        for (XItem item : items) {
            if (isInstalled(item) && item.getState() != XItemState.NOT_INSTALLED) {
                installed.add(item);
            }
        }
        if (installed.isEmpty()) {
            return;
        }
        String what = installed.size() == 1 ? targetName + " '" + installed.get(0).getDisplayName() + "'"
                : installed.size() + " " + targetName + "s";
        Object parent = container == null ? null : container.getFrame();
        if (Dialogs.showConfirmDialog(parent, "Uninstall " + what + "?", "Uninstall " + targetLabel,
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        for (XItem item : installed) {
            EngineObject o = item.getEngineObject();
            engine.StoreFolder.setInstalled(o, null);
            if (o.parent != null && Catalogs.BOARD_CATALOG.equals(o.parent.name)) {
                EngineObject board = Engine.find("board", item.getName());
                if (board != null) {
                    Engine.release(board.handle());
                }
            }
            fire(TclEventType.XHUB_XITEM_UNINSTALL, item);
        }
    }

    private static void fire(TclEventType type, XItem item) {
        EventManager.getEventManager().fireTclEvent(
                new TclEvent(type, TclEvent.Phase.POST, item, new long[0], new String[] {item.getName()},
                java.util.EnumSet.of(TclEvent.Flag.COMPLETED)));
    }
}
