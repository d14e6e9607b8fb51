package ui.views.debug;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.SelectableObject;
import ui.data.chipscope.CoreIterator;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreSet;
import ui.data.chipscope.DebugPort;
import ui.data.netlist.NetRef;
import ui.frmwork.GuiCommand;
import ui.menu.DebugMenu;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.toggle.ResourceButton;
import ui.views.ObjectTreeView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * Window > Debug: the debug cores of the open design as a tree (core, its ports, the nets each
 * port probes). What is picked becomes the design's selection; right-click opens the debug popup
 * (DebugMenu) on it, the Create button makes a debug core or port. The tree is rebuilt when the
 * engine changes a debug object.
 */
public class DebugView extends ObjectTreeView {

  public static final ViewType2 TYPE = ViewType2.DEBUG;

  private final ViewContext m_view;
  private final Consumer<EngineEvent> m_engineListener = e -> {
    if (e.type.equals("DEBUG_CHANGE")) {
      SwingUtilities.invokeLater(this::reload);
    }
  };

  public DebugView(ViewContext view) {
    super(TYPE, view, "Debug", "debug_tree");
    m_view = view;
    ResourceButton create = new ResourceButton("Create", PAResourceAtoD.DebugView_CREATE);
    create.setName("Debug_Create");
    create.addActionListener(e -> {
      JPopupMenu menu = new JPopupMenu();
      menu.add(new ResourceMenuItem(GuiCommand.CREATE_DEBUG_CORE, m_view));
      menu.add(new ResourceMenuItem(GuiCommand.CREATE_DEBUG_PORT, m_view));
      menu.show(create, 0, create.getHeight());
    });
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    bar.add(create);
    add(bar, BorderLayout.NORTH);
    Engine.listen(m_engineListener);
    reload();
  }

  @Override
  public void cleanup() {
    Engine.unlisten(m_engineListener);
    super.cleanup();
  }

  /** The cores of the active core's design, their ports and the nets each port probes. */
  @Override
  protected void fill(DefaultMutableTreeNode root) {
    DebugCoreSet cores = m_view.getDebugData().findCoreSet(m_view.getActiveCore());
    for (CoreIterator it = cores == null ? null : cores.coreIterator(); it != null && it.hasNext(); ) {
      DebugCore c = it.nextCore();
      DefaultMutableTreeNode core = new DefaultMutableTreeNode(c);
      root.add(core);
      for (DebugPort p : c.getPortList()) {
        DefaultMutableTreeNode port = new DefaultMutableTreeNode(p);
        core.add(port);
        for (EngineObject ch : Engine.get(p.getHandle(), EngineObject.class).children(DebugPort.CHANNEL_KIND)) {
          NetRef net = new DebugChannel(ch.handle()).getProbeNet();
          if (net != null) {
            port.add(new DefaultMutableTreeNode(net));
          }
        }
      }
    }
  }

  /** The picked cores, ports and nets become the design's selection. */
  @Override
  protected void publish(List<SelectableObject> objects) {
    if (m_view.getSelectionManager() != null) {
      m_view.getSelectionManager().setSelection(objects.iterator(), this);
    }
  }

  /** The debug popup for the selection: the items DebugMenu built, and Set Probe Type on picked ports. */
  @Override
  public JPopupMenu createPopup() {
    List<SelectableObject> selection = selectedObjects();
    DebugMenu m = new DebugMenu(m_view, selection);
    JPopupMenu menu = new JPopupMenu();
    menu.setName("debug_popup");
    for (JComponent item : new JComponent[] {m.getCreateCoreItem(), m.getCreatePortItem(), m.getAssignNetItem(),
        m.getDebugWizardItem(), m.getDisconnectItem(), m.getRemoveUnassignedItem(), m.getRemoveUnconnectedItem()}) {
      if (item != null) {
        menu.add(item);
      }
    }
    if (selection.stream().anyMatch(o -> o instanceof DebugPort)) {
      menu.addSeparator();
      menu.add(m.getProbeTypeMenu());
    }
    return menu;
  }
}
