/*
 * Shows the parameters of one bus interface as a tree table and lets the user add, rename, remove
 * and add recommended parameters. The busInterface field is the shared state: setBusInterface
 * stores it and calls refresh, which rebuilds three group rows (Overridden, User Set, Optional)
 * and sorts every parameter into exactly one of them. The toolbar, the popup menu built by
 * BusParameterActions and the double-click handler all act on that interface and on the current
 * selection, and each returns early when no interface is set. Packager Tcl events about the shown
 * interface's children are forwarded to the superclass, and a committed delete of the interface
 * itself clears the view.
 */
package ui.views.addressspace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.BusParameterIterator;
import ui.data.coregen.BusParameterUtils;
import ui.data.coregen.IpParameterFacets;
import ui.data.coregen.ParameterFacet;
import ui.data.coregen.RecommendedParameter;
import ui.data.coregen.RecommendedParameterSet;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dlg.packager.portcmd.BusParameterEditor;
import ui.dlg.portcmd.PackagerEditor;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.frmwork.resource.HResource;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.SelectionMenuBuilder;
import ui.resource.PAResourceAtoD;
import ui.utils.NotePanel;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.label.ResourceMultilineLabel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.interfaces.FacetContext;
import ui.views.packager.actions.common.ActionBase;
import ui.views.packager.actions.common.ActionFactory;
import ui.views.packager.addressspace.rows.GroupRow;

public class BusParameterFacetTableView extends ExpandableFacet
{
    /**
     * Twenty-five facets, in this fixed order, handed to the superclass constructor together with
     * the row list.
     */
    private static final List<ParameterFacet> busParameterFacets = Arrays.asList(
        IpParameterFacets.firstFacet(),
        IpParameterFacets.secondFacet(),
        IpParameterFacets.thirdFacet(),
        IpParameterFacets.fourthFacet(),
        IpParameterFacets.fifthFacet(),
        IpParameterFacets.sixthFacet(),
        IpParameterFacets.seventhFacet(),
        IpParameterFacets.eighthFacet(),
        IpParameterFacets.ninthFacet(),
        IpParameterFacets.tenthFacet(),
        IpParameterFacets.eleventhFacet(),
        IpParameterFacets.twelfthFacet(),
        IpParameterFacets.thirteenthFacet(),
        IpParameterFacets.fourteenthFacet(),
        IpParameterFacets.fifteenthFacet(),
        IpParameterFacets.sixteenthFacet(),
        IpParameterFacets.seventeenthFacet(),
        IpParameterFacets.eighteenthFacet(),
        IpParameterFacets.nineteenthFacet(),
        IpParameterFacets.twentiethFacet(),
        IpParameterFacets.twentyFirstFacet(),
        IpParameterFacets.twentySecondFacet(),
        IpParameterFacets.twentyThirdFacet(),
        IpParameterFacets.twentyFourthFacet(),
        IpParameterFacets.twentyFifthFacet());

    /**
     * Registration key shared by the toolbar and by each command button added in createToolbar.
     */
    private static final String FACET_TABLE_KEY = "_busParameterFacetTable";
    /**
     * Names of the three top-level group rows; refresh creates rows with these names, and
     * getParameterNames recognises group rows by comparing row names with them.
     */
    private static final String OVERRIDDEN_GROUP = "Overridden";
    private static final String USER_SET_GROUP = "User Set";
    private static final String OPTIONAL_GROUP = "Optional";

    /**
     * Text shown by the note panel under the table, which the Info toggle shows and hides.
     */
    private static final String NOTE_TEXT = "Note: " +
        "Parameters presented in the table above will override the values normally " +
        "calculated by the software. It is recommended that you only set " +
        "appropriate values for the parameters in the Required User Setting " +
        "section.";

    /**
     * Despite its name this holds the view's ToolBar, which is also what getFacetTable returns.
     */
    private ToolBar facetTable;
    /**
     * Null means no interface is shown: refresh leaves the table empty and most actions return
     * early.
     */
    private BusInterface busInterface;
    private NotePanel notePanel;

