package ui.dlg.pshybrid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCJModel;
import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons.DialogOption;
import ui.dlg.customize.core.pshybrid.item.PsHybridItem;
import ui.views.ViewContext;

/**
 * The customizer dialog of a PS/PSX hybrid core (the processing-system wizard): it hosts a
 * PsHybridPanel for the core's items. OK first lets the panel check its pages; the dialog closes
 * (and the panel writes the core's configuration) only when no page reports a problem. Cancel
 * closes without writing. Either way the panel stops listening to the model and to engine events.
 */
public class PsHybridCustomizerDialog extends BaseDialog {
    private final ViewContext context;
    private final HACGCJModel model;
    private final ArrayList<PsHybridItem> items;
    private final int cpm;
    private PsHybridPanel panel;

    public PsHybridCustomizerDialog(Object parent, ViewContext context, HACGCJModel model, ArrayList<PsHybridItem> items, int cpm) {
        super(parent, "Re-customize IP: " + model.getIPInst().getName(), DialogOption.OK_CANCEL_OPTION);
        this.context = context;
        this.model = model;
        this.items = items;
        this.cpm = cpm;
        model.setParentDialog(this);
        init();
        fitToScreen();
        // The pages settle their sizes once the events queued while building them have run.
        SwingUtilities.invokeLater(this::fitToScreen);
    }

    /**
     * Sizes the dialog to its content, tall enough for the whole page list (which is not
     * scrolled) and at most the screen's usable area, and centres it again.
     */
    private void fitToScreen() {
        pack();
        JList<?> pages = pageList(panel);
        int missing = pages == null ? 0 : Math.max(0, pages.getPreferredSize().height - pages.getHeight());
        Rectangle screen = getGraphicsConfiguration().getBounds();
        Insets in = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        setSize(Math.min(getWidth(), screen.width - in.left - in.right),
                Math.min(getHeight() + missing, screen.height - in.top - in.bottom));
        setLocationRelativeTo(getOwner());
    }

    private static JList<?> pageList(Component c) {
        if (c instanceof JList) {
            return (JList<?>) c;
        }
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            JList<?> l = pageList(k);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Override
    protected Component createContent() {
        panel = new PsHybridPanel(context, model, items, cpm);
        return panel;
    }

    public PsHybridPanel getPanel() {
        return panel;
    }

    @Override
    protected void okPressed() {
        if (panel.validateComponents()) {
            finish();
            super.okPressed();
        }
    }

    @Override
    protected void cancelPressed() {
        finish();
        super.cancelPressed();
    }

    private void finish() {
        panel.cleanup();
        model.removeListener(panel);
    }
}
