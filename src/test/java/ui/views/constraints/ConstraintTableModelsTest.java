/*
 * Each test builds its own ConstraintsData, adds a row through one kind's table model and edits
 * cells by column index. It then reads back the command text derived from the row, the data's
 * modified flag and the row's state. Since no data is shared, nothing carries from one test to the
 * other.
 */
package ui.views.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.data.timing.model.analysis.AnalysisType;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.RiseFallType;

/** Editing constraint rows through the per-kind table models builds the constraint commands. */
class ConstraintTableModelsTest {

  @Test
  void multicyclePathEditsBuildTheCommand() {
    ConstraintsData data = new ConstraintsData();
    MulticyclePathTableModel model = new MulticyclePathTableModel(data);
    int row = model.addRow();
    model.setValueAt("a_reg/C", row, model.getColumnIndex(PathConstraintTableModel.FROM_COLUMN));
    model.setValueAt("2", row, model.getColumnIndex(MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN));
    model.setValueAt(AnalysisType.SETUP, row, model.getColumnIndex(MulticyclePathTableModel.SETUP_HOLD_COLUMN));
    model.setValueAt(RiseFallType.RISE, row, model.getColumnIndex(MulticyclePathTableModel.RISE_FALL_COLUMN));
    // With all four cells set, -setup and -rise come before -from, and the multiplier comes last.
    assertEquals("set_multicycle_path -setup -rise -from a_reg/C 2",
        model.getValueAt(row, model.getColumnIndex(ConstraintTableModel.COMMAND_COLUMN)));
    // a multiplier below 1 is refused and leaves the row as it was
    model.setValueAt("0", row, model.getColumnIndex(MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN));
    // The refused 0 is dropped and the cell still reads the integer 2, not the string it was first
    // given.
    assertEquals(2, model.getValueAt(row, model.getColumnIndex(MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN)));
    assertTrue(data.isModified());
    // The row was added here, so its state stays NEW after the edits rather than becoming
    // MODIFIED.
    assertEquals(ConstraintState.NEW, model.getConstraintAt(row).getState());
  }

  @Test
  void systemJitterRefusesNegativeValuesAndMarksEditsOfReadRows() {
    ConstraintsData data = new ConstraintsData();
    SystemJitterTableModel model = new SystemJitterTableModel(data);
    int row = model.addRow();
    int jitter = model.getColumnIndex(SystemJitterTableModel.JITTER_COLUMN);
    model.setValueAt("0.25", row, jitter);
    // With the flag cleared, the next two steps show which edit sets it again: the refused -1.0
    // leaves it clear.
    data.clearModified();
    assertFalse(data.isModified());
    model.setValueAt(-1.0, row, jitter);
    assertFalse(data.isModified());
    model.setValueAt(0.5, row, jitter);
    assertEquals(ConstraintState.MODIFIED, model.getConstraintAt(row).getState());
    // The XDC text holds only the last accepted value, 0.5, not 0.25 or -1.0.
    assertEquals("set_system_jitter 0.5\n", data.toXdc());
  }
}
