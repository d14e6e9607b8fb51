/*
 * Shows one ILA core's trigger status as one of two cards: a content view while a core is held, or
 * a grey "No content" label when none is. A one-column toolbar of run, run-immediate, stop,
 * compile and auto re-trigger buttons routes each click through actionPerformed, which locks the
 * trigger controller for the core and then runs the matching command handler. HW_ILA_CHANGE events
 * for the same core re-evaluate button enablement on the Swing thread. The toolbar is not placed
 * in this panel's layout; callers reach it through getToolBar.
 */
package ui.views.trigger;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.labtools.IlaCore;
import ui.data.labtools.IlaCoreRegistry;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.icon.Icons;
import ui.resource.PAResourceTtoZ;
import ui.utils.AppEnvironment;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;
import ui.views.labtools.TriggerSettings;

/**
 * This class represents the status panel in the docking area in trigger setup
 * panel. It holds the trigger buttons toolbar and the ILA content view.
 */
public final class TriggerStatusPanel extends JPanel implements ActionListener,
                                                                EventHandler2{
  /**
   * The view context object used for trigger controller
   */
  private ViewContext owner;

  /**
   * The ILA core connected with the status view
   */
  private IlaCore ilaCore;
  /**
   * Qualified name taken at construction, so setActive(true) can fetch the core again from the
   * registry after setActive(false) has dropped it; null when built without a core.
   */
  private String coreName;

  /**
   * The content panel for the cards
   */
  protected JPanel cardPanel;

  /**
   * The connected card
   */
  private static final String CONNECTED_CARD = "Connected";

  /**
   * The disconnected card
   */
  private static final String DISCONNECTED_CARD = "Disconnected";

  /**
   * The upper area toolbar.
   */
  protected ToolBar toolBar;

  /**
   * Set in createToolBar; updateButtons dereferences these without null checks, relying on its
   * toolBar null check to mean they exist.
   */
  private JideButton runButton;

  private JideButton runImmediateButton;
  private JideButton autoRetriggerButton;

  /**
   * The stop button
   */
  private ToolbarButton stopButton;

  /**
   * The compile button
   */
  private JideButton compileButton;

  /**
   * The content view panel
   */
  private ContentPanel contentView = null;

  /**
   * Constructor
   * 
   * @param owner
   *          the view context object
   * @param ilaCore
   *          the ILA core connected with this view
   */
  public TriggerStatusPanel(ViewContext owner, IlaCore ilaCore) {
    super();
    this.owner = owner;
    this.ilaCore = ilaCore;
    this.coreName = (ilaCore != null) ? ilaCore.getQualifiedName() : null;

    // _init must run first because showCard casts the layout of cardPanel, which _init creates.
    _init();

    showCard();

    _installListeners();
  }

  /**
   * Initialize the panel
   */
  private void _init() {
    setLayout(new BorderLayout());
    cardPanel = new JPanel(new CardLayout());
    add(cardPanel, BorderLayout.CENTER);

    JPanel panel = new JPanel(new BorderLayout());
    contentView = new ContentPanel(owner, ilaCore);
    panel.add(contentView, BorderLayout.CENTER);

    // Create the toolbar
    toolBar = createToolBar();
    // By now createToolBar has already run updateButtons once with the new toolbar; this repeats
    // it after the assignment.
    updateButtons();

    cardPanel.add(panel, CONNECTED_CARD);

    // Initialize the disconnected card
    JPanel cardPanel1 = new JPanel(new BorderLayout());
    cardPanel1.setBackground(Color.WHITE);

    JLabel emptyLabel = new RecordableLabel("No content");
    emptyLabel.setDoubleBuffered(false);
    emptyLabel.setForeground(Color.gray);
    emptyLabel.setHorizontalAlignment(SwingConstants.CENTER);
    emptyLabel.setVerticalAlignment(SwingConstants.CENTER);
    cardPanel1.add(emptyLabel);
    cardPanel.add(cardPanel1, DISCONNECTED_CARD);
  }

  private void _installListeners() {
    AppContext.getInstance().registerListener(TclEventType.HW_ILA_CHANGE,
                                              null, this);
  }

  /**
   * Show the appropriate card
   */
  private void showCard() {
    CardLayout cardLayout = (CardLayout) cardPanel.getLayout();
    // The card depends only on whether a core object is held, not on ilaCore.isConnected(), so a
    // known but disconnected core still shows the content view.
    cardLayout.show(cardPanel, ilaCore != null ? CONNECTED_CARD
      : DISCONNECTED_CARD);
  }

  @Override
  public void handleTclEvent(TclEvent event) {
    TclEventType type = event.getType();

    switch (type) {
      case HW_ILA_CHANGE:
        // The event carries a handle that is wrapped in a new IlaCore and matched with equals, so
        // events for other cores are ignored.
        final IlaCore core = new IlaCore(event.turnAsHandle());
        if (core.equals(ilaCore)) {
          // Deferred so the button changes happen on the event dispatch thread.
          SwingUtilities.invokeLater(() -> {
              updateButtons();
            });
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handle the button click action
   * 
   * @param event
   *          the action event
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    // Holds zero or one core; with no core, lockFor receives an empty collection.
    Collection<IlaCore> ilaCores = new ArrayList<IlaCore>(1);
    if (ilaCore != null)
      ilaCores.add(ilaCore);

    String action = event.getActionCommand();

    // Each command branch locks the controller for this core before asking the handler, and runs
    // it only when canExecute allows.
    if (action.equals(GuiCommand.RUN_TRIGGER.getKey())) {
      owner.getTriggerController().lockFor(ilaCores, this);
      CommandHandler cmd = owner.getCommandHandler(GuiCommand.RUN_TRIGGER);
      if (cmd.canExecute()) {
        cmd.execute();
      }
    } else if (action.equals(GuiCommand.TRIGGER_IMMEDIATE.getKey())) {
      owner.getTriggerController().lockFor(ilaCores, this);
      CommandHandler cmd = owner.getCommandHandler(GuiCommand.TRIGGER_IMMEDIATE);
      if (cmd.canExecute()) {
        cmd.execute();
      }
    } else if (action.equals(GuiCommand.STOP_TRIGGER.getKey())) {
      owner.getTriggerController().lockFor(ilaCores, this);
      CommandHandler cmd = owner.getCommandHandler(GuiCommand.STOP_TRIGGER);
      if (cmd.canExecute()) {
        cmd.execute();
      }
    } else if (action.equals(GuiCommand.COMPILE_TSM.getKey())) {
      owner.getTriggerController().lockFor(ilaCores, this);
      CommandHandler cmd = owner.getCommandHandler(GuiCommand.COMPILE_TSM);
      if (cmd.canExecute()) {
        cmd.execute();
      }
    } else if (action.equals("auto_retrigger")) {
      owner.getTriggerController().lockFor(ilaCores, this);
      TriggerSettings triggerSettings = owner.getTriggerSettings();
      // Flips the stored flag keyed by qualified name, e.g. false becomes true; with no core only
      // the lock is taken.
      if (ilaCore != null)
        triggerSettings.setAutoRetrigger(ilaCore.getQualifiedName(),
                                         !triggerSettings.isAutoRetrigger(ilaCore.getQualifiedName()));
    }
    // Runs after every action, including unmatched commands, so the auto re-trigger toggle
    // reflects the new setting.
    updateButtons();
  }

  /**
   * Create the upper area toolbar for this panel.
   * 
   * @return A new toolbar with buttons
   */
  private ToolBar createToolBar() {
    // Assigned to the field here rather than only returned, so the updateButtons call at the end
    // of this method passes its toolBar null check.
    toolBar = new ToolBar("ILA", this, owner);
    toolBar.setButtonColumns(1);

    autoRetriggerButton =
        toolBar.addToggleButton("auto_retrigger",
                                "Toggle auto re-trigger mode for this ILA core",
                                PAResourceTtoZ.TriggerStatusPanel_TOGGLE_AUTO_RE_TRIGGER_MODE);

    runButton =
        toolBar.addButton(GuiCommand.RUN_TRIGGER.getKey(),
                          Icons.RUN_TRIGGER,
                          "Run trigger for this ILA core",
                          PAResourceTtoZ.TriggerStatusPanel_RUN_TRIGGER_FOR_THIS_ILA_CORE);

    runImmediateButton =
        toolBar.addButton(GuiCommand.TRIGGER_IMMEDIATE.getKey(),
                          Icons.RUN_TRIGGER_IMMEDIATE,
                          "Run trigger immediate for this ILA core",
                          PAResourceTtoZ.TriggerStatusPanel_RUN_TRIGGER_IMMEDIATE_FOR_THIS_ILA_CORE);

    stopButton =
        toolBar.addButton(GuiCommand.STOP_TRIGGER.getKey(),
                          Icons.STOP,
                          "Stop trigger for this ILA core",
                          PAResourceTtoZ.TriggerStatusPanel_STOP_TRIGGER_FOR_THIS_ILA_CORE);
    // Only the initial state; once a core is present updateButtons enables stop unconditionally.
    stopButton.setInitiallyEnabled(false);

    compileButton =
        toolBar.addButton(GuiCommand.COMPILE_TSM.getKey(),
                          Icons.COMPILE_TSM,
                          "Compile trigger state machine",
                          PAResourceTtoZ.TriggerStatusPanel_COMPILE_TRIGGER_STATE_MACHINE);

    updateButtons();
    return toolBar;
  }

  /**
   * This method returns the upper area buttons toolbar.
   */
  public ToolBar getToolBar() {
    return toolBar;
  }

  /**
   * This method updates the enablement of the buttons.
   */
  public void updateButtons() {
    if (toolBar == null)
      return;
    // With no core the whole toolbar is hidden and the buttons keep whatever enablement they last
    // had.
    toolBar.setVisible(ilaCore != null);
    if (ilaCore == null)
      return;

    // Run and run-immediate are disabled when either environment flag is set; stop stays enabled
    // regardless.
    boolean backgroundTask = AppEnvironment.isBackgroundTask() || AppEnvironment.isDebugFlag();

    runButton.setEnabled(backgroundTask == false);

    runImmediateButton.setEnabled(backgroundTask == false);

    stopButton.setEnabled(true);

    // Compile requires a connected core with at least one trigger; an empty trigger collection
    // leaves it disabled.
    compileButton.setEnabled(ilaCore.isConnected()
      && !ilaCore.getTriggers().isEmpty());
    autoRetriggerButton.setSelected(owner.getTriggerSettings().isAutoRetrigger(ilaCore.getQualifiedName()));

    // Applied last so the toolbar sees all the individual enablement changes above.
    toolBar.updateButtons();
  }

  public void setActive(boolean b) {
    IlaCore core = null;
    // Activation looks the core up again by its stored name; deactivation leaves core null, so the
    // assignment on the next line clears ilaCore.
    if (b)
      core = ilaCore = IlaCoreRegistry.lookupByName(coreName);
    ilaCore = core;
    // Only the card and content view are refreshed here; button enablement waits until the next
    // action or matching HW_ILA_CHANGE event.
    showCard();
    contentView.setCore(ilaCore);
  }

  // cleanup listeners here
  public void cleanup() {
    // Unregister for event handling
    AppContext.getInstance().unregisterListener(this);
  }
}
