package ui.views.common.zoom.autofit;

/** A view that zooms to the selection by itself when auto-fit is on. */
public interface AutoFitTarget {

	/** Zooms to the selection if auto-fit is on and the selection is drawn (and not fully in view). */
	void autoFitIfNeeded();
}
