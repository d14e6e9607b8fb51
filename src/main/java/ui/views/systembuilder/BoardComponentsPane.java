package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;


/**
 * The board pane of a block design window: the components and interfaces of the project's board
 * (SystemBoardView).
 */
public class BoardComponentsPane extends JPanel {

    private final SystemBoardView view;

    public BoardComponentsPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Board");
        view = new SystemBoardView(owner);
        add(view, BorderLayout.CENTER);
    }

    public Component getView() {
        return view;
    }
}
