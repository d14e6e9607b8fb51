package ui.dlg.bbrkey;

import ui.data.labtools.LabToolsTarget;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;

/**
 * "Program BBR Key..." (GuiCommand.BBR_PROGRAMMING, Hardware menu): opens the ProgramBbrKeyDialog
 * for the selected device of the open hardware target. Off while no device is open.
 */
public class ProgramBbrKeyCmd extends CommandHandler
{
    private final ViewContext viewContext;

    public ProgramBbrKeyCmd(ViewContext viewContext)
    {
        super(viewContext);
        this.viewContext = viewContext;
    }

    @Override
    protected boolean checkEnabled()
    {
        LabToolsTarget target = LabToolsTarget.getCurrent();
        return target != null && !target.getSelectedDevice().isEmpty();
    }

    @Override
    public String getHandlerName()
    {
        return "ProgramBbrKeyCmd";
    }

    @Override
    protected void run()
    {
        LabToolsTarget target = LabToolsTarget.getCurrent();
        if (target == null)
        {
            return;
        }
        new ProgramBbrKeyDialog(viewContext, target).showDialog();
    }
}
