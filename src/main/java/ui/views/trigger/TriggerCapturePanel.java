/*
 * Shows and edits the trigger, capture and refresh settings of one ILA core, and turns each user
 * change into attribute/value commands sent through IlaControl. The constructor builds the
 * controls once, then _init loads them from the core and wires a shared change listener.
 * HW_ILA_CHANGE events carrying the same core handle, and setConnected, rerun _init; setConnected
 * also switches between the settings card and a "No content" card. Edits reach sendSettings from
 * combo actions, focus loss, commit keys or commitPendingEdit. sendSettings first runs
 * applyConstraints, which settles conflicts between the trigger and TRIG_OUT modes and among
 * window count, data depth and trigger position, then queues only the values that differ from the
 * core. The two input verifiers colour invalid fields, and showInvalidValueTip shows a balloon
 * with the allowed range.
 */
package ui.views.trigger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import ui.commands.IlaControl;
import ui.data.labtools.IlaCore;
import ui.data.labtools.IlaCoreRegistry;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PathChooserField;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.gui.message.MessageUtil;
import ui.utils.timer.ActionTimer;
import ui.utils.swing.Dialogs;
import ui.utils.swing.LabeledSpinner;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.text.FormattedTextField;
import ui.utils.swing.text.RangeTextField;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;
import ui.views.hw.ProjectCheck;

/** Panel with the trigger and capture settings of an ILA core
 */
public class TriggerCapturePanel extends FormPanel2 implements EventHandler2
{
  /** Background of fields holding an invalid value */
  private static Color errorBackground= ColorScheme.getErrorBackground();

  /** The view context */
  private ViewContext parent;
  
  /** The ILA core shown in this panel */
  private IlaCore ilaCore;

  /** The identifier of the hardware core associated with this panel */
  private String coreId;

  /** A listener for tracking changes of the combo boxes */
  private ActionListener changeListener;

  /** The balloon used to show invalid values */
  private MessageUtil balloon;

  /** 
   * The card panel switching between the settings and the message
   * about the connection state 
   */
  protected JPanel cardPanel;

  /** The card name of the settings */
  static final String CONNECTED_CARD= "Connected";

  /** The card name shown when no core is attached */
  static final String DISCONNECTED_CARD= "Disconnected";

  /////////////////////////////////////////////////////////
  /** Trigger Mode Controls */
  /////////////////////////////////////////////////////////
  
  // Trigger Mode Group

  /** A combo box showing the available trigger modes */
  private ComboBox triggerModeBox;

  /** A combo box showing the available trigger out modes */
  private ComboBox trigOutModeBox;
  
  /** A title label to hide or show in sync with TRIG_OUT visible requirement */
  private RecordableLabel trigOutModeLabel;
  
  /////////////////////////////////////////////////////////
  /** State Machine Controls */
  /////////////////////////////////////////////////////////

  /** A file chooser for the trigger state machine file */
  private PathChooserField tsmFileChooser= null;
  
  /** A text label for showing the tsm selection component */
  private RecordableLabel tsmLabel;

  /**
   * Capture mode choices taken from the core; enabled only when the core reports capture mode as
   * enabled.
   */
  private ComboBox captureModeBox;

  /** A text label showing the range of the trigger position */
  private RecordableLabel triggerPositionRangeLabel;
  /**
   * Trigger position entry; its maximum is recomputed from the selected data depth by
   * applyConstraints and checked by TriggerPositionVerifier.
   */
  private RangeTextField triggerPositionField;
  
  
  /** A text label showing the range of the number of capture windows */
  private RecordableLabel windowCountRangeLabel;
  /**
   * Number of capture windows; its minimum is 1, and its maximum is the buffer depth, or half of
   * it for DDR cores.
   */
  private RangeTextField windowCountField;

  /** A text label showing the range of the window data depth */
  private RecordableLabel dataDepthRangeLabel;
  /**
   * Window data depth choices, always filled with consecutive powers of two starting at 1, so the
   * item at index i equals 2^i; several methods rely on this to turn the selected index back into
   * a depth.
   */
  private ComboBox dataDepthBox;

  /** Provides a control for the refresh rate timer */
  private RangeTextField refreshRateField;

  /** The last focused component */
  private Object focusedComponent= null;
  
  /** Constructor */
  public TriggerCapturePanel(ViewContext context, IlaCore core)
  {
    // The core must be non-null here because its id is read right away; setConnected later uses
    // that stored id to look the core up again.
    super();
    parent= context;
    ilaCore= core;
    coreId= core.getCoreId();
    // Order matters: buildUi creates changeListener and the controls, and _init needs both to load
    // values and attach the listener.
    buildUi();
    _init();
    // Registers for HW_ILA_CHANGE events; handleTclEvent filters them down to this panel's core
    // handle.
    AppContext.getEventHandler().register(TclEventType.HW_ILA_CHANGE, null, this);

  }

