package ui.dlg.addfiles;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.views.ViewContext;
import ui.views.command.ViewCommandHandler;

/**
 * File > Add Sources... and the Sources popup's Add Sources: the Add Sources dialog for the open
 * project. With a simulation set (or a file of one) selected it adds simulation sources, otherwise
 * design sources.
 */
public class AddSourcesCmd extends ViewCommandHandler {

    private final ViewContext context;

    public AddSourcesCmd(ViewContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getHandlerName() {
        return "AddSourcesCmd";
    }

    @Override
    protected boolean checkEnabled() {
        return context.getProject() != null && !context.isBusy();
    }

    @Override
    protected void run() {
        if (context.getProject() != null) {
            new AddSourcesDialog(context.getFrame(), context.getProject(), getType()).showDialog();
        }
    }

    /** SIMULATION_SOURCES when the first selected object is (in) a simulation set, else SOURCES. */
    AddSourceType getType() {
        SelectionManager sm = context.getSelectionManager();
        Object o = sm == null || sm.getSelectedObjects().isEmpty() ? null : sm.getSelectedObjects().iterator().next();
        FileSet set = o instanceof FileSet ? (FileSet) o : o instanceof DesignFile ? ((DesignFile) o).getFileSet() : null;
        return set != null && set.getKind().isSimulation() ? AddSourceType.SIMULATION_SOURCES : AddSourceType.SOURCES;
    }
}
