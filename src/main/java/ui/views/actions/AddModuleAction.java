package ui.views.actions;

import java.util.Collections;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Adds an RTL module of the project to the block design as a module block.
 */
public class AddModuleAction extends BlockDesignAction {

    /** The module chooser, joined by name (it waits on the project's sources). */
    static final String DIALOG = "ui.views.systembuilder.AddModuleDialog";

    public AddModuleAction(BlockDesignView view) {
        super(view, "Add Module to Block Design");
    }

    @Override
    protected void run() {
        if (!view.checkDesignWritable()) {
            return;
        }
        Object dialog = JoinByName.create(DIALOG, view.getParentComponent(), view);
        if (dialog == null) {
            JoinByName.notAvailable(view.getParentComponent(), title());
            return;
        }
        JoinByName.call(dialog, "showDialog");
        Object module = Boolean.TRUE.equals(JoinByName.call(dialog, "isConfirmed")) ? JoinByName.call(dialog, "getSelectedModule") : null;
        if (module != null) {
            DesignPanel p = panel();
            if (p != null) {
                p.placeObjects(p.getLastClickPoint(), Collections.singletonList(module));
            }
        }
    }
}
