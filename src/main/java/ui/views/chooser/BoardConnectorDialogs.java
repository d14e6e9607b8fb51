/*
 * Builds the Swing dialogs, tables and filter controls that connect one board's connectors to
 * compatible target connectors, and that filter lists of boards and parts. BoardConnectionsDialog
 * shows a ConnectionTable whose target column is edited through ConnectorCellEditor. Choosing the
 * browse entry opens SelectConnectorDialog, where a ConnectorChooserTable reads
 * ConnectorTableModel through a ConnectorFilterModel driven by four combos, and an ImagePreview
 * shows the selected connector's board. Edits land in ConnectionTableModel's own copy of the
 * connection map, which getConnections hands back. FilterPanel puts a table's quick-filter field
 * inside a combo backed by a search history kept in AppSettings. The status popup,
 * FilterByStatusAction and StatusFilterListener share the static selectedStatus, so the last
 * chosen status carries over to the next popup.
 */
package ui.views.chooser;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.DefaultTableModelWrapper;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.grid.ValueProvider;
import com.jidesoft.hints.ListDataIntelliHints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXPanel;

import ui.data.Board;
import ui.data.BoardComponentPart;
import ui.data.ConnectorSet;
import ui.data.device.card.DaughterCard;
import ui.data.device.model.DeviceBoard;
import ui.dialog.BaseDialog;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.ImageUtils;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.debug.ErrorReporter;
import ui.utils.table.popup.Popup2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.connector.table.ConnectorCellRenderer;

public class BoardConnectorDialogs {
    public static final String ALL_FILTER = "All";
    public static final String ALL_REMAINING = "All Remaining";
    public static final String LATEST = "Latest";
    public static final String RESET_ALL_LABEL = "Reset All Filters";
    public static final String INSTALLED = "Installed";
    public static final String NEEDS_UPDATE = "Needs Update";
    public static final String NOT_INSTALLED = "Not Installed";
    /**
     * Shared by every status popup: addStatusFilterButton reads it to preselect a radio button and
     * writes it when one is chosen.
     */
    public static String selectedStatus;
    public static final List<String> STATUS_OPTIONS;

    static {
        selectedStatus = ALL_FILTER;
        // Same order as the radio buttons built in buildStatusFilters; populateStatusCombo copies
        // this list into a combo model.
        STATUS_OPTIONS = new ArrayList<String>() {{
            add(ALL_FILTER);
            add(INSTALLED);
            add(NOT_INSTALLED);
            add(NEEDS_UPDATE);
        }};
    }

    public interface DaughterCardSource {
        List<DaughterCard> getDaughterCards();

        List<DeviceBoard> getBoards();
    }

    public interface BoardListProvider {
        List<Board> getBoardList();
    }

    public interface FilterControl {
        void update();
        void reset();
    }

    /**
     * ComboBox whose filter on/off state maps onto the base class's active flag, so
     * setAllFilterEnabled can switch a whole group at once.
     */
    public static class FilterComboBox extends ComboBox {
        public FilterComboBox(HResource resource) {
            super(resource);
        }

        public void setFilterEnabled(boolean enabled) {
            super.setActive(enabled);
        }
    }

    public static void setAllFilterEnabled(Collection<FilterComboBox> filterCombos, boolean enabled) {
        for(FilterComboBox filterCombo : filterCombos) {
            filterCombo.setFilterEnabled(enabled);
        }
    }

    /**
     * Searchable panel whose quick-filter field sits inside an editable combo listing recent
     * filter texts; subclasses name the searched table through getSearchTarget. m_text holds the
     * stashed filter text while filter mode is on and is null while it is off.
     */
    public abstract static class FilterPanel extends SearchablePanel implements FilterControl {
        private String m_text;

        public FilterPanel(HResource resource) {
            super(resource);
        }

        public void update() {
        }

        /** Applies the current filter text again, e.g. after the rows changed. */
        public void refresh() {
            this.getFilterField().applyFilter(this.getFilterField().getText());
        }

        /**
         * Clearing the text and reapplying shows every row again.
         */
        public void reset() {
            this.getFilterField().setText("");
            this.getFilterField().applyFilter();
        }

        /**
         * Turning the mode on stashes the current text, or an empty string, in m_text and clears
         * the field; turning it off restores the stashed text and sets m_text back to null. Calls
         * must alternate: on while already on, or off while already off, throws
         * IllegalStateException. Example: text "usb", on gives an empty field and m_text "usb";
         * off gives field "usb" and m_text null.
         */
        public void setFilterMode(boolean enabled) {
            if (enabled ? this.m_text != null : this.m_text == null) {
                throw new IllegalStateException("can only set one filter panel mode at a time");
            }
            else {
                final String s = enabled ? (this.getFilterField().getText() != null ? this.getFilterField().getText() : "") : null;
                this.getFilterField().setText(enabled ? "" : this.m_text);
                this.getFilterField().applyFilter();
                this.m_text = s;
            }
        }

        /**
         * Reads the comma-joined history from AppSettings and drops blank entries; an absent
         * property splits into one empty string, so this yields an empty list.
         */
        public List<String> loadFilterHistory() {
            List lst = ListUtils.toList(AppSettings.getInstance().getProperty("PART_CHOOSER_FILTER_HISTORY", "").split(","));
            lst.removeIf(new Predicate<String>() {
                public boolean test(String value) {
                    return !StringUtils3.hasText(value);
                }
            });
            return lst;
        }

        /**
         * Moves the current text to the front of the stored history, capped at 20 entries; blank
         * text saves nothing. Only text not yet in the history is inserted at the top of the
         * enclosing combo and selected. A repeat is just reordered in storage: history [a, b, c]
         * with text b becomes [b, a, c] and the combo items stay as they were. The field must sit
         * inside a JComboBox, as wrapFilterField arranges.
         */
        public void saveFilterHistory() {
            AppSettings props = AppSettings.getInstance();
            String key = "PART_CHOOSER_FILTER_HISTORY";
            String text = this.getFilterField().getText();
            if (StringUtils3.hasText(text)) {
                List history = this.loadFilterHistory();
                if (!history.remove(text)) {
                    JComboBox comboBox = (JComboBox)SwingUtilities.getAncestorOfClass(JComboBox.class, this.getFilterField());
                    comboBox.insertItemAt(text, 0);
                    comboBox.setSelectedItem(text);
                }

                history.add(0, text);
                int maxSize = 20;
                if (history.size() > maxSize) {
                    history = history.subList(0, maxSize);
                }

                props.setProperty(key, ListUtils.join(history));
            }

        }

