/*
 * Collects the settings for new design cells, checks them and then creates the cells in a blocking
 * task. The dialog widgets live in fields so that buildPanel, the listeners and onOk can share
 * them. buildPanel lays out the form and sets a device or site as the placement target from the
 * current selection. That target also limits the cell types offered and fills the read-only
 * location. Document, list and checkbox listeners call updateOkEnabled so the confirm button
 * tracks the inputs. onOk checks names, hierarchy, duplicates and any LUT equation, then hands the
 * cell creation to a BackgroundTask run through a TaskDialog.
 */
package ui.dlg.punchnet;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.bdcmd.CellGenerator;
import ui.data.Design;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNode2;
import ui.data.ahier.HierarchyScope;
import ui.data.device.bel.Device;
import ui.data.device.site.Site;
import ui.data.place.PlaceApi;
import ui.dialog.BaseDialog;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.dlg.equation.EquationDialog;
import ui.frmwork.BackgroundTask;
import ui.resource.PAResourceAtoD;
import ui.utils.StringUtils3;
import ui.utils.gui.message.MessageUtil;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.list.CellTypeListBox;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.TextButton;
import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.hierarchy.HierarchyChooser;
import ui.views.device.view.DeviceView;
import ui.views.panes.load.DelayLoadChecker;

/**
 * Modal form for creating one cell, or a numbered array of cells, under a chosen hierarchy
 * instance, as a plain typed cell or as a hierarchical cell with a reference name.
 */
public class CreateCellDialog extends BaseDialog {
   private DesignView view;

   private HierarchyChooser hierarchySelector;
   private TextField cellNameField;
   private ResourceCheckBox arrayCheckBox;
   private JLabel fromLabel;
   private NumberSpinner fromSpinner;
   private JLabel toLabel;
   private NumberSpinner toSpinner;
   private ResourceCheckBox hierarchicalCheckBox;
   private TextField cellReferenceField;
   private CellTypeListBox cellTypeList;
   private TextField locationField;
   private TextField lutEquationField;
   private TextButton moreButton;

   /**
    * Placement target taken from the selection in buildPanel. At most one of device and site is
    * set, because the site search runs only when no device was found.
    */
   private Device device;
   private Site site;
   private ResourceCheckBox fixedCheckBox;
   private static final String CREATE_CELL_TITLE = "Create Cell";

   /**
    * The view supplies the design, the selection and the frame; it must be set before init()
    * builds the panel, which reads it.
    */
   public CreateCellDialog(Component parent, DesignView view) {
      super(parent, CREATE_CELL_TITLE);
      this.view = view;
      init();
   }

