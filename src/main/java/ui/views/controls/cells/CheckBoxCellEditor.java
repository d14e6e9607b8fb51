package ui.views.controls.cells;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Edits a Boolean cell with a centred check box; a click toggles it and ends the edit.
 */
@SuppressWarnings("serial")
public class CheckBoxCellEditor extends DefaultCellEditor {

	public CheckBoxCellEditor() {
		super(new JCheckBox());
		JCheckBox box = (JCheckBox) getComponent();
		box.setHorizontalAlignment(SwingConstants.CENTER);
		setClickCountToStart(1);
		box.addItemListener(e -> stopCellEditing());
	}
}
