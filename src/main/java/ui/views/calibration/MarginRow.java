/*
 * Tree-table row for margin results, built recursively: each public constructor creates a parent
 * row and adds child rows to the MarginTableModel for each triple or inner list, down to leaf rows
 * holding left margin, center point and right margin. The name column is derived from which
 * indexes are set: a bit index gives "Bit n" or "Nibble n" by bitMode, else a byte index gives
 * "Byte n", else the model prefix plus the row index. Value columns return the stored Integers,
 * which stay null on non-leaf rows and on leaves with a -1 value.
 */
package ui.views.calibration;

import java.util.ArrayList;

import ui.utils.collections.tuples.Triple;
import ui.utils.table.grid.ExpandableDataRow;

public class MarginRow extends ExpandableDataRow {
	private Integer index; 
	private Integer byteIndex;
	private Integer bitIndex;
	private Integer leftMargin;
	private Integer centerPoint;
	private Integer rightMargin;
	private boolean bitMode = false;
	private String prefix;

    public MarginRow(MarginTableModel model, ArrayList<Triple<Integer, Integer, Integer>> rowValues) {
        this(model, 0, rowValues);
    }

    public MarginRow(MarginTableModel model, int rowIdx, ArrayList<Triple<Integer, Integer, Integer>> rowValues) {
        super(model);
        index = rowIdx;
        prefix = model.getPrefix();
        
		// Each triple becomes a leaf with row index 0, byte index k and no bit index. Three
		// triples therefore give children named "Byte 0", "Byte 1" and "Byte 2", whatever rowIdx
		// is.
		for (int k = 0; k < rowValues.size(); ++k) {
			final Triple<Integer, Integer, Integer> triple = rowValues.get(k);
			model.addRow(this, new MarginRow(model, 0, k, null, triple.getFirst(), triple.getSecond(), triple.getThird()));
		}
	}

    public MarginRow(MarginTableModel model, Integer rowIdx, ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> grRowVals) {
        this(model, rowIdx, grRowVals, false);
    }

    public MarginRow(MarginTableModel model, Integer rowIdx, ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> grRowVals, boolean useBitLabels) {
        super(model);
        index = rowIdx;
        prefix = model.getPrefix();
        bitMode = useBitLabels;

		// Each inner list becomes a group row named "Byte k". Its own leaves are labelled by
		// bitMode, "Bit" when useBitLabels is true and "Nibble" otherwise.
		for (int k = 0; k < grRowVals.size(); ++k) {
			ArrayList<Triple<Integer, Integer, Integer>> rowVals = grRowVals.get(k);
	        MarginRow r = new MarginRow(model, rowIdx, k, rowVals, useBitLabels);
	        r.bitMode = useBitLabels;
			model.addRow(this, r);
		}
    }

    public MarginRow(MarginTableModel model, Integer rowIdx, Integer grIdx, ArrayList<Triple<Integer, Integer, Integer>> grRowVals) {
        this(model, rowIdx, grIdx, grRowVals, false);
    }

    /**
     * Group row with byteIndex grIdx. When grIdx is null it is named prefix plus rowIdx instead,
     * e.g. "Rank 2" with prefix "Rank ".
     */
    public MarginRow(MarginTableModel model, Integer rowIdx, Integer grIdx, ArrayList<Triple<Integer, Integer, Integer>> grRowVals, boolean useBitLabels) {
        super(model);
        bitMode = useBitLabels;
        index = rowIdx;
        byteIndex = grIdx;
        prefix = model.getPrefix();

		for (int k = 0; k < grRowVals.size(); ++k) {
			final Triple<Integer, Integer, Integer> triple = grRowVals.get(k);
	        // Leaves get bitIndex k, and bitMode is copied onto them after construction because
	        // the leaf constructor takes no label flag.
	        MarginRow r = new MarginRow(model, rowIdx, grIdx, k, triple.getFirst(), triple.getSecond(), triple.getThird());
	        r.bitMode = useBitLabels;
			model.addRow(this, r);
		}
    }

    private MarginRow(MarginTableModel model, Integer rowIdx, Integer byteIdx, Integer bitIdx, Integer left, Integer center, Integer right) {
        super(model);
        index = rowIdx;
        byteIndex = byteIdx;
        bitIndex = bitIdx;
        prefix = model.getPrefix();
        // -1 in any value leaves the margins empty
        if (left.intValue() == -1 || center.intValue() == -1 || right.intValue() == -1) {
        	return;
        }
        leftMargin = left;
        centerPoint = center;
        rightMargin = right;
    }

	@Override
	public String getDisplayText(boolean sort) {
		return "";
	}

    @Override
    public Object getCellValue(int colIdx) {
        switch (colIdx) {
        case MarginTableModel.COL_NAME: 
        	if (bitIndex != null) {
        		if (bitMode) {
        			return "Bit " + bitIndex;
        		}
        		return "Nibble " + bitIndex;
        	}
        	if (byteIndex != null) {
        		return "Byte " + byteIndex;
        	}
        	// Top-level rows with neither byte nor bit index are named by the prefix plus row
        	// index.
        	return prefix + index;
        case MarginTableModel.COL_LEFT: return leftMargin; 
        case MarginTableModel.COL_CENTER: return centerPoint;
        case MarginTableModel.COL_RIGHT: return rightMargin; 
        default:
        	return null;
        }
    }
}
