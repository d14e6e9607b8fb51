package ui.views;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;

/**
 * The host of command handlers inside a window: menus, toolbars and popups find the handler of a
 * command (GuiCommand, StandardCommand...) here, first in this context and then in its parent
 * context, and run it.
 */
public abstract class ViewContext2 implements ui.Owner {

  private final Map<CommandDescriptor, CommandHandler> m_handlers = new LinkedHashMap<>();
  private final Map<String, CommandHandler> m_handlersByKey = new LinkedHashMap<>();
  protected AppContext m_appContext;
  private volatile boolean m_locked;

  protected ViewContext2(AppContext appContext) {
    m_appContext = appContext;
  }

  /** The window's application context. */
  public AppContext getAppContext() {
    return m_appContext;
  }

  /** Gives the icon of an object as the views of a context show it. */
  public interface IconProvider {
    javax.swing.Icon getIcon(ui.data.SelectableObject object);
  }

  /** The icons of this context's objects: the icon of the object's type (none when it has none). */
  public IconProvider getIconProvider() {
    return object -> {
      Object type = object == null ? null : object.getObjectType();
      return type instanceof ui.data.ObjectType ? ((ui.data.ObjectType) type).getIcon(false) : null;
    };
  }

  /** The selection that the views of this context publish the objects picked in them to (null: none). */
  public ui.data.SelectionManager getChangeManager() {
    return m_appContext == null ? null : m_appContext.getSelectionManager();
  }

  /** The area that shows the context's documents (editors), or null when it has none. */
  public ui.views.base.DocumentView getDocumentView() {
    return null;
  }

  /** The context that handles the commands this one has no handler for, or null. */
  public ViewContext2 getParentContext() {
    return m_appContext != null && m_appContext.getViewContainer() != this ? m_appContext.getViewContainer() : null;
  }

  // ---- command dispatch ------------------------------------------------------------------------

  /**
   * Registers the handler of a command; it replaces an earlier one. The handler gets the command
   * as its descriptor.
   */
  public void registerHandler(CommandDescriptor desc, CommandHandler handler) {
    if (desc == null || handler == null) {
      return;
    }
    handler.setDescriptor(desc);
    synchronized (m_handlers) {
      CommandHandler old = m_handlers.put(desc, handler);
      m_handlersByKey.put(desc.getFullName(), handler);
      if (old != null && old != handler) {
        old.cleanup();
      }
    }
  }

  public void addHandler(CommandDescriptor desc, CommandHandler handler) {
    registerHandler(desc, handler);
  }

  public void unregisterHandler(CommandDescriptor desc) {
    synchronized (m_handlers) {
      CommandHandler old = m_handlers.remove(desc);
      m_handlersByKey.remove(desc.getFullName());
      if (old != null) {
        old.cleanup();
      }
    }
  }

  /** The handler of a command in this context, else in the parent context, or null. */
  public CommandHandler findHandler(CommandDescriptor desc) {
    if (desc == null) {
      return null;
    }
    CommandHandler h;
    synchronized (m_handlers) {
      h = m_handlers.get(desc);
      if (h == null) {
        h = m_handlersByKey.get(desc.getFullName());
      }
    }
    if (h != null) {
      return h;
    }
    ViewContext2 parent = getParentContext();
    return parent != null && parent != this ? parent.findHandler(desc) : null;
  }

  public CommandHandler getHandler(CommandDescriptor desc) {
    return findHandler(desc);
  }

  public CommandHandler commandHandler(CommandDescriptor desc) {
    return findHandler(desc);
  }

  public CommandHandler getCommandHandler(CommandDescriptor desc) {
    return findHandler(desc);
  }

  /** The commands registered in this context. */
  public List<CommandDescriptor> getRegisteredCommands() {
    synchronized (m_handlers) {
      return new ArrayList<>(m_handlers.keySet());
    }
  }

  /** Whether a command has a handler here (or in the parent) that can run now. */
  public boolean isEnabled(CommandDescriptor desc) {
    CommandHandler h = findHandler(desc);
    return h != null && h.canExecute();
  }

  /**
   * Runs a command: finds its handler and executes it when it can run. Returns false when there
   * is no handler, it cannot run now, or it failed.
   */
  public boolean runCommand(CommandDescriptor desc) {
    CommandHandler h = findHandler(desc);
    if (h == null) {
      AppEnvironment.log("No handler for command " + (desc == null ? "null" : desc.getFullName()));
      return false;
    }
    if (!h.canExecute()) {
      return false;
    }
    return h.execute();
  }

  /** The resource of a handler's command (the run log names it). */
  public HResource getCommandResource(CommandHandler handler) {
    CommandDescriptor desc = handler == null ? null : handler.getDescriptor();
    return desc == null ? null : desc.getResource();
  }

  /** Drops every handler (the window closes). */
  public void cleanupHandlers() {
    List<CommandHandler> all;
    synchronized (m_handlers) {
      all = new ArrayList<>(m_handlers.values());
      m_handlers.clear();
      m_handlersByKey.clear();
    }
    for (CommandHandler h : all) {
      h.cleanup();
    }
  }

  // ---- window ----------------------------------------------------------------------------------

  /** The component that dialogs of this context are placed over. */
  public abstract Component getParentComponent();

  /** Opens HTML and report files in the window's document area; null without a window. */
  public DiagramPanelController getDiagramPanelController() {
    return getAppContext() == null ? null : new DiagramPanelController(this);
  }

  /** The window of this context. */
  public Window getFrame() {
    Component c = getParentComponent();
    if (c instanceof Window) {
      return (Window) c;
    }
    return c == null ? null : SwingUtilities.getWindowAncestor(c);
  }

  public Window getWindow() {
    return getFrame();
  }

  public Window getOwner() {
    return getFrame();
  }

  /** A busy context refuses interactive commands: a background task runs (a pending refresh of the views is none). */
  public boolean isBusy() {
    return AppEnvironment.isBackgroundTask();
  }

  /** A locked context shows its data read-only. */
  public boolean isLocked() {
    return m_locked;
  }

  public void setLocked(boolean locked) {
    m_locked = locked;
  }
}
