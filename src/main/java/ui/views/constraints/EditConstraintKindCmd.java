package ui.views.constraints;

import javax.swing.JOptionPane;

import ui.data.timing.constraints.model.XdcCommand;
import ui.data.timing.sdc.constraints.ConstraintsData;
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
            int answer = JOptionPane.showConfirmDialog(view.getFrameComponent(), pane, kind.getDisplayName(),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (answer == JOptionPane.OK_OPTION && panel.isModified() && !pane.apply()) {
                JOptionPane.showMessageDialog(view.getFrameComponent(), "A " + kind.getCommand() + " command failed; see the Tcl console.",
                        kind.getDisplayName(), JOptionPane.ERROR_MESSAGE);
            }
        } finally {
            panel.cleanup();
            pane.cleanup();
        }
    }
}
