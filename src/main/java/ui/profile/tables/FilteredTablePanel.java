/*
 * Places a toolbar above a configuration panel: the toolbar sits in its own bordered wrapper in
 * the north slot, and the supplied content fills the centre and stays reachable through a public
 * field and a getter.
 */
package ui.profile.tables;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dialog.ConfigPanelBase;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;

public class FilteredTablePanel extends BorderPanel {
	 /**
	  * Public and not final, so callers can reassign it; the getter then returns the new panel,
	  * but the layout still shows the one added in the constructor.
	  */
	 public ConfigPanelBase content;
	
	public FilteredTablePanel(ConfigPanelBase content, ToolBar toolBar) {
		this.content = content;
		
		this.setLayout(new BorderLayout());

        // add the action widgets in a separate layout so that it strictly only take the preferred height.
        JPanel actionWidgets = new BorderPanel(new BorderLayout());
        actionWidgets.setBorder(BorderFactory2.createBorder(true));
        actionWidgets.add(toolBar, BorderLayout.NORTH);
        
        this.add(actionWidgets, BorderLayout.NORTH);
        this.add(content, BorderLayout.CENTER);
		
	}
	
	public ConfigPanelBase getContent() {
		   return content;
	}
}
