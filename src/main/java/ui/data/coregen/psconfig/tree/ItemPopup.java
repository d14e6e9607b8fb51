/*
 * Turns a mixed list into PopupItems, dropping null entries, and hands them to a ListPanel that
 * wraps a JList in a scroll pane. The popup puts an optional title label above that panel and
 * gives the list the first focus. Callers reach the choice through getListPanel, whose
 * getSelectedObjects returns the picked PopupItems.
 */
package ui.data.coregen.psconfig.tree;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.SelectableObject;
import ui.data.partition.PartitionItem;

/**
 * A popup list to pick items from, under a title. A PartitionItem is offered as a PopupItem of
 * its name (first) and value (second); any other entry as a PopupItem of its text.
 */
@SuppressWarnings("serial")
public class ItemPopup extends JidePopup {

  /** The list of the popup. */
  public static class ListPanel extends JPanel {
    private final JList<PopupItem> list;

    ListPanel(List<PopupItem> items) {
      super(new BorderLayout());
      DefaultListModel<PopupItem> model = new DefaultListModel<PopupItem>();
      for (PopupItem i : items) {
        model.addElement(i);
      }
      list = new JList<PopupItem>(model);
      // Shows one to twelve rows: an empty list still keeps one row of height, and 30 items show
      // 12 with a scroll bar.
      list.setVisibleRowCount(Math.min(12, Math.max(1, items.size())));
      add(new JScrollPane(list), BorderLayout.CENTER);
    }

    public JList<PopupItem> getListComponent() {
      return list;
    }

    public ArrayList<SelectableObject> getSelectedObjects() {
      // A new list on each call; PopupItem extends NodeData, so every selected value is a
      // SelectableObject.
      return new ArrayList<SelectableObject>(list.getSelectedValuesList());
    }
  }

  private final ListPanel listPanel;

  public ItemPopup(List<?> items, String title) {
    List<PopupItem> popupItems = new ArrayList<PopupItem>();
    for (Object o : items) {
      if (o instanceof PartitionItem) {
        PartitionItem p = (PartitionItem) o;
        popupItems.add(new PopupItem(p.getFirst(), p.getSecond()));
      } else if (o != null) {
        // Reached only for non-null entries, so nulls never appear in the list.
        popupItems.add(new PopupItem(o.toString(), o.toString()));
      }
    }
    listPanel = new ListPanel(popupItems);
    getContentPane().setLayout(new BorderLayout(4, 4));
    ((javax.swing.JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    // A null or empty title adds no label, leaving the list at the top.
    if (title != null && !title.isEmpty()) {
      getContentPane().add(new JLabel(title), BorderLayout.NORTH);
    }
    getContentPane().add(listPanel, BorderLayout.CENTER);
    setDefaultFocusComponent(listPanel.getListComponent());
  }

  public ListPanel getListPanel() {
    return listPanel;
  }
}