   @Override
   public void onOk() {
      Design design = view.getDesignModel();

      boolean arrayNaming = arrayCheckBox.isSelected();
      // -1 marks "no range" for a single name; with array naming on, the spinner values (0 and 31
      // by default) bound the numbered names.
      int startNumber = arrayNaming ? fromSpinner.getIntValue() : -1;
      int endNumber = arrayNaming ? toSpinner.getIntValue() : -1;
      final List<String> cellNames = CellGenerator.createNames(cellNameField.getText(),
                                                              arrayNaming,
                                                              startNumber,
                                                              endNumber);

      // Names are checked before any hierarchy prefix is added, so the separator test in
      // validateNames sees only what the user typed.
      if(!validateNames(cellNames)) {
         return;
      }

      HierInstance tempHierInstance = hierarchySelector.getSelectedInstance();

      // The selection is read before the validity check, but it is only used after the check has
      // passed.
      if(!hierarchySelector.isSelectionValid()) {
         MessageUtil.showError(hierarchySelector, "Hierarchy instance was not found.");
         return;
      }

      // A null scope stands for no selected instance, and findCell gets that null as its scope.
      final HierarchyScope hierScope = tempHierInstance != null ? tempHierInstance.getScope() : null;

      // Every generated name is checked, so one clash in an array stops the whole creation before
      // anything is made.
      for(String cellName : cellNames) {
         Object existingCell = design.findCell(cellName, hierScope);

         if(existingCell != null) {
            String errorMessage = "'" +
                                  cellName +
                                  "' already exists. Please enter another cell name.";
            MessageUtil.showError(cellNameField, errorMessage);
            return;
         }
      }

      Object typeObject = cellTypeList.getSelectedValue();
      final String cellType = typeObject != null ? typeObject.toString() : null;
      final String tempLUTEquation = lutEquationField.getText();

      // The equation is checked only for a plain cell that has both a type and equation text;
      // otherwise lutName stays null and no equation goes to createCells.
      final String lutName = !hierarchicalCheckBox.isSelected() &&
                             StringUtils3.hasText(cellType) &&
                             StringUtils3.hasText(tempLUTEquation) ?
            PlaceApi.checkLutEquation(tempLUTEquation, cellType) :
            null;

      // checkLutEquation gives its error text in the same string as a valid result; any result
      // starting with "error", in any case, is shown to the user instead of being used.
      if(lutName != null && lutName.toLowerCase().startsWith("error")) {
         MessageUtil.showError(lutEquationField, lutName);
         return;
      }

      if(tempHierInstance != null) {
         // The cast lets the instance be passed to getHierName, which takes a HierNode2.
         String hierPrefix = design.getHierName((HierNode2) tempHierInstance);

         // Qualify the new names with the path of the chosen hierarchy instance
         if(StringUtils3.hasText(hierPrefix)) {
            // For example, prefix "top/u1", separator "/" and name "c0" give "top/u1/c0"; the list
            // is changed in place, so the task below receives the full names.
            cellNames.replaceAll(cellName -> hierPrefix + design.getHierarchySeparator() + cellName);
         }
      }

      final String cellReferenceName = hierarchicalCheckBox.isSelected() ? cellReferenceField.getText() : null;
      // A selected device takes priority; a site is resolved to its device through the name of the
      // design's part, and with neither the cells get a null device.
      final Device finalDevice = device != null ?
            device :
            site != null ?
                  site.getDevice(design.getPart().getName()) :
                  null;

      // Fixed counts only while the box is also enabled, which buildPanel allows only when a
      // location was found.
      final boolean fixed = fixedCheckBox.isSelectedAndEnabled();
      super.onOk();

      BackgroundTask task = new BackgroundTask() {
         // Written by execute and read by onFinished; it stays null if execute did not assign it.
         private List<HierInstance> createdInstances;

         @Override
         public String getTitle() {
            return CREATE_CELL_TITLE;
         }

         @Override
         public String getMessage() {
            return "Creating cells...";
         }

         @Override
         public boolean isCancellable() {
            return false;
         }

         @Override
         public void execute() {
            // All values passed here are final locals captured before super.onOk(), so later
            // changes to the widgets do not affect the task.
            createdInstances =
                  CellGenerator.createCells(design, cellNames, cellType, cellReferenceName, lutName, finalDevice, fixed);
         }

         @Override
         public void onFinished(int exitCode) {
            // Only a non-empty result is selected in the view; the view check below runs in every
            // case.
            if(createdInstances != null && !createdInstances.isEmpty()) {
               view.getDesignModel().getSelectionManager().select(createdInstances, view);
            }

            // Deferred to a later event on the Swing thread, so the check runs after the current
            // event has finished.
            SwingUtilities.invokeLater(() -> DelayLoadChecker.checkView(view));
         }

         @Override
         public boolean isBlocking() {
            return true;
         }

         @Override
         public boolean runsInBackground() {
            return false;
         }
      };

      new TaskDialog(view.getFrame(), task).start();

      // The chosen hierarchy is committed only after the task has been started.
      hierarchySelector.commitSelection();
   }

   @Override
   protected String getDescription() {
      return "Create a cell or an array of cells at a specified level of hierarchy.";
   }

   @Override
   protected Component buildPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

      FormPanel topPanel = new FormPanel();
      // Row counter for topPanel; each add that ends a row increments it, so the array row below
      // lands on row 2.
      int nextRow = 0;
      topPanel.addLabel(0, nextRow, "Hierarchy:");
      topPanel.addComponent(1,
                            nextRow++,
                            hierarchySelector = HierarchyChooser.create(view),
                            true);
      cellNameField = topPanel.addTextField(0,
                                            nextRow++,
                                            "Cell name:",
                                            "",
                                            PAResourceAtoD.CreateCellsDialog_CHOOSE_HIERARCHY_ABOVE_HIERARCHICAL,
                                            true,
                                            true);
      ((JLabel) cellNameField.getLabel()).setDisplayedMnemonic('n');

