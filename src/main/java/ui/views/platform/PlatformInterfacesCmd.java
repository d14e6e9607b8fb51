package ui.views.platform;

import ui.data.model.SystemModel;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;

/**
 * Window > Platform Interfaces: the platform interfaces pane of the current block design's window.
 * Enabled while a block design is open.
 */
public class PlatformInterfacesCmd extends CommandHandler {

    public PlatformInterfacesCmd(ViewContext2 owner) {
        super(owner);
    }

    /** The window of the current block design, or null. */
    static BlockDesignView designView() {
        return BlockDesignViewFactory.getView(SystemModel.getCurrent());
    }

    @Override
    protected boolean checkEnabled() {
        return designView() != null;
    }

    @Override
    public String getHandlerName() {
        return "view_platform_interfaces";
    }

    @Override
    protected void run() {
        BlockDesignView view = designView();
        if (view != null) {
            view.showPlatformInterfacesPane();
        }
    }
}
