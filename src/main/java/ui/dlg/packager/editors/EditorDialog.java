package ui.dlg.packager.editors;

import ui.dialog.BaseDialog;

/**
 * A dialog of the IP packager that edits the packaged component: OK applies the changes
 * (applyChanges) and closes; Cancel closes without changes. isAccepted tells which it was.
 */
public class EditorDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    private boolean m_accepted;

    public EditorDialog(Object parent, String title) {
        super(parent, title);
    }

    /** Applies what the dialog shows to the component (nothing by default). */
    public void applyChanges() {
        m_accepted = true;
    }

    /** Checks the input before OK applies it; a false return keeps the dialog open. */
    protected boolean validateInput() {
        return true;
    }

    @Override
    protected void okPressed() {
        if (!validateInput()) {
            return;
        }
        applyChanges();
        m_accepted = true;
        super.okPressed();
    }

    public boolean isAccepted() {
        return m_accepted;
    }
}