  /** Build the Trigger Capture UI */
  private void buildUi()
  {
    // Two cards share this panel: the settings form and the disconnected message, and showCard
    // picks one.
    cardPanel= new JPanel(new CardLayout());
    add(cardPanel, BorderLayout.CENTER);

    FormPanel2 triggerCapturePanel= new FormPanel2();
    triggerCapturePanel.getMainForm().setBorder(SwingUtils.emptyBorder(0,7,3,0));
    triggerCapturePanel.getFooter().setBorder(SwingUtils.separatorBorder());
    int row= 0;
    FormPanel form= triggerCapturePanel.getMainForm();

    JPanel modeSettings= new JPanel(new BorderLayout(0,0));
    modeSettings.setBorder(SwingUtils.titledBorder("Trigger Mode Settings"));
    FormPanel modeSettingsPanel= new FormPanel(false, new Insets(3,3,3,3));

    int rowTrigMode= 0;
    // The shared static tip caption is reassigned just before each control that it describes is
    // created.
    HResourceUtils.ms_tipUseCaption= 
      "Trigger mode controls the detection of real-time hardware events " +
      "that are represented by the trigger marker in the capture window.  " +
      "Use BASIC_ONLY to trigger when a basic AND/OR function of debug " +
      "probe comparison results is satisfied.  Use ADVANCED_ONLY to " +
      "trigger as specified by a user-defined finite state machine.  " +
      "Use TRIG_IN_ONLY to trigger only when the TRIG_IN port transitions " +
      "from low-to-high.  Use BASIC_OR_TRIG_IN or ADVANCED_OR_TRIG_IN to " +
      "use a logical OR-ed combination of the basic/advanced internal " +
      "trigger and the TRIG_IN pin.";
    triggerModeBox= modeSettingsPanel.addLabeledComboBox(0, rowTrigMode++, 
                                                         "Trigger mode:",
                                                         PAResourceTtoZ.TriggerCaptureControlPanel_TRIGGER_MODE, 
                                                         IlaCore.triggerModeNames(ilaCore).iterator(), 
                                                         false, 
                                                         false);
    // A box with a single choice cannot be changed, so it is disabled.
    triggerModeBox.setEnabled(triggerModeBox.getItemCount() > 1);
    
    HResourceUtils.ms_tipUseCaption= 
      "TRIG_OUT mode controls the propagation of the trigger event to the " +
      "TRIG_OUT pin.  Use DISABLED to disable the TRIG_OUT port.  Use " +
      "TRIGGER_ONLY to enable the result of the basic/advanced trigger " +
      "condition to propagate to the TRIG_OUT port.  Use TRIG_IN_ONLY " +
      "to propagate the TRIG_IN port to the TRIG_OUT port.  Use " +
      "TRIGGER_OR_TRIG_IN to enable the result of a logical OR-ing of the " +
      "basic/advanced trigger condition and TRIG_IN port to propagate to " +
      "the TRIG_OUT port.";
    trigOutModeBox= new ComboBox("TRIG_OUT mode:", 
                                 IlaCore.trigOutModeNames(ilaCore).iterator(),
                                 PAResourceTtoZ.TriggerCaptureControlPanel_TRIG_OUT_MODE);
    
    trigOutModeBox.setEnabled(trigOutModeBox.getItemCount() > 1);
    // The box goes in column 1 and its label in column 0 of the same row; the label is kept so
    // both can be hidden together when TRIG_OUT is not visible.
    modeSettingsPanel.addComponent(1, rowTrigMode, trigOutModeBox, true);
    trigOutModeLabel= modeSettingsPanel.addLabel(0, rowTrigMode++, "TRIG_OUT mode:");
    
    tsmFileChooser= new PathChooserField(parent.getWindow(),
                                         "Choose trigger state machine file", 
                                         "Trigger State Machine Files", 
                                         false, 
                                         FileChecks.stateMachineFilter(),
                                         PAResourceTtoZ.TriggerCaptureControlPanel_CHOOSE_TRIGGER_STATE_MACHINE_FILE)
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Remembers the normalized path before the browse action so the file is sent to the core
        // only when the chosen path actually differs.
        TextField pathField= getPathField();
        String oldPath= FileNames.normalizePath(pathField.getText());
        super.actionPerformed(e);
        String newPath= FileNames.normalizePath(pathField.getText());
        
        if (!FileNames.normalizePath(pathField.getText()).equals(oldPath))
        {
          // The state machine file is sent immediately, without waiting for the other settings in
          // sendSettings.
          sendTsmFile(newPath);
        }
      }
      
    };
    
    tsmLabel= modeSettingsPanel.addLabel(0, rowTrigMode, "Trigger state machine: ", false);
    modeSettingsPanel.addComponent(1, rowTrigMode, tsmFileChooser, false);
    modeSettingsPanel.addBlankCell(2, rowTrigMode, true);
    
    tsmFileChooser.getPathField().setColumns(20);
    // Focus listeners on both the path field and the browse button record the focused component
    // and commit text edits on focus loss.
    tsmFileChooser.getPathField().addFocusListener(createFocusListener());
    tsmFileChooser.getBrowseButton().addFocusListener(
                                                      createFocusListener());
    
    tsmFileChooser.getPathField().addKeyListener(createKeyListener());
    // Caps the preferred width at 200 pixels so a long path does not widen the form.
    Dimension d= tsmFileChooser.getPreferredSize();
    d.width= 200;
    tsmFileChooser.setPreferredSize(d);


    modeSettings.add(modeSettingsPanel, BorderLayout.WEST);
    // Each group is placed in the WEST of its bordered panel, so it keeps its preferred width
    // instead of stretching.
    form.addComponent(0, row++, modeSettings, true, false);

    JPanel captureModeSettings= new JPanel(new BorderLayout(0,0));
    captureModeSettings.setBorder(SwingUtils.titledBorder("Capture Mode Settings"));
    FormPanel captureControlPanel= new FormPanel(false, new Insets(3,3,3,3));
    
    int rowCapture= 0;
    HResourceUtils.ms_tipUseCaption= 
      "Capture mode controls how data is captured by the ILA core. " +
      "Use ALWAYS to capture probe data on every clock cycle. " +
      "Use BASIC to capture probe data when a basic AND/OR function " +
      "of debug probe comparison results is satisfied.";
    /** A combo box for listing the capture mode */
    captureModeBox= captureControlPanel.addLabeledComboBox(0, rowCapture++, "Capture mode:", 
                                                           PAResourceTtoZ.TriggerCaptureControlPanel_CAPTURE_MODE, 
                                                           ilaCore.getCaptureModes().iterator(), 
                                                           false, 
                                                           false);
    // Capture mode may be fixed by the core, in which case the box stays disabled.
    captureModeBox.setEnabled(ilaCore.isCaptureModeEnabled());
    
    // Buffer Control Group
    int bufferDepth= (int)ilaCore.getBufferDepth();
                                         
    captureControlPanel.addLabel(0, rowCapture, "Number of windows:");
    String windowCountTipText=
      "Number of windows";
    // RangeTextField is sized for six columns; the mask below limits entry to at most five digits.
    windowCountField= new RangeTextField(6, PAResourceTtoZ.TriggerCaptureControlPanel_NUMBER_OF_WINDOWS);
    try
    { 
      // If the mask cannot be created, a plain field replaces the masked one; listeners and limits
      // are added only after this block, so they land on whichever field survived.
      new MaskFormatter("#####").install(windowCountField); 
      // PERSIST keeps the typed text on focus loss, neither committing nor reverting it, so the
      // verifiers and focus listener can judge the raw value.
      windowCountField.setFocusLostBehavior(JFormattedTextField.PERSIST);
    } 
    catch (ParseException e) 
    { 
      windowCountField= new RangeTextField(6, PAResourceTtoZ.TriggerCaptureControlPanel_NUMBER_OF_WINDOWS);
    }
    windowCountField.addFocusListener(createFocusListener());
    windowCountField.addKeyListener(createKeyListener());
    
    // A window count of 0 is never valid; applyConstraints also resets an empty or zero field to 1
    // to avoid dividing by zero.
    windowCountField.setMinValue(1);

    LabeledSpinner windowCountSpinner= 
      new LabeledSpinner(windowCountField, "1", "1", (HResource) null);
    captureControlPanel.addComponent(1, rowCapture++, windowCountSpinner, false);
    windowCountRangeLabel= windowCountSpinner.getRangeLabel();
    
    // The verifier keeps focus in the field while the count is out of range and paints the
    // background red.
    windowCountField.setInputVerifier(new WindowCountVerifier());

    // Powers of two up to the buffer depth
    Vector dataBufferDepths= new Vector();
    int exp= 0;
    // ff runs 1, 2, 4, 8 and so on while it stays at or below the buffer depth; for a depth of
    // 1024 this yields 11 entries, from 1 to 1024.
    for (int ff=1; ff<=bufferDepth; ff= (int)Math.pow(2,exp))
    {
      dataBufferDepths.add(ff);
      exp++;
    }

    HResourceUtils.ms_tipUseCaption= 
      "The window data depth represents how many samples that are captured "
      + "in each capture window.";
    // Created from the initial buffer-depth list; _init later refills it with limits that account
    // for DDR.
    dataDepthBox= captureControlPanel.addLabeledComboBox(0, rowCapture, "Window data depth:", 
                                                         PAResourceTtoZ.TriggerCaptureControlPanel_WINDOW_DATA_DEPTH,
                                                         dataBufferDepths.iterator(), 
                                                         false, 
                                                         false);
    LabeledSpinner dataDepthSpinner= 
      new LabeledSpinner(dataDepthBox, "1", "1", PAResourceTtoZ.TriggerCaptureControlPanel_WINDOW_DATA_DEPTH);
    captureControlPanel.addComponent(1, rowCapture++, dataDepthSpinner, false);
    dataDepthRangeLabel= dataDepthSpinner.getRangeLabel();
                                
    String tipText= 
      "The position of the trigger marker within each capture window." +
      "  Setting the trigger position to 0 places the trigger marker " +
      "on the first (or left-most) data sample.  Setting the trigger " +
      "position to (window data depth) - 1 places the trigger marker " +
      "on the last (or right-most) data sample.  If the ILA core is a " +
      "DDR ILA type, the trigger position is restricted to even numbers.";
    captureControlPanel.addLabel(0, rowCapture, "Trigger position in window: ");
    triggerPositionField= new RangeTextField(6,PAResourceTtoZ.TriggerCaptureControlPanel_POSITION_OF_TRIGGER_MARKER_WITHIN);
    try 
    { 
      // Same mask and PERSIST handling as the window count field, with the same fallback to an
      // unmasked field.
      new MaskFormatter("#####").install(triggerPositionField); 
      triggerPositionField.setFocusLostBehavior(JFormattedTextField.PERSIST);
    } 
    catch (ParseException e) 
    { 
     triggerPositionField= new RangeTextField(6, PAResourceTtoZ.TriggerCaptureControlPanel_POSITION_OF_TRIGGER_MARKER_WITHIN);
    } 
    triggerPositionField.addFocusListener(createFocusListener());
    triggerPositionField.addKeyListener(createKeyListener());
    // The lower bound is fixed at 0; the upper bound depends on the data depth and is set in _init
    // and applyConstraints.
    triggerPositionField.setMinValue(0);
    LabeledSpinner triggerPositionSpinner= 
      new LabeledSpinner(triggerPositionField, "1", "1", (HResource) null);
    captureControlPanel.addComponent(1, rowCapture, triggerPositionSpinner, false);
    triggerPositionRangeLabel= triggerPositionSpinner.getRangeLabel();
                          
    // TriggerPositionVerifier checks the value against the selected depth index and DDR evenness.
    triggerPositionField.setInputVerifier(new TriggerPositionVerifier());

    captureModeSettings.add(captureControlPanel, BorderLayout.WEST);
    form.addComponent(0, row++, captureModeSettings, true, false);

    JPanel generalSettings= new JPanel(new BorderLayout(0,0));
    generalSettings.setBorder(SwingUtils.titledBorder("General Settings"));
    FormPanel generalControlPanel= new FormPanel(false, new Insets(3,3,3,3));
    int rowGeneral= 0;
        
    generalControlPanel.addLabel(0, rowGeneral, "Refresh rate:");
    tipText=
      "The refresh rate specifies the amount of time between ILA core status " +
      "polling events.";
    // The refresh rate has no upper limit beyond Integer.MAX_VALUE and no input verifier, so only
    // the mask restricts it.
    refreshRateField= new RangeTextField(8, 0, Integer.MAX_VALUE, PAResourceTtoZ.TriggerCaptureControlPanel_REFRESH_RATE_SPECIFIES_AMOUNT);
    try 
    { 
      new MaskFormatter("#####").install(refreshRateField); 
      refreshRateField.setFocusLostBehavior(JFormattedTextField.PERSIST);
    } 
    catch (ParseException e) 
    { 
      refreshRateField= new RangeTextField(8, PAResourceTtoZ.TriggerCaptureControlPanel_REFRESH_RATE_SPECIFIES_AMOUNT);
    }
    refreshRateField.addFocusListener(createFocusListener());
    refreshRateField.addKeyListener(createKeyListener());
    // The spinner shows the value with a "ms" unit.
    generalControlPanel.addComponent(1, rowGeneral, new LabeledSpinner(refreshRateField, "ms", (HResource) null), false);
    generalSettings.add(generalControlPanel, BorderLayout.WEST);
    form.addComponent(0, row, generalSettings, true, false);

    // Add the panel to the card panel and then show the card for the connection state
    cardPanel.add(triggerCapturePanel, CONNECTED_CARD);
    // The disconnected card is a white panel with a grey, centered "No content" label.
    JPanel p= new JPanel(new BorderLayout());
    p.setBackground(Color.WHITE);
    JLabel label= new RecordableLabel("No content");
    label.setDoubleBuffered(false);
    label.setForeground(Color.gray);
    label.setHorizontalAlignment(JLabel.CENTER);
    label.setVerticalAlignment(JLabel.CENTER);
    p.add(label);
    cardPanel.add(p, DISCONNECTED_CARD);
    
    // Picks the card from whether a core is attached.
    showCard();
    
    // Fired by the four combo boxes after _init attaches it; sendSettings already runs
    // applyConstraints, so applyConstraints runs a second time here after the commands are queued.
    changeListener= new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        sendSettings(e.getSource());
        applyConstraints(e.getSource());
      }
    };
  }
  
  /** Initialize the components from the core settings */
  private void _init()
  {
    // The listener is detached while items are replaced and the core's value is selected, so
    // loading values does not look like a user change and send commands back to the core.
    triggerModeBox.removeActionListener(changeListener);
    triggerModeBox.removeAllItems();
    for ( String mode : IlaCore.triggerModeNames(ilaCore))
      triggerModeBox.addItem(mode);
    triggerModeBox.setEnabled(triggerModeBox.getItemCount() > 1); 
    triggerModeBox.setSelectedItem(ilaCore.getTriggerMode());
    triggerModeBox.addActionListener(changeListener);
    
    trigOutModeBox.removeActionListener(changeListener);
    trigOutModeBox.removeAllItems();
    for ( String mode : IlaCore.trigOutModeNames(ilaCore))
      trigOutModeBox.addItem(mode);
    trigOutModeBox.setEnabled(trigOutModeBox.getItemCount() > 1); 
    trigOutModeBox.setSelectedItem(ilaCore.getTrigOutMode());
    trigOutModeBox.addActionListener(changeListener);

    // Shows the core's current state machine file path.
    if (tsmFileChooser != null)
    {
      tsmFileChooser.setPathText(ilaCore.getTsmFile());
    }

    captureModeBox.removeActionListener(changeListener);
    captureModeBox.setSelectedItem(ilaCore.getCaptureMode());
    captureModeBox.addActionListener(changeListener);
    captureModeBox.setEnabled(ilaCore.isCaptureModeEnabled());
    
    int windowCount= 0;
    // Without DDR, positions range over 0 to depth-1. With DDR the maximum is rounded down to even
    // and the window count halves. For a buffer depth of 1024 this gives a maximum position of
    // 1022 and at most 512 windows.
    int triggerPositionMax= (int)ilaCore.getBufferDepth()-1;
    int windowDataDepth= (int)ilaCore.getWindowDataDepth();
    windowCount= (int)ilaCore.getBufferDepth();
    
    if (ilaCore.isDdr())
    {
      windowCount= windowCount/2;
      triggerPositionMax= triggerPositionMax - triggerPositionMax%2;
      // DDR does not allow a depth of 1, so the selection falls back to 2.
      if (windowDataDepth==1)
        windowDataDepth= 2;
    }
    
    triggerPositionField.setValue(ilaCore.getTriggerPosition()); 
    triggerPositionField.setMaxValue(triggerPositionMax);

    windowCountField.setValue(ilaCore.getWindowCount());
    windowCountField.setMaxValue(windowCount); 

    int exp= 0;
    dataDepthBox.removeActionListener(changeListener);
    dataDepthBox.removeAllItems();
    // Depths are listed up to triggerPositionMax+1. For a 1024 buffer that is 1 to 1024 without
    // DDR; with DDR the limit is 1023, so the list stops at 512.
    for (int ff=1; ff<=triggerPositionMax+1; ff= (int)Math.pow(2,exp))
    {
      dataDepthBox.addItem(ff);
      exp++;
    }
    // Selecting by value is what keeps index i tied to the depth 2^i for the later index-based
    // lookups.
    dataDepthBox.setSelectedItem(windowDataDepth);
    dataDepthBox.addActionListener(changeListener);
    
    refreshRateField.setValue(ilaCore.getRefreshRate());
    
    // With a null source, no mode-conflict dialog appears and an oversized depth is clamped
    // without asking.
    applyConstraints(null);
  }

  /** Show the card matching the connection state */
  private void showCard()
  {
    CardLayout cardLayout= (CardLayout)cardPanel.getLayout();
    // A null core means the core is disconnected.
    cardLayout.show(cardPanel, ilaCore != null ? 
                    CONNECTED_CARD : DISCONNECTED_CARD);
  }
  
  /** Apply constraints between the settings and update the shown ranges */
  private void applyConstraints(Object source)
  {
    // Exit early if no core is attached
    if( ilaCore == null )
      return;
    
    // A TRIG_OUT mode using the internal trigger cannot be combined with a trigger mode that does
    // not use it. The control the user just changed is warned about and reverted to the core's
    // value. Any other source falls through to the remaining checks.
    if (IlaCore
        .isInternalTrigger(trigOutModeBox.getSelectedString()) &&
        !IlaCore.isInternalTrigger(triggerModeBox.getSelectedString()))
    {
      // The message lists every trigger mode that does use the internal trigger, joined by " or ".
      if (source == trigOutModeBox)
      {
        StringBuilder msg= new StringBuilder();
        boolean firstmatch= true;
        
        for (String triggerMode : IlaCore.triggerModeNames(ilaCore))
        {
          if (IlaCore.isInternalTrigger(triggerMode))
          {
            msg.append(firstmatch ? "" : " or ").append(triggerMode);
            firstmatch= false;
          }
        }
    
        String title= "TRIG_OUT Mode Requires Trigger Mode Change";
        String message= 
          "The selected TRIG_OUT mode '" + trigOutModeBox.getSelectedString() + 
          "' requires a change to the Trigger mode '" + 
          triggerModeBox.getSelectedString() + "'. " +
          "Please change the Trigger mode to " + msg.toString();
        Dialogs.showMessage(parent.getWindow(), message, title, JOptionPane.WARNING_MESSAGE);

        // Checked again because the core may have been cleared while the dialog was open.
        if( ilaCore == null )
          return;
        
        // Reverting with the listener removed keeps the revert from being sent as a new change.
        trigOutModeBox.removeActionListener(changeListener);
        
        trigOutModeBox.setSelectedItem(ilaCore.getTrigOutMode());
        trigOutModeBox.addActionListener(changeListener);
        return;
      }
      else
      if (source == triggerModeBox)
      {
        // The message lists every TRIG_OUT mode that does not use the internal trigger.
        boolean firstmatch= true;
        StringBuilder msg= new StringBuilder();
        for (String trigOutMode : IlaCore.trigOutModeNames(ilaCore))
        {
          if (!IlaCore.isInternalTrigger(trigOutMode))
          {
            msg.append(firstmatch ? "" : " or ").append(trigOutMode);
            firstmatch= false;
          }
        }
        String title= "Trigger Mode Requires TRIG_OUT Mode Change";
        String message= 
          "The selected Trigger mode '" + 
          triggerModeBox.getSelectedString() + "' requires a change to the TRIG_OUT " +
          "mode '" + trigOutModeBox.getSelectedString() + "'. " +
          "Please change the TRIG_OUT mode to " + msg.toString();
        Dialogs.showMessage(parent.getWindow(), message, title, JOptionPane.WARNING_MESSAGE);

        if( ilaCore == null )
          return;

        // Puts back the core's trigger mode without firing changeListener.
        triggerModeBox.removeActionListener(changeListener);

        triggerModeBox.setSelectedItem(ilaCore.getTriggerMode());
        triggerModeBox.addActionListener(changeListener);
        return;
      }
    }

    // The window count limit is the buffer depth, halved for DDR; for 1024 that gives 1024, or 512
    // with DDR.
    int bufferDepth= (int)ilaCore.getBufferDepth();
    int maxWindowDataDepth= 
      ilaCore.isDdr() ? bufferDepth/2 : bufferDepth;

    // An empty or zero field is reset to 1, which also keeps bufferDepth/windowCount below from
    // dividing by zero.
    int windowCount= windowCountField.getIntOrDefault(0);
    if (windowCount == 0)
    {
      windowCountField.setText("1");
      windowCount= 1;
    }
    windowCountRangeLabel.setText(SwingUtils.formatRange("1", 
        String.valueOf(maxWindowDataDepth)));
    
    windowCountField.setMaxValue(maxWindowDataDepth);

    // A read-only project disables the window count field and hides its range label.
    boolean readOnly= ProjectCheck.isReadOnly(parent, ilaCore);
    windowCountField.setEnabled(!readOnly);

    windowCountRangeLabel.setVisible(!readOnly);
    
    // The depth limit is derived from each window's share of the buffer, using integer division;
    // for example 1024 split into 3 windows gives 341.
    int calcMaxWindowDataDepth= 
      ProjectCheck.maxDepthFor(bufferDepth/windowCount);
    // Relies on the depth box holding 2^index at each index.
    int dataDepth= (int)Math.pow(2,dataDepthBox.getSelectedIndex()); 
    
    // With DDR, a depth of 1 at index 0 is moved to index 1, which holds 2.
    if (ilaCore.isDdr() && dataDepth==1)
    {
      dataDepth= 2;
      dataDepthBox.setSelectedIndex(1);
    }

    // Reduce the data depth or the number of windows when the selected
    // data depth does not fit the window count
    if( dataDepth > calcMaxWindowDataDepth )
    {
      boolean setToMax= true;
      // The number of windows the buffer can hold at the chosen depth; for a 1024 buffer and depth
      // 512 this is 2.
      int windowsNeededForDepth= bufferDepth/dataDepth;
      // The user is asked only when they changed the depth box themselves; other sources clamp the
      // depth silently.
      if ((source == dataDepthBox) && (windowsNeededForDepth > 0 ))
      {
        String maxDepthMsg= Integer.toString(calcMaxWindowDataDepth);
        String windowCountMsg= windowCountField.getText();
        String msg= 
          "For " + windowCountMsg + " windows, the maximum " +
          "window data depth is " + maxDepthMsg + "." +
          " Do you want keep the window data depth '" + dataDepth + "'" +
          " by reducing the number of windows to " + 
          windowsNeededForDepth + "?";
        String title= "Reduce Number of Windows";
        int option= 
          Dialogs.showChoice(parent.getWindow(), msg, title, JOptionPane.YES_NO_OPTION);
        
        if( ilaCore == null )
          return;
  
        // Only an explicit No clamps the depth; Yes, or closing the dialog, keeps the depth and
        // reduces the window count.
        setToMax= (option == JOptionPane.NO_OPTION);
      }

      if (setToMax)
      {
        dataDepth= calcMaxWindowDataDepth; 
        dataDepthBox.setSelectedItem(calcMaxWindowDataDepth);
      }
      else
      {
        // Reduces the windows to what the chosen depth allows, then recomputes the depth limit for
        // that new count.
        windowCount= bufferDepth/dataDepth;
        windowCountField.setValue(windowCount);
        calcMaxWindowDataDepth= ProjectCheck.maxDepthFor(bufferDepth/windowCount);
      }
    }

    // The depth range label starts at 2 for DDR cores and 1 otherwise.
    dataDepthRangeLabel.setText(SwingUtils.formatRange(
       ilaCore.isDdr() ? "2" : "1", 
       String.valueOf(calcMaxWindowDataDepth)));

    // The trigger position can reach the last sample of a window. With DDR it is rounded down to
    // even: a depth of 8 gives 6.
    int maxTriggerPosition= dataDepth-1; 
    if (ilaCore.isDdr())
      maxTriggerPosition= maxTriggerPosition - maxTriggerPosition%2; 
    
    triggerPositionRangeLabel.setText(SwingUtils.formatRange("0", String.valueOf(maxTriggerPosition)));

    triggerPositionField.setMaxValue(maxTriggerPosition);
    
    // Out-of-range positions are clamped into 0..maxTriggerPosition instead of being rejected.
    int triggerPosition= triggerPositionField.getIntOrDefault(0);
    
    if (triggerPosition < 0)
      triggerPositionField.setValue(0);
    else
    if(  triggerPosition > maxTriggerPosition )
      triggerPositionField.setValue(maxTriggerPosition);

    triggerModeBox.setEnabled(triggerModeBox.getItemCount() > 1);
    // The TRIG_OUT box and its label are shown or hidden together, as the core requires.
    trigOutModeBox.setVisible(ilaCore.isTrigOutVisible());
    trigOutModeLabel.setVisible(ilaCore.isTrigOutVisible());
    trigOutModeBox.setEnabled(trigOutModeBox.getItemCount() > 1);
    
    Object selectedItem= triggerModeBox.getSelectedItem();
    // The state machine chooser is only relevant for advanced trigger modes, so its label and
    // field follow that choice.
    boolean visible= IlaCore.isAdvancedMode(selectedItem.toString());
    
    tsmLabel.setVisible(visible);
    if (tsmFileChooser != null)
      tsmFileChooser.setVisible(visible);
    
    captureModeBox.setEnabled(ilaCore.isCaptureModeEnabled());

    // Run for their side effect of colouring the two fields after their limits changed; the
    // results are ignored.
    windowCountField.getInputVerifier().verify(windowCountField);
    triggerPositionField.getInputVerifier().verify(triggerPositionField);
  }
  
  /** Sends the trigger state machine file to the core */
  private void sendTsmFile(String path)
  {
    // Commands are a flat list of alternating attribute names and values.
    List<String> attrList= new ArrayList<>();
    attrList.add("CONTROL.TSM_FILE");
    attrList.add(path);

    IlaControl.sendCommands(ilaCore, attrList);
  }
  
  /** Send commands to update the state of any changed parameter */
  private void sendSettings(Object source)
  {
    if( ilaCore == null )
      return;

    // Constraints may revert or adjust controls first, so the comparisons below see the corrected
    // values; the core can be cleared during a dialog, hence the second null check.
    applyConstraints(source);
    if( ilaCore == null)
      return;

    // Only settings that differ from the core's current values are added, as name/value pairs.
    final List<String> attrList= new ArrayList<String>();
    
    if( triggerModeChanged() )
    {
      attrList.add("CONTROL.TRIGGER_MODE");
      attrList.add(triggerModeBox.getSelectedItem().toString());
    }
    
    if( trigOutModeChanged() )
    {
      attrList.add("CONTROL.TRIG_OUT_MODE");
      attrList.add(trigOutModeBox.getSelectedItem().toString());
    }
    
    if( windowCountChanged() )
    {
      attrList.add("CONTROL.WINDOW_COUNT");
      attrList.add(Integer.toString(
        windowCountField.getIntOrDefault(0)));
    }
    
    if( dataDepthChanged() )
    {
      attrList.add("CONTROL.DATA_DEPTH");
      attrList.add(dataDepthBox.getSelectedItem().toString());
    }
  
    if( triggerPositionChanged() )
    {
      attrList.add("CONTROL.TRIGGER_POSITION");
      attrList.add(Integer.toString(
        triggerPositionField.getIntOrDefault(0)));
    }

    if( captureModeChanged() )
    {
      attrList.add("CONTROL.CAPTURE_MODE");
      attrList.add(captureModeBox.getSelectedItem().toString());
    }
    
    if( tsmFileChanged() )
    {
      attrList.add("CONTROL.TSM_FILE");
      attrList.add(tsmFileChooser.getPath());
    }

    if( refreshRateChanged() )
    {
      // An empty field counts as 500 both here and in refreshRateChanged, so clearing the field
      // sends 500 only if the core holds a different rate.
      attrList.add("CORE_REFRESH_RATE_MS");
      attrList.add(Integer.toString(
        refreshRateField.getIntOrDefault(500)));
    }
    
    if( !attrList.isEmpty() )
    {
      // The core is captured now, so the queued send still has a target if ilaCore is cleared
      // before it runs.
      final IlaCore core= ilaCore;
      Runnable r= new Runnable()
      {
        public void run()
        {
          IlaControl.sendCommands(core, attrList);
        }
      };
      // Sending is deferred until after the current event has been handled, so it does not run
      // inside the focus or action callback.
      SwingUtilities.invokeLater(r);
    }
  }

  /** @return true if the trigger mode has changed */
  boolean triggerModeChanged()
  {
    // Compares the selected item with the core's trigger mode using equals.
    return !triggerModeBox.getSelectedItem().equals(ilaCore.getTriggerMode());
  }
  
  /** @return true if the selected trigout mode has changed */
  boolean trigOutModeChanged()
  {
    return !trigOutModeBox.getSelectedItem().equals(ilaCore.getTrigOutMode());
  }
  
  /** @return true if the trigger position has changed */
  private boolean triggerPositionChanged()
  {
    // An empty field reads as 0 in this comparison.
    return triggerPositionField.getIntOrDefault(0) != (int)ilaCore.getTriggerPosition();
  }
  
  /** @return true if the number of windows has changed */
  private boolean windowCountChanged()
  {
    // An empty field reads as 0 in this comparison.
    return windowCountField.getIntOrDefault(0) != ilaCore.getWindowCount();
  }
  
  /** @return true if the capture mode has changed */
  boolean captureModeChanged()
  {
    return !captureModeBox.getSelectedItem().equals(ilaCore.getCaptureMode());
  }
  
  /** @return true if the data depth has changed */
  private boolean dataDepthChanged()
  {
    // The selected index is turned back into a depth as 2^index before comparing it with the core.
    return (int)Math.pow(2,dataDepthBox.getSelectedIndex()) != 
      (int)ilaCore.getWindowDataDepth();
  }
  
 /** 
  * @return true if the state machine file is set and differs from the
  * file of the core
  */
  private boolean tsmFileChanged()
  {
    String cachedPath= tsmFileChooser.getPath();
    String tsmFile= ilaCore.getTsmFile();
    // A null path never counts as a change.
    return cachedPath != null && !cachedPath.equals(tsmFile);
  }
  
  /** @return true if the refresh rate has changed */
  boolean refreshRateChanged()
  {
    return refreshRateField.getIntOrDefault(500) != (int)ilaCore.getRefreshRate();
  }
  
  /** 
   * Reloads the settings when the shown ILA core changes
   */
  @Override
  public void handleTclEvent(TclEvent event)
  {
    TclEventType et = event.getType();

    switch (et)
    {
    case HW_ILA_CHANGE:
      // Events for other cores, or any event while disconnected, are ignored.
      if (    (ilaCore == null) 
           || (ilaCore.getHandle() != event.getCoreHandle()) 
           )
      {
        return;
      }
      // Reloads every control from the core's current values.
      _init();
      break;
    default:
      break;
    }
  }

  public void setConnected(boolean isConnected)
  {
    // The core is fetched from the registry by the id kept since construction; disconnecting
    // clears it, which turns the handlers into no-ops.
    ilaCore= isConnected ? IlaCoreRegistry.getCore(coreId) : null;
    if (ilaCore != null)
    {
      _init();
    }
    showCard();
  }

  /**
   * On focus loss, a text field's value is verified and, if valid, sent; focus gain records the
   * field for commitPendingEdit. Nothing is sent when the view has no project or while a
   * background task runs.
   */
  protected FocusAdapter createFocusListener()
  {
    return new FocusAdapter()
    {
      
      @Override
      public void focusLost(FocusEvent e)
      {
        if( parent.getProject() == null )
          return;
          
        Object source= e.getSource();
        
        if ((source instanceof TextField || source instanceof FormattedTextField)
            && !AppEnvironment.isBackgroundTask())
        {
          if (!verifyField(e.getSource(), true))
          {
            // An invalid value still clears focusedComponent below but sends nothing.
            source= null; 
          }
          if (source != null)
          {
            sendSettings(e.getSource());
          }
        }

        // Cleared on every focus loss, so commitPendingEdit only acts on a field that currently
        // has focus.
        focusedComponent= null;
      }
      
      @Override
      public void focusGained(FocusEvent e)
      {
        Object source= e.getSource();
        // Only text fields are tracked, because only they hold uncommitted edits.
        if (source instanceof TextField || source instanceof FormattedTextField)
          focusedComponent= source;
      }
      
    };
  }
  
  protected KeyAdapter createKeyListener()
  {
    return new KeyAdapter()
    {
      @Override
      public void keyReleased(KeyEvent e)
      {
        // A commit key verifies the field, showing the tip if it is invalid, and sends it; any
        // other key re-verifies silently, so the background colour follows the typing.
        if (SwingUtils.isCommitKey(e))
        {
          if (verifyField(e.getSource(), true))
            sendSettings(e.getSource());
        } 
        else
        {
          verifyField(e.getSource(), false);
        }
      }
    };
  }
  
  /**
   * Lets outside callers flush the field being edited, for example before an action that reads the
   * core's values.
   */
  public void commitPendingEdit()
  {
    if (focusedComponent != null && !AppEnvironment.isBackgroundTask())
    {
      if (verifyField(focusedComponent, true))
        sendSettings(focusedComponent);
    }
  }
  
  /**
   * Only the trigger position and window count fields have checks here; every other source passes
   * as valid.
   */
  protected boolean verifyField(Object source, boolean showTip)
  {
    boolean result= true;
    
    if( source instanceof FormattedTextField )
    {
      if( source.equals(triggerPositionField) )
      {
        result= triggerPositionField.getInputVerifier().verify(triggerPositionField);
      } 
      else if( source.equals(windowCountField) )
      {
        result= windowCountField.getInputVerifier().verify(windowCountField);
      }
    }

    if ( !result && showTip)
      showInvalidValueTip(source);
    
    return result;
  }
    
    /**
     * Beeps and shows a balloon with the allowed inclusive range for the two verified fields, or a
     * generic prompt otherwise.
     */
    private void showInvalidValueTip(Object source)
    {
      if( ilaCore == null )
        return;
      
      Toolkit.getDefaultToolkit().beep();
     
      String upperLabel= " a value ";
      String tip= "Enter a valid value.";
      // -9999 marks that no range was found, so the generic "Enter a valid value." text stays.
      int min= -9999;
      int max= -9999;
      
      if( source.equals(windowCountField))
      {
        min= windowCountField.getMinValue();
        max= windowCountField.getMaxValue();
      } 
      else
        if( source.equals(triggerPositionField))
        {
          min= triggerPositionField.getMinValue();
          max= triggerPositionField.getMaxValue();
          // For DDR cores the trigger position must be even, so the prompt asks for an even value.
          if (ilaCore.isDdr())
            upperLabel= " an even value ";
        }
      
      if( min != -9999 && max != -9999 )
      {
        tip= "Enter" + upperLabel  + "between " + min + " and " + max + " inclusive.";
      }
      if( source instanceof JComponent )
      {
        JComponent c= (JComponent)source;
        showTip(tip,PAResourceTtoZ.TriggerCaptureControlPanel_ENTER_VALID_VALUE,c);
      }
    }

  /**
   * Unregisters from events before releasing listeners and the grid; a null core then makes the
   * remaining handlers return early.
   */
  public void cleanup()
  {
    AppContext.getEventHandler().unregister(this);
    SwingUtils.releaseListeners(this);
    clearGrid();
    ilaCore= null;
  }
  
  /** Verify the value of the trigger position */
  private class TriggerPositionVerifier extends InputVerifier
  {

    @Override
    public boolean shouldYieldFocus(JComponent input)
    {
      // Returning false keeps focus in the field while the value is invalid, after showing the
      // tip.
      if( verify(input) )
        return true;
      showInvalidValueTip(input);
      return false;
    }

    @Override
    public boolean verify(JComponent input)
    {
      boolean result= true;
      
      // With no core attached any trigger position passes.
      if( ilaCore == null)
        return result;
      
      if( input instanceof FormattedTextField )
      {
        if( input.equals(triggerPositionField) )
        {
          // The check receives the depth index, not the depth itself, together with the DDR flag.
          result= ProjectCheck.isValidTriggerPosition(
            dataDepthBox.getSelectedIndex(), 
              triggerPositionField.getIntOrDefault(0),
              ilaCore.isDdr());
          
          // The background colour is updated on every verify call, including the silent ones from
          // keystrokes and applyConstraints.
          triggerPositionField.setBackground(result ? 
            Color.WHITE : errorBackground);
        }
      }
      return result;
    }
  }
  
  /** Verify the value of the number of capture windows */
  private class WindowCountVerifier extends InputVerifier
  {
    @Override
    public boolean shouldYieldFocus(JComponent input)
    {
      // Same focus-holding behaviour as the trigger position verifier.
      if( verify(input) )
        return true;
      showInvalidValueTip(input);
      return false;
    }

    @Override
    public boolean verify(JComponent input)
    {
      boolean result= true;

      if( ilaCore == null )
        return result;
      
      if( input instanceof FormattedTextField )
      {
        if( input.equals(windowCountField) )
        {
          // An empty field reads as 0 and so always fails.
          int windowCount= windowCountField.getIntOrDefault(0);
          // Accepts 1 up to the field maximum.
          result= (windowCount >= 1) && (windowCount <= windowCountField.getMaxValue()); 
          // Valid values restore a white background; invalid ones get the error colour.
          windowCountField.setBackground(result ? 
            Color.WHITE : errorBackground);
        }
      }
      return result;
    }
  }
  
  
  /**
   * Positions the shared balloon above the component, with the text set on the event thread; a
   * self-stopping timer hides the balloon when it fires.
   */
  private void showTip(final String txt, final HResource res, final JComponent c)
  {
    @SuppressWarnings("unused")
    final ActionTimer hideTimer = new ActionTimer( 3000, true, false, "timer" )
    {  
      @Override
      public void timerActionPerformed()
      {
        getBalloon().hide();
        this.stop();
      }
    };

    Runnable rTip= new Runnable()
    {
      public void run()
      {
        // The balloon's content is the label created in getBalloon, so the cast holds.
        JLabel resLabel= (JLabel)getBalloon().getContent();
        resLabel.setText(txt);
        MessageUtil balloon= getBalloon();
        balloon.setPosition(MessageUtil.Position.TOP);
        balloon.attachTo(c);                    
      }
    };
    SwingUtilities.invokeLater(rTip);
  }

  public MessageUtil getBalloon()
  {
    // Created lazily on first use and hidden until a tip attaches it; one balloon is reused for
    // all fields.
    if( balloon == null )
    {
      RecordableLabel txtLabel = new RecordableLabel("");
      balloon= new MessageUtil(txtLabel);
      balloon.hide();
    }
   return balloon;
  }
    
}
