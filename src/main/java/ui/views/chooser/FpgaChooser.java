/*
 * Shows the parts of the part library in a PartTable inside a filter panel built by
 * BoardConnectorDialogs. The table is given this chooser as its source, so it can read the parts
 * and boards back through the DaughterCardSource and FilterControl methods. Selection, mouse and
 * key listeners, update and reset are all forwarded to that one table. The filter panel only
 * controls whether the search field is visible.
 */
package ui.views.chooser;

import java.awt.BorderLayout;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;

import ui.data.device.card.DaughterCard;
import ui.data.device.model.DeviceBoard;
import ui.dlg.project.template.PartChoice;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.views.chooser.BoardConnectorDialogs.DaughterCardSource;
import ui.views.chooser.BoardConnectorDialogs.FilterControl;
import ui.views.chooser.BoardConnectorDialogs.FilterPanel;

/**
 * The "Parts" page of the part chooser: the parts of the part library in a searchable
 * PartTable with their pin count and family parameters.
 */
public class FpgaChooser extends JPanel implements FilterControl, DaughterCardSource {

    private static final long serialVersionUID = 1L;

    private final Project project;
    private final PartTable table;
    private final FilterPanel filterPanel;
    private boolean embedded;

    public FpgaChooser(Project project) {
        super(new BorderLayout());
        this.project = project;
        // The table must exist before the filter panel, because createFilterPanel takes the table
        // and the panel wraps it.
        table = new PartTable(this, PAResourceEtoH.FPGAChooser_FPGA_TABLE);
        filterPanel = BoardConnectorDialogs.createFilterPanel(table);
        add(filterPanel, BorderLayout.CENTER);
    }

    public Project getProject() {
        return project;
    }

    /** The parts offered: every part of the part library (a new list each call). */
    public List<DaughterCard> getParts() {
        return new ArrayList<>(PartChoice.getParts());
    }

    @Override
    public List<DaughterCard> getDaughterCards() {
        // Returns the same result as getParts, so the chooser and its callers see an identical
        // part list.
        return getParts();
    }

    /** The families of the offered parts, whose parameters become columns. */
    @Override
    public List<DeviceBoard> getBoards() {
        // Each board from DeviceBoard.getAll is copied in order into a fresh list, so a caller can
        // change the result without touching the source.
        List<DeviceBoard> out = new ArrayList<>();
        for (DeviceBoard b : DeviceBoard.getAll()) {
            out.add(b);
        }
        return out;
    }

    /**
     * Only stored here and read back by isEmbedded; nothing in this class changes its behavior
     * based on it.
     */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public PartTable getTable() {
        return table;
    }

    public DaughterCard getSelectedPart() {
        return table.getSelectedPart();
    }

    /** Selects the part's row; null (or a part not shown) clears the selection. */
    public void setSelectedPart(DaughterCard part) {
        // findRow returns a negative row for a part that is filtered out. For example, a row of -1
        // takes the else branch and clears the table, so an earlier selection does not stay
        // behind.
        int row = part == null ? -1 : table.findRow(part);
        if (row >= 0) {
            table.selectRow(row);
            // Scrolling after selecting brings the chosen row into view, even when it is far down
            // a long table.
            table.scrollRowToVisible(row);
        } else {
            table.clearSelection();
        }
    }

    public void clearSelection() {
        table.clearSelection();
    }

    public void setFiltersHidden(boolean hidden) {
        // The flag is inverted: passing true hides the search field.
        filterPanel.setSearchVisible(!hidden);
    }

    public void addTableMouseListener(MouseListener listener) {
        table.addMouseListener(listener);
    }

    public void removeTableMouseListener(MouseListener listener) {
        table.removeMouseListener(listener);
    }

    public void addTableKeyListener(KeyListener listener) {
        table.addKeyListener(listener);
    }

    public void removeTableKeyListener(KeyListener listener) {
        table.removeKeyListener(listener);
    }

    /** Registers for selection (ListSelectionListener) and/or data changes (TableModelListener). */
    public void addSelectionListener(Object listener) {
        // The two checks are independent, so a listener that implements both interfaces is
        // registered on both. An object that implements neither is silently ignored.
        if (listener instanceof ListSelectionListener) {
            table.getSelectionModel().addListSelectionListener((ListSelectionListener) listener);
        }
        if (listener instanceof TableModelListener) {
            table.getModel().addTableModelListener((TableModelListener) listener);
        }
    }

    public void removeSelectionListener(Object listener) {
        // Mirrors addSelectionListener, so the same object must be passed here to detach it from
        // both the selection model and the table model.
        if (listener instanceof ListSelectionListener) {
            table.getSelectionModel().removeListSelectionListener((ListSelectionListener) listener);
        }
        if (listener instanceof TableModelListener) {
            table.getModel().removeTableModelListener((TableModelListener) listener);
        }
    }

    @Override
    public void update() {
        // FilterControl calls are passed straight to the table, which rebuilds or resets its rows
        // itself.
        table.update();
    }

    @Override
    public void reset() {
        table.reset();
    }
}
