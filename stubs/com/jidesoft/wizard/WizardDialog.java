// Stand-in for JIDE's wizard module (com.jidesoft.wizard, commercial): a dialog showing a WizardDialogPane.
package com.jidesoft.wizard;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

public class WizardDialog extends JDialog
{
    private WizardDialogPane _pane;

    public WizardDialog()
    {
        this((Frame) null, "", true);
    }

    public WizardDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        setWizardDialogPane(createWizardDialogPane());
    }

    public WizardDialog(Window owner, String title)
    {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        setWizardDialogPane(createWizardDialogPane());
    }

    protected WizardDialogPane createWizardDialogPane()
    {
        return new WizardDialogPane();
    }

    public WizardDialogPane getWizardDialogPane()
    {
        return _pane;
    }

    public void setWizardDialogPane(WizardDialogPane pane)
    {
        _pane = pane;
        setContentPane(pane);
    }
}
