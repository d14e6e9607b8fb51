package ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.jidesoft.action.CommandBar;

import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandButton;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.custom.CommandGroup;
import ui.frmwork.cmd.custom.CommandInfo;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.JideResourceMenu;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.utils.AppEnvironment;
import ui.views.ViewContext2;

/**
 * The base of a window's main menu bar: a command bar that holds the top menus, and the means of
 * the subclass to build them. A command item is bound to a command (GuiCommand, StandardCommand...):
 * a click runs the command's handler found in the window's context (getWindow), and each time a
 * menu opens its command items are enabled as their handlers allow. Custom commands (Tools >
 * Custom Commands) run their Tcl script in the engine.
 */
public abstract class MenuBarBase {

  /** Shows the hovered menu item's description in the status bar of the current window. */
  public static final MouseAdapter hoverAdapter = new StatusHover(false);

  /** Shows the hovered item's tooltip (a check box, a recent entry) in the status bar. */
  public static final MouseAdapter itemMouseListener = new StatusHover(true);

  private final CommandBar m_menuBar = new CommandBar("MainMenuBar");
  /** Command items and the command each runs, in binding order. */
  private final Map<AbstractButton, CommandDescriptor> m_bound = new IdentityHashMap<>();
  /** Items that their builder asked to hide: opening a menu never shows them. */
  private final Map<AbstractButton, Boolean> m_hidden = new IdentityHashMap<>();
  /** Submenus of each menu, whose items are updated when the menu opens. */
  private final Map<JMenu, List<JMenu>> m_subMenus = new IdentityHashMap<>();
  private int m_commandMenuChanges;

  /** The menu of the custom command groups (one submenu per group), or null without groups. */
  protected JideResourceMenu customBuildMenu;

  private static boolean hoverInstalled;

  protected MenuBarBase() {
    synchronized (MenuBarBase.class) {
      if (!hoverInstalled) {
        hoverInstalled = true;
        ResourceMenuItem.addHoverListener(hoverAdapter);
        ResourceMenu.addHoverListener(hoverAdapter);
        JideResourceMenu.addHoverListener(hoverAdapter);
      }
    }
    m_menuBar.setFloatable(false);
    m_menuBar.setName("MainMenuBar");
  }

  /** The bar the menus are added to. */
  public CommandBar getMenuBar() {
    return m_menuBar;
  }

  /** The context whose handlers run the menu's commands. */
  public abstract ViewContext2 getWindow();

  protected abstract void buildMenus();

  /** Brings names, visibility and enablement of the menus in step with the window. */
  public abstract void updateMenus();

  /** Rebuilds the Custom Commands menu from the command registry. */
  public abstract void refreshCustomCommands();

  /** Releases the bar: its bindings and listeners. */
  public void cleanup() {
    m_bound.clear();
    m_hidden.clear();
    m_subMenus.clear();
    m_menuBar.removeAll();
  }

  // ---- menus -----------------------------------------------------------------------------------

  /** A top menu; its command items (and those of its registered submenus) are updated as it opens. */
  protected JideResourceMenu createMenu(String label, HResource resource) {
    JideResourceMenu menu = new JideResourceMenu(label, resource);
    menu.setName(label.replace(' ', '_') + "_menu");
    menu.addMenuListener(new CommandMenuUpdater(menu));
    return menu;
  }

  /** A top menu named and drawn after a command (e.g. the Run menu of a simulation). */
  protected JideResourceMenu createCommandMenu(CommandDescriptor command) {
    JideResourceMenu menu = new JideResourceMenu(command);
    menu.setName(command.getKey() + "_menu");
    menu.addMenuListener(new CommandMenuUpdater(menu));
    return menu;
  }

  /** Adds a submenu with a mnemonic; it is updated when its parent opens and when it opens itself. */
  protected ResourceMenu addSubMenu(JMenu parent, String label, char mnemonic, HResource resource) {
    ResourceMenu menu = new ResourceMenu(label, resource);
    menu.setName(label.replace(' ', '_') + "_menu");
    menu.setMnemonic(mnemonic);
    parent.add(menu);
    registerSubMenu(parent, menu);
    menu.addMenuListener(new CommandMenuUpdater(menu));
    return menu;
  }

  /** Makes a menu update the command items of a submenu added to it otherwise. */
  protected void registerSubMenu(JMenu menu, JMenu subMenu) {
    List<JMenu> subs = m_subMenus.computeIfAbsent(menu, k -> new ArrayList<>());
    if (!subs.contains(subMenu)) {
      subs.add(subMenu);
    }
  }

  protected Icon loadIcon(Icons icon) {
    return icon == null ? null : icon.getIcon();
  }

  // ---- command items ---------------------------------------------------------------------------

