package ui.views.device.view;

import java.awt.Rectangle;

import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.manager.ViewManager;

/**
 * Opens a new device view of a design in the design's window, with the factory registered for
 * ViewType2.DEVICE.
 */
public class DeviceViewFactory {

    /** Size of a device view opened floating at a position. */
    private static final int FLOAT_WIDTH = 800;
    private static final int FLOAT_HEIGHT = 600;

    private final ViewContext context;

    public DeviceViewFactory(ViewContext context) {
        this.context = context;
    }

    /**
     * Makes a device view and adds it to the window: floating at (x, y) when both are at least 0,
     * docked otherwise.
     *
     * @return the view, or null when no device view can be made (no factory or no window)
     */
    public DeviceView create(int x, int y) {
        ViewManager vm = context.getViewManager();
        BaseView v = ViewManager.createView(ViewType2.DEVICE, context);
        if (vm == null || !(v instanceof DeviceView)) {
            return null;
        }
        vm.addView(v, true);
        if (x >= 0 && y >= 0) {
            vm.floatView(v, new Rectangle(x, y, FLOAT_WIDTH, FLOAT_HEIGHT), true);
        }
        return (DeviceView) v;
    }
}
