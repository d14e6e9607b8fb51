package ui.frmwork.objects;

/**
 * An object of a chart or waveform view that a selection can name (e.g. the point or series picked).
 */
public interface WaveformObject {

	/** What was picked (a chart point, a series...), or null for nothing. */
	Object getSelectedObject();
}
