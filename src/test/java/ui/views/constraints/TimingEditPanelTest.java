/*
 * One ConstraintsData holds a system-jitter and a max-fanout constraint and is wrapped in the
 * pane, model and context chain. TimingEditPanel instances for single XDC commands are opened
 * against that shared context. The asserts check which table panel each command gets and how many
 * of the data's rows it shows.
 */
package ui.views.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.data.timing.constraints.model.XdcCommand;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.SystemJitterConstraint;
import ui.data.timing.sdc.constraints.SdcConstraintType;

/** The panel of one constraint kind shows the rows of that kind only. */
class TimingEditPanelTest {

  @Test
  void panelShowsTheRowsOfItsKindOnly() {
    ConstraintsData data = new ConstraintsData();
    data.add(new SystemJitterConstraint());
    data.add(ConstraintsData.create(SdcConstraintType.SET_MAX_FANOUT));
    ConstraintEditorContext context = new ConstraintEditorContext(new ConstraintEditorModel(new ConstraintsEditorPane(null, data)));

    TimingEditPanel jitter = new TimingEditPanel(context, XdcCommand.SET_SYSTEM_JITTER);
    assertTrue(jitter.getTablePanel() instanceof SystemJitterTablePanel);
    assertEquals(XdcCommand.SET_SYSTEM_JITTER, jitter.getConstraint());
    // Of the two constraints in the data only the jitter one is counted, so the count is 1, not 2.
    assertEquals(1, jitter.getRowCount());
    assertEquals(1, jitter.getTablePanel().getEditor().getConstraints().size());
    assertTrue(jitter.isModified());

    // a kind the SDC set lacks: its own table, with no rows
    TimingEditPanel rename = new TimingEditPanel(context, XdcCommand.RENAME_AUTO_DERIVED_CLOCK);
    // Compared by exact class, so a subclass of the rename table panel would fail here.
    assertEquals(RenameAutoDerivedClockTablePanel.class, rename.getTablePanel().getClass());
    assertTrue(rename.isEmpty());
    // The max-fanout constraint in the shared data does not leak into the rename table's commands.
    assertFalse(rename.getTablePanel().getEditor().getCommands().contains(XdcCommand.SET_MAX_FANOUT));
  }
}
