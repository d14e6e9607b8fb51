package ui.frmwork.frame;

/**
 * An item of a window frame that the user (or the GUI test robot) clicks at a point inside it,
 * such as a graphical view.
 */
public interface FrameItem {
}
