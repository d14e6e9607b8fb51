package ui.views.device.view;

import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * Window > Device: brings the device view of the open design forward, or opens one where the
 * design's device views open (DeviceViewFactory) when it has none. Off while no design is open.
 */
public class OpenDeviceViewCmd extends DesignViewCommandHandler {

    public OpenDeviceViewCmd(DesignView view) {
        super(view);
    }

    @Override
    protected boolean checkEnabled() {
        return super.checkEnabled() && view.getViewManager() != null;
    }

    @Override
    public String getHandlerName() {
        return "Device";
    }

    @Override
    protected void run() {
        for (DeviceView open : view.deviceViews()) {
            if (open.getViewContext() == view) {
                view.getViewManager().activate(open);
                return;
            }
        }
        view.getDeviceViewFactory().create(view.getViewState().getX(), view.getViewState().getY());
    }
}
