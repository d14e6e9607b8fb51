/*
 * Abstract dashboard panel that holds analysis data of type T and a CalibrationMarginsPanel model;
 * margin tables query it for rows, groups and value triples. createCenterComponent runs a fixed
 * sequence: preInit, buildSettings, buildTables and initValues, then the default selection and
 * visibility. It then puts the status and detail panes in one split and the calibration component,
 * wrapped in an overlay carrying a warning label, in another. The build steps must leave model
 * non-null, because the layout code calls it directly. reset re-applies state from the model and
 * re-evaluates errors; cleanup releases the panels and drops its references.
 */
package ui.views.calibration;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.frmwork.AppContext;
import ui.data.common.BuildInfo;
import ui.frmwork.resource.HResource;
import ui.utils.collections.tuples.Triple;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.table.ComponentFactory;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.BorderPanel;
import ui.views.ViewContext;
import ui.views.dashboard.DashboardHolderPanel;

public abstract class AnalysisPanel<T> extends DashboardHolderPanel {
	/**
	 * Row label prefix that MarginTableModel.getPrefix returns only when its owner is null.
	 */
	protected static String defaultPrefix = "Rank ";
	protected transient ViewContext context;
	protected T data;
	protected ComponentFactory overlay;
	protected StyledLabel warningLabel;
	protected HResource resource;
	protected ScrollWrapperPanel statusPanel;
	protected BorderPanel detailPanel;
	public CalibrationMarginsPanel model;
	/**
	 * Row label prefix used by MarginTableModel while the owner is set. Empty by default, so a
	 * tree row for index 3 is named "3" unless a subclass assigns a prefix.
	 */
	public String rowPrefix = "";
	
	
	public AnalysisPanel(String title, ViewContext aContext, T aData, HResource aResource) {
		super(title);
		context = aContext;
		data = aData;
		resource = aResource;
		initLayout();
	}
	
	public AppContext getSettings() {
		// Returns null when the panel was built without a view context.
		if (context == null) return null;
		return context.getAppContext();
	}
	
	public HResource getResource() {
		return resource;
	}
	
	public T getData() {
		return data;
	}

	public ViewContext getContext() {
		return context;
	}
	
	protected void preInit() {
	}
	
	protected abstract void buildSettings();

	protected abstract void buildTables();

	protected abstract void initValues();

	public boolean isSingleRow() {
		return false;
	}	

	public abstract String getPrefix();

	public abstract boolean hasMultipleRows();

	public abstract boolean hasSubMargins();

	public abstract boolean hasErrors();

	public abstract boolean hasSimplePatternData(int i, boolean b);

	public abstract boolean hasComplexPatternData(int i, boolean b);

	/**
	 * Despite its name, isRowValid and hasCenterPoint use this as a query in single-row mode. They
	 * pass set true with a specific row, or false with row 0, plus the model's data mode and
	 * pattern index.
	 */
	public abstract boolean setCenterPoint(int row, boolean set, int patType, int patIdx);
	
	public boolean isNibbleMode() {
		return false;
	}
	
	public abstract boolean hasGroups(boolean values);
	
	public abstract int getRowCount(boolean values, boolean optional);

	public abstract int getGroupCount();
	
	public abstract int getColumnCount(boolean values, boolean optional);
	
	public abstract ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> getGroupedValues(int index, boolean values);
	
	public abstract ArrayList<Triple<Integer, Integer, Integer>> getValues(int index, boolean values);
	
	public abstract ArrayList<Triple<Integer, Integer, Integer>> getRowValues(int group, int index);
	
	public abstract ArrayList<Triple<Integer, Integer, Integer>> getGroupRowValues(int group, int index);
	
	/**
	 * The default yields no groups; subclasses override when empty groups exist.
	 */
	public ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> getEmptyGroups(int rowIdx, boolean values) {
		return new ArrayList<>();
	}

	protected abstract void applyVisibility(final boolean b);

	protected abstract void applySelection(final boolean b, final boolean b2);
	
	protected void addStatusPane(final JideSplitPane parent) {
		parent.addPane(this.createGadgetComponent("Status", statusPanel));
	}
	  
	protected void addDetailPane(final JideSplitPane parent) {
		parent.addPane(this.createGadgetComponent("Details", detailPanel));
	}

	protected void applyVisibilityIfSubMargins() {
		if (hasSubMargins()) {
			applyVisibility(true);
		}
	}

	/**
	 * Default state selects the simple pattern with the falling-edge flag off.
	 */
	protected void applySelectionDefault() {
		applySelection(true, false);
	}
	
	protected void applyDefaults() {
		applySelectionDefault();
		applyVisibilityIfSubMargins();
	}
	
	protected Component wrapCalibration(final JComponent parent) {
		return this.createGadgetComponent("Calibration and Margins", parent);
	}
	
