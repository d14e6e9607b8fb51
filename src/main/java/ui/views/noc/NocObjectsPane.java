package ui.views.noc;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.model.BlockNode;
import ui.views.systembuilder.BlockDesignView;

/**
 * The NoC objects pane of a block design window: the network-on-chip blocks of the design (those
 * whose IP is a NoC), or a note when the design has none.
 */
public class NocObjectsPane extends JPanel {

    public NocObjectsPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("NoC Objects");
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("NoC");
        for (BlockNode b : owner.getBlockDesign().getAllBlocks()) {
            if (b.getIpName().toLowerCase().contains("noc")) {
                root.add(new DefaultMutableTreeNode(b));
            }
        }
        if (root.getChildCount() == 0) {
            add(new JLabel("The design has no NoC.", SwingConstants.CENTER), BorderLayout.CENTER);
        } else {
            add(new JScrollPane(new JTree(root)), BorderLayout.CENTER);
        }
    }
}
