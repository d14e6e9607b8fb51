package ui.views.instancetree;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import ui.frmwork.AppSettings;
import ui.utils.swing.dialog.DialogOwner;
import ui.utils.swing.dialog.OptionsDialogBase;
import ui.views.ViewContext;

/**
 * The options panel of the instance tree view: how many levels of boxes are drawn below the
 * root, whether primitives and cell names are drawn; and the count of the boxes ("tiles") of the
 * last load. Apply keeps the options in the application settings and loads the hierarchy again.
 */
public class TileCounters extends OptionsDialogBase {

	private static final long serialVersionUID = 1L;

	static final String DEPTH_KEY = "INSTANCE_TREE_VIEW_DEPTH";
	static final String PRIMITIVES_KEY = "INSTANCE_TREE_VIEW_SHOW_PRIMITIVES";
	static final String CELL_NAMES_KEY = "INSTANCE_TREE_VIEW_SHOW_CELL_NAMES";
	static final int DEFAULT_DEPTH = 3;
	static final int MAX_DEPTH = 12;

	private final ViewContext context;
	private final JSpinner depthSpinner = new JSpinner(new SpinnerNumberModel(DEFAULT_DEPTH, 1, MAX_DEPTH, 1));
	private final JCheckBox primitivesBox = new JCheckBox("Show primitives");
	private final JCheckBox cellNamesBox = new JCheckBox("Show cell names");
	private final JLabel countLabel = new JLabel(" ");
	private volatile int instanceCount;
	private volatile int primitiveCount;
	private volatile boolean counted;
	private boolean failed;
	private Runnable reloadAction;

	public TileCounters(DialogOwner owner, ViewContext context) {
		super(owner, context, "View Options");
		this.context = context;
		JPanel form = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 4, 2, 4);
		form.add(new JLabel("Levels shown:"), c);
		c.gridx = 1;
		form.add(depthSpinner, c);
		c.gridx = 0;
		c.gridwidth = 2;
		c.gridy++;
		form.add(primitivesBox, c);
		c.gridy++;
		form.add(cellNamesBox, c);
		c.gridy++;
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		form.add(countLabel, c);
		setContent(form);
		reset();
	}

	/** The context of the view (its selection). */
	public ViewContext getViewContext() {
		return context;
	}

	/** The levels of instances drawn below the root (as applied). */
	public int getMaxDepth() {
		return Math.max(1, Math.min(MAX_DEPTH, AppSettings.getInstance().getInt(DEPTH_KEY, DEFAULT_DEPTH)));
	}

	public boolean isShowPrimitives() {
		return AppSettings.getInstance().getBoolean(PRIMITIVES_KEY, true);
	}

	public boolean isShowCellNames() {
		return AppSettings.getInstance().getBoolean(CELL_NAMES_KEY, false);
	}

	/** What Apply runs after the options are kept: the view loads its hierarchy again. */
	public void setReloadAction(Runnable reloadAction) {
		this.reloadAction = reloadAction;
	}

	/** Told by a hierarchy as it is built (possibly off the event thread). */
	void setCounts(int instances, int primitives) {
		instanceCount = instances;
		primitiveCount = primitives;
		counted = true;
	}

	public void markLoaded() {
		failed = false;
		refresh();
	}

	public void markFailed() {
		failed = true;
		refresh();
	}

	/** Shows the counts of the last hierarchy built (or that the last load failed). */
	public void refresh() {
		if (failed) {
			countLabel.setText("Loading the hierarchy failed");
		} else if (counted) {
			countLabel.setText(instanceCount + " instances, " + primitiveCount + " primitives shown");
		}
	}

	@Override
	protected void apply() {
		AppSettings s = AppSettings.getInstance();
		s.setInt(DEPTH_KEY, (Integer) depthSpinner.getValue());
		s.setBoolean(PRIMITIVES_KEY, primitivesBox.isSelected());
		s.setBoolean(CELL_NAMES_KEY, cellNamesBox.isSelected());
		super.apply();
		if (reloadAction != null) {
			reloadAction.run();
		}
	}

	/** Puts the controls back to the applied options. */
	@Override
	protected void reset() {
		depthSpinner.setValue(getMaxDepth());
		primitivesBox.setSelected(isShowPrimitives());
		cellNamesBox.setSelected(isShowCellNames());
	}

	/** The view is closed: Apply reloads nothing any more. */
	public void cleanup() {
		reloadAction = null;
	}
}
