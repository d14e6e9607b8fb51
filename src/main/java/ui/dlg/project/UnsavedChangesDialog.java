package ui.dlg.project;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.ProjectView;
import ui.dialog.BaseDialog2;
import ui.dialog.DialogButtons;
import ui.h.l.project.SaveProjectAsDialog;
import ui.resource.PAResourceAtoD;
import ui.utils.AppEnvironment;
import ui.utils.swing.toggle.DialogButton;

/**
 * Yes/No/Cancel prompt for unsaved constraint changes when no project is open. Yes opens Save
 * Project As; the wording depends on the close action.
 */
public class UnsavedChangesDialog extends BaseDialog2
{
    public enum CloseAction {
    	/**
    	 * Close Action of "Close Design"
    	 */
        CLOSE_DESIGN,
        /**
         * Close Action of "Exit App".
         */
        EXIT_APP;

        /**
         * Get the enum based on a String value
         * @param action String of closeAction
         * @return CLOSE_DESIGN or EXIT_APP
         */
        public static CloseAction fromName(String action) {
            // The name must match a constant exactly, e.g. "EXIT_APP". Unknown names throw
            // IllegalArgumentException and null throws NullPointerException.
            return Enum.valueOf(CloseAction.class, action);
        }
    }

    private static final String DIALOG_TITLE = "Unsaved Changes";

    private ProjectView project;
    private CloseAction closeAction;

    /**
     * Creates a dialog to inform user about changes
     * for designs that don't have a project.
     * @param viewCtx
     */
    public UnsavedChangesDialog(ProjectView viewCtx) {
        this(viewCtx, CloseAction.CLOSE_DESIGN);
    }

    public UnsavedChangesDialog(final ProjectView viewCtx,
                                             CloseAction action) {
        super(viewCtx.getParentFrame(), JOptionPane.QUESTION_MESSAGE, DialogButtons.DialogOption.YES_NO_CANCEL_OPTION, DIALOG_TITLE);

        // Checked only when assertions are enabled.
        assert viewCtx.getProject() != null : "project/design must be loaded";
        project = viewCtx;
        closeAction = action;
        initDialog();
    }

    @Override
    protected String getDescription() {
        return "You have unsaved constraints changes that will be lost if you " +
              (closeAction == CloseAction.CLOSE_DESIGN ? "close this design" : ("exit " + AppEnvironment.getProductName())) +
               ". Since there is no project opened you must first create one. Would you like to save this design as a new project?";
    }

    @Override
    protected void addButtons(JPanel panel) {
        super.addButtons(panel);

        // Relabels the inherited yes/no buttons and fixes the order: save, close, cancel.
        yesOptionButton.setText("Save Project As...", PAResourceAtoD.CloseDisklessChangesDialog_SAVE_PROJECT_AS);
        noOptionButton.setText("Close without Saving", PAResourceAtoD.CloseDisklessChangesDialog_CLOSE_WITHOUT_SAVING);
        setButtons(new ArrayList<DialogButton>(Arrays.asList(yesOptionButton, noOptionButton, getCancelButton())));
    }

    @Override
    protected void yesPressed() {
        // Answers yes only once the project is saved (on disk); else the question stays.
        SaveProjectAsDialog dlg = new SaveProjectAsDialog(project.getParentFrame(), project);
        dlg.showDialog();

        if (!project.getProject().isTemporary())
            super.yesPressed();
    }
}
