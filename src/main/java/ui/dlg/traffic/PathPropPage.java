/*
 * Property page for a Traffic object, with a single General tab showing its source and
 * destination, two selectors that group the path's nets into a read path and a write path, and a
 * Locked check box when AppEnvironment enables locking of connections. bindModel stores the
 * Traffic and calls refreshFields, and onTabShow refreshes again each time the General tab is
 * shown. The check box acts on the data model directly: toggling it locks or unlocks the path
 * between the current source and destination. refreshFields sets the box from the model's lock
 * state, so the two stay in step.
 */
package ui.dlg.traffic;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.data.noc.DataModel;
import ui.data.noc.Net;
import ui.data.noc.PathDirection;
import ui.data.noc.Project;
import ui.data.noc.Traffic;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.dlg.props.widgets.ObjectSelector;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.views.ViewContext;

public class PathPropPage extends PropDialogBase {
 public final static int TAB_GENERAL = 0;
 public final static int TAB_EXTRA = 1;
 private FormPanel2 generalPanel;
 /**
  * The Traffic currently bound; the check box listener reads this field when clicked, so it acts
  * on whichever object was bound last.
  */
 private Traffic pathModel;
 private ObjectSelector sourceSelector;
 private ObjectSelector destinationSelector;
 private ObjectSelector readPathField;
 private ObjectSelector writePathField;
 private ResourceCheckBox lockedCheckBox;

 public PathPropPage(ViewContext viewContext, Component parent) {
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
  * Form rows: 0 source, 1 destination, 2 the Traffic label with the read-path selector, 3 the
  * write-path selector, and 4 the optional check box in column 0.
  */
 private void buildLayout() {
  generalPanel = new FormPanel2();
  FormPanel formPanel = generalPanel.getFormPanel();
  int row = 0;
  String label = "Name: ";
  String emptyText = "";

  formPanel.addLabel(0, row, "Source");
  sourceSelector = new ObjectSelector(this.viewContext, this.parentComponent);
  formPanel.addComponent(1, row++, sourceSelector, false);

  formPanel.addLabel(0, row, "Destination");
  destinationSelector = new ObjectSelector(this.viewContext, this.parentComponent);
  formPanel.addComponent(1, row++, destinationSelector, false);

  formPanel.addLabel(0, row, "Traffic");
  readPathField = new ObjectSelector(this.viewContext, parentComponent);
  writePathField = new ObjectSelector(this.viewContext, parentComponent);
  formPanel.addComponent(1, row++, readPathField, false);
  formPanel.addComponent(1, row++, writePathField, false);

  // The check box is created only when this flag is set; otherwise lockedCheckBox stays null,
  // which refreshFields checks for.
  if (AppEnvironment.isLockNocConnections()) {
    lockedCheckBox = new ResourceCheckBox("Locked", false, true, PAResourceItoN.NocTrafficPathPropPanels_LOCKED);
    // With an active session the box still shows the lock state but cannot be toggled.
    if (this.viewContext.getDesignManager().getActiveSession() != null) {
      lockedCheckBox.setEnabled(false);
    }
    lockedCheckBox.addActionListener(new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {

        DataModel dm = viewContext.getDesignManager().getNocDataModel();
        Project prj = viewContext.getDesignManager().getProject();
        Boolean operationSuccessful = false;
        // When the action fires the box already holds its new state, so checking it locks and
        // unchecking it unlocks the path between the bound source and destination.
        if (lockedCheckBox.isSelected()) {
          operationSuccessful = dm.lockPath(prj, pathModel.getSource(), pathModel.getDestination());
        } else {
          operationSuccessful = dm.unlockPath(prj, pathModel.getSource(), pathModel.getDestination());
        }
        // The design is marked modified only when the data model reports success, but the view is
        // redrawn in both cases.
        if (operationSuccessful)
          viewContext.getDesignManager().notifyModified();
        viewContext.getView().refresh();
      }
    });
    formPanel.addComponent(0, row, lockedCheckBox, false);
  }
 }

 @Override
 protected void bindModel(SelectableObject object) {
  this.pathModel = (Traffic)object;
  this.onObjectChanged();
  refreshFields();
 }

 private void refreshFields() {
  sourceSelector.setObject(pathModel.getSource());
  destinationSelector.setObject(pathModel.getDestination());

  // New group nodes are built on each refresh, so nets from an earlier refresh do not pile up
  // under them.
  LabelNode readPaths = new LabelNode(ObjectType.NOC_TRAFFIC_NETS, "Read Path");
  readPaths.setIcon(PathDirection.READ.getIcon());
  LabelNode writePaths = new LabelNode(ObjectType.NOC_TRAFFIC_NETS, "Write Path");
  writePaths.setIcon(PathDirection.WRITE.getIcon());

  for (Net n : viewContext.getDesignManager().getNocDataModel().getNets(pathModel)) {
    // nets with read traffic are listed under the read path
    if (n.getDirection().isRead()) { 
      readPaths.addChild(n);
    } else {
      // Every net whose direction does not report isRead is listed under the write path.
      writePaths.addChild(n);
    }
  }

  readPathField.setObject(readPaths);
  writePathField.setObject(writePaths);
  
  DataModel dm = viewContext.getDesignManager().getNocDataModel();
  // set the proper state on the lock checkbox
  if(AppEnvironment.isLockNocConnections() && (lockedCheckBox!=null)){
	  lockedCheckBox.setSelected(dm.isLocked(pathModel));
  }

 }

 @Override
 public int getTabCount() {
  // Only the General tab exists; other indexes are passed to the base class by the getters below.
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
   resource = PAResourceItoN.NocTrafficPathPropPanels_GENERAL;
   break;
  }

  default: // fall through
   resource = super.getTabResource(index);
  }
  return resource;
 }

 @Override
 public void beforeTabShow(int tabIndex) {
  // onTabHide is empty, so nothing is saved before the base class handles the tab switch.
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
   // Refreshing on show re-reads the nets and the lock state, which the check box or other views
   // may have changed.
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
