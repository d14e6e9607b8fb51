/*
 * Lets the user pick one component mode per board component for auto connection, then checks the
 * picks on OK. The constructor takes the block design and its module associations from the view,
 * copies the component list and builds the content. createContentPanel adds a titled radio group
 * per component listing its modes that are not excluded, preselects and records the first mode
 * that has no disable reason, and records any mode the user clicks. okPressed checks every
 * recorded mode again and shows a warning with the first disable reason found, keeping the dialog
 * open; otherwise the base OK runs and callers read getSelectedModes.
 */
package ui.views.systembuilder;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import ui.data.BoardComponentPart;
import ui.data.model.ComponentMode;
import ui.data.model.ComponentModeSet;
import ui.data.model.ModuleAssociationModel;
import ui.data.model.SystemModel;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.form.titled.TitledFormPanel;
import ui.utils.swing.scroll.MarginPanel;

/**
 * Dialog for selecting a mode for each selected board component
 * to do connection automation. 
 * 
 */
public class ConnectModesDialog extends BaseDialog {
	
    /**
     * Used both as the dialog title and as the title of the warning shown by okPressed.
     */
    private static String AUTO_CONNECT_TITLE = "Auto Connect";
    
    private BlockDesignView designContext;
	private SystemModel board;	
	private ModuleAssociationModel connections;	
	private ArrayList<BoardComponentPart> components = new ArrayList<BoardComponentPart>();
	/**
	 * A component whose listed modes all have a disable reason has no entry until the user clicks
	 * one of its buttons.
	 */
	private HashMap<BoardComponentPart,ComponentMode> selectedModes = new HashMap<BoardComponentPart,ComponentMode>();
    
    public ConnectModesDialog(BlockDesignView dc, Component parent, ArrayList<BoardComponentPart> bcs) {
        
        super(parent, AUTO_CONNECT_TITLE);
        
        this.designContext = dc;
        this.board = designContext.getBlockDesign();
        this.connections = designContext.getBlockDesign().getModuleAssociations();
        // Copies the references into this dialog's own list, so later changes to the caller's list
        // do not change the components shown.
        this.components.addAll(bcs);

        initContent();

        getContentPane().setPreferredSize(SwingUtils.scaledDimension(425, 350));
    }
    
    
    protected String getDescriptionText() {
    	
    	String descMessage = "Select a component mode for board component to do auto connection.";
    	// With three components this reads "Select modes for 3 board components."
    	if (components.size() > 1)
    		descMessage = "Select modes for " + components.size() + " board components.";    		
    	
        return descMessage;
    }

    
    protected Component createContentPanel() {
        
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new JideBoxLayout(contentPanel, JideBoxLayout.Y_AXIS, 5));
        
        int modeCount = 0;
        
        for (final BoardComponentPart component : components) {
        	
            final FormPanel form = new TitledFormPanel(
            	"Select a component mode for '" + component.getName() + "'", new Insets(0, 4, 0, 0));
            
            final ComponentModeSet modes = connections.getComponentModes(component);
            
            int columnId = 0;
            // One group per component, so choosing a mode for one component never clears the
            // choice for another.
            ButtonGroup group = new ButtonGroup();
            
            boolean firstSelectable = false;
            
            for (final ComponentMode mode : modes.getModes()) {
            	
            	if (connections.isModeExcluded(mode))
            		continue;
            	
            	String disableReason = connections.getDisableReason(component, mode);
            	
                HResource description = null;

                RadioButton radioButton = 
                	form.addRadioButton(
                		0, columnId++, mode.getDisplayName(), description, group, true, 
                		firstSelectable == false && disableReason == null, true);
                
                // Counts listed modes across all components; excluded modes are skipped and not
                // counted.
                modeCount++;
                
                if (firstSelectable == false && disableReason == null) {
                	firstSelectable = true;
                	selectedModes.put(component, mode);
                }

                // A click records the mode even when it has a disable reason; okPressed catches
                // that case.
                radioButton.addActionListener(new ActionListener() {
                	
                	public void actionPerformed(ActionEvent e) {
                		selectedModes.put(component, mode);
                	}
                });
			}

            contentPanel.add(form);
		}
        
        // Filler panel with the "vary" constraint takes up the leftover height so the forms stay
        // at the top.
        contentPanel.add(new JPanel(), "vary");

        // More than eight listed modes in total, for example three components with three modes
        // each, wraps the content in a scrolling panel.
        if (modeCount > 8) {
            MarginPanel scrollPane = new MarginPanel(contentPanel);
            scrollPane.setBorder(SwingUtils.emptyBorder(0, 10, 0, 0));
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            return scrollPane;
        }

        return contentPanel;
    }

    
    @Override
    public void okPressed() {
    	
    	boolean canConnect = true;
    	
    	// HashMap order is not defined, so when several picks are disabled, which reason is shown
    	// is not fixed.
    	for (Map.Entry<BoardComponentPart, ComponentMode> entry : selectedModes.entrySet()) {
    			
    		ComponentMode mode = entry.getValue();
			
			String switchInstanceMode = connections.getDisableReason(entry.getKey(), mode);

			if (switchInstanceMode != null) {
				canConnect = false;
			}
				
			// Only one warning is shown; the loop stops at the first disabled pick and the dialog
			// stays open.
			if (!canConnect) {
				Dialogs.showMessage(
					this, 
					switchInstanceMode, 
					AUTO_CONNECT_TITLE, 
					JOptionPane.WARNING_MESSAGE);
				break;
			}

		}
    	
        if (canConnect)
            super.okPressed();
    }
    
    
    /**
     * Returns the dialog's own map, not a copy.
     */
    public HashMap<BoardComponentPart,ComponentMode> getSelectedModes() {
    	return selectedModes;
    }           
}
