package ui.data.ibis;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ui.project.DesignNode;

/**
 * Defaults and captions of the IBIS export: which buffer models to include, per-pin package
 * modeling, the maximum signal-name length (IBIS 4.2 limits names to 40 characters), the optional
 * updated generic IBIS and package files, and the default output file next to the design.
 */
public class IbisOptions {

	/** A choice of maximum signal-name length; 0 means unlimited. */
	public static final class SignalNameLength {
		private final int length;

		private SignalNameLength(int length) {
			this.length = length;
		}

		public int getLength() {
			return length;
		}

		@Override
		public String toString() {
			return length == 0 ? "Unlimited" : Integer.toString(length);
		}
	}

	private static final SignalNameLength LENGTH_20 = new SignalNameLength(20);
	private static final SignalNameLength LENGTH_40 = new SignalNameLength(40);
	private static final SignalNameLength UNLIMITED = new SignalNameLength(0);

	private IbisOptions() {
	}

	public static List<SignalNameLength> getSignalNameLengths() {
		return Arrays.asList(LENGTH_20, LENGTH_40, UNLIMITED);
	}

	/** 40, as the IBIS 4.2 specification asks. */
	public static SignalNameLength getDefaultSignalNameLength() {
		return LENGTH_40;
	}

	public static boolean isIncludeAllModelsDefault() {
		return false;
	}

	public static boolean isDisablePerPinDefault() {
		return false;
	}

	/** No updated IBIS models file unless the user names one. */
	public static String getDefaultIbisFile() {
		return "";
	}

	public static String getDefaultPackageFile() {
		return "";
	}

	/**
	 * <name>.ibs beside the design's file, else in the project directory, else in the working
	 * directory.
	 */
	public static String getDefaultOutputFile(DesignNode design) {
		String name = design == null || design.getName() == null || design.getName().isEmpty() ? "design" : design.getName();
		String dir = null;
		if (design != null && design.getFile() != null && !design.getFile().isEmpty()) {
			dir = new File(design.getFile()).getAbsoluteFile().getParent();
		} else if (design != null && design.getProject() != null) {
			dir = design.getProject().getDirectory();
		}
		return dir == null || dir.isEmpty() ? name + ".ibs" : new File(dir, name + ".ibs").getPath();
	}

	public static String getOutputFileLabel() {
		return IbisLabels.outputFileLabel();
	}

	public static String getIbisFileLabel() {
		return "Updated generic IBIS models file:";
	}

	public static String getPackageFileLabel() {
		return "Updated parasitic package data file:";
	}

	public static String getCommentLabel() {
		return "Component comment:";
	}

	public static String getCommentTooltip() {
		return "A comment written into the header of the IBIS file";
	}
}
