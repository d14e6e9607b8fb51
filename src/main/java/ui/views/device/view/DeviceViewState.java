package ui.views.device.view;

/**
 * Where the next device view of a design opens: the screen position of its floating window, or
 * docked in the workspace while no position is stored (x or y negative).
 */
public class DeviceViewState {

    private int x = -1;
    private int y = -1;

    public synchronized int getX() {
        return x;
    }

    public synchronized int getY() {
        return y;
    }

    public synchronized void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
