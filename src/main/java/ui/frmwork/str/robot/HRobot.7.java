package ui.frmwork.str.robot;

import com.jidesoft.swing.CheckBoxList;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.TestCallback;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.frame.FrameItem;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.collections.pairs.Pair2;
import ui.utils.debug.ErrorReporter;
import ui.utils.svg.SvgCanvas;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.JComboBoxUtils;
import ui.utils.swing.combo.ResourceCheckBoxComboBox;
import ui.utils.swing.list.ListHelper;
import ui.utils.swing.tabs.TabHelper;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.table.checklist.CheckBoxListUtils;
import ui.utils.table.grid.GridTable;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.utils.time.Clock;
import ui.views.BaseView;
import ui.views.coretree.CoreTreePanel;
import ui.views.editor.popup.BaseEditor;

/**
 * Drives the UI with real mouse moves and clicks on Swing components, waiting for the event queue
 * between steps. It remembers the time and index of the last list and table click so a repeat
 * click on the same item can be spaced out.
 */
public class HRobot implements Runnable, EventListener2, EventHandler2, TestCallback, ErrorReporter.Listener {
    /**
     * Time from Clock.now() and list index of the most recent list click, set just before each
     * list click.
     */
    protected Pair2<Long, Integer> m_lastListSelectionPair;
    /**
     * Time from Clock.now() and row of the most recent table click; shared by selectTableRow and
     * selectTableCell, so either one can delay the other.
     */
    protected Pair2<Long, Integer> m_lastTableSelectionPair;

    public enum EventType {
        ALT_KEY("ALT_KEY"),
        ALT_SHIFT_KEYS("ALT_SHIFT_KEYS"),
        CTRL_ALT_KEYS("CTRL_ALT_KEYS"),
        CTRL_KEY("CTRL_KEY"),
        CTRL_SHIFT_KEYS("CTRL_SHIFT_KEYS"),
        DOUBLE_CLICK("DOUBLE_CLICK"),
        POPUP_TRIGGER_CLICK("POPUP_TRIGGER_CLICK"),
        SHIFT_KEY("SHIFT_KEY");

        private String eventName;

        /**
         * Matches the constant name, not the toString text. An unknown name throws
         * IllegalArgumentException and a null name throws NullPointerException, as Enum.valueOf
         * does.
         */
        public static EventType fromName(String enumName) {
            return Enum.valueOf(EventType.class, enumName);
        }

        private EventType(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public String toString() {
            return "EventType." + this.eventName;
        }
    }

