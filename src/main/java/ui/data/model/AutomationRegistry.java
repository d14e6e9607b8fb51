/*
 * Builds one AutomationRules for a design when it is created and returns that same instance on
 * every getRules call; forDesign is the only way to create one.
 */
package ui.data.model;

import ui.data.design.AutomationRules;

/**
 * The automation of a design: its rules.
 */
public class AutomationRegistry {

    private final AutomationRules rules;

    private AutomationRegistry(SystemModel design) {
        this.rules = new AutomationRules(design);
    }

    public static AutomationRegistry forDesign(SystemModel design) {
        return new AutomationRegistry(design);
    }

    public AutomationRules getRules() {
        return rules;
    }
}
