package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import ui.data.SelectableObject;
import ui.data.model.AddressBlock;
import ui.data.model.AddressNameRegistry;
import ui.data.model.AddressPath;
import ui.data.model.AddressSegment;
import ui.data.model.BlockNode;
import ui.data.BoardComponentPart;
import ui.data.model.InterfaceConnection;
import ui.data.model.Net;
import ui.data.model.NetConnectionAutomation;
import ui.dialog.PropDialogBase;
import ui.dialog.PropertySet;

/**
 * The Properties window of a block design: the property pages of the object the popup's "Properties"
 * was chosen on (block, net, interface net, bundle net, address path / segment / block / space, board
 * component). One set of pages per object class is built and kept; OK applies the modified pages and
 * closes, Apply applies them, Cancel throws the edits away.
 */
public class ObjectPropertiesDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private static final Map<BlockDesignView, WeakReference<ObjectPropertiesDialog>> DIALOGS = new WeakHashMap<>();

    private final BlockDesignView view;
    private final Map<Class<?>, PropertySet> sets = new HashMap<>();
    private final JPanel content = new JPanel(new BorderLayout());
    private final JButton okButton = new JButton("OK");
    private final JButton applyButton = new JButton("Apply");
    private final JButton cancelButton = new JButton("Cancel");
    private PropertySet active;
    /** While the dialog is shown, a new primary selection that has pages is shown in it. */
    private final ui.frmwork.event.EventListener2 selectionFollower = this::selectionChanged;

    private ObjectPropertiesDialog(BlockDesignView view) {
        super(view.getFrame(), "Properties", false);
        this.view = view;
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        okButton.addActionListener(e -> {
            if (apply()) setVisible(false);
        });
        applyButton.addActionListener(e -> apply());
        cancelButton.addActionListener(e -> {
            revert();
            setVisible(false);
        });
        view.getSelectionManager().addSelectionListener(selectionFollower);
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(480, 420));
    }

    /** The pages that show an object of this kind; null when the design has none for it. */
    public static PropDialogBase createPages(BlockDesignView view, Object object) {
        java.awt.Component parent = view.getFrame();
        if (object instanceof BlockNode) return new BlockPropertiesPanel(view, parent);
        if (object instanceof NetConnectionAutomation) return new NetPropertiesPanel(view, parent);
        if (object instanceof InterfaceConnection) return new InterfaceNetPropertiesPanel(view, parent);
        if (object instanceof Net) return new NetPropertyPages(view, parent);
        if (object instanceof AddressPath) return new AddressPathPropPanel(view, parent);
        if (object instanceof AddressSegment) return new AddressSegmentPropPanel(view, parent);
        if (object instanceof AddressBlock) return new AddrBlockPropertiesDialog(view, parent);
        if (object instanceof AddressNameRegistry) return new BlockPropertiesPage(view, parent);
        if (object instanceof BoardComponentPart) return new ComponentPropertiesDialog(view, parent);
        return null;
    }

    /**
     * Opens the window's Properties dialog on its primary selection (the dialog is kept and brought
     * forward). False when nothing is selected or the object has no pages here.
     */
    public static boolean open(BlockDesignView view) {
        SelectableObject object = view.getSelectionManager().getPrimarySelection();
        if (object == null) return false;
        WeakReference<ObjectPropertiesDialog> ref = DIALOGS.get(view);
        ObjectPropertiesDialog dialog = ref == null ? null : ref.get();
        boolean created = dialog == null;
        if (created) dialog = new ObjectPropertiesDialog(view);
        if (!dialog.show(object)) {
            if (created) dialog.dispose();
            return false;
        }
        if (created) DIALOGS.put(view, new WeakReference<>(dialog));
        if (!dialog.isVisible()) {
            dialog.pack();
            dialog.setLocationRelativeTo(view.getFrame());
            dialog.setVisible(true);
        }
        dialog.toFront();
        return true;
    }

    /** Disposes the window's Properties dialog, if it has one (the window is closed). */
    static void close(BlockDesignView view) {
        WeakReference<ObjectPropertiesDialog> ref = DIALOGS.get(view);
        ObjectPropertiesDialog dialog = ref == null ? null : ref.get();
        if (dialog != null) dialog.dispose();
    }

    /** Shows an object in the pages of its class; false when there are none. */
    boolean show(SelectableObject object) {
        PropertySet set = sets.get(object.getClass());
        if (set == null) {
            PropDialogBase pages = createPages(view, object);
            if (pages == null) return false;
            set = new PropertySet(pages);
            sets.put(object.getClass(), set);
        }
        if (active != null && active != set) active.clear();
        active = set;
        set.setObject(object);
        content.removeAll();
        content.add(set.getPages(), BorderLayout.CENTER);
        boolean editable = !set.isViewOnly();
        okButton.setEnabled(true);
        applyButton.setEnabled(editable);
        setTitle(object.getTypeName() + " Properties: " + object.getName());
        content.revalidate();
        content.repaint();
        return true;
    }

    PropertySet getActiveSet() {
        return active;
    }

    /** Applies the modified pages and shows the object as it now is; false when a page refuses. */
    boolean apply() {
        if (active == null) return true;
        if (!active.validatePanels()) return false;
        for (int i = 0; i < active.getPanelCount(); i++) {
            if (active.isPanelModified(i)) active.applyPanel(i);
        }
        SelectableObject object = active.getObject();
        if (object != null) active.setObject(object);
        return true;
    }

    private void selectionChanged(ui.frmwork.event.Event2 event) {
        if (event.getId() == ui.data.SelectionManager.SELECTION_CHANGED && isVisible() && active != null
                && active.tracksSelection()) {
            SelectableObject primary = view.getSelectionManager().getPrimarySelection();
            if (primary != null && !primary.equals(active.getObject())) {
                show(primary);
            }
        }
    }

    @Override
    public void dispose() {
        view.getSelectionManager().removeSelectionListener(selectionFollower);
        DIALOGS.remove(view);
        super.dispose();
    }

    private void revert() {
        if (active == null) return;
        for (int i = 0; i < active.getPanelCount(); i++) {
            if (active.isPanelModified(i)) active.revertPanel(i);
        }
    }
}