    /**
     * Basic constructor for Bus Parameter Facet Table.
     * @param context   the view context for the facet
     * @param fc        the facet context for the table
     */
    public
    BusParameterFacetTableView(ViewContext context, FacetContext fc)
    {
        // The superclass receives a list holding one new BusParameter, the facet list and the
        // table's help resource.
        super(context, fc,
            Arrays.asList(new BusParameter[] {new BusParameter()}),
            busParameterFacets,
            PAResourceAtoD.BusParameterFacetTable_BUS_PARAMETER_FACET_TABLE);

        final String TITLE = "Bus Parameter Facet Table";

        // The note panel must exist before the add to "South" below, or add would receive null.
        createNotePanel();

        // Uses treeTable and viewContext, so it has to run after the superclass constructor has
        // set them up.
        createToolbar();

        // Show the note below the table.
        add(notePanel, "South");

    }

    /**
     * Returns the toolbar of the facet table.
     * @return composite toolbar
     */
    public ToolBar getFacetTable() { return facetTable; }

    private void
    createNotePanel()
    {
        // The note text goes into a multi-line label, which the NotePanel then wraps.
        ResourceMultilineLabel na = new ResourceMultilineLabel();
        na.setText(NOTE_TEXT);
        notePanel = new NotePanel(na);
    }

