package ui.frmwork.objects;

/**
 * An item shown by a chart or waveform view (a series, a row) that is added to or removed from it.
 */
public interface DisplayComponent {

	/** The item shown. */
	Object getItem();
}
