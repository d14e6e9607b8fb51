package ui.data.model;

import ui.data.common.BlockOptions;
import ui.data.design.AutomationRules;

/**
 * The automation services of a design: its rules (for the menus and dialogs), the option
 * factory of the automation dialogs, and the board the design targets.
 */
public class AutomationHelper {

    /** Holds the rules (getAutomation() and getAutomationManager() give it). */
    public class Manager {
        public AutomationRules getRules() {
            return rules;
        }
    }

    /** Makes the options of an automation. */
    public class OptionsFactory {
        public BlockOptions createOptions(Automation object, String rule) {
            return rules.createOptions(object, rule);
        }
    }

    /** The automation model: its option factory. */
    public class Model {
        public OptionsFactory getOptionsFactory() {
            return new OptionsFactory();
        }
    }

    /** The board the design targets (none in a design without a board part). */
    public class BoardInfo {
        /** The board configuration: the project's BOARD_PART, null when the design has no board. */
        public String getConfig() {
            String part = design.getProject() == null ? "" : design.getProject().getProperty("BOARD_PART");
            return part == null || part.isEmpty() ? null : part;
        }
    }

    private final SystemModel design;
    private final AutomationRules rules;

    private AutomationHelper(SystemModel design) {
        this.design = design;
        this.rules = new AutomationRules(design);
    }

    public static AutomationHelper forModel(SystemModel design) {
        return new AutomationHelper(design);
    }

    public static AutomationHelper forDesign(BlockDesign design) {
        return new AutomationHelper(design);
    }

    public static AutomationHelper of(SystemModel design) {
        return new AutomationHelper(design);
    }

    public Manager getAutomation() {
        return new Manager();
    }

    public Manager getAutomationManager() {
        return new Manager();
    }

    public Model getAutomationModel() {
        return new Model();
    }

    public BoardInfo getBoardInfo() {
        return new BoardInfo();
    }
}