        /**
         * Embeds the quick-filter field as the editor of an editable combo. The combo takes the
         * field's preferred width plus 10 pixels and the combo's own height, and its drop-down
         * holds the stored history.
         */
        @Override
        protected Component wrapFilterField(final QuickFilterField comp) {
            comp.setWildcardEnabled(true);
            comp.setBorder(SwingUtils.createEditorBorder());
            final JComboBox comboBox = new JComboBox();
            Dimension size = comp.getPreferredSize();
            size.setSize(size.width + 10, comboBox.getPreferredSize().height);
            comboBox.setPreferredSize(size);
            comboBox.setMaximumSize(size);
            comboBox.setEditable(true);
            // The editor only forwards non-empty selected items into the field. getItem returns
            // null and action listeners are dropped, so the combo never reads text back and
            // filtering stays driven by the field alone.
            comboBox.setEditor(new ComboBoxEditor() {
                public Component getEditorComponent() {
                    return comp;
                }

                public void setItem(Object object) {
                    if (StringUtils3.isNotEmpty(object)) {
                        comp.setText(object.toString());
                    }

                }

                public Object getItem() {
                    return null;
                }

                public void selectAll() {
                }

                public void addActionListener(ActionListener actionListener) {
                }

                public void removeActionListener(ActionListener actionListener) {
                }
            });
            Iterator historyIterator = this.loadFilterHistory().iterator();

            while(historyIterator.hasNext()) {
                String filter = (String)historyIterator.next();
                comboBox.addItem(filter);
            }

            // Starts the field empty even if adding history items selected one of them in the
            // combo.
            comp.setText((String)null);
            return comboBox;
        }
    }

    /**
     * Puts the tree table, inside a margin panel, into a visible search panel whose searches
     * target that table.
     */
    public static FilterPanel createPartFilterPanel(final TreeTable2 partTable) {
        FilterPanel panel = new FilterPanel(partTable.getResource()) {
            @Override
            public CellTypeSource getSearchTarget() {
                return partTable;
            }
        };
        panel.setSearchVisible(true);
        panel.add(new MarginPanel(partTable));
        return panel;
    }

    /**
     * Same arrangement as createPartFilterPanel, for a plain ResourceTable.
     */
    public static FilterPanel createFilterPanel(final ResourceTable table) {
        FilterPanel panel = new FilterPanel(table.getResource()) {
            @Override
            public CellTypeSource getSearchTarget() {
                return table;
            }
        };
        panel.setSearchVisible(true);
        panel.add(new MarginPanel(table));
        return panel;
    }

    /**
     * Draws the selected board's image scaled to fit the visible area, with an outline in the
     * border colour, the hover colour, or a darker blue while pressed. Clicking inside the image
     * opens the image file through the session. imageBounds is recomputed on every paint and is
     * what the mouse handlers hit-test against, so hit tests use the layout from the last paint.
     */
    private static class ImagePreview extends JComponent implements PropertyChangeListener {
        private Board selectedBoard;
        private Rectangle imageBounds = new Rectangle();
        private boolean pressed;
        private boolean hovered;

        ImagePreview() {
            // 48 is the AWT mouse event mask (16) plus the mouse motion mask (32), so
            // processMouseEvent and processMouseMotionEvent run without any listeners being added.
            this.enableEvents(48L);
        }

        /**
         * loadScaledImage writes the new layout into imageBounds, so the image is drawn and the
         * outline stroked at the same rectangle; with no image that rectangle is empty at 0,0.
         */
        public void paint(Graphics g) {
            super.paint(g);
            Image img = this.loadScaledImage(this.imageBounds);
            if (img != null) {
                g.translate(this.imageBounds.x, this.imageBounds.y);
                g.drawImage(img, 0, 0, null);
                g.translate(-this.imageBounds.x, -this.imageBounds.y);
            }

            Color imgColor = ColorScheme.BORDER_COLOR;
            if (this.pressed || this.hovered) {
                imgColor = this.pressed ? Color.blue.darker() : ColorScheme.getHoverColor();
            }

            g.setColor(imgColor);
            ((Graphics2D)g).draw(this.imageBounds);
        }

        /**
         * Repaints only when the board reference changes; null clears the image.
         */
        public void setBoard(Board board) {
            if (this.selectedBoard != board) {
                this.selectedBoard = board;
                this.repaint();
            }

        }

        public void propertyChange(PropertyChangeEvent evt) {
        }

        /**
         * Reads the image file from disk on each call, which means on every paint. A null board or
         * path leaves imgFile null, which ImageIO.read rejects with IllegalArgumentException; that
         * and read errors leave img null, so computeImageBounds gives an empty rectangle and null
         * is returned. The passed bounds object is updated in place.
         */
        private Image loadScaledImage(Rectangle bounds) {
            String path = this.selectedBoard != null ? this.selectedBoard.getImagePath() : null;
            File imgFile = path != null ? new File(path) : null;
            BufferedImage img = null;

            try {
                img = ImageIO.read(imgFile);
            } catch (IOException | IllegalArgumentException ex) {
                // missing or unreadable image: nothing is drawn
            }

            if (bounds == null) {
                bounds = new Rectangle();
            }

            bounds.setBounds(this.computeImageBounds(img));
            if (bounds.width > 0 && bounds.height > 0) {
                BufferedImage imgScaled = ImageUtils.createImage(bounds.width, bounds.height);
                Graphics2D g2 = imgScaled.createGraphics();
                g2.drawImage(img, 0, 0, bounds.width, bounds.height, null);
                g2.dispose();
                return imgScaled;
            } else {
                return null;
            }
        }

        /**
         * Fits the image into the visible rectangle keeping its aspect ratio, shrinks each side by
         * one pixel and centres it. Example: a 150x150 view and a 300x200 image give scale
         * min(0.5, 0.75) = 0.5, size 149x99, origin ((150-149)/2, (150-99)/2) = (0, 25). A zero
         * size anywhere yields an empty rectangle.
         */
        private Rectangle computeImageBounds(Image img) {
            Rectangle clip = this.getVisibleRect();
            int paddedClipWidth = clip.width;
            int paddedClipHeight = clip.height;
            int imgWidth = img != null ? img.getWidth(null) : 0;
            int imgHeight = img != null ? img.getHeight(null) : 0;
            if (paddedClipWidth > 0 && paddedClipHeight > 0 && imgWidth > 0 && imgHeight > 0) {
                float scale = Math.min((float)paddedClipWidth / (float)imgWidth, (float)paddedClipHeight / (float)imgHeight);
                // The one-pixel reduction keeps the outline, which draw strokes out to x+width and
                // y+height, inside the visible area.
                int scaledImgWidth = (int)((float)imgWidth * scale) - 1;
                int scaledImgHeight = (int)((float)imgHeight * scale) - 1;
                if (scaledImgWidth > 0 && scaledImgHeight > 0) {
                    int scaledImgX = (paddedClipWidth - scaledImgWidth) / 2;
                    int scaledImgY = (paddedClipHeight - scaledImgHeight) / 2;
                    return new Rectangle(scaledImgX, scaledImgY, scaledImgWidth, scaledImgHeight);
                } else {
                    return new Rectangle();
                }
            } else {
                return new Rectangle();
            }
        }

