package ui.views.device.routing;

import java.util.Map;
import java.util.WeakHashMap;

import ui.frmwork.event.Event2;
import ui.views.ViewContext;

/**
 * Whether the device view of a design context shows the routing resources (View > Routing
 * Resources). Changing it tells the context's listeners (event ROUTING_RESOURCES_CHANGED, object:
 * the new state) so its device view redraws.
 */
public final class RoutingResourcesToggle {

  public static final int ROUTING_RESOURCES_CHANGED = 1790;

  private static final Map<ViewContext, Boolean> SHOWN = new WeakHashMap<>();

  private RoutingResourcesToggle() {
  }

  public static synchronized boolean isShown(ViewContext context) {
    return context != null && SHOWN.getOrDefault(context, Boolean.FALSE);
  }

  public static void setShown(boolean shown, ViewContext context) {
    if (context == null) {
      return;
    }
    boolean changed;
    synchronized (RoutingResourcesToggle.class) {
      changed = !Boolean.valueOf(shown).equals(SHOWN.getOrDefault(context, Boolean.FALSE));
      SHOWN.put(context, shown);
    }
    if (changed) {
      context.getEventHub().fireEvent(new Event2(ROUTING_RESOURCES_CHANGED, context, shown));
    }
  }
}
