package ui.data.design;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableObject;
import ui.data.common.BlockOptions;
import ui.data.common.OptionDefinition;
import ui.data.model.Automation;
import ui.data.model.AutomationFinder;
import ui.data.model.Block;
import ui.data.model.BlockDesign;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.model.HierBlock;
import ui.data.model.InterfaceMode;
import ui.data.model.SystemModel;
import ui.frmwork.rsbcmdi;
import ui.utils.collections.pairs.Pair2;

/**
 * The automation rules of a block design as the engine offers them: which objects have a block
 * automation (processors) or a connection automation (unconnected clocks, resets and bus slaves),
 * the rule of each, its description and its options.
 */
public class AutomationRules {

    private final SystemModel model;

    public AutomationRules(SystemModel model) {
        this.model = model;
    }

    public SystemModel getModel() {
        return model;
    }

    public AutomationFinder getFinder() {
        return new AutomationFinder(this);
    }

    /** The rule available for an object ("" when none). */
    public String getRule(Automation object) {
        return object == null ? "" : rsbcmdi.HRSBAutomation_getRule(object.getHandle());
    }

    /** Every object of the design with an automation of the kind. */
    public ArrayList<Automation> getCandidates(boolean block) {
        ArrayList<Automation> out = new ArrayList<>();
        for (long h : rsbcmdi.HRSBAutomation_getCandidates(model.getHandle(), block)) {
            out.add(Automation.wrap(h));
        }
        return out;
    }

    /**
     * The targets among a selection: the selected objects with an automation of the kind, the
     * objects of that kind inside the selected blocks and hierarchies, and every candidate of the
     * design when nothing is selected.
     */
    private ArrayList<Automation> targets(List<SelectableObject> selection, boolean block) {
        ArrayList<Automation> all = getCandidates(block);
        if (selection == null || selection.isEmpty()) {
            return all;
        }
        ArrayList<Automation> out = new ArrayList<>();
        for (Automation a : all) {
            for (SelectableObject s : selection) {
                boolean inside = s instanceof Automation && (a.getFullName().equals(((Automation) s).getFullName())
                        || s instanceof BlockNode && a.getFullName().startsWith(((Automation) s).getFullName() + "/")
                        || s instanceof SystemModel)
                        || s instanceof Scope && inScope(a, ((Scope) s).getScopeCell());
                if (inside && !out.contains(a)) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    /** A selected object that stands for a whole scope (a canvas' design object): every target inside it counts. */
    public interface Scope {
        /** The hierarchy cell of the scope (the design's top for the whole design). */
        ui.data.model.Cell getScopeCell();
    }

    private static boolean inScope(Automation a, ui.data.model.Cell cell) {
        return cell == null || cell.isTop() || a.getFullName().startsWith(cell.getPath() + "/");
    }

    public ArrayList<Automation> getBlockAutomationTargets(ArrayList<SelectableObject> selection) {
        return targets(selection, true);
    }

    public ArrayList<Automation> getConnectionAutomationTargets(ArrayList<SelectableObject> selection) {
        return targets(selection, false);
    }

    public boolean isBlockAutomationAvailable(SystemModel design, ArrayList<SelectableObject> selection, boolean all) {
        return !targets(all ? null : selection, true).isEmpty();
    }

    public boolean isConnectionAutomationAvailable(SystemModel design, ArrayList<SelectableObject> selection,
            boolean all) {
        return !targets(all ? null : selection, false).isEmpty();
    }

    /** Adds the object and its rule when it has one (the rule names go to the rules list). */
    public void checkAutomation(Automation object, ArrayList<Automation> objects, ArrayList<String> rules) {
        String rule = getRule(object);
        if (!rule.isEmpty()) {
            objects.add(object);
            rules.add(rule);
        }
    }

    /** The rules for an object and the targets its options offer; false when it has none. */
    public boolean findRules(Automation object, ArrayList<String> targets, ArrayList<String> rules) {
        String rule = getRule(object);
        if (rule.isEmpty()) {
            return false;
        }
        rules.add(rule);
        BlockOptions options = createOptions(object, rule);
        for (OptionDefinition def : options.getOptionDefinitions()) {
            String v = options.getValueText(def);
            if (!v.isEmpty()) {
                targets.add(v);
            }
        }
        return true;
    }

    /** Every rule has options the dialogs can show (the source or master to connect to). */
    public boolean hasGuiOptions(Automation object) {
        return !getRule(object).isEmpty();
    }

    public BlockOptions createOptions(Automation object, String rule) {
        return new BlockOptions(rsbcmdi.HRSBAutomation_createOptions(object.getHandle(), rule));
    }

    /**
     * The options of an object's rule as a parameter holder (the automation dialog's GUI options):
     * one string parameter per option, with the rule's default value.
     */
    public ui.frmwork.OptionHolder createOptionHolder(Automation object) {
        String rule = getRule(object);
        ui.frmwork.OptionHolder holder = new ui.frmwork.OptionHolder(rule.isEmpty() ? object.getName() : rule);
        if (!rule.isEmpty()) {
            BlockOptions options = createOptions(object, rule);
            for (OptionDefinition def : options.getOptionDefinitions()) {
                holder.addParameter(def.getName(), options.getValueText(def), "string");
            }
        }
        return holder;
    }

    public String getDescription(Automation object, String rule) {
        return rsbcmdi.HRSBAutomation_getDescription(object.getHandle(), rule);
    }

    /**
     * True when connecting two interfaces goes through automation: a memory-mapped master and an
     * unconnected slave of a block (the bus rule puts an interconnect between them). The source and
     * target names are filled in.
     */
    public boolean canConnect(BlockInstance driver, BlockInstance target, ArrayList<String> sources,
            ArrayList<String> targets) {
        if (!(driver instanceof Block) || !(target instanceof Block)) {
            return false;
        }
        BlockInstance master = driver.getMode() == InterfaceMode.MASTER ? driver : target;
        BlockInstance slave = master == driver ? target : driver;
        if (master.getMode() != InterfaceMode.MASTER || !getRule(slave).equals("bus")) {
            return false;
        }
        sources.add(master.getFullName());
        targets.add(slave.getFullName());
        return true;
    }

    /** The rule and the options (master preset) that connect the two interfaces, or null. */
    public Pair2<String, BlockOptions> getConnectionOptions(BlockInstance driver, BlockInstance target) {
        ArrayList<String> s = new ArrayList<>();
        ArrayList<String> t = new ArrayList<>();
        if (!canConnect(driver, target, s, t)) {
            return null;
        }
        BlockInstance slave = driver.getFullName().equals(t.get(0)) ? driver : target;
        BlockOptions options = createOptions(slave, "bus");
        for (OptionDefinition def : options.getOptionDefinitions()) {
            options.setStringValue(def, s.get(0));
        }
        return new Pair2<>("bus", options);
    }

    /** True for an object of a design that is a hierarchy (automation goes inside it). */
    static boolean isHierarchy(Automation a) {
        return a instanceof HierBlock;
    }

    /** The rules of a design. */
    public static AutomationRules of(BlockDesign design) {
        return new AutomationRules(design);
    }
}
