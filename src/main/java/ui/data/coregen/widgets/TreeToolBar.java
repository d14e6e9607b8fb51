package ui.data.coregen.widgets;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

import ui.dlg.common.table.ExpandableTreeTable;
import ui.dlg.common.table.SearchablePanel;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.panel.ToolBar;

public class TreeToolBar extends ToolBar {
    protected static final String groupViewKey = "groupView";
    protected static final String browserViewKey = "_browser_view";

    /**
     * This is the component passed in as dialog, and it is handed to every button and search
     * action created here.
     */
    JComponent toolBar;

    /**
     * Maps a group name to its components in the order they were added, so whole groups can be
     * shown or hidden together.
     */
    protected HashMap<String, Vector<JComponent>> groups = new HashMap<String, Vector<JComponent>>();

    public TreeToolBar(String name, JComponent dialog) {
        super(name, null, null);
        this.toolBar = dialog;

        initToolBar();
    }

    protected void initToolBar () {
        setDisplayMode(0);
    }

    /**
     * Add the option to collapse all expanded nodes.
     * @param treeTarget Tree the action applies to
     */
    public void addCollapseAllAction (ExpandableTreeTable treeTarget, String group) {
        // One TreeAction class serves both buttons. actionPerformed expands only when the command
        // is exactly "expand_all" and collapses for anything else.
        TreeAction collapseAction = new TreeAction (treeTarget);
        JComponent jc = createButton (
            "collapse_all", "Collapse All",
            PAResourceEtoH.EverestCustomTreeToolBar_COLLAPSE_ALL,
            toolBar, collapseAction, browserViewKey
        );

        addToGroup (group, jc);
    }

    /**
     * Add the option to expand all collapsed nodes.
     * @param treeTarget Tree the action applies to
     */
    public void addExpandAllAction (ExpandableTreeTable treeTarget, String group) {
        TreeAction expandAction = new TreeAction (treeTarget);
        JComponent jc = createButton (
            "expand_all", "Expand All",
            PAResourceEtoH.EverestCustomTreeToolBar_EXPAND_ALL,
            toolBar, expandAction, browserViewKey
        );

        addToGroup (group, jc);
    }

    /**
     * Add the option to select which view(s) the tree should display
     * @param treeTarget Tree the action applies to
     */
    public void addBrowserAction (ExpandableTreeTable treeTarget, String group) {
        JComponent jc = SearchablePanel.createSearchAction (treeTarget, this, toolBar, browserViewKey, true);

        addToGroup (group, jc);
    }

    /**
     * A group's list is created on first use, so any group name becomes valid once a component has
     * been added to it.
     */
    private void addToGroup (String name, JComponent jc) {
        Vector<JComponent> components = groups.get (name);

        if (components == null) {
            components = new Vector<JComponent>();
            groups.put (name, components);
        }

        components.add (jc);
    }

    /**
     * Action class responsible for expanding/collapsing the tree.
     */
    protected class TreeAction extends AbstractAction {
        ExpandableTreeTable treeTarget;

        /**
         * Constructor
         * @param tree Tree the action applies to
         */
        public TreeAction (ExpandableTreeTable tree) {
            this.treeTarget = tree;
        }

        /**
         * Respond the action.
         * @param evt The event being responded to.
         */
        @Override
        public void actionPerformed (ActionEvent evt) {
            // Any command other than "expand_all", including null, collapses the tree.
            if ("expand_all".equals (evt.getActionCommand ())) {
                treeTarget.expandAll ();
            } else {
                treeTarget.collapseAll ();
            }
        }
    }

    /**
     * The group must already have had a component added. An unknown name gets null from the map
     * and throws a NullPointerException in the loop.
     */
    public void setGroupVisible (String group, boolean visible) {
        Vector<JComponent> components = groups.get (group);

        for (int i = 0; i < components.size (); i++) {
            components.get (i).setVisible (visible);
        }
    }
}
