/*
 * Builds a form for exporting the active design as an IBIS model and, on OK, hands the collected
 * choices to IbisCommands.writeIbis. The outer panel has an output-file row above a titled Options
 * sub-panel. That sub-panel holds two checkboxes, a signal-name length combo, two optional path
 * choosers and a comment field, each filled from IbisOptions defaults. onOk reads these widgets
 * back and checks that the output path is usable and that any typed optional path resolved to a
 * name. Only then does it write the model and finish the base OK handling.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.plaf.basic.BasicComboBoxEditor;

import ui.bdcmd.IbisCommands;
import ui.data.ibis.IbisOptions;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

public class ExportIbisDialog extends BaseDialog {
   private static final String TITLE = "Export IBIS Model";
   private PathChooserField outputFileField;
   private ResourceCheckBox includeAllModelsBox;
   private ResourceCheckBox disablePerPinBox;
   private ComboBox maxSignalNameLengthCombo;
   private PathChooserField ibisFileField;
   private PathChooserField packageDataFileField;
   private TextField commentField;
   /**
    * Supplies the parent component for the path choosers, the active design for the default output
    * file, and the design passed to writeIbis.
    */
   private ViewContext projectView;

   public ExportIbisDialog(Component component, ViewContext projectView) {
      super(component, "Export IBIS Model");
      // Stored before initDialog because createContentPanel reads projectView while building the
      // fields.
      this.projectView = projectView;
      this.initDialog();
   }

   @Override
   protected String getDescription() {
      return "Export a model to use with IBIS aware simulation tools.";
   }

   @Override
   protected Component createContentPanel() {
      // Both counters start at -1 and are incremented before each use, so each panel's first row
      // is 0. The outer panel ends with the output file at row 0 and the Options panel at row 1,
      // and Options holds six rows, 0 to 5.
      int row = -1;
      int optionsRow = -1;
      FormPanel panel = createFormPanel();
      FormPanel options = this.createFormPanel();
      options.setBorder(SwingUtils.addPadding(SwingUtils.createTitledBorder("Options")));

      String outputFileLabel = "Output File";
      row++;
      panel.addLabel(0, row, IbisOptions.getOutputFileLabel());
      // ms_tipUseCaption is assigned just ahead of the component it describes, so keep each
      // assignment directly before its component when moving rows.
      HResourceUtils.ms_tipUseCaption = "Output file name. The .ibs extension is optional.";
      this.outputFileField = new PathChooserField(this.projectView.getParentComponent(), "Output file", (String)null, true, PAResourceEtoH.ExportIBISDialog_OUTPUT_FILE, (String[])null);
      this.outputFileField.setFilePath(IbisOptions.getDefaultOutputFile(this.projectView.getActiveDesign()));
      Dimension outputFileSize = this.outputFileField.getPreferredSize();
      // Width is pinned to 300 scaled units while the height keeps the field's own preferred
      // value; the two optional path fields below do the same.
      this.outputFileField.setPreferredSize(new Dimension(SwingUtils.scale(300.0F), outputFileSize.height));
      panel.addComponent(1, row, this.outputFileField, true);
      optionsRow++;
      HResourceUtils.ms_tipUseCaption = "Include all available buffer models for this architecture. By default, only buffer models used by the floorplan are included.";
      this.includeAllModelsBox = options.addCheckBox(0, optionsRow, "Include all models", IbisOptions.isIncludeAllModelsDefault(), PAResourceEtoH.ExportIBISDialog_INCLUDE_ALL_MODELS, true, false);
      optionsRow++;
      HResourceUtils.ms_tipUseCaption = "Disable inclusion of the per-pin modeling of the package (path from the die pad to the package pin). Package is reduced to a single RLC transmission line model applied to all pins and defined in the [Package] section. Default: This option is not set. IBISWriter includes per-pin modeling of the package as RLC matrices in the [Define Package Model] section if this data is available.";
      this.disablePerPinBox = options.addCheckBox(0, optionsRow, "Disable per pin modeling", IbisOptions.isDisablePerPinDefault(), PAResourceEtoH.ExportIBISDialog_DISABLE_PER_PIN_MODELING, true, false);
      optionsRow++;
      HResourceUtils.ms_tipUseCaption = "Maximum length for a signal name in the output file. Names longer than this will be truncated. This property can be set to truncate  signal name length to 20, 40, or 0 (unlimited). Default: Truncate signal name length to 40 characters in accordance with the IBIS version 4.2 specification.";
      // Items come from getSignalNameLengths, and onOk casts the selection to
      // IbisOptions.SignalNameLength, so the combo must hold only those objects.
      this.maxSignalNameLengthCombo = options.addComboBox(0, optionsRow, "Maximum length of signal names", PAResourceEtoH.ExportIBISDialog_MAXIMUM_LENGTH_OF_SIGNAL_NAMES, IbisOptions.getSignalNameLengths().iterator(), false, false);
      this.maxSignalNameLengthCombo.setEditor(new BasicComboBoxEditor());
      // Preselects IbisOptions' default length, so an unchanged form exports with it.
      this.maxSignalNameLengthCombo.setSelectedItem(IbisOptions.getDefaultSignalNameLength());
      String ibisModelsLabel = "Updated generic IBIS models file";
      ++optionsRow;
      options.addLabel(0, optionsRow, IbisOptions.getIbisFileLabel());
      HResourceUtils.ms_tipUseCaption = "Full path to generic IBIS models (.ibs) file";
      this.ibisFileField = new PathChooserField(this.projectView.getParentComponent(), "IBIS file", "IBIS Files", false, PAResourceEtoH.ExportIBISDialog_IBIS_FILE, new String[]{"ibs"}) {
         // Empty when nothing was entered
         @Override
         public String getFileName() {
            return StringUtils3.isNotEmpty(this.getEnteredText()) ? super.getFileName() : "";
         }
      };
      this.ibisFileField.setDefaultPath(IbisOptions.getDefaultIbisFile());
      Dimension ibisFileSize = this.ibisFileField.getPreferredSize();
      this.ibisFileField.setPreferredSize(new Dimension(SwingUtils.scale(300.0F), ibisFileSize.height));
      options.addComponent(1, optionsRow, this.ibisFileField, true);
      String packageDataLabel = "Updated parasitic package data file";
      ++optionsRow;
      options.addLabel(0, optionsRow, IbisOptions.getPackageFileLabel());
      HResourceUtils.ms_tipUseCaption = "Full path to parasitic pin package data (.pkg) file";
      this.packageDataFileField = new PathChooserField(this.projectView.getParentComponent(), "Package data file", "Package Data Files", false, PAResourceEtoH.ExportIBISDialog_PACKAGE_DATA_FILE, new String[]{"pkg"}) {
         // Empty when nothing was entered
         @Override
         public String getFileName() {
            return StringUtils3.isNotEmpty(this.getEnteredText()) ? super.getFileName() : "";
         }
      };
      this.packageDataFileField.setDefaultPath(IbisOptions.getDefaultPackageFile());
      Dimension packageDataSize = this.packageDataFileField.getPreferredSize();
      this.packageDataFileField.setPreferredSize(new Dimension(SwingUtils.scale(300.0F), packageDataSize.height));
      options.addComponent(1, optionsRow, this.packageDataFileField, true);
      ++optionsRow;
      // This field has no resource key, so its tooltip is set directly instead of through
      // ms_tipUseCaption.
      this.commentField = options.addTextField(0, optionsRow, IbisOptions.getCommentLabel(), null, (HResource)null, true, true);
      this.commentField.setToolTipText(IbisOptions.getCommentTooltip());
      ++row;
      panel.addComponent(0, row, options, true);
      return panel;
   }

   @Override
   public void onOk() {
      String fileName = this.outputFileField.getFileName();
      // An empty output name gives no File, so validFile is false and the else-branch test also
      // fails: OK then does nothing and shows no message.
      File file = StringUtils3.isNotEmpty(fileName) ? new File(fileName) : null;
      // A path that does not exist yet is accepted because the export creates it; an existing file
      // must be writable.
      boolean validFile = file != null && (!file.exists() || FileNames.isWritable(file));
      if (validFile) {
         boolean includeAll = this.includeAllModelsBox.isSelected();
         boolean disablePerPin = this.disablePerPinBox.isSelected();
         // getLength turns the chosen entry into the number passed as maxSignalLength.
         int maxSignalLength = ((IbisOptions.SignalNameLength)this.maxSignalNameLengthCombo.getSelectedItem()).getLength();
         String ibisFileName = this.ibisFileField.getFileName();
         String packageDataFileName = this.packageDataFileField.getFileName();
         // A path was entered but could not be resolved to a file name
         if ((ibisFileName != null || !StringUtils3.isNotEmpty(this.ibisFileField.getEnteredText())) && (packageDataFileName != null || !StringUtils3.isNotEmpty(this.packageDataFileField.getEnteredText()))) {
            String comment = this.commentField.getText();
            // Null file names and an empty comment are passed as "", so writeIbis never receives
            // null for these three arguments.
            IbisCommands.writeIbis(this.projectView.getActiveDesign(), fileName, includeAll, disablePerPin, maxSignalLength, ibisFileName != null ? ibisFileName : "", packageDataFileName != null ? packageDataFileName : "", StringUtils3.isNotEmpty(comment) ? comment : "");
            // Reached only after writeIbis returns. When the test above fails, neither the write
            // nor the base handling runs, and no message is shown.
            super.onOk();
         }
      } else if (file != null && file.exists()) {
         // Only an existing but unwritable output file produces a message.
         Dialogs.showMessage(this, "Could not write to the specified output file", "Export IBIS Model", 0);
      }

   }
}