        /**
         * Event id 500 is MOUSE_CLICKED and 501 is MOUSE_PRESSED; every other mouse event, release
         * included, leaves pressed false. A click opens the board image only when it lands inside
         * the drawn image.
         */
        protected void processMouseEvent(MouseEvent evt) {
            super.processMouseEvent(evt);
            boolean wasPressed = this.pressed;
            this.pressed = false;
            if (evt.getID() == 500) {
                if (this.selectedBoard != null && this.imageBounds.contains(evt.getPoint())) {
                    AppEnvironment.getSession().openFile(this, this.selectedBoard.getImagePath());
                }
            } else if (evt.getID() == 501) {
                this.pressed = this.imageBounds.contains(evt.getPoint());
            }

            // Compares the old hovered value with the freshly assigned one and repaints only when
            // it flips.
            if (this.hovered != (this.hovered = this.imageBounds.contains(evt.getPoint()))) {
                this.repaint();
            }

            if (wasPressed != this.pressed) {
                this.repaint();
            }

            // A null cursor makes the component use its parent's cursor.
            Cursor cursor = this.hovered ? SwingUtils.HAND_CURSOR : null;
            if (this.getCursor() != cursor) {
                this.setCursor(cursor);
            }

        }

        /**
         * Only 503, MOUSE_MOVED, can set hovered; a drag clears it, so the hand cursor and hover
         * outline go away while the pointer moves with a button held.
         */
        protected void processMouseMotionEvent(MouseEvent evt) {
            super.processMouseMotionEvent(evt);
            boolean wasHovered = this.hovered;
            this.hovered = false;
            if (evt.getID() == 503) {
                this.hovered = this.imageBounds.contains(evt.getPoint());
            }

            if (wasHovered != this.hovered) {
                this.repaint();
            }

            Cursor cursor = this.hovered ? SwingUtils.HAND_CURSOR : null;
            if (this.getCursor() != cursor) {
                this.setCursor(cursor);
            }

        }
    }

    /**
     * Dialog for editing which target connector each connector of a single board is joined to. The
     * constructor copies the given map, so table edits never touch the caller's map; results are
     * read back through getConnections.
     */
    public static class BoardConnectionsDialog extends BaseDialog {
        private Map<BoardComponentPart, BoardComponentPart> connections;
        private ConnectionTable connectionTable;
        private Project project;
        private String contextName;

        public BoardConnectionsDialog(Component parent, Project project, Map<BoardComponentPart, BoardComponentPart> connections, String contextName) {
            super(parent, "Manage Board Connections");
            this.project = project;
            this.contextName = contextName;
            this.connections = new HashMap(connections);
            Board board = null;
            // Every key must share one Board; at the first connector on another board the error is
            // reported and init is skipped, so the dialog gets no content.
            Iterator connectorIterator = this.connections.keySet().iterator();

            while(connectorIterator.hasNext()) {
                BoardComponentPart connector = (BoardComponentPart)connectorIterator.next();
                if (board == null) {
                    board = connector.getBoard();
                } else if (!board.equals(connector.getBoard())) {
                    ErrorReporter.reportError("all connectors must be on the same Board", true);
                    return;
                }
            }

            this.init();
        }

        /**
         * Returns the table model's map, where a connector with no target maps to null.
         */
        public Map<BoardComponentPart, BoardComponentPart> getConnections() {
            return this.connectionTable.getConnections();
        }

        @Override
        protected String getDialogMessage() {
            return "Add, change, and remove board connections.";
        }

        /**
         * The context name passed to the table limits the offered targets: "Latest" keeps only
         * latest connectors, and SelectConnectorDialog also uses it as its initial Board Rev
         * filter.
         */
        @Override
        protected Component createDialogContent() {
            this.connectionTable = new ConnectionTable(this.project, this.connections, this.contextName, PAResourceOtoP.PartUtils_ADD_CHANGE_AND_REMOVE_BOARD_CONNECTIONS) {
                // Sizes the target column to the rendered width of the longest connector name that
                // can appear there, then repacks so the window follows the new column width.
                @Override
                public void validateColumnWidths() {
                    // The renderer is asked for row 0, column 1, so the table needs at least one
                    // row and two columns.
                    assert BoardConnectionsDialog.this.connectionTable.getRowCount() > 0 && BoardConnectionsDialog.this.connectionTable.getColumnCount() > 0;

                    String longestConnectorName = BoardConnectionsDialog.this.findLongestConnectorName();
                    Component comp = this.getCellRenderer(0, 1).getTableCellRendererComponent(this, longestConnectorName, true, true, 0, 1);
                    int width = comp.getPreferredSize().width;
                    BoardConnectionsDialog.this.connectionTable.getColumnModel().getColumn(1).setPreferredWidth(width);
                    BoardConnectionsDialog.this.pack();
                }
            };
            return this.connectionTable;
        }

        // Gives up after the longest name has grown 100 times.
        private String findLongestConnectorName() {
            // Scans first the current targets, then every connector compatible with any connector
            // of any board in the project, keeping the longest name; processed counts how often a
            // longer name was found. Example: names of length 3, 5, 4, 8 raise processed three
            // times and return the 8-character name. Null targets count as length 0 and never win.
            String name = "";
            int len = 0;
            int processed = 0;
            int maxProcessed = 100;
            Iterator iterator = this.connections.values().iterator();

            while(iterator.hasNext()) {
                BoardComponentPart value = (BoardComponentPart)iterator.next();
                int valueLen = value != null ? value.getName().length() : 0;
                if (valueLen > len) {
                    name = value.getName();
                    len = valueLen;
                    ++processed;
                    if (processed == maxProcessed) {
                        return name;
                    }
                }
            }

            // The second pass covers candidates that can be chosen later, not only the current
            // targets, so the width also fits them.
            iterator = Board.getAllBoards(this.project).iterator();

            while(iterator.hasNext()) {
                Board board = (Board)iterator.next();
                Iterator connectorIterator = board.getConnectors().iterator();

                while(connectorIterator.hasNext()) {
                    BoardComponentPart connector = (BoardComponentPart)connectorIterator.next();
                    Iterator targetIterator = board.getCompatibleConnectors(this.project, connector).iterator();

                    while(targetIterator.hasNext()) {
                        BoardComponentPart connector2 = (BoardComponentPart)targetIterator.next();
                        int name2Len = connector2 != null ? connector2.getName().length() : 0;
                        if (name2Len > len) {
                            name = connector2.getName();
                            len = name2Len;
                            ++processed;
                            if (processed == maxProcessed) {
                                return name;
                            }
                        }
                    }
                }
            }

            return name;
        }
    }

