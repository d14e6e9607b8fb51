package ui.utils.swing.panel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.utils.swing.ComponentFinder;
import ui.utils.swing.checkbox.LabeledCheckBox;

/**
 * The "Hide All" / "Show All" button of a filter tool bar: when every visible filter item is checked
 * it unchecks them all, otherwise it checks them all. Each change goes through the item's click, so
 * its listeners and stored setting follow; the tool bar then refreshes.
 */
public class HideAllListener implements ActionListener {

    private final FilterToolBar toolBar;

    public HideAllListener(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean target = !toolBar.areAllVisible();
        for (Component c : ComponentFinder.findComponents(toolBar.getCommandBar(0), LabeledCheckBox.class)) {
            LabeledCheckBox item = (LabeledCheckBox) c;
            if (item.isVisible() && item.isSelectedOrHidden() != target) item.doClick();
        }
        toolBar.updateButtonText();
        toolBar.refresh();
    }
}
