/*
 * Builds a dialog that packs a chosen implementation run's programming and debug files into a
 * hardware container (.hwx) by issuing a write_hwx command. Each FileType constant yields one
 * checkbox and one path field, held in two arrays indexed by the constant's position in
 * FileType.values(). The selected run drives each type's FileUpdater, which prefills the matching
 * field from the run directory. On OK the dialog resolves and confirms the output path, validates
 * the enabled fields and saves the checkbox states to AppSettings. It then assembles the command
 * inside a BackgroundTask started through a TaskDialog.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JPanel;

import ui.AppController;
import ui.bdcmd.ProjectGuard;
import ui.data.Design;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.tabs.TabbedPane;
import ui.views.ViewContext;
import ui.frmwork.BackgroundTask;

public class ExportLabEditionDialog extends BaseDialog {
   private static String TITLE = "Export Hardware Edition";
   private Project project;
   private ComboBox runSelector;
   private PathChooserField containerFileField;
   /**
    * Parallel to includeCheckBoxes: entry i belongs to FileType.values()[i]. Both arrays are
    * created in createFilesPanel.
    */
   private PathChooserField[] fileFields;
   private ResourceCheckBox[] includeCheckBoxes;
   private TabbedPane tabbedPane;
   private ViewContext projectView;

   public ExportLabEditionDialog(ViewContext projectView) {
      super(projectView.getMainFrame(), TITLE);
      this.projectView = projectView;
      this.project = projectView.getProject();
      this.initDialog();
      // fileFields exists only after the content is built, so this must follow initDialog. With
      // the eight FileType constants the height is 180 + 8 * 25 = 380 before scaling, at a width
      // of 600.
      this.getContentPane().setPreferredSize(SwingUtils.scaledDimension(600, 180 + this.fileFields.length * 25));
   }

   @Override
   protected String getDescription() {
      return AppEnvironment.isTitan() ? "Export hardware container file (hwx) with programming/debugging files for Vivado Lab Edition." : "Export hardware container file (hwx) with programming/debugging files for Vivado Lab Edition.";
   }

   private JPanel createFilesPanel() {
      int y = 0;
      // Both arrays are sized by the enum, and row advances once per constant, so array slots line
      // up with enum order.
      this.includeCheckBoxes = new ResourceCheckBox[ExportLabEditionDialog.FileType.values().length];
      this.fileFields = new PathChooserField[ExportLabEditionDialog.FileType.values().length];
      FormPanel panel = new FormPanel();
      panel.setBorder(new TitledBorder("Include files"));
      int row = 0;

      for(FileType type : ExportLabEditionDialog.FileType.values()) {
         String propKey = "EXPORT_LAB_EDITION_FILE_" + type.propertyKey;
         // The key for ENCRYPTION_KEY_FILE, for example, is EXPORT_LAB_EDITION_FILE_NKY. Without a
         // saved value, the type's required flag decides whether the box starts checked.
         boolean defaultValue = AppSettings.getInstance().getBoolean(propKey, type.required);
         // Label example: "Mask file (.msk)".
         this.includeCheckBoxes[row] = panel.addCheckBox(0, y, type.m_name + " (." + type.extension + ")", defaultValue, (HResource)null, true, false);
         HResourceUtils.ms_tipUseCaption = "Select file name";
         String[] exts = new String[]{type.extension};
         // The chooser filters on the type's single extension and names the filter with a plural,
         // such as "Mask files".
         this.fileFields[row] = new PathChooserField(this, "Specify file", type.m_name + "s", false, exts, PAResourceEtoH.ExportLabEditionDialog_SPECIFY_FILE);
         panel.addComponent(1, y++, this.fileFields[row], true);
         this.fileFields[row].getTextField().setPreferredSize(new Dimension(200, 20));
         // Any toggle recomputes the enabled state of every file field, not only its own.
         this.includeCheckBoxes[row].addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               ExportLabEditionDialog.this.updateFileFieldsEnabled();
            }
         });
         ++row;
      }

      return panel;
   }

   @Override
   protected Component createContentPanel() {
      int y = 0;
      FormPanel panel = new FormPanel();
      HResourceUtils.ms_tipUseCaption = "Select file name";
      String[] exts = new String[]{"hwx"};
      this.containerFileField = new PathChooserField(this, "Hardware Container File:", "Hardware Container Files", true, exts, PAResourceEtoH.ExportLabEditionDialog_HARDWARE_CONTAINER_FILE);
      panel.addLabelFor(0, y, "Location: ", this.containerFileField, null);
      panel.addComponent(1, y++, this.containerFileField, true);
      // The default container path is hardwarelab.hwx in the project directory.
      String outputFilePath = this.project.getDirectory() + FileNames.SEPARATOR + "hardwarelab.hwx";
      this.containerFileField.setFilePath(outputFilePath);
      this.runSelector = new ComboBox("Implementation Run", PAResourceEtoH.ExportLabEditionDialog_IMPLEMENTATION_RUN) {
         // Runs show their own icon, anything else the default one
         @Override
         public Icons getItemIcon(Object val) {
            return val instanceof Design ? ExportLabEditionDialog.this.projectView.getRunIcon((Design)val) : Icons.XILINX;
         }
      };

      // Only implementation runs are offered, since only they carry the bitstream outputs the
      // updaters look for.
      for(Design selectedRun : this.project.getRunManager().getRuns()) {
         if (selectedRun.isImplementationRun()) {
            this.runSelector.addItem(selectedRun);
         }
      }

      // With a single run the combo stays hidden, but updateFilesForRun still reads its selected
      // item, so that run must be the combo's initial selection.
      if (this.runSelector.getItemCount() > 1) {
         panel.addLabel(0, y, "Select Run:");
         panel.addComponent(1, y++, this.runSelector, false);
         // The active run is selected before the listener is attached, so this selection does not
         // fire updateFilesForRun. The explicit call in this method fills the fields once.
         this.runSelector.setSelectedItem(this.project.getActiveImplementationRun());
         this.runSelector.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               ExportLabEditionDialog.this.updateFilesForRun();
            }
         });
      }

      panel.addComponent(0, y, this.createFilesPanel(), true);
      // Must come after createFilesPanel, which creates the arrays read here. The restored
      // checkbox states set which fields start enabled.
      this.updateFileFieldsEnabled();
      this.updateFilesForRun();
      return panel;
   }

   /**
    * Enables each file field exactly when its checkbox is selected. validateInputFiles later uses
    * this enabled state to decide which fields to check.
    */
   private void updateFileFieldsEnabled() {
      int index = 0;

      for(FileType type : ExportLabEditionDialog.FileType.values()) {
         this.fileFields[index].setEnabled(this.includeCheckBoxes[index].isSelected());
         ++index;
      }

   }

   private void updateFilesForRun() {
      Design run = (Design)this.runSelector.getSelectedItem();
      // The message is only a warning: the updaters still run, and the bitstream-based ones clear
      // their fields.
      if (!run.getBitstreamInfo().isGenerated()) {
         Dialogs.showMessage(this, run.getName() + ": Bitstream file not available. Please generate bitstream and try again.", "Missing Bitstream file", 2);
      }

      int index = 0;

      for(FileType type : ExportLabEditionDialog.FileType.values()) {
         // Position in values() selects the matching field, so each updater writes only to its own
         // row.
         type.updater.update(run, this.fileFields[index]);
         ++index;
      }

   }

   private String getOutputPath() {
      // Null means no usable name was entered (the field told the user why), and onOk then does nothing.
      String outputFileName = this.containerFileField.getCheckedFileName(false);
      if (outputFileName == null) {
         return null;
      } else {
         // The extension test ignores case, so "out.HWX" is kept as is, while "out" becomes
         // "out.hwx".
         if (!outputFileName.toLowerCase(Locale.ENGLISH).endsWith(".hwx")) {
            outputFileName = outputFileName + ".hwx";
         }

         // Declining the overwrite prompt returns null, and onOk then stops.
         return !FileNames.confirmOverwrite(this, "Export Lab Edition", (new File(outputFileName)).getAbsolutePath()) ? null : outputFileName;
      }
   }

   /**
    * Checks only enabled fields. A non-empty path must exist, or the method reports it and focuses
    * that field. An empty path is skipped, except for the bit field. At least one existing file is
    * required overall.
    */
   private boolean validateInputFiles() {
      int count = 0;

      for(PathChooserField fileField : this.fileFields) {
         if (fileField.getTextField().isEnabled()) {
            String path = fileField.getTextField().getText().trim();
            if (path.length() > 0) {
               File file = new File(path);
               if (!file.exists()) {
                  String info = "file does not exist";
                  Dialogs.showMessage(this, "'" + path + "' file does not exist.", "Invalid File", 2);
                  if (this.tabbedPane != null) this.tabbedPane.setSelectedIndex(1);
                  fileField.getTextField().selectAll();
                  fileField.getTextField().requestFocus();
                  return false;
               }

               ++count;
            } else if (this.fileFields[0] == fileField) {
               Dialogs.showMessage(this, "Bit file is missing. Please generate bitstream and try again.", "Missing File", 2);
               if (this.tabbedPane != null) this.tabbedPane.setSelectedIndex(1);
               return false;
            }
         }
      }

      // count holds the enabled fields whose paths exist; zero means nothing would go into the
      // container.
      if (count == 0) {
         Dialogs.showMessage(this, "There are no valid hardware files to generate hwx file.", "Missing Files", 2);
         if (this.tabbedPane != null) this.tabbedPane.setSelectedIndex(1);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Writes the same keys createFilesPanel reads, so the next opening of the dialog starts with
    * these checkbox states.
    */
   private void saveIncludeSettings() {
      int index = 0;

      for(FileType type : ExportLabEditionDialog.FileType.values()) {
         String propKey = "EXPORT_LAB_EDITION_FILE_" + type.propertyKey;
         AppSettings.getInstance().setBoolean(propKey, this.includeCheckBoxes[index].isSelected());
         ++index;
      }

   }

   @Override
   public void onOk() {
      final String outputPath = this.getOutputPath();
      if (outputPath != null) {
         if (this.validateInputFiles()) {
            // The base OK handling runs first, then settings are saved, then the task starts. The
            // settings are kept only when validation has passed.
            super.onOk();
            this.saveIncludeSettings();
            BackgroundTask task = new BackgroundTask() {
               @Override
               public String getTitle() {
                  return ExportLabEditionDialog.TITLE;
               }

               @Override
               public String getMessage() {
                  return "Exporting hardware container file";
               }

               @Override
               public void execute() throws ui.frmwork.cmd.CommandFailedException {
                  super.execute();
                  // Example of a finished command: write_hwx {/p/hardwarelab.hwx} -bit
                  // {/r/top.bit} -ltx {/r/debug_nets.ltx} -force. Flags follow enum order.
                  String cmd = "write_hwx {" + outputPath + "}";
                  int index = 0;

                  for(FileType type : ExportLabEditionDialog.FileType.values()) {
                     // Checkbox and field values are read when the task executes, not when OK was
                     // pressed.
                     if (ExportLabEditionDialog.this.includeCheckBoxes[index].isSelected()) {
                        String path = ExportLabEditionDialog.this.fileFields[index].getTextField().getText().trim();
                        if (path.length() > 0) {
                           cmd = cmd + " " + type.flagOption + " {" + path + "}";
                        }
                     }

                     ++index;
                  }

                  File file = new File(outputPath);
                  if (file.exists()) {
                     // Added whenever the file exists at execution time; getOutputPath has already
                     // asked the user to confirm overwriting it.
                     cmd = cmd + " -force";
                  }

                  // Prepares the project before the command runs.
                  ProjectGuard.prepare(ExportLabEditionDialog.this.project);
                  AppController.getInstance().runCommand(cmd);
               }
            };
            (new TaskDialog(this.projectView.getMainFrame(), task)).start();
         }
      }
   }

   /**
    * Per-type strategy that fills a path field from a run, or clears it and points its chooser at
    * the run directory.
    */
   private static interface FileUpdater {
      void update(Design run, PathChooserField fileField);
   }

   public static class ExtensionFileUpdater implements FileUpdater {
      private String extension;

      public ExtensionFileUpdater(String extension) {
         this.extension = extension;
      }

      @Override
      public void update(Design run, PathChooserField fileField) {
         String fileName = run.getDirectory() + FileNames.SEPARATOR + run.getBitstreamInfo().getFileName();
         // Swap the three-letter bitstream extension for this file type's one
         if (fileName.length() > 3) {
            fileName = fileName.substring(0, fileName.length() - 3);
         }

         File file = new File(fileName + this.extension);
         // Requires a generated bitstream as well as an existing file, because the name is derived
         // from the bitstream's name.
         if (run.getBitstreamInfo().isGenerated() && file.exists()) {
            fileField.setFilePath(file.getAbsolutePath());
         } else {
            fileField.setFilePath("");
            fileField.getTextField().setText("");
            // The chooser then opens in the run directory, so the user can browse for the file
            // there.
            fileField.setStartDirectory(run.getDirectory());
         }

      }
   }

   public static class ConstantNameFileUpdater implements FileUpdater {
      private String fileName;

      public ConstantNameFileUpdater(String fileName) {
         this.fileName = fileName;
      }

      @Override
      public void update(Design run, PathChooserField fileField) {
         // Uses a fixed file name in the run directory, such as debug_nets.ltx, independent of the
         // bitstream.
         File file = new File(run.getDirectory() + FileNames.SEPARATOR + this.fileName);
         // Also requires a non-empty run directory.
         if (run.getDirectory().length() > 0 && file.exists()) {
            fileField.setFilePath(file.getAbsolutePath());
         } else {
            fileField.setFilePath("");
            fileField.getTextField().setText("");
            fileField.setStartDirectory(run.getDirectory());
         }

      }
   }

   public static class BitFileUpdater implements FileUpdater {
      @Override
      public void update(Design run, PathChooserField fileField) {
         // Points at the bitstream file itself, as reported by the run's bitstream info.
         File file = new File(run.getDirectory() + FileNames.SEPARATOR + run.getBitstreamInfo().getFileName());
         if (run.getBitstreamInfo().isGenerated() && file.exists()) {
            fileField.setFilePath(file.getAbsolutePath());
         } else {
            fileField.setFilePath("");
            fileField.getTextField().setText("");
            fileField.setStartDirectory(run.getDirectory());
         }

      }
   }

   /**
    * Constant order fixes the row order, the array indexes and the flag order in the command.
    * BIT_FILE must stay first, because validateInputFiles treats index 0 as the bit file.
    */
   public static enum FileType {
      BIT_FILE("Bit file", "bit", true, "-bit", "BIT", new BitFileUpdater()),
      MASK_FILE("Mask file", "msk", true, "-msk", "MASK", new ExtensionFileUpdater("msk")),
      LL_FILE("Logic Location file", "ll", true, "-ll", "LL", new ExtensionFileUpdater("ll")),
      BIT_BINARY_FILE("Bitstream Binary file (no header)", "bin", true, "-bin", "BIT_BINARY", new ExtensionFileUpdater("bin")),
      LTX_FILE("Debug Mapping file", "ltx", true, "-ltx", "LTX", new ConstantNameFileUpdater("debug_nets.ltx")),
      RAW_BIT_FILE("Raw Bit file", "rbt", true, "-rbt", "RBT", new ExtensionFileUpdater("rbt")),
      /**
       * Marked not required, so its checkbox starts unchecked when no setting has been saved.
       */
      ENCRYPTION_KEY_FILE("Encryption Key file", "nky", false, "-nky", "NKY", new ExtensionFileUpdater("nky")),
      MCS_FILE("MCS Bit file", "mcs", true, "-mcs", "MCS", new ExtensionFileUpdater("mcs"));

      public String m_name;
      public String extension;
      /**
       * Used in the shown code only as the checkbox default when no setting is stored.
       */
      public boolean required;
      public String flagOption;
      public String propertyKey;
      public FileUpdater updater;

      private FileType(String name, String extension, boolean required, String flag, String propKey, FileUpdater updater) {
         this.m_name = name;
         this.extension = extension;
         this.required = required;
         this.flagOption = flag;
         this.propertyKey = propKey;
         this.updater = updater;
      }

      /**
       * Expects the constant name, such as "BIT_FILE" rather than "Bit file". Enum.valueOf throws
       * IllegalArgumentException for any other string.
       */
      public static ExportLabEditionDialog.FileType fromName(String value) {
         return Enum.valueOf(ExportLabEditionDialog.FileType.class, value);
      }
   }
}
