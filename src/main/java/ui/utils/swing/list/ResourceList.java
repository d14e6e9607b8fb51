package ui.utils.swing.list;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;

/** A list of strings named by its resource (the GUI robot finds it by that name). */
public class ResourceList extends JList<String> implements iResourceComponent {
  private static final long serialVersionUID = 1L;

  private HResource resource;
  private final List<RowHighlighter> highlighters = new ArrayList<>();
  private boolean rolloverEnabled;
  private int rolloverRow = -1;

  public ResourceList(HResource resource) {
    this(new DefaultListModel<>(), resource);
  }

  public ResourceList(DefaultListModel<String> model, HResource resource) {
    super(model);
    setResource(resource);
  }

  @Override
  public HResource getResource() {
    return resource;
  }

  @Override
  public void setResource(HResource resource) {
    this.resource = resource;
    if (resource != null) {
      setName(resource.toString());
    }
  }

  /** With rollover on, the row under the mouse is tracked and painted by the highlighters. */
  public void setRolloverEnabled(boolean enabled) {
    if (enabled && !rolloverEnabled) {
      MouseAdapter tracker = new MouseAdapter() {
        @Override
        public void mouseMoved(MouseEvent e) {
          setRolloverRow(indexAt(e.getPoint()));
        }

        @Override
        public void mouseExited(MouseEvent e) {
          setRolloverRow(-1);
        }
      };
      addMouseListener(tracker);
      addMouseMotionListener(tracker);
    }
    rolloverEnabled = enabled;
    if (!enabled) {
      setRolloverRow(-1);
    }
  }

  private void setRolloverRow(int row) {
    if (row != rolloverRow) {
      rolloverRow = row;
      repaint();
    }
  }

  public void addHighlighter(RowHighlighter highlighter) {
    highlighters.add(highlighter);
    repaint();
  }

  /** The row at the point, or -1 (see locationToIndex). */
  public int indexAt(Point p) {
    return locationToIndex(p);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (rolloverEnabled) {
      for (RowHighlighter h : highlighters) {
        h.paint(g, this, rolloverRow);
      }
    }
  }

  /**
   * Whether the point lies on the row: on its cell, and when {@code wholeCell} is false, within
   * the width that the row's rendering takes.
   */
  public boolean isOnItem(int index, Point p, boolean wholeCell) {
    Rectangle r = index < 0 ? null : getCellBounds(index, index);
    if (r == null || !r.contains(p)) {
      return false;
    }
    if (wholeCell) {
      return true;
    }
    ListCellRenderer<? super String> renderer = getCellRenderer();
    Component c = renderer.getListCellRendererComponent(this, getModel().getElementAt(index), index, false, false);
    return p.x - r.x <= c.getPreferredSize().width;
  }
}
