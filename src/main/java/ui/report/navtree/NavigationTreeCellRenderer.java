package ui.report.navtree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

import ui.icon.Icons;
import ui.pdm.model.data.Severity;
import ui.utils.StringUtils3;
import ui.utils.table.grid.renderers.BaseCellRenderer;

// ----------------------------------------------------------------------------
//                              Class Definition
// ----------------------------------------------------------------------------

/**
 * Cell renderer for PDM navigation trees.
 */
public class NavigationTreeCellRenderer
    extends BaseCellRenderer
{
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    
    public NavigationTreeCellRenderer()
    {
    }
    
    
    // -------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------

    /**
     * Render a navigation node with its description and severity icon.
     * 
     * @param tree The tree being rendered
     * @param value The node being rendered
     * @param sel Is the item selected
     * @param expanded Is the item expanded
     * @param hasFocus Does the item have focus
     * 
     * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     *
     */
    @Override
    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) 
    {
        // Let the base renderer set up the defaults

        super.getTreeCellRendererComponent(
            tree,
            value,
            sel,
            expanded,
            leaf,
            row,
            hasFocus);

        // Show the description next to the node text
        
        if (value instanceof NavigationNode)
        {
            // The description goes in a gray HTML span only for unselected rows. Selected rows use
            // plain text so the whole row takes the selection colors.
            NavigationNode node = (NavigationNode) value;

            if (node.getDescription() != null)
            {
                if (!sel)
                {
                    setText("<html>" + value + "<span style=\"color:gray\"> " + node.getDescription() + "</span></html>");
                }
                else
                {
                    setText(value + " " + node.getDescription());
                }
            }
            else
            {
                // Without a description, the label is still wrapped in HTML.
                setText("<html>" + value + "</html>");
            }

            // Show the proper state for the cell
            
            Icon overlayIcon = null;

            // A null severity gets no severity icon and drops to the default icon below.
            if (node.getSeverity() != null)
            {
                Severity severity = node.getSeverity();
                
                switch (severity)
                {
                // NONE shows the section's own icon. Sections without one fall back to the
                // default.
                case NONE:
                    overlayIcon = iconForSection(node);
                    break;

                case INFO:
                    overlayIcon = Icons.PDM_INFO.getIcon();
                    break;

                case WARNING:
                    overlayIcon = Icons.PDM_WARNING.getIcon();
                    break;

                case ERROR:
                    overlayIcon = Icons.PDM_ERROR.getIcon();
                    break;

                // Any other severity also falls back to the default icon.
                default:
                    break;
                }
            }

            // Fall back to the default icon if we don't have an associated one
            
            if (overlayIcon == null)
            {
                overlayIcon = Icons.iconFor(Icons.defaultKey());
            }

            // Place the icon on the tree item
            
            try
            {
                // A failure here is ignored and the cell is still returned.
                setIcon(overlayIcon);
            }
            catch (Exception e)
            {
                // Ignore failures while setting the icon.
            }
        }
        
        // Values that are not a NavigationNode keep whatever the base renderer set.
        return this;
    }
    
    /**
     * Returns null for a null node, a blank section name or an unlisted section, so the caller
     * uses the default icon.
     */
    private Icon iconForSection(
        NavigationNode node)
    {
        if (node == null)
        {
            return null;
        }

        String section = node.getSectionName();
        if (!StringUtils3.hasText(section))
        {
            return null;
        }
        
        // Names are matched exactly, including case.
        switch (section)
        {
        // Summary Section
        case "SUMMARY":
                
            return Icons.PDM_SUMMARY.getIcon();
        
        case "ESTIMATION":

            return Icons.PDM_ESTIMATION.getIcon();

        case "POWER_DESIGN":

            return Icons.PDM_POWER_DESIGN.getIcon();

        case "POWER_MANAGEMENT":

            return Icons.PDM_POWER_MANAGEMENT.getIcon();

        default:

            return null;
        }
    }
}
