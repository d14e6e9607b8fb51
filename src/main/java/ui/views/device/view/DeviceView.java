package ui.views.device.view;

import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext2;
import ui.views.manager.ViewManager;

/**
 * The base of the device view of a design (ViewType2.DEVICE): the floorplan of the part with the
 * design's placement. Dialogs that read the selected sites ask whether it is the active view.
 */
public abstract class DeviceView extends BaseView {

    private static final long serialVersionUID = 1L;

    protected DeviceView(ViewCategory type, ViewContext2 context) {
        super(type, context);
    }

    /** The view is the active view of its window. */
    public boolean isActive() {
        ViewManager vm = getViewManager();
        return vm != null && vm.getActiveView() == this;
    }
}
