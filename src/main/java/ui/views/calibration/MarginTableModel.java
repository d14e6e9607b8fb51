/*
 * Read-only four-column tree model of margin results, filled once during construction from the
 * owning AnalysisPanel's queries. Flat mode (treeMode false) adds nothing when the owner reports
 * no center point. Otherwise it adds one group row per group with bit-labelled leaves, or a single
 * row of byte leaves. Tree mode walks the owner's rows, skips those isRowValid rejects, and builds
 * either per-row leaf lists or byte/nibble groups. It reads picosecond or tap values according to
 * owner.isPicoseconds, which also sets the unit in the column headers.
 */
package ui.views.calibration;

import java.util.ArrayList;

import ui.utils.collections.tuples.Triple;
import ui.utils.table.grid.ExpandableTreeModel;

public class MarginTableModel extends ExpandableTreeModel {
	protected final String unitPs = " (ps)";
	protected final String unitTaps = " (taps)";
	protected static final int COL_NAME = 0;
	protected static final int COL_LEFT = 1;
	protected static final int COL_CENTER = 2;
	protected static final int COL_RIGHT = 3;
	protected static final int COL_EXTRA = 4;
	protected final boolean treeMode;
	protected AnalysisPanel owner;
	

	public MarginTableModel(ArrayList<MarginRow> aRows, AnalysisPanel parent, boolean tree) {
		super(aRows);
		owner = parent;
		treeMode = tree;
		_init();
	}

	/**
	 * Runs from the constructor after owner and treeMode are assigned, since every branch reads
	 * the owner.
	 */
	protected void _init() {
		final boolean singleRow = owner.isSingleRow();
		final boolean nibbleMode = owner.isNibbleMode();
		
		if (!treeMode) {
			if (!owner.hasCenterPoint()) {
				return;
			}
			if (owner.hasMultipleRows()) {
				// With a group count of 2 this adds rows "Byte 0" and "Byte 1", each with "Bit k"
				// children from getGroupRowValues(i, 0).
				for (int i = 0; i < owner.getGroupCount(); ++i) {
					ArrayList<Triple<Integer, Integer, Integer>> rowValues = owner.getGroupRowValues(i, 0);
					addRow(new MarginRow(this, null, i, rowValues, true));
				}
			}
			else {
				ArrayList<Triple<Integer, Integer, Integer>> rowValues = owner.getRowValues(0, 0);
				addRow(new MarginRow(this, rowValues));
			}
			return;
		}

		// The two halves differ in the values flag passed to hasGroups and
		// getValues/getGroupedValues: true for picosecond data, false for taps.
		if (this.isPicoseconds()) {
			if (owner.hasGroups(true)) {
				// Only this branch counts rows with the optional flag set; the others pass false.
				for (int h = 0; h < owner.getRowCount(true, true); ++h) {
					if (owner.isRowValid(h)) {
						// Single-row panels outside nibble mode get a flat leaf list per row.
						// Otherwise rows are grouped, and singleRow chooses "Bit" over "Nibble"
						// leaf labels.
						if (singleRow && !nibbleMode) {
							ArrayList<Triple<Integer, Integer, Integer>> rowValues = owner.getValues(h, true);
							addRow(new MarginRow(this, h, rowValues));
						}
						else {
							// add rows for each byte/nibble group
							ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> grVals = owner.getGroupedValues(h, true);
							addRow(new MarginRow(this, h, grVals, singleRow));
						}
					}
				}
			}
			else {
				for (int h = 0; h < owner.getRowCount(true, false); ++h) {
					if (owner.isRowValid(h)) {
						ArrayList<Triple<Integer, Integer, Integer>> rowValues = owner.getValues(h, true);
						// A null group index names the row by prefix and h, with its leaves
						// directly under it.
						addRow(new MarginRow(this, h, null, rowValues, singleRow));
					}
				}
			}
		}
		else {
			if (owner.hasGroups(false)) {
				for (int h = 0; h < owner.getRowCount(true, false); ++h) {
					if (owner.isRowValid(h)) {
						if (singleRow && !nibbleMode) {
							ArrayList<Triple<Integer, Integer, Integer>> rowValues = owner.getValues(h, false);
							addRow(new MarginRow(this, h, rowValues));
						}
						else {
							// add rows for each byte/nibble group
							ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> grVals = owner.getGroupedValues(h, false);
							addRow(new MarginRow(this, h, grVals, singleRow));
						}
					}
				}
			}
			else {
				for (int h = 0; h < owner.getRowCount(true, false); ++h) {
					if (owner.isRowValid(h)) {
						ArrayList<Triple<Integer, Integer, Integer>> rowValues = owner.getValues(h, false);
						addRow(new MarginRow(this, h, null, rowValues, singleRow));
					}
				}
			}
		}
	}

	@Override
	public int getColumnCount() {
		// COL_EXTRA (4) lies outside this count, so only Name and the three margin columns are
		// shown.
		return COL_RIGHT + 1;
	}

	@Override
	public String getColumnName(final int colIdx) {
		switch (colIdx) {
		case COL_NAME:
			return "Name";
		case COL_LEFT:
			// Header units follow the owner's current mode, e.g. "Left Margin (ps)" in picoseconds
			// or "Left Margin (taps)" otherwise.
			return "Left Margin" + (isPicoseconds() ? unitPs : unitTaps);
		case COL_CENTER:
			return "Center Point" + (isPicoseconds() ? unitPs : unitTaps);
		case COL_RIGHT:
			return "Right Margin" + (isPicoseconds() ? unitPs : unitTaps);
		}
		return "";
	}

	@Override
	public Class<?> getColumnClass(final int colIdx) {
		switch (colIdx) {
		case COL_NAME:
			return String.class;
		case COL_LEFT:
			return Integer.class;
		case COL_CENTER:			
			return Integer.class;
		case COL_RIGHT:
			return Integer.class;
		}
		return Integer.class;
	}

	@Override
	public boolean isCellEditable(int rowIdx, int colIdx) {
		return false;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		owner = null;
	}
	
	private boolean isPicoseconds() {
		// After cleanup nulls the owner this returns false, so headers fall back to taps.
		if (owner == null) {
			return false;
		}
		return owner.isPicoseconds();
	}
	
	public String getPrefix() {
		// MarginRow reads this once per row at construction, so later prefix changes affect only
		// rows built afterwards.
		if (owner != null) {
			return owner.rowPrefix;
		}
		return AnalysisPanel.defaultPrefix;
	}
}
