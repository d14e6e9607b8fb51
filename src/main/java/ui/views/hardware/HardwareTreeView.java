package ui.views.hardware;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.SelectableObject;
import ui.data.labtools.FpgaDevice;
import ui.data.labtools.IlaCoreRegistry;
import ui.menu.HardwareViewMenu;
import ui.views.BaseView;
import ui.views.HardwareView;
import ui.views.ObjectTreeView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;
import ui.views.hardware.HardwareObject.Kind;

/**
 * Window > Hardware: the hardware the hardware manager is connected to (servers, targets, devices
 * and their cores, probes and links) as a tree. What is picked becomes the hardware manager's
 * selection (a device becomes the current device of Program Device); right-click opens the
 * hardware popup (HardwareViewMenu) with the commands of the picked object's kind. The tree is
 * rebuilt after each hardware command and when the engine refreshes a device, target or server or a
 * core changes (a programmed device's cores appear, a core's state shows).
 */
public class HardwareTreeView extends ObjectTreeView {

  private final HardwareView m_hw;
  private final Runnable m_reload = this::reload;
  private final java.util.function.Consumer<engine.EngineEvent> m_engineListener = e -> {
    if (e.type.matches("HW_(DEVICE|TARGET|SERVER)_REFRESH|HW_ILA_CHANGE")) {
      javax.swing.SwingUtilities.invokeLater(m_reload);
    }
  };

  public HardwareTreeView(HardwareView hw) {
    super(ViewType2.HARDWARE, hw, "Hardware", "hardware_tree");
    m_hw = hw;
    hw.addHardwareListener(m_reload);
    engine.Engine.listen(m_engineListener);
    OPEN.add(this);
    reload();
  }

  private static final java.util.Set<HardwareTreeView> OPEN =
      java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

  /** Rebuilds every hardware tree (the hardware changed outside the hardware commands, e.g. a target was opened). */
  public static void reloadAll() {
    List<HardwareTreeView> views;
    synchronized (OPEN) {
      views = new ArrayList<>(OPEN);
    }
    for (HardwareTreeView v : views) {
      v.reload();
    }
  }

  /** Shows the hardware view of a hardware manager in its window (made once). */
  public static HardwareTreeView show(ViewContainer container, HardwareView hw) {
    for (BaseView v : container.getViewManager().getViews()) {
      if (v instanceof HardwareTreeView && ((HardwareTreeView) v).m_hw == hw) {
        ((HardwareTreeView) v).reload();
        container.getViewManager().activate(v);
        return (HardwareTreeView) v;
      }
    }
    return (HardwareTreeView) container.getViewManager().addView(new HardwareTreeView(hw));
  }

  @Override
  public void cleanup() {
    OPEN.remove(this);
    m_hw.removeHardwareListener(m_reload);
    engine.Engine.unlisten(m_engineListener);
    super.cleanup();
  }

  /** The hardware objects from their roots. */
  @Override
  protected void fill(DefaultMutableTreeNode root) {
    for (HardwareObject o : HardwareObject.roots()) {
      root.add(node(o));
    }
  }

  private static DefaultMutableTreeNode node(HardwareObject o) {
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
    for (HardwareObject c : o.getChildren()) {
      n.add(node(c));
    }
    return n;
  }

  /** The picked objects become the hardware manager's selection; a picked device the current device. */
  @Override
  protected void publish(List<SelectableObject> objects) {
    for (SelectableObject o : objects) {
      if (((HardwareObject) o).getKind() == Kind.DEVICE) {
        IlaCoreRegistry.setCurrentDevice(new FpgaDevice(((HardwareObject) o).getEngineObject()));
        break;
      }
    }
    m_hw.getSelectionManager().setSelection(objects.iterator(), this);
  }

