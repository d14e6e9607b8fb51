package ui.views.constraints;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.AppController;
import ui.data.timing.constraints.model.XdcCommand;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * The XDC commands of the open design (Set Input Jitter..., Set Max Fanout...): a constraints
 * editor with the table of that one kind. OK sends the set_* commands of the rows added or
 * changed in the table.
 */
public class EditConstraintKindCmd extends DesignViewCommandHandler {

    private final XdcCommand kind;

    /** kind: the name of an XdcCommand constant, e.g. "SET_INPUT_JITTER". */
    public EditConstraintKindCmd(DesignView view, String kind) {
        super(view);
        this.kind = XdcCommand.valueOf(kind);
    }

    @Override
    public String getHandlerName() {
        return "EditConstraint " + kind.getCommand();
    }

    @Override
    protected void run() {
        ConstraintsEditorPane pane = new ConstraintsEditorPane(view, new ConstraintsData());
        TimingEditPanel panel = new TimingEditPanel(new ConstraintEditorContext(new ConstraintEditorModel(pane)), kind);
        pane.addTablePanel(panel.getTablePanel());
        try {
            BaseDialog dialog = new BaseDialog(view.getFrameComponent(), kind.getDisplayName()) {
                @Override
                protected Component createContentPanel() {
                    FormPanel form = new FormPanel(false);
                    form.addCentered(pane);
                    return form;
                }
            };
            dialog.initDialog();
            dialog.showDialog();
            if (dialog.isConfirmed() && panel.isModified() && !pane.apply()) {
                Dialogs.showMessage(view.getFrameComponent(), "A " + kind.getCommand() + " command failed: "
                        + AppController.getInstance().getResult(), kind.getDisplayName(), JOptionPane.ERROR_MESSAGE);
            }
        } finally {
            panel.cleanup();
            pane.cleanup();
        }
    }
}