    /**
     * Lets the user pick one of the board's parts, with the current part preselected when there is
     * one; getSelectedPart relies on init having built partChooser in the constructor.
     */
    public static class SwitchPartDialog extends BaseDialog {
        private Board board;
        ComboBox partChooser;

        public SwitchPartDialog(Component parent, Board board) {
            super(parent, "Switch Board Part");
            this.board = board;
            this.init();
        }

        @Override
        protected String getDialogMessage() {
            return "Switch Board Part";
        }

        @Override
        protected Component createDialogContent() {
            FormPanel form = new FormPanel();
            this.partChooser = form.addLabeledComboBox(0, 0, "Part", (HResource)null, this.board.getParts(), false, true);
            if (this.board.getPart() != null) {
                this.partChooser.selectValue(this.board.getPart());
            }

            return form;
        }

        public String getSelectedPart() {
            return this.partChooser.getSelectedText();
        }
    }

    /**
     * Two-column table of connectors and their targets. Values written to column 1 arrive from
     * ConnectorCellEditor as a connector, the Disconnect label, the Browse label or text, and are
     * turned into a connector or null before reaching ConnectionTableModel.
     */
    private static class ConnectionTable extends ResourceTable {
        private String disconnectLabel = "Disconnect";
        private String browseLabel = "Browse Connections...";
        private Project project;
        private String context;

        private ConnectionTable(Project project, Map<BoardComponentPart, BoardComponentPart> connections, String context, HResource resource) {
            super(new ConnectionTableModel(connections), resource);
            this.project = project;
            this.context = context;
            // Mode 0 is single selection.
            this.setSelectionMode(0);
            // Columns built now are kept, so the renderer and editor installed on column 1 are not
            // replaced by columns recreated from the model.
            this.setAutoCreateColumnsFromModel(false);
            this.getTableColumn(1).setCellRenderer(new ConnectorCellRenderer());
            this.getTableColumn(1).setCellEditor(new ConnectorCellEditor(this));
            this.packColumns();
        }

        public Project getProject() {
            return this.project;
        }

        public Map<BoardComponentPart, BoardComponentPart> getConnections() {
            return TableUtils2.findModel(this, ConnectionTableModel.class).getConnections();
        }

        /**
         * Converts the view row to a model row before reading, so sorting of the view cannot mix
         * up rows.
         */
        public BoardComponentPart getConnectorAt(int row) {
            return (BoardComponentPart)TableUtils2.findModel(this, ConnectionTableModel.class).getValueAt(TableUtils2.toModelRow(this, row), 0);
        }

        public BoardComponentPart getTargetAt(int row) {
            return (BoardComponentPart)TableUtils2.findModel(this, ConnectionTableModel.class).getValueAt(TableUtils2.toModelRow(this, row), 1);
        }

        public String getContext() {
            return this.context;
        }

        /**
         * A null value is ignored. The browse label opens SelectConnectorDialog for that row:
         * cancelling leaves the row untouched, while confirming with no row selected yields null.
         * The Disconnect label and any non-connector value, such as the empty string
         * stopCellEditing commits, become null, which clears the target. The model is written only
         * when the value differs from the current one, so picking the same connector fires no
         * change.
         */
        public void setValueAt(Object value, int rowIndex, int colIndex) {
            if (value != null) {
                if (this.browseLabel.equals(value)) {
                    BoardComponentPart connector = this.getConnectorAt(rowIndex);
                    BoardComponentPart target = this.getTargetAt(rowIndex);
                    SelectConnectorDialog selectConnectorDialog = new SelectConnectorDialog(this, this.project, connector, target, this.context);
                    selectConnectorDialog.showDialog();
                    if (!selectConnectorDialog.isConfirmed()) {
                        return;
                    }

                    value = selectConnectorDialog.getSelectedConnector();
                }

                if (this.disconnectLabel.equals(value) || !(value instanceof BoardComponentPart) && value != null) {
                    value = null;
                }

                Object oldValue = this.getValueAt(rowIndex, colIndex);
                if (value == null) {
                    if (value != oldValue) {
                        super.setValueAt(value, rowIndex, colIndex);
                    }
                } else if (!value.equals(oldValue)) {
                    super.setValueAt(value, rowIndex, colIndex);
                }
            }
        }
    }

    /**
     * Text-field editor for the target column that offers the row's candidates as JIDE
     * intelli-hints. Its delegate keeps the chosen object itself, so getCellEditorValue hands the
     * table a BoardComponentPart or a label string rather than plain text.
     */
    private static class ConnectorCellEditor extends DefaultCellEditor implements PropertyChangeListener {
        private ListDataIntelliHints hints;
        private ConnectionTable connectTable;

        private ConnectorCellEditor(ConnectionTable connectTable) {
            super(new JTextField());
            this.connectTable = connectTable;
            this.hints = new ConnectorHints((JTextField)this.editorComponent);
            // Listens to the table so the hints can pop up when the table's cell editor property
            // changes.
            this.connectTable.addPropertyChangeListener(this);
            this.delegate = new EditorDelegate() {
                private Object editValue;

                public void setValue(Object value) {
                    this.editValue = value;
                    ((JTextField)ConnectorCellEditor.this.editorComponent).setText(this.editValue != null ? this.editValue.toString() : "");
                }

                public Object getCellEditorValue() {
                    return this.editValue;
                }
            };
        }

        /**
         * Rebuilds the completion list on each edit: the Disconnect label first when the row
         * already has a target, then each compatible connector that matchesBoard accepts for this
         * board's vendor:name:number key, then the Browse label when the connector set reports a
         * next element. In the "Latest" context, compared ignoring case, only connectors in
         * Board.getLatestConnectors are offered. Example: a connected row with two matching
         * candidates gives [Disconnect, c1, c2, Browse Connections...].
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            assert table == this.connectTable;

            BoardComponentPart connector = this.connectTable.getConnectorAt(row);
            ConnectorSet conSet = connector.getBoard().getCompatibleConnectors(this.connectTable.getProject(), connector);
            Board board = connector.getBoard();
            // An empty key, used when the connector has no board, lets every candidate through the
            // match test.
            String vendorBoardNum = board != null ? board.getVendor() + ":" + board.getBoardName() + ":" + board.getBoardNumber() : "";
            String context = this.connectTable.getContext();
            ArrayList<BoardComponentPart> current = Board.getLatestConnectors(this.connectTable.getProject(), connector);
            List<Object> completions = new ArrayList();
            boolean showBrowse = conSet.hasNext();
            BoardComponentPart currentTarget = this.connectTable.getConnections().get(connector);
            if (currentTarget != null) {
                completions.add(this.connectTable.disconnectLabel);
            }

            Iterator candidateIterator = conSet.iterator();

            while(candidateIterator.hasNext()) {
                BoardComponentPart con = (BoardComponentPart)candidateIterator.next();
                if (vendorBoardNum.isEmpty() || con.matchesBoard(vendorBoardNum)) {
                    if (context.equalsIgnoreCase("Latest")) {
                        if (current.contains(con)) {
                            completions.add(con);
                        }
                    } else {
                        completions.add(con);
                    }
                }
            }

            if (showBrowse) {
                completions.add(this.connectTable.browseLabel);
            }

            this.hints.setCompletionList(completions);
            this.editorComponent.setBorder(SwingUtils.createEditorBorder());
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // The field is read-only, so a value can only come from the hint list. The same field
            // serves every row, so the tooltip is set for an empty list and cleared otherwise.
            if (comp instanceof JTextField) {
                ((JTextField)comp).setEditable(false);
                if (completions.size() == 0) {
                    ((JTextField)comp).setToolTipText("There is no compatible daughter card board availble.");
                } else {
                    ((JTextField)comp).setToolTipText((String) null);
                }
            }

            return comp;
        }

        /**
         * Keyboard and programmatic starts are always allowed; a mouse starts editing on the first
         * click rather than requiring a double click.
         */
        public boolean isCellEditable(EventObject anEvent) {
            return !(anEvent instanceof MouseEvent) || ((MouseEvent)anEvent).getClickCount() > 0;
        }

