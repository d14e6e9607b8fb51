package ui.views;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ui.data.SelectionManager;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandCategory;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.EventListener2;
import ui.project.Project;
import ui.utils.swing.layouts.VerticalFlowLayout;
import ui.utils.swing.toggle.LinkButton;
import ui.views.container.ViewContainer;

/**
 * The ECO Navigator (View &gt; Show/Hide ECO Navigator): the ECO commands (the GuiCommands of category ECO) in
 * their order, each a link that runs the command's handler in the window; a link is off while its command
 * cannot run (no handler, or no open design).
 */
public class EcoNavigatorView extends BaseView {

  public static final ViewType2 TYPE = ViewType2.ECO_NAVIGATOR;

  private final ViewContainer container;
  private final Map<GuiCommand, LinkButton> links = new LinkedHashMap<>();
  /** The selection of the window's current context, which the links follow (a net selected in the Netlist...). */
  private SelectionManager watched;
  private final EventListener2 selectionListener = e -> {
    if (e.getId() == SelectionManager.SELECTION_CHANGED) {
      SwingUtilities.invokeLater(this::updateLinks);
    }
  };

  public EcoNavigatorView(ViewContainer container) {
    super(TYPE, container);
    this.container = container;
    JPanel list = new JPanel(new VerticalFlowLayout(0, 4, 2));
    for (GuiCommand command : GuiCommand.values()) {
      if (command.getCategory() == CommandCategory.ECO) {
        LinkButton link = new LinkButton(command.getLabel(), e -> run(command), null);
        link.setName(command.getKey());
        links.put(command, link);
        list.add(link);
      }
    }
    add(new JScrollPane(list), BorderLayout.CENTER);
    container.addListener(new ViewContainer.Listener() {
      @Override
      public void projectChanged(ViewContainer c, Project project) {
        updateLinks();
      }

      @Override
      public void designChanged(ViewContainer c, ViewContext context) {
        updateLinks();
      }
    });
    updateLinks();
  }

  /** The link of an ECO command, or null. */
  public LinkButton getLink(GuiCommand command) {
    return links.get(command);
  }

  /** Enables each link as its command's handler allows now. */
  public void updateLinks() {
    ViewContext current = container.getViewContext();
    SelectionManager selection = current == null ? null : current.getSelectionManager();
    if (selection != watched) {
      if (watched != null) {
        watched.removeListener(selectionListener);
      }
      watched = selection;
      if (selection != null) {
        selection.addListener(selectionListener);
      }
    }
    for (Map.Entry<GuiCommand, LinkButton> e : links.entrySet()) {
      CommandHandler handler = handler(e.getKey());
      e.getValue().setEnabled(handler != null && handler.canExecute());
    }
  }

  private CommandHandler handler(GuiCommand command) {
    ViewContext2 context = container.getViewContext() != null ? container.getViewContext() : container;
    return context.findHandler(command);
  }

  private void run(GuiCommand command) {
    CommandHandler handler = handler(command);
    if (handler != null && handler.canExecute()) {
      handler.execute();
    }
  }
}
