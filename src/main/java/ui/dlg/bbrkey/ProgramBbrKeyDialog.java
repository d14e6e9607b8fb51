/*
 * Builds and drives a dialog that programs an AES key from a .nky file into the device's
 * battery-backed RAM, with DPA protection options only when the target supports them. Choosing a
 * file runs a module-association task once for each new path, tracked in lastKeyFile. Clearing the
 * path text through KeyFileTextField resets that path and refreshes the DPA controls.
 * updateDpaState asks keyHelper whether DPA is disabled, then sets which controls are enabled and
 * which count card is shown. onApply checks the file, the key count and readiness, then configures
 * a ProgramBbrTask with the DPA choices and runs it in a TaskDialog, which sends the device
 * commands and refreshes the device.
 */
package ui.dlg.bbrkey;

import com.jidesoft.swing.JideBorderLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.AppController;
import ui.bdcmd.DeviceCommands;
import ui.data.common.artifact.ArtifactRef;
import ui.data.labtools.LabToolsTarget;
import ui.data.labtools.util.LabToolsUtils;
import ui.dialog.FormPanel;
import ui.dialog.ObjectChooserBase;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.dlg.hardware.ActionDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.gui.message.MessageUtil;
import ui.utils.timer.ActionTimer;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;
import ui.frmwork.BackgroundTask;

public class ProgramBbrKeyDialog extends ActionDialog
{
   private static final String UNDERSCORE             = "_";
   private static final String INVALID_CONFIGURATIONS_LABEL = "INVALID_CONFIGURATIONS";
   private static final String ALL_CONFIGURATIONS_LABEL = "ALL_CONFIGURATIONS";
   private static final String ZERO_LABEL             = "ZERO";
   private static final String NON_ZERO_LABEL         = "NON_ZERO";
   private static final int    MARGIN_PX              = 20;
   /**
    * Read once, when the class loads, and reused each time the mode combo is greyed out.
    */
   private static final Color DISABLED_BACKGROUND = ColorScheme.getDisabledBackground();

   protected ViewContext view;
   protected LabToolsTarget project = null;
   protected MessageUtil messagePopup;
   private PathChooserField  keyFileChooser;
   private String            keyFilePath;
   /**
    * When false, the DPA components are never built and stay null; each method shown that touches
    * them checks this flag first.
    */
   private boolean           dpaSupported;
   private ResourceCheckBox  dpaProtectCheckBox;
   private ComboBox          dpaCountCombo;
   private ComboBox          dpaModeCombo;
   private BorderPanel       cardPanel;
   private CardLayout        cardLayout;
   private TextField         dpaCountField;
   private JLabel            dpaCountFieldLabel;
   private JLabel            dpaCountComboLabel;
   private JLabel            dpaModeLabel;
   private boolean           keyFileChanged = false;
   /**
    * Last path the association task ran for, so choosing the same file again does not rerun it;
    * KeyFileTextField sets it to "" when the path text is cleared, so choosing that file
    * afterwards runs the task again.
    */
   String lastKeyFile;
   /**
    * Holds the loaded key data; its key count gates onApply, and its isDpaDisabled answer drives
    * updateDpaState.
    */
   AesKeyPanel keyHelper;

