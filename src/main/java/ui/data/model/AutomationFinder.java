package ui.data.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.design.AutomationRules;

/**
 * Finds the automations available for pins, blocks and scopes.
 */
public class AutomationFinder {

    private final AutomationRules rules;

    public AutomationFinder(AutomationRules rules) {
        this.rules = rules;
    }

    /**
     * The objects with an automation of a kind at an object: the object itself, and for a block or
     * a scope everything inside it.
     */
    public ArrayList<Automation> findFor(Automation object, boolean connection) {
        ArrayList<Automation> out = new ArrayList<>();
        String prefix = object instanceof Cell ? object.getFullName() : null;
        for (Automation a : rules.getCandidates(!connection)) {
            boolean hit = a.equals(object) || a.getFullName().equals(object.getFullName());
            if (!hit && (object instanceof BlockNode || prefix != null)) {
                String p = prefix == null ? object.getFullName() : prefix;
                hit = p.equals("/") || a.getFullName().startsWith(p + "/");
            }
            if (hit && !out.contains(a)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The connection automations at the pins (all of the design when there are none). */
    public ArrayList<Automation> findConnectionAutomation(List<BlockPin> pins) {
        return find(pins, true);
    }

    /** The block automations at the pins' blocks (all of the design when there are none). */
    public ArrayList<Automation> findDesignAutomation(List<BlockPin> pins) {
        return find(pins, false);
    }

    private ArrayList<Automation> find(List<BlockPin> pins, boolean connection) {
        if (pins == null || pins.isEmpty()) {
            return rules.getCandidates(!connection);
        }
        ArrayList<Automation> out = new ArrayList<>();
        for (BlockPin p : pins) {
            Automation at = connection ? (Automation) p : p.getBlock();
            for (Automation a : findFor(at, connection)) {
                if (!out.contains(a)) {
                    out.add(a);
                }
            }
        }
        return out;
    }
}