  protected ResourceMenuItem addCommandItem(JMenu menu, CommandDescriptor command, char mnemonic) {
    return addCommandItem(menu, command, mnemonic, true);
  }

  /** Adds an item named after a command, with a mnemonic; visible false keeps it hidden. */
  protected ResourceMenuItem addCommandItem(JMenu menu, CommandDescriptor command, char mnemonic, boolean visible) {
    ResourceMenuItem item = new ResourceMenuItem(command);
    item.setMnemonic(mnemonic);
    item.setVisible(visible);
    if (!visible) {
      m_hidden.put(item, Boolean.TRUE);
    }
    menu.add(item);
    return item;
  }

  /** Adds an item with its own label (e.g. "Open..." inside a Project submenu) for a command. */
  protected ResourceMenuItem addCommandItem(JMenu menu, String label, CommandDescriptor command, char mnemonic) {
    ResourceMenuItem item = addCommandItem(menu, command, mnemonic, true);
    item.setText(label);
    return item;
  }

  protected ResourceCheckBoxMenuItem addCommandCheckBox(JMenu menu, CommandDescriptor command, char mnemonic) {
    ResourceCheckBoxMenuItem item = new ResourceCheckBoxMenuItem(command, false);
    item.setMnemonic(mnemonic);
    menu.add(item);
    bindCommand(command, item);
    return item;
  }

  /** Makes a click on the item run the command's handler (found at click time). */
  protected void bindCommand(CommandDescriptor command, AbstractButton item) {
    if (command == null || item == null || m_bound.containsKey(item)) {
      return;
    }
    m_bound.put(item, command);
    item.addActionListener(e -> runCommand(command));
  }

  /** Runs a command through the window's handlers; false when it has none or it cannot run now. */
  public boolean runCommand(CommandDescriptor command) {
    ViewContext2 window = getWindow();
    if (window == null) {
      return false;
    }
    CommandHandler handler = window.findHandler(command);
    if (handler == null) {
      AppEnvironment.log("No handler for command " + command.getFullName());
      return false;
    }
    return handler.canExecute() && handler.execute();
  }

  /** The command an item is bound to, or null. */
  public CommandDescriptor getBoundCommand(AbstractButton item) {
    return m_bound.get(item);
  }

  /** Enables each bound item of a menu (and its registered submenus) as its handler allows. */
  protected void updateCommandItems(JMenu menu) {
    ViewContext2 window = getWindow();
    for (Component c : menu.getMenuComponents()) {
      if (!(c instanceof AbstractButton)) {
        continue;
      }
      AbstractButton item = (AbstractButton) c;
      CommandDescriptor command = m_bound.get(item);
      if (command != null) {
        CommandHandler handler = window == null ? null : window.findHandler(command);
        item.setEnabled(handler != null && handler.canExecute());
        if (handler != null && !handler.isVisibleByDefault() || m_hidden.containsKey(item)) {
          item.setVisible(false);
        }
      }
    }
    List<JMenu> subs = m_subMenus.get(menu);
    if (subs != null) {
      for (JMenu sub : subs) {
        updateCommandItems(sub);
      }
    }
  }

  private final class CommandMenuUpdater implements MenuListener {
    private final JMenu menu;

    CommandMenuUpdater(JMenu menu) {
      this.menu = menu;
    }

    @Override
    public void menuSelected(MenuEvent e) {
      updateCommandItems(menu);
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }
  }

  // ---- custom commands -------------------------------------------------------------------------

  /** An item for a custom command; its action is kept in the item's action map under the display name. */
  protected ResourceMenuItem addCustomCommandItem(JMenu menu, CommandInfo info) {
    String label = info.getDisplayName();
    AbstractAction action = new AbstractAction(label) {
      @Override
      public void actionPerformed(ActionEvent e) {
        Object button = getValue(CommandButton.class.getName());
        if (button instanceof CommandButton) {
          ((CommandButton) button).executeIfEnabled();
        }
      }
    };
    ResourceMenuItem item = new ResourceMenuItem(action, null);
    item.setName("custom_command_" + info.getName());
    item.setToolTipText(info.getScript());
    item.getActionMap().put(label, action);
    return item;
  }

  /** The button of a custom command's item: clicking the item runs the button's handler. */
  protected CommandButton createCommandButton(CommandInfo info, ResourceMenuItem item) {
    CommandButton button = new CommandButton(item, null, info.getScript());
    javax.swing.Action action = item.getActionMap().get(info.getDisplayName());
    if (action != null) {
      action.putValue(CommandButton.class.getName(), button);
    }
    return button;
  }

  /** A handler that runs a custom command's Tcl script in the engine. */
  protected CommandHandler createCommandHandler(CommandInfo info) {
    return new CustomCommandHandler(getWindow(), info);
  }

