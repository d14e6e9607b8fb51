package ui.aie.graph.model.json;

import ui.core.aie.graph.model.RoutingDef;

/** The routes of one net in the router solution (see RoutingDef). */
public class NetRoute extends RoutingDef {
}
