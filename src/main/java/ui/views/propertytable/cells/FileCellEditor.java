/*
 * Edits a file-valued table cell through a panel with a text field and a browse button that both
 * work on that one field. Editing starts from the cell's path and ends when Enter is pressed or a
 * chooser pick is approved. The result is a File built from the trimmed text.
 */
package ui.views.propertytable.cells;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/** Edits a file property: the path as text, or chosen with the "..." button. */
public class FileCellEditor extends AbstractCellEditor implements TableCellEditor {
  private static final long serialVersionUID = 1L;

  private final JPanel panel = new JPanel(new BorderLayout());
  private final JTextField field = new JTextField();

  public FileCellEditor() {
    JButton browse = new JButton("...");
    browse.setMargin(new java.awt.Insets(0, 2, 0, 2));
    browse.addActionListener(e -> {
      // The chooser opens at the typed path, so browsing starts near the current value.
      JFileChooser chooser = new JFileChooser(field.getText());
      if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
        field.setText(chooser.getSelectedFile().getPath());
        stopCellEditing();
      }
    });
    field.addActionListener(e -> stopCellEditing());
    panel.add(field, BorderLayout.CENTER);
    panel.add(browse, BorderLayout.EAST);
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    // A non-File value is shown by its toString text; null becomes empty text.
    field.setText(value instanceof File ? ((File) value).getPath() : value == null ? "" : value.toString());
    return panel;
  }

  @Override
  public Object getCellEditorValue() {
    return new File(field.getText().trim());
  }
}
