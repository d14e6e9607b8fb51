/*
 * Abstract calibration panel that turns per-stage margin data from LabSettings into lists of
 * integer triples for display, and leaves the stage tests and value collection to subclasses.
 * preInit allocates the lists, creates the column maxima and loads the start and end stage names.
 * applySelection fills the read-side lists (tap and pico, flat or grouped by byte) and the
 * multi-stage column maxima, while applyVisibility fills the write-side lists and the single-stage
 * maxima. Both filter stages with checkStage or checkStageRange, have subclasses fill three
 * ValueBuffers per side, then zip those buffers into triples. The list getters only read these
 * results, so they reflect whichever fill method last ran.
 */
package ui.views.calibration;

import com.jidesoft.swing.JideSplitPane;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.data.common.artifact.ArtifactRef;
import ui.data.common.util.ListCursor;
import ui.data.common.vector.ValueBuffer;
import ui.data.common.cursor.ValueCursor;
import ui.data.labtools.LabSettings;
import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.tuples.Triple;
import ui.views.ViewContext;

/**
 * Subclasses must supply getStageCount, checkStage, collectMargins and collectData. The range
 * variants used for single-row data default to doing nothing or returning false, and
 * getSubStageCount defaults to 0, so a subclass that keeps those defaults gets no single-row data
 * at all.
 */
public abstract class StageMarginsView extends AnalysisPanel<LabSettings> {

	/**
	 * Row prefix returned by getPrefix and copied into rowPrefix at the end of an applySelection
	 * pass that accepted at least one stage.
	 */
	private static String freqLabel = "Freq ";

	/**
	 * Start and end stage names, filled by data.fillStages in loadStages and again in
	 * getStagePairs; getStageNames reads endStages.
	 */
	private ArtifactRef startStages;
	private ArtifactRef endStages;
	/**
	 * Read-side results of applySelection in the grouped layout: one entry per stage, each a list
	 * of per-byte lists of triples. The tap list holds the left-side values and the pico list the
	 * right-side ones.
	 */
	private ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>> picoMarginFreqs;
	private ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>> tapMarginFreqs;
	/**
	 * Read-side results in the flat layout, one list of triples per stage. Entries exist only for
	 * stages whose buffers held data, so a position here is not a stage index.
	 */
	private ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> picoFreqs;
	private ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> tapFreqs;

	/**
	 * Write-side results of applyVisibility, one list per stage: byte mode fills writeTapBytes
	 * (left) and writePicoBytes (right), and the flat nibble layout fills writeNibblesA (left) and
	 * writeNibblesB (right).
	 */
	private ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> writeTapBytes;
	private ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> writePicoBytes;
	private ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> writeNibblesA;
	private ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> writeNibblesB;
	/**
	 * Write-side grouped results in nibble mode: per stage, a list of per-byte triple lists, with
	 * tap holding the left side and pico the right.
	 */
	private ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>> writeMarginTapBytes;
	private ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>> writeMarginPicoBytes;

	/**
	 * Refreshed from data.isByteMode() at the start of each selection or visibility pass;
	 * getGroupCount and applyVisibility branch on it.
	 */
	protected boolean byteMode = true;

	public StageMarginsView(String title, ViewContext context, LabSettings settings, HResource resource) {
		super(title, context, settings, resource);
	}

	protected abstract int getStageCount();
	
	/**
	 * Number of sub-stages that each single-row collection loops over; with the default 0 the
	 * range collectors are never called and the buffers stay empty.
	 */
	protected int getSubStageCount() {
		return 0;
	}

	@Override
	public boolean isSingleRow() {
		// A null data source counts as multi-row.
		return data != null ? data.isSingleRow() : false;
	}

	@Override
	public boolean hasMultipleRows() {
		return false;
	}

	@Override
	public boolean hasGroups(boolean multiStage) {
		// The argument is ignored; grouping follows only the data source's byte mode.
		return data.isByteMode();
	}

	@Override
	public int getRowCount(boolean multiStage, boolean picoMode) {
		// 如果不是multiStage则有group就返回group的数目
		if (!multiStage) {
			return getGroupCount();
		}

		// With byte mode on, this picks the layout applySelection built: flat lists for single-row
		// data outside nibble mode, grouped lists otherwise.
		if (hasGroups(false)) {
			if (isSingleRow() && !isNibbleMode()) {
				if (picoMode) {
					return picoFreqs.size();
				} else {
					return tapFreqs.size();
				}
			} else {
				if (picoMode) {
					return picoMarginFreqs.size();
				} else {
					return tapMarginFreqs.size();
				}
			}
		} else {
			if (picoMode) {
				return picoFreqs.size();
			} else {
				return tapFreqs.size();
			}
		}
	}

	@Override
	public int getGroupCount() {
		// Counts only the tap-side write lists, checked in the same order as applyVisibility's
		// branches: nibble mode, then byte mode, then the flat nibble layout. Returns 0 when
		// hasSubMargins() is false.
		if (hasSubMargins()) {
			if (isNibbleMode()) {
				return writeMarginTapBytes.size();
			} else if (byteMode) {
				return writeTapBytes.size();
			} else {
				return writeNibblesA.size();
			}
		} else {
			return 0;
		}
	}

