package ui.views.device.state;

import ui.data.fed.view.RouteViewState;

/** The routing view state of a device view, with the device layer (die) it shows. */
public class DeviceViewState extends RouteViewState {

  private int activeLayerIndex;

  public int getActiveLayerIndex() {
    return activeLayerIndex;
  }

  public void setActiveLayerIndex(int index) {
    activeLayerIndex = index;
  }
}
