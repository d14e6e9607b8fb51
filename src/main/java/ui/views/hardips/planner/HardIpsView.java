/*
 * Dockable view of the hard block planner. It stacks a hidden message bar above a panel that holds
 * a toolbar and a HardIpTree. It listens for location-constraint add, remove and modify events on
 * the host design, and any of these shows the bar with a notice and a Refresh button. Refresh runs
 * an UpdateTask that reloads the tree and hides the bar again. Mouse presses and clicks on the
 * tree, and refresh(), recompute whether the selected-IP-groups connectivity button is enabled.
 */
package ui.views.hardips.planner;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.LimitButton;
import ui.views.ToolBarBase;
import ui.views.ViewType2;

public class HardIpsView extends BaseView implements ActionListener, EventHandler2 {

  private DesignView hostView;
  HardIpTree hardIpTree;
  protected ToolBarBase messagePanel;

  public HardIpsView(DesignView designView) {
    super(ViewType2.HARD_IPS, designView);
    this.hostView = designView;
    // The layout is built before the listeners are registered, so messagePanel already exists when
    // handleTclEvent first runs.
    initLayout();
    AppContext context = AppContext.getInstance();
    context.addEventListener(TclEventType.LOC_CONSTRAINT_ADD, this.hostView.getDesign(), this);
    context.addEventListener(TclEventType.LOC_CONSTRAINT_REMOVE, this.hostView.getDesign(), this);
    context.addEventListener(TclEventType.LOC_CONSTRAINT_MODIFY, this.hostView.getDesign(), this);
  }

  private void initLayout() {
    setLayout(new BorderLayout());
    setBackground(Color.WHITE);
    // The message panel and the tree are created before createToolbar, which binds its search
    // action to hardIpTree. Both must exist before they are added below.
    createMessagePanel();
    hardIpTree = new HardIpTree(this.hostView);
    ToolBar toolbar = createToolbar();

    JPanel topPanel = new BorderPanel(new BorderLayout());
    topPanel.add(toolbar, BorderLayout.NORTH);
    topPanel.add(hardIpTree, BorderLayout.CENTER);
    add(messagePanel, BorderLayout.NORTH);
    add(topPanel);

    hardIpTree.getTreeComponent().addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        updateConnectivityButton();
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        updateConnectivityButton();
      }
    });
  }

  private ToolBar createToolbar() {
    // The toolbar is stored in the inherited toolBar field, which updateConnectivityButton reads.
    toolBar = new ToolBar(ViewType2.HARD_IPS, this, toolBarContext);
    SearchablePanel isp = null;
    isp.bindSearchButton(isp.attachSearchAction(hardIpTree, toolBar, this, "_hard_ips_view"), hardIpTree);

    // Action buttons send the commands "collapse_all" and "expand_all" to this view's
    // actionPerformed.
    toolBar.addActionButton("collapse_all", "Collapse All", PAResourceEtoH.HardIPsView_COLLAPSE_ALL, this, this, "_hard_ips_view");
    toolBar.addActionButton("expand_all", "Expand All", PAResourceEtoH.HardIPsView_EXPAND_ALL, this, this, "_hard_ips_view");
    toolBar.addCommandButton(GuiCommand.SCHEMATIC, this, "_hard_ips_view");
    toolBar.addCommandButton(GuiCommand.SHOW_HARD_IP_CONNECTIVITY, this, "_hard_ips_view");
    toolBar.addCommandButton(GuiCommand.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS, this, "_hard_ips_view");
    toolBar.addCommandButton(GuiCommand.HIDE_HARD_IP_CONNECTIVITY, this, "_hard_ips_view");
    refreshToolBarState();

    return toolBar;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    switch (event.getActionCommand()) {
      case "expand_all":
        hardIpTree.expandAll();
        break;
      case "collapse_all":
        hardIpTree.collapseAll();
        // Selection is refreshed only after a collapse, not after an expand.
        hardIpTree.refreshSelection();
        break;
      default:
        break;
    }
  }

  @Override
  public void configureFrame(DockableFrame frame) {
    frame.setTabTitle("Hard Block Planner");
    super.configureFrame(frame);
  }

  protected void createMessagePanel() {
    // The bar starts hidden. Only updateMessages(true) shows it, and UpdateTask.onFinished or
    // updateMessages(false) hide it.
    messagePanel = new ToolBarBase(false);
    messagePanel.setVisible(false);
  }

  protected void updateMessages(boolean visible) {
    if (visible) {
      // Each call builds a new two-item list with the notice and a Refresh button bound to a new
      // RefreshAction, so repeated events replace the items.
      ArrayList<LimitButton> validationWarnBtn = new ArrayList<>();
      validationWarnBtn.add(new LimitButton("Location constraints updated.", PAResourceEtoH.HardIPsView_LOCATION_CONSTRAINTS_UPDATED));
      LimitButton button = new LimitButton("Refresh", new RefreshAction(this), PAResourceEtoH.HardIPsView_REFRESH);
      validationWarnBtn.add(button);
      messagePanel.setItems(validationWarnBtn);
      messagePanel.setVisible(true);

    } else {
      messagePanel.setVisible(false);
    }
  }


  @Override
  public void handleTclEvent(TclEvent tclEvent) {
    TclEventType eventType = tclEvent.getEventType();
    switch (eventType) {
      case LOC_CONSTRAINT_ADD:
      case LOC_CONSTRAINT_REMOVE:
      case LOC_CONSTRAINT_MODIFY:
        // All three constraint events have the same effect: the message panel is shown.
        updateMessages(true);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean isEmpty() {
    // The view counts as empty when no design is loaded, or when the selection is neither a single
    // object nor a group. For example, a loaded design with nothing selected counts as empty.
    return !(hostView.getDesign() != null && hostView.getDesign().isLoaded()) || (!hostView.getSelection().isSingleSelected() && !hostView.getSelection().isGroupSelected());
  }

  public HardIpTree getTree() {
    return hardIpTree;
  }

  @Override
  public void refresh() {
    updateConnectivityButton();
  }

  private void updateConnectivityButton() {
    // The method returns quietly while the toolbar or this particular button is missing.
    if (toolBar == null) return;
    AbstractButton button = toolBar.getButton(GuiCommand.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS);
    if (button == null) return;
    button.setEnabled(hardIpTree.canShowConnectivity());
  }
}
