package ui.dlg.project;

import ui.views.ViewContext;

/**
 * File > Export > Export Simulation: opens ExportSimulationDialog for the window's project. Needs
 * an open project. Kept in its own class so ProjectDialogCommands builds without the dialog.
 */
public class ExportSimulationCommand extends ProjectDialogCommands.Base {

    public ExportSimulationCommand(ViewContext view) {
        super(view);
    }

    @Override
    protected boolean checkEnabled() {
        return view.getProject() != null && !view.isBusy();
    }

    @Override
    protected void run() {
        SimulationExporter.ensureRegistered();
        new ExportSimulationDialog(view.getParentComponent(), view).showDialog();
    }
}
