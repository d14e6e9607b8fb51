package ui.report.navtree;

import ui.pdm.model.data.Severity;
import ui.utils.swing.tree.BaseTreeModel;
import ui.utils.swing.tree.BaseTreeNode;
import ui.utils.swing.tree.NodeData;

// ----------------------------------------------------------------------------
//                                   Class
// ----------------------------------------------------------------------------

/**
 * A <b>NavigationNode</b> is a navigation tree node that carries a
 * description, a tooltip and a severity.
 */
public class NavigationNode extends BaseTreeNode
{
    /**
     * Must not be null: both setters call nodeChanged on it, including from the constructor.
     */
    private BaseTreeModel treeModel;
    private String description;
    private String tooltip;
    private Severity severity;
    
	
	// ------------------------------------------------------------------------
	//                                Constructors	
	// ------------------------------------------------------------------------
	
	public NavigationNode(
		NodeData        userObject,
		String          tooltip,
		String          description,
		Severity        severity,
		BaseTreeModel   treeModel
		) 
	{
		super(userObject, true);
		
		this.treeModel = treeModel;
		// The tooltip has no setter, so it never fires a change notification.
		this.tooltip = tooltip;

		// Both setters notify the model even here, before the node has been added to any parent.
		setDescription(description);
		setSeverity(severity);
	}
	
	
	// ------------------------------------------------------------------------
	//                               Public Methods    
	// ------------------------------------------------------------------------

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    
    /**
     * @return the tooltip
     */
    public String getTooltip()
    {
        return tooltip;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(
        String description)
    {
        this.description = description;

        treeModel.nodeChanged(this);
    }

    /**
     * @return the severity
     */
    public Severity getSeverity()
    {
        return severity;
    }

    
    /**
     * @param severity The severity to set
     */
    public void setSeverity(
        Severity    severity)
    {
        this.severity = severity;
        
        treeModel.nodeChanged(this);
    }
    
    /*
     * @see ui.utils.swing.tree.BaseTreeNode#toString()
     */
    @Override
    public String toString()
    {
        // The label is the displayed text; the renderer concatenates this value into the cell
        // text.
        return getLabel();
    }
}
