/*
 * Builds the chart tabs of the DDRMC calibration margins view: each row gets a BitChartPanel,
 * placed in a MarginPanel scroll view and wrapped with the shared toolbar inside the inherited
 * tabbed pane. In single mode, configureSingleMode calls addChartPanel twice per row, giving a
 * left-aligned and a center-aligned chart. applyMode instead builds one chart per row in the
 * alignment it is given. The picosecond toggle created in addToolbarButtons drives
 * isOptionChecked, whose value is handed to each new chart. Clicking the toggle resets the config
 * and rebuilds the charts through updateModeItems(0).
 */
package ui.views.ddrmc;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.frmwork.resource.HResource;
import ui.frmwork.event.TclEvent;
import ui.icon.Icons;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.table.ComponentFactory;
import ui.views.calibration.AbstractChartPanel;
import ui.views.calibration.AnalysisPanel;
import ui.views.calibration.CalibrationMarginsPanel;
import ui.views.calibration.ViewResult;
import ui.views.bitchart.BitChartPanel;
import ui.views.bitchart.BitRowChart;

public class DdrMcChartPanel extends CalibrationMarginsPanel {

	// ************************************************************************
	// Constructors
	// ************************************************************************

	public DdrMcChartPanel(AnalysisPanel owner) {
		super(owner, "ddrmc_chart");
	}

	// ************************************************************************
	// Overrides and Implementations
	// ************************************************************************

	@Override
	protected void createMarginTables() {
		// The read table is always built; the second constructor flag is true for the read table
		// and false for the write table.
		readMarginTable = new BitRowChart(_config, true);
		// The write table exists only when the config reports sub-margins and is null otherwise,
		// so any code reading writeMarginTable has to allow for null.
		if (_config.hasSubMargins()) {
			writeMarginTable = new BitRowChart(_config, false);
		} else {
			writeMarginTable = null;
		}
	}

	@Override
	public void onPanelSelected(MarginPanel panel) {
		if (panel == null) {
			return;
		}

		// Only the first child of the viewport is examined; cross-hairs are redrawn only when it
		// is a BitChartPanel, and any other component leaves the selection unchanged.
		Component comp = panel.getViewport().getComponent(0);
		if (!(comp instanceof BitChartPanel)) {
			return;
		}

		BitChartPanel chart = ((BitChartPanel) comp);
		chart.updateCrossHairs();
	}

