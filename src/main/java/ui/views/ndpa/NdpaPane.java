package ui.views.ndpa;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.views.systembuilder.BlockDesignView;

/**
 * The NDPA pane of a block design window: the dashboard the engine creates on NDPA_CREATE_DASHBOARD
 * goes here; until then it says so.
 */
public class NdpaPane extends JPanel {

    public NdpaPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("NDPA");
        add(new JLabel("No NDPA dashboard has been created for '" + owner.getBlockDesign().getName() + "'.",
                SwingConstants.CENTER), BorderLayout.CENTER);
    }
}
