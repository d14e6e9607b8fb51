package ui.views.noc;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.views.systembuilder.BlockDesignView;

/**
 * The NoC connectivity pane of a block design window: the NoC connectivity view of the design.
 */
public class NocConnectivityPane extends JPanel {

    private final NocConnectivityView view;

    public NocConnectivityPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("NoC Connectivity");
        view = new NocConnectivityView(owner);
        add(view, BorderLayout.CENTER);
    }

    public Component getView() {
        return view;
    }
}
