/*
 * Builds the presets page of a customizer dialog: a design-flow combo, a board-preset combo and
 * seven sub-preset selectors, each bound to a user parameter of the shared model, plus a summary
 * strip at the bottom. User choices go back to the model through setParamValue, and the
 * board-preset choice can pass through a confirmation dialog and a blocking background task first.
 * The panel registers itself as a model listener, and update re-syncs the combos from the model,
 * refreshes the selectors, recomputes which rows are enabled and rebuilds the summary. buildLayout
 * has to create both combos and all selectors before updateEnabledStates and refreshSummary run,
 * because both of those dereference them.
 */
package ui.dlg.presets;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.model.ComboItem;
import ui.data.coregen.model.customizer.presets.PresetSelector;
import ui.dialog.DialogButtons.DialogOption;
import ui.dialog.DontShowThisDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.lnf.LnfMetrics;
import ui.frmwork.BackgroundTask;

/**
 * Holds the widgets for each preset row and keeps them in step with the model, which owns the
 * parameter values.
 */
public class PresetsPanel extends BorderPanel implements HACGCJModel.HACGCJCustomizerListener {
   HACGCJModel model;
   /**
    * Bottom area that refreshSummary empties and refills on each call.
    */
   BorderPanel summaryPanel;
   private final Project project;
   private ComboBox plSubsystemCombo;
   ComboBox boardPresetCombo;
   private RecordableLabel boardPresetLabel;
   private PresetSelector bootModeField;
   private PresetSelector clockModeField;
   private PresetSelector ddrModeField;
   private PresetSelector ioConfigField;
   private PresetSelector debugModeField;
   private PresetSelector deviceIntegrityField;
   private PresetSelector psPlConnField;
   /**
    * DESIGN_MODE value last read by syncPlSubsystemSelection; the design-flow listener compares
    * against it to detect a switch into flow "2".
    */
   private String designModeValue;

   /**
    * The model is stored and the listener registered before buildLayout creates the rows.
    */
   protected PresetsPanel(HACGCJModel model, Project project) {
      super(new BorderLayout());
      this.model = model;
      this.model.addListener(this);
      this.project = project;
      this.buildLayout();
   }

