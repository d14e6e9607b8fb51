package ui.dlg.timing.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelListener;

import ui.data.SelectionManager;
import ui.data.timing.TimingPath;
import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraints.paths.CheckablePath;
import ui.data.timing.constraints.paths.cdc.PathTree;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.utils.swing.SwingUtils;
import ui.views.DesignView;

/**
 * A page of the timing constraints wizard: the path tables of the page's constraint type (the
 * content panel, and an optional bottom table), and below them the paths of the current row or
 * the preview of the Tcl commands of the checked paths. A status line counts the checked paths; a
 * warning and a note can be shown under it.
 */
public abstract class ConstraintsPanel extends JPanel {

    protected final ConstraintsWizard wizard;
    protected final ConstraintsWizard.Listener frameListener;
    protected final ConstraintType constraintType;
    protected final DesignView designView;

    protected JPanel topPanel;
    protected JPanel bottomPanel;
    protected PathTablePanel topTable;
    protected PathTablePanel bottomTable;
    /** The path view below the tables. */
    protected Component pathComponent;
    /** The view shown below the tables: the path view or the command view. */
    protected Component currentView;

    private final SelectionManager selectionManager = new SelectionManager();
    private final JLabel statusLabel = new JLabel(" ");
    private final JLabel warningLabel = new JLabel();
    private final JTabbedPane views = new JTabbedPane();
    private CommandView commandView;

    public ConstraintsPanel(ConstraintsWizard parent, ConstraintsWizard.Listener frameListener, ConstraintType constraintSet,
            DesignView timingNet) {
        super(new BorderLayout());
        this.wizard = parent;
        this.frameListener = frameListener;
        this.constraintType = constraintSet;
        this.designView = timingNet;

        JPanel content = createContentPanel();
        topPanel = new JPanel(new BorderLayout());
        topPanel.add(topTable != null && topTable.getToolBar() != null
            ? SwingUtils.addToolBar(topTable.getToolBar(), content) : content, BorderLayout.CENTER);
        if (topTable != null) {
            topTable.setSelectionManager(selectionManager);
        }

        JPanel tables = topPanel;
        if (bottomPanel != null) {
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, bottomPanel);
            split.setResizeWeight(0.5);
            tables = new JPanel(new BorderLayout());
            tables.add(split, BorderLayout.CENTER);
        }

        Component paths = getPathComponent();
        views.addTab(paths.getName() != null ? paths.getName() : "Timing Paths", paths);
        commandView = new CommandView(designView, this);
        views.addTab(commandView.getName(), commandView);
        currentView = paths;
        views.addChangeListener(e -> {
            currentView = views.getSelectedComponent();
            if (currentView instanceof CommandView) {
                updatePreview();
            }
        });

        JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tables, views);
        main.setResizeWeight(0.7);
        add(main, BorderLayout.CENTER);

        warningLabel.setForeground(Color.RED);
        warningLabel.setVisible(false);
        JPanel south = new JPanel(new BorderLayout());
        south.setBorder(BorderFactory.createEmptyBorder(SwingUtils.scale(4), SwingUtils.scale(4), SwingUtils.scale(4),
            SwingUtils.scale(4)));
        south.add(statusLabel, BorderLayout.NORTH);
        south.add(warningLabel, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);

        TableModelListener checks = e -> pathsChanged();
        for (PathTablePanel table : getTables()) {
            table.getPathModel().addTableModelListener(checks);
        }
        pathsChanged();
    }

    /** Builds the table of the page (and sets topTable; bottomPanel and bottomTable optionally). */
    public abstract JPanel createContentPanel();

    /** Shows the paths of a new path tree. */
    public abstract void updateConstraints(PathTree tree);

    /** The view of the paths of the current row. */
    protected abstract Component getPathComponent();

    /** The constraint types the page writes. */
    protected ArrayList<ConstraintType> getAllowedTypes() {
        ArrayList<ConstraintType> types = new ArrayList<ConstraintType>(1);
        types.add(constraintType);
        return types;
    }

    public ConstraintsWizard getWizard() {
        return wizard;
    }

    public SelectionManager getSelectionManager() {
        return selectionManager;
    }

    /** The page's tables. */
    protected List<PathTablePanel> getTables() {
        List<PathTablePanel> tables = new ArrayList<PathTablePanel>(2);
        if (topTable != null) {
            tables.add(topTable);
        }
        if (bottomTable != null) {
            tables.add(bottomTable);
        }
        return tables;
    }

    /** A path is selected for a constraint when it is checked. */
    protected boolean isPathSelected(TimingPath path) {
        return path instanceof CheckablePath && ((CheckablePath) path).isChecked();
    }

    /** The constraints of the checked paths of the allowed types, in table order. */
    public List<TimingConstraint> getConstraints() {
        List<TimingConstraint> constraints = new ArrayList<TimingConstraint>();
        ArrayList<ConstraintType> allowed = getAllowedTypes();
        for (PathTablePanel table : getTables()) {
            SortedPathTableModel model = table.getSortedModel();
            for (int row = 0; row < model.getRowCount(); row++) {
                TimingPath path = model.getPathAt(row);
                ConstraintType type = path instanceof ui.data.timing.constraints.paths.cdc.CdcPath
                    ? ((ui.data.timing.constraints.paths.cdc.CdcPath) path).getConstraintType() : constraintType;
                if (isPathSelected(path) && allowed.contains(type)) {
                    TimingConstraint tc = new TimingConstraint(type, path.getCmdStr(), constraints.size(), null);
                    constraints.add(tc);
                }
            }
        }
        return constraints;
    }

    /** Lists the constraints of the checked paths in the command view. */
    protected void updatePreview() {
        commandView.setConstraints(getConstraints());
    }

    protected void setStatusMessage(String s) {
        statusLabel.setText(s);
    }

    protected void setWarningVisible(boolean visible) {
        warningLabel.setVisible(visible && !warningLabel.getText().isEmpty());
    }

    /** The text of the warning shown while a checked path needs care. */
    protected void setNote(String note) {
        warningLabel.setText(note == null ? "" : "<html>" + note + "</html>");
    }

    /** Releases the page's tool bars (the wizard closes). */
    public void dispose() {
        for (PathTablePanel table : getTables()) {
            table.disposeToolBar();
        }
    }

    private void pathsChanged() {
        int checked = 0;
        for (PathTablePanel table : getTables()) {
            PathTableModel model = table.getPathModel();
            for (int row = 0; row < model.getRowCount(); row++) {
                if (isPathSelected(model.getPathAt(row))) {
                    checked++;
                }
            }
        }
        setStatusMessage(checked + (checked == 1 ? " constraint" : " constraints") + " will be created");
        if (currentView instanceof CommandView) {
            updatePreview();
        }
        if (frameListener != null) {
            frameListener.pageChanged(this);
        }
    }
}
