/*
 * Shows linter rule results in a tree table, with a toolbar for search, expand and collapse, and a
 * filter panel holding two toggles, one for violations and one for waived rules. The constructor
 * registers for LINTER_RUN, LINTER_CREATE and LINTER_DELETE events on the project, builds the
 * layout, then reloads the tree; cleanup unregisters. The tree is created before the toolbar
 * because search binding, the toggle captions and the filter callbacks all read it. refreshView
 * reloads both kinds of rule and rewrites the toggle captions with the counts from getRuleCounts.
 */
package ui.views.lint;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.EventManager;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.checkbox.LabeledCheckBox;
import ui.utils.swing.panel.FilterToolBar;
import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

public class LinterView extends BaseView implements ActionListener, EventHandler2
{
  /**
   * The container this view sits in; it supplies the project and the view context for the tree and
   * filter panel, and it is activated when a lint run finishes.
   */
  private ViewContainer viewContext ;
  private Project         project      ;
  private JideButton      searchButton ;
  
  private LintTreeTablePanel violationTree;

  public LinterView(ViewContainer viewContainer) {
    super(ViewType2.LINTER, viewContainer);
    this.viewContext = viewContainer ;
    this.project     = viewContainer.getProject() ;

    // Order matters: refreshView needs the tree and both toggles, which buildLayout creates.
    registerTclListeners() ;
    buildLayout() ;
    refreshView() ;
  }
  
  public void buildLayout()
  {
    // Created before the toolbar: createToolBar binds the search item to this tree, and
    // createFilterPanel reads its rule counts for the toggle captions.
    violationTree = new LintTreeTablePanel(viewContext.getViewContext());
    setLayout(new BorderLayout());
    toolBar = createToolBar();
    toolBar.setOrientationMode(0);
    add(toolBar, BorderLayout.NORTH);
    
    add(violationTree);
  }

  public void refreshView() {
    // Loads violations and waived rules whatever the toggles show, then updates the captions so
    // the counts match the newly loaded data.
    violationTree.loadRules(true, true);
    updateToggleTexts();
  }

  public ToolBar createToolBar() {
    toolBar = new ToolBar(ViewType2.LINTER, this, toolBarContext, 1);
    searchButton = SearchablePanel.createSearchAction(toolBar, this, "", false);
    SearchablePanel.bindSearchButton(toolBar.getToolItem("search"), violationTree);
    // These ids are the commands that actionPerformed compares against.
    toolBar.addButton("collapse_all", "Collapse All", PAResourceItoN.LinterView_COLLAPSE_ALL);
    toolBar.addButton("expand_all", "Expand All", PAResourceItoN.LinterView_EXPAND_ALL);
    toolBar.addComponent(createFilterPanel().getFilterButton());
    return toolBar;
  }
    
  public void updateToggleTexts() {
    // Index 0 of getRuleCounts is shown as the violation count and index 1 as the waived count;
    // counts {3, 1} give "Violations (3)" and "Waived (1)". Both toggles must exist, so this can
    // run only after createFilterPanel.
    violationsToggle.setText("Violations (" + violationTree.getRuleCounts()[0]+ ")");
    waiverToggle.setText("Waived (" + violationTree.getRuleCounts()[1]+ ")");
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    // Any command other than expand_all or collapse_all is ignored here.
    String cmd = e.getActionCommand();
    if(cmd.equals("expand_all"))
    {
      violationTree.expandAll();
    }
    else if(cmd.equals("collapse_all"))
    {
      violationTree.collapseAll();
    }
  }

  @Override
  public void handleTclEvent(TclEvent event) {
    TclEventType evtType = event.getType() ;
    switch (evtType) {
      // A finished run reloads and also activates the container; creating or deleting a rule only
      // reloads.
      case LINTER_RUN:
        refreshView();
        viewContext.activate();
      break;
      case LINTER_CREATE :
      case LINTER_DELETE :
        refreshView() ;
      break;
      default :
      break;
    }
  }

  @Override
  public boolean isEmpty() { 
    return violationTree.getItems().isEmpty(); 
  }

  @Override
  public void cleanup() { 
    // Unregisters before the base cleanup so the event manager stops calling into this view.
    EventManager.getInstance().removeListener(this) ;
    super.cleanup(); 
  }

  private void registerTclListeners() {
    EventManager tclMgr = EventManager.getInstance();
    // All three listeners are scoped to this view's project.
    tclMgr.addListener(TclEventType.LINTER_RUN,     this.project, this) ;
    tclMgr.addListener(TclEventType.LINTER_CREATE,     this.project, this) ;
    tclMgr.addListener(TclEventType.LINTER_DELETE,     this.project, this) ;
  }

  private FilterToggle  violationsToggle ;
  private FilterToggle  waiverToggle ;
  
  /**
   * Filter checkbox whose change reloads the tree from the state of both toggles; the base class's
   * show-only behaviour is switched off.
   */
  public class FilterToggle extends LabeledCheckBox
  {
    public FilterToggle(HResource msg, String id, boolean visible)
    {
      super(msg, id, visible);
    }

    @Override
    protected boolean shouldShowOnly() { return false; }

    @Override
    protected void showOnly() {}

    @Override
    protected void onToggled() {
      // Reads both toggles, not just this one, so a change to either applies the combined filter.
      violationTree.loadRules(violationsToggle.isSelectedOrHidden(), waiverToggle.isSelectedOrHidden());
    }
    
  }

  public FilterToolBar createFilterPanel()
  {
    FilterToolBar filterPanel = new FilterToolBar("linter_violations_filter", viewContext.getViewContext()) {

      @Override
      public void refresh() {
        // When every filter is visible both kinds are loaded; otherwise each kind loads only if
        // its toggle is selected or hidden.
        if(areAllVisible()) {
          violationTree.loadRules(true, true);
        }
        else {
          violationTree.loadRules(violationsToggle.isSelectedOrHidden(), waiverToggle.isSelectedOrHidden());
        }
      }
    };
    
    String msg;
      
    msg = "Linter Vio";
    violationsToggle = new FilterToggle((HResource) null, "linter_vio", true);
    // Both toggles start selected, matching the loadRules(true, true) that refreshView performs.
    violationsToggle.setSelected(true);
    
    msg = "Linter Waiver";
    waiverToggle = new FilterToggle((HResource) null, "linter_waiver", true);
    waiverToggle.setSelected(true);
    
    filterPanel.addFilterItem(violationsToggle);
    filterPanel.addFilterItem(waiverToggle);

    // Runs during construction before refreshView, so the captions first show whatever counts the
    // tree holds at that point.
    updateToggleTexts();

    return filterPanel;
  }
}
