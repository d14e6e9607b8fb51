package ui.views.addressspace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * The expand and collapse buttons of a facet's tool bar: "expand_all" expands and "collapse_all"
 * collapses every row of the facet the button is in.
 */
public class ViewOptions implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof Component)) {
            return;
        }
        ExpandableFacet facet = (ExpandableFacet) SwingUtilities.getAncestorOfClass(ExpandableFacet.class, (Component) e.getSource());
        if (facet == null) {
            return;
        }
        if ("expand_all".equals(e.getActionCommand())) {
            facet.getTreeTable().expandAll();
        } else if ("collapse_all".equals(e.getActionCommand())) {
            facet.getTreeTable().collapseAll();
        }
    }
}