    private void
    createToolbar()
    {
        final String TEXT = "Info";
        final String TITLE = TEXT;

        // The toolbar belongs to the IP packager view type and is registered under FACET_TABLE_KEY
        // with this view as its owner.
        facetTable = new ToolBar(ViewType2.IP_PACKAGER_VIEW, viewContext);
        facetTable.setLayoutMode(1);
        registerToolBar(this, facetTable, this, FACET_TABLE_KEY);

        // Both buttons get their own ExpandCollapseAction on the same tree table; that action
        // expands only when the event's command is "expand_all" and collapses in every other case.
        facetTable.addCommandButton(
            "collapse_all", "Collapse All",
            PAResourceAtoD.BusParameterFacetTable_COLLAPSE_ALL,
            this, new ExpandCollapseAction(treeTable), FACET_TABLE_KEY);
        facetTable.addCommandButton(
            "expand_all", "Expand All",
            PAResourceAtoD.BusParameterFacetTable_EXPAND_ALL,
            this, new ExpandCollapseAction(treeTable), FACET_TABLE_KEY);
        facetTable.addSeparator();

        final String RECOMM_TITLE = "Add Recommended Parameter";
        // Passing true gives the icon-only form of the recommended-parameter action for the
        // toolbar.
        facetTable.addActionButton(
                new AddRecommendedParameterAction(viewContext, true),
                PAResourceAtoD.BusParameterFacetTable_ADD_RECOMMENDED_PARAMETER);
        facetTable.addSeparator();

        final String REFRESH_TITLE = "Refresh Table";
        // Refresh action built for this view, so pressing it rebuilds the rows from the current
        // interface.
        facetTable.addActionButton(
            ((ActionFactory)null).createRefreshAction(viewContext, this),
            PAResourceAtoD.BusParameterFacetTable_REFRESH_TABLE);
        facetTable.addSeparator();

        final ResourceToggleButton infoButton = facetTable.addToggleButton(
            TEXT, ((Icons)null).INFORMATION, TITLE, PAResourceAtoD.BusParameterFacetTable_INFO);
        // Starts selected because the note panel is visible when it is first added.
        infoButton.setSelected(true);

        // The info button shows or hides the note panel.
        infoButton.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(ActionEvent evt)
            {
                // Visibility follows the toggle on each click: selected shows the note, deselected
                // hides it.
                notePanel.setVisible(infoButton.isSelected());
            }
        });
    }

    BusInterface
    getBusInterface()
    {
        return busInterface;
    }

    /**
     * Sets the bus interface whose parameters are shown and refreshes the table.
     */
    public void
    setBusInterface(BusInterface busInterface)
    {
        // Any assignment, null included, triggers refresh, so passing null empties the table.
        this.busInterface = busInterface;
        refresh();
    }

    @Override
    protected void
    initSubviews()
    {
        // Adds nothing to the superclass setup.
        super.initSubviews();
    }

    @Override
    protected String
    getViewId()
    {
        // Fixed identifier this view reports to the framework.
        return "IP_BusParameter_FacetTable";
    }

    @Override
    public void
    refresh()
    {
        // Rows are cleared first so that repeated refreshes do not stack copies; with no interface
        // the table stays empty.
        clearRows();

        if (getBusInterface() == null)
            return;

        // All three groups are created on every refresh and are added at root even when they end
        // up with no children.
        GroupRow overridden = new GroupRow(rowModel, OVERRIDDEN_GROUP);
        GroupRow userSet = new GroupRow(rowModel, USER_SET_GROUP);
        GroupRow optional = new GroupRow(rowModel, OPTIONAL_GROUP);

        // Sort the bus parameters into the three groups.
        BusParameterIterator i = getBusInterface().getParameters().parameterIterator();
        while (i.hasNext())
        {
            BusParameter parameter = i.nextParameter();
            // User Set is tested before Overridden, so a parameter that passes both tests lands in
            // User Set; only a parameter failing both goes to Optional. Both tests use the
            // interface's bus type key and the parameter name.
            if(BusParameterUtils.isUserSet(busInterface.getBusTypeRef().getKey(), parameter.getName()))
            {
                /** Parameters set by the user */
                addRow(userSet, new GroupRow(rowModel, parameter));
            }
            else if(BusParameterUtils.isOverridden(busInterface.getBusTypeRef().getKey(), parameter.getName()))
            {
                /** Overridden parameters */
                addRow(overridden, new GroupRow(rowModel, parameter));
            }
            else
            {
                /** All remaining parameters */
                addRow(optional, new GroupRow(rowModel, parameter));
            }
        }

        /** Insert groups in the row to root node */
        addRow((ExpandableDataRow)null, overridden);
        // Root order is always Overridden, User Set, Optional, whatever order the parameters come
        // in.
        addRow((ExpandableDataRow)null, userSet);
        addRow((ExpandableDataRow)null, optional);

        // Listeners are told only once, after every row has been added, and then the view is
        // updated.
        fireRowsChanged();

        updateView();
    }


    // This will retrieve the bus parameter names in table.
    public ArrayList<String>
    getParameterNames()
    {
        // Returns an empty list when no interface is set; otherwise it holds the children of each
        // group row, group by group in row-model order.
        final ArrayList<String> busParams = new ArrayList<String>();
        if (getBusInterface() != null)
        {
            for(int i=0; i < rowModel.getRowCount(); i++)
            {
                // ...find the group rows...
                if(rowModel.getRowAt(i).getName().equals(OVERRIDDEN_GROUP) ||
                   rowModel.getRowAt(i).getName().equals(USER_SET_GROUP) ||
                   rowModel.getRowAt(i).getName().equals(OPTIONAL_GROUP) )
                {
                    // ... then cast and get children.
                    GroupRow gr = (GroupRow)rowModel.getRowAt(i);
                        // Each child of a group is cast to GroupRow and only its name is
                        // collected.
                        for(int j=0;j< gr.getChildrenCount();j++)
                    {
                        // ... and put into the ArrayList.
                        busParams.add(((GroupRow)gr.getChildAt(j)).getName());
                    }
                }
            }
        }
        return busParams;
    }

    //---------------------------------------- Selection Handling ---------------------------------

    /**
     * Edits the selected parameter on double-click.
     */
    @Override
    protected void
    doubleClick()
    {
        // Double-click takes the same path as the popup's Edit item.
        editSelectedParameter();
    }

    @Override
    protected void
    populatePopupMenu(JPopupMenu popup)
    {
        // A new builder is created for each popup from the current selection, so the enabled state
        // matches that selection.
        BusParameterActions pa =
            new BusParameterActions(viewContext, selection2.getSelectedObjects());

        addMenuItem(popup, pa.getAddAction());

        SelectableObject obj = selection2.getFirstSelected();
        // Edit is offered only when exactly one object is selected and it is a BusParameter.
        if (selection2.getSelectedObjects().size() == 1 && obj instanceof BusParameter)
            addMenuItem(popup, pa.getEditAction());

        // The recommended item appears only when the interface has a recommended set; the toolbar
        // button has no such check.
        if (busInterface != null && busInterface.getRecommendedParameterSet() != null)
            addMenuItem(popup, pa.getAddRecommendedAction());

        // Remove is always listed; BusParameterActions enables it only when the selection holds an
        // IP_PARAMETER object.
        addMenuItem(popup, pa.getRemoveAction());
        popup.addSeparator();

        // The superclass's own items follow after the separator.
        super.populatePopupMenu(popup);
    }

    private void
    editSelectedParameter()
    {
        // Does nothing without an interface or when the first selected object is not a
        // BusParameter.
        if (getBusInterface() == null) return;

        SelectableObject so = selection2.getFirstSelected();
        if (!(so instanceof BusParameter))
            return;
        BusParameter cf = (BusParameter)so;

        // The rename dialog is opened with this view as parent; the rename itself happens in the
        // dialog's onOk.
        final EditBusParameterNameDialog dlg =
            new EditBusParameterNameDialog(this, "Edit Bus Parameter Name", cf);
        dlg.open();
    }

    //----------------------------------- TCL Event Handling --------------------------------------

    // Handles packager object events.
    @Override
    public void
    handleTclEvent(TclEvent event)
    {
        // Only add, change and delete packager object events are handled; every other event type
        // is ignored.
        switch (event.getEventType())
        {
            case PACKAGER_OBJECT_ADD:
            case PACKAGER_OBJECT_CHANGE:
            case PACKAGER_OBJECT_DELETE:

                // Returns before the name comparisons below, which read the shown interface's
                // name.
                if (getBusInterface() == null) return;

                PackagerEvent pkgEvent = new PackagerEvent(event);
                // Forwarded only when the event's parent is a bus interface whose name equals the
                // shown one, so parameter events of other interfaces are dropped.
                if (pkgEvent.concerns(getPackagerRoot()) &&
                    pkgEvent.getParentType() == PackagerObjectType.BUS_INTERFACE &&
                    pkgEvent.getParent().getName().equals(getBusInterface().getName())
                   )
                    super.handleTclEvent(event);

                // If the shown bus interface itself has been deleted, clear it and refresh.
                if (pkgEvent.concerns(getPackagerRoot()) &&
                    pkgEvent.getObjectType() == PackagerObjectType.BUS_INTERFACE &&
                    pkgEvent.getObject().getName().equals(getBusInterface().getName()) &&
                    event.isCommitted() &&
                    event.getEventType() == TclEventType.PACKAGER_OBJECT_DELETE)
                    setBusInterface((BusInterface)null);
                // A delete that is not yet committed leaves the interface shown; when
                // setBusInterface(null) does run it also refreshes the table to empty.
                break;

            default:
                break;
        }
    }

    //---------------------------------------------------------------------------------------------

    /**
     * Dialog for renaming a bus parameter.
     */
    private static class EditBusParameterNameDialog extends BaseDialog
    {
        /**
         * Created in createDialogContent, so getNameText and onOk need the content to be built
         * first.
         */
        private TextField nameField;
        private BusParameter busParameter;
        /**
         * Used as the title of the error message in onOk; the window title comes from
         * getDialogTitle.
         */
        private String m_title;

        /**
         * Modal dialog for editing the bus parameter name.
         * @param parent        the parent component (table or view)
         * @param m_title       the dialog title
         * @param bParameter    the parameter to edit
         */
        public EditBusParameterNameDialog(Component parent, String m_title, BusParameter bParameter)
        {
            super(parent, m_title);

            // Only the parameter is kept; its name is read again when the content is built.
            this.busParameter = bParameter;
            this.m_title = m_title;
        }

        @Override
        protected String
        getDialogTitle()
        {
            // Fixed text, whatever title was passed to the constructor.
            return "Edit Bus Parameter Name.";
        }

        // Create dialog info.
        @Override
        protected Component
        createDialogContent()
        {

            // Two-row form: the label on row 0, the name field on row 1.
            final FormPanel panel = new FormPanel();

            int row = 0;
                panel.addComponent(row, 0, new RecordableLabel("Name:"), false);

                final String PARAM_NAME_TEXT = "Name";
                // The field starts with the parameter's current name.
                nameField = new TextField(
                    busParameter.getName(), PAResourceAtoD.BusParameterFacetTable_NAME);
                // The pre-increment puts the field on row 1, under its label.
                panel.addComponent(++row, 0, nameField, true);

            return panel;
        }

        @Override
        public void
        open()
        {
            // open calls init and then showAt(0, 0).
            init();
            showAt(0, 0);
        }

        //------------------------------------------------------------------------------------------

        public String
        getNameText()
        {
            return nameField.getText();
        }

        @Override
        public void
        onOk()
        {
            // Spaces become underscores before validation, so "data width" is checked and stored
            // as "data_width".
            String name = getNameText().replace(' ', '_');
            // An empty or invalid name shows an error and returns before super.onOk, so the dialog
            // stays open for another try.
            if (!StringUtils3.isNotEmpty(name) || !StringUtils3.isValidName(name) )
            {
                Dialogs.showMessage(this, "Please provide a valid name", m_title, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The rename goes to BusParameterEditor only when the name really changed; an
            // unchanged name just closes the dialog.
            if (!name.equals(busParameter.getName()))
            {
                BusParameterEditor ie = (BusParameterEditor)null;
                ie.rename(busParameter, name);
            }

            super.onOk();
        }
    }

    //---------------------------------------------------------------------------------------------

    /**
     * Utility class that builds actions for bus parameter objects.
     */
    private class BusParameterActions extends SelectionMenuBuilder
    {
        /**
         * The four menu items are created in onInit and handed out by the getters below.
         */
        private ResourceMenuItem addAction;
        private ResourceMenuItem editAction;
        private ResourceMenuItem removeAction;
        private ResourceMenuItem addRecommendedAction;

        private
        BusParameterActions(ViewContext tableContext, Collection<? extends SelectableObject> os)
        {
            super(tableContext, os);
        }

        @Override
        protected void
        onInit()
        {
            final String ADD_TITLE = "Add Bus Parameter";
            // Add, Edit and Add Recommended are enabled only while an interface is shown.
            addAction = createButton(new AddBusParameterAction(viewContext),
                PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
            addAction.setEnabled(getBusInterface() != null);

            final String EDIT_TITLE = "Edit Bus Parameter";
            editAction = createButton(new EditBusParameterAction(viewContext),
                PAResourceAtoD.BusParameterFacetTable_EDIT_BUS_PARAMETER);
            editAction.setEnabled(getBusInterface() != null);

            final String RECOMM_TITLE = "Add Recommended Parameter";
            // Passing false gives the labelled form of the recommended action; it uses the
            // add-parameter help resource.
            addRecommendedAction = createButton(new AddRecommendedParameterAction(viewContext, false),
                PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
            addRecommendedAction.setEnabled(getBusInterface() != null);

            final String REMOVE_TITLE = "Remove Bus Parameter";
            removeAction = createButton(new RemoveBusParameterAction(viewContext),
                PAResourceAtoD.BusParameterFacetTable_REMOVE_BUS_PARAMETER);

            // Remove is enabled when the selection holds at least one IP_PARAMETER object.
            boolean enableRemove = selection2.filterByType(ObjectType.IP_PARAMETER).size() > 0;
            removeAction.setEnabled(enableRemove);
        }

        private ResourceMenuItem
        createButton(Action action, HResource help_id)
        {
            // Wraps the action and its help resource in a menu item.
            ResourceMenuItem item = new ResourceMenuItem(action, help_id);
            return item;
        }

        public ResourceMenuItem
        getAddAction()
        {
            return addAction;
        }

        public ResourceMenuItem
        getEditAction()
        {
            return editAction;
        }

        public ResourceMenuItem
        getAddRecommendedAction()
        {
            return addRecommendedAction;
        }

        public ResourceMenuItem
        getRemoveAction()
        {
            return removeAction;
        }
        // ActionBase implementation classes....................................................

        private class AddBusParameterAction extends ActionBase
        {
            private
            AddBusParameterAction(ViewContext vc)
            {
                super("Add Bus Parameter...", vc,
                    PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
                    final String TITLE = "Add Bus Parameter";
            }

            @Override
            public void
            actionPerformed(ActionEvent e)
            {
                // The interface is read once here and that value is passed to addBusParameter.
                BusInterface sbi = getBusInterface();
                if (getBusInterface() == null) return;

                String s = Dialogs.showInputDialog(
                    BusParameterFacetTableView.this.getViewComponent(), "Enter new Bus Parameter name:",
                    PAResourceAtoD.BusParameterFacetTable_ENTER_NEW_BUS_PARAMETER_NAME, "Add Parameter", JOptionPane.PLAIN_MESSAGE);
                // Validation runs on the text as typed; spaces become underscores only in the name
                // passed to addBusParameter.
                if (!StringUtils3.isNotEmpty(s) || !StringUtils3.isValidName(s) )
                    return;

                PackagerEditor ed = (PackagerEditor)null;
                // Adds the parameter through PackagerEditor.addBusParameter.
                ed.addBusParameter(sbi, s.replace(' ', '_'));
            }
        }

        private class EditBusParameterAction extends ActionBase
        {
            private
            EditBusParameterAction(ViewContext vc)
            {
                // Registered with the add-parameter help resource.
                super("Edit Bus Parameter...", vc,
                    PAResourceAtoD.BusParameterFacetTable_ADD_BUS_PARAMETER);
                final String TITLE = "Edit Bus Parameter";
            }

            @Override
            public void
            actionPerformed(ActionEvent e)
            {
                // Same path as a double-click on the table.
                editSelectedParameter();
            }
        }

        private class RemoveBusParameterAction extends ActionBase
        {
            private
            RemoveBusParameterAction(ViewContext vc)
            {
                super("Remove Bus Parameter", vc,
                    PAResourceAtoD.BusParameterFacetTable_REMOVE_BUS_PARAMETER);
                    final String TITLE = "Remove Bus Parameter";
            }

            @Override
            public void
            actionPerformed(ActionEvent e)
            {
                // Only selected IP_PARAMETER objects that are BusParameters are removed; anything
                // else is skipped.
                for (SelectableObject so : getSelectionOfType(ObjectType.IP_PARAMETER))
                {
                    if (!(so instanceof BusParameter)) continue;

                    PackagerEditor ed = (PackagerEditor)null;
                    // Each parameter is removed by name from its own owner, so a selection
                    // spanning several interfaces removes each from the right one.
                    ed.removeBusParameter(((BusParameter)so).getOwner(), so.getName());
                }
            }
        }
    }

    /**
     * Adds a recommended parameter.
     */
    private class AddRecommendedParameterAction extends ActionBase
    {
        /**
         * Create the add recommended parameter action instance.
         * @param vc    the view context for the selectionTable
         * @param largeIcon if true then show the icon only - otherwise add label
         */
        private
        AddRecommendedParameterAction(ViewContext vc, boolean largeIcon)
        {
            // Starts with an empty name; the branch below gives either a text label (menu) or just
            // the add icon (toolbar).
            super("", vc, PAResourceAtoD.BusParameterFacetTable_ADD_RECOMMENDED_PARAMETER);
            if (!largeIcon)
                putValue(AbstractAction.NAME, "Add Recommended Parameter...");
            else
                putValue(AbstractAction.SMALL_ICON, ((Icons)null).ADD.getIcon());
        }

        @Override
        public void
        actionPerformed(ActionEvent e)
        {
            // Does nothing without a shown interface.
            if (busInterface == null) return;

            RecommendedParameterSet recommendedSet = busInterface.getRecommendedParameterSet();

            // If there are no recommended parameters defined then add a simple parameter definition
            if (recommendedSet == null)
            {
                // Without a recommended set this behaves like the plain add action: free-text
                // name, validated as typed, spaces turned into underscores.
                String s = Dialogs.showInputDialog(
                    BusParameterFacetTableView.this.getViewComponent(), "Enter new Bus Parameter name:",
                    PAResourceAtoD.BusParameterFacetTable_ENTER_NEW_BUS_PARAMETER_NAME, "Add Parameter", JOptionPane.PLAIN_MESSAGE);
                if (!StringUtils3.isNotEmpty(s) || !StringUtils3.isValidName(s) )
                    return;

                String name = s.replace(' ', '_');
                PackagerEditor ed = (PackagerEditor)null;
                ed.addBusParameter(busInterface, name);
                return;
            }

            // Populate list of parameter names
            ArrayList<String> names = new ArrayList<String>();
            // Names are offered in the order the recommended set returns them.
            for (RecommendedParameter p : recommendedSet.getRecommendedParameters())
                names.add(p.getName());

            // Get the name of the parameter to add.
            String s = (String)Dialogs.showSelectionDialog(
                BusParameterFacetTableView.this.getViewComponent(), "Select a recommended IP Parameter to add:",
                PAResourceAtoD.BusParameterFacetTable_SELECT_RECOMMENDED_IP_PARAMETER, "Add IP Parameter", JOptionPane.PLAIN_MESSAGE,
                null, names.toArray(), null);
            // A cancelled or empty choice adds nothing.
            if (!StringUtils3.isNotEmpty(s)) return;

            // Add the new Parameter to the BusInterface
            PackagerEditor ed = (PackagerEditor)null;
            // The chosen name comes from the recommended set, so it is used without validation or
            // space replacement.
            BusParameter p = ed.addBusParameter(busInterface, s);

            // Find the matching recommended parameter
            for (RecommendedParameter rp : recommendedSet.getRecommendedParameters())
            if (rp.getName().equals(s))
            {
                // Apply the description of the recommended parameter to the new parameter
                BusParameterEditor ie = (BusParameterEditor)null;
                // Every recommended entry whose name equals the choice applies its description to
                // the new parameter.
                ie.applyDescription(p, rp.getDescription());
            }
        }
    }

    //---------------------------------------------------------------------------------------------

    public static class ExpandCollapseAction extends AbstractAction
    {
        /** Tree table to work on. */
        private TreeTable2 tree;

        /**
         * Create the expand/collapse action instance.
         * @param tree the tree table to work on
         */
        public
        ExpandCollapseAction(TreeTable2 tree)
        {
            // The action has no name or icon of its own; the toolbar button supplies them.
            super();
            this.tree = tree;
        }

        @Override
        public void
        actionPerformed(ActionEvent e)
        {
            // Only the exact command "expand_all" expands; any other command, null included,
            // collapses all rows.
            if ("expand_all".equals(e.getActionCommand()))
                tree.expandAll();
            else
                tree.collapseAll();
        }
    }

}