	/**
	 * Column maxima. The outer index is 0 for the multi-stage pass (applySelection) and 1 for the
	 * single-stage pass (applyVisibility); the inner index is 0 for pico and 1 for tap. Values are
	 * rounded up by updateMax.
	 */
	private ArrayList<ArrayList<Integer>> maxSizes;

	/**
	 * Decides whether a stage has data for one side: isLeft true is the side stored as tap, false
	 * the side stored as pico.
	 */
	protected abstract boolean checkStage(int stageIndex, boolean multiStage, boolean isLeft);

	/**
	 * Single-row stage filter used in place of checkStage; the default rejects every stage, so
	 * single-row passes produce nothing unless this is overridden.
	 */
	protected boolean checkStageRange(int startIndex, boolean multiStage, int subStageIndex, int point) {
		return false;
	}

	/**
	 * Fills the three buffers with one side of a stage. applySelection zips them position by
	 * position into triples, building them only while all three still have values left.
	 */
	public abstract void collectMargins(int stageIndex, boolean multiStage, boolean tapMode, ValueBuffer outerBuffer,
			ValueBuffer middleBuffer, ValueBuffer innerBuffer, boolean isLeft);

	/**
	 * Single-row variant, called once per sub-stage into the same buffers so that values from all
	 * sub-stages accumulate; the default adds nothing.
	 */
	public void collectMarginsRange(int startIndex, int subIndex, int start, int end, boolean tapMode,
			ValueBuffer outerBuffer, ValueBuffer middleBuffer, ValueBuffer innerBuffer, boolean isLeft) {
	}

	/**
	 * Write-side counterpart of collectMargins used by applyVisibility; its second argument
	 * receives includeStarts.
	 */
	public abstract void collectData(int stageIndex, boolean multiStage, ValueBuffer outerBuffer, ValueBuffer middleBuffer,
			ValueBuffer innerBuffer, boolean isLeft);

	/**
	 * The default adds nothing, so single-row write passes stay empty unless this is overridden.
	 */
	public void collectDataRange(int startIndex, int subIndex, int start, int end,
			ValueBuffer outerBuffer, ValueBuffer middleBuffer, ValueBuffer innerBuffer, boolean isLeft) {
	}
	
	/**
	 * Creates both rows of maxSizes, each [pico, tap] starting at 0, so that getColumnCount and
	 * updateMax can index them without checks.
	 */
	private void initMaxSizes() {
		maxSizes = new ArrayList<ArrayList<Integer>>(2);
		ArrayList<Integer> left = new ArrayList<Integer>(2);
		left.add(0);
		left.add(0);
		ArrayList<Integer> right = new ArrayList<Integer>(2);
		right.add(0);
		right.add(0);
		maxSizes.add(left);
		maxSizes.add(right);
	}
	
	/**
	 * Replaces one row with a fresh [0, 0] (index 0 for the multi-stage pass, 1 for the
	 * single-stage pass), so a new pass does not keep the widths of the last one.
	 */
	private void resetMaxSizes(boolean multiStage) {
		int index = multiStage ? 0 : 1;
		ArrayList<Integer> value = new ArrayList<Integer>(2);
		value.add(0);
		value.add(0);
		maxSizes.set(index, value);
	}

	@Override
	protected void preInit() {
		super.preInit();

		// data.isByteMode() is called without a null check, so data has to be set before preInit
		// runs.
		byteMode = data.isByteMode();
		picoMarginFreqs = new ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>>(3);
		picoFreqs = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(3);
		tapMarginFreqs = new ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>>(3);
		tapFreqs = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(3);
		writePicoBytes = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>();
		writeTapBytes = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>();
		writeNibblesA = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(3);
		writeNibblesB = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(3);

		writeMarginTapBytes = new ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>>(3);
		writeMarginPicoBytes = new ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>>(3);
		
		// Both maxima rows must exist before any fill pass, because resetMaxSizes uses set, which
		// throws on a missing index.
		initMaxSizes();

		loadStages();
	}
	
	@Override
	protected void addDetailPane(JideSplitPane stagePanes) {
		// The detail panel goes into the split pane under the title Calibration, while
		// wrapCalibration wraps the master view as Margins Analysis.
		stagePanes.addPane(createGadgetComponent("Calibration", detailPanel));
	}

	@Override
	protected Component wrapCalibration(JComponent master) {
		return createGadgetComponent("Margins Analysis", master);
	}

	private void loadStages() {
		// Fresh refs on each call keep names from an earlier load from lingering; with null data
		// both stay empty and nothing is logged.
		startStages = new ArtifactRef();
		endStages = new ArtifactRef();
		if (data != null) {
			if (data.fillStages(startStages, endStages)) {
				AppEnvironment.log("Successfully obtain stages info.");
			} else {
				AppEnvironment.log("Failed to obtain stages info.");
			}
		}
	}

	private ArrayList<String> collectNames(ArtifactRef stageRef) {
		// Returns an empty list for a null ref.
		ArrayList<String> arr = new ArrayList<String>();
		if (stageRef != null) {
			ListCursor iter = stageRef.cursor();
			while (iter.hasNext()) {
				arr.add(iter.next());
			}
		}
		return arr;
	}