    /**
     * Clicks a check box list row found by title, or by index when the title is missing even after
     * one waited retry. An index of -1 falls back to row 0.
     */
    private void selectCheckBoxListItem(CheckBoxList list, String title, int index, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        if (checkSameComponent(list)) {
            _waitForIdle(500);
        }
        int foundIndex = StringUtils3.hasText(title) ? CheckBoxListUtils.findItemIndex(list, title, true) : -1;
        if (foundIndex != -1) {
            index = foundIndex;
        } else if (StringUtils3.hasText(title)) {
            _waitForIdle(1500);
            int retryIndex = CheckBoxListUtils.findItemIndex(list, title, true);
            if (retryIndex != -1) {
                index = retryIndex;
            }
        }
        if (index == -1) {
            index = 0;
        }
        // Scrolls to the next row when one exists, so the target row is not left on the bottom
        // edge of the view.
        if (ListHelper.getItemCount(list) > index + 1) {
            CheckBoxListUtils.ensureIndexVisible(list, index + 1, true);
        } else {
            CheckBoxListUtils.ensureIndexVisible(list, index, true);
        }
        _waitForIdle();
        Rectangle cellBounds = CheckBoxListUtils.getCellBounds(list, index, index, true);
        if (cellBounds == null) {
            RobotCommands.logWarning("CheckBoxList cell bounds not found: '" + list + "'.");
            return;
        }
        CheckBoxListUtils.scrollRectToVisible(list, toViewRect(cellBounds), true);
        _waitForIdle();
        // Bounds are read again after the scroll has settled; the first read only drives the
        // scroll.
        Rectangle rectangle = CheckBoxListUtils.getCellBounds(list, index, index, true);
        if (rectangle == null) {
            RobotCommands.logWarning("CheckBoxList cell bounds not found: '" + list + "'.");
            return;
        }
        JViewport viewport = SwingUtils.getViewport(list, true);
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            // Converts list coordinates to viewport coordinates, e.g. a cell at y=400 with view
            // position y=320 is clicked at y=80.
            rectangle.setLocation(rectangle.x - view.x, rectangle.y - view.y);
        }
        // The click goes through the viewport only when it shows a scroll bar; otherwise it
        // targets the list directly.
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        Component comp = viewport != null ? viewport : list;
        // At most 10 px in from the left and 8 px below the cell top, so narrow cells are still
        // hit inside.
        moveMouseToComponent(comp, Math.min(10, rectangle.width), rectangle.y + 8);
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    /**
     * x and y are raised to at least 20, then kept 20 px inside the right and bottom edges of the
     * visible area. E.g. x=500 with a visible rect at x=0, width 300 clicks at x=280.
     */
    private void clickCodeEditor(BaseEditor editor, int x, int y, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        int x2 = Math.max(20, x);
        int y2 = Math.max(20, y);
        SwingUtils.scrollRectToVisible((JComponent) editor, new Rectangle(x2, y2, 2, 2), true);
        _waitForIdle();
        int pad = 20;
        Rectangle visRect = editor.getVisibleRect();
        // Right and bottom edges of the visible area in component coordinates, not its width and
        // height.
        int visWidth = visRect.x + visRect.width;
        int visHeight = visRect.y + visRect.height;
        moveMouseToComponent(editor, Math.min(x2, visWidth - pad), Math.min(y2, visHeight - pad));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    protected boolean _selectCodeEditor(HResource resource, String str, int x, int y, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // Dialogs are dismissed first so they cannot cover the editor. Returns false when no
        // editor matches resource or str.
        dismissUnexpectedDialogs(true, true, true, true, true);
        BaseEditor be = (BaseEditor) findComponent(BaseEditor.class, resource, str, true);
        if (be == null) {
            return false;
        }
        RobotCommands.logInfo("Select Code Editor (selectCodeEditor): " + (resource != null ? resource.getEnumName() : str));
        clickCodeEditor(be, x, y, isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger);
        return true;
    }

    /**
     * A found title wins over index; index is the backup when the title is still not found after
     * one waited retry. Always returns true.
     */
    private boolean selectComboBoxItem(JComboBox comboBox, String title, int index) {
        int itemIndex = JComboBoxUtils.findItemIndex(comboBox, title, true);
        if (itemIndex == -1) {
            _waitForIdle(500);
            itemIndex = JComboBoxUtils.findItemIndex(comboBox, title, true);
        }
        // Multi-selection boxes are changed through their selected indices, not by clicking.
        if (comboBox instanceof ResourceCheckBoxComboBox) {
            ResourceCheckBoxComboBox resourceCheckBoxComboBox = (ResourceCheckBoxComboBox) comboBox;
            int[] selectedIndices = resourceCheckBoxComboBox.getSelectedIndices();
            if (selectedIndices == null) {
                resourceCheckBoxComboBox.setSelectedIndex(index);
            } else {
                // Toggle the requested index within the current multi-selection
                ArrayList arrayList = new ArrayList(selectedIndices.length);
                boolean found = false;
                for (int selected : selectedIndices) {
                    if (selected != index) {
                        arrayList.add(Integer.valueOf(selected));
                    } else {
                        found = true;
                    }
                }
                if (!found) {
                    arrayList.add(Integer.valueOf(index));
                }
                // Sorted so the indices are ascending, e.g. selected {3,1} with index 2 becomes
                // {1,2,3}, and with index 3 becomes {1}.
                Collections.sort(arrayList);
                resourceCheckBoxComboBox.setSelectedIndices(ListUtils.toIntArray(arrayList));
            }
            if (resourceCheckBoxComboBox.m_strRunnable != null) {
                resourceCheckBoxComboBox.m_strRunnable.run();
            }
            return true;
        } else if (comboBox.getItemCount() >= 0) {
            moveMouseToComponent(comboBox, 15, 15);
            _waitForIdle();
            // An editable box with neither a match nor a backup index takes title as typed text.
            if (itemIndex == -1 && index == -1 && comboBox.isEditable()) {
                JComboBoxUtils.setSelectedItem(comboBox, (Object) title, true);
            } else {
                if (itemIndex == -1) {
                    RobotCommands.logWarning("ComboBox value not found: '" + title + "'. Using the backup index.");
                }
                JComboBoxUtils.setSelectedIndex(comboBox, itemIndex == -1 ? index : itemIndex, true);
            }
            _waitForIdle();
        } else {
            JComboBoxUtils.showPopupAtIndex(comboBox, itemIndex);
            moveMouseToComponent(comboBox, 5, JComboBoxUtils.getRowHeight(comboBox) * (itemIndex + 1));
            leftMouseClick(true);
            _waitForIdle();
        }
        if (comboBox instanceof ComboBox) {
            ComboBox comboBox2 = (ComboBox) comboBox;
            if (comboBox2.m_strRunnable != null) {
                comboBox2.m_strRunnable.run();
            }
        }
        return true;
    }

    private void clickFrameItem(FrameItem frameItem, int x, int y, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
    }

    private void selectTableRow(GridTable table, int row, String title, int col, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // Row -1 means the first row. The click lands in column 0, at most 50 px in and 10 px
        // below the row top.
        if (row == -1) {
            row = 0;
        }
        if (table.getRowCount() < row) {
            return;
        }
        TableUtils2.scrollRectToVisible((JTable) table, toViewRect(table.getCellRect(row, 0, false)), true);
        _waitForIdle();
        // Read after the scroll, in table coordinates, which matches clicking on the table itself.
        Rectangle rectangle = table.getCellRect(row, 0, false);
        JViewport viewport = SwingUtils.getViewport(table, true);
        if (viewport != null) {
            GridTable.scrollRowToVisible(table, row, viewport, true);
            _waitForIdle();
        }
        // Selecting the same row again too quickly could be taken as a double click
        if (this.m_lastTableSelectionPair != null && Clock.now() - this.m_lastTableSelectionPair.getFirst().longValue() < 800 && this.m_lastTableSelectionPair.getSecond().intValue() == row) {
            _waitForIdle(1000);
        }
        // Recorded before the click, so the next call compares against this row.
        this.m_lastTableSelectionPair = new Pair2<>(Long.valueOf(Clock.now()), row);
        moveMouseToComponent(table, Math.min(50, rectangle.width), rectangle.y + 10);
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
        table.updateSelection(true);
        _waitForIdle();
    }

    private void focusAndClick(JComponent comp, int x, int y) {
        try {
            // Focus is requested on the event thread and waited for; any failure there is ignored
            // and the click still happens.
            SwingUtilities.invokeAndWait(() -> {
                comp.grabFocus();
                comp.requestFocusInWindow();
            });
        } catch (Exception ex) {
        }
        SwingUtils.scrollRectToVisible(comp, SwingUtils.getVisibleBounds(comp, true), true);
        moveMouseToComponent(comp, x, y);
        leftMouseClick(true);
    }

    /**
     * The point is clamped to at least 20 px from the top-left and to pad plus insets from
     * panelWidth and panelHeight. E.g. panelWidth 400 with left+right insets 10 turns x=395 into
     * 370; it is then clamped again to the visible area.
     */
    private void clickPanelAt(BaseView panel, int x, int y, int panelWidth, int panelHeight, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        checkSameComponent(panel);
        Insets insets = panel.getInsets();
        int pad = 20;
        int x2 = Math.max(20, x);
        int y2 = Math.max(20, y);
        if (x2 >= panelWidth - ((insets.right + insets.left) + pad)) {
            x2 = panelWidth - ((insets.right + insets.left) + pad);
        }
        if (y2 >= panelHeight - ((insets.top + insets.bottom) + pad)) {
            y2 = panelHeight - ((insets.top + insets.bottom) + pad);
        }
        SwingUtils.scrollRectToVisible(panel, new Rectangle(x2, y2, 2, 2), true);
        _waitForIdle();
        Rectangle visRect = panel.getVisibleRect();
        int visWidth = visRect.x + visRect.width;
        int visHeight = visRect.y + visRect.height;
        moveMouseToComponent(panel, Math.min(x2, visWidth - pad), Math.min(y2, visHeight - pad));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    private void selectListItem(JList list, String title, int index, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        if (checkSameComponent(list)) {
            _waitForIdle(500);
        }
        int foundIndex = StringUtils3.hasText(title) ? ListHelper.findItemIndex(list, title, true) : -1;
        if (foundIndex != -1) {
            index = foundIndex;
        } else if (StringUtils3.hasText(title)) {
            _waitForIdle(1500);
            int retryIndex = ListHelper.findItemIndex(list, title, true);
            if (retryIndex != -1) {
                index = retryIndex;
            } else {
                RobotCommands.logWarning("List value not found: '" + title + "'. Using the backup index: " + index);
            }
        }
        // An empty list keeps index -1 instead of falling back to row 0.
        if (index == -1 && list.getModel().getSize() > 0) {
            index = 0;
        }
        // Selecting the same item again too quickly could be taken as a double click
        if (this.m_lastListSelectionPair != null && Clock.now() - this.m_lastListSelectionPair.getFirst().longValue() < 1500L && this.m_lastListSelectionPair.getSecond().intValue() == index) {
            _waitForIdle(1000);
        }
        this.m_lastListSelectionPair = new Pair2<>(Long.valueOf(Clock.now()), index);
        // Focus first so the list receives the click.
        requestComponentFocus(list);
        _waitForIdle();
        if (ListHelper.getItemCount(list) > index + 1) {
            ListHelper.ensureIndexVisible(list, index + 1, true);
        } else {
            ListHelper.ensureIndexVisible(list, index, true);
        }
        _waitForIdle();
        Rectangle cellBounds = ListHelper.getCellBounds(list, index, index, true);
        if (cellBounds == null && index != -1) {
            RobotCommands.logWarning("List cell bounds not found: '" + list + "'.");
            return;
        }
        ListHelper.scrollRectToVisible(list, toViewRect(cellBounds), true);
        _waitForIdle();
        Rectangle rectangle = ListHelper.getCellBounds(list, index, index, true);
        if (rectangle == null) {
            RobotCommands.logWarning("List cell bounds not found: '" + list + "'.");
            return;
        }
        JViewport viewport = SwingUtils.getViewport(list, true);
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            rectangle.setLocation(rectangle.x - view.x, rectangle.y - view.y);
        }
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        Component comp = viewport != null ? viewport : list;
        // 20 px in, and a third of the way down the cell but at least 8 px, e.g. a 30 px cell is
        // clicked 10 px below its top.
        moveMouseToComponent(comp, Math.min(20, rectangle.width), rectangle.y + Math.max(8, rectangle.height / 3));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
        // Also selects index directly after the click.
        if (index != -1) {
            selectListIndex(list, index, true);
        }
        _updateGui();
    }

    private void clickSvgElement(SvgCanvas canvas, String id, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        Point absoluteLocation = canvas.locateElement(id);
        if (absoluteLocation == null) {
            RobotCommands.logError("SVGCanvas '" + canvas.getResource().getEnumName() + "' failed to locate '" + id + "\"", true);
            return;
        }
        _waitForIdle();
        // Moves straight to the point locateElement returns, without a component-relative offset.
        mouseMove(absoluteLocation.x, absoluteLocation.y);
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    /**
     * Returns false only when no tab matches. The click lands 10 px inside the tab's top-left;
     * Ctrl, Shift and Alt are never held here.
     */
    private boolean selectTab2(JTabbedPane tabbedPane, String title, boolean isMetaDown, boolean isPopupTrigger) {
        checkSameComponent(tabbedPane);
        int tabIndex = TabHelper.findTabIndex(tabbedPane, title, true, true);
        if (tabIndex == -1) {
            return false;
        }
        RobotCommands.logInfo("Select Tab (selectTab): " + title);
        Rectangle rectangle = TabbedPane.getTabBounds(tabbedPane, tabIndex, true);
        if (isMetaDown || isPopupTrigger) {
            clickComponentAtWithFlags(tabbedPane, rectangle.x + 10, rectangle.y + 10, false, false, false, isMetaDown, isPopupTrigger);
        } else {
            clickComponentAt(tabbedPane, rectangle.x + 10, rectangle.y + 10);
        }
        _updateGui();
        // Fall back to selecting the tab directly if the click did not select it
        if (StringUtils3.hasText(title) && TabHelper.containsTab(tabbedPane, title, true)) {
            String normalizedTitle = StringUtils3.normalize(title);
            String selectedTitle = TabHelper.getSelectedTitle(tabbedPane, true, true);
            // The selected title is compared with the normalized title, ignoring case.
            if (!StringUtils3.hasText(selectedTitle) || !selectedTitle.equalsIgnoreCase(normalizedTitle)) {
                TabHelper.setSelectedIndex(tabbedPane, tabIndex);
            }
        }
        return true;
    }

    /**
     * Picks a row from the title path, a column from rowTitle, then clicks the cell. A GridTable
     * is handed to selectTableRow instead.
     */
    private void selectTableCell(JTable table, String title, int row, String rowTitle, int col, boolean recreate, boolean rebuildList, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        ArrayList<String> paths;
        int column;
        if (checkSameComponent(table)) {
            _waitForIdle(850);
        }
        // A popup request without Ctrl, Shift or Alt first does a plain click on the same cell, so
        // the popup opens on a selected row. The inner call has isPopupTrigger false, so it does
        // not recurse again.
        if (isPopupTrigger && !isCtrlKeyDown && !isShiftDown && !isAltDown) {
            _waitForIdle(500);
            selectTableCell(table, title, row, rowTitle, col, recreate, rebuildList, false, false, false, false, false);
            _waitForIdle(500);
        }
        if (table instanceof GridTable) {
            selectTableRow((GridTable) table, row, rowTitle, col, isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger);
            return;
        }
        if (ComponentFinder.hasResourcePanel(table)) {
            ComponentFinder.getResourcePanel(table).updateSelection(true);
            _waitForIdle();
        }
        // title is split on " ; ", or on "," when it has commas but no " ; ". E.g. "a,b" gives two
        // parts, while "x ; y,z" gives "x" and "y,z".
        if (title != null) {
            if (!title.contains(" ; ") && title.contains(",")) {
                paths = StringUtils3.split(title, ",", true);
            } else {
                paths = StringUtils3.split(title, " ; ", true);
            }
        } else {
            paths = null;
        }
        int rowIndex = TableUtils2.findRow(table, paths, 88.0f, row, true);
        // One waited retry, in case the rows are still being filled.
        if (rowIndex == -1) {
            _waitForIdle(1500);
            rowIndex = TableUtils2.findRow(table, paths, 88.0f, row, true);
        }
        // For a tree table rendered by CoreTreePanel, the first path segment with the fixed prefix
        // is searched by text, and that result replaces the row found above.
        if (table instanceof TreeTable2 && title != null) {
            CellRendererFactory cellRenderer = SwingUtils.getCellRendererFactory(table);
            if (cellRenderer != null && (cellRenderer instanceof CoreTreePanel)) {
                String str = null;
                for (String next : paths) {
                    if (next.startsWith("xilinx.com:ip")) {
                        str = next;
                        break;
                    }
                }
                if (StringUtils3.hasText(str)) {
                    rowIndex = TableUtils2.findRowByText(table, str, true);
                }
            }
            // Expands every row only when the row is still missing and either recreate is off or
            // the table has fewer rows than row.
            if (rowIndex == -1 && (!recreate || table.getRowCount() < row)) {
                RobotCommands.logWarning("Table value not found: '" + paths + "'. Expanding all rows.");
                ((TreeTable2) table).expandAllRows(true);
                _waitForIdle(2000);
                rowIndex = TableUtils2.findRow(table, paths, 88.0f, row, true);
            }
        }
        // With a null title row 0 is used, unless the lookup missed and a row was given, in which
        // case that row is used.
        if (rowIndex == -1 && (title != null || row != -1)) {
            RobotCommands.logWarning("Table value not found: '" + paths + "'. Using the backup row: " + row);
            rowIndex = row;
        } else if (title == null) {
            rowIndex = 0;
        }
        if (table.getRowCount() < rowIndex) {
            return;
        }
        // The column holding rowTitle is used only when that cell's text equals rowTitle exactly;
        // otherwise col. If col also holds rowTitle, col is preferred. Without rowTitle, col is
        // used.
        if (StringUtils3.hasText(rowTitle)) {
            column = TableUtils2.findColumn(table, rowIndex, rowTitle, true);
            if (column == -1 || !table.getValueAt(rowIndex, column).toString().equals(rowTitle)) {
                column = col;
            } else if (col != -1 && table.getColumnCount() > col) {
                String value = table.getValueAt(rowIndex, col).toString();
                if (StringUtils3.hasText(value) && value.equals(rowTitle)) {
                    column = col;
                }
            }
        } else {
            column = -1;
        }
        int colIndex = column != -1 ? column : col;
        // Selecting the same row again too quickly could be taken as a double click
        if (this.m_lastTableSelectionPair != null && Clock.now() - this.m_lastTableSelectionPair.getFirst().longValue() < 1500L && this.m_lastTableSelectionPair.getSecond().intValue() == rowIndex) {
            _waitForIdle(1000);
        }
        this.m_lastTableSelectionPair = new Pair2<>(Long.valueOf(Clock.now()), rowIndex);
        // A merged cell is clicked at the column returned by getMergedCellColumn.
        if (TableUtils2.isMergedCell(table, rowIndex, colIndex)) {
            int mergedColumn = TableUtils2.getMergedCellColumn(table, rowIndex);
            if (mergedColumn != -1) {
                colIndex = mergedColumn;
            }
        }
        Rectangle cellBounds = TableUtils2.getCellBounds(table, rowIndex, colIndex, false, !(table.getParent() instanceof JViewport), true);
        if (cellBounds == null) {
            RobotCommands.logWarning("Table cell bounds not found: '" + table + "'.");
            return;
        }
        TableUtils2.scrollRectToVisible(table, toViewRect(cellBounds), true);
        _waitForIdle();
        Rectangle rectangle = TableUtils2.getCellBounds(table, rowIndex, colIndex, false, !(table.getParent() instanceof JViewport), true);
        if (rectangle == null) {
            RobotCommands.logWarning("Table cell bounds not found: '" + table + "'.");
            return;
        }
        // Moves right by half the cell width, capped at 200 px, e.g. a 500 px cell is clicked 200
        // px in and a 120 px cell 60 px in.
        rectangle.x += Math.min(200, rectangle.width / 2);
        JViewport viewport = SwingUtils.getViewport(table, true);
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            rectangle.setLocation(rectangle.x - view.x, rectangle.y - view.y);
        }
        Rectangle tableBounds = TableUtils2.getVisibleBounds(table, true);
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        if (paths == null) {
            // Without a title path the click is at most 100 px from the left and 10 px below the
            // row top.
            moveMouseToComponent(viewport != null ? viewport : table, Math.min(tableBounds.x + tableBounds.width, 100), rectangle.y + 10);
        } else {
            moveMouseToComponent(viewport != null ? viewport : table, rectangle.x, rectangle.y + Math.max(10, rectangle.height / 3));
        }
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
        // If the found row did not end up selected, selection is retried with the backup row.
        if (!ensureTableRowSelected(table, rowIndex, !isPopupTrigger, isMetaDown)) {
            ensureTableRowSelected(table, row, !isPopupTrigger, isMetaDown);
        }
        // Repeat the click if the table did not register the expected mouse event
        MouseEvent lastEvent = null;
        if (isPopupTrigger && ((table instanceof ResourceTable) || (table instanceof TreeTable2))) {
            if (table instanceof ResourceTable) {
                lastEvent = ((ResourceTable) table).getLastMouseEvent();
            } else {
                lastEvent = ((TreeTable2) table).getLastMouseEvent();
            }
            if (!SwingUtils.isPopupTriggerEvent(lastEvent)) {
                _waitForIdle(500);
                mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, true, true);
            }
        } else if (isMetaDown && ((table instanceof ResourceTable) || (table instanceof TreeTable2))) {
            if (table instanceof ResourceTable) {
                lastEvent = ((ResourceTable) table).getLastMouseEvent();
            } else {
                lastEvent = ((TreeTable2) table).getLastMouseEvent();
            }
            if (!SwingUtils.isMetaDownEvent(lastEvent)) {
                // With modifiers held it only waits before clicking again; otherwise a plain click
                // comes first.
                if (isCtrlKeyDown || isShiftDown || isAltDown) {
                    _waitForIdle(500);
                } else {
                    _waitForIdle(500);
                    mouseClick(false, false, false, false, false, true);
                    _waitForIdle(500);
                }
                mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, true, false, true);
            }
        }
    }

