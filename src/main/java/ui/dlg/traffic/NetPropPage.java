/*
 * Property page that shows one Net on a single General tab: a read-only name field, source and
 * destination selectors, and one selector per channel of the net. bindModel stores the Net and
 * calls refreshFields, which copies the model into the widgets and looks up the net's channels in
 * the design manager's data model. onTabShow repeats that refresh whenever the General tab is
 * shown. buildPanels must run before either, because refreshFields writes into the widgets built
 * there. Channel selectors are kept across refreshes in channelRows and are reused, appended or
 * hidden to match the current channel count.
 */
package ui.dlg.traffic;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.noc.Channel;
import ui.data.noc.Net;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.dlg.props.widgets.ObjectSelector;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

public class NetPropPage extends PropDialogBase {
    public final static int TAB_GENERAL = 0;
    public final static int TAB_EXTRA = 1;
    private FormPanel2 generalPanel;
    private TextField nameField;
    private TextField descriptionField;
    private TextField commentField;
    private Net netModel;
    /**
     * Channel selectors in the order they were added; entry i shows the net's i-th channel and
     * sits at form row i + 3. Entries are only ever added here, never removed, so rows that are no
     * longer needed are hidden instead.
     */
    private ArrayList<ObjectSelector> channelRows = new ArrayList<ObjectSelector>();
    private ObjectSelector sourceSelector;
    private ObjectSelector destinationSelector;

    public NetPropPage(ViewContext viewContext, Component parent) {
        super(viewContext, parent);
    }

    @Override
    protected boolean hasNameField() {
        return true;
    }

    @Override
    protected void buildPanels() {
        buildLayout();
    }

    /**
     * Fills form rows 0 to 3 with the name, Source, Destination and the Channels label; the
     * channel selectors are added later by refreshFields, the first one sharing row 3 with the
     * label in column 1.
     */
    private void buildLayout() {
        generalPanel = new FormPanel2();
        FormPanel formPanel = generalPanel.getFormPanel();
        int row = 0;
        String label = "Name";
        nameField = this.addTextField(formPanel, 0, 0, row++, "Name: ", "", null, PAResourceItoN.NocTrafficNetPropPanels_NAME, true, false);

        formPanel.addLabel(0, row, "Source");
        sourceSelector = new ObjectSelector(this.viewContext, this.parentComponent);
        formPanel.addComponent(1, row++, sourceSelector, false);

        formPanel.addLabel(0, row, "Destination");
        destinationSelector = new ObjectSelector(this.viewContext, this.parentComponent);
        formPanel.addComponent(1, row++, destinationSelector, false);

        formPanel.addLabel(0, row, "Channels");
    }

    @Override
    protected void bindModel(SelectableObject object) {
        // The cast throws ClassCastException if the page is bound to anything other than a Net.
        this.netModel = (Net)object;
        this.onObjectChanged();
        refreshFields();
    }

    private void refreshFields() {

        nameField.setText(netModel.getName());
        // The name is displayed read-only, and this is reapplied on every refresh.
        nameField.setEditable(false);
        sourceSelector.setObject(netModel.getSource());
        destinationSelector.setObject(netModel.getDestination());


        // Channels come from the data model's per-net map, not from the Net itself; the loop below
        // expects a list for this net, and an empty list leaves every existing channel row hidden.
        ArrayList<Channel> channels = this.viewContext.getDesignManager().getNocDataModel().getNetChannels().get(netModel);

        ObjectSelector selector = null;
        // Rows 0 to 2 hold name, source and destination, so new selectors go after those already
        // built. Example: a first refresh with two channels places them at rows 3 and 4; a later
        // refresh with four reuses those two and adds rows 5 and 6, since 2 + 3 = 5.
        int row = channelRows.size() + 3; // channels start at this one
        int i = 0;
        for (Channel c : channels) {
            selector = null;
            // True once i runs past the selectors already built, so a new one is created, placed
            // and registered; otherwise the existing selector at index i is reused.
            if (channelRows.size() - 1 < i) {
                // This should happen for the additional channels
                selector = new ObjectSelector(this.viewContext, this.parentComponent);
                generalPanel.getFormPanel().addComponent(1, row++, selector, false);
                channelRows.add(selector);
            }
            else {
                selector = channelRows.get(i);
            }

            selector.setObject(c);
            // Re-shows a selector that an earlier refresh with fewer channels may have hidden.
            selector.setVisible(true);
            i++;
        }

        // Hide the rows left over from earlier, longer channel lists
        for (int c = i; c < channelRows.size(); c++) {
            channelRows.get(c).setVisible(false);
        }

    }

    @Override
    public int getTabCount() {
        // Only the General tab exists; indexes other than TAB_GENERAL are passed to the base class
        // by the tab getters below.
        return 1;
    }

    @Override
    public JPanel getTabPanel(int index) {
        switch (index) {
        case TAB_GENERAL:
            return generalPanel;
        }
        return super.getTabPanel(index);
    }

    @Override
    public String getTabTitle(int index) {
        switch (index) {
        case TAB_GENERAL: {
            return "General";
        }
        }

        return super.getTabTitle(index);
    }

    @Override
    public HResource getTabResource(int index) {
        String title = null;
        HResource resource = null;
        switch (index) {
        case TAB_GENERAL: {
            title = "General";
            resource = PAResourceItoN.NocTrafficNetPropPanels_GENERAL;
            break;
        }

        default: // fall through
            resource = super.getTabResource(index);
        }
        return resource;
    }

    @Override
    public void beforeTabShow(int tabIndex) {
        // onTabHide is empty, so showing the General tab saves nothing before the base class runs.
        switch (tabIndex) {
        case TAB_GENERAL:
            // Use this to save the data we had on the general tab
            onTabHide();
            break;
        default:
            break;
        }

        super.beforeTabShow(tabIndex);
    }

    @Override
    public void onTabShow(int tabIndex) {
        switch (tabIndex) {
        case TAB_GENERAL:
            // Refreshing on every show picks up changes made to the net or its channels while the
            // dialog was open.
            refreshFields();
            break;
        default:
            break;
        }

        super.onTabShow(tabIndex);
    }

    // Code to save fields from General tab on tab change - currently there isn't
    // anything worth saving
    private void onTabHide() {
    }

    @Override
    public boolean canCloseTab(int index) {
        // No tab of this page may be closed.
        return false;
    }

}
