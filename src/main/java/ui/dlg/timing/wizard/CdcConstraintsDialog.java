/*
 * Builds the clock-domain-crossing page of the constraints wizard. It shows two path tables: one
 * for recommended constraints and one, with a red title, for non-recommended ones.
 * createContentPanel builds both tables over the wizard's PathTree, each with its own model
 * filter. The constructor then sizes their columns and registers the CdcPathPanel with both, so a
 * link click in either table shows paths in that panel. updateConstraints reloads both models from
 * a new tree, and setStatusMessage shows a warning whenever a selected path sits in the
 * non-recommended table.
 */
package ui.dlg.timing.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.constraints.paths.cdc.PathTree;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.views.DesignView;

public class CdcConstraintsDialog extends ConstraintsPanel {
    /**
     * Shown through setNote as the last step of the constructor.
     */
    public static final String NON_RECOMMENDED_NOTE =
        "Non-recommended CDC constraints will be created and flagged by the " +
        "Methodology report or Report CDC as a problem which can lead to " +
        "hardware malfunction.";

    private RecommendedCdcTable recommendedPanel;
    private NonRecommendedCdcTable nonRecommendedPanel;

    /**
     * Recomputed on every setStatusMessage call; true only while at least one row of the
     * non-recommended table holds a selected path.
     */
    private boolean hasNonRecommended = false;

    public CdcConstraintsDialog(ConstraintsWizard parent, ConstraintsWizard.Listener frameListener, ConstraintType constraintSet, DesignView timingNet) {
        super(parent, frameListener, constraintSet, timingNet);

        // set the column widths of both tables
        ResourceTable table = getRecommendedPanel().getTable();
        // getRecommendedPanel() must already return a table here, so both tables have to exist
        // once the superclass constructor returns. Columns 1 to 3 get fixed widths passed through
        // SwingUtils.scale, and column 0 keeps its default.
        table.initColumns();
        TableUtils2.setColumnWidth(table, 1, SwingUtils.scale(100.0F));
        TableUtils2.setColumnWidth(table, 2, SwingUtils.scale(100.0F));
        TableUtils2.setColumnWidth(table, 3, SwingUtils.scale(170.0F));

        table = getNonRecommendedPanel().getTable();
        table.initColumns();
        TableUtils2.setColumnWidth(table, 1, SwingUtils.scale(100.0F));
        TableUtils2.setColumnWidth(table, 2, SwingUtils.scale(100.0F));
        TableUtils2.setColumnWidth(table, 3, SwingUtils.scale(170.0F));
        String recommendedPanelTitle = "Recommended Constraints (clock domain crossings are safe)";
        topPanel.setBorder(SwingUtils.createTitledBorder(recommendedPanelTitle, true));

        // register the path panel as a listener of both tables
        if (pathComponent != null && pathComponent instanceof CdcPathPanel) {
            CdcPathPanel pathPanel = (CdcPathPanel)pathComponent;
            if (topTable instanceof RecommendedCdcTable) {
                ((RecommendedCdcTable)topTable).addListener(pathPanel);
            }
            if (bottomTable instanceof NonRecommendedCdcTable) {
                ((NonRecommendedCdcTable)bottomTable).addListener(pathPanel);
            }
        }

        setNote(NON_RECOMMENDED_NOTE);
    }

    @Override
    protected ArrayList<ConstraintType> getAllowedTypes() {
        // The page accepts its own constraint type plus false-path and bus-skew constraints.
        ArrayList<ConstraintType> types = new ArrayList<ConstraintType>(2);
        types.add(constraintType);
        types.add(ConstraintType.SET_FALSE_PATH);
        types.add(ConstraintType.SET_BUS_SKEW);

        return types;
    }

    @Override
    public JPanel createContentPanel() {
        // Both tables are created here because the constructor reads them. Only the recommended
        // table is returned as the content; the other one is placed into bottomPanel.
        createRecommendedPanel();

        createNonRecommendedPanel();

        return recommendedPanel;
    }

    protected void createRecommendedPanel() {
        PathTree paths = getWizard().getPathTree();
        // Each table gets its own model over the same PathTree. The model's constraint types
        // choose which paths the tree returns, and the model subclass decides which rows it
        // accepts.
        PathTableModel model = new CdcTableModel(paths);
        model.setPaths(paths.getPaths(model.getConstraintTypes()));
        recommendedPanel = new RecommendedCdcTable(getWizard(), designView, model);
        // topTable and bottomTable are the superclass slots that the constructor and
        // updateConstraints work through.
        topTable = recommendedPanel;
    }