  /** Tells the bar that the custom command menu changed (the search box of the bar re-reads it). */
  protected void commandMenuChanged() {
    m_commandMenuChanges++;
    m_menuBar.revalidate();
    m_menuBar.repaint();
  }

  public int getCommandMenuChanges() {
    return m_commandMenuChanges;
  }

  /** Runs the Tcl script of a custom command; enabled while the window is not busy. */
  public static class CustomCommandHandler extends CommandHandler {
    private final CommandInfo info;

    public CustomCommandHandler(ViewContext2 owner, CommandInfo info) {
      super(owner);
      this.info = info;
    }

    @Override
    protected boolean checkEnabled() {
      String script = info.getScript();
      return script != null && !script.trim().isEmpty() && (window == null || !window.isBusy());
    }

    @Override
    public String getHandlerName() {
      return "CustomCommand " + info.getName();
    }

    @Override
    protected void run() {
      AppController ac = AppController.getInstance();
      if (ac.execute(info.getScript()) != 0) {
        AppContext.showWarning(ac.getResult(), info.getDisplayName());
      }
    }
  }

  /**
   * Builds the menu of the custom command groups: one submenu for each group under the root group,
   * with its commands. Without groups there is no such menu.
   */
  protected void buildCustomBuildMenu() {
    CommandRegistry registry = CommandRegistry.getInstance();
    registry.loadGroups();
    List<CommandGroup> groups = registry.getRootGroup().getGroups();
    if (groups.isEmpty()) {
      customBuildMenu = null;
      return;
    }
    customBuildMenu = createMenu("Custom", null);
    customBuildMenu.setMnemonic('u');
    for (CommandGroup group : groups) {
      ResourceMenu groupMenu = new ResourceMenu(group.getName(), null);
      customBuildMenu.add(groupMenu);
      for (CommandInfo info : group.getCommands()) {
        ResourceMenuItem item = addCustomCommandItem(groupMenu, info);
        CommandButton button = createCommandButton(info, item);
        button.setHandler(createCommandHandler(info));
        groupMenu.add(item);
      }
    }
  }

  // ---- developer items -------------------------------------------------------------------------

  /**
   * The Developer menu's items: memory use (after a garbage collection), the commands that have a
   * handler in the window, and the Tcl history of the session, printed to the console.
   */
  protected void addDeveloperItems(AppContext appContext, JMenu menu) {
    JMenuItem memory = new JMenuItem("Show Memory Usage");
    memory.setName("developer_memory");
    memory.addActionListener(e -> {
      Runtime rt = Runtime.getRuntime();
      rt.gc();
      long used = (rt.totalMemory() - rt.freeMemory()) >> 20;
      AppEnvironment.out("memory: " + used + " MB used of " + (rt.totalMemory() >> 20) + " MB, max " + (rt.maxMemory() >> 20) + " MB");
    });
    menu.add(memory);

    JMenuItem handlers = new JMenuItem("List Command Handlers");
    handlers.setName("developer_handlers");
    handlers.addActionListener(e -> {
      ViewContext2 window = getWindow();
      if (window == null) {
        return;
      }
      for (ViewContext2 c = window; c != null; c = c.getParentContext() == c ? null : c.getParentContext()) {
        for (CommandDescriptor d : c.getRegisteredCommands()) {
          AppEnvironment.out(c.getClass().getSimpleName() + ": " + d.getFullName());
        }
      }
    });
    menu.add(handlers);

    JMenuItem history = new JMenuItem("Show Tcl History");
    history.setName("developer_history");
    history.addActionListener(e -> {
      for (String line : engine.Engine.history()) {
        AppEnvironment.out(line);
      }
    });
    menu.add(history);
  }

  // ---- status bar hover ------------------------------------------------------------------------

  private static final class StatusHover extends MouseAdapter {
    private final boolean tooltipFirst;

    StatusHover(boolean tooltipFirst) {
      this.tooltipFirst = tooltipFirst;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
      if (e.getSource() instanceof JComponent) {
        JComponent c = (JComponent) e.getSource();
        String text = c.getToolTipText();
        if (!tooltipFirst && c instanceof AbstractButton && ((AbstractButton) c).getAction() != null) {
          Object d = ((AbstractButton) c).getAction().getValue(javax.swing.Action.LONG_DESCRIPTION);
          if (d != null) {
            text = d.toString();
          }
        }
        setStatus(text);
      }
    }

    @Override
    public void mouseExited(MouseEvent e) {
      setStatus(null);
    }

    private static void setStatus(String text) {
      JFrame f = AppEnvironment.getMainFrame();
      if (f instanceof MainWindow) {
        ((MainWindow) f).setStatus(text);
      }
    }
  }
}
