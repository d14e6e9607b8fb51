/*
 * Shows the paths of a PathTableModel in a sortable ResourceTable inside a scroll pane, with a
 * tool bar that holds search, then Check All and Uncheck All. The constructor records the model
 * first, then builds the table, whose constructor reads that model. It then wraps both in a
 * SortedPathTableModel that maps shown rows to model rows. Row selections are turned into the
 * matching paths and passed to the selection manager once ConstraintsPanel has set one, and
 * ConstraintsPanel releases the tool bar through disposeToolBar when the page goes away.
 */
package ui.dlg.timing.wizard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import com.jidesoft.grid.SortableTable;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.timing.TimingPath;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.ToolBar;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;
import ui.views.ViewContext;

/**
 * A searchable table of the paths of a timing constraints wizard page. The rows the user selects
 * are selected in the page's selection manager, once one is set.
 */
public class PathTablePanel extends SearchablePanel {

    protected final ConstraintsWizard wizard;
    protected final DesignView designView;
    /** Gives the icons of the tool bar and the rows. */
    protected final ViewContext iconProvider;
    /**
     * Set by buildTable, which subclasses override to supply their own table.
     */
    protected ResourceTable pathTable;
    protected ToolBar toolBar;
    private PathTableModel pathModel;
    private SortedPathTableModel sortedModel;
    private SelectionManager selectionManager;

    /** The table of a path panel: its model is the panel's path model. */
    public static class PathTable extends ResourceTable {
        public PathTable(PathTablePanel panel, HResource resource) {
            super(panel.getPathModel(), resource);
        }
    }

    public PathTablePanel(ConstraintsWizard parent, DesignView timingNet, PathTableModel tableModel, HResource resource) {
        super(resource);
        this.wizard = parent;
        this.designView = timingNet;
        this.iconProvider = timingNet;
        // This must run before createSortableTable, because PathTable's constructor takes its
        // model from getPathModel(), which would still be null otherwise. pathTable is still null
        // here, so only pathModel is recorded.
        setModel(tableModel);
        SortableTable table = createSortableTable();
        // buildTable has already assigned pathTable, and this keeps it when an override of
        // createSortableTable returns some other kind of table.
        pathTable = table instanceof ResourceTable ? (ResourceTable) table : pathTable;
        // Built after the table, so shown rows can be mapped through the table's sort order.
        sortedModel = new SortedPathTableModel(pathModel, pathTable);
        pathTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skips the events fired while a drag is still extending the selection, so the
                // manager is told once per finished change.
                if (!e.getValueIsAdjusting()) {
                    selectRows();
                }
            }
        });
        add(new JScrollPane(pathTable), BorderLayout.CENTER);
        toolBar = createToolBar();
    }

    public ResourceTable getTable() {
        return pathTable;
    }

    public PathTableModel getPathModel() {
        return pathModel;
    }

    public SortedPathTableModel getSortedModel() {
        return sortedModel;
    }

    /** The model row of a row as shown. */
    public int getActualRowAt(int row) {
        // For example, with three rows sorted in reverse order, shown row 0 maps to model row 2.
        return pathTable.getActualRowAt(row);
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    /** Selections of rows go to this manager from now on. */
    public void setSelectionManager(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    protected void setModel(TableModel model) {
        if (model instanceof PathTableModel) {
            pathModel = (PathTableModel) model;
        }
        // This branch applies only after construction: the table gets the new model, and the
        // sorted view is rebuilt so shown rows map into it.
        if (pathTable != null) {
            pathTable.setModel(model);
            sortedModel = new SortedPathTableModel(pathModel, pathTable);
        }
    }

    protected ResourceTable buildTable() {
        pathTable = new PathTable(this, getResource());
        pathTable.initColumns();
        return pathTable;
    }

    protected SortableTable createSortableTable() {
        return buildTable();
    }

    protected ToolBar createToolBar() {
        ToolBar bar = new ToolBar("TCW", this, iconProvider, 1);
        SearchablePanel.attachSearchAction(this, bar, this, "_tcw_path_table", false);
        bar.addSeparator();
        addToolBarActions(bar);
        return bar;
    }

    /** Adds the Check All / Uncheck All actions. */
    protected void addToolBarActions(ToolBar bar) {
        // setAllChecked fires a rows-updated event. ConstraintsPanel listens on this model and
        // recounts the checked paths, which refreshes the status line and the Finish button.
        bar.addAction(new AbstractAction("Check All") {
            @Override
            public void actionPerformed(ActionEvent e) {
                pathModel.setAllChecked(true);
            }
        });
        bar.addAction(new AbstractAction("Uncheck All") {
            @Override
            public void actionPerformed(ActionEvent e) {
                pathModel.setAllChecked(false);
            }
        });
    }

    protected void disposeToolBar() {
        // ConstraintsPanel.dispose calls this for each table when the page is replaced or the
        // wizard closes; a table with no tool bar is skipped.
        if (toolBar != null) {
            toolBar.dispose();
        }
    }

    /** The words a path is found by: its name and clocks. */
    protected void addSearchTerms(TimingPath path, Collection<String> results) {
        results.add(path.getName());
        results.add(path.getSrcClockName());
        results.add(path.getDstClockName());
    }

    private void selectRows() {
        // Selections made before ConstraintsPanel calls setSelectionManager are dropped.
        if (selectionManager == null) {
            return;
        }
        List<SelectableObject> selected = new ArrayList<SelectableObject>();
        // Selected rows are view indices, so mapping them through sortedModel keeps the right
        // paths after sorting. An empty selection still reaches setSelection, with no items.
        for (int row : pathTable.getSelectedRows()) {
            TimingPath path = sortedModel.getPathAt(row);
            if (path != null) {
                selected.add(path);
            }
        }
        selectionManager.setSelection(selected.iterator(), this);
    }
}
