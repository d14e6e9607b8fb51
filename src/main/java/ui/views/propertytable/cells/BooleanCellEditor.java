package ui.views.propertytable.cells;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/** Edits a bool property with a check box; a click sets the value at once. */
public class BooleanCellEditor extends DefaultCellEditor {
  private static final long serialVersionUID = 1L;

  public BooleanCellEditor() {
    super(new JCheckBox());
    ((JCheckBox) getComponent()).setHorizontalAlignment(SwingConstants.LEFT);
    setClickCountToStart(1);
  }
}
