/*
 * Builds popup menu items for a selection that may mix object kinds: Copy and Clear Selection work
 * on the whole selection, while the lock items work only on its NocConnection members. Locking
 * reads and changes state through the QoS model of the context's NoC design, then fires a
 * selection change. Each item's enabled state is computed once, when the item is built.
 */
package ui.views.noc;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.data.noc.NocConnection;
import ui.data.noc.NocDesign;
import ui.data.noc.QosModel;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.views.ViewContext;

/**
 * The context menu items of NoC connections: copy the selected names, lock or unlock the selected
 * connections (a locked connection keeps its route in the next NoC compile) and clear the selection.
 */
class NocConnectionMenu {

    private final ViewContext context;
    private final List<SelectableObject> selected;
    private final List<NocConnection> connections = new ArrayList<NocConnection>();

    NocConnectionMenu(ViewContext context, List<SelectableObject> selected) {
        this.context = context;
        // A null selection becomes an empty list, so Copy and Clear Selection come out disabled
        // instead of failing.
        this.selected = selected == null ? new ArrayList<SelectableObject>() : selected;
        for (SelectableObject o : this.selected) {
            if (o instanceof NocConnection) {
                connections.add((NocConnection) o);
            }
        }
    }

    /** Copies the names of the selected objects, one per line. */
    JMenuItem getMainItem() {
        JMenuItem item = new ResourceMenuItem("Copy", (HResource) null);
        item.setEnabled(!selected.isEmpty());
        item.addActionListener(e -> {
            StringBuilder text = new StringBuilder();
            for (SelectableObject o : selected) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(o.getName());
            }
            // No clipboard owner is passed, so nothing is told when the contents are later
            // replaced.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
        });
        return item;
    }

    JMenuItem getLockItem() {
        return lockItem("Lock NoC Connections", true);
    }

    JMenuItem getUnlockItem() {
        return lockItem("Unlock NoC Connections", false);
    }

    /** Enabled when a selected connection is not yet in that state. */
    private JMenuItem lockItem(String title, final boolean lock) {
        JMenuItem item = new ResourceMenuItem(title, (HResource) null);
        final QosModel qos = getQosModel();
        boolean changes = false;
        for (NocConnection c : connections) {
            // Enabled when the QoS model exists and at least one connection differs from the
            // target state: locking two connections where one is already locked enables the item,
            // and the action then sets both.
            changes |= qos != null && qos.isLocked(c) != lock;
        }
        item.setEnabled(changes);
        item.addActionListener(e -> {
            for (NocConnection c : connections) {
                qos.setLocked(c, lock);
            }
            // Fired once, with this menu as source, after every connection has been set.
            context.getSelectionManager().fireSelectionChanged(this);
        });
        return item;
    }

    private QosModel getQosModel() {
        NocDesign design = context == null ? null : context.getNocDesign();
        return design == null ? null : design.getQosModel();
    }

    /** Clear Selection. */
    void addCommonItems(JPopupMenu menu) {
        JMenuItem clear = new ResourceMenuItem("Clear Selection", (HResource) null);
        clear.setEnabled(!selected.isEmpty());
        clear.addActionListener(e -> context.getSelectionManager().clearSelection(this));
        menu.add(clear);
    }
}
