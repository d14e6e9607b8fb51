/*
 * Property dialog for one dataflow path. It builds a form of three text fields for the name,
 * source cell and destination cell, and fills them from the path passed to setObject. It supplies
 * its own panel, title and help resource only for TAB_GENERAL and passes every other tab index to
 * the base dialog. initialize must run before setObject, because populateFields writes into the
 * fields that initFields creates.
 */
package ui.views.dataflow.paths;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.SelectableObject;
import ui.data.dataflow.DataflowPath;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.dlg.nettable.InstanceTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.TextField;
import ui.views.DesignView;

public class DataflowPathPropsView extends PropDialogBase {

  public static final int TAB_GENERAL = 0;
  public static final int TAB_SECONDARY = 1;
  /**
   * The field is static and not final, so every instance reports the same count and a change made
   * through one instance affects all of them.
   */
  public static int tabCount = 2;
  private InstanceTablePanel panelHost;

  private TextField nameField;
  private TextField sourceCellField;
  private TextField destinationCellField;

  private DataflowPath selectedPath;

  private FormPanel2 generalPanel;
  private DesignView hostView;

  public DataflowPathPropsView(DesignView designView, Component component) {
    super(designView, component);
    this.hostView = designView;

  }

  @Override
  public void initialize() {
    initFields();
    // The dialog opens on index 1, and its panel and title come from the base class because this
    // class handles only index 0.
    setCurrentTab(TAB_SECONDARY);
  }

  @Override
  public void setObject(SelectableObject selectableObject) {
    // Any object that is not a DataflowPath throws ClassCastException here. A null object passes
    // the cast and then fails in populateFields.
    selectedPath = (DataflowPath)selectableObject;
    layoutPanels();
    populateFields();
    // update runs on a later event-dispatch cycle, so layoutPanels and populateFields have already
    // finished when it sees the path.
    SwingUtilities.invokeLater(() -> {
      update(selectedPath);
    });
  }


  private void initFields() {
    generalPanel = new FormPanel2();
    FormPanel form = generalPanel.getForm();

    int row = 0;
    // Each row++ moves the next field down one row in column 0, giving rows 0, 1 and 2.
    nameField = form.addBorderedTextField(0, row++, "Name: ", "", false);
    sourceCellField = form.addBorderedTextField(0, row++, "Source Cell Name: ", "", false);
    destinationCellField = form.addBorderedTextField(0, row++,"Destination Cell Name: ", "", false);
  }

  private void populateFields() {
    nameField.setText(selectedPath.getSelectableName(null));
    sourceCellField.setText(selectedPath.getSourceCellName());
    destinationCellField.setText(selectedPath.getDestinationCellName());
  }

  @Override
  public int getTabCount() {
    return tabCount;
  }

  @Override
  public JPanel getPanel(int index) {
    switch(index) {
      case TAB_GENERAL:
        return generalPanel;
      default:
        return super.getPanel(index);
    }
  }

  @Override
  public String getTitle(int index) {
    switch(index) {
      case TAB_GENERAL:
        return "General";
      default:
        return super.getTitle(index);
    }
  }

  @Override
  public HResource getResource(int index) {
    PAResourceAtoD resource = null;
    String title="";
    switch(index) {
      case TAB_GENERAL:
        title ="General";
        resource = PAResourceAtoD.DataflowPathPropPanels_GENERAL;
        break;
      default:
    }
    // A null resource means the index was not TAB_GENERAL, so the base class decides the resource
    // for it.
    return resource == null ? super.getResource(index) : resource;
  }

  @Override
  protected boolean hasTabLabels() {
    return true;
  }

  @Override
  public void cleanup() {
    super.cleanup();
  }

}
