/*
 * Shows and edits one address segment in a property dialog with a single General page. showObject
 * stores the selected segment and refreshes the fields. refreshFields resolves the node bound to
 * the segment's interface reference and shows it, and enables the Usage combo only for an external
 * interface with a non-empty USAGE property. A combo change sends a usage command at once, while a
 * name change waits for applyPage, which validates it before sending a rename command. The segment
 * field must be set by showObject before any refresh, apply or modified check runs.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import ui.bdcmd.BdTclCommands;
import ui.data.SelectableObject;
import ui.data.model.AddressNameRegistry;
import ui.data.model.AddressSegment;
import ui.data.model.ExternalInterface;
import ui.data.model.NodeCollector;
import ui.data.model.SystemModel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

/**
 * Address segment property panel
 */
public class AddressSegmentPropPanel extends PropDialogBase {
   // constants defining pages
   public static final int GENERAL_PAGE = 0;
   public static final int OTHER_PAGE = 1;

   /**
    * DEFAULT_PAGE equals OTHER_PAGE, which is 1, and getPageCount returns it, so the dialog
    * reports one page: General, at index 0.
    */
   public static final int DEFAULT_PAGE = OTHER_PAGE;

   private FormPanel2 generalPanel;
   private TextField nameField;
   private TextField fullNameField;
   private BlockPanel blockPanel;
   private ComboBox usageCombo;

   private AddressSegment segment;

   public AddressSegmentPropPanel(ViewContext context, Component ownerComp) {
      super(context, ownerComp);
   }

   @Override
   protected boolean hasApplyButton() {
      return true;
   }

   @Override
   protected void createPages() {
      buildGeneralPanel();
   }