   /**
    * Design flow goes on row 0 of its own panel. Preset rows start at 1 because rowID is
    * pre-incremented, so board is row 1, boot 2, clock 3, DDR 4, I/O 5, debug 6, integrity 7 and
    * PS-PL 8.
    */
   private void buildLayout() {
      FormPanel mainFormPanel = new FormPanel();
      FormPanel pnlSystemPanel = new FormPanel();
      this.addPlSubsystemRow(PresetsPanel.ParamMode.DESIGN_MODE, pnlSystemPanel, 0);
      FormPanel pnlparent = new FormPanel();
      FormPanel pnlpresets = SwingUtils.createTitledPanel("Presets");
      int rowID = 0;
      this.addBoardPresetRow(PresetsPanel.ParamMode.BOARD_INTERFACE, pnlpresets, ++rowID);
      this.bootModeField = this.addCipsSubpresetRow(PresetsPanel.ParamMode.BOOT_MODE, pnlpresets, ++rowID);
      this.bootModeField.setResource(PAResourceOtoP.PresetsPage_VERSAL_ACAP_SUPPORTS_MULTIPLE_BOOT_MODE);
      this.bootModeField.setToolTipText("Versal ACAP supports multiple boot-mode options. \nMaster mode enables QSPI and SD0/eMMC0.\nSlave mode enables the SelectMap interface.\nJTAG does not set a boot mode");
      this.clockModeField = this.addCipsSubpresetRow(PresetsPanel.ParamMode.CLOCK_MODE, pnlpresets, ++rowID);
      this.clockModeField.setResource(PAResourceOtoP.PresetsPage_REF_CLK_TYPICALLY_DRIVEN_BY);
      this.clockModeField.setToolTipText("The REF_CLK is typically driven by a 33.33 MHz external clock signal and drives the PLL clock generators.\nSelect REF_CLK 33.33 MHz or Custom to define an alternate reference clock.");
      this.ddrModeField = this.addCipsSubpresetRow(PresetsPanel.ParamMode.DDR_MEMORY_MODE, pnlpresets, ++rowID);
      this.ddrModeField.setResource(PAResourceOtoP.PresetsPage_ENABLE_DEDICATED_NOC_AXI_INTERFACES);
      this.ddrModeField.setToolTipText("Enable dedicated NoC AXI interfaces for connectivity to the hardened memory controllers.");
      this.ioConfigField = this.addCipsSubpresetRow(PresetsPanel.ParamMode.IO_CONFIG_MODE, pnlpresets, ++rowID);
      this.ioConfigField.setResource(PAResourceOtoP.PresetsPage_ENABLE_ALL_LOW_POWER_DOMAIN);
      this.ioConfigField.setToolTipText("Enable all Low Power Domain (LPD) I/O Peripherals.");
      this.debugModeField = this.addCipsSubpresetRow(PresetsPanel.ParamMode.DEBUG_MODE, pnlpresets, ++rowID);
      this.debugModeField.setResource(PAResourceOtoP.PresetsPage_VERSAL_ACAP_SUPPORTS_MULTIPLE_LINK);
      this.debugModeField.setToolTipText("The Versal ACAP supports multiple link layer options to communicate to the Debug Packet Controller (DPC).\nChoose High-Speed Debug Port (HSDP) to enable the hard Aurora interface or JTAG.");
      this.deviceIntegrityField = this.addCipsSubpresetRow(PresetsPanel.ParamMode.DEVICE_INTEGRITY_MODE, pnlpresets, ++rowID);
      this.deviceIntegrityField.setResource(PAResourceOtoP.PresetsPage_ENABLE_TEMPERATURE_VOLTAGE_AND_EXTERNAL);
      this.deviceIntegrityField.setToolTipText("Enable temperature, voltage and external supply monitoring.\nEnsure default threshold values are configured appropriately");
      this.psPlConnField = this.addCipsSubpresetRow(PresetsPanel.ParamMode.PS_PL_CONNECTIVITY_MODE, pnlpresets, ++rowID);
      this.psPlConnField.setResource(PAResourceOtoP.PresetsPage_ENABLE_FULL_POWER_DOMAIN);
      this.psPlConnField.setToolTipText("Enable Full Power Domain (FPD) and Low Power Domain (LPD) AXI Master and Slave interfaces to/from the PL.");
      // Needs every selector and boardPresetCombo to exist, so it must stay after the last row is
      // added.
      this.updateEnabledStates();
      pnlparent.addComponent(0, 0, pnlpresets, false);
      pnlparent.setBorder(BorderFactory.createEmptyBorder(7, 10, 20, 10));
      mainFormPanel.addComponent(0, 0, pnlSystemPanel, false);
      mainFormPanel.addComponent(0, 1, pnlparent, false);
      LnfMetrics.applyLookAndFeel(mainFormPanel);
      this.add(new MarginPanel(mainFormPanel), "Center");
      // The summary panel must exist before refreshSummary, which starts by clearing it.
      this.summaryPanel = new BorderPanel(new BorderLayout());
      this.refreshSummary();
      this.add(this.summaryPanel, "South");
   }

   /**
    * Rebuilds the "Enabled Presets" form from scratch. If no selector qualifies, the summary panel
    * is left empty, but the layout is still revalidated so that old rows disappear.
    */
   private void refreshSummary() {
      this.summaryPanel.removeAll();
      boolean setFlag = false;
      FormPanel formPanel = new FormPanel("Enabled Presets");
      formPanel.setMinWidth(SwingUtils.scale(130.0F));
      ArrayList<PresetSelector> list = new ArrayList();
      list.add(this.bootModeField);
      list.add(this.clockModeField);
      list.add(this.ddrModeField);
      list.add(this.ioConfigField);
      list.add(this.debugModeField);
      list.add(this.deviceIntegrityField);
      list.add(this.psPlConnField);
      int rowIndex = 0;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         PresetSelector selector = (PresetSelector)iterator.next();
         // A row is shown only for a non-null, enabled selector whose value is set and is not
         // "Custom", compared after trimming and ignoring case. Disabled or custom rows are
         // therefore never summarized.
         if (selector != null && selector.isEnabled() && selector.getSelectedValue() != null && !selector.getSelectedValue().trim().equalsIgnoreCase("Custom")) {
            setFlag = true;
            String key = selector.getLabelText();
            formPanel.addLabel(0, rowIndex, key + ":");
            // Flow "0" uses the secondary text. For example, a DDR selector on "Enable" shows "PMC
            // to NoC" under flow "0" and the full "PS to NoC Coherent Interface, RPU to NoC, PMC
            // to NoC" otherwise. A label unknown to PresetOption yields an empty string.
            String value = ((ComboItem)this.plSubsystemCombo.getSelectedItem()).getPair().getFirst()
                  .equals("0")
                  ? PresetOption.secondaryDescriptionByLabel(selector.getSelectedValue())
                  : PresetOption.getDescription(selector.getSelectedValue());
            formPanel.addLabel(1, rowIndex++, value);
         }
      }

