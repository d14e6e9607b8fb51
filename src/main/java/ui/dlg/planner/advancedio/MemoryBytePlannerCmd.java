package ui.dlg.planner.advancedio;

import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * Tools > I/O Planning > Memory Byte Planner (Advanced I/O Planner): the advanced I/O planner of
 * the open design, as the I/O Ports view's link opens it. Off while no design is open.
 */
public class MemoryBytePlannerCmd extends DesignViewCommandHandler {

    public MemoryBytePlannerCmd(DesignView view) {
        super(view);
    }

    @Override
    public String getHandlerName() {
        return "Memory Byte Planner";
    }

    @Override
    protected void run() {
        new AdvancedIoPlannerDialog(view).show();
    }
}