    /**
     * Uses the header column matching headerTitle, else col, and clicks the horizontal centre of
     * that header cell.
     */
    private void clickTableHeader(JTable table, String headerTitle, int col, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        checkSameComponent(table);
        int column = TableUtils2.findHeaderColumn(table, headerTitle, true);
        if (column == -1) {
            if (StringUtils3.hasText(headerTitle)) {
                RobotCommands.logWarning("Table Header column header title not found: '" + headerTitle + "'. Using the backup column: " + col);
            }
            column = col;
        }
        Rectangle headerBounds = TableUtils2.getHeaderCellBounds(table, column, true);
        if (headerBounds == null) {
            RobotCommands.logWarning("Table Header cell bounds not found: '" + table + "'.");
            return;
        }
        JViewport viewport = SwingUtils.getViewport(table, true);
        JTableHeader tableHeader = table.getTableHeader();
        TableUtils2.scrollRectToVisible(table, headerBounds, true);
        _waitForIdle();
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            // Shifts by the view position so the point is relative to the visible header area.
            headerBounds.setLocation(headerBounds.x - view.x, headerBounds.y - view.y);
        }
        headerBounds.x += headerBounds.width / 2;
        moveMouseToComponent(tableHeader, headerBounds.x, headerBounds.y + Math.max(10, headerBounds.height / 3));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
    }

    private void selectTreeNode(JTree tree, String title, int treeRowIndex, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger, boolean simulateAutoExpand, boolean recreate) {
        if (checkSameComponent(tree)) {
            _waitForIdle(700);
        }
        _waitForIdle();
        // Same plain pre-click as for popups in selectTableCell, but skipped when
        // simulateAutoExpand is set.
        if (isPopupTrigger && !isCtrlKeyDown && !isShiftDown && !isAltDown && !simulateAutoExpand) {
            _waitForIdle(500);
            selectTreeNode(tree, title, treeRowIndex, false, false, false, false, false, false, recreate);
            _waitForIdle();
        }
        // True only when neither a title nor a row index was given.
        boolean nodeIndexOnly = !StringUtils3.hasText(title) && treeRowIndex == -1;
        String treeNodePathTitle = findTreeNodeText(tree, title, treeRowIndex);
        // Nothing is clicked when findTreeNodeText returns null.
        if (treeNodePathTitle != null) {
            clickTreePath(tree, treeNodePathTitle, treeRowIndex, nodeIndexOnly, isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger);
        }
    }
}
