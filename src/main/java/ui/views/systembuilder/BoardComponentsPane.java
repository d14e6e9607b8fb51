package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.views.actions.JoinByName;

/**
 * The board pane of a block design window: the components and interfaces of the project's board
 * (SystemBoardView, joined by name).
 */
public class BoardComponentsPane extends JPanel {

    static final String VIEW = "ui.views.systembuilder.SystemBoardView";

    private final Component view;

    public BoardComponentsPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Board");
        view = JoinByName.view(VIEW, "board", owner);
        add(view, BorderLayout.CENTER);
    }

    public Component getView() {
        return view;
    }
}