        /**
         * When the table's tableCellEditor property changes, the hints are shown after pending
         * events run. The text is cleared around showHints and then put back, so the popup opens
         * for an empty entry while the field still shows the current value afterwards.
         */
        public void propertyChange(final PropertyChangeEvent evt) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if ("tableCellEditor".equals(evt.getPropertyName())) {
                        JTextComponent textField = (JTextComponent)ConnectorCellEditor.this.editorComponent;
                        String text = textField.getText();
                        textField.setText("");
                        ConnectorCellEditor.this.hints.showHints(true);
                        textField.setText(text);
                    }

                }
            });
        }

        /**
         * Commits first and cancels only when the commit succeeds; when the text cannot be
         * committed the editor stays open.
         */
        public void cancelCellEditing() {
            if (this.stopCellEditing()) {
                super.cancelCellEditing();
            }

        }

        /**
         * Text matching a completion's string, ignoring case, commits that completion object;
         * typing "disconnect", for example, commits the Disconnect label. Other text is stored as
         * a plain string and the stop succeeds only when StringUtils3 judges it empty, which
         * ConnectionTable.setValueAt turns into a cleared target. Non-empty unmatched text keeps
         * the editor open.
         */
        public boolean stopCellEditing() {
            String text = ((JTextField)this.editorComponent).getText();
            if (text != null) {
                Iterator completionIterator = this.hints.getCompletionList().iterator();

                while(completionIterator.hasNext()) {
                    Object ele = completionIterator.next();
                    assert ele != null;

                    if (text.toString().toLowerCase().equals(ele.toString().toLowerCase())) {
                        this.delegate.setValue(ele);
                        return super.stopCellEditing();
                    }
                }
            }

            this.delegate.setValue(text);
            return !StringUtils3.isNotEmpty(text) && super.stopCellEditing();
        }

        /**
         * Starts with an empty list that getTableCellEditorComponent refills per edit. Accepting a
         * hint stores the selected hint object as the editor value in place of the text the field
         * shows.
         */
        class ConnectorHints extends ListDataIntelliHints {
            public ConnectorHints(JTextComponent comp) {
                super(comp, new ArrayList());
            }

            public void acceptHint(Object hint) {
                super.acceptHint(hint);
                ConnectorCellEditor.this.delegate.setValue(this.getSelectedHint());
                ConnectorCellEditor.this.delegate.stopCellEditing();
            }
        }
    }

    /**
     * Holds its own copy of the connection map and a row list of its keys; row order is fixed in
     * setConnections and only the values change afterwards.
     */
    private static class ConnectionTableModel extends AbstractTableModel {
        private Map<BoardComponentPart, BoardComponentPart> connections;
        private List<BoardComponentPart> rows;

        private ConnectionTableModel(Map<BoardComponentPart, BoardComponentPart> connections) {
            this.setConnections(connections);
        }

        public Map<BoardComponentPart, BoardComponentPart> getConnections() {
            return this.connections;
        }

        /**
         * Keys become rows sorted by name with StringUtils3's natural comparator. All keys must
         * belong to one Board: on a mismatch the error is reported and the method returns with the
         * rows gathered so far, the mismatching one included, left unsorted.
         */
        public void setConnections(Map<BoardComponentPart, BoardComponentPart> connections) {
            this.connections = new HashMap(connections);
            this.rows = new ArrayList();
            Board board = null;
            Iterator keyIterator = this.connections.keySet().iterator();

            while(keyIterator.hasNext()) {
                BoardComponentPart connector = (BoardComponentPart)keyIterator.next();
                this.rows.add(connector);
                if (board == null) {
                    board = connector.getBoard();
                } else if (!board.equals(connector.getBoard())) {
                    ErrorReporter.reportError("all connectors must be on the same Board", true);
                    return;
                }
            }

            Collections.sort(this.rows, new Comparator<BoardComponentPart>() {
                public int compare(BoardComponentPart b1, BoardComponentPart b2) {
                    return StringUtils3.getNaturalComparator().compare(b1.getName(), b2.getName());
                }
            });
        }

        /**
         * Only the target column is editable; connector names stay fixed.
         */
        public boolean isCellEditable(int rowIndex, int colIndex) {
            return colIndex == 1;
        }

        public String getColumnName(int columnIndex) {
            if (columnIndex == 0) {
                return "Board Connectors";
            } else if (columnIndex == 1) {
                return "Target Connections";
            } else {
                assert false : "should never get here";
                return null;
            }
        }

        public int getRowCount() {
            return this.rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValueAt(int rowIndex, int colIndex) {
            if (colIndex == 0) {
                return this.rows.get(rowIndex);
            } else if (colIndex == 1) {
                return this.connections.get(this.rows.get(rowIndex));
            } else {
                assert false : "should never get here";

                return null;
            }
        }

        /**
         * Stores the row connector's new target; null keeps the key with a null value, so the row
         * remains and shows as unconnected. A full data change is fired after the put.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            BoardComponentPart connector = (BoardComponentPart)aValue;
            this.connections.put(this.rows.get(rowIndex), connector);
            this.fireTableDataChanged();
        }
    }

    /**
     * Names the four SelectConnectorDialog filters; fromName needs the exact constant name and,
     * like Enum.valueOf, throws IllegalArgumentException otherwise.
     */
    private static enum FilterColumn {
        Vendor,
        BoardRev,
        Compat,
        Category;

        public static FilterColumn fromName(String name) {
            return Enum.valueOf(FilterColumn.class, name);
        }
    }

    /**
     * Lists every connector compatible with the given connector, narrowed by vendor, board
     * revision, compatibility and category combos plus a text search, and previews the board image
     * of the selected row. initialBoardRev is the connection table's context and becomes the
     * initial Board Rev choice.
     */
    private static class SelectConnectorDialog extends BaseDialog {
        private BoardComponentPart connector;
        private ConnectorChooserTable chooserTable;
        private Project project;
        private String initialBoardRev;

        private SelectConnectorDialog(Component parent, Project project, BoardComponentPart connector, BoardComponentPart target, String initialBoardRev) {
            super(parent, "Select Board Connector");
            this.project = project;
            this.connector = connector;
            this.initialBoardRev = initialBoardRev;
            this.init();
            // Preselects the current target; indexOfConnector gives -1 when it is absent.
            if (this.chooserTable != null) {
                this.chooserTable.selectRow(this.chooserTable.indexOfConnector(target));
            }

            this.setPreferredSize(SwingUtils.scaledDimension(550, 500));
            this.chooserTable.packColumns();
        }

        public BoardComponentPart getSelectedConnector() {
            // No selection, or no table because no candidates existed, gives null, which
            // ConnectionTable.setValueAt treats as a disconnect.
            int selectedRow = this.chooserTable != null ? this.chooserTable.getSelectedRow() : -1;
            return selectedRow >= 0 ? this.chooserTable.getConnectorAt(selectedRow) : null;
        }

        @Override
        protected String getDialogMessage() {
            return "Select an FMC connector";
        }

        /**
         * Collects the vendor, board revision and category of each compatible connector. The three
         * lists grow together, so the form is built only when at least one candidate exists;
         * otherwise a plain message is shown.
         */
        @Override
        protected Component createDialogContent() {
            List vendors = new ArrayList();
            List boardRevs = new ArrayList();
            List compats = new ArrayList();
            List categories = new ArrayList();
            Iterator connectorIterator = this.connector.getBoard().getCompatibleConnectors(this.project, this.connector).iterator();

            while(connectorIterator.hasNext()) {
                BoardComponentPart con = (BoardComponentPart)connectorIterator.next();
                Board b = con.getBoard();
                vendors.add(b.getVendor());
                boardRevs.add(b.getBoardRev());
                categories.add(con.getCategory());
            }

            if (!vendors.isEmpty() && !boardRevs.isEmpty() && !categories.isEmpty()) {
                // Each list is deduplicated through a HashSet, sorted and given a leading "All".
                // Board revisions become ["All", "Latest", ...] because Latest is inserted first
                // and then pushed down, so index 0 of every list is All and serves as the reset
                // value.
                Collections.sort(vendors = new ArrayList(new HashSet(vendors)), StringUtils3.getNaturalComparator());
                vendors.add(0, "All");
                Collections.sort(boardRevs = new ArrayList(new HashSet(boardRevs)), StringUtils3.getNaturalComparator());
                boardRevs.add(0, "Latest");
                boardRevs.add(0, "All");
                compats.addAll(Arrays.asList(BoardComponentPart.Compatibility.values()));
                compats.add(0, "All");
                Collections.sort(categories = new ArrayList(new HashSet(categories)), StringUtils3.getNaturalComparator());
                categories.add(0, "All");
                final Object defaultVendorValue = vendors.get(0);
                final Object defaultBoardRevValue = boardRevs.get(0);
                final Object defaultCompatValue = compats.get(0);
                final Object defaultCategoryValue = categories.get(0);
                FormPanel form = new FormPanel();
                int iRow = 0;
                final ComboBox vendorBox = form.addLabeledComboBox(0, iRow, "Vendor", PAResourceOtoP.PartUtils_VENDOR, vendors.iterator(), false, true);
                final ComboBox boardRevBox = form.addLabeledComboBox(0, ++iRow, "Board Rev", PAResourceOtoP.PartUtils_BOARD_REV, boardRevs.iterator(), false, true);
                final ComboBox compatBox = form.addLabeledComboBox(0, ++iRow, "Compatibility", PAResourceOtoP.PartUtils_COMPATIBILITY, compats.iterator(), false, true);
                final ComboBox categoryBox = form.addLabeledComboBox(0, ++iRow, "Category", PAResourceOtoP.PartUtils_CATEGORY, categories.iterator(), false, true);
                // Whichever combo changed, all four selections are pushed to the table, so the
                // filter always reflects the whole form.
                AbstractAction filterAction = new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        SelectConnectorDialog.this.chooserTable.applyFilter(BoardConnectorDialogs.FilterColumn.Vendor, vendorBox.getSelectedItem());
                        SelectConnectorDialog.this.chooserTable.applyFilter(BoardConnectorDialogs.FilterColumn.BoardRev, boardRevBox.getSelectedItem());
                        SelectConnectorDialog.this.chooserTable.applyFilter(BoardConnectorDialogs.FilterColumn.Compat, compatBox.getSelectedItem());
                        SelectConnectorDialog.this.chooserTable.applyFilter(BoardConnectorDialogs.FilterColumn.Category, categoryBox.getSelectedItem());
                    }
                };
                vendorBox.addActionListener(filterAction);
                boardRevBox.addActionListener(filterAction);
                compatBox.addActionListener(filterAction);
                categoryBox.addActionListener(filterAction);
                // Reset returns each combo to its first entry, All.
                AbstractAction resetAction = new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        vendorBox.setSelectedItem(defaultVendorValue);
                        boardRevBox.setSelectedItem(defaultBoardRevValue);
                        compatBox.setSelectedItem(defaultCompatValue);
                        categoryBox.setSelectedItem(defaultCategoryValue);
                    }

                    {
                        this.putValue("Name", "Reset All Filters");
                    }
                };
                JPanel buttonPanel = new JPanel(new FlowLayout());
                buttonPanel.add(new JButton(resetAction));
                form.addComponent(0, ++iRow, buttonPanel, true);
                JPanel panel = new JPanel(new BorderLayout());
                panel.add(form);
                final ImagePreview preview = new ImagePreview();
                preview.setPreferredSize(new Dimension(150, 150));
                panel.add(preview, "East");
                this.chooserTable = new ConnectorChooserTable(this.project, this.connector);
                FilterPanel filterPanel = BoardConnectorDialogs.createFilterPanel(this.chooserTable);
                this.chooserTable.setSelectionMode(0);
                // The preview follows the board of the selected row's connector.
                this.chooserTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        int row = SelectConnectorDialog.this.chooserTable.getSelectedRow();
                        BoardComponentPart connector = SelectConnectorDialog.this.chooserTable.getConnectorAt(row);
                        preview.setBoard(connector != null ? connector.getBoard() : null);
                    }
                });
                // Set only after chooserTable exists, because filterAction, if it runs, reads
                // chooserTable; this applies the initial board revision, such as Latest, as the
                // first filter.
                boardRevBox.setSelectedItem(this.initialBoardRev);
                JPanel content = new JPanel(new BorderLayout());
                content.add(panel, "First");
                content.add(filterPanel);
                return content;
            } else {
                JPanel nodata = new JPanel(new BorderLayout());
                nodata.add(new JLabel("No compatible connectors found"));
                return nodata;
            }
        }
    }

    /**
     * Sortable table over a ConnectorFilterModel; callers work in view rows, which getConnectorAt
     * maps back through the sort and filter layers to ConnectorTableModel.
     */
    private static class ConnectorChooserTable extends ResourceTable {
        private ConnectorChooserTable(Project project, BoardComponentPart connector) {
            super(PAResourceOtoP.PartUtils_CONNECTOR_CHOOSER_TABLE);
            String name = "Connector Chooser Table";
            this.setModel(new ConnectorFilterModel(project, connector));
            this.setAutoCreateColumnsFromModel(false);
            this.setSortable(true);
        }

        /**
         * Two conversions are needed: convertRowIndexToModel undoes sorting and getActualRowAt
         * undoes the filter wrapper. Rows outside the list come back as null from
         * ConnectorTableModel.
         */
        private BoardComponentPart getConnectorAt(int row) {
            BoardComponentPart connector = null;
            TableModel model = TableModelWrapperUtils.getActualTableModel(this.getModel());
            if (model instanceof ConnectorTableModel) {
                row = this.convertRowIndexToModel(row);
                row = TableModelWrapperUtils.getActualRowAt(this.getModel(), row);
                connector = ((ConnectorTableModel)model).getConnectorAt(row);
            }

            return connector;
        }

        /**
         * Linear scan of the visible rows, so a connector hidden by a filter gives -1.
         */
        private int indexOfConnector(BoardComponentPart connector) {
            for(int r = 0; r < this.getRowCount(); ++r) {
                if (this.getConnectorAt(r).equals(connector)) {
                    return r;
                }
            }

            return -1;
        }

        /**
         * Finds the ConnectorFilterModel among the model wrappers; when there is none the call
         * does nothing.
         */
        private void applyFilter(FilterColumn column, Object filterValue) {
            TableModel model = TableModelWrapperUtils.getActualTableModel(this.getModel(), ConnectorFilterModel.class);
            if (model instanceof ConnectorFilterModel) {
                ((ConnectorFilterModel)model).setFilterValue(column, filterValue);
            }

        }
    }

    /**
     * Wraps ConnectorTableModel with a single JIDE filter that hides a row when any of the four
     * stored values rejects it; a null value or "All" accepts every row for that column.
     */
    private static class ConnectorFilterModel extends FilterableTableModel {
        private Object vendorFilter;
        private Object boardRevFilter;
        private Object compatFilter;
        private Object categoryFilter;

        private ConnectorFilterModel(final Project project, final BoardComponentPart connector) {
            super(new ConnectorTableModel(project, connector));
            // Returning true hides the row. Checks run vendor, board revision, compatibility,
            // category, and the first rejection wins. "Latest" keeps only rows in
            // Board.getLatestConnectors for the source connector, recomputed for each row.
            // Example: Vendor All, Board Rev Latest, Category X hides a latest connector whose
            // category is Y.
            this.addFilter(new AbstractFilter() {
                public boolean isValueFiltered(Object value) {
                    if (!(value instanceof BoardComponentPart)) {
                        return false;
                    } else {
                        BoardComponentPart valueConnector = (BoardComponentPart)value;
                        Board board = valueConnector.getBoard();
                        if (ConnectorFilterModel.this.vendorFilter != null && !ConnectorFilterModel.this.vendorFilter.equals("All") && !ConnectorFilterModel.this.vendorFilter.equals(board.getVendor())) {
                            return true;
                        }
                        else {
                            if (ConnectorFilterModel.this.boardRevFilter != null && !ConnectorFilterModel.this.boardRevFilter.equals("All")) {
                                if (ConnectorFilterModel.this.boardRevFilter.equals("Latest")) {
                                    if (!Board.getLatestConnectors(project, connector).contains(valueConnector)) {
                                        return true;
                                    }
                                } else if (!ConnectorFilterModel.this.boardRevFilter.equals(board.getBoardRev())) {
                                    return true;
                                }
                            }

                            // Compatibility choices are enum constants taken from the combo, so
                            // identity comparison with getCompatibility(connector) matches them.
                            if (ConnectorFilterModel.this.compatFilter != null && !ConnectorFilterModel.this.compatFilter.equals("All") && ConnectorFilterModel.this.compatFilter != valueConnector.getCompatibility(connector)) {
                                return true;
                            }
                            else {
                                return ConnectorFilterModel.this.categoryFilter != null && !ConnectorFilterModel.this.categoryFilter.equals("All") && !ConnectorFilterModel.this.categoryFilter.equals(valueConnector.getCategory());
                            }
                        }
                    }
                }
            });
            // The value provider hands the filter the whole connector for each row instead of a
            // cell string, which the instanceof check above expects; any other value is never
            // hidden.
            this.setFiltersApplied(true);
            this._valueProvider = new ValueProvider() {
                public Object getValueAt(int rowIndex, int modelIndex) {
                    return ((ConnectorTableModel) ConnectorFilterModel.this.getActualModel()).getConnectorAt(rowIndex);
                }
            };
        }

        /**
         * Stores one filter value, then fires a data change on the underlying model so the filter
         * runs again over every row.
         */
        public void setFilterValue(FilterColumn column, Object value) {
            switch(column) {
            case Vendor:
                this.vendorFilter = value;
                break;
            case BoardRev:
                this.boardRevFilter = value;
                break;
            case Compat:
                this.compatFilter = value;
                break;
            case Category:
                this.categoryFilter = value;
                break;
            default:
                assert false : "unknown filter type";
            }

            ((AbstractTableModel) this.getActualModel()).fireTableDataChanged();
        }
    }

    /**
     * Snapshot of the compatible connectors taken at construction; six read-only columns are
     * derived from each connector and its board.
     */
    private static class ConnectorTableModel extends AbstractTableModel {
        private String[] columnNames = new String[]{"Display Name", "Vendor", "Category", "File Version", "Board Rev", "Description"};
        private List<BoardComponentPart> connectors = new ArrayList();

        public ConnectorTableModel(Project project, BoardComponentPart connector) {
            Iterator connectorIterator = connector.getBoard().getCompatibleConnectors(project, connector).iterator();

            while(connectorIterator.hasNext()) {
                BoardComponentPart con = (BoardComponentPart)connectorIterator.next();
                this.connectors.add(con);
            }

        }

        /**
         * Out-of-range rows, -1 included, return null instead of throwing.
         */
        public BoardComponentPart getConnectorAt(int row) {
            return row >= 0 && row < this.connectors.size() ? this.connectors.get(row) : null;
        }

        public int getRowCount() {
            return this.connectors.size();
        }

        public int getColumnCount() {
            return this.columnNames.length;
        }

        public String getColumnName(int column) {
            return this.columnNames[column];
        }

        public Object getValueAt(int rowIndex, int colIndex) {
            switch(colIndex) {
            case 0:
                return this.getConnectorAt(rowIndex).getName();
            case 1:
                return this.getConnectorAt(rowIndex).getBoard().getVendor();
            case 2:
                return this.getConnectorAt(rowIndex).getCategory();
            case 3:
                return this.getConnectorAt(rowIndex).getBoard().getVersion();
            case 4:
                return this.getConnectorAt(rowIndex).getBoard().getBoardRev();
            case 5:
                return this.getConnectorAt(rowIndex).getDescription();
            default:
                assert false : "should never get here";

                return null;
            }
        }
    }

    /**
     * Receives the status string chosen in the status popup.
     */
    public interface FilterListener {
        void onFilterChanged(Object value);
    }

    /**
     * Shows the table's first column as a fixed row header. A one-column wrapper of the same model
     * feeds a JideTable whose row heights and selection follow the original, and it becomes the
     * row header of the enclosing scroll pane, so the original table must already sit inside a
     * JScrollPane. The header copies the renderer and editor of cell 0,0, and the original first
     * column is held to zero width so it appears only once.
     */
    static void createRowHeaderTable(JTable originalTable) {
        DefaultTableModelWrapper rowHeaderModel = new DefaultTableModelWrapper(originalTable.getModel()) {
            public String getColumnName(int columnIndex) {
                return originalTable.getModel().getColumnName(0);
            }

            public int getColumnCount() {
                return 1;
            }
        };
        JideTable table = new JideTable(rowHeaderModel);
        TableUtils.synchronizeRowHeights(new JTable[]{originalTable, table});
        TableUtils.synchronizeTableRowSelection(new JTable[]{originalTable, table});
        table.setAutoCreateColumnsFromModel(false);
        RolloverTableUtils.install(table);
        JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, originalTable);
        JTable rowHeaderTable = table;
        scrollPane.setRowHeaderView(rowHeaderTable);
        TableColumn firstColumn = originalTable.getColumnModel().getColumn(0);
        table.setDefaultRenderer(Object.class, originalTable.getCellRenderer(0, 0));
        table.setCellEditor(originalTable.getCellEditor(0, 0));
        firstColumn.setMaxWidth(0);
    }

    /**
     * Holds only static members, so it is never instantiated.
     */
    private BoardConnectorDialogs() {
    }


    /**
     * Opens a titled popup of status radio buttons at the mouse pointer, shifted 5 pixels up and
     * left so the pointer starts over the popup; choosing a button updates selectedStatus and
     * calls the listener.
     */
    public static void showStatusFilterPopup(final String title, final ToolBar toolBar, final FilterListener listener) {
        final ToolBar bar = toolBar;
        Point point = MouseInfo.getPointerInfo().getLocation();
        point.x -= 5;
        point.y -= 5;
        final JXPanel panel = new JXPanel(new BorderLayout(0, 0));
        Popup2 popup = new Popup2(new Popup2.PopupContent() {
            @Override
            public Component getContent() {
                return panel;
            }

            public String getTitle() {
                return title;
            }
        }, bar);
        FormPanel form = new FormPanel();
        FormPanel buttonPanel = new FormPanel(false);
        form.addComponent(0, 0, buttonPanel, true);
        buildStatusFilters(buttonPanel, listener);
        panel.add(form, "Center");
        panel.setBackgroundPainter(ColorScheme.getBackgroundPainter());
        popup.showAt(point.x, point.y);
    }

    /**
     * All buttons share one ButtonGroup, so at most one is on; the labels equal the STATUS_OPTIONS
     * values.
     */
    private static void buildStatusFilters(FormPanel panel, FilterListener listener) {
        ButtonGroup group = new ButtonGroup();
        int row = 0;
        row = addStatusFilterButton(row, panel, group, "All", listener);
        row = addStatusFilterButton(row, panel, group, "Installed", listener);
        row = addStatusFilterButton(row, panel, group, "Not Installed", listener);
        row = addStatusFilterButton(row, panel, group, "Needs Update", listener);
    }

    /**
     * Preselects the button whose label equals selectedStatus and returns the next free row.
     */
    private static int addStatusFilterButton(int row, FormPanel panel, ButtonGroup buttonGroup, String filterStatus, FilterListener listener) {
        boolean selected = selectedStatus.equals(filterStatus);
        panel.addRadioButton(0, row, filterStatus, (HResource)null, buttonGroup, true, selected, true).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectedStatus = filterStatus;
                listener.onFilterChanged(filterStatus);
            }
        });
        return row + 1;
    }

    /**
     * Replaces the combo's items with STATUS_OPTIONS and keeps the earlier selection when it is
     * still listed; otherwise the new DefaultComboBoxModel keeps its first item, All, selected.
     */
    public static void populateStatusCombo(FilterComboBox combo) {
        Object oldValue = combo.getSelectedItem();
        List<String> items = STATUS_OPTIONS;
        combo.setModel(new DefaultComboBoxModel(items.toArray()));
        if (items.contains(oldValue)) {
            combo.setSelectedItem(oldValue);
        }

    }

    /**
     * Toolbar action that opens the status popup and feeds the choice into the given combo through
     * a StatusFilterListener; the putValue keys are the standard Action keys for command, tooltip,
     * long description and large icon.
     */
    public static class FilterByStatusAction extends AbstractAction {
        private ToolBar filterHost;
        private String m_title;
        private FilterComboBox statusCombo;
        private FilterListener filterListener;

        public FilterByStatusAction(String title, ToolBar filterHost, FilterComboBox statusCombo) {
            this.m_title = title;
            this.filterHost = filterHost;
            this.statusCombo = statusCombo;
            this.filterListener = new StatusFilterListener(this.statusCombo);
            this.putValue("ActionCommandKey", "filterbystatus");
            this.putValue("ShortDescription", this.m_title);
            this.putValue("LongDescription", this.m_title + " by status");
            this.putValue("SwingLargeIconKey", Icons.FILTER.getIcon());
        }

        public void actionPerformed(ActionEvent e) {
            BoardConnectorDialogs.showStatusFilterPopup(this.m_title, this.filterHost, this.filterListener);
        }
    }

    public static class StatusFilterListener implements FilterListener {
        private FilterComboBox combo;

        public StatusFilterListener(FilterComboBox combo) {
            this.combo = combo;
        }

        /**
         * Setting the model's selection fires the model's change event, which the combo passes on
         * to its own listeners, so they react as if the user had picked the status.
         */
        public void onFilterChanged(Object status) {
            this.combo.getModel().setSelectedItem(status);
        }
    }
}