  /** The hardware popup for the selection: the items of the first picked object's kind. */
  @Override
  public JPopupMenu createPopup() {
    List<SelectableObject> selection = selectedObjects();
    HardwareViewMenu m = new HardwareViewMenu(m_hw, selection);
    JPopupMenu menu = new JPopupMenu();
    menu.setName("hardware_popup");
    Kind kind = selection.isEmpty() ? null : ((HardwareObject) selection.get(0)).getKind();
    List<JComponent> items = new ArrayList<>();
    if (kind == null || kind == Kind.SERVER) {
      items.addAll(List.of(m.getOpenTargetWizard(), m.getAddXvcTarget(), m.createHardwareTargetItem()));
      if (kind != null) {
        items.addAll(List.of(m.getRefreshServer(), m.getCloseServer()));
      }
    } else if (kind == Kind.TARGET) {
      items.addAll(List.of(m.getOpenTarget(), m.getCloseTarget(), m.getRefreshTarget()));
    } else if (kind == Kind.DEVICE) {
      items.addAll(List.of(m.getProgramFpga(), m.getVerifyDevice(), m.getRefreshDevice(), m.getAddConfigMemory(),
          m.getBootDevice(), m.getBbrProgramming(), m.getClearBbrKey(), m.getEfuseProgramming(), m.getAutoDetectSioLinks(),
          m.getCreateSioLinks(), m.getReadSioScan(), m.getConfigIbertGtr()));
    } else if (kind == Kind.ILA) {
      items.addAll(List.of(m.getRunTrigger(), m.getStopTrigger(), m.getTriggerImmediate(), m.getEnableAutoRetrigger(),
          m.getDisableAutoRetrigger(), m.getOpenHardwareDashboard(), m.createUserDefinedProbeItem()));
    } else if (kind == Kind.VIO) {
      items.addAll(List.of(m.getRefreshVioInputs(), m.getRefreshVioInputsOutputs(), m.getCommitVioOutputs(),
          m.getResetVioActivity(), m.getResetVioOutputs(), m.getAddProbesToVioWindow()));
    } else if (kind == Kind.PROBE) {
      m.buildNameMenu(false, false, false, true);
      items.addAll(List.of(m.getAddProbesToWaveform(), m.getAddProbesToBasicTriggerSetup(), m.getAddProbesToBasicCompareSetup(),
          m.getAddProbesToVioWindow(), m.getSetProbeCustomName(), m.getNameMenu(), m.getRadixMenu(),
          m.getActivityPersistenceMenu(), m.getTextModeItem(), m.getLedModeItem(), m.getActiveLowButtonItem(),
          m.getActiveHighButtonItem(), m.getToggleButtonItem(), m.getEditProbeEnumeration(), m.getShowBusPlot()));
    } else if (kind == Kind.SYSMON) {
      items.addAll(List.of(m.getRefreshSysmon(), m.getSetSysmonSensorAlias(), m.getJtagScanRateMenu(), m.getTrackTimeMenu()));
    } else if (kind == Kind.CFGMEM) {
      items.addAll(List.of(m.getProgramConfigMemory(), m.getReadbackConfigMemory()));
    } else if (kind == Kind.SIO_LINK) {
      items.addAll(List.of(m.getRefreshSioObjects(), m.getCommitSioProperties(), m.getApplySioLinkSettings(),
          m.getCreateSioLinkGroup(), m.getCreateSioScan(), m.getCreateSioSweep(), m.getReadSioScan(), m.getHardwareSioLinksWindow()));
    } else if (kind == Kind.SIO_SCAN || kind == Kind.SIO_SWEEP) {
      items.addAll(List.of(m.getRunSioSweepOrScan(), m.getStopSioSweepOrScan(), m.getRefreshSioObjects(), m.getWriteSioScan(),
          m.getDisplaySioScans(), m.getHardwareSioScansWindow(), m.getHardwareSioRealTimeScansWindow()));
    } else if (kind == Kind.DDRMC || kind == Kind.SOFTMC) {
      items.addAll(List.of(kind == Kind.DDRMC ? m.getRefreshDdrmcItem() : m.getRefreshSoftmcItem(), m.getStartAutoRefresh(),
          m.getStopAutoRefresh()));
      if (kind == Kind.DDRMC) {
        items.add(m.getOpenHardwareDashboard());
      }
    } else if (kind == Kind.HBM) {
      items.addAll(List.of(m.getRefreshHbm(), m.getRefreshHbmMc(), m.getStartAutoRefresh(), m.getStopAutoRefresh(), m.getSamplesMenu()));
    } else if (kind == Kind.PCIE) {
      items.addAll(List.of(m.getRefreshPcie(), m.getResetPcie(), m.getHardwarePcieDebugger()));
    }
    for (JComponent item : items) {
      menu.add(item);
    }
    if (kind == Kind.DEVICE || kind == Kind.ILA) {
      menu.addSeparator();
      m.addDashboardMenu(menu);
    }
    m.addSelectMenu(menu);
    return menu;
  }
}
