package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;


/**
 * The design hierarchy pane of a block design window: the searchable tree of its cells, pins and
 * interfaces (SystemHierarchyView).
 */
public class SystemHierarchyPane extends JPanel {

    private final SystemHierarchyView view;

    public SystemHierarchyPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Design");
        view = new SystemHierarchyView(owner);
        add(view, BorderLayout.CENTER);
    }

    public Component getView() {
        return view;
    }

    public void cleanup() {
        view.cleanup();
    }
}
