package ui.dlg.timing.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraints.paths.cdc.PathTree;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.views.DesignView;

/**
 * Tools > Timing > Constraints Wizard: proposes timing constraints for the paths the engine found
 * in the open design (the clock domain crossings page), and writes the constraints of the paths
 * the user checks.
 */
public class ConstraintsWizard extends JDialog {

    public static final String TITLE = "Timing Constraints Wizard";

    /** Told when the user changes what a page will create. */
    public interface Listener {
        void pageChanged(ConstraintsPanel page);
    }

    private final DesignView designView;
    private PathTree pathTree;
    private ConstraintsPanel page;
    private final JButton finishButton = new JButton("Finish");
    private final Listener listener = new Listener() {
        @Override
        public void pageChanged(ConstraintsPanel changed) {
            finishButton.setEnabled(!changed.getConstraints().isEmpty());
        }
    };

    public ConstraintsWizard(Window owner, DesignView designView) {
        super(owner, TITLE, ModalityType.MODELESS);
        this.designView = designView;
        pathTree = PathTree.load(designView == null ? null : designView.getDesign());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());

        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(e -> refresh());
        finishButton.addActionListener(e -> finish());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(refresh);
        buttons.add(finishButton);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        showPage(createPage());

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                if (page != null) {
                    page.dispose();
                }
            }
        });
        setSize(SwingUtils.scale(1000), SwingUtils.scale(750));
        setLocationRelativeTo(owner);
    }

    /** The paths the engine proposes constraints for. */
    public PathTree getPathTree() {
        return pathTree;
    }

    public ConstraintsPanel getPage() {
        return page;
    }

    private ConstraintsPanel createPage() {
        return new CdcConstraintsDialog(this, listener, ConstraintType.SET_MAX_DELAY, designView);
    }

    private void showPage(ConstraintsPanel newPage) {
        if (page != null) {
            getContentPane().remove(page);
            page.dispose();
        }
        page = newPage;
        getContentPane().add(page, BorderLayout.CENTER);
        listener.pageChanged(page);
        revalidate();
        repaint();
    }

    /** Reads the paths from the engine again and shows them on a new page. */
    public void refresh() {
        pathTree = PathTree.load(designView == null ? null : designView.getDesign());
        showPage(createPage());
    }

    /**
     * Writes the constraints of the checked paths (after a confirmation when some of them are not
     * recommended) and closes the wizard. The commands that fail are listed and the wizard stays
     * open.
     */
    public boolean finish() {
        List<TimingConstraint> constraints = page.getConstraints();
        if (page instanceof CdcConstraintsDialog && ((CdcConstraintsDialog) page).hasNonRecommendedPaths()) {
            int answer = Dialogs.showConfirmDialog(this, CdcConstraintsDialog.NON_RECOMMENDED_NOTE + "\n\nCreate them anyway?",
                TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (answer != JOptionPane.YES_OPTION) {
                return false;
            }
        }
        List<String> failed = new ArrayList<String>();
        for (TimingConstraint tc : constraints) {
            if (!AppEnvironment.runCommand(tc.getCmdStr())) {
                failed.add(tc.getCmdStr());
            }
        }
        if (!failed.isEmpty()) {
            Dialogs.showError(this, "These constraints could not be created:\n" + String.join("\n", failed), TITLE,
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        dispose();
        return true;
    }
}
