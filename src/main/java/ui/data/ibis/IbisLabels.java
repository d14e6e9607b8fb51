package ui.data.ibis;

/** Captions shared by the export dialogs. */
public class IbisLabels {
	private IbisLabels() {
	}

	public static String outputFileLabel() {
		return "Output file:";
	}
}
