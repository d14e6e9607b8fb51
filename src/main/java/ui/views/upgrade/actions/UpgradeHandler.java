package ui.views.upgrade.actions;

import java.util.ArrayList;
import java.util.List;

import engine.IpStatusCommands;
import ui.AppController;
import ui.data.coregen.IpDefinition;
import ui.data.coregen.Vlnv;
import ui.data.model.BlockDesign;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.container.ViewContainer;

/**
 * Upgrade IP: upgrades the IP that the IP status report selected (setIpItems: IP definitions, whose
 * instances selected for upgrade move to the catalog's newest version, and block designs, whose IP is
 * upgraded) with upgrade_ip. The items are used once and cleared. Without items it upgrades every IP of the
 * project that is out of date.
 */
public class UpgradeHandler extends CommandHandler {

  private final ViewContext2 view;
  private List<Object> ipItems = new ArrayList<>();
  private List<Object> blockItems = new ArrayList<>();

  /** @param view the window's context (its view container) or a design context */
  public UpgradeHandler(ViewContext2 view) {
    super(view);
    this.view = view;
  }

  private Project project() {
    if (view instanceof ViewContext) {
      return ((ViewContext) view).getProject();
    }
    return view instanceof ViewContainer ? ((ViewContainer) view).getProject() : null;
  }

  @Override
  public String getHandlerName() {
    return "UpgradeIp";
  }

  @Override
  protected boolean checkEnabled() {
    Project project = project();
    return project != null && !project.isUpgradeDisabled() && !view.isBusy();
  }

  /** The IP definitions and block designs to upgrade (the checked rows of the report). */
  public void setIpItems(List<?> items) {
    ipItems = new ArrayList<>(items == null ? new ArrayList<>() : items);
  }

  /** The definitions of the nested IP that go with the upgrade. */
  public void setBlockItems(List<?> items) {
    blockItems = new ArrayList<>(items == null ? new ArrayList<>() : items);
  }

  /** The upgrade_ip commands for the items: one per definition and one per block design. */
  public List<String> buildCommands() {
    List<String> out = new ArrayList<>();
    List<Object> all = new ArrayList<>(ipItems);
    for (Object o : blockItems) {
      if (!all.contains(o)) {
        all.add(o);
      }
    }
    for (Object item : all) {
      if (item instanceof IpDefinition) {
        // the IP that instantiate the definition and are selected for upgrade (their Upgrade boxes ticked)
        // move to the catalog's newest version
        Vlnv v = ((IpDefinition) item).getLibraryEntry();
        if (v != null) {
          out.add("upgrade_ip [get_ips -filter {UPGRADE_SELECTED == 1} [get_ips -filter {IPDEF == " + v.getKey() + "}]]");
        }
      } else if (item instanceof BlockDesign) {
        out.add("upgrade_ip [get_ips -filter {GROUP == " + ((BlockDesign) item).getName() + "}]");
      }
    }
    if (all.isEmpty()) {
      out.add("upgrade_ip [get_ips]");
    }
    return out;
  }

  @Override
  protected void run() {
    List<String> commands = buildCommands();
    ipItems.clear();
    blockItems.clear();
    IpStatusCommands.ensureRegistered();
    for (String cmd : commands) {
      AppController.getTclRunner().runCommand(cmd);
    }
  }
}
