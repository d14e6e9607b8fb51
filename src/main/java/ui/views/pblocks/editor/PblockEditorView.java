package ui.views.pblocks.editor;

import javax.swing.JPanel;

/**
 * The view a pblock is edited in (the device window's layer of pblock rectangles and their resize
 * handles); a pblock resize started in it reports its busy state on it.
 */
public class PblockEditorView extends JPanel {

    private static final long serialVersionUID = 1L;
}