	@Override
	protected void applyMode(boolean isLeft) {
		// getRowCount(false, false) both sizes resultPanels and bounds the loop, so each row gets
		// exactly one chart and one tab.
		int rowCount = _config.getRowCount(false, false);
		resultPanels = new ComponentFactory[rowCount];

		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			JPanel view = null;
			BitChartPanel chart = null;
			// The two branches differ only in the third constructor argument, which equals isLeft;
			// the same value picks "Left" or "Center" in the tab title.
			if (isLeft) {
				chart = new BitChartPanel(_config, rowIndex, true, false, isOptionChecked());
			} else {
				chart = new BitChartPanel(_config, rowIndex, false, false, isOptionChecked());
			}

			MarginPanel panel = new MarginPanel(chart);
			// wrapTab may return a wrapper for the row; when it does, the chart is taken out of
			// the MarginPanel viewport and the wrapper goes into the tab, otherwise the
			// MarginPanel itself is wrapped with the toolbar.
			resultPanels[rowIndex] = wrapTab(panel, rowIndex);

			if (resultPanels[rowIndex] != null) {
				panel.getViewport().remove(chart);
				view = SwingUtils.wrapWithToolBar(_toolbar, resultPanels[rowIndex], false);
				// Title example: if rowPrefix were "R", row 1 in left mode would read "Chart (R1)
				// - Left Aligned".
				_tabbedPane.addTab("Chart (" + _config.rowPrefix + rowIndex + ")" + " - "
						+ (isLeft ? "Left" : "Center") + " Aligned", view, (HResource) null);
			} else {
				view = SwingUtils.wrapWithToolBar(_toolbar, panel, false);
				_tabbedPane.addTab("Chart (" + _config.rowPrefix + rowIndex + ")" + " - "
						+ (isLeft ? "Left" : "Center") + " Aligned", view, (HResource) null);
			}
		}
	}

	/**
	 * Puts one single-mode chart into slot rowIndex*2 for the left chart or rowIndex*2+1 for the
	 * center one, so row 1's center chart lands in slot 3 and the slots alternate left and center
	 * by row.
	 */
	private void addChartPanel(int rowIndex, AbstractChartPanel table, boolean isLeft) {
		MarginPanel panel = new MarginPanel(table);

		int index = rowIndex * 2 + (isLeft ? 0 : 1);
		resultPanels[index] = wrapTab(panel, rowIndex);

		JPanel view;
		if (resultPanels[index] != null) {
			panel.getViewport().remove(table);
			view = SwingUtils.wrapWithToolBar(_toolbar, resultPanels[index], false);
			_tabbedPane.addTab("Chart (" + _config.rowPrefix + rowIndex + ")" + " - "
					+ (isLeft ? "Left" : "Center") + " Aligned", view, (HResource) null);
		} else {
			view = SwingUtils.wrapWithToolBar(_toolbar, panel, false);
			_tabbedPane.addTab("Chart (" + _config.rowPrefix + rowIndex + ")" + " - "
					+ (isLeft ? "Left" : "Center") + " Aligned", view, (HResource) null);
		}
		// Horizontal scrolling is switched off only for these single-mode charts; applyMode keeps
		// the MarginPanel's default policy.
		panel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

	@Override
	protected void configureSingleMode() {
		// The row count here comes from getRowCount(true, false), while the array has four slots,
		// which under addChartPanel's index scheme are left and center for rows 0 and 1.
		int rowCount = _config.getRowCount(true, false);
		resultPanels = new ComponentFactory[4];

		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			// The left chart is added before the center chart, so each row's tabs appear in that
			// order; the fourth constructor flag is true here and false in applyMode.
			addChartPanel(rowIndex, new BitChartPanel(_config, rowIndex, true, true, isOptionChecked()), true);
			addChartPanel(rowIndex, new BitChartPanel(_config, rowIndex, false, true, isOptionChecked()), false);
		}
	}

	@Override
	public boolean isOptionChecked() {
		// Until addToolbarButtons has created the toggle, the option reads as off.
		if (_optionCheckBox != null) {
			return _optionCheckBox.isSelected();
		}
		return false;
	}

	@Override
	protected void updateCheckBoxVisibility(boolean supportOption) {
		if (_optionCheckBox != null) {
			_optionCheckBox.setVisible(true);
		}
	}

	@Override
	protected void updateEnabledState(boolean isValidData) {
		if (_optionCheckBox != null) {
			_optionCheckBox.setVisible(true);
			_optionCheckBox.setEnabled(true);
		}
	}

	@Override
	protected void addToolbarButtons(ToolBar toolBar) {
		// The toggle is stored in _optionCheckBox, which isOptionChecked and the visibility
		// methods read; it starts visible and unselected.
		_optionCheckBox = toolBar.addToggleButton(timeUnitHint, Icons.PICOSECOND, "Show table in picoseconds",
				PAResourceAtoD.DdrMcCalibrationPanel_SHOW_TABLE_IN_PICOSECONDS);
		_optionCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Each click resets the config and then rebuilds through updateModeItems(0); the
				// charts built in that rebuild get the toggle's new state through
				// isOptionChecked().
				_config.reset();
				updateModeItems(0);
			}
		});
		_optionCheckBox.setVisible(true);
		_optionCheckBox.setSelected(false);
	}

	@Override
	protected ViewResult createSettingsFor(MarginPanel view) {
		// Settings come from the chart only when the viewport's first child is a BitChartPanel;
		// any other view gives null, which callers must accept.
		Component comp = view.getViewport().getComponent(0);
		if (comp instanceof BitChartPanel) {
			return ((BitChartPanel) comp).getChart();
		}
		return null;
	}

	@Override
	public void handleTclEvent(TclEvent event) {
	}
}
