package ui.views.propertytable.cells;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/** Edits a property by choosing one of its values in a combo; the caller gives the choices. */
public class ComboEditorBase extends DefaultCellEditor {
  private static final long serialVersionUID = 1L;

  public ComboEditorBase() {
    super(new JComboBox<Object>());
    setClickCountToStart(2);
  }

  @SuppressWarnings("unchecked")
  public void setComboModel(ComboBoxModel<?> model) {
    ((JComboBox<Object>) getComponent()).setModel((ComboBoxModel<Object>) model);
  }
}
