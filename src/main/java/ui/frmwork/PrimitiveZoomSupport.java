package ui.frmwork;

/** A drawing view that zooms to the primitives of the assignment groups (see AssignmentModel). */
public interface PrimitiveZoomSupport {

	/** Whether a primitive of an assignment group is drawn in the view. */
	boolean hasPrimitivesSelected();

	void zoomToPrimitives();
}
