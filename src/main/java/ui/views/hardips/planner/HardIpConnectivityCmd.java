package ui.views.hardips.planner;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;
import engine.NetlistCommands;
import ui.data.ahier.HierNet;
import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.command.DesignViewCommandHandler;

/**
 * The Hard Block Planner's Show Hard-IP Connectivity (the blocks of all groups), Show Hard-IP Connectivity for
 * Selected IP Groups and Hide Hard-IP Connectivity. The connections of a hard IP block are the nets on the pins of
 * the design's cell of the block's name; Show highlights them in the design's highlight (the next highlight color),
 * Hide unhighlights the connections of all blocks.
 */
public class HardIpConnectivityCmd extends DesignViewCommandHandler {

    /** Which blocks: ALL groups, the SELECTED groups, or HIDE. */
    public enum Mode { ALL, SELECTED, HIDE }

    private final Mode mode;

    public HardIpConnectivityCmd(DesignView view, Mode mode) {
        super(view);
        this.mode = mode;
    }

    @Override
    public String getHandlerName() {
        return "Hard-IP connectivity " + mode;
    }

    private HardIpTree tree() {
        Object v = view.getViewManager() == null ? null : view.getViewManager().getView(ViewType2.HARD_IPS);
        return v instanceof HardIpsView ? ((HardIpsView) v).getTree() : null;
    }

    @Override
    protected boolean checkEnabled() {
        return super.checkEnabled() && (mode != Mode.SELECTED || tree() != null && tree().canShowConnectivity());
    }

    @Override
    protected void run() {
        List<HierNet> nets = connections(mode == Mode.SELECTED ? tree().getSelectedGroups() : null);
        if (mode == Mode.HIDE) {
            view.unhighlightObjects(nets);
        } else if (!nets.isEmpty()) {
            Color color = view.getHighlightManager().getCurrentColor();
            view.highlightObjects(Map.of(color, nets));
            view.getHighlightManager().nextColor();
        }
    }

    /** The nets on the pins of the cells of the hard IP blocks of the groups (null: of all blocks). */
    private List<HierNet> connections(List<String> groups) {
        EngineObject d = Engine.get(view.getDesign().getHandle(), EngineObject.class);
        List<HierNet> nets = new ArrayList<>();
        if (d == null) {
            return nets;
        }
        Set<String> blocks = new HashSet<>();
        for (EngineObject ip : d.children("hard_ip")) {
            if (groups == null || groups.contains(ip.getString("GROUP", ""))) {
                blocks.add(ip.name);
            }
        }
        Set<String> onPins = new HashSet<>();
        for (EngineObject cell : NetlistCommands.all(d, "cell")) {
            if (blocks.contains(NetlistCommands.hierName(cell))) {
                for (EngineObject pin : cell.children("pin")) {
                    onPins.add(pin.getString("NET", ""));
                }
            }
        }
        for (EngineObject n : NetlistCommands.all(d, "net")) {
            if (onPins.contains(Long.toString(n.handle())) || onPins.contains(NetlistCommands.hierName(n))) {
                nets.add(new ui.data.netlist.NetRef(n.handle()));
            }
        }
        return nets;
    }
}