      if (setFlag) {
         LnfMetrics.applyLookAndFeel(this.summaryPanel);
         this.summaryPanel.add(formPanel, "West");
         LnfMetrics.applyLookAndFeel(formPanel);
      }

      // Needed because children were removed and added outside normal layout passes.
      this.revalidate();
   }

   /**
    * Fills the combo from the choices of the PS_BOARD_INTERFACE parameter and preselects the entry
    * whose id matches the model value, ignoring case; if several match, the last one wins.
    */
   private void addBoardPresetRow(PresetsPanel.ParamMode mode, FormPanel formPanel, int rowIndex) {
      List<ComboItem> items = this.toPresetItems(this.model.getCustomizer().getComponent().getUserParam(mode.getParamName()));
      String title = "Board Preset Mode";
      this.boardPresetCombo = new ComboBox(mode.getDescription(), items.iterator(),PAResourceOtoP.PresetsPage_BOARD_PRESET_MODE);
      this.boardPresetCombo.setPreferredWidth(SwingUtils.scale(400.0F));
      String value = this.model.getParamValue(PresetsPanel.ParamMode.BOARD_INTERFACE.getParamName());

      for (Object element : this.boardPresetCombo.getItems()) {
         ComboItem item = (ComboItem)element;
         if (item.getPair().getFirst().equalsIgnoreCase(value)) {
            this.boardPresetCombo.setSelectedItem(item);
         }
      }

      // Acts only when the chosen id differs from the model value. A selection that re-picks the
      // current preset does nothing.
      this.boardPresetCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String param = PresetsPanel.this.model.getParamValue(PresetsPanel.ParamMode.BOARD_INTERFACE.getParamName());
            String selectedPresetId = ((ComboItem)PresetsPanel.this.boardPresetCombo.getSelectedItem()).getPair().getFirst();
            if (!param.equals(selectedPresetId)) {
               String message = "Applying preset on a module will reset the parameters of that module to default. Do you want to continue?";
               // The confirmation appears only while the "CIPS_SUBPRESETS_COFIRM" setting is true
               // (default true). The dialog's checkbox can turn it off, after which presets apply
               // without asking.
               boolean key = AppSettings.getInstance().getBoolean("CIPS_SUBPRESETS_COFIRM", true);
               boolean proceed = true;
               if (key) {
                  DontShowThisDialog checkMsg = new DontShowThisDialog(PresetsPanel.this.model.getParentDialog(), 3, message, "CIPS_SUBPRESETS_COFIRM", "Apply Preset", false, DialogOption.YES_NO_OPTION, (HResource)null) {
                     public boolean showCancelOption() {
                        return false;
                     }
                  };
                  checkMsg.showDialog();
                  proceed = checkMsg.isConfirmed();
               }

               // If confirmed, the parameter is written inside a blocking TaskDialog. If declined,
               // the combo is set back to the model's value so that the screen does not show a
               // preset that was never applied.
               if (proceed) {
                  BackgroundTask task = new BackgroundTask() {
                     public String getTitle() {
                        return "Apply Board Preset";
                     }

                     public String getMessage() {
                        return "Applying board preset";
                     }

                     public void execute() {
                        PresetsPanel.this.model.setParamValue(mode.getParamName(), selectedPresetId);
                     }

                     public boolean isBlocking() {
                        return true;
                     }
                  };
                  new TaskDialog(PresetsPanel.this.summaryPanel, task).start();
               } else {
                  PresetsPanel.this.syncBoardPresetSelection();
               }
            }

         }
      });
      this.boardPresetLabel = formPanel.addLabel(0, rowIndex, mode.getDescription());
      formPanel.addComponent(1, rowIndex, this.boardPresetCombo, false);
      // The row is hidden unless the project has a board part. The combo is still built, because
      // updateEnabledStates and the listener use it whatever its visibility.
      boolean boardFlow = this.project != null && this.project.getBoardPart() != null;
      this.boardPresetLabel.setVisible(boardFlow);
      this.boardPresetCombo.setVisible(boardFlow);
   }

   /**
    * Builds the design-flow combo from the DESIGN_MODE choices, using a renderer that adds
    * per-item tooltips.
    */
   private void addPlSubsystemRow(PresetsPanel.ParamMode mode, FormPanel formPanel, int rowIndex) {
      List<ComboItem> items = this.toPresetItems(this.model.getCustomizer().getComponent().getUserParam(mode.getParamName()));
      this.plSubsystemCombo = new PlSubsystemCombo(mode.getDescription(), items.iterator(),PAResourceOtoP.PresetsPage_SELECT_PL_SUBSYSTEM);
      this.plSubsystemCombo.setToolTipText("Select PL Subsystem (PMC + PL) to configure essential functions. \nSelect Full System (PMC + PS + CPM + PL) to enable all functions.");
      // Syncing before the listener is attached means the initial selection is not written back to
      // the model through it.
      this.syncPlSubsystemSelection();
      this.plSubsystemCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String selectedPresetId = ((ComboItem)PresetsPanel.this.plSubsystemCombo.getSelectedItem()).getPair().getFirst();
            // Only a move from another flow into "2" asks for confirmation. On Yes (option 0),
            // DESIGN_MODE is written first and then the board interface is forced to
            // "cips_fixed_io". On No, the combo reverts to the model value.
            if (!PresetsPanel.this.designModeValue.equalsIgnoreCase("2") && selectedPresetId.equalsIgnoreCase("2")) {
               int option = Dialogs.showConfirmDialog(PresetsPanel.this, "Switching to Board flow resets configuration and applies board preset. Do you want to continue?", "Board Flow", 0);
               if (option == 0) {
                  PresetsPanel.this.model.setParamValue(mode.getParamName(), selectedPresetId);
                  PresetsPanel.this.model.setParamValue("PS_BOARD_INTERFACE", "cips_fixed_io");
               } else {
                  PresetsPanel.this.syncPlSubsystemSelection();
               }
            } else {
               // Every other selection is written directly, including re-selecting the current
               // flow.
               PresetsPanel.this.model.setParamValue(mode.getParamName(), selectedPresetId);
            }

         }
      });
      formPanel.addLabel(0, rowIndex, mode.getDescription());
      formPanel.addComponent(1, rowIndex, this.plSubsystemCombo, true);
   }

   /**
    * Selects the item whose id matches DESIGN_MODE, ignoring case. designModeValue is updated even
    * when no item matches, so it always mirrors the model rather than the combo.
    */
   private void syncPlSubsystemSelection() {
      String value = this.model.getParamValue(PresetsPanel.ParamMode.DESIGN_MODE.getParamName());

      for (Object element : this.plSubsystemCombo.getItems()) {
         ComboItem item = (ComboItem)element;
         if (item.getPair().getFirst().equalsIgnoreCase(value)) {
            this.plSubsystemCombo.setSelectedItem(item);
         }
      }

      this.designModeValue = value;
   }

   /**
    * Same matching as the design-flow sync, but nothing is cached. It is called after a declined
    * preset change and on every model update.
    */
   final void syncBoardPresetSelection() {
      String value = this.model.getParamValue(PresetsPanel.ParamMode.BOARD_INTERFACE.getParamName());

      for (Object element : this.boardPresetCombo.getItems()) {
         ComboItem item = (ComboItem)element;
         if (item.getPair().getFirst().equalsIgnoreCase(value)) {
            this.boardPresetCombo.setSelectedItem(item);
         }
      }

   }

   /**
    * Each row is a label in column 0, the selector in column 1 and a reset button in column 2. The
    * selector is returned so that the caller can attach its resource and tooltip.
    */
   private PresetSelector addCipsSubpresetRow(PresetsPanel.ParamMode mode, FormPanel formPanel, int rowIndex) {
      String labelKey = "Cips Subpreset Combo";
      PresetSelector combo = new PresetSelector(mode.getParamName(), mode.getDescription(), this.model,PAResourceOtoP.PresetsPage_CIPS_SUBPRESET_COMBO);
      formPanel.addLabel(0, rowIndex, mode.getDescription());
      combo.setPreferredWidth(SwingUtils.scale(400.0F));
      formPanel.addComponent(1, rowIndex, combo, false);
      JideButton refreshButton = new JideButton(Icons.REFRESH.getIcon());
      refreshButton.setToolTipText("Reset");
      refreshButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Reset is delegated to the customizer by parameter name. The panel itself changes
            // nothing here and relies on the resulting model update to refresh the row.
            PresetsPanel.this.model.getCustomizer().resetSubPreset(mode.getParamName());
         }
      });
      formPanel.addComponent(2, rowIndex, refreshButton, true);
      return combo;
   }

   /**
    * Copies the parameter's choices out of the native pair vector into fresh pairs wrapped as
    * ComboItems, keeping their order. Entries with an empty id are dropped, and no choices gives
    * an empty list.
    */
   public List<ComboItem> toPresetItems(HACGCUserParameter param) {
      List<ComboItem> items = new ArrayList();
      HACGCVectorPairStrStr list = new HACGCVectorPairStrStr();
      param.getChoicesList(list);
      HACGCVectorPairStrStrItr it = list.createIter();

      while(it.hasNext()) {
         HACGCPairStrStr entry = it.next();
         if (StringUtils3.isNotEmpty(entry.getFirst())) {
            HACGCPairStrStr pair = new HACGCPairStrStr();
            pair.setSecond(entry.getSecond());
            pair.setFirst(entry.getFirst());
            items.add(new ComboItem(pair));
         }
      }

      return items;
   }

   /**
    * The combos are synced first because updateEnabledStates reads the board combo. The selectors
    * are refreshed before the summary because refreshSummary filters on their current value and
    * enabled state, so the summary must stay last.
    */
   public void update(HACGCJModel model) {
      this.syncPlSubsystemSelection();
      this.syncBoardPresetSelection();
      this.bootModeField.refresh();
      this.clockModeField.refresh();
      this.ddrModeField.refresh();
      this.ioConfigField.refresh();
      this.debugModeField.refresh();
      this.deviceIntegrityField.refresh();
      this.psPlConnField.refresh();
      this.updateEnabledStates();
      this.refreshSummary();
   }

   public void updateToolTip(HACGCJModel model) {
   }

   /**
    * Flow "0" enables boot and disables PS-PL, I/O and the board combo. Flow "1" enables PS-PL and
    * the board combo, and enables I/O and boot only while the board preset's value is exactly
    * "Custom". Any other flow, such as "2", leaves every state as it was. Clock, DDR, debug and
    * integrity are never changed here.
    */
   private void updateEnabledStates() {
      String designMode = this.model.getParamValue(PresetsPanel.ParamMode.DESIGN_MODE.getParamName());
      if (designMode.equals("0")) {
         this.bootModeField.setEnabled(true);
         this.psPlConnField.setEnabled(false);
         this.ioConfigField.setEnabled(false);
         this.boardPresetCombo.setEnabled(false);
      } else if (designMode.equals("1")) {
         this.psPlConnField.setEnabled(true);
         this.boardPresetCombo.setEnabled(true);
         if (this.boardPresetCombo.getSelectedValue().equals("Custom")) {
            this.ioConfigField.setEnabled(true);
            this.bootModeField.setEnabled(true);
         } else {
            this.ioConfigField.setEnabled(false);
            this.bootModeField.setEnabled(false);
         }
      }

   }

   /**
    * Pairs each row with the model parameter it edits and the label shown for it. Only
    * BOARD_INTERFACE has a parameter name that differs from the constant's name.
    */
   public static enum ParamMode {
      DESIGN_MODE("DESIGN_MODE", "Design Flow"),
      BOARD_INTERFACE("PS_BOARD_INTERFACE", "Board Interface"),
      BOOT_MODE("BOOT_MODE", "Boot Configuration"),
      IO_CONFIG_MODE("IO_CONFIG_MODE", "I/O Peripherals"),
      CLOCK_MODE("CLOCK_MODE", "Clock Settings"),
      DDR_MEMORY_MODE("DDR_MEMORY_MODE", "Connectivity to MC via NoC"),
      DEBUG_MODE("DEBUG_MODE", "Debug"),
      PS_PL_CONNECTIVITY_MODE("PS_PL_CONNECTIVITY_MODE", "PS PL Connectivity"),
      DEVICE_INTEGRITY_MODE("DEVICE_INTEGRITY_MODE", "Device Integrity");

      private String paramName;
      private String description;

      /**
       * Looks up by constant name, not by parameter name. fromName("BOARD_INTERFACE") works, but
       * fromName("PS_BOARD_INTERFACE") throws IllegalArgumentException.
       */
      public static PresetsPanel.ParamMode fromName(String key) {
         return Enum.valueOf(PresetsPanel.ParamMode.class, key);
      }

      private ParamMode(String name, String desc) {
         this.paramName = name;
         this.description = desc;
      }

      public String getParamName() {
         return this.paramName;
      }

      public String getDescription() {
         return this.description;
      }
   }

   /**
    * Maps a selector's displayed value to the text shown in the summary. Only DDR_CONNECTIVITY has
    * a separate secondary text; every other constant uses its description for both.
    */
   public static enum PresetOption {
      BOOT_MASTER("Master Mode", "QSPI x4, SD0 3.0"),
      BOOT_SLAVE("Slave Mode", "Select Map Interface"),
      JTAG_BOOT("JTAG Boot", "Image Loaded over JTAG"),
      REF_CLK_33("REF CLK 33.33 MHz", "33.33 MHz Reference Clock Input to the Platform Management Controller (PMC)"),
      DDR_CONNECTIVITY("Enable", "PS to NoC Coherent Interface, RPU to NoC, PMC to NoC", "PMC to NoC"),
      IO_PERIPHERALS("LPD IO peripherals", "ENET0, CAN-0, UART0, SPI0, SPI1, TTC0, TTC1, TTC2, TTC3, WWDT0"),
      HSDP("HSDP", "AURORA, HSDP0 GT, REFCLK0, GT Refclk Frequency 156.25 MHz"),
      JTAG("JTAG", "JTAG"),
      SYSMON("Sysmon temperature voltage and external IO monitoring", "Simple Temperature Voltage and External IO Monitoring Template Enabled"),
      PS_PL_CONNECTIVITY("Single FPD & LPD Master/Slave", "M_AXI_FPD, M_AXI_LPD, S_AXI_FPD, S_AXI_LPD");

      private String label;
      private String description;
      private String secondaryDescription;

      /**
       * Like ParamMode.fromName, this matches constant names and throws for any other string.
       */
      public static PresetsPanel.PresetOption fromName(String key) {
         return Enum.valueOf(PresetsPanel.PresetOption.class, key);
      }

      private PresetOption(String label, String description) {
         this.label = label;
         this.description = description;
         // With the two-argument form, the secondary lookup returns the same text as the primary
         // one.
         this.secondaryDescription = description;
      }

      private PresetOption(String label, String description, String secondaryDescription) {
         this.label = label;
         this.description = description;
         this.secondaryDescription = secondaryDescription;
      }

      public String getLabel() {
         return this.label;
      }

      public String getDescription() {
         return this.description;
      }

      public String getSecondaryDescription() {
         return this.secondaryDescription;
      }

      /**
       * Linear search for the first exact, case-sensitive label match, so "JTAG" and "JTAG Boot"
       * stay distinct. Returns an empty string rather than null when nothing matches.
       */
      public static String getDescription(String labelStr) {
         PresetsPanel.PresetOption[] options = values();
         int count = options.length;

         for(int index = 0; index < count; ++index) {
            PresetsPanel.PresetOption option = options[index];
            if (option.getLabel().equals(labelStr)) {
               return option.getDescription();
            }
         }

         return "";
      }

      /**
       * Same search as getDescription but returns the secondary text, which refreshSummary uses
       * under flow "0"; it also returns an empty string when nothing matches.
       */
      public static String secondaryDescriptionByLabel(String labelStr) {
         PresetsPanel.PresetOption[] options = values();
         int count = options.length;

         for(int index = 0; index < count; ++index) {
            PresetsPanel.PresetOption option = options[index];
            if (option.getLabel().equals(labelStr)) {
               return option.getSecondaryDescription();
            }
         }

         return "";
      }
   }

   /**
    * Design-flow combo whose only change is a renderer that gives each list item a tooltip.
    */
   private class PlSubsystemCombo extends ComboBox {
      public PlSubsystemCombo(String title, Iterator iter, HResource hResource) {
         super(title, iter, hResource);
         this.setRenderer(new PlSubsystemRenderer());
      }

      private class PlSubsystemRenderer extends ComboBox.ComboBoxRenderer {
         private PlSubsystemRenderer() {
            super();
         }

         public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A value that is not a ComboItem is matched by its toString text. Ids other than "0"
            // and "1" clear the tooltip.
            String id = value instanceof ComboItem ? ((ComboItem)value).getPair().getFirst() : value.toString();
            // The texts describe the two flows also named in the combo's own tooltip.
            if (id.equals("0")) {
               this.setToolTipText("PMC + PL");
            } else if (id.equals("1")) {
               this.setToolTipText("PMC + PS + CPM + PL");
            } else {
               this.setToolTipText(null);
            }

            return comp;
         }
      }
   }
}