   /**
    * _installListeners dereferences keyFileChooser and, with DPA support, dpaProtectCheckBox, so
    * it must run after loadContext, whose init() step has to have built those components.
    */
   public ProgramBbrKeyDialog(final ViewContext view, final LabToolsTarget project)
   {
      super(view.getFrame(), project.getDialogContext(), "Program BBR Key");
      loadContext(view, project);
      _installListeners();
      // Wider when the DPA panel is present: 825 rather than 750 before scaling.
      SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scale(dpaSupported ? 825f : 750f));
   }

   private void loadContext(ViewContext view, LabToolsTarget project)
   {
      this.view = view;
      this.project = project;
      // dpaSupported, keyHelper and keyFilePath are all set before init() runs, so any
      // component-building code reached from init() can use them.
      dpaSupported = LabToolsUtils.isDpaSupported(this.project); 
      keyHelper = new AesKeyPanel(this.project);
      keyFilePath = keyHelper.getKeyFilePath();
      init();
   }

   private void _installListeners()
   {
      // Runs after each choice in the chooser; beforeSelection has nothing to do.
      keyFileChooser.addChooserListener(new ObjectChooserBase.ChooserListener()
      {
         @Override
         public void beforeSelection(ObjectChooserBase chooser)
         {
         }


         @Override
         public void afterSelection(ObjectChooserBase chooser)
         {
            String absPath = keyFileChooser.getAbsolutePath();
            keyFileChanged = false;
            boolean fileExists = false;
            boolean validNkyFile = false;
            try
            {
               // A path counts as valid only if it ends in ".nky" and exists; any exception from
               // the existence check leaves it invalid, and nothing further happens.
               validNkyFile = absPath.endsWith(".nky") && FileNames.exists(absPath);
            }
            catch (Exception e)
            {
            }

            if (validNkyFile)
            {
               // Runs the association model in a TaskDialog only when the path differs from the
               // last one handled, then records it as handled.
               if (!absPath.equals(lastKeyFile))
               {
               ModuleAssociationModel model = new ModuleAssociationModel(project, absPath, ProgramBbrKeyDialog.this);
               TaskDialog dialog = new TaskDialog(ProgramBbrKeyDialog.this, model);
               dialog.runTask();
               lastKeyFile = absPath;
               }
            }
         }
      });

      if (dpaSupported)
      {
         dpaProtectCheckBox.addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               if (dpaSupported)
               {
                  updateDpaState();
               }
            }
         });
      }
   }

   /**
    * With enable false, it first resets the choices (checkbox off, count text "0", mode index 0)
    * and then disables everything; with enable true the dependent controls follow the checkbox.
    */
   private void updateDpaControls(final boolean enable) 
   {
      if (dpaSupported)
      {
         if (!enable)
         {
            dpaProtectCheckBox.setSelected(enable);
            
            dpaCountField.setText("0");
            
            dpaModeCombo.setSelectedIndex(0);
         }
         
         if (dpaProtectCheckBox != null)
         {
            dpaProtectCheckBox.setEnabled(enable);

            // The count and mode controls are enabled only when both enable is true and the
            // checkbox is ticked.
            boolean en = dpaProtectCheckBox.isSelected() ? enable : false;

            if (dpaCountCombo != null)
            {
               dpaCountCombo.setEnabled(en);
               dpaCountComboLabel.setEnabled(en);
            }

            if (dpaCountField != null)
            {
               dpaCountFieldLabel.setEnabled(en);
               dpaCountField.setEnabled(en);

            }

            if (dpaModeCombo != null)
            {
               dpaModeCombo.setEnabled(en);
               dpaModeLabel.setEnabled(en);
               // The mode combo's text field and background are recoloured by hand as well as
               // enabled or disabled, so its look matches its state.
               if (en)
               {
                  //This enables the text field to be changed to black
                  dpaModeCombo.getTextField().setForeground(Color.BLACK);
                  dpaModeCombo.getTextField().setBackground(Color.WHITE);
                  dpaModeCombo.setBackground(Color.WHITE);
               }
               else
               {
                  //This disables the text field to be changed to dull grey
                  dpaModeCombo.getTextField().setForeground(UIManager.getDefaults().getColor("HSynthetica.darkBorderColor"));
                  dpaModeCombo.getTextField().setBackground(DISABLED_BACKGROUND);
                  dpaModeCombo.setBackground(DISABLED_BACKGROUND);
               }
            }

         }
      }
   }

   @Override
   protected String getDialogMessage()
   {
      // With DPA support the message gains " and BBR-specific DPA resistance options" before the
      // final period; without it the plain sentence is returned.
      String dpaSuffix = "";
      String dialogMsg = "To program the AES key into the Battery-Backed RAM (BBR), please select an AES key file.";

      if (dpaSupported)
      {
         dpaSuffix = " and BBR-specific DPA resistance options";
         dialogMsg = "To program the AES key into the Battery-Backed RAM (BBR), " +
                     "please select an AES key file" + dpaSuffix + ".";
      }

      return dialogMsg;
   }
   
   private Component createKeyFilePanel() 
   {
      JPanel panel = new BorderPanel(new GridBagLayout());
      int row = 0;
      
      // Passes this dialog both as owner, which KeyFileTextField uses to clear the key path and
      // refresh DPA state, and as the parent component.
      keyFileChooser = new KeyFileChooser(this, 
                                          this, 
                                          "Specify AES Key File", 
                                          keyFilePath, 
                                          "AES Key Files", 
                                          false, 
                                          FileChecks.getAesKeyExtensions(),
                                          PAResourceOtoP.ProgramBBRDialog_SPECIFY_AES_KEY_FILE);
      // Shows the path that keyHelper already holds, if there is one.
      if (StringUtils3.isNotEmpty(keyFilePath))
      {
         keyFileChooser.getTextField().setText(keyFilePath);
      }
      
      RecordableLabel label = new RecordableLabel("AES key file (.nky): ");
      GridBagConstraints gbc = new GridBagConstraints();
      
      SwingUtils.setConstraints(gbc, 0, row, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
      gbc.insets.set(MARGIN_PX, 0, 4, 0);
      panel.add(label, gbc);
      SwingUtils.setConstraints(gbc, 1, row, 3, 1, GridBagConstraints.LINE_START,
                  GridBagConstraints.HORIZONTAL);
      
      gbc.insets.set(MARGIN_PX, 6, 4, 0);
      gbc.weightx = 1.0;
      panel.add(keyFileChooser, gbc);
      

      row++;
      
      SwingUtils.setConstraints(gbc, 0, row, 0, 1, GridBagConstraints.LINE_START,
                   GridBagConstraints.BOTH);
      gbc.insets.set(4, MARGIN_PX, 4, MARGIN_PX);
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      panel.add(keyHelper, gbc);
      
      return panel;
   }
   
   
   private Component createDpaCountPanel() 
   {
      // Two cards share one slot: ZERO_LABEL holds a count text field fixed at "0" for when
      // protection is off, and NON_ZERO_LABEL holds a combo of counts; updateDpaState chooses
      // which card is shown.
      cardPanel = new BorderPanel(cardLayout = new CardLayout());
      
      FormPanel zeroCountPanel = new FormPanel(false, new Insets(3, 3, 3, 3));
      
      final String DPA_COUNT_PROPERTY = "number of (failed) DPA configurations";
      
      zeroCountPanel.addSpacer(0, 0, 1);
      
      // This field is reset to "0" whenever protection is turned off or DPA is disabled.
      dpaCountField = zeroCountPanel.addTextField(1, 0, "DPA_COUNT", "0",
                                     PAResourceOtoP.ProgramBBRDialog_NUMBER_OF, true, false);
      dpaCountField.setColumns(5);
      cardPanel.add(zeroCountPanel, ZERO_LABEL);
      
      FormPanel nonZeroCountPanel = new FormPanel(false, new Insets(3, 3, 3, 3));

      nonZeroCountPanel.addSpacer(0, 0, 1);

      // Its selected Integer is the count that onApply passes to the task.
      dpaCountCombo = nonZeroCountPanel.addLabeledComboBox(1, 0, 
                         "DPA_COUNT", 
                         PAResourceOtoP.ProgramBBRDialog_NUMBER_OF, 
                         createDpaCountItems(), 
                         false, 
                         false);
      cardPanel.add(nonZeroCountPanel, NON_ZERO_LABEL);
      
      return cardPanel;
   }
   
   
   
   private Component createDpaPanel() 
   {
      
      FormPanel panel = new FormPanel(false, new Insets(3, 3, 3, 3));
      int row = 0;
      
      panel.addSpacer(0, row, 1);
      // Its action listener, added in _installListeners, calls updateDpaState on each toggle.
      dpaProtectCheckBox = panel.addCheckBox(1, row++,
                                             "Enable DPA_PROTECT",
                                             false,
                                             PAResourceOtoP.ProgramBBRDialog_ENABLE_DPA_PROTECT,
                                             true,
                                             true);
      
      panel.addSpacer(0, row, 1);
      panel.addComponent(2, row++, createDpaCountPanel(), false);

      panel.addSpacer(0, row, 1);
      panel.addComponent(2, row++, createDpaModePanel(), false);
      
      // The labels are looked up here because updateDpaState enables and disables them directly;
      // they must be found before the call below, or those calls would hit null.
      dpaCountFieldLabel = ComponentFinder.findLabelFor(dpaCountField);
      dpaCountComboLabel = ComponentFinder.findLabelFor(dpaCountCombo);
      dpaModeLabel = ComponentFinder.findLabelFor(dpaModeCombo);
      
      // Sets the initial enabled state and visible card once every DPA component and label exists,
      // including cardLayout, which is created inside createDpaCountPanel.
      updateDpaState();
      
      return panel;
   }

   private Component createDpaModePanel()
   {
      FormPanel panel = new FormPanel(false, new Insets(3, 3, 3, 3));
      int row = 0;
      panel.addSpacer(0, row, 1);
      dpaModeCombo = panel.addLabeledComboBox(1, row,
                     "DPA_MODE" + ":",
                      (HResource)null,
                      createDpaModeItems(),
                      false, 
                      false);
      
      return panel;
   }

   /**
    * Public because KeyFileTextField calls it after clearing the key path. If keyHelper reports
    * DPA disabled, every DPA control is reset, disabled and shown on the zero card. Otherwise a
    * ticked checkbox shows the non-zero combo card, and an unticked one forces the count to "0"
    * and shows the zero card.
    */
   public void updateDpaState() 
   {
      if (dpaSupported)
      {
         if (keyHelper.isDpaDisabled())
         {
            updateDpaControls(false);
            cardLayout.show(cardPanel, ZERO_LABEL);
         }
         else
         {
            updateDpaControls(true);
            // updateDpaControls(true) already follows the checkbox; these lines set the same
            // enabled state on the combo card's controls directly.
            if (dpaProtectCheckBox.isSelected())
            {
               dpaCountComboLabel.setEnabled(true);
               dpaCountCombo.setEnabled(true);
               dpaModeLabel.setEnabled(true);
               dpaModeCombo.setEnabled(true);
               cardLayout.show(cardPanel, NON_ZERO_LABEL);
            }
            else
            {
               dpaCountFieldLabel.setEnabled(false);
               dpaCountField.setEnabled(false);
               dpaCountField.setText("0");
               
               
               dpaModeLabel.setEnabled(false);
               dpaModeCombo.setEnabled(false);
               cardLayout.show(cardPanel, ZERO_LABEL);
            }
         }
      }
   }

   /**
    * Index 0, INVALID_CONFIGURATIONS, is the value updateDpaControls restores when it disables the
    * controls.
    */
   private Iterator<String> createDpaModeItems()
   {
      Vector<String> items = new Vector<String>();
      items.add(INVALID_CONFIGURATIONS_LABEL);
      items.add(ALL_CONFIGURATIONS_LABEL);
      return items.iterator();
   }


   /**
    * Gives the 255 counts 1 through 255; a count of 0 is expressed by leaving the checkbox
    * unticked.
    */
   private Iterator<Integer> createDpaCountItems() 
   {
      Vector<Integer> items = new Vector<Integer>();
      
      //Skip zero, as that gets handled by DPA_PROTECT checkbox being disabled  
      for (int i = 1; i < 256; i++)
      {
         items.add(i);
      }
      return items.iterator();
   }

   private JPanel createContentPanel() 
   {
      JPanel panel = new BorderPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      
      // Panels stack top to bottom: the key-file panel always, and the DPA panel below it only
      // when DPA is supported.
      panel.add(createKeyFilePanel());
      if (dpaSupported)
      {
         panel.add(createDpaPanel());
      }
     
      return panel;
   }
   
   @Override
   protected Component createBodyPanel()
   {
      final JPanel contentPanel = new JPanel(new JideBorderLayout());

      contentPanel.add(createContentPanel(), BorderLayout.CENTER);

      return contentPanel;
   }

   @Override
   public void onLoad()
   {
      super.onLoad();
   }
   
   /**
    * Created lazily and hidden at once, so it appears only when showMessage shows it; later calls
    * reuse the same popup.
    */
   public MessageUtil getMessagePopup()
   {
      if (messagePopup == null)
      {
         messagePopup = new MessageUtil(new RecordableLabel(""));
         messagePopup.hide();
      }
      return messagePopup;
   }
   
   private void showMessage(final String message,
                            final HResource resource,
                            final JComponent component,
                            final MessageUtil.Position position,
                            final int x,
                            final int y)
   {
      // When this timer fires after its 3000 delay, it hides the popup and stops itself, so the
      // message is shown only for a short time.
      new ActionTimer(3000, true, false, "timer")
      {
         @Override
         public void timerActionPerformed()
         {
            getMessagePopup().hide();
            stop();
         }
      };
      // The text and position are set through invokeLater, on the Swing event thread; a non-null
      // resource's description takes precedence over the plain message.
      SwingUtilities.invokeLater(() ->
      {
         if (resource != null)
         {
            ((JLabel)getMessagePopup().getContent()).setText(HResourceUtils.getDescription(resource));
         }
         else
         {
            ((JLabel)getMessagePopup().getContent()).setText(message);
         }
         MessageUtil popup = getMessagePopup();
         if (position != null)
         {
            popup.setPosition(position);
         }
         // Both coordinates negative, as every call in onApply passes (-1, -1), means the popup is
         // placed at the component; otherwise it is shown at the offset (x, y).
         if (x < 0 && y < 0)
         {
            popup.showAt(component);
         }
         else
         {
            popup.show(component, x, y);
         }
      });
   }

   /**
    * Each failed check returns with only a popup message or an error display. The task runs only
    * after the path is non-empty, the key count is positive, the file ends in nky and exists,
    * validateKeyFile accepts it, and checkReady succeeds.
    */
   @Override
   public void onApply() 
   {
      if (keyFileChooser.isEmpty())
      {
         showMessage("Please specify a AES key file (.nky).",
                                PAResourceOtoP.ProgramBBRDialog_SPECIFY_AES_KEY_FILE_NKY,
                                keyFileChooser,
                                MessageUtil.Position.TOP,
                                -1, -1);
      }
      else if (keyHelper.getKeyCount() <= 0)
      {
            // Covers a file that is chosen but holds no valid key, as judged by keyHelper's key
            // count.
            showMessage("Please specify a file (.nky) containing a valid AES key.", 
                           PAResourceOtoP.ProgramBBRDialog_SPECIFY_FILE,
                           keyFileChooser,
                           MessageUtil.Position.TOP,
                           -1, -1);
      }
      else 
      {
         // This field is what ProgramBbrTask.execute later reads, so it must be assigned before
         // the task runs.
         keyFilePath = keyFileChooser.getFileName();

         boolean fileExists = false;
         boolean validNkyFile = false;
         try
         {
            // This check requires only that the name end in "nky", without the dot the chooser
            // listener tests for; any exception from the existence check counts as invalid.
            validNkyFile = (keyFilePath.endsWith("nky") && FileNames.exists(keyFilePath));
         }
         catch (Exception e)
         {
         }

         if (validNkyFile)
         {
            ArtifactRef key = new ArtifactRef();
            if (LabToolsUtils.validateKeyFile(project, keyFilePath, key))
            {
               ArtifactRef majorKey = new ArtifactRef();
               // On failure the errors gathered in majorKey are shown and nothing is programmed.
               if (!LabToolsUtils.checkReady(majorKey))
               {
                  LabToolsUtils.showErrors(this, majorKey);
                  return;
               }

               if (keyHelper.getKeyCount() > 0)
               {
                  ProgramBbrTask pbk = new ProgramBbrTask();

                  if (pbk != null)
                  {
                     // super.onApply() runs before the task is configured and started.
                     super.onApply();

                     if (dpaSupported)
                     {
                        // A ticked checkbox sends the combo's count and mode; unticked, protection
                        // is explicitly off.
                        if (dpaProtectCheckBox.isSelected())
                        {
                           pbk.setDpaSettings((Integer)dpaCountCombo.getSelectedItem(),
                                  (String)dpaModeCombo.getSelectedItem());
                        }
                        else
                        {
                           pbk.setDpaEnabled(false);
                        }
                        
                     }

                     // TaskDialog runs the task's execute method, which sends the device commands.
                     TaskDialog dialog = new TaskDialog(this, pbk);
                     dialog.runTask();
                  }
               }
            }
         }
      }//else valid keyfile
   }
   
   public AesKeyPanel getKeyHelper()
   {
      return keyHelper;
   }

   /**
    * DPA fields are set by onApply before the task runs; dpaEnabled stays false unless
    * setDpaSettings succeeds.
    */
   protected class ProgramBbrTask extends BackgroundTask 
   {
      private final char UNDERSCORE_CHAR = UNDERSCORE.charAt(0);
      private boolean keepOpen;
      private boolean dpaEnabled = false;
      private int dpaCount;
      private String dpaMode;
      
      
      public ProgramBbrTask()
      {
         this(true);
      }

      public ProgramBbrTask(boolean keepOpen)
      {
         this.keepOpen = keepOpen;
      }
      
      public void setDpaEnabled(boolean enabled) 
      {
         dpaEnabled = enabled;
      }
      
      /**
       * If count is null, unboxing it throws, and the catch leaves DPA disabled; with a count of 5
       * and mode ALL_CONFIGURATIONS, DPA is enabled with both values.
       */
      public void setDpaSettings(Integer count, String mode) 
      {
         try 
         {
            dpaCount = count;
            dpaEnabled = true;
            dpaMode = mode;
         }
         catch (Exception e) 
         {
            dpaEnabled = false;
         }
      }
      
      @Override
      public void execute() 
      {
         // Marks the application busy before any device command is sent.
         AppController.getInstance().setIdle(false);
         
         // Nothing is sent when there is no project or the key path is empty.
         if (project != null && StringUtils3.isNotEmpty(keyFilePath))
         {
            if (dpaSupported)
            {
               // The protect flag is always sent on DPA-capable targets so that it can also be
               // turned off; count and mode are sent only when it is on.
               DeviceCommands.setDpaProtect(project, dpaEnabled);
               if (dpaEnabled)
               {
                  DeviceCommands.setDpaCount(project, dpaCount);
                  DeviceCommands.setDpaMode(project, dpaMode);
               }
            }
            
            // The key goes to the project's selected device, and the device is then refreshed.
            DeviceCommands.programBbrKey(project, project.getSelectedDevice(), keyFilePath);
            DeviceCommands.refreshDevice(project, true);
         }
      }
      
      /**
       * getTitle and getName return the same text.
       */
      @Override
      public String getTitle() 
      {
         return "Program BBR Key";
      }
      
      public String getName() 
      {
         return "Program BBR Key";
      }
   }
}