	public ArrayList<Pair2<String, String>> getStagePairs() {
		// Replaces the stored refs and refills them, so getStageNames afterwards reflects this
		// call. Pairing stops at the shorter of the two lists, and the result is empty when data
		// is null or fillStages fails.
		startStages = new ArtifactRef();
		endStages = new ArtifactRef();
		ArrayList<Pair2<String, String>> arr = new ArrayList<Pair2<String, String>>();
		if (data != null && data.fillStages(startStages, endStages)) {
			ListCursor iter1 = startStages.cursor();
			ListCursor iter2 = endStages.cursor();
			while (iter1.hasNext() && iter2.hasNext()) {
				arr.add(new Pair2<String, String>(iter1.next(), iter2.next()));
			}
		}
		return arr;
	}

	public ArrayList<String> getStageNames() {
		return collectNames(endStages);
	}

	@Override
	public String getPrefix() {
		return freqLabel;
	}

	@Override
	public ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> getGroupedValues(int index, boolean picoMode) {
		// Bounds-checked against the chosen list, so an index past the stages that yielded data
		// returns null instead of throwing.
		int marginSize = picoMode ? picoMarginFreqs.size() : tapMarginFreqs.size();
		if (index >= 0 && index < marginSize) {
			if (picoMode) {
				return picoMarginFreqs.get(index);
			} else {
				return tapMarginFreqs.get(index);
			}
		} else {
			return null;
		}
	}

	@Override
	public ArrayList<Triple<Integer, Integer, Integer>> getValues(int index, boolean picoMode) {
		// Same bounds rule for the flat read-side lists.
		int dataSize = picoMode ? picoFreqs.size() : tapFreqs.size();
		if (index >= 0 && index < dataSize) {
			if (picoMode) {
				return picoFreqs.get(index);
			} else {
				return tapFreqs.get(index);
			}
		} else {
			return null;
		}
	}
	
	@Override
	public ArrayList<Triple<Integer, Integer, Integer>> getRowValues(int index, int subIndex) {
		// The index is checked against the stage count and against the list size.
		if (index >= 0 && index < getStageCount()) {
			// The unit comes from the model's option, not from a parameter, and subIndex is not
			// used; pico reads writePicoBytes and tap reads writeTapBytes.
			boolean picoMode = isPicoseconds();
			if (picoMode && writePicoBytes != null && index < writePicoBytes.size()) {
				return writePicoBytes.get(index);
			} else if (!picoMode && writeTapBytes != null && index < writeTapBytes.size()) {
				return writeTapBytes.get(index);
			}
		}
		return null;
	}
	
	@Override
	public ArrayList<Triple<Integer, Integer, Integer>> getGroupRowValues(int index, int subIndex) {
		if (index >= 0 && index < getStageCount()) {
			boolean picoMode = isPicoseconds();
			// Pico reads writeNibblesB and tap reads writeNibblesA, with the same stage-count and
			// size bounds as getRowValues.
			if (picoMode && writeNibblesB != null && index < writeNibblesB.size()) {
				return writeNibblesB.get(index);
			} else if (!picoMode && writeNibblesA != null && index < writeNibblesA.size()) {
				return writeNibblesA.get(index);
			}
		}
		return null;
	}
	
	@Override
	public ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> getEmptyGroups(int index, boolean picoMode) {
		// Returns the grouped write lists built in nibble mode, or null when the index is outside
		// them.
		int groups = picoMode ? writeMarginPicoBytes.size() : writeMarginTapBytes.size();
		if (index >= 0 && index < groups) {
			if (picoMode) {
				return writeMarginPicoBytes.get(index);
			} else {
				return writeMarginTapBytes.get(index);
			}
		} else {
			return null;
		}
	}
	
	@Override
	public int getColumnCount(boolean multiStage, boolean picoMode) {
		// Returns 0 before preInit and after cleanup, when maxSizes is null. Example: after
		// applySelection where the widest tap triple sums to 37, getColumnCount(true, false)
		// returns 64.
		if (maxSizes == null) {
			return 0;
		}
		ArrayList<Integer> maxSize = multiStage ? maxSizes.get(0) : maxSizes.get(1);
		return picoMode ? maxSize.get(0) : maxSize.get(1);
	}
	
	private Triple<Integer, Integer, Integer> buildTriple(ValueCursor cursor1, ValueCursor cursor2, ValueCursor cursor3) {
		// All three cursors are checked before any is read, so a null or exhausted cursor yields
		// null without advancing the others.
		if (cursor1 != null && cursor2 != null && cursor3 != null) {
			if (cursor1.hasNext() && cursor2.hasNext() && cursor3.hasNext()) {
				int n1 = cursor1.nextValue();
				int n2 = cursor2.nextValue();
				int n3 = cursor3.nextValue();
				// Arguments are reordered: the outer value goes first, the inner value second and
				// the middle value third.
				return new Triple<Integer, Integer, Integer>(n1, n3, n2);
			}
		}
		return null;
	}
	
	@Override
	public boolean hasSimplePatternData(int startStageIndex, boolean multiStage) {
		// The left side, which applySelection stores as tap.
		return checkStage(startStageIndex, multiStage, true);
	}

