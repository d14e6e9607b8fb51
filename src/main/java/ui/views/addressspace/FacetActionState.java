package ui.views.addressspace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * The tool bar actions of the addressing tables: a button's action command ("expand_all" or
 * "collapse_all") acts on the table panel the tool bar sits in.
 */
public class FacetActionState implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof Component)) {
            return;
        }
        BaseFacetPanel panel = (BaseFacetPanel) SwingUtilities.getAncestorOfClass(BaseFacetPanel.class, (Component) e.getSource());
        if (panel == null) {
            return;
        }
        if ("expand_all".equals(e.getActionCommand())) {
            panel.expandAll();
        } else if ("collapse_all".equals(e.getActionCommand())) {
            panel.collapseAll();
        }
    }
}
