package ui.frmwork;

/** A drawing view that zooms to the selected instances and pblocks. */
public interface InstanceZoomSupport {

	/** Whether a selected instance or pblock is drawn in the view. */
	boolean hasInstanceOrBlockSelected();

	void zoomToInstanceOrBlock();
}