	@Override
	public boolean hasComplexPatternData(int endStageIndex, boolean multiStage) {
		// The right side, which applySelection stores as pico.
		return checkStage(endStageIndex, multiStage, false);
	}
	
	@Override
	public boolean setCenterPoint(int startStageIndex, boolean multiStage, int subStageIndex, int point) {
		// Delegates to checkStageRange, so it returns false unless a subclass overrides that
		// method.
		return checkStageRange(startStageIndex, multiStage, subStageIndex, point);
	}
	
	@Override
	public boolean isNibbleMode() {
		// Nibble mode needs single-row data; a missing model counts as not being in DQ mode.
		return isSingleRow() && (model == null || !model.isDqMode());
	}
	
	@Override
	protected void applySelectionDefault() {
		// Picks the first applicable selection: single-row data runs with singleMode true (tap
		// mode off); otherwise the left side of stage 0 is tried, then the right. If neither side
		// has data, nothing is recomputed and the previous lists remain.
		byteMode = data.isByteMode();
		if (isSingleRow()) {
			applySelection(true, true);
		} else if (checkStage(0, true, true)) {
			applySelection(true, false);
		} else if (checkStage(0, true, false)) {
			applySelection(false, false);
		}
	}

	@Override
	public boolean isPicoseconds() {
		if (model == null) {
			return false;
		}
		// Pico units apply when the model's option is checked; false when there is no model.
		return model.isOptionChecked();
	}
	
	private void updateMax(boolean multiStage, boolean picoMode, Triple<Integer, Integer, Integer> triple) {
		ArrayList<Integer> max = multiStage ? maxSizes.get(0) : maxSizes.get(1);
		int currValue = picoMode ? max.get(0) : max.get(1);
		// The width is offset plus span. For a positive width, p is floor(log2), so 2^(p+1)
		// exceeds it and becomes the new maximum. Example: 37 has p = 5 and rounds to 64, while
		// exactly 64 has p = 6 and rounds to 128.
		int newValue = triple.getOffset() + triple.getSpan();
		if (newValue > currValue) {
			int p = Math.getExponent(newValue);
			double param = Math.pow(2, p + 1);
			if (param > newValue) {
				newValue = (int) param;
			} else if (p > 2) {
				newValue += (int) Math.pow(2, p - 2);
			}
			// The stored maximum only ever rises, because this block runs only when the width
			// exceeds it; the row list is changed in place.
			max.set(picoMode ? 0 : 1, newValue);
			maxSizes.set(multiStage ? 0 : 1, max);
		}
	}

