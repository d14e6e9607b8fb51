package ui.dlg.config.model.convert;

import java.util.ArrayList;
import java.util.List;

import ui.utils.collections.pairs.Pair2;

/**
 * Converts the lists the compatibility dialogs edit into the values the IP stores: a family (or a
 * family regular expression) with its life-cycle as "family:life-cycle" ("family" alone without
 * one); simulators by name. Blank entries are dropped, repeated ones kept once.
 */
public final class ListConverter {

    private ListConverter() {
    }

    public static List<String> toFamilyList(ArrayList<Pair2<String, String>> families) {
        List<String> out = new ArrayList<String>();
        for (Pair2<String, String> p : families) {
            String family = p.getFirst() == null ? "" : p.getFirst().trim();
            if (family.isEmpty()) {
                continue;
            }
            String lifeCycle = p.getSecond() == null ? "" : p.getSecond().trim();
            String value = lifeCycle.isEmpty() ? family : family + ":" + lifeCycle;
            if (!out.contains(value)) {
                out.add(value);
            }
        }
        return out;
    }

    public static List<String> toSimulatorList(ArrayList<String> simulators) {
        List<String> out = new ArrayList<String>();
        for (String s : simulators) {
            String name = s == null ? "" : s.trim();
            if (!name.isEmpty() && !out.contains(name)) {
                out.add(name);
            }
        }
        return out;
    }
}
