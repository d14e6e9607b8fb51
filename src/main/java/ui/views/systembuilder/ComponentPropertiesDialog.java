/*
 * Read-only properties dialog for a selected board component with a single General page. Each new
 * selection is cast to BoardComponentPart, the content is initialised, the page is refreshed and
 * the component becomes the subject; the page is refreshed again whenever it is shown. updateView
 * builds the description and connected-pins widgets on its first call, then fills the description
 * and shows one BlockPanel row per pin connected to the component in the design's module
 * associations. Page title, panel and resource lookups answer for the General page and pass every
 * other page to the base class.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.BoardComponentPart;
import ui.data.SelectableObject;
import ui.data.model.ModuleAssociationModel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.label.ResourceMultilineLabel;
import ui.views.ViewContext;

/**
 * Board Component properties dialog.
 * <p>
 * Contents are updated when the selection is set and when
 * the general page is shown.
 *  
 */
public class ComponentPropertiesDialog extends PropDialogBase {

    public final static int GENERAL_PAGE = 0;
    private final static int PINS_PAGE = 1;
    
    /**
     * The value is static and shared by every instance; it is the general page. initPages resets
     * it.
     */
    public static int defaultPage = GENERAL_PAGE;

    private FormPanel2 generalPanel;
    private RecordableLabel descriptionLabel;
    private ResourceMultilineLabel descriptionField;
	
    private BoardComponentPart component;
    
    /**
     * Grows to the largest pin count seen so far; rows are never removed, only hidden when fewer
     * pins are connected.
     */
    private ArrayList<BlockPanel> pinRows = new ArrayList<BlockPanel>();
    /**
     * Form row where the pin rows start, set on the first updateView call to 1, just below the
     * description row.
     */
    private int firstPinRow;    
    private RecordableLabel connectedPinsLabel;
	
    public ComponentPropertiesDialog(ViewContext viewContext, Component parent) {
        super(viewContext, parent);
    }
    
    @Override
    protected boolean tracksSelection() {
    	return true;
    }
    
    @Override
    protected boolean isEditable() {
    	return false;
    }

    /**
     * The page count of 1 leaves only the General page, and the shared defaultPage is reset to it
     * here.
     */
    protected void initPages() {
        createGeneralPanel();
        defaultPage = GENERAL_PAGE;
        setPageCount(1);
    }
   
    private void createGeneralPanel() {
        generalPanel = new FormPanel2();      
    }
    
    /**
     * Set the component to edit.
     * @param newSelection
     */
    protected void setSelection(SelectableObject newSelection) {
        // Synchronize to the selected component
        component = (BoardComponentPart) newSelection;
        // component must be assigned before updateView, which reads it; any selection that is not
        // a BoardComponentPart fails the cast.
        initContent();
        updateView();
        setSubject(component);
    }
    
    /**
     * Update the contents of the form to reflect the selected component.
     */
    private void updateView() {
    	
        int row = 0;
        
        // A null field marks the first call, so the description and pin label widgets are built
        // only once and reused afterwards.
        if (descriptionField == null) {
        	
            FormPanel form = generalPanel.getFormPanel();
			String descText = "Description";
			descriptionLabel = new RecordableLabel(descText + ": ");
			form.addLabel(0, row, descriptionLabel, false, true);
			descriptionField = new ResourceMultilineLabel("This label is for component description");
			form.addField(1, row++, descriptionField, true);
			descriptionLabel.setLabelFor(descriptionField);

			firstPinRow = row;
			connectedPinsLabel = generalPanel.getFormPanel().createLabel(0, firstPinRow, "Connected pins:");
			generalPanel.getFormPanel().setPreferredWidth(SwingUtils.scale(300.0F));            
        }

        // A null or empty description is shown as "Not available".
        String description = component.getDescription();
        if (description == null || description.length() == 0)
        	description = "Not available";
        descriptionField.setText(description);
        
        ModuleAssociationModel connections = null;
        // Without a design or block design, connections stays null, the pin list is empty, and the
        // label and all pin rows end up hidden.
        if (designView!=null && designView.getDesign()!=null && designView.getDesign().getBlockDesign()!=null) {
        	connections = designView.getDesign().getBlockDesign().getModuleAssociations();
        }
        ArrayList<?> connectedPins = 
        	(connections != null ? 
        		connections.getComponentModes(component).getConnectedPins(connections, designView.getDesign().getBlockDesign()) :
        		new ArrayList<SelectableObject>());
        
        // One pin gives "Connected pin:", three give "Connected pins:"; with no pins the singular
        // text is set but the label is hidden below.
        if (connectedPins.size() > 1)
        	connectedPinsLabel.setText("Connected pins:");
        else
        	connectedPinsLabel.setText("Connected pin:");
        
        connectedPinsLabel.setVisible(connectedPins.size() > 0);
        
        for (int i = 0; i < connectedPins.size(); ++i) {
        	
        	// A new row is made only when there are more pins than rows and is placed at
        	// firstPinRow plus its index. For example, three pins fill rows 1 to 3; a later
        	// selection with one pin reuses row 1 and hides the other two.
        	if (pinRows.size() <= i) {
        		BlockPanel pinRow = new BlockPanel (designView, parentComponent);
        		generalPanel.getFormPanel().addField(1, firstPinRow + pinRows.size(), pinRow, true);
        		pinRows.add(pinRow);
        	}
        	
        	pinRows.get(i).showObject((SelectableObject) connectedPins.get(i));
        	pinRows.get(i).setVisible(true);
        }
        
        for (int i = connectedPins.size(); i < pinRows.size(); ++i)
        	pinRows.get(i).setVisible(false);    
    }
    
    /**
     * Reads the static value, so every instance reports the same page.
     */
    public int getDefaultPage() {
        return defaultPage;
    }

    public javax.swing.JPanel getPagePanel(int page) {
        JPanel pagePanel = null;
        switch (page) {
            case GENERAL_PAGE:
                pagePanel = generalPanel;
                break;
            default:
                pagePanel = super.getPagePanel(page);
        }
        return pagePanel;
    }

    public String getPageTitle(int page) {
        String pageTitle = "";
        switch (page) {
            case GENERAL_PAGE:
                pageTitle = "General";
                break;
            default:
                pageTitle = super.getPageTitle(page);
        }
        return pageTitle;
    }
    
    /** Returns the resource for the given page. */
    public HResource getPageResource(int page) {
        HResource pageResource = null;
        switch (page) {
            case GENERAL_PAGE:
                final String key = "General";
                pageResource = PAResourceAtoD.BoardComponentPropPanels_GENERAL;
                break;
            default:
                pageResource = super.getPageResource(page);
        }
        return pageResource;
    }

    /**
     * Every page, the General page included, goes to the base class.
     */
    public void onPageHidden(int page) {
        switch (page) {

            default:
                super.onPageHidden(page);

        }
    }
    
    /**
     * Updates the general page's contents when it is shown.
     * 
     * @param page  page being shown.
     */
    public void onPageShown(int page) {
        switch (page) {
            case GENERAL_PAGE:
                // The General page is refreshed before the base class handles the page being
                // shown.
                updateView();
                break;
            default:
                break;
        }
        super.onPageShown(page);
    }

    public boolean isPageAllowed(int page) {
    	return false;
    }
}