   private void buildGeneralPanel() {
      generalPanel = new FormPanel2();
      FormPanel form = generalPanel.getForm();
      int x = 0;
      int y = 0;

      // y is passed twice and then incremented, so both row arguments are 0; the full name, slave
      // interface and usage rows then follow at 1, 2 and 3.
      nameField = addTextField(form, x, y, y++, "Name: ", "", (String) null, PAResourceQtoS.RSBAddrSegmentPropPanels_NAME, true, false);

      fullNameField = form.addBorderedTextField(x, y++, "Full name: ", "", false);

      form.addLabel(x, y, "Slave Interface: ", (Component) null, (Character) null);
      blockPanel = new BlockPanel(view, viewContext);
      form.addComponent(1, y++, blockPanel, false);

      // Item order matters: refreshFields maps the stored value "memory" to index 0 and any other
      // value to index 1, and onUsageChanged lowercases the selected text, so "Register" is sent
      // as "register".
      List<String> usageList = new ArrayList<>();
      usageList.add("Memory");
      usageList.add("Register");
      usageCombo = form.addLabeledComboBox(x, y++, "Usage:", PAResourceQtoS.RSBAddrSegmentPropPanels_USAGE, usageList.iterator(), false, true);
      // The listener runs on each combo action, so a usage change reaches the design immediately
      // instead of waiting for Apply.
      usageCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            onUsageChanged();
         }
      });
   }

   /**
    * Refreshes the dialog for the new selection
    *
    * @param sc Selectable object
    */
   @Override
   protected void showObject(SelectableObject sc) {
      // The cast expects an AddressSegment; any other selection type throws ClassCastException.
      segment = (AddressSegment) sc;
      resetPages();
      refreshFields();
   }

   private void refreshFields() {
      boolean readOnly = view.isReadOnly();

      nameField.setText(segment.getName());
      nameField.setEditable(!readOnly);
      fullNameField.setText(SystemModel.getFullName(segment));

      // Only the first node collected for the interface reference is used; when none is found, the
      // block panel and the combo keep their previous state.
      NodeCollector collector = new NodeCollector();
      view.getBlockDesign().getNetlist().collectNodes(segment.getInterfaceRef(), collector);
      if (collector.size() > 0) {
         blockPanel.setObject((SelectableObject) collector.getFirst().getNode());
         String usage = segment.getInterfaceRef().getProperty("USAGE", view.getDesignView().getBlockDesign().getPropertyContext());
         // Usage is editable only when the property has text and the node is an ExternalInterface,
         // the type onUsageChanged casts to.
         if (usage != null && usage.length() > 0 && collector.getFirst().getNode() instanceof ExternalInterface) {
            usageCombo.setEnabled(true);
            usageCombo.setSelectedIndex(usage.equals("memory") ? 0 : 1);
         } else {
            usageCombo.setEnabled(false);
         }
      }
   }

   private void onUsageChanged() {
      // A null stored USAGE sends nothing, and a selection equal to the stored value also sends
      // nothing.
      String oldUsage = segment.getInterfaceRef().getProperty("USAGE", view.getDesignView().getBlockDesign().getPropertyContext());
      String usage = usageCombo.getSelectedText();
      usage = usage.toLowerCase();
      if (oldUsage != null && !oldUsage.equals(usage)) {
         NodeCollector collector = new NodeCollector();
         view.getBlockDesign().getNetlist().collectNodes(segment.getInterfaceRef(), collector);
         if (collector.size() > 0) {
            BdTclCommands.setUsage(project, view.getDesignView().getBlockDesign(), (ExternalInterface) collector.getFirst().getNode(), usage);
         }
      }
   }

   @Override
   public int getPageCount() {
      return DEFAULT_PAGE;
   }

   @Override
   public JPanel getPagePanel(int index) {
      switch (index) {
         case GENERAL_PAGE:
            return generalPanel;
         default:
            return super.getPagePanel(index);
      }
   }

   @Override
   public String getPageTitle(int index) {
      String label;
      switch (index) {
         case GENERAL_PAGE:
            label = "General";
            break;
         default:
            label = super.getPageTitle(index);
            if (label == null) {
               label = "Unknown";
            }
      }
      return label;
   }

   @Override
   public HResource getPageResource(int index) {
      String label = null;
      HResource hResource;
      switch (index) {
         case GENERAL_PAGE:
            label = "General";
            hResource = PAResourceQtoS.RSBAddrSegmentPropPanels_GENERAL;
            break;
         default:
            hResource = super.getPageResource(index);
            // When the base class has no resource for the index, the unknown-page resource is
            // returned instead of null.
            if (hResource == null) {
               label = "Unknown";
               hResource = PAResourceQtoS.RSBAddrSegmentPropPanels_UNKNOWN;
            }
      }
      return hResource;
   }

   @Override
   public void applyPage(int index) {
      switch (index) {
         case GENERAL_PAGE:
            applyName();
            break;
      }
      // The base class applies its own state after the name, for every index.
      super.applyPage(index);
   }

   @Override
   public void refreshPage(int index) {
      switch (index) {
         case GENERAL_PAGE:
            refreshFields();
            break;
      }
   }

   @Override
   public boolean isPageModified(int index) {
      boolean changed;
      switch (index) {
         case GENERAL_PAGE:
            // Only the name counts as a change; usage is written at once, so it never leaves the
            // page modified.
            changed = isNameChanged();
            break;
         default:
            changed = super.isPageModified(index);
      }
      return changed;
   }

   private boolean isNameChanged() {
      // Compares against the trimmed text, so added surrounding spaces alone do not mark the page
      // modified.
      return !segment.getName().equals(nameField.getText().trim());
   }

   /**
    * Checks run in order and stop at the first failure, each with its own message: empty text,
    * invalid characters, invalid name form, then an existing segment of that name in the owning
    * registry. Returns true only when all pass.
    */
   private boolean validateName() {
      String title = AppEnvironment.getProductDisplayName();

      String name = nameField.getText().trim();
      if (!StringUtils3.hasText(name)) {
         Dialogs.showMessage(view.getFrame(), "Please enter a valid master segment name", title, 0);
         return false;
      } else if (!StringUtils3.hasValidCharacters(name)) {
         SwingUtils.showInvalidNameError(view.getFrame(), title, "for the address segment");
         return false;
      } else if (!StringUtils3.isValidName(name, true)) {
         Dialogs.showMessage(view.getFrame(), "Invalid name for address segment", title, 0);
         return false;
      } else {
         AddressNameRegistry nameRegistry = segment.getOwner();
         AddressSegment addrSeg = nameRegistry.findByName(name);
         if (addrSeg != null) {
            String msg = "An address named '" + name + "' already exists. Please enter another name.";
            Dialogs.showMessage(view.getFrame(), msg, title, 0);
            return false;
         } else {
            return true;
         }
      }
   }

   private void applyName() {
      String name = nameField.getText().trim();
      // Returning early on an unchanged name also keeps validateName from finding this segment in
      // the registry and reporting it as a duplicate.
      if (segment.getName().equals(name)) {
         return;
      }

      if (validateName()) {
         // An invalid name is only reported; the field keeps the typed text and the segment keeps
         // its old name.
         BdTclCommands.setSegmentName(project, view.getDesignView().getBlockDesign(), segment, name);
      }
   }
}
