/*
 * Margins view for the DDRMC module, with its two channels treated as stages. Stage checks, margin
 * and data collection, and ISR lists all come from the LabtoolsDevice held as the view's data.
 * buildSettings, buildTables and initValues create the properties panel, the row source and the
 * chart panel. hasWriteError and hasReadError combine several checkStageRange calls per channel.
 * hasSubMargins and hasErrors loop over both channels, using those range checks in single-row mode
 * and the device's own per-channel checks otherwise.
 */
package ui.views.ddrmc;

import java.util.ArrayList;

import ui.utils.collections.pairs.Pair2;
import ui.data.common.vector.ValueBuffer;
import ui.data.labtools.device.LabtoolsDevice;
import ui.frmwork.resource.HResource;
import ui.views.ViewContext;
import ui.views.calibration.CalibrationMarginsPanel;
import ui.views.calibration.DdrMcBaseRowSource;
import ui.views.calibration.StageMarginsView;

public class DdrMcView extends StageMarginsView {

	public static String MODULE_NAME = "DDRMC";

	/**
	 * This is the stage count and the loop bound in hasSubMargins and hasErrors.
	 */
	public static final int CHANNEL_COUNT = 2;

	public DdrMcView(ViewContext context, LabtoolsDevice testSetup, HResource resource) {
		super(MODULE_NAME, context, testSetup, resource);
	}

	@Override
	protected int getStageCount() {
		return CHANNEL_COUNT;
	}

	@Override
	protected int getSubStageCount() {
		// The sub-stage count is read from the device on every call rather than cached.
		return getTestSetup().getSubStageCount();
	}

	public LabtoolsDevice getTestSetup() {
		// Casts the base data to LabtoolsDevice; data of any other type would throw
		// ClassCastException.
		return (LabtoolsDevice) super.getData();
	}

	@Override
	protected boolean checkStage(int stage, boolean isRead, boolean isWriteRead) {
		return getTestSetup().checkStage(stage, isRead, isWriteRead);
	}

	@Override
	protected boolean checkStageRange(int stage, boolean isRead, int startBit, int endBit) {
		return getTestSetup().checkStageRange(stage, isRead, startBit, endBit);
	}

	protected boolean hasWriteError(int ch) {
		// Write side: returns true at the first of six mode/pattern pairs that checkStageRange
		// reports, with the option codes passed as start and end bits, checking DQ and then DM,
		// each with simple, complex and PRBS patterns.
		if (checkStageRange(ch, false,
				CalibrationMarginsPanel.CalibrationOption.DQ_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.SIMPLE_PATTERN.getCode()) == true) {
			return true;
		}
		if (checkStageRange(ch, false,
				CalibrationMarginsPanel.CalibrationOption.DQ_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.COMPLEX_PATTERN.getCode()) == true) {
			return true;
		}
		if (checkStageRange(ch, false,
				CalibrationMarginsPanel.CalibrationOption.DQ_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.PRBS_PATTERN.getCode()) == true) {
			return true;
		}
		if (checkStageRange(ch, false,
				CalibrationMarginsPanel.CalibrationOption.DM_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.SIMPLE_PATTERN.getCode()) == true) {
			return true;
		}
		if (checkStageRange(ch, false,
				CalibrationMarginsPanel.CalibrationOption.DM_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.COMPLEX_PATTERN.getCode()) == true) {
			return true;
		}
		if (checkStageRange(ch, false,
				CalibrationMarginsPanel.CalibrationOption.DM_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.PRBS_PATTERN.getCode()) == true) {
			return true;
		}
		return false;
	}

