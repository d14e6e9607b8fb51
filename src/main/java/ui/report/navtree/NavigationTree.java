package ui.report.navtree;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.report.tab.NavigableReportTab;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.BaseReportTab;
import ui.utils.swing.tree.BaseTree;
import ui.utils.swing.tree.BaseTreeModel;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.swing.validation.ValidatedTree;

// ----------------------------------------------------------------------------
//                                   Class
// ----------------------------------------------------------------------------

/**
 * A section dependent tree.
 */
public class NavigationTree extends BaseTree
{
	
    // ------------------------------------------------------------------------
    //                              Data Fields    
    // ------------------------------------------------------------------------
    
    private boolean suppressSelectionEvents;
    /**
     * One-shot flag: revealSection clears it the first time it reads it, so it skips exactly one
     * reveal. NavigableReportTab.focusTable sets it.
     */
    private boolean skipNextScroll;
	

	// ------------------------------------------------------------------------
	//                                Constructors    
	// ------------------------------------------------------------------------	
	

	/**
	 * Create a PDM tree panel.
	 */
	public NavigationTree(
        NavigableReportTab  reportTab,
		BaseTreeModel       treeModel,
		HResource           problemDescription
		) 
	{
		super(reportTab, treeModel, problemDescription);
		
		// Listeners are installed after the base constructor returns. They keep the report tab so
		// they can reopen sections on selection changes.
		installListeners(reportTab);
	}

	
	// ------------------------------------------------------------------------
	//                               Public Methods
	// ------------------------------------------------------------------------

    @Override
    protected javax.swing.tree.TreeCellRenderer createCellRenderer()
    {
        // This renderer adds the gray description text and the severity icons to each
        // NavigationNode.
        return new NavigationTreeCellRenderer();
    }
    
    @Override
    public String getToolTipText(
        MouseEvent e)
    {
     return super.getToolTipText(e);
    }
    
    /**
     * @return the suppressSelectionEvents
     */
    public boolean isSuppressingSelection()
    {
        return suppressSelectionEvents;
    }

    /**
     * Suppress any selection events that might occur.
     * 
     * @param suppressSelectionEvents the suppress flag to set
     */
    public void setSuppressSelectionEvents(
        boolean suppressSelectionEvents)
    {
        this.suppressSelectionEvents = suppressSelectionEvents;
    }
    
    /**
     * @param skipNextScroll the skipNextScroll to set
     */
    public void setSkipNextScroll(
        boolean skipNextScroll)
    {
        this.skipNextScroll = skipNextScroll;
    }

    /**
     * Select the tree node in the context of it's section and scroll the
     * tree back to its left edge, unless the next scroll is to be skipped.
     */
    public void revealSection(String sectionName, String treeName)
    {
        // Reading the flag resets it, so the call after this one reveals normally.
        if (skipNextScroll)
        {
            skipNextScroll = false;
            return;
        }

        TreeValidator.selectPath(this, sectionName, treeName, true);
        
        JScrollPane scrollPane = SwingUtils.getScrollPaneOf(this);
        
        if (scrollPane != null)
        {
            // Scroll back to the left edge so a deeply nested node does not leave the tree
            // scrolled sideways.
            scrollPane.getHorizontalScrollBar().setValue(0);
        }
    }

    
	// ------------------------------------------------------------------------
	//                              Protected Methods
	// ------------------------------------------------------------------------

	/*
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
    @Override
    protected void paintComponent(
        Graphics g)
    {
        // Any exception from the base painting is swallowed so it does not escape the paint cycle.
        // The tree may then be only partly painted.
        try
        {
            super.paintComponent(g);
        }
        catch (Exception e)
        {
            // Fwiw, ignore the problem.
        }
    }


	// ------------------------------------------------------------------------
	//                               Private Methods
	// ------------------------------------------------------------------------
	
	/**
	 * Install listeners on the tree.
	 * 
	 * @param reportTab
	 */
	private void installListeners(BaseReportTab reportTab)
	{
	    // Tree Selection Listener
	    
	    addTreeSelectionListener(new TreeSelectionListener()
	    {
            // This acts on the new lead selection. A change that leaves no lead opens nothing.
            @Override
            public void valueChanged(
                TreeSelectionEvent event)
            {
                // Don't process selection events if instructed to do so.
                
                if (suppressSelectionEvents)
                {
                    // NavigableReportTab.onSelectionChanged checks the same flag, so both
                    // selection paths are muted together.
                    return;
                }
                
                if (event.getNewLeadSelectionPath() != null)
                {
                    // Both casts assume the new lead node is a NavigationNode and that the
                    // tab is a NavigableReportTab, as the constructor requires.
                    NavigationNode node = (NavigationNode) event.getNewLeadSelectionPath().getLastPathComponent();
                    ((NavigableReportTab) reportTab).openSection(node.getSectionName());
                }
            }
	    });
	    
        // Tree Mouse & Mouse Motion Listeners

        HoverHandler hoverListener = new HoverHandler();
        // One handler serves both listeners: mouse motion updates the status message and mouse
        // exit clears it.
        addMouseListener(hoverListener);
        addMouseMotionListener(hoverListener);
	}
	
	
	// ------------------------------------------------------------------------
    //                              Inner Classes
    // ------------------------------------------------------------------------
    
    /**
     * Concrete Mouse adapter that process mouse-moved
     * events for all navigation tree panels.
     */
    private class HoverHandler
    extends MouseAdapter
    {
        /*
         * @see java.awt.event.MouseAdapter#mouseMoved(java.awt.event.MouseEvent)
         */
        @Override
        public void mouseMoved(
            MouseEvent event)
        {
            // The handler is only installed on this tree, so the cast requires this tree to be a
            // ValidatedTree.
            ValidatedTree tree = (ValidatedTree) event.getComponent();

            int row = tree.getRowForLocation(event.getX(), event.getY());

            // getRowForLocation returns -1 when the pointer is over no row. Clear the message so a
            // stale tooltip does not linger.
            if (row < 0)
            {
                AppEnvironment.notifyEmpty();
                
                return;
            }

            // Fetch the path of the row under the pointer. If no row is
            // under the pointer then there is nothing to process

            TreePath path = tree.getPathForRow(row);

            if (path == null)
            {
                AppEnvironment.notifyEmpty();
                return;
            }

            NavigationNode node = null;
            
            // A node of another type leaves the current message unchanged, unlike the other
            // misses, which clear it.
            if (!(path.getLastPathComponent() instanceof NavigationNode))
            {
                return;
            }
            
            node = (NavigationNode) path.getLastPathComponent();

            String tooltip = node.getTooltip();
            if (!StringUtils3.hasText(tooltip))
            {
                AppEnvironment.notifyEmpty();
                
                return;
            }
            
            // If the converted text is blank, nothing is sent and the previous message stays.
            String description = StringUtils3.toMessage(tooltip);
            
            if (StringUtils3.hasText(description))
            {
                AppEnvironment.notifyMessage(description);
            }
        }
        
        /*
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        @Override
        public void mouseExited(
            MouseEvent event)
        {
            // Clear the message when the pointer leaves the tree.
            AppEnvironment.notifyEmpty();
        }
    }
;
}
