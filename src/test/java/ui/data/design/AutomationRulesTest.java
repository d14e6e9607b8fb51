package ui.data.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import engine.Engine;
import ui.data.SelectableObject;
import ui.data.common.BlockOptions;
import ui.data.common.OptionDefinition;
import ui.data.model.Automation;
import ui.data.model.AutomationHelper;
import ui.data.model.AutomationList;
import ui.data.model.BlockDesign;
import ui.data.model.NamedPortItem;
import ui.data.model.SystemModel;
import ui.frmwork.rsbcmdi;

/**
 * Block and connection automation: the rules offer the unconnected clock of a new block,
 * its options name the clock sources, and applying the rule with the chosen source (the way the
 * automation dialog hands it to the engine) connects the pin to that source.
 */
class AutomationRulesTest {

    @TempDir
    Path dir;

    private static void tcl(String cmd) {
        assertEquals(0, Engine.eval(cmd), cmd + ": " + Engine.result());
    }

    @Test
    void connectionAutomationConnectsTheChosenSource() {
        rsbcmdi.init();
        tcl("create_bd_design -dir {" + dir + "} auto_test");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:clock_gen:6.0 clk_gen");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0");
        BlockDesign design = SystemModel.getCurrent();
        AutomationRules rules = AutomationHelper.forModel(design).getAutomationManager().getRules();

        List<SelectableObject> selected = new ArrayList<>(List.of(design.findBlock("/gpio_0")));
        ArrayList<Automation> targets = rules.getConnectionAutomationTargets(new ArrayList<>(selected));
        NamedPortItem clk = design.findBlock("/gpio_0").findPin("s_aclk");
        assertTrue(targets.contains(clk));
        assertTrue(rules.isConnectionAutomationAvailable(design, new ArrayList<>(selected), false));
        assertFalse(rules.isBlockAutomationAvailable(design, new ArrayList<>(selected), false));

        ArrayList<String> ruleNames = new ArrayList<>();
        ArrayList<String> sources = new ArrayList<>();
        assertTrue(rules.findRules(clk, sources, ruleNames));
        assertEquals("clock", ruleNames.get(0));
        BlockOptions options = rules.createOptions(clk, "clock");
        OptionDefinition source = options.getOptionDefinitions().get(0);
        assertEquals("/clk_gen/clk_out1", options.getValueText(source));

        AutomationList items = new AutomationList();
        items.add(clk);
        rsbcmdi.HRSBTcCommands_applyBdAutomation("clock", options.getHandle(), items.getHandle());
        assertNotNull(clk.getNet());
        assertEquals("/clk_gen/clk_out1", clk.getNet().getNetObject().getFullName());
        assertFalse(rules.getConnectionAutomationTargets(new ArrayList<>(selected)).contains(clk));

        // a rule that does not apply to the pin is refused
        assertEquals(1, Engine.eval("apply_bd_automation -rule bus /gpio_0/s_aresetn"));
    }

    @Test
    void eachProcessorsResetGeneratorTakesTheBoardReset() {
        rsbcmdi.init();
        tcl("create_bd_design -dir {" + dir + "} two_cpu");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_a");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_b");
        tcl("apply_bd_automation -rule processor -config {local_reset {New External Port}} /cpu_a /cpu_b");
        tcl("get_bd_pins -of_objects [get_bd_nets -of_objects [get_bd_ports /ext_reset_in]]");
        assertEquals("/rst_cpu_a/ext_reset_in /rst_cpu_b/ext_reset_in", Engine.result());
    }
}
