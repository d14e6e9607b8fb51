package ui.views.noc;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.views.actions.JoinByName;
import ui.views.systembuilder.BlockDesignView;

/**
 * The NoC connectivity pane of a block design window (the NoC connectivity view, joined by name).
 */
public class NocConnectivityPane extends JPanel {

    static final String VIEW = "ui.views.noc.NocConnectivityView";

    private final Component view;

    public NocConnectivityPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("NoC Connectivity");
        view = JoinByName.view(VIEW, "NoC connectivity", owner);
        add(view, BorderLayout.CENTER);
    }

    public Component getView() {
        return view;
    }
}
