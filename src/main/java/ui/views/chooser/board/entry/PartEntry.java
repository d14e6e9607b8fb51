package ui.views.chooser.board.entry;

/**
 * An entry of the board chooser that stands for a board; the part chooser hands it to the board
 * chooser like a board.
 */
public interface PartEntry {
}
