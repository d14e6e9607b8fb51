package ui.views.waveform.nameval;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.views.waveform.WaveformView;
import ui.views.waveform.common.WaveformConstants;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;
import ui.views.waveform.realsettings.RealSettingsDialog;

/**
 * The Name column of the waveform: each row's signal name, a bus with its width ("data[7:0]"). A
 * click on a bus's "+" ("-") handle, or a double-click on its row, shows (hides) its bits' rows. The
 * popup of a multiple-bit row opens the view's Real Settings dialog for it.
 */
public class SignalNameList extends SignalRowList {

  private final WaveformView view;

  public SignalNameList(WaveformView view, NameValuePanel panel) {
    super(view, panel);
    this.view = view;
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        showPopup(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        showPopup(e);
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == (e.getX() < getFontMetrics(getFont()).stringWidth("+ ") + 4 ? 1 : 2)) {
          toggleRow(locationToIndex(e.getPoint()));
        }
      }
    });
  }

  /** Shows the rows under a row (a bus's bits) when hidden, else hides them. */
  private void toggleRow(int row) {
    WVNameNode node = row >= 0 && row < getModel().getSize() ? getModel().getElementAt(row) : null;
    if (node == null || node.getChildrenCount() == 0 || view == null) {
      return;
    }
    java.util.List<WVNameNode> top = new java.util.ArrayList<>();
    for (WVNameNode n : view.getExecutive().getRows()) {
      top.add(toggled(n, node));
    }
    view.setNameNodes(top);
  }

  private static WVNameNode toggled(WVNameNode n, WVNameNode target) {
    WVNameNode.Builder b = n.toBuilder().clearChildren().setExpanded(n == target ? !n.getExpanded() : n.getExpanded());
    for (WVNameNode c : n.getChildrenList()) {
      b.addChildren(toggled(c, target));
    }
    return b.build();
  }

  void setScrollPane(NameValuePanel.ContentScrollPane scrollPane) {
    super.setScrollPane(scrollPane);
  }

  @Override
  protected String text(WVNameNode node, int row) {
    String name = node.getName();
    if (node.getBitWidth() > 1 && !name.endsWith("]")) {
      name += "[" + (node.getBitWidth() - 1) + ":0]";
    }
    return (node.getChildrenCount() > 0 ? (node.getExpanded() ? "- " : "+ ") : "  ") + name;
  }

  private void showPopup(MouseEvent e) {
    int row = locationToIndex(e.getPoint());
    if (!e.isPopupTrigger() || row < 0) {
      return;
    }
    setSelectedIndex(row);
    createPopupMenu(row).show(this, e.getX(), e.getY());
  }

  /** The popup of a row: Real Settings..., enabled for a multiple-bit row. */
  public JPopupMenu createPopupMenu(int row) {
    JPopupMenu popup = new JPopupMenu();
    JMenuItem realSettings = popup.add("Real Settings...");
    realSettings.setEnabled(realNode(row) != null);
    realSettings.addActionListener(e -> createRealSettingsDialog(row).showDialog());
    return popup;
  }

  /** The Real Settings dialog of a row read as one real number; null for a one-bit row. */
  public RealSettingsDialog createRealSettingsDialog(int row) {
    WVNameNode node = realNode(row);
    if (node != null) {
      view.controller.setRealSettingsRow(node);
    }
    return node == null ? null : new RealSettingsDialog(view, WaveformConstants.NONE_INDEX, node);
  }

  private WVNameNode realNode(int row) {
    WVNameNode node = row >= 0 && row < getModel().getSize() ? getModel().getElementAt(row) : null;
    return node == null || node.getBitWidth() < 2 || view == null ? null : node;
  }
}