	protected boolean hasReadError(int ch) {
		// Read side: checks DQ with the three patterns, then DBI with the same three only when the
		// device supports DBI; DM is not checked here, so without DBI support it makes at most
		// three calls.
		if (checkStageRange(ch, true,
				CalibrationMarginsPanel.CalibrationOption.DQ_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.SIMPLE_PATTERN.getCode()) == true) {
			return true;
		}
		if (checkStageRange(ch, true,
				CalibrationMarginsPanel.CalibrationOption.DQ_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.COMPLEX_PATTERN.getCode()) == true) {
			return true;
		}
		if (checkStageRange(ch, true,
				CalibrationMarginsPanel.CalibrationOption.DQ_MODE.getCode(),
				CalibrationMarginsPanel.CalibrationOption.PRBS_PATTERN.getCode()) == true) {
			return true;
		}
		boolean supoptionDBI = getTestSetup().supportsDbi();
		if (supoptionDBI) {
			if (checkStageRange(ch, true,
					CalibrationMarginsPanel.CalibrationOption.DBI_MODE.getCode(),
					CalibrationMarginsPanel.CalibrationOption.SIMPLE_PATTERN.getCode()) == true) {
				return true;
			}
			if (checkStageRange(ch, true,
					CalibrationMarginsPanel.CalibrationOption.DBI_MODE.getCode(),
					CalibrationMarginsPanel.CalibrationOption.COMPLEX_PATTERN.getCode()) == true) {
				return true;
			}
			if (checkStageRange(ch, true,
					CalibrationMarginsPanel.CalibrationOption.DBI_MODE.getCode(),
					CalibrationMarginsPanel.CalibrationOption.PRBS_PATTERN.getCode()) == true) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void collectMarginsRange(int stage, int subStage, int bitID, int rmIdx, boolean isRead, ValueBuffer margins,
			ValueBuffer tap, ValueBuffer clk, boolean isFine) {
		// Range collection passes every argument to the device unchanged, including isRead.
		getTestSetup().collectMarginsRange(stage, subStage, bitID, rmIdx, isRead, margins, tap, clk, isFine);
	}

	@Override
	public void collectDataRange(int stage, int subStage, int bitID, int rmIdx, ValueBuffer height, ValueBuffer width,
			ValueBuffer area, boolean isFine) {
		getTestSetup().collectDataRange(stage, subStage, bitID, rmIdx, height, width, area, isFine);
	}

	@Override
	public void collectMargins(int stage, boolean isRead, boolean isWriteRead, ValueBuffer margins, ValueBuffer tac,
			ValueBuffer vref, boolean isFine) {
		// The flag after the stage is the chosen pattern; the device is asked for the direction of the chosen mode.
		getTestSetup().collectMargins(stage, model.isReadMode(), isWriteRead, margins, tac, vref, isFine);
	}

	@Override
	public void collectData(int stage, boolean isRead, ValueBuffer height, ValueBuffer width, ValueBuffer area,
			boolean isWriteRead) {
		// As in collectMargins, the direction comes from model.isReadMode() and the isRead
		// argument is not passed on, so initValues must have set model first.
		getTestSetup().collectData(stage, model.isReadMode(), height, width, area, isWriteRead);
	}

	@Override
	protected void buildSettings() {
		// Each builder sets one inherited field (statusPanel, detailPanel or model), which onShow
		// and the collect methods then read.
		statusPanel = new DdrMcPropertiesPanel(this);
	}

	@Override
	protected void buildTables() {
		detailPanel = new DdrMcRowSource(this);
	}

	@Override
	protected void initValues() {
		model = new DdrMcChartPanel(this);
	}

	@Override
	public boolean hasSubMargins() {
		// Without data there are no sub-margins.
		if (data == null) {
			return false;
		}

		// Single-row mode uses the range-based hasWriteError above, while other modes ask the
		// device's hasWriteError(ch); channels are checked 0 then 1, and the first hit returns
		// true.
		if (isSingleRow()) {
			for (int ch = 0; ch < CHANNEL_COUNT; ch++) {
				if (hasWriteError(ch) == true) {
					return true;
				}
			}
		} else {
			for (int ch = 0; ch < CHANNEL_COUNT; ch++) {
				if (getTestSetup().hasWriteError(ch) == true) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasErrors() {
		if (data != null) {
			if (isSingleRow()) {
				for (int ch = 0; ch < CHANNEL_COUNT; ch++) {
					boolean hasErrorRead = hasReadError(ch);
					boolean hasErrorWrite = hasWriteError(ch);

					if ((hasErrorRead == true) || (hasErrorWrite == true)) {
						return false;
					}
				}
			} else {
				for (int ch = 0; ch < CHANNEL_COUNT; ch++) {
					if (getTestSetup().hasReadError(ch) || getTestSetup().hasWriteError(ch)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onShow() {
		// Each panel is refreshed only if it exists, and the rows only if the detail panel is a
		// DdrMcBaseRowSource; the instanceof test is already false for null.
		if (statusPanel != null) {
			((DdrMcPropertiesPanel) statusPanel).refreshStatus();
		}
		if (detailPanel != null && detailPanel instanceof DdrMcBaseRowSource) {
			((DdrMcBaseRowSource) detailPanel).refreshRows();
		}
	}

	@Override
	public LabtoolsDevice getData() {
		// Narrows the return type through getTestSetup, which calls super.getData, so this
		// override does not call itself.
		return getTestSetup();
	}

	/** The ISR registers of the device: the UB_ISR group, then the DDRMC_ISR group (titles have no value). */
	public ArrayList<Pair2<String, String>> getIsrEntries() {
		// Example: with two UB entries and one DDRMC entry, the list holds five pairs in this
		// order: UB_ISR, the two UB entries, DDRMC_ISR, the DDRMC entry.
		ArrayList<Pair2<String, String>> entries = new ArrayList<Pair2<String, String>>();
		entries.add(new Pair2<String, String>("UB_ISR", null));
		entries.addAll(getTestSetup().getUbIsrEntries());
		entries.add(new Pair2<String, String>("DDRMC_ISR", null));
		entries.addAll(getTestSetup().getDdrmcIsrEntries());
		return entries;
	}
}