	@Override
	protected Component createCenterComponent() {
		// Order matters: settings and tables are built and values loaded before the defaults,
		// which call the abstract applySelection and applyVisibility, are applied to them.
		preInit();

		buildSettings();
		buildTables();
		initValues();
		
		applyDefaults();

		final JideSplitPane leftSplit = new CollapsibleSidePanel();
		leftSplit.setShowGripper(true);
		leftSplit.setOrientation(0);
		addStatusPane(leftSplit);
		addDetailPane(leftSplit);
		
		final JideSplitPane rightSplit = new CollapsibleSidePanel();
		rightSplit.setBorder(SwingUtils.createEmptyBorder(0, 0, 9, 0));
		rightSplit.setOpaque(true);
		rightSplit.setBackground(ColorScheme.getBackgroundColor());
		rightSplit.setShowGripper(true);
		rightSplit.addPane(leftSplit);

		// The overlay wraps the calibration model panel and carries the warning label, which stays
		// hidden until errors are reported.
		overlay = new ComponentFactory(model);
		warningLabel = StyledLabelBuilder.createStyledLabel("{Margin analysis was not\nperformed due to calibration\nerrors caught, or an\nunsupported memory type:f:gray}");
		overlay.addOverlayComponent(warningLabel);

		rightSplit.addPane(wrapCalibration(overlay));

		// On errors the model is disabled together with its margins and the warning covers it;
		// otherwise the model is reset to its starting state.
		if (hasErrors()) {
			model.setPanelEnabledWithMargins(false);
			overlay.setOverlayVisible(true);
		}
		else {
			model.reset();
			overlay.setOverlayVisible(false);
		}
		return rightSplit;
	}

	public void onShow() {
	}

	public String getCalibrationText() {
		return model.getPatternWarning();
	}
	
	public boolean isPicoseconds() {
		// Picosecond units apply only in advanced build mode with the model's option checked.
		// Otherwise values are in taps, which also sets the MarginTableModel column headers.
		if (BuildInfo.isAdvancedMode() && model != null) {
			return model.isOptionChecked();
		}
		return false;
	}

	public boolean hasLeftMargin() {
		if (model == null) {
			return false;
		}
		return model.isSimplePattern();
	}
	
	public boolean hasRightMargin() {
		if (model == null) {
			return false;
		}
		return model.isComplexPattern();
	}
	
	/**
	 * Single-row panels ask setCenterPoint for this row; otherwise the checked pattern decides.
	 * For example, with the simple pattern checked, row 2 is valid when hasSimplePatternData(2,
	 * true) is true. With neither pattern checked the row is invalid.
	 */
	public boolean isRowValid(final int row) {
		if (model == null) {
			return false;
		}

		if (isSingleRow()) {
			return setCenterPoint(row, true, model.getSelectedDataMode(), model.getPatternIndex());
		}

		if (model.isSimplePattern()) {
			return hasSimplePatternData(row, true);
		}
		else if (model.isComplexPattern()) {
			return hasComplexPatternData(row, true);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Mirrors isRowValid but probes row 0 with the flag false. MarginTableModel calls it in flat
	 * mode and adds no rows when it returns false.
	 */
	public boolean hasCenterPoint() {
		if (model == null) {
			return false;
		}

		if (isSingleRow()) {
			return setCenterPoint(0, false, model.getSelectedDataMode(), model.getPatternIndex());
		}

		if (model.isSimplePattern()) {
			return hasSimplePatternData(0, false);
		}
		else if (model.isComplexPattern()) {
			return hasComplexPatternData(0, false);
		}
		else {
			return false;
		}
	}
	
	public void setHasRows(final boolean hasRows) {
		model.setPanelEnabled(hasRows);
	}
	
	public boolean isCalibrated() {
		return model.isEnableBoxChecked();
	}

	public void reset() {
		// Visibility follows the simple-pattern box only for panels with sub-margins, while
		// selection always follows the simple-pattern and falling-edge state.
		if (hasSubMargins()) {
			applyVisibility(model.isSimplePattern());
		}
    	applySelection(model.isSimplePattern(), model.isFallingEdge());
    	
		model.reset();

		if (hasErrors()) {
			// The warning label is re-added to the overlay on each reset that finds errors.
			overlay.addOverlayComponent(warningLabel);
			model.setPanelEnabledWithMargins(false);
			overlay.setOverlayVisible(true);
		}
		else {
			overlay.setOverlayVisible(false);
		}
	}

	/**
	 * Each panel is cleaned only if present. Afterwards the model-guarded queries such as
	 * hasLeftMargin and isRowValid return false.
	 */
	public void cleanup() {
		if (detailPanel != null) {
			detailPanel.cleanup();
		}
		if (statusPanel != null) {
			statusPanel.cleanup();
		}
		if (model != null) {
			model.cleanup();
		}
		detailPanel = null;
		statusPanel = null;
		model = null;
		data = null;
	}
}
