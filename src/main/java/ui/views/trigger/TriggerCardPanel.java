package ui.views.trigger;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.data.labtools.IlaCore;
import ui.data.labtools.IlaCoreRegistry;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;

/**
 * The top-level panel containing a card for either the table panel or the
 * advanced panel.
 */
public final class TriggerCardPanel extends JPanel implements EventHandler2{
  private ViewContext owner;
  private IlaCore ilaCore;
  private String coreName;

  /* The panel containing the trigger table editor */
  private TablePanel tablePanel;

  private AdvancedPanel advancedPanel;

  private DockableFrame dockFrame;

  protected JPanel cardPanel;

  static final String BASIC_CARD = "Basic";
  static final String ADVANCED_CARD = "Advanced";

  /**
   * Constructor
   * 
   * @param owner
   *          the view context object
   * @param ilaCore
   *          the ILA core connected with the trigger panel
   * @param topTitle
   *          the title passed on to the layout initialization
   * @param dockFrame
   *          the dockable frame holding this panel
   */
  public TriggerCardPanel(ViewContext owner, IlaCore ilaCore,
                          String topTitle, DockableFrame dockFrame) {
    super();
    this.owner = owner;
    this.ilaCore = ilaCore;
    // The name is kept so that setActive can look the core up again; a null ilaCore is rejected
    // here with a NullPointerException.
    this.coreName = ilaCore.getName();
    this.dockFrame = dockFrame;

    // Initialize the GUI layout
    initLayout(topTitle);
  }

  public ToolBar getToolBar() {
    if (tablePanel != null)
      return tablePanel.getToolBar();
    return null;
  }

  /**
   * Initialize the GUI layout
   * 
   * @param topTitle
   *          the title (not used by the layout)
   */
  private void initLayout(String topTitle) {
    setLayout(new BorderLayout());

    cardPanel = new JPanel(new CardLayout());
    add(cardPanel, BorderLayout.CENTER);

    String str = "Table";

    // This card must be built before refreshView runs, because refreshView sets the visibility of
    // its toolbar.
    tablePanel = new TablePanel(owner, ilaCore, false,
                                PAResourceTtoZ.TriggerSetupPanel_TABLE);

    cardPanel.add(tablePanel, BASIC_CARD);

    advancedPanel = new AdvancedPanel(owner, ilaCore);
    advancedPanel.setDockFrame(dockFrame);
    cardPanel.add(advancedPanel, ADVANCED_CARD);

    // The first card is chosen before listeners are registered. If the core is not connected,
    // dockFrame is used here, so it must not be null.
    refreshView();

    _installListeners();
  }

  private void _installListeners() {
    AppContext.getInstance().registerListener(TclEventType.HW_ILA_CHANGE,
                                              null, this);
  }

  @Override
  public void handleTclEvent(TclEvent event) {
    TclEventType type = event.getType();

    switch (type) {
      case HW_ILA_CHANGE:
        // A new core is built from the event handle, and only an equal core (the one this panel
        // shows) causes a refresh.
        IlaCore core = new IlaCore(event.turnAsHandle());
        if (core.equals(ilaCore))
          refreshView();
        break;
      default:
        break;
    }
  }

  /**
   * Activating fetches the core from the registry again, and the result may be null. Deactivating
   * clears ilaCore to null until the next activation.
   */
  public void setActive(boolean b) {
    IlaCore core = null;
    if (b)
      core = ilaCore = IlaCoreRegistry.lookupByName(coreName);
    ilaCore = core;
    tablePanel.setActive(b);
    advancedPanel.setActive(b);
    if (b)
      refreshView();
  }

  /**
   * Show the card matching the current core and update the table toolbar.
   */
  private void refreshView() {
    //
    // Derive the correct card to display.
    //
    CardLayout cardLayout = (CardLayout) cardPanel.getLayout();

    // Both a missing core and a disconnected core fall back to the table card and restore the
    // frame title to its tab title.
    if (ilaCore == null || !ilaCore.isConnected()) {
      cardLayout.show(cardPanel, BASIC_CARD);
      dockFrame.setTitle(dockFrame.getTabTitle());
    } else
      cardLayout.show(cardPanel, ADVANCED_CARD);

    // The table toolbar is hidden while the advanced card is shown;
    // only its visibility is changed, not the enabled state of its buttons.
    if (tablePanel != null && ilaCore != null)
      tablePanel.getToolBar().setVisible(!ilaCore.isConnected());
  }

  // cleanup listeners and child panels here
  public void cleanup() {
    // Unregister for event handling
    AppContext.getInstance().unregisterListener(this);

    // Child panels are cleaned up and dropped. After this, cardPanel is null, so the card getters
    // and setActive must not be called.
    if (advancedPanel != null)
      advancedPanel.cleanup();
    advancedPanel = null;

    if (tablePanel != null)
      tablePanel.cleanup();
    tablePanel = null;

    if (cardPanel != null)
      cardPanel.removeAll();
    cardPanel = null;
  }

  /**
   * CardLayout hides every card that is not showing, so this returns the panel only while its card
   * is current, and null otherwise.
   */
  public AdvancedPanel getAdvancedPanel() {
    for (Component cmp : cardPanel.getComponents())
      if (cmp.isVisible() && cmp instanceof AdvancedPanel)
        return (AdvancedPanel) cmp;

    return null;
  }

  public TablePanel getTablePanel() {
    for (Component cmp : cardPanel.getComponents())
      if (cmp.isVisible() && cmp instanceof TablePanel)
        return (TablePanel) cmp;

    return null;
  }
}