	@Override
	protected void applySelection(boolean multiStage, boolean singleMode) {
		byteMode = data.isByteMode();
		// The model's selected data mode and pattern index are passed on as the start and end
		// arguments of checkStageRange and collectMarginsRange.
		int start = model.getSelectedDataMode();
		int end = model.getPatternIndex();

		// Cleared before any early return, so a pass that finds no stages leaves empty read lists
		// and zero multi-stage widths.
		picoMarginFreqs.clear();
		tapMarginFreqs.clear();
		picoFreqs.clear();
		tapFreqs.clear();

		resetMaxSizes(true);

		if (data == null) {
			return;
		}

		// 判断是否非法，返回。
		int stageCount = 0;
		// The accepted stage indices are kept, and the collection loops below run over them.
		ArrayList<Integer> acceptedStages = new ArrayList<Integer>();
		// multiStage is passed as checkStage's isLeft argument, so it selects which side must have
		// data for a stage to count.
		for (int i = 0; i < getStageCount(); i++) {
			if (isSingleRow()) {
				if (checkStageRange(i, true, start, end)) {
					stageCount++;
					acceptedStages.add(i);
				}
			} else {
				if (checkStage(i, true, multiStage)) {
					stageCount++;
					acceptedStages.add(i);
				}
			}
		}

		// With no accepted stage, the method returns before rowPrefix is set.
		if (stageCount <= 0) {
			return;
		}

		ValueBuffer outerBuffer = new ValueBuffer();
		ValueBuffer middleBuffer = new ValueBuffer();
		ValueBuffer innerBuffer = new ValueBuffer();

		ValueCursor outCursor;
		ValueCursor midCursor;
		ValueCursor inCursor;
		Triple<Integer, Integer, Integer> triple;
		ArrayList<Triple<Integer, Integer, Integer>> subMarginFreqs;
		ArrayList<Triple<Integer, Integer, Integer>> subFreqs;

		// outerBufSize is the byte count and innerBufSize the nibble count. Single-row data uses
		// the nibble-mode count in nibble mode and the byte count otherwise, so a flat single-row
		// list has one triple per byte.
		int outerBufSize = data.getByteCount();
		int innerBufSize = data.getNibbleCount();
		if (isSingleRow()) {
			if (isNibbleMode()) {
				innerBufSize = data.getNibbleModeCount();
			} else {
				innerBufSize = outerBufSize;
			}
		}

		// New lists replace the cleared ones, sized to the number of accepted stages.
		picoMarginFreqs = new ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>>(stageCount);
		tapMarginFreqs = new ArrayList<ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>>(stageCount);
		picoFreqs = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(stageCount);
		tapFreqs = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(stageCount);
		ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> stageMarginFreqs = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(
				outerBufSize);

		// The grouped layout (stage → byte → nibble lists) is used for multi-row byte mode or in
		// nibble mode (single row with the model not in DQ mode). Otherwise each stage gets one flat
		// list. getRowCount picks the matching list by the same mode tests.
		if ((byteMode && !isSingleRow()) || isNibbleMode()) {
			for (int i : acceptedStages) {
				// The buffers are shared across stages and sides, so they are cleared before every
				// collection to keep earlier values out of the zip.
				outerBuffer.clear();
				middleBuffer.clear();
				innerBuffer.clear();
				
				// Single-row data gathers every sub-stage into one set of buffers; tapMode is
				// passed as the inverse of singleMode.
				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectMarginsRange(i, j, start, end, !singleMode, outerBuffer, middleBuffer, innerBuffer, true);
					}
				} else {
					collectMargins(i, multiStage, !singleMode, outerBuffer, middleBuffer, innerBuffer, true);
				}
				// A stage with any empty buffer gets no entry at all, which shifts later stages
				// down in the list.
				if (!outerBuffer.isEmpty() && !middleBuffer.isEmpty() && !innerBuffer.isEmpty()) {
					outCursor = outerBuffer.cursor();
					midCursor = middleBuffer.cursor();
					inCursor = innerBuffer.cursor();

					stageMarginFreqs = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(outerBufSize);
					// Takes up to outerBufSize times innerBufSize values from each cursor.
					// Example: 4 bytes and 2 nibbles pull 8 triples into 4 lists of 2; if the
					// buffers hold only 6 values, the last byte list comes out empty and is
					// dropped.
					for (int j = 0; j < outerBufSize; j++) {
						subMarginFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
						for (int k = 0; k < innerBufSize; k++) {
							triple = buildTriple(outCursor, midCursor, inCursor);
							if (triple != null) {
								// Left-side values feed the tap maximum of the multi-stage row.
								updateMax(true, false, triple);
								subMarginFreqs.add(triple);	
							}
						}
						if (subMarginFreqs != null && !subMarginFreqs.isEmpty()) {
							stageMarginFreqs.add(subMarginFreqs);
						}			
					}
					if (stageMarginFreqs != null && !stageMarginFreqs.isEmpty()) {
						tapMarginFreqs.add(stageMarginFreqs);
					} else {
						AppEnvironment.printRaw(
								"READ Tap mode Freq loop: margins iter data is corrupted",
								true, true);
					}
				}

				// The same buffers are reused for the right side, which is stored as pico.
				outerBuffer.clear();
				middleBuffer.clear();
				innerBuffer.clear();
				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectMarginsRange(i, j, start, end, !singleMode, outerBuffer, middleBuffer, innerBuffer, false);
					}
				} else {
					collectMargins(i, multiStage, !singleMode, outerBuffer, middleBuffer, innerBuffer, false);
				}
				if (!outerBuffer.isEmpty() && !middleBuffer.isEmpty() && !innerBuffer.isEmpty()) {
					outCursor = outerBuffer.cursor();
					midCursor = middleBuffer.cursor();
					inCursor = innerBuffer.cursor();

					stageMarginFreqs = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(outerBufSize);
					for (int j = 0; j < outerBufSize; j++) {
						subMarginFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
						for (int k = 0; k < innerBufSize; k++) {
							triple = buildTriple(outCursor, midCursor, inCursor);
							if (triple != null) {
								updateMax(true, true, triple);
								subMarginFreqs.add(triple);	
							} else {
								AppEnvironment.printRaw(
										"READ Pico mode Nibble loop: margins iter data is corrupted",
										true, true);
							}
						}
						// Unlike the tap loop above, missing triples and empty byte lists are
						// logged here.
						if (subMarginFreqs != null && !subMarginFreqs.isEmpty()) {
							stageMarginFreqs.add(subMarginFreqs);
						} else {
							AppEnvironment.printRaw(
									"READ Pico mode Byte loop: margins iter data is corrupted",
									true, true);
						}			
					}
					if (stageMarginFreqs != null && !stageMarginFreqs.isEmpty()) {
						picoMarginFreqs.add(stageMarginFreqs);
					} else {
						AppEnvironment.printRaw(
								"READ Pico mode Freq loop: margins iter data is corrupted",
								true, true);
					}
				}
			}
		} else {
			// Flat layout: one list per stage with up to innerBufSize triples per side.
			for (int i : acceptedStages) {
				outerBuffer.clear();
				middleBuffer.clear();
				innerBuffer.clear();
				
				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectMarginsRange(i, j, start, end, !singleMode, outerBuffer, middleBuffer, innerBuffer, true);
					}
				} else {
					collectMargins(i, multiStage, !singleMode, outerBuffer, middleBuffer, innerBuffer, true);
				}
				if (!outerBuffer.isEmpty() && !middleBuffer.isEmpty() && !innerBuffer.isEmpty()) {
					outCursor = outerBuffer.cursor();
					midCursor = middleBuffer.cursor();
					inCursor = innerBuffer.cursor();

					subFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
					// Example: single-row data outside nibble mode with 8 bytes takes up to 8
					// triples per side; a null triple is logged and skipped, so the list may be
					// shorter.
					for (int j = 0; j < innerBufSize; j++) {
						triple = buildTriple(outCursor, midCursor, inCursor);
						if (triple != null) {
							updateMax(true, false, triple);
							subFreqs.add(triple);	
						} else {
							AppEnvironment.printRaw(
									"READ Tap mode Nibble loop: iter data is corrupted",
									true, true);
						}
					}
					if (subFreqs != null && !subFreqs.isEmpty()) {
						tapFreqs.add(subFreqs);
					} else {
						AppEnvironment.printRaw(
								"READ Tap mode Byte loop: iter data is corrupted",
								true, true);
					}
				}

				outerBuffer.clear();
				middleBuffer.clear();
				innerBuffer.clear();
				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectMarginsRange(i, j, start, end, !singleMode, outerBuffer, middleBuffer, innerBuffer, false);
					}
				} else {
					collectMargins(i, multiStage, !singleMode, outerBuffer, middleBuffer, innerBuffer, false);
				}
				if (!outerBuffer.isEmpty() && !middleBuffer.isEmpty() && !innerBuffer.isEmpty()) {
					outCursor = outerBuffer.cursor();
					midCursor = middleBuffer.cursor();
					inCursor = innerBuffer.cursor();

					subFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
					for (int j = 0; j < innerBufSize; j++) {
						triple = buildTriple(outCursor, midCursor, inCursor);
						if (triple != null) {
							updateMax(true, true, triple);
							subFreqs.add(triple);	
						} else {
							AppEnvironment.printRaw(
									"READ Pico mode Nibble loop: iter data is corrupted",
									true, true);
						}
					}
					if (subFreqs != null && !subFreqs.isEmpty()) {
						picoFreqs.add(subFreqs);
					} else {
						AppEnvironment.printRaw(
								"READ Pico mode Byte loop: iter data is corrupted",
								true, true);
					}
				}
			}
		}

		// Reached only when at least one stage was accepted.
		rowPrefix = getPrefix();
	}

	@Override
	protected void applyVisibilityIfSubMargins() {
		// Same fallback order as applySelectionDefault, but testing the single-stage side; if
		// stage 0 has data on neither side, the write lists keep their previous contents.
		byteMode = data.isByteMode();
		if (isSingleRow()) {
			applyVisibility(true);
		} else if (checkStage(0, false, true)) {
			applyVisibility(true);
		} else if (checkStage(0, false, false)) {
			applyVisibility(false);
		}
	}

	@Override
	public void applyVisibility(boolean includeStarts) {
		// Model values are read before data is checked, so a model must be set.
		int start = model.getSelectedDataMode();
		int end = model.getPatternIndex();

		byteMode = data.isByteMode();

		// Cleared before any early return, so a pass with no accepted stage leaves empty write
		// lists and zero single-stage widths.
		writeTapBytes.clear();
		writePicoBytes.clear();
		writeNibblesA.clear();
		writeNibblesB.clear();
		writeMarginPicoBytes.clear();
		writeMarginTapBytes.clear();

		resetMaxSizes(false);
		
		if (data == null) {
			return;
		}

		int stageCount = 0;
		ArrayList<Integer> acceptedStages = new ArrayList<Integer>();
		// includeStarts chooses the side that checkStage tests and is also forwarded to
		// collectData as its multiStage argument.
		for (int i = 0; i < getStageCount(); i++) {
			if (isSingleRow()) {
				if (checkStageRange(i, false, start, end)) {
					stageCount++;
					acceptedStages.add(i);
				}
			} else {
				if (checkStage(i, false, includeStarts)) {
					stageCount++;
					acceptedStages.add(i);
				}
			}
		}

		if (stageCount <= 0) {
			return;
		}

		ValueBuffer outerBuffer = new ValueBuffer();
		ValueBuffer middleBuffer = new ValueBuffer();
		ValueBuffer innerBuffer = new ValueBuffer();

		ValueBuffer outerBuffer1;
		ValueBuffer middleBuffer1;
		ValueBuffer innerBuffer1;

		ValueCursor outCursor;
		ValueCursor midCursor;
		ValueCursor inCursor;
		ValueCursor outCursor1;
		ValueCursor midCursor1;
		ValueCursor inCursor1;
		Triple<Integer, Integer, Integer> triple;
		ArrayList<Triple<Integer, Integer, Integer>> subMarginFreqs;

		int outerBufSize = data.getByteCount();
		int innerBufSize = data.getNibbleCount();
		// Single-row data outside DQ mode uses the nibble-mode count; unlike applySelection,
		// single-row DQ data keeps the nibble count.
		if (isSingleRow() && !model.isDqMode()) {
			innerBufSize = data.getNibbleModeCount();
		}

		// These two lists get fresh instances sized to the stage count, while the other four keep
		// their cleared instances.
		writeTapBytes = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(stageCount);
		writeNibblesA = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(stageCount);

		// Three layouts, tested in order: nibble mode builds per-byte lists into the margin lists,
		// byte mode builds one triple per byte, and otherwise one triple per nibble.
		if (isNibbleMode()) {
			for (int i : acceptedStages) {
				// Fresh buffers for each collection serve the same purpose as clearing the shared
				// ones in the last branch.
				outerBuffer1 = new ValueBuffer();
				middleBuffer1 = new ValueBuffer();
				innerBuffer1 = new ValueBuffer();

				// Nibble mode implies single-row data, so it always uses the range collector and
				// never collectData.
				for (int j = 0; j < getSubStageCount(); j++) {
					collectDataRange(i, j, start, end, outerBuffer1, middleBuffer1, innerBuffer1, true);
				}
				if (!outerBuffer1.isEmpty() && !middleBuffer1.isEmpty() && !innerBuffer1.isEmpty()) {
					outCursor1 = outerBuffer1.cursor();
					midCursor1 = middleBuffer1.cursor();
					inCursor1 = innerBuffer1.cursor();
					ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> stageMarginTapBytes = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(outerBufSize);
					for (int j = 0; j < outerBufSize; j++) {
						subMarginFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
						for (int k = 0; k < innerBufSize; k++) {
							triple = buildTriple(outCursor1, midCursor1, inCursor1);
							if (triple != null) {
								// Left-side values feed the tap maximum of the single-stage row.
								updateMax(false, false, triple);
								subMarginFreqs.add(triple);	
							} else {
								AppEnvironment.printRaw(
										"READ Tap mode Nibble loop: margins iter data is corrupted",
										true, true);
							}
						}
						if (subMarginFreqs != null && !subMarginFreqs.isEmpty()) {
							stageMarginTapBytes.add(subMarginFreqs);
						} else {
							AppEnvironment.printRaw(
									"READ Pico mode Byte loop: margins iter data is corrupted",
									true, true);
						}			
					}
					if (stageMarginTapBytes != null && !stageMarginTapBytes.isEmpty()) {
						writeMarginTapBytes.add(stageMarginTapBytes);
					} else {
						System.out.println("WRITE mode: bytesTabA array data is empty");
					}
				}

				outerBuffer1 = new ValueBuffer();
				middleBuffer1 = new ValueBuffer();
				innerBuffer1 = new ValueBuffer();
				for (int j = 0; j < getSubStageCount(); j++) {
					collectDataRange(i, j, start, end, outerBuffer1, middleBuffer1, innerBuffer1, false);
				}
				if (!outerBuffer1.isEmpty() && !middleBuffer1.isEmpty() && !innerBuffer1.isEmpty()) {
					outCursor1 = outerBuffer1.cursor();
					midCursor1 = middleBuffer1.cursor();
					inCursor1 = innerBuffer1.cursor();
					ArrayList<ArrayList<Triple<Integer, Integer, Integer>>> stageMarginPicoBytes = new ArrayList<ArrayList<Triple<Integer, Integer, Integer>>>(outerBufSize);
					for (int j = 0; j < outerBufSize; j++) {
						subMarginFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
						for (int k = 0; k < innerBufSize; k++) {
							triple = buildTriple(outCursor1, midCursor1, inCursor1);
							if (triple != null) {
								updateMax(false, true, triple);
								subMarginFreqs.add(triple);	
							} else {
								AppEnvironment.printRaw(
										"READ Pico mode Nibble loop: margins iter data is corrupted",
										true, true);
							}
						}
						if (subMarginFreqs != null && !subMarginFreqs.isEmpty()) {
							stageMarginPicoBytes.add(subMarginFreqs);
						} else {
							AppEnvironment.printRaw(
									"READ Pico mode Byte loop: margins iter data is corrupted",
									true, true);
						}			
					}
					if (stageMarginPicoBytes != null && !stageMarginPicoBytes.isEmpty()) {
						writeMarginPicoBytes.add(stageMarginPicoBytes);
					} else {
						System.out.println("WRITE mode: bytesTabA array data is empty");
					}
				}
			}
		} else if (byteMode) {
			for (int i : acceptedStages) {
				outerBuffer1 = new ValueBuffer();
				middleBuffer1 = new ValueBuffer();
				innerBuffer1 = new ValueBuffer();

				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectDataRange(i, j, start, end, outerBuffer1, middleBuffer1, innerBuffer1, true);
					}
				} else {
					collectData(i, includeStarts, outerBuffer1, middleBuffer1, innerBuffer1, true);
				}
				if (!outerBuffer1.isEmpty() && !middleBuffer1.isEmpty() && !innerBuffer1.isEmpty()) {
					outCursor1 = outerBuffer1.cursor();
					midCursor1 = middleBuffer1.cursor();
					inCursor1 = innerBuffer1.cursor();

					ArrayList<Triple<Integer, Integer, Integer>> stageTapBytes = new ArrayList<Triple<Integer, Integer, Integer>>(outerBufSize);
					// One triple per byte: a stage with 4 bytes takes at most 4 values from each
					// cursor, even if the buffers hold more.
					for (int j = 0; j < outerBufSize; j++) {
						triple = buildTriple(outCursor1, midCursor1, inCursor1);
						if (triple != null) {
							updateMax(false, false, triple);
							stageTapBytes.add(triple);		
						} else {
							AppEnvironment.printRaw(
									"WRITE Tap mode Byte loop: iter data is corrupted",
									true, true);
						}			
					}
					if (stageTapBytes != null && !stageTapBytes.isEmpty()) {
						writeTapBytes.add(stageTapBytes);
					} else {
						AppEnvironment.printRaw(
								"WRITE Tap mode: byte array data is empty",
								true, true);
					}
				}

				outerBuffer1 = new ValueBuffer();
				middleBuffer1 = new ValueBuffer();
				innerBuffer1 = new ValueBuffer();

				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectDataRange(i, j, start, end, outerBuffer1, middleBuffer1, innerBuffer1, false);
					}
				} else {
					collectData(i, includeStarts, outerBuffer1, middleBuffer1, innerBuffer1, false);
				}
				if (!outerBuffer1.isEmpty() && !middleBuffer1.isEmpty() && !innerBuffer1.isEmpty()) {
					outCursor1 = outerBuffer1.cursor();
					midCursor1 = middleBuffer1.cursor();
					inCursor1 = innerBuffer1.cursor();

					ArrayList<Triple<Integer, Integer, Integer>> stagePicoBytes = new ArrayList<Triple<Integer, Integer, Integer>>(outerBufSize);
					for (int j = 0; j < outerBufSize; j++) {
						triple = buildTriple(outCursor1, midCursor1, inCursor1);
						if (triple != null) {
							updateMax(false, true, triple);
							stagePicoBytes.add(triple);
						} else {
							AppEnvironment.printRaw(
									"WRITE Pico mode Byte loop: iter data is corrupted",
									true, true);
						}			
					}
					if (stagePicoBytes != null && !stagePicoBytes.isEmpty()) {
						writePicoBytes.add(stagePicoBytes);
					} else {
						AppEnvironment.printRaw(
								"WRITE Pico mode: byte array data is empty",
								true, true);
					}
				}
			}
		} else {
			for (int i : acceptedStages) {
				outerBuffer.clear();
				middleBuffer.clear();
				innerBuffer.clear();

				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectDataRange(i, j, start, end, outerBuffer, middleBuffer, innerBuffer, true);
					}
				} else {
					collectData(i, includeStarts, outerBuffer, middleBuffer, innerBuffer, true);
				}
				if (!outerBuffer.isEmpty() && !middleBuffer.isEmpty() && !innerBuffer.isEmpty()) {
					outCursor = outerBuffer.cursor();
					midCursor = middleBuffer.cursor();
					inCursor = innerBuffer.cursor();

					ArrayList<Triple<Integer, Integer, Integer>> stageNibbleFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
					// Up to innerBufSize triples per stage; left results go to writeNibblesA and
					// right ones to writeNibblesB.
					for (int j = 0; j < innerBufSize; j++) {
						triple = buildTriple(outCursor, midCursor, inCursor);
						if (triple != null) {
							updateMax(false, false, triple);
							stageNibbleFreqs.add(triple);
						} else {
							AppEnvironment.printRaw(
									"WRITE mode Nibble loop: iter data is corrupted",
									true, true);
						}			
					}
					if (stageNibbleFreqs != null && !stageNibbleFreqs.isEmpty()) {
						writeNibblesA.add(stageNibbleFreqs);
					} else {
						AppEnvironment.printRaw(
								"WRITE mode: nibble array data is empty",
								true, true);
					}
				}

				// The right side reuses the shared buffers after they are cleared.
				outerBuffer.clear();
				middleBuffer.clear();
				innerBuffer.clear();

				if (isSingleRow()) {
					for (int j = 0; j < getSubStageCount(); j++) {
						collectDataRange(i, j, start, end, outerBuffer, middleBuffer, innerBuffer, false);
					}
				} else {
					collectData(i, includeStarts, outerBuffer, middleBuffer, innerBuffer, false);
				}
				if (!outerBuffer.isEmpty() && !middleBuffer.isEmpty() && !innerBuffer.isEmpty()) {
					outCursor = outerBuffer.cursor();
					midCursor = middleBuffer.cursor();
					inCursor = innerBuffer.cursor();

					ArrayList<Triple<Integer, Integer, Integer>> stageNibbleFreqs = new ArrayList<Triple<Integer, Integer, Integer>>(innerBufSize);
					for (int j = 0; j < innerBufSize; j++) {
						triple = buildTriple(outCursor, midCursor, inCursor);
						if (triple != null) {
							updateMax(false, true, triple);
							stageNibbleFreqs.add(triple);	
						} else {
							System.out.println("WRITE mode Nibble loop: iter data is corrupted");
						}			
					}
					if (stageNibbleFreqs != null && !stageNibbleFreqs.isEmpty()) {
						writeNibblesB.add(stageNibbleFreqs);
					} else {
						System.out.println("WRITE mode: nibble array data is empty");
					}
				}
			}
		}
	}

	@Override
	public void cleanup() {
		// Drops the references to stage names, result lists and maxima; getColumnCount then
		// returns 0.
		super.cleanup();

		startStages = null;
		endStages = null;
		picoMarginFreqs = null;
		tapMarginFreqs = null;
		picoFreqs = null;
		tapFreqs = null;
		writeTapBytes = null;
		writePicoBytes = null;
		writeNibblesA = null;
		writeNibblesB = null;
		maxSizes = null;
	}
}
