/*
 * Asks Yes/No/Cancel about saving text-editor changes, with a "don't show again" checkbox. Each
 * button sets its own flag (textSaved, textDiscarded, cancelled), and the caller reads these
 * through isYesPressed, isNoPressed and isCancelled after the dialog closes. When the stored
 * preference disables the prompt, showDialog skips the dialog and reports a save.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.dialog.DontShowThisDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.toggle.DialogButton;

public class SaveTextEditsDialog extends DontShowThisDialog {

    private static final String SAVE_PROMPT = "Save text editor changes?";
    private static final String SAVE_CHANGES_FORMAT = "Save changes in %s?";
    private static final String CONFIRM_SAVE_KEY = "CONFIRM_SAVE_TEXT_EDITS";
    private static final String DIALOG_TITLE = "Text Changed";
    /**
     * Substitutes the editor name into the prompt with a literal replace of every "%s", not
     * String.format; e.g. (null, "Foo") gives "Save changes in Foo?", and ("Keep?", "") gives
     * "Keep?" unchanged.
     */
    private static String formatTitle(String prompt, String editor) {
        String tmp = StringUtils3.isNotEmpty(prompt) ? prompt : SAVE_CHANGES_FORMAT;
        return StringUtils3.isNotEmpty(editor) ? tmp.replace("%s", editor) : tmp;
    }

    private DialogButton yesButton;
    private DialogButton noButton;
    private boolean textSaved = false;
    private boolean textDiscarded = false;
    private boolean cancelled = false;

    public SaveTextEditsDialog(Component parentComp) {
        super(parentComp, JOptionPane.QUESTION_MESSAGE,
                          SAVE_PROMPT, CONFIRM_SAVE_KEY, DIALOG_TITLE,
                          StringUtils3.emptyString(), true, true,
                          RDIResource.ConfirmSaveTextEditsDialog_SAVE_TEXT_EDITOR_CHANGES);
        String prompt = SAVE_PROMPT;
    }
    public SaveTextEditsDialog(Component parentComp, String prompt, String editor, HResource resource) {
        super(parentComp, JOptionPane.QUESTION_MESSAGE,
                          formatTitle(prompt, editor), CONFIRM_SAVE_KEY, DIALOG_TITLE,
                          StringUtils3.emptyString(), true, true,
                          resource != null ? resource : RDIResource.ConfirmSaveTextEditsDialog_SAVE_TEXT_EDITOR_CHANGES);
    }

    @Override
    protected void addButtons(JPanel panel) {
        addDontShowCheckBox();

        // Add the 3 buttons
        JPanel cellPanel = new JPanel();
        // One row with as many columns as needed and 5-pixel gaps, so the three buttons share the
        // row at equal widths.
        cellPanel.setLayout(new GridLayout(1, 0, 5, 5));
        panel.add(cellPanel);

        yesButton = new DialogButton("Yes", RDIResource.ConfirmSaveTextEditsDialog_YES);
        yesButton.setActionCommand("yes");
        yesButton.addActionListener(this);
        yesButton.setDefaultCapable(true);
        cellPanel.add(yesButton);
        // Yes is the root pane's default button, so pressing Enter saves.
        getRootPane().setDefaultButton(yesButton);

        noButton = new DialogButton("No", RDIResource.ConfirmSaveTextEditsDialog_NO);
        noButton.setActionCommand("no");
        noButton.addActionListener(this);
        cellPanel.add(noButton);

        cancelButton = new DialogButton("Cancel", RDIResource.ConfirmSaveTextEditsDialog_CANCEL);
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        cellPanel.add(cancelButton);

        // Caps the button panel's maximum height at its preferred height and keeps the maximum
        // width as it was.
        Dimension size = panel.getMaximumSize();
        size.height = panel.getPreferredSize().height;
        panel.setMaximumSize(size);
        setButtons(new ArrayList<DialogButton>(Arrays.asList(yesButton, noButton, cancelButton)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Records which component fired before dispatching on the action command.
        setLastSource(e.getSource());

        if (e.getActionCommand().equals("yes")) {
            // The button is disabled while its handler runs; on an exception it is re-enabled and
            // the error only goes to the debug log, so the dialog stays usable.
            try {
                yesButton.setEnabled(false);
                yesPressed();
                yesButton.setEnabled(true);
            } catch (Exception ex) {
                yesButton.setEnabled(true);
                AppEnvironment.debug(ex);
            }
        } else if (e.getActionCommand().equals("no")) {
            try {
                noButton.setEnabled(false);
                noPressed();
                noButton.setEnabled(true);
            } catch (Exception ex) {
                noButton.setEnabled(true);
                AppEnvironment.debug(ex);
            }
        } else if (e.getActionCommand().equals("cancel")) {
            // Set before cancelPressed so isCancelled already reports true while the base cancel
            // handling runs.
            cancelled = true;
            cancelButton.setEnabled(false);
            cancelPressed();
            cancelButton.setEnabled(true);
        } else if (e.getActionCommand().equals("close")) {
            // Close does not set cancelled, so afterwards all three flags can read false.
            closeButton.setEnabled(false);
            closePressed();
            closeButton.setEnabled(true);
        }
    }

    @Override
    public boolean isYesPressed() {
        return textSaved;
    }

    @Override
    protected void yesPressed() {
        // The don't-show state is saved before closing, so choosing Yes or No with the box ticked
        // is remembered.
        saveDontShowState();
        textSaved = true;
        closeDialog();
    }

    @Override
    public boolean isNoPressed() {
        return textDiscarded;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    protected void noPressed() {
        saveDontShowState();
        textDiscarded = true;
        closeDialog();
    }

    @Override
    public void showDialog() {
        // The preference defaults to true, so the prompt shows unless it was turned off; when it
        // is skipped, textSaved is set so callers proceed as if Yes was chosen.
        if (AppSettings.getInstance().getBoolean(getPreferenceKey(), true)) {
            super.showDialog();
        }
        else {
            textSaved = true;
        }
    }
}
