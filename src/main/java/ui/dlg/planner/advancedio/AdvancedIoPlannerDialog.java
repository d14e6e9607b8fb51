package ui.dlg.planner.advancedio;

import java.awt.Component;

import ui.dlg.instances.AdvancedIoPanel;
import ui.dlg.planner.BytePlannerDialog;
import ui.views.DesignView;

/**
 * The advanced I/O planner: the byte planner of the design of a design view, for devices with
 * memory controllers and advanced I/O wizard instances.
 */
public class AdvancedIoPlannerDialog extends BytePlannerDialog
{
    private static final long serialVersionUID = 1L;

    /** Set once the byte planner's content is built; the content is then built again from it. */
    private DesignView floorplan;

    public AdvancedIoPlannerDialog(DesignView floorplan)
    {
        super(floorplan.getFrame(), floorplan.getDesignModel(), "Advanced I/O Planner");
        this.floorplan = floorplan;
        init();
    }

    /** The instances with their banks, and the byte planner of those banks. */
    @Override
    protected Component createContent()
    {
        return floorplan == null ? super.createContent() : new AdvancedIoPanel(floorplan);
    }

    @Override
    protected String getDescription()
    {
        return "Place the memory controller instances on banks, then their signal groups on byte groups.";
    }
}
