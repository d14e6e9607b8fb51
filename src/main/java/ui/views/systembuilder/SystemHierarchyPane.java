package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.views.actions.JoinByName;

/**
 * The design hierarchy pane of a block design window: the searchable tree of its cells, pins and
 * interfaces (SystemHierarchyView, joined by name).
 */
public class SystemHierarchyPane extends JPanel {

    static final String VIEW = "ui.views.systembuilder.SystemHierarchyView";

    private final Component view;

    public SystemHierarchyPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Design");
        view = JoinByName.view(VIEW, "design hierarchy", owner);
        add(view, BorderLayout.CENTER);
    }

    public Component getView() {
        return view;
    }

    public void cleanup() {
        JoinByName.callIfPresent(view, "cleanup");
    }
}
