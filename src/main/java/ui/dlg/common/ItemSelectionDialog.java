package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import ui.dialog.BaseDialog;

/**
 * A dialog that offers a list of items to choose from (OK takes the selected ones). A subclass
 * that has descriptions shows the one of the item last selected under the list.
 */
public class ItemSelectionDialog extends BaseDialog {

  private static final long serialVersionUID = 1L;

  private final JList<Object> list;
  private final JTextArea description = new JTextArea(4, 30);
  private String[] selected;

  /**
   * @param selectionMode a ListSelectionModel mode (single, single interval or multiple intervals)
   */
  public ItemSelectionDialog(Component parent, String title, List<Object> items, int selectionMode) {
    super(parent, title);
    list = new JList<>(items.toArray());
    list.setSelectionMode(selectionMode);
    list.setVisibleRowCount(Math.min(15, Math.max(5, items.size())));
    list.addListSelectionListener(e -> {
      Object item = list.getSelectedValue();
      if (!e.getValueIsAdjusting() && hasDescriptions()) {
        description.setText(item == null ? "" : getDescription(item.toString()));
        description.setCaretPosition(0);
      }
    });
    description.setEditable(false);
    description.setLineWrap(true);
    description.setWrapStyleWord(true);
    init();
  }

  /** Whether the items have descriptions to show. */
  protected boolean hasDescriptions() {
    return false;
  }

  /** The description of an item. */
  protected String getDescription(String key) {
    return "";
  }

  @Override
  protected Component createContent() {
    JScrollPane items = new JScrollPane(list);
    items.setPreferredSize(new Dimension(360, 240));
    if (!hasDescriptions()) {
      return items;
    }
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, items, new JScrollPane(description));
    split.setResizeWeight(0.7);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(split, BorderLayout.CENTER);
    return panel;
  }

  @Override
  protected void okPressed() {
    List<Object> values = list.getSelectedValuesList();
    selected = new String[values.size()];
    for (int i = 0; i < selected.length; i++) {
      selected[i] = values.get(i).toString();
    }
    super.okPressed();
  }

  /** The items taken with OK (by their text), or null when the dialog was cancelled. */
  public String[] getSelectedItems() {
    return selected;
  }
}