      // The cell name label's width becomes the shared label width; the LUT and location labels
      // below widen it if they need more and then all use it, so the rows line up.
      Dimension maxDimension = cellNameField.getLabel().getPreferredSize();
      Insets pi = topPanel.getInsets();
      // Keeps the panel's own insets but pulls the left edge in by 3 scaled pixels.
      topPanel.setBorder(BorderFactory.createEmptyBorder(pi.top, pi.left - SwingUtils.scale(3.0F), pi.bottom, pi.right));
      setInitialFocus(cellNameField);
      Design design = view.getDesignModel();
      List<HierInstance> boxes = Design.filterByType(design, view.getSelection().getHierarchyObjects(), HierInstance.class);
      // Takes the first selected hierarchy instance that is not a leaf, as a leaf cannot hold new
      // cells; with none, find returns the null default and the chooser keeps its own selection.
      HierInstance firstNonLeaf = Iterables.find(boxes, new Predicate<HierInstance>() {
         public boolean isEligible(HierInstance input) {
            return !input.isLeaf();
         }

         @Override
         public boolean apply(HierInstance input) {
            return isEligible(input);
         }
      }, null);

      if(firstNonLeaf != null) {
         hierarchySelector.setSelectedInstance(firstNonLeaf);
      }

      if(hierarchySelector.getSelectedInstance() != null) {
         setInitialFocus(cellNameField);
      }

      // One listener shared by the hierarchy chooser, the name field and the reference field, so
      // any text edit re-evaluates the confirm button.
      DocumentListener documentListener = new DocumentListener() {
         @Override
         public void insertUpdate(DocumentEvent e) {
            updateOkEnabled();
         }

         @Override
         public void removeUpdate(DocumentEvent e) {
            updateOkEnabled();
         }

         @Override
         public void changedUpdate(DocumentEvent e) {
            updateOkEnabled();
         }
      };

      hierarchySelector.addDocumentListener(documentListener);
      cellNameField.getDocument().addDocumentListener(documentListener);
      panel.add(topPanel);

