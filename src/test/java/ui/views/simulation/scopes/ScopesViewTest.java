/*
 * Launches a behavioral simulation of a small Verilog counter and its testbench, then checks the
 * UI that shows it. The first test reads the waveform of the top's signals and its name list,
 * opens the scope window, hides process scopes and follows a scope made current in the simulator.
 * The second test checks the values of signals assigned from another wire. Each step that changes
 * engine or UI state is followed by an empty invokeAndWait, so that the queued Swing events have
 * run before the views are read.
 */
package ui.views.simulation.scopes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.ProjectGuard;
import ui.frmwork.AppContext;
import ui.project.Project;
import ui.views.container.ViewContainer;
import ui.views.simulation.SimulationComponent;
import ui.views.simulation.SimulationTaskView;
import ui.views.simulation.tree.TreeNodeRow;
import ui.views.simulation.tree.TreeTableModel2;

/**
 * The scopes of a launched simulation, elaborated from the project's HDL sources (the top
 * and its instances), and the top's signals in its waveform; a filter hides a scope type, a current
 * scope is selected.
 */
class ScopesViewTest {

  @Test
  void scopesAreFilteredAndTheCurrentScopeIsSelected() throws Exception {
    java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("scopes");
    // The counter's W parameter is 8, so count spans bits 7 down to 0; the testbench instantiates
    // it as dut with W set to 8 again.
    java.nio.file.Path top = java.nio.file.Files.write(dir.resolve("top.v"), List.of("module counter #(parameter W = 8) (",
        "  input wire clk, input [1:0] mode, // two bits", "  output reg [W-1:0] count);", "endmodule"));
    java.nio.file.Path tb = java.nio.file.Files.write(dir.resolve("tb.v"), List.of("module tb;", "  reg clk = 0; wire [7:0] count;",
        "  counter #(.W(8)) dut (.clk(clk), .mode(2'b0), .count(count));", "endmodule"));
    assertEquals(0, Engine.eval("create_project -in_memory scopes"));
    assertEquals(0, Engine.eval("add_files {" + top + "}"));
    assertEquals(0, Engine.eval("add_files -fileset sim_1 {" + tb + "}"));
    Project project = ProjectGuard.currentProject();
    SimulationTaskView tasks = new SimulationTaskView(project, new ViewContainer(AppContext.getInstance(), null));
    assertEquals(0, Engine.eval("launch_simulation -simset sim_1 -mode behavioral"));
    // Events queued on the Swing thread by the launch run before this empty task, so the current
    // simulation exists once it returns.
    SwingUtilities.invokeAndWait(() -> { });
    SimulationComponent sim = tasks.getCurrentSimulation();
    EngineObject simObject = Engine.get(sim.getRecord().getId(), EngineObject.class);
    // The first child scope of the simulation object is tb, and tb's first child scope is its
    // instance dut.
    EngineObject tbScope = simObject.children("scope").get(0);
    EngineObject dut = tbScope.children("scope").get(0);
    assertEquals("tb dut counter", tbScope.name + " " + dut.name + " " + dut.getString("DESIGN_UNIT", ""));
    // The extra process scope gives tb two child scopes, dut and clkgen, which the filter test
    // below relies on.
    Engine.create("scope", "clkgen", tbScope).set("TYPE", "process");
    // the waveform shows the top's signals; Real Settings is offered for the bus
    ui.views.waveform.WaveformView wave = sim.getController().getWaveforms().get(0);
    assertEquals("[clk, count]", wave.getExecutive().getRows().stream().map(r -> r.getName()).collect(java.util.stream.Collectors.toList()).toString());
    // Row 1 is count, and [W-1:0] with W = 8 gives 8 bit rows: 7 down to 0.
    assertEquals(8, wave.getExecutive().getRows().get(1).getChildrenCount());
    // with the values the HDL gives them: clk its initial 0, count none (X)
    assertEquals("[0, XX]", wave.getExecutive().getRows().stream().map(r -> r.getValue()).collect(java.util.stream.Collectors.toList()).toString());
    ui.views.waveform.nameval.SignalNameList names = ((ui.views.waveform.nameval.NameValuePanel) wave.layoutPanel.mainSplitPane.getComponent(0)).getNameList();
    // The popup's first item is enabled for row 1, the 8-bit bus, but not for row 0, the
    // single-bit clk.
    assertTrue(names.createPopupMenu(1).getComponent(0).isEnabled());
    assertFalse(names.createPopupMenu(0).getComponent(0).isEnabled());
    // a double-click on the bus row shows its bits' rows, each with its value
    SwingUtilities.invokeAndWait(() -> { java.awt.Rectangle r = names.getCellBounds(1, 1);
      // The click goes 60 pixels into the cell of row 1 with a click count of 2, and it is
      // dispatched on the Swing thread.
      names.dispatchEvent(new java.awt.event.MouseEvent(names, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 60, r.y + 1, 2, false)); });
    javax.swing.ListModel<ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode> values = names.getPanel().getValueList().getModel();
    // After expansion the value list holds 10 rows: clk, count and count's 8 bits. Element 2 is
    // the first bit row, count[7], which has no value yet.
    assertEquals("10 count[7] X", values.getSize() + " " + values.getElementAt(2).getName() + " " + values.getElementAt(2).getValue());

    // A one-element array lets the lambda running on the Swing thread hand the view back to the
    // test thread.
    ScopesView[] view = new ScopesView[1];
    SwingUtilities.invokeAndWait(() -> {
      sim.getAction(ui.frmwork.GuiCommand.SIMULATION_SCOPE_WINDOW).perform();
      view[0] = sim.getScopesView();
    });
    TreeTableModel2 model = view[0].getScopeTree().getTreeModel();
    TreeNodeRow tbRow = (TreeNodeRow) model.getOriginalRows().get(0);
    // tb has two children here: dut and the clkgen process scope created above.
    assertEquals(2, tbRow.getChildren().size());
    // six filters and the 'select all' box
    assertEquals(6, view[0].getFilterBoxes().size());

    // hiding processes: the simulator sends the tree again without clkgen
    SwingUtilities.invokeAndWait(() -> view[0].getFilterBoxes().keySet().stream()
        .filter(b -> b.getText().contains("Processes")).findFirst().get().doClick());
    SwingUtilities.invokeAndWait(() -> { });
    // The model is fetched again instead of reusing the earlier reference, so the assertion reads
    // the tree as it stands after the filter.
    model = view[0].getScopeTree().getTreeModel();
    tbRow = (TreeNodeRow) model.getOriginalRows().get(0);
    assertEquals(1, tbRow.getChildren().size());

    // a scope made current in the simulator becomes the selected row
    assertEquals(0, Engine.eval("current_scope dut"));
    SwingUtilities.invokeAndWait(() -> { });
    List<TreeNodeRow> picked = view[0].getScopeTree().getTableSelection().getSelectedNodes();
    assertEquals(1, picked.size());
    // The selected row is matched to dut through its engine handle, which the row carries as its
    // node ID.
    assertEquals(dut.handle(), picked.get(0).node.getNode().getID());
    assertTrue(sim.getController().isMenuItemChecked(100));
  }

