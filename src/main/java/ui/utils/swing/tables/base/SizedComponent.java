package ui.utils.swing.tables.base;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ui.utils.swing.tables.grid.spec.proto.ContentKind;
import ui.views.ViewCategory;
import ui.views.ViewContext2;

/**
 * The component of a report view that shows the output of a report file (a text report such as a
 * timing summary) in a view context. Its size follows its content. The report's lines are read once,
 * when first asked for; a missing or unreadable file gives no lines.
 */
public class SizedComponent extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ViewCategory category;
    private final ViewContext2 viewContext;
    private final String absPath;
    private List<String> lines;
    private JTextArea textArea;

    /** A component of a view context that shows no report file (subclasses fill it). */
    public SizedComponent(ViewContext2 viewContext) {
        this(null, viewContext, null);
    }

    /**
     * @param category    the kind of report
     * @param viewContext the view context the component is shown in
     * @param absPath     the absolute path of the report file
     */
    public SizedComponent(ViewCategory category, ViewContext2 viewContext, String absPath) {
        super(new BorderLayout());
        this.category = category;
        this.viewContext = viewContext;
        this.absPath = absPath;
        setOpaque(false);
    }

    public ViewCategory getCategory() {
        return category;
    }

    public ViewContext2 getViewContext() {
        return viewContext;
    }

    /** The path of the report file, or null. */
    public String getPath() {
        return absPath;
    }

    /** The lines of the report file (read on the first call); empty when there is no readable file. */
    public List<String> getLines() {
        if (lines == null) {
            lines = readLines(absPath);
        }
        return Collections.unmodifiableList(lines);
    }

    /** Reads the report again (after it was rewritten) and shows it. */
    public void reload() {
        lines = readLines(absPath);
        if (textArea != null) {
            textArea.setText(String.join("\n", lines));
            textArea.setCaretPosition(0);
        }
        revalidate();
    }

    /** Shows the report text (monospaced, read-only) in the component. */
    public void showText() {
        if (textArea == null) {
            textArea = new JTextArea();
            textArea.setEditable(false);
            textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, textArea.getFont().getSize()));
            add(new JScrollPane(textArea), BorderLayout.CENTER);
        }
        textArea.setText(String.join("\n", getLines()));
        textArea.setCaretPosition(0);
        revalidate();
    }

    /**
     * The table view of the report, for components that show their report as a table (such as a
     * timing summary); null here: the report is shown as text.
     */
    protected TableViewBase createView(SizedComponent component, ui.Settings settings,
            ui.utils.swing.tables.base.columns.spec.ColumnSpecs spec, boolean isSorted,
            ui.frmwork.resource.HResource resource) {
        return null;
    }

    /** Shows the report in the table view that createView makes (its model reads the report's lines), else as text. */
    public void showReport(ui.Settings settings, ui.utils.swing.tables.base.columns.spec.ColumnSpecs spec,
            boolean isSorted, ui.frmwork.resource.HResource resource) {
        TableViewBase view = createView(this, settings, spec, isSorted, resource);
        if (view == null) {
            showText();
            return;
        }
        removeAll();
        textArea = null;
        add(view, BorderLayout.CENTER);
        revalidate();
    }

    /** Forgets the lines read. */
    public void cleanup() {
        lines = null;
        if (textArea != null) {
            textArea.setText("");
        }
    }

    // ---- grid view: a table spec shown as rows (one per section) -------------------------------

    /** The grid's table spec (null: the component shows a report file, not a grid). */
    protected ui.utils.swing.tables.grid.spec.proto.TableSpec tableSpec;
    private final List<ui.utils.swing.tables.grid.GridRow> gridRows = new ArrayList<>();
    private com.jidesoft.swing.JideTabbedPane gridTabs;
    private javax.swing.JToolBar gridToolbar;
    private int preferredHeight = -1;

    /** The table spec that holds the grid's data (its cell references). */
    public ui.utils.swing.tables.grid.spec.proto.TableSpec getCellHolder() {
        return tableSpec;
    }

    /** The spec the grid is linked to (its table spec), or null before one is shown. */
    public ui.utils.swing.tables.grid.spec.proto.TableSpec getLinkedSpec() {
        return tableSpec;
    }

    /**
     * Builds the grid from the table spec: a tool bar, then one row per section (a table of the
     * section, or a text for a text part), each in a detail component with a header panel and a
     * right cell; several sections go to tabs.
     */
    protected void buildLayout() {
        removeAll();
        gridRows.clear();
        textArea = null;
        gridToolbar = new javax.swing.JToolBar();
        gridToolbar.setFloatable(false);
        add(gridToolbar, BorderLayout.NORTH);
        gridTabs = new com.jidesoft.swing.JideTabbedPane();
        ui.UiContext context = new ui.UiContext(viewContext);
        List<ui.utils.swing.tables.grid.spec.proto.SectionSpec> sections = tableSpec.getSectionList();
        for (int i = 0; i < sections.size(); i++) {
            ui.utils.swing.tables.grid.spec.proto.SectionSpec section = sections.get(i);
            ui.utils.swing.tables.grid.GridRow row;
            String text = textOf(section);
            if (text != null) {
                row = createRow(new javax.swing.JLabel(text), section, i, null);
            } else {
                row = createRow(this, context, section, true, null);
            }
            gridRows.add(row);
            ui.utils.swing.panel.BorderPanel cell = new ui.utils.swing.panel.BorderPanel(new BorderLayout());
            cell.add(row.getComponent(), BorderLayout.CENTER);
            applyBorder(cell, row);
            ui.utils.swing.panel.BorderPanel header = new ui.utils.swing.panel.BorderPanel(new BorderLayout());
            JComponentHolder detail = new JComponentHolder(createDetailPanel(tableSpec, section, cell));
            header.add(detail.component, BorderLayout.CENTER);
            configureHeader(header);
            ui.utils.swing.panel.BorderPanel right = new ui.utils.swing.panel.BorderPanel(new BorderLayout());
            javax.swing.JPanel card = new javax.swing.JPanel(new BorderLayout());
            card.setOpaque(false);
            card.add(header, BorderLayout.CENTER);
            card.add(right, BorderLayout.EAST);
            attachWheel(card);
            registerComponents(row, header, detail.component, right);
            applyPreferredSize(detail.component, right);
            gridTabs.addTab(section.getTitle(), card);
        }
        configureTabs(gridTabs, sections.size(), false);
        add(gridTabs, BorderLayout.CENTER);
        onColumnsChanged();
    }

    private static final class JComponentHolder {
        final javax.swing.JComponent component;

        JComponentHolder(javax.swing.JComponent component) {
            this.component = component;
        }
    }

    /** The text of a section whose part of the table data is text, else null. */
    private String textOf(ui.utils.swing.tables.grid.spec.proto.SectionSpec section) {
        for (ui.utils.swing.tables.grid.spec.proto.TableData data : tableSpec.getDataList()) {
            for (ui.utils.swing.tables.grid.spec.proto.TablePart part : data.getPartList()) {
                if (part.getSectionId() == section.getId()
                        && part.getContent().getKind() == ContentKind.TEXT) {
                    return part.getContent().getText();
                }
            }
        }
        return null;
    }

    /** The rows of the grid, in section order. */
    public List<ui.utils.swing.tables.grid.GridRow> getRows() {
        return Collections.unmodifiableList(gridRows);
    }

    /** The row of the shown tab (the first row when there are no tabs), or null. */
    public ui.utils.swing.tables.grid.GridRow getCurrentRow() {
        if (gridRows.isEmpty()) {
            return null;
        }
        int i = gridTabs == null ? 0 : Math.max(0, gridTabs.getSelectedIndex());
        return gridRows.get(Math.min(i, gridRows.size() - 1));
    }

    /** The grid's tool bar (null before the grid is built). */
    public javax.swing.JToolBar getToolbar() {
        return gridToolbar;
    }

    /** The height of a row: its table and column header. */
    protected int calcRowHeight(ui.utils.swing.tables.grid.GridRow row,
            ui.utils.swing.tables.grid.spec.proto.TableData tableData,
            ui.utils.swing.tables.grid.spec.proto.SectionSpec column) {
        int height = row.getTable().getPreferredSize().height;
        if (row.getHeader() != null) {
            height += row.getHeader().getPreferredSize().height;
        }
        return height;
    }

    /** The component a row is shown in (the row's cell itself here). */
    protected javax.swing.JComponent createDetailPanel(ui.utils.swing.tables.grid.spec.proto.TableSpec spec,
            ui.utils.swing.tables.grid.spec.proto.SectionSpec column, ui.utils.swing.panel.BorderPanel table) {
        return table;
    }

    /** Sets up the tabs of the sections (count: the number of sections). */
    protected void configureTabs(com.jidesoft.swing.JideTabbedPane tabs, int count, boolean small) {
        tabs.setHideOneTab(count <= 1);
    }

    /** The border of a row's cell. */
    protected void applyBorder(ui.utils.swing.panel.BorderPanel table, ui.utils.swing.tables.grid.GridRow row) {
        table.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.LIGHT_GRAY));
    }

    /** Hooks mouse-wheel handling to a row's card (nothing here: the card scrolls itself). */
    protected void attachWheel(javax.swing.JComponent card) {
        card.setAutoscrolls(true);
    }

    /** Sets up the header panel of a row. */
    protected void configureHeader(ui.utils.swing.panel.BorderPanel headerPanel) {
        headerPanel.setOpaque(false);
    }

    /** The row of a table section (a plain table of the section's cells here). */
    protected ui.utils.swing.tables.grid.GridRow createRow(SizedComponent view, ui.UiContext context,
            ui.utils.swing.tables.grid.spec.proto.SectionSpec column, boolean useTable,
            ui.frmwork.resource.HResource resource) {
        javax.swing.table.DefaultTableModel model = new javax.swing.table.DefaultTableModel(
                0, column.getHeader().getColumnCount());
        for (ui.utils.swing.tables.grid.spec.proto.RowSpec r : column.getRowsList()) {
            Object[] cells = new Object[column.getHeader().getColumnCount()];
            for (ui.utils.swing.tables.grid.spec.proto.CellSpec c : r.getCellList()) {
                if (c.getColumn() >= 0 && c.getColumn() < cells.length
                        && acceptCell(c.getText(), c, null, null)) {
                    cells[c.getColumn()] = c.getText();
                }
            }
            model.addRow(cells);
        }
        return new ui.utils.swing.tables.grid.GridRow(column, new javax.swing.JTable(model), null);
    }

    /** The row of a section shown by another component (a text...). */
    protected ui.utils.swing.tables.grid.GridRow createRow(javax.swing.JComponent source,
            ui.utils.swing.tables.grid.spec.proto.SectionSpec column, int index,
            ui.frmwork.resource.HResource resource) {
        return new ui.utils.swing.tables.grid.GridRow(column, source);
    }

    /** Whether a section can be collapsed (as its spec says). */
    protected boolean isCollapsible(ui.utils.swing.tables.grid.spec.proto.SectionSpec column) {
        return column.getCollapsible();
    }

    /** Whether a section's rows can be expanded. */
    protected boolean isExpandable(ui.utils.swing.tables.grid.spec.proto.SectionSpec column) {
        return false;
    }

    /** Whether a cell is shown (all cells here). */
    public boolean acceptCell(Object value, ui.utils.swing.tables.grid.spec.proto.CellSpec cell,
            ui.utils.table.grid.ExpandableDataRow row, ui.utils.swing.tables.grid.model.GridTableModel model) {
        return true;
    }

    /** Called after row values changed. */
    public void onRowsChanged() {
        revalidate();
        repaint();
    }

    /** Called after the columns changed. */
    public void onColumnsChanged() {
        revalidate();
        repaint();
    }

    /** Gives a row's right cell the size of the row's detail component. */
    protected void applyPreferredSize(javax.swing.JComponent cell, ui.utils.swing.panel.BorderPanel cellRight) {
        cellRight.setPreferredSize(new java.awt.Dimension(0, cell.getPreferredSize().height));
    }

    /** Records the panels of a row (for later resizing). */
    protected void registerComponents(ui.utils.swing.tables.grid.GridRow row,
            ui.utils.swing.panel.BorderPanel leftHeaderPanel, javax.swing.JComponent cell,
            ui.utils.swing.panel.BorderPanel cellRight) {
        cell.putClientProperty(ui.utils.swing.tables.grid.GridRow.class, row);
    }

    /** Sets the width of a row's header panel: the width of its table. */
    protected void applyWidth(ui.utils.swing.panel.BorderPanel leftHeader, ui.utils.swing.tables.grid.GridRow row,
            javax.swing.JComponent cell) {
        leftHeader.setPreferredWidth(row.getTable().getPreferredSize().width);
    }

    /** The detail component of the grid (none here). */
    public javax.swing.JComponent getDetailComponent() {
        return null;
    }

    /** Fixes the preferred height (-1: the layout's). */
    public void setPreferredHeight(int height) {
        preferredHeight = height;
        revalidate();
    }

    @Override
    public java.awt.Dimension getPreferredSize() {
        java.awt.Dimension d = super.getPreferredSize();
        if (preferredHeight >= 0) {
            d.height = preferredHeight;
        }
        return d;
    }

    /** Lays the rows out again. */
    public void refresh() {
        for (ui.utils.swing.tables.grid.GridRow row : gridRows) {
            row.getTable().revalidate();
        }
        revalidate();
        repaint();
    }

    /** Clears the cell selections of the rows' tables. */
    public void clearSelection() {
        for (ui.utils.swing.tables.grid.GridRow row : gridRows) {
            row.getTable().clearSelection();
        }
    }

    private static List<String> readLines(String path) {
        if (path == null || path.isEmpty()) {
            return new ArrayList<>();
        }
        Path p = Paths.get(path);
        if (!Files.isRegularFile(p)) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(Files.readAllLines(p, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            try {
                return new ArrayList<>(Files.readAllLines(p, StandardCharsets.ISO_8859_1));
            } catch (IOException e2) {
                return new ArrayList<>();
            }
        }
    }

    /** The title of the component: the report file's name. */
    public String getTitle() {
        if (absPath == null) {
            return "";
        }
        Path name = Paths.get(absPath).getFileName();
        return name == null ? absPath : name.toString();
    }
}