      // The array row is added to topPanel after topPanel has already been placed in the outer
      // panel; the spinners range from -9999 to 9999 and start at 0 and 31.
      arrayCheckBox = topPanel.addCheckBox(0,
                                           nextRow,
                                           "Create array: ",
                                           false,
                                           PAResourceAtoD.CreateCellsDialog_CREATE_ARRAY,
                                           true,
                                           false);
      fromLabel = topPanel.addLabel(1, nextRow, "From ");
      fromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      fromSpinner = topPanel.addSpinner(2,
                                        nextRow,
                                        null,
                                        null,
                                        PAResourceAtoD.CreateCellsDialog_FROM,
                                        -9999,
                                        9999,
                                        0,
                                        false,
                                        false);
      fromLabel.setLabelFor(fromSpinner);
      // The range widgets start disabled to match the unchecked array box, and its action listener
      // toggles them together.
      fromSpinner.setEnabled(false);
      fromLabel.setEnabled(false);
      toLabel = topPanel.addLabel(3, nextRow, "To ");
      toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      toSpinner = topPanel.addSpinner(4,
                                      nextRow,
                                      null,
                                      null,
                                      PAResourceAtoD.CreateCellsDialog_TO,
                                      -9999,
                                      9999,
                                      31,
                                      false,
                                      false);
      toLabel.setLabelFor(toSpinner);
      toSpinner.setEnabled(false);
      toLabel.setEnabled(false);
      topPanel.addFiller(5, nextRow);
      nextRow++;
      arrayCheckBox.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            boolean selected = arrayCheckBox.isSelected();
            fromLabel.setEnabled(selected);
            fromSpinner.setEnabled(selected);
            toLabel.setEnabled(selected);
            toSpinner.setEnabled(selected);
         }
      });

      moreButton = new TextButton(PAResourceAtoD.CreateCellsDialog_MORE) {
         @Override
         public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            // Only the width is fixed at 20, so the button stays narrow next to the equation field
            // and keeps its natural height.
            size.width = 20;
            return size;
         }
      };

      moreButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Opens the equation editor on the current text; the field is overwritten only when
            // the editor is not cancelled.
            EquationDialog equationDialog = new EquationDialog(view, null, lutEquationField.getText());
            equationDialog.showDialog();

            if(!equationDialog.isCancelled()) {
               lutEquationField.setText(equationDialog.getEquation());
            }
         }
      });

      List allObjects = view.getSelection().getObjects();
      List<Device> allDevices = Design.filterByType(design, allObjects, Device.class);

      // Use the selected device, or else the selected site, as the placement target
      for(Device device : allDevices) {
         if(view.getSelectionState().isDeviceSelected(device)) {
            assert this.device == null;

            this.device = device;
         }
      }

      if(device == null) {
         DeviceView deviceViewer =
               (DeviceView) view.getViewManager().getView(ViewType2.DEVICE);

         // Sites are searched only when no device was found and the device view is missing or
         // inactive.
         if(deviceViewer == null || !deviceViewer.isActive()) {
            List<Site> allSites = Design.filterByType(design, allObjects, Site.class);

            for(Site allSite : allSites) {
               if(view.getSelectionState().isSiteSelected(allSite)) {
                  assert this.site == null;

                  this.site = allSite;
               }
            }
         }
      }

      // The types offered come from the target device, then the target site, and otherwise from
      // every name in the design's cell library.
      List stdCells;

      if(device != null) {
         stdCells = device.getCellTypes(view.getPart());
      } else if(site != null) {
         stdCells = site.getCellTypes(view.getPart());
      } else {
         stdCells = Lists.newArrayList(design.getCellLibrary().getCellTypeNames());
      }

      JPanel cellTypePanel = new JPanel(new BorderLayout());
      cellTypeList = new CellTypeListBox(stdCells.toArray(),
                                         PAResourceAtoD.CreateCellsDialog_CELL_TYPE_LIST);
      cellTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // The initializer puts the list back on its source model, wraps it in a margin and
      // preselects the first type. That selection makes isLutSelected meaningful when the LUT row
      // is built below.
      SearchablePanel sp = new SearchablePanel(cellTypeList.getResource()) {
         {
            javax.swing.ListModel originalModel = cellTypeList.getSourceModel();
            cellTypeList.setModel(originalModel);
            add(new MarginPanel(cellTypeList));

            if(!cellTypeList.getItems().isEmpty()) {
               cellTypeList.setSelectedIndex(0);
            }
         }

         @Override
         public CellTypeSource getSearchTarget() {
            return cellTypeList;
         }
      };
      // The search box is shown, and 200 by 150 sets the starting size of the type list area.
      sp.setSearchVisible(true);
      sp.setPreferredSize(new Dimension(200, 150));
      cellTypePanel.add(sp);
      cellTypePanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.emptyBorder(3, 1, 3, 0),
                                                                   SwingUtils.titledBorder("Cell type")));
      panel.add(cellTypePanel);

      final JLabel lutLabel = new RecordableLabel("LUT Equation:", null, SwingConstants.LEADING);
      JPanel eqLabelPane = new JPanel(new BorderLayout());
      lutEquationField = new TextField(PAResourceAtoD.CreateCellsDialog_LUT_EQUATION);
      eqLabelPane.add(lutEquationField, BorderLayout.CENTER);
      eqLabelPane.add(moreButton, BorderLayout.EAST);
      final JPanel lutRowPanel = new JPanel();
      lutRowPanel.setBorder(SwingUtils.emptyBorder(3, 3, 3, 3));
      lutRowPanel.setLayout(new BoxLayout(lutRowPanel, BoxLayout.X_AXIS));
      lutRowPanel.add(lutLabel);
      lutRowPanel.add(eqLabelPane);
      // The equation field and its button start enabled only when the preselected type name
      // contains "LUT".
      lutEquationField.setEnabled(isLutSelected());
      moreButton.setEnabled(isLutSelected());
      // Label width plus 3 pixels of padding; for example, a 70-pixel name label and an 85-pixel
      // LUT label give a shared width of 88.
      int rightParentLabel = lutLabel.getPreferredSize().width + 3;

      if(rightParentLabel > maxDimension.width) {
         maxDimension.setSize(rightParentLabel, maxDimension.height);
      }

      lutLabel.setMinimumSize(maxDimension);
      lutLabel.setPreferredSize(maxDimension);
      lutLabel.setMaximumSize(maxDimension);
      // Caps the row's height at its preferred height so the vertical BoxLayout cannot stretch it;
      // the width stays free.
      lutRowPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, lutRowPanel.getPreferredSize().height));
      lutRowPanel.setBorder(SwingUtils.emptyBorder(3, 3, 3, 3));
      panel.add(lutRowPanel);
      JLabel locationLabel = new RecordableLabel("Location:", null, SwingConstants.LEADING);
      locationField = new TextField(6, PAResourceAtoD.CreateCellsDialog_LOCATION);
      locationField.setEditable(false);

      // Location text comes from the site's name under the view's site naming, or
      // "container/device" for a device. With no target it stays empty, which also keeps Fixed
      // disabled.
      if(site != null) {
         locationField.setText(site.getLocationName(view.getSiteNaming()));
      } else if(device != null) {
         locationField.setText(device.getContainer().getName() +
                               "/" +
                               device.getName());
      }

      JPanel locationPanel = new JPanel(new BorderLayout());
      locationPanel.add(locationField, BorderLayout.CENTER);
      fixedCheckBox = new ResourceCheckBox("Fixed",
                                           true,
                                           PAResourceAtoD.CreateCellsDialog_FIXED);
      fixedCheckBox.setEnabled(StringUtils3.hasText(locationField.getText()));
      locationPanel.add(fixedCheckBox, BorderLayout.EAST);
      // The location box is at least 175 pixels wide, or the text width plus 60 for the checkbox;
      // a 150-pixel location gives 210.
      int locationPanelPreferredWidth = 175;

      if(StringUtils3.hasText(locationField.getText())) {
         int locationWidth = SwingUtilities.computeStringWidth(locationField.getFontMetrics(locationField.getFont()),
                                                               locationField.getText());
         locationPanelPreferredWidth =
               Math.max(locationPanelPreferredWidth, locationWidth + 60);
      }

      // The location label can widen the shared width again; the LUT label has already taken the
      // earlier value, so the two may end up different widths.
      rightParentLabel = locationLabel.getPreferredSize().width + 3;

      if(rightParentLabel > maxDimension.width) {
         maxDimension.setSize(rightParentLabel, maxDimension.height);
      }

      locationLabel.setMinimumSize(maxDimension);
      locationLabel.setPreferredSize(maxDimension);
      locationLabel.setMaximumSize(maxDimension);
      locationPanel.setPreferredSize(new Dimension(locationPanelPreferredWidth,
                                                   locationPanel.getPreferredSize().height));
      locationPanel.setMaximumSize(new Dimension(Short.MAX_VALUE,
                                                 locationPanel.getPreferredSize().height));
      JPanel locationRowPanel = new JPanel();
      locationRowPanel.setLayout(new BoxLayout(locationRowPanel, BoxLayout.X_AXIS));
      locationRowPanel.add(locationLabel);
      locationRowPanel.add(locationPanel);
      locationRowPanel.setBorder(SwingUtils.emptyBorder(3, 3, 3, 3));
      panel.add(locationRowPanel);
      // A new type choice re-enables the LUT field only for a LUT type on a plain cell, then
      // recomputes the confirm button.
      cellTypeList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
         public void valueChanged(ListSelectionEvent e) {
            getOkButton().setEnabled(!cellNameField.getText().isEmpty() &&
                                     cellTypeList.getSelectedIndex() >= 0);
            lutEquationField.setEnabled(!hierarchicalCheckBox.isSelected() &&
                                              isLutSelected());
            moreButton.setEnabled(!hierarchicalCheckBox.isSelected() && isLutSelected());
            updateOkEnabled();
         }
      });
      FormPanel hierPanel = new FormPanel();
      hierPanel.setBorder(SwingUtils.emptyBorder(0, -2, 0, 0));
      // The box is created checked and then unchecked at the end of buildPanel. That switch fires
      // the item listener and sets up every widget that depends on it.
      final boolean DEFAULT_HIERARCHICAL_CELL = false;
      hierarchicalCheckBox = hierPanel.addCheckBox(0,
                                                   0,
                                                   "Create hierarchical cell",
                                                   !DEFAULT_HIERARCHICAL_CELL,
                                                   PAResourceAtoD.CreateCellsDialog_CREATE_HIERARCHICAL_CELL,
                                                   true,
                                                   true);
      cellReferenceField = hierPanel.addTextField(0,
                                                  1,
                                                  "Cell reference name:",
                                                  null,
                                                  PAResourceAtoD.CreateCellsDialog_CELL_REFERENCE_NAME,
                                                  true,
                                                  true);
      cellReferenceField.getDocument().addDocumentListener(documentListener);
      panel.add(hierPanel);
      // Hierarchical mode turns on the reference name and turns off the type list, LUT and
      // location rows; plain mode does the reverse.
      hierarchicalCheckBox.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e) {
            boolean selected = hierarchicalCheckBox.isSelected();
            cellReferenceField.setEnabled(selected);
            cellTypePanel.setEnabled(!selected);
            cellTypeList.setEnabled(!selected);
            lutRowPanel.setEnabled(!selected);
            lutEquationField.setEnabled(!selected && isLutSelected());
            moreButton.setEnabled(!selected && isLutSelected());
            locationRowPanel.setEnabled(!selected);
            updateOkEnabled();
         }
      });
      // Must come after the listener is added, or the first state change would not reach it.
      hierarchicalCheckBox.setSelected(DEFAULT_HIERARCHICAL_CELL);
      return panel;
   }

   @Override
   protected void refreshState(JPanel panel) {
      super.refreshState(panel);
      getOkButton().setEnabled(!cellNameField.getText().isEmpty() &&
                               cellTypeList.getSelectedIndex() >= 0);
   }

   /**
    * Checks each name in order: text present, ASCII only, no Tcl special characters, and no
    * hierarchy separator. It shows the first failure against the name field and returns false, and
    * returns true for an empty list.
    */
   private boolean validateNames(List<String> cellNames) {
      for(String cellName : cellNames) {
         if(!StringUtils3.hasText(cellName)) {
            String errorMessage = "Please enter a valid name for the new cell '" + cellName + "'";
            MessageUtil.showError(cellNameField, errorMessage);

            return false;
         }

         if(!StringUtils3.isAscii(cellName)) {
            String errorMessage = "Non-ASCII characters found: " + cellName;
            MessageUtil.showError(cellNameField, errorMessage);

            return false;
         }

         if(!StringUtils3.isTclSafe(cellName)) {
            MessageUtil.showError(cellNameField,
                                  "New object names may not contain tcl special characters '" + "\"\\{};$#?*");

            return false;
         }

         String separator = view.getDesignModel().getHierarchySeparator();

         if(cellName.contains(separator)) {
            String errorMessage = "New object names may not contain tcl hierarchy separator \"" + separator + "\"";
            MessageUtil.showError(cellNameField, errorMessage);

            return false;
         }
      }

      return true;
   }

   private boolean isLutSelected() {
      // Treats the selected value as a String. The check is a case-sensitive substring test, so
      // only names containing "LUT" count, and no selection counts as false.
      String selectedType = (String) cellTypeList.getSelectedValue();

      return selectedType != null && selectedType.contains("LUT");
   }

   private void updateOkEnabled() {
      // No update is made while the dialog has no OK button.
      if(getOkButton() == null) {
         return;
      }

      Design design = view.getDesignModel();
      String cellName = cellNameField.getText();
      boolean nameEntered = StringUtils3.hasText(cellName);
      HierInstance hierarchyInstance = hierarchySelector.getSelectedInstance();
      // No instance means the top level, which is allowed; a leaf instance is rejected because it
      // cannot contain cells.
      boolean hierarchyValid = hierarchyInstance == null || !hierarchyInstance.isLeaf();
      boolean typeSelected = !hierarchicalCheckBox.isSelected() &&
                             cellTypeList.getSelectedIndex() >= 0;
      // A hierarchical cell also needs a name without the separator or "/". For example, name
      // "a/b" with reference "ref" leaves the button disabled.
      boolean referenceEntered = StringUtils3.hasText(cellReferenceField.getText()) &&
                                 !cellName.contains(design.getHierarchySeparator()) &&
                                 !cellName.contains("/");
      boolean okEnabled = hierarchicalCheckBox.isSelected() && referenceEntered;
      // Apply needs a name, a usable level, and either a type for a plain cell or a reference for
      // a hierarchical one.
      // An OK/Cancel dialog has no Apply button; OK takes its part.
      (getApplyButton() != null ? getApplyButton() : getOkButton()).setEnabled(nameEntered && hierarchyValid &&
                                  (typeSelected || okEnabled));
   }
}
