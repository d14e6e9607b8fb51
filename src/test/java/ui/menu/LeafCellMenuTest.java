/*
 * Tests LeafCellMenu.assignToPblock. setUp creates a design with three cells and two pblocks in
 * the engine: one cell has a fixed location, one is free, and one is already listed in the second
 * pblock's CELLS. The tests select instances through the model's selection manager and then read
 * back each pblock's CELLS property. With dialogs suppressed, the question asked for a cell of
 * another pblock ends with nothing assigned. tearDown turns suppression off, clears the selection
 * and releases both pblocks and the design.
 */
package ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.DesignModel;
import ui.data.ahier.HierInstance;
import ui.data.floorplan.pblocks.Pblock;
import ui.utils.swing.Dialogs;

/**
 * Assign to Pblock: the selected instances go into the pblock with add_cells_to_pblock; a
 * placed cell whose location is fixed is not assignable and stays out; when a selected cell already
 * belongs to another pblock the user is asked, and closing the question assigns nothing.
 */
class LeafCellMenuTest {

  private EngineObject design;
  private EngineObject pbA;
  private EngineObject pbB;
  private HierInstance fixed;
  private HierInstance free;
  private HierInstance taken;
  private DesignModel model;

  @BeforeEach
  void setUp() {
    Dialogs.setSuppressed(true);
    design = Engine.create("design", "impl_lcm", null);
    // LOC places the cell and IS_LOC_FIXED marks the location fixed, which makes it the instance
    // the assign must leave out.
    fixed = new HierInstance(cell("u_fixed").set("LOC", "SLICE_X1Y1").set("IS_LOC_FIXED", "1").handle());
    free = inst("u_free");
    taken = inst("u_taken");
    model = new DesignModel(design.handle());
    model.getPblocks(); // registers the pblock commands
    pbA = Engine.create("pblock", "pb_lcm_a", design).set("GRID_RANGES", "SLICE_X0Y0:SLICE_X9Y9").set("CELLS", "");
    // pbB's CELLS holds taken's handle, so taken already belongs to another pblock, while pbA
    // starts with no cells.
    pbB = Engine.create("pblock", "pb_lcm_b", design).set("GRID_RANGES", "").set("CELLS", Long.toString(taken.getHandle()));
  }

  private EngineObject cell(String name) {
    return Engine.create("cell", name, design);
  }

  private HierInstance inst(String name) {
    return new HierInstance(cell(name).handle());
  }

  @AfterEach
  void tearDown() {
    Dialogs.setSuppressed(false);
    model.getSelectionManager().clearSelection();
    for (EngineObject o : Arrays.asList(pbA, pbB, design)) {
      Engine.release(o.handle());
    }
  }

  private Pblock pblock(String name) {
    for (Pblock p : model.getPblocks()) {
      if (p.getName().equals(name)) {
        return p;
      }
    }
    // A pblock name the model does not list fails the test at once, with the name as the message.
    throw new AssertionError(name);
  }

  private static List<String> cells(EngineObject pblock) {
    // CELLS holds engine handles in one string; Engine.split turns it into a list, and a missing
    // property reads as "", which the empty-selection test expects to give an empty list.
    return Engine.split(pblock.getString("CELLS", ""));
  }

  @Test
  void assignsAssignableInstancesAndAsksAboutCellsOfOtherPblocks() throws Exception {
    model.getSelectionManager().select(Arrays.asList(fixed, free), this);
    // With fixed and free selected, the call returns true, and only free's handle reaches pbA.
    assertTrue(LeafCellMenu.assignToPblock(model, pblock("pb_lcm_a"), null));
    assertEquals(List.of(Long.toString(free.getHandle())), cells(pbA));

    model.getSelectionManager().clearSelection();
    model.getSelectionManager().select(Arrays.asList(taken), this);
    // The call returns false, and both pblocks keep exactly the cells they had before.
    assertFalse(LeafCellMenu.assignToPblock(model, pblock("pb_lcm_a"), null));
    assertEquals(List.of(Long.toString(free.getHandle())), cells(pbA));
    assertEquals(List.of(Long.toString(taken.getHandle())), cells(pbB));
  }

  @Test
  void assignWithoutASelectionAssignsNothing() throws Exception {
    // With nothing selected, the call returns false and pbA stays empty.
    assertFalse(LeafCellMenu.assignToPblock(model, pblock("pb_lcm_a"), null));
    assertEquals(List.of(), cells(pbA));
  }
}
