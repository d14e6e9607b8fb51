package ui.frmwork.graphics;

import ui.frmwork.frame.FrameItem;

/**
 * A view that draws a picture of the design (device, package, schematic, diagram) rather than
 * rows of text; clicks land on the objects at a point of it.
 */
public interface GraphicalView extends FrameItem {
}
