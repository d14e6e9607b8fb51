package ui.data.device.placement;

import ui.data.device.site.Site;

/** A site of the device as a place for cells (the device view's placement layer): a {@link Site} with its tile. */
public class PlacementSite extends Site {

  public PlacementSite(long pointer) {
    super(pointer);
  }
}