    protected void createNonRecommendedPanel() {
        // create non-recommended panel
        PathTree paths = getWizard().getPathTree();
        PathTableModel model = new NonRecommendedTableModel(paths);
        model.setPaths(paths.getPaths(model.getConstraintTypes()));
        nonRecommendedPanel = new NonRecommendedCdcTable(getWizard(), designView, model);
        nonRecommendedPanel.setSelectionManager(getSelectionManager());
        bottomPanel = new JPanel(new BorderLayout());
        bottomTable = nonRecommendedPanel;
        String nonRecommendedPanelTitle = "Non-recommended Constraints " +
                "(missing synchronizer and/or set_max_delay -datapath_only " +
                "already exists)";
        bottomPanel.setBorder(SwingUtils.createTitledBorder(nonRecommendedPanelTitle, true));

        // The title turns red only when the created border is a CompoundBorder whose outer part is
        // this package's TitledBorder; any other border shape keeps the default title color.
        Border b = bottomPanel.getBorder();
        if (b instanceof CompoundBorder) {
            CompoundBorder cb = (CompoundBorder)b;
            Border out = cb.getOutsideBorder();
            if (out instanceof TitledBorder) {
                TitledBorder tb = (TitledBorder)out;
                tb.setTitleColor(Color.RED);
            }
        }

        JPanel jp = nonRecommendedPanel;
        // When the table has a toolbar, the two are wrapped together; otherwise the bare table
        // goes into the bottom panel.
        if (nonRecommendedPanel.toolBar != null) {
            jp = SwingUtils.addToolBar(nonRecommendedPanel.toolBar, nonRecommendedPanel);
        }

        bottomPanel.add(jp, BorderLayout.CENTER);
    }

    @Override
    public void updateConstraints(PathTree tree) {
        // Fetches paths for the recommended model's constraint types and gives that same list to
        // both models. If the recommended sorted model is null, neither model is changed. Both
        // toolbars are then disposed, and updatePreview runs only while currentView is a
        // CommandView.
        SortedPathTableModel targetPanel = recommendedPanel.getSortedModel();
        ArrayList exceptionPaths = null;
        if (targetPanel != null) {
            exceptionPaths = tree.getPaths(targetPanel.getConstraintTypes());
        }

        if (exceptionPaths != null) {
            targetPanel.setPaths(exceptionPaths);
        }

        targetPanel = nonRecommendedPanel.getSortedModel();

        if (exceptionPaths != null && targetPanel != null) {
            targetPanel.setPaths(exceptionPaths);
        }
        topTable.disposeToolBar();
        bottomTable.disposeToolBar();
        if (currentView instanceof CommandView) {
         updatePreview();
        }
    }

    public void refreshPathTable() {
        // Asks the path panel to reload its paths; does nothing when no CdcPathPanel exists.
        if (pathComponent != null && pathComponent instanceof CdcPathPanel) {
            ((CdcPathPanel)pathComponent).refreshPaths();
        }
    }

    /**
     * @return the pathPanel
     */
    protected JPanel createPathTable() {
        String pathTableTitle = "Path Table";
        JPanel pathPanel = new CdcPathPanel(designView, this, PAResourceAtoD.ClockDomainCrossingsPanel_PATH_TABLE);
        pathPanel.setName("Timing Paths");
        // Stored so that the constructor and refreshPathTable can find the panel later.
        pathComponent = pathPanel;
        return pathPanel;
    }

    /**
     * Sets the message to be displayed in the status bar
     */
    @Override
    protected void setStatusMessage(String s) {
        // After the base message is set, each row of the non-recommended model is checked,
        // stopping at the first selected path. For example, with 3 rows where only the second is
        // selected, the flag turns true on the second row and the warning shows. An empty table
        // leaves the flag false and hides the warning.
        super.setStatusMessage(s);

        // flag whether any selected path is in the non-recommended table
        hasNonRecommended = false;
        PathTableModel tableModel = nonRecommendedPanel.getPathModel();
        for (int cnt = 0; cnt < tableModel.getRowCount(); cnt++) {
            if (isPathSelected(tableModel.getPathAt(cnt))) {
                hasNonRecommended = true;
                break;
            }
        }

        setWarningVisible(hasNonRecommended);
    }

    public boolean hasNonRecommendedPaths() {
        return hasNonRecommended;
    }

    /**
     * @return the recommendedPanel
     */
    public RecommendedCdcTable getRecommendedPanel() {
        return recommendedPanel;
    }

    /**
     * @return the nonRecommendedPanel
     */
    public NonRecommendedCdcTable getNonRecommendedPanel() {
        return nonRecommendedPanel;
    }

    @Override
    protected Component getPathComponent() {
        // Builds a new CdcPathPanel on every call and replaces pathComponent with it.
        return createPathTable();
    }
}
