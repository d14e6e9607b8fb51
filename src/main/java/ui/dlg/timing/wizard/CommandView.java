package ui.dlg.timing.wizard;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import ui.data.timing.constraint.TimingConstraint;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.views.DesignView;

/**
 * The "Tcl Command Preview" view of a wizard page: the constraints the page will write, whose
 * command text can be copied.
 */
public class CommandView extends JPanel {

    private final TclCommandPreviewDialog preview;

    public CommandView(DesignView designView, ConstraintsPanel owner) {
        super(new BorderLayout());
        setName("Tcl Command Preview");
        preview = new TclCommandPreviewDialog(designView, owner, PAResourceTtoZ.WizardViewerListPanel_COPY);
        add(SwingUtils.addToolBar(preview.getToolBar(), preview), BorderLayout.CENTER);
    }

    public TclCommandPreviewDialog getPreview() {
        return preview;
    }

    /** Shows the constraints, in their order. */
    public void setConstraints(List<TimingConstraint> constraints) {
        preview.setSuspended(true);
        preview.clearConstraints();
        for (TimingConstraint tc : constraints) {
            preview.addConstraint(tc);
        }
        preview.setSuspended(false);
    }
}
