/*
 * Tracks the row under the mouse and lets each added RowHighlighter paint over the list after the
 * list's own painting. One mouse adapter, installed in the constructor, sets rolloverRow as the
 * mouse moves (only while rollover is enabled, else -1) and clears it when the mouse leaves. Each
 * change of row triggers a repaint, and paintComponent hands the current row to every highlighter
 * in the order they were added.
 */
package ui.utils.swing.list;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import ui.frmwork.resource.HResource;

/**
 * A list that can highlight the row under the mouse (rollover) through its highlighters, which
 * paint over the rows after the list itself is painted.
 */
public class HighlightList extends JList<Object> {
    private final HResource resource;
    private final List<RowHighlighter> highlighters = new ArrayList<>();
    private boolean rolloverEnabled;
    /**
     * -1 means no row, and RowHighlighter.paint draws nothing for it.
     */
    private int rolloverRow = -1;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public HighlightList(ListModel model, HResource resource) {
        super(model);
        this.resource = resource;
        MouseAdapter tracker = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // locationToIndex gives the nearest row, so a point below the last row still maps
                // to the last row; on an empty list it gives -1.
                setRolloverRow(rolloverEnabled ? locationToIndex(e.getPoint()) : -1);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setRolloverRow(-1);
            }
        };
        addMouseListener(tracker);
        addMouseMotionListener(tracker);
    }

    public HResource getResource() {
        return resource;
    }

    public void setRolloverEnabled(boolean enabled) {
        rolloverEnabled = enabled;
        if (!enabled) {
            setRolloverRow(-1);
        }
    }

    public boolean isRolloverEnabled() {
        return rolloverEnabled;
    }

    public int getRolloverRow() {
        return rolloverRow;
    }

    private void setRolloverRow(int row) {
        // Repaints only when the row actually changes, so moving within one row causes no repaint.
        if (row != rolloverRow) {
            rolloverRow = row;
            repaint();
        }
    }

    public void addHighlighter(RowHighlighter highlighter) {
        highlighters.add(highlighter);
        repaint();
    }

    public void removeHighlighter(RowHighlighter highlighter) {
        highlighters.remove(highlighter);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (RowHighlighter h : highlighters) {
            h.paint(g, this, rolloverRow);
        }
    }
}
