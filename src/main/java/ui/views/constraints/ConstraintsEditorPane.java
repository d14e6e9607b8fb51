package ui.views.constraints;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ui.AppController;
import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.views.DesignView;

/**
 * The timing constraints editor: one tab per constraint kind (a ConstraintTablePanel), all
 * editing the same constraints of a design. Apply sends the commands of the new and changed
 * constraints to the design.
 */
public class ConstraintsEditorPane extends JPanel {

    private final DesignView designView;
    private final ConstraintsData constraintsData;
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<ConstraintTablePanel> panels = new ArrayList<ConstraintTablePanel>();

    public ConstraintsEditorPane(DesignView designView, ConstraintsData constraintsData) {
        super(new BorderLayout());
        this.designView = designView;
        this.constraintsData = constraintsData;
        add(tabs, BorderLayout.CENTER);
    }

    public DesignView getDesignView() {
        return designView;
    }

    public ConstraintsData getConstraintsData() {
        return constraintsData;
    }

    /** Adds the table of one constraint kind as a tab named by the kind. */
    public void addTablePanel(ConstraintTablePanel panel) {
        panels.add(panel);
        tabs.addTab(panel.getModel().getConstraintType().getDisplayName(), panel);
    }

    public List<ConstraintTablePanel> getTablePanels() {
        return panels;
    }

    /** Shows the tab of a panel. */
    public void showPanel(ConstraintTablePanel panel) {
        tabs.setSelectedComponent(panel);
    }

    public boolean isModified() {
        return constraintsData.isModified();
    }

    /**
     * Sends the commands of the new and changed constraints, one at a time; stops at the first
     * that fails and gives false. On success the constraints are unchanged again.
     */
    public boolean apply() {
        for (ConstraintDefinition row : constraintsData.getAllConstraints()) {
            if (row.getState() == ConstraintState.NEW || row.getState() == ConstraintState.MODIFIED) {
                if (AppController.getInstance().sendCommand(row.getCmdStr()) != 0) {
                    return false;
                }
            }
        }
        constraintsData.clearModified();
        for (ConstraintTablePanel p : panels) {
            p.reload();
        }
        return true;
    }

    /** Releases the tables. */
    public void cleanup() {
        for (ConstraintTablePanel p : panels) {
            p.cleanup();
        }
        panels.clear();
        tabs.removeAll();
    }
}