  @Test
  void aSignalAssignedAnotherShowsItsValue() throws Exception {
    // k is 4'hA, binary 1010; q copies all of it and b takes bit 1, which is 1.
    java.nio.file.Path top = java.nio.file.Files.write(java.nio.file.Files.createTempDirectory("assign").resolve("top.v"),
        List.of("module top(output [3:0] q, output b);", "  wire [3:0] k = 4'hA;", "  assign q = k;", "  assign b = k[1];", "endmodule"));
    assertEquals(0, Engine.eval("create_project -in_memory assign"));
    assertEquals(0, Engine.eval("add_files {" + top + "}"));
    SimulationTaskView tasks = new SimulationTaskView(ProjectGuard.currentProject(), new ViewContainer(AppContext.getInstance(), null));
    // No simset or mode is given, so the launch runs with the command's defaults.
    assertEquals(0, Engine.eval("launch_simulation"));
    SwingUtilities.invokeAndWait(() -> { });
    // q takes k's value, b its bit 1
    ui.views.waveform.WaveformView wave = tasks.getCurrentSimulation().getController().getWaveforms().get(0);
    // The two 4-bit signals show A, and the 1-bit signal shows bit 1 of 1010, which is 1.
    assertEquals("[A, 1, A]", wave.getExecutive().getRows().stream().map(r -> r.getValue()).collect(java.util.stream.Collectors.toList()).toString());
  }
}
