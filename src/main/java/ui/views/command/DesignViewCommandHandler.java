package ui.views.command;

import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;

/** A command handler of a design view, on only while the view has a design open. */
public abstract class DesignViewCommandHandler extends CommandHandler {

    protected final DesignView view;

    protected DesignViewCommandHandler(DesignView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected boolean checkEnabled() {
        return view.getDesign() != null;
    }
}
