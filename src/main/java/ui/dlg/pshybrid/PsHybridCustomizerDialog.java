package ui.dlg.pshybrid;

import java.awt.Component;
import java.util.ArrayList;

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
