package ui.dlg.bbrkey;

import javax.swing.SwingUtilities;

import ui.data.labtools.LabToolsTarget;
import ui.frmwork.BackgroundTask;

/**
 * Associates a chosen key file with the BBR key dialog: reads the file's keys into the dialog's key
 * panel (in the background, under a task dialog) and then updates the DPA options, which depend on
 * whether a valid key is loaded.
 */
class ModuleAssociationModel extends BackgroundTask
{
    private final LabToolsTarget m_target;
    private final String m_keyFile;
    private final ProgramBbrKeyDialog m_dialog;

    ModuleAssociationModel(LabToolsTarget target, String keyFile, ProgramBbrKeyDialog dialog)
    {
        super(dialog);
        m_target = target;
        m_keyFile = keyFile;
        m_dialog = dialog;
    }

    @Override
    public void execute()
    {
        Runnable apply = () ->
        {
            m_dialog.getKeyHelper().setKeyFilePath(m_keyFile);
            m_dialog.updateDpaState();
        };
        if (SwingUtilities.isEventDispatchThread())
        {
            apply.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(apply);
            }
            catch (Exception e)
            {
                throw new IllegalStateException("Could not read the key file " + m_keyFile, e);
            }
        }
    }

    @Override
    public String getTitle()
    {
        return "Reading AES Key File";
    }

    LabToolsTarget getTarget()
    {
        return m_target;
    }
}
