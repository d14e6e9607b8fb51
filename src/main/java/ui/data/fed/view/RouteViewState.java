package ui.data.fed.view;

import java.awt.Rectangle;

/**
 * What a device view shows of the routing, as the routing API builds its requests from it: the
 * visible and clipped device area, the level of detail, which resources are drawn, and two one-shot
 * flags that the next request consumes (forceReload, forceRefresh).
 */
public class RouteViewState {

  /** Device pixels per drawn tree node: the coarser, the more a route is abstracted. */
  public float pixelsPerTreeNode;
  public int maxTreeNodes;
  /** The visible device area, or null for no bounds (then clipBounds is not read). */
  public Rectangle viewBounds;
  public Rectangle clipBounds;
  public boolean showGlobalResources;
  public boolean showConnboxes;
  public boolean showFeedthruWires;
  public boolean routesVisible;
  public boolean stubsVisible;
  public boolean forceReload;
  public boolean forceRefresh;
}
