/*
 * Shows the packager's parameters in a tree table and lets the user add, edit, remove and regroup
 * them. reloadRows builds the column model from the visible properties of UserParameter and
 * HdlParameter. rebuildRows then fills the table from the packager's user parameters, either as a
 * flat list or split between a "Customization Parameters" group and a "Hidden Parameters" group,
 * depending on whether the GUI data has a GUI parameter of the same name. The toolbar, the context
 * menu and double clicks make edits through PackagerEditor, CoreGenService and ParameterEditor,
 * and Tcl packager events for parameters then rebuild or repaint the rows. Expansion state and
 * selection are saved around rebuilds and restored afterwards.
 */
package ui.views.addressspace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;

import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.coregen.CoreGenItem;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.CoreGenService;
import ui.data.coregen.FacetType;
import ui.data.coregen.FacetTypes;
import ui.data.coregen.GuiDataProvider;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.IdentifierRules;
import ui.data.coregen.ParameterBase;
import ui.data.coregen.Property;
import ui.data.coregen.PropertyCollector;
import ui.data.coregen.PropertyIterator;
import ui.data.coregen.PropertyList;
import ui.data.coregen.UserParameter;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.packager.editor.ParameterEditor;
import ui.dlg.config.model.BusCategory;
import ui.dlg.packager.model.ParameterLister;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.dlg.portcmd.PackagerEditor;
import ui.dlg.portcmd.ParameterStatus;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.TclEvent;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.SelectionMenuBuilder;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.ToolTips;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.table.grid.ExpandableDataRow;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.interfaces.FacetContext;
import ui.views.packager.actions.common.ActionBase;
import ui.views.packager.actions.common.ActionFactory;
import ui.views.packager.facets.model.FacetTableModel;
import ui.views.packager.addressspace.rows.GroupRow;
import ui.views.packager.facets.model.ParameterRow;
import ui.frmwork.BackgroundTask;

public class ParameterFacetTable extends ExpandableFacet {

  /**
   * Facet types handed to the superclass constructor, kept in exactly the order listed here.
   */
  private static final List<FacetType> facetTypes = Arrays.asList(
    FacetTypes.firstFacet(), FacetTypes.secondFacet(), FacetTypes.thirdFacet(), FacetTypes.fourthFacet(), FacetTypes.sixthFacet(),
    FacetTypes.seventhFacet(), FacetTypes.eighthFacet(), FacetTypes.ninthFacet(), FacetTypes.tenthFacet(), FacetTypes.eleventhFacet(),
    FacetTypes.twelfthFacet(), FacetTypes.thirteenthFacet(), FacetTypes.fifthFacet(), FacetTypes.fourteenthFacet(), FacetTypes.fifteenthFacet(),
    FacetTypes.sixteenthFacet(), FacetTypes.seventeenthFacet()
  );
  /**
   * Key passed to installToolBar and to every toolbar add call, so the toolbar and each of its
   * entries are registered under the same name.
   */
  private static final String facetTableKey = "_parameterFacetTable";

  /**
   * When true, rows are added at the root with no group rows. loadSettings reads it with a default
   * of false, meaning grouped, and GroupByTypeAction toggles it.
   */
  private boolean flatList;

  private ToolBar toolBar;
  private ToolbarButton expandAllButton;
  private ToolbarButton collapseAllButton;

  public ParameterFacetTable(ViewContext context, FacetContext facetContext) {
    // The toolbar is built before initContent, and the selected state of the group toggle is taken
    // from flatList at that point.
    super(context, facetContext, null, facetTypes, PAResourceOtoP.ParameterFacetTable_PARAMETER_FACET_TABLE);
    buildToolBar();
    initContent();
  }

  public void refresh() {
    // Delegates to the inherited reload.
    reload();
  }

  /**
   * Find coreng parameter that matches the param and update the parameter list in
   * coreng to match.
   *
   * @param parameter parameter in gui
   * @param projectContext project whose core generator model is updated
   */
  private static void syncParameter(UserParameter parameter, Project projectContext) {
    // Returns silently when there is no project, no parameter, or the parameter has no parent.
    if ((projectContext == null) || (parameter == null) || (parameter.getParent() == null)) {
      return;
    }
    CoreGenParams coreGenParams = parameter.getOwnerParams();
    // The whole parameter set is synced into the project's core generator model only when it is
    // not yet synced, and before its GUI data is read below.
    if (!coreGenParams.isSynced()) {
      projectContext.getCoreGenModel().syncParams(coreGenParams);
    }

    HACGCGuiData guiData = GuiDataProvider.getGuiData(coreGenParams);
    // Without GUI data the sync stops after the parameter-set step; otherwise the GUI parameter of
    // the same name is pushed back to the core generator.
    if (guiData != null) {
      // TODO: Ideally we should have update the gui parameter than read it directly.
      // but this API is not available in coregen and further there doesn't seem to be a plan to have one.
      // so continue communicating with coregne directly.
      CoreGenService.syncGuiParam(guiData.getGuiParam(parameter.getName(), false), coreGenParams);
    }
  }

  private void buildToolBar() {
    toolBar = new ToolBar(ViewType2.IP_PACKAGER_VIEW, view);
    // Entries appear in the order they are added: collapse, expand, group toggle, add, refresh,
    // with separators between them. finishLayout must come last.
    toolBar.setLayoutMode(0);

    installToolBar(this, toolBar, this, facetTableKey);

    ViewOptions options = new ViewOptions();

    collapseAllButton = toolBar.addButton("collapse_all", "Collapse All", PAResourceOtoP.ParameterFacetTable_COLLAPSE_ALL, this, options, facetTableKey);
    expandAllButton = toolBar.addButton("expand_all", "Expand All", PAResourceOtoP.ParameterFacetTable_EXPAND_ALL, this, options, facetTableKey);
    toolBar.addSeparator();
    // The toggle is shown selected when rows are grouped, that is when flatList is false.
    toolBar.addToggleAction(new GroupByTypeAction(), this, facetTableKey).setSelected(!flatList);

    toolBar.addSeparator();

    ToolbarButton tbAddParameter = new ToolbarButton(Icons.ADD.getIcon(), "Add Parameter", PAResourceOtoP.ParameterFacetTable_ADD_PARAMETER);
    tbAddParameter.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        showAddDialog();
      }
    });
    toolBar.addToolbarButton(tbAddParameter);

    toolBar.addSeparator();
    toolBar.addAction(ActionFactory.createRefreshAction(view, this), PAResourceOtoP.ParameterFacetTable_REFRESH);

    toolBar.finishLayout();
  }

  public ToolBar getToolBar() {
    return toolBar;
  }

  @Override
  protected void reloadRows(List<? extends CoreGenItem> items) {

    // Columns come from the properties of fresh UserParameter and HdlParameter prototypes. The
    // property named "name" is moved to the front and hidden properties are dropped. For example,
    // [type, name, hiddenX, value] becomes [name, type, value].
    PropertyList userPropList = new PropertyList();
    List<Property> userVisibleProps = new ArrayList<Property>();
    PropertyCollector.collect(new UserParameter(), userPropList);
    PropertyIterator iterator = userPropList.propertyIterator();
    while (iterator.hasNext()) {
      Property property = iterator.nextProperty();
      if (property.getName().equals("name")) {
        userVisibleProps.add(0, property);
      }
      else if (!property.isHidden()) {
        userVisibleProps.add(property);
      }
    }

    List<Property> hdlVisibleProps = new ArrayList<Property>();
    // The same PropertyList is reused for the HDL prototype, so it must be cleared first or the
    // user properties would be collected twice.
    userPropList.clear();
    PropertyCollector.collect(new HdlParameter(), userPropList);
    iterator = userPropList.propertyIterator();
    while (iterator.hasNext()) {
      Property property = iterator.nextProperty();
      if (property.getName().equals("name")) {
        hdlVisibleProps.add(0, property);
      }
      else if (!property.isHidden()) {
        hdlVisibleProps.add(property);
      }
    }

    // The model is created with an empty item list, and the rows are added afterwards by
    // rebuildRows.
    tableModel = new FacetTableModel(this, new ArrayList<CoreGenItem>(), userVisibleProps, hdlVisibleProps);

    setTableModel(tableModel);

  }

  @Override
  protected void doubleClick() {
    MouseEvent event = table.getLastMouseEvent();
    // rowAtPoint yields a row index for the click position; a click below the last row does not
    // land on a selected row, so nothing opens.
    int row = table.rowAtPoint(event.getPoint());
    if (!table.isRowSelected(row))
      return; // double click on empty space
    // Opens the first selected object rather than the clicked row; the two coincide because the
    // clicked row was just confirmed selected.
    openEditor(selection2.getFirstSelected());
  }

  @Override
  public void loadSettings() {
    flatList = AppSettings.getInstance().getBoolean("PACKAGER_FLAT_PARAMETER_LIST", false);
  }

  @Override
  protected String getTableName() {
    return "IPCustomizationParameterTable";
  }

  @Override
  public void rebuildRows() {
    // Rows are rebuilt from scratch on every call, so callers that want to keep expansion wrap
    // this in saveTreeState and restoreTreeState.
    clearRows();

    // Add the rows

    CoreGenParams packagerCoreGenParams = packagerContext.getPackagerParams();

    //folder
    GroupRow userParamGroup = new GroupRow(tableModel, "Customization Parameters");
    GroupRow hdlParamGroup = null;
    hdlParamGroup = new GroupRow(tableModel, "Hidden Parameters");

    HACGCGuiData guiData = GuiDataProvider.getGuiData(packagerCoreGenParams);
    // Without GUI data no parameter can be matched to a GUI parameter, so every user parameter
    // goes to the hidden group, or to the root in flat mode.
    if (guiData == null) {
      List<UserParameter> userParameters = ParameterLister.getUserParameters(packagerCoreGenParams);
      for (UserParameter userParam : userParameters) {
        ParameterRow row = new ParameterRow(tableModel, userParam);
        addRow(flatList ? null : hdlParamGroup, row);
      }
    }
    else {
      // Find the user parameter objects to edit.
      List<UserParameter> userParameters = ParameterLister.getUserParameters(packagerCoreGenParams);
      for (UserParameter userParam : userParameters) {
        ParameterRow row = new ParameterRow(tableModel, userParam);
        // Example with GUI data and grouped mode: parameter A has a GUI parameter and goes under
        // "Customization Parameters", while B has none and goes under "Hidden Parameters".
        if (guiData.getGuiParam(userParam.getName(), false) == null) {
          // Hidden customization parameter
          addRow(flatList ? null : hdlParamGroup, row);
        }
        else {
          addRow(flatList ? null : userParamGroup, row);
        }
      }
    }

    // only add group row once its loaded with members.
    if (!flatList) {
      // The customization group is attached only after its members are added, and only in grouped
      // mode. It is attached even when it has no members.
      addRow((ExpandableDataRow) null, userParamGroup);
    }

    userParamGroup.setExpanded(true);

    // The hidden group is attached only when it has children, and it starts collapsed whereas the
    // customization group starts expanded.
    if (hdlParamGroup.hasChildren()) {
      addRow((ExpandableDataRow) null, hdlParamGroup);
      hdlParamGroup.setExpanded(false);
    }
  }

  @Override
  protected void populateContextMenu(JPopupMenu menu) {
    // A new menu builder is made on each popup from the current selection, so the enabled states
    // match what is selected right now.
    ParameterContextMenu parameterContextMenu = new ParameterContextMenu(view, selection2.getSelection());
    menu.add(parameterContextMenu.getEditAction());
    menu.addSeparator();
    menu.add(parameterContextMenu.getAddAction());
    menu.add(parameterContextMenu.getRemoveAction());
    menu.addSeparator();
    menu.add(parameterContextMenu.getImportAction());
    menu.addSeparator();
    super.populateContextMenu(menu);
  }

  @Override
  public void handleTclEvent(TclEvent event) {
    // The wrapper is built before the superclass sees the event, so the target check below works
    // on the event as received.
    PackagerEvent packagerEvent = new PackagerEvent(event);
    super.handleTclEvent(event);

    // Events aimed at a different parameter set are ignored; events with no target always pass.
    if (packagerEvent.hasTarget() && !packagerEvent.matches(getPackagerParams())) {
      return;
    }

    switch (event.getType()) {
      case PACKAGER_OBJECT_ADD:
        // While facet updates are suspended, add and change events are dropped entirely.
        // Pre-events only break, so the rebuild runs once, on the post-event.
        if (FacetContext.isUpdateSuspended()) {
          return;
        }
        if (!event.isPostEvent()) {
          break;
        }
        if (packagerEvent.getObjectType() == PackagerObjectType.USER_PARAMETER ||
            packagerEvent.getObjectType() == PackagerObjectType.HDL_PARAMETER) {
          // Adding a parameter can move rows between groups, so the whole table is rebuilt, with
          // expansion state kept around the rebuild.
          saveTreeState();
          rebuildRows();
          restoreTreeState();
        }
        break;
      case PACKAGER_OBJECT_CHANGE:
        if (FacetContext.isUpdateSuspended()) {
          return;
        }
        if (!event.isPostEvent()) {
          break;
        }
        if (packagerEvent.getObjectType() == PackagerObjectType.USER_PARAMETER ||
            packagerEvent.getObjectType() == PackagerObjectType.HDL_PARAMETER) {

          saveTreeState();

          // Only the changed row is repainted when its name maps to a visible row. Otherwise, for
          // example when the index is -1, the whole table is told its data changed.
          int row = findRowIndex(packagerEvent.getObject().getName());
          if (row > -1 && row < getVisibleRowCount()) {
            tableModel.fireTableRowsUpdated(row, row);
          }
          else {
            tableModel.fireTableDataChanged();
          }

          restoreTreeState();
        }
        break;
      case PACKAGER_OBJECT_DELETE:
        // Deletes are handled on the pre-event, before the deletion takes effect, unlike add and
        // change which wait for the post-event.
        if (!event.isPreEvent()) {
          break;
        }
        if (packagerEvent.getObjectType() == PackagerObjectType.USER_PARAMETER
            || packagerEvent.getObjectType() == PackagerObjectType.HDL_PARAMETER) {
          saveTreeState();
          // Looks up a group row by the deleted object's name; tree state is restored only when
          // such a row was found and removed.
          GroupRow row = findGroupRowByName(packagerEvent.getObject().getName());
          if (row != null) {
            removeRow(row);
            restoreTreeState();
          }
        }
        break;
    }
  }

  /**
   * Expansion changes need no reaction in this table.
   */
  @Override
  public void treeExpanded(TreeExpansionEvent event) {
  }

  @Override
  public void treeCollapsed(TreeExpansionEvent event) {
  }

  void setFlatMode(boolean flatMode) {
    // Tree state is saved only when the argument equals the current flatList. GroupByTypeAction
    // toggles flatList and then passes true. Going from grouped to flat, flatList becomes true, so
    // the grouped layout is saved. Going back, flatList is false, so nothing is saved and the
    // earlier grouped state is restored instead.
    if (flatMode && flatList || !flatMode && !flatList) {
      saveTreeState();
    }

    // Root handles are shown only in grouped mode, where group rows can be expanded.
    table.setShowsRootHandles(!flatList);

    rebuildRows();

    if (!flatList) {
      restoreTreeState();
    }

    // Selection is restored in both modes, because rebuildRows discarded the old rows.
    restoreSelection();
  }

  void restoreSelection() {
    if (!hasSavedSelection()) {
      return;
    }

    // Integer.MAX_VALUE acts as "no row found yet". The loop keeps the smallest non-negative row,
    // so for objects at rows 7 and 3 the view scrolls to row 3. If no object is found, nothing
    // scrolls.
    int row = Integer.MAX_VALUE;
    for (SelectableObject object : getSavedSelection()) {
      // Only ParameterBase objects from the saved selection are reselected; nulls and other kinds
      // are skipped.
      if (object == null || !(object instanceof ParameterBase)) {
        continue;
      }
      selectObject(object);
      int objRow = getRowOf(object);
      if (objRow < row && objRow > -1) {
        row = objRow;
      }
    }

    if (row < Integer.MAX_VALUE) {
      scrollToRow(row);
    }
  }

  private void openEditor(SelectableObject parameter) {
    // Find the user parameter object to edit.
    HdlParameter hdlParam = null;
    UserParameter userParam = null;
    // Whichever kind of parameter was given, its counterpart of the other kind is looked up by the
    // same name. The editor always receives the user parameter, which can be null when only an HDL
    // parameter exists.
    if (parameter instanceof HdlParameter) {
      hdlParam = (HdlParameter) parameter;
      userParam = getPackagerParams().findUserParameter(hdlParam.getName());
    }
    if (parameter instanceof UserParameter) {
      userParam = (UserParameter) parameter;
      hdlParam = getPackagerParams().findHdlParameter(userParam.getName());
    }

    // Returns when the object is neither kind of parameter, or is null.
    if (hdlParam == null && userParam == null) {
      return;
    }

    // Bring up the dialog
    ParameterEditor rebox = new ParameterEditor(packagerContext, userParam);
    // The workspace selection is set before the dialog opens, and the table is reloaded once
    // showDialog returns.
    packagerContext.getWorkspace().getSelectionManager().setSelection(parameter, this);
    rebox.showDialog();

    reload();
  }

  private void showAddDialog() {
    new AddParameterDialog().showDialog();
  }

  /**
   * Toolbar toggle that switches between the grouped and the flat layout.
   */
  private class GroupByTypeAction extends AbstractAction {

    private GroupByTypeAction() {
      super();
      String caption = "Group by Parameter Type";
      putValue(ACTION_COMMAND_KEY, "Group");
      putValue(SMALL_ICON, Icons.GROUP_BY_TYPE.getIcon());
      String tip = ToolTips.textTip("Group", PAResourceOtoP.ParameterFacetTable_GROUP_BY_PARAMETER_TYPE);
      putValue(LONG_DESCRIPTION, tip);
      putValue(SHORT_DESCRIPTION, tip);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      flatList = !flatList;
      setFlatMode(true);

      // Disable those collapse/expand actions if in flat mode
      expandAllButton.setEnabled(!flatList);
      collapseAllButton.setEnabled(!flatList);
    }

  }

  /**
   * Builds the parameter context menu for one selection. onInit creates all of the items and sets
   * their enabled states from that selection.
   */
  private class ParameterContextMenu extends SelectionMenuBuilder {

    private ResourceMenuItem addAction;
    private ResourceMenuItem importAction;
    private ResourceMenuItem removeAction;
    private ResourceMenuItem showAction;
    private ResourceMenuItem hideAction;
    private ResourceMenuItem editAction;

    private ParameterContextMenu(ViewContext context, Collection<? extends SelectableObject> selection) {
      super(context, selection);
    }

    @Override
    protected void onInit() {
      String addCaption = "Add Parameter";
      addAction = new ResourceMenuItem(new AddParameterAction(view), PAResourceOtoP.ParameterFacetTable_ADD_PARAMETER);
      importAction = createItem(GuiCommand.PACKAGER_PARAMETER_IMPORT);
      String removeCaption = "Remove Parameter";
      removeAction = new ResourceMenuItem(new RemoveParameterAction(view), PAResourceOtoP.ParameterFacetTable_REMOVE_PARAMETER);
      String showCaption = "Show in IP GUI";
      showAction = new ResourceMenuItem(new ShowInGuiAction(view), PAResourceOtoP.ParameterFacetTable_SHOW_IN_IP_GUI);
      String hideCaption = "Hide in IP GUI";
      hideAction = new ResourceMenuItem(new HideInGuiAction(view), PAResourceOtoP.ParameterFacetTable_HIDE_IN_IP_GUI);
      String editCaption = "Edit Parameter";
      editAction = new ResourceMenuItem(new EditParameterAction(view), PAResourceOtoP.ParameterFacetTable_EDIT_PARAMETER);
      updateEnabledStates();
    }

    /**
     * True when at least one selected HDL parameter has no user parameter of the same name, which
     * is what the show action acts on.
     */
    private boolean canShowParameters() {
      boolean result = false;
      for (SelectableObject o : selection2.getObjectsOfType(ObjectType.IP_PARAMETER)) {
        if (o instanceof HdlParameter && ParameterFacetTable.this.getPackagerParams().findUserParameter(o.getName()) == null) {
          result = true;
        }
      }
      return result;
    }

    /**
     * True when at least one selected user parameter has an HDL parameter of the same name.
     */
    private boolean canHideParameters() {
      boolean result = false;
      for (SelectableObject o : selection2.getObjectsOfType(ObjectType.IP_PARAMETER)) {
        if (o instanceof UserParameter) {
          if (ParameterFacetTable.this.getPackagerParams().findHdlParameter(o.getName()) != null) {
            result = true;
          }
        }
      }
      return result;
    }

    private void updateEnabledStates() {
      // Remove and edit only need at least one IP_PARAMETER in the selection.
      boolean parametersSelected = selection2.getObjectsOfType(ObjectType.IP_PARAMETER).size() > 0;
      removeAction.setEnabled(parametersSelected);
      editAction.setEnabled(parametersSelected);
      showAction.setEnabled(canShowParameters());
      hideAction.setEnabled(canHideParameters());
    }

    public ResourceMenuItem getImportAction() {
      return importAction;
    }

    public ResourceMenuItem getRemoveAction() {
      return removeAction;
    }

    public ResourceMenuItem getShowAction() {
      return showAction;
    }

    public ResourceMenuItem getHideAction() {
      return hideAction;
    }

    public ResourceMenuItem getEditAction() {
      return editAction;
    }

    public ResourceMenuItem getAddAction() {
      return addAction;
    }

    private class AddParameterAction extends ActionBase {

      private AddParameterAction(ViewContext context) {
        super("Add Parameter...", context, PAResourceOtoP.ParameterFacetTable_ADD_PARAMETER);
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        showAddDialog();
      }

    }

    private class RemoveParameterAction extends ActionBase {

      private RemoveParameterAction(ViewContext context) {
        super("Remove Parameter", context, PAResourceOtoP.ParameterFacetTable_REMOVE_PARAMETER);
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        for (SelectableObject obj : getSelectedObjects(ObjectType.IP_PARAMETER)) {
          ParameterBase pb = (ParameterBase) obj;
          // The kind is read from the parameter's type name, and each kind is removed through its
          // own PackagerEditor call, using its owner parameter set and name.
          PackagerObjectType type = PackagerObjectType.fromName(pb.getTypeName());
          if (type == PackagerObjectType.HDL_PARAMETER) {
            PackagerEditor.removeHdlParameter(((HdlParameter) pb).getOwnerParams(),
                             pb.getName());
          }
          if (type == PackagerObjectType.USER_PARAMETER) {
            PackagerEditor.removeUserParameter(((UserParameter) pb).getOwnerParams(),
                              pb.getName());
          }
          // Each removed object is also dropped from the selection, with this table given as the
          // source of the change.
          ParameterContextMenu.this.selection2.removeObject(obj, ParameterFacetTable.this);
        }
      }

    }

    private class ShowInGuiAction extends ActionBase {

      private ShowInGuiAction(ViewContext context) {
        super("Show in IP GUI", context, PAResourceOtoP.ParameterFacetTable_CREATE_USER_PARAMETER_THATS_VISIBLE);
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        // The work runs as a background task inside a TaskDialog. execute calls super.run first
        // and then makes each selected HDL parameter visible through CoreGenService.
        TaskDialog taskDialog = new TaskDialog(ParameterFacetTable.this.packagerContext.getFrame(), new BackgroundTask(ParameterContextMenu.this.view) {
          @Override
          public String getTitle() {
            return "Switching Parameter Visibility";
          }

          @Override
          public String getMessage() {
            return "Making parameters visible...";
          }

          @Override
          public void execute() {
            super.run();
            for (SelectableObject obj : ShowInGuiAction.this.getSelectedObjects(ObjectType.IP_PARAMETER)) {
              if (obj instanceof HdlParameter) {
                CoreGenService.showInGui((HdlParameter) obj);
              }
            }
          }

          @Override
          public void onFinished(int errorCode) {
            super.onFinished(errorCode);
            // The table is reloaded after the task finishes, whatever the error code, so the rows
            // reflect the new visibility.
            ParameterFacetTable.this.reload();
          }
        });
        taskDialog.start();
      }

    }

    private class HideInGuiAction extends ActionBase {

      private HideInGuiAction(ViewContext context) {
        super("Hide in IP GUI", context, PAResourceOtoP.ParameterFacetTable_REMOVE_USER_PARAMETER_SO_THAT_IT);
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        TaskDialog taskDialog = new TaskDialog(ParameterFacetTable.this.packagerContext.getFrame(), new BackgroundTask(ParameterContextMenu.this.view) {
          @Override
          public String getTitle() {
            return "Switching Parameter Visibility";
          }

          @Override
          public String getMessage() {
            return "Making parameters hidden...";
          }

          @Override
          public void execute() {
            super.run();
            // The packager's parameter set is synced into the project's core generator model only
            // when both the project and the parameter set are available.
            if (HideInGuiAction.this.getProject() != null && HideInGuiAction.this.getPackagerParams() != null) {
              HideInGuiAction.this.getProject().getCoreGenModel().syncParams(HideInGuiAction.this.getPackagerParams());
            }
            for (SelectableObject obj : HideInGuiAction.this.getSelectedObjects(ObjectType.IP_PARAMETER)) {
              if (obj instanceof UserParameter) {
                UserParameter uParam = (UserParameter) obj;
              }
            }
          }

          @Override
          public void onFinished(int errorCode) {
            super.onFinished(errorCode);
            ParameterFacetTable.this.reload();
          }
        });
        taskDialog.start();
      }

    }

    private class EditParameterAction extends ActionBase {

      private EditParameterAction(ViewContext context) {
        super("Edit Parameter...", context, PAResourceOtoP.ParameterFacetTable_EDIT_PARAMETER);
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        // Edits only the first IP_PARAMETER in the selection model, even when several are
        // selected.
        SelectableObject parameter = getSelectionModel().getFirstOfType(ObjectType.IP_PARAMETER);
        openEditor(parameter);
      }

    }

  }

  /**
   * Dialog that asks for a name, creates a user parameter with it, registers it with the core
   * generator and opens it in the editor.
   */
  private class AddParameterDialog extends BaseDialog {

    private TextField nameField;

    public AddParameterDialog() {
      super(ParameterFacetTable.this, "Add Parameter");
      init();
    }

    @Override
    protected String getDescription() {
      return "Provide parameter name that needs to be added.";
    }

    @Override
    protected Component createInputPanel() {
      FormPanel panel = new FormPanel();
      nameField = panel.addTextField(0, 0, "Name:", "", PAResourceOtoP.ParameterFacetTable_NAME, true, true);
      return panel;
    }

    public String getParameterName() {
      return nameField.getText();
    }

    @Override
    public void onConfirm() {
      String parameterName = getParameterName();
      // An empty name and a name that is not a valid identifier get different messages, and in
      // both cases the method returns before super.onConfirm runs.
      if (!StringUtils3.hasText(parameterName) || !IdentifierRules.isValidIdentifier(parameterName)) {
        String message = "";
        if (!StringUtils3.hasText(parameterName)) {
          message = "Please provide a valid parameter name";
        } else {
          message = "The parameter name '" + parameterName
                  + "' is not a valid name. It should not contain any whitespace, special characters or start with a numeric value.";
        }
        Dialogs.showMessage(this, message, "Invalid Parameter Name", 0);
        return;
      }
      // Spaces are replaced with underscores before the name is used to create the parameter.
      String uparamName = parameterName.replace(' ', '_');
      super.onConfirm();

      //Add a user parameter
      UserParameter uparam = PackagerEditor.createUserParameter(ParameterFacetTable.this.packagerContext.getPackagerParams(), uparamName);
      // Nothing more happens if the packager did not create the parameter. Otherwise it is put in
      // the user bus category, created in the core generator under its underscore-form name with
      // an empty pair vector, and then opened in the editor.
      if (uparam != null) {
        // Update Bus category mapping
        ParameterStatus.setCategory(uparam, BusCategory.Kind.USER.toValue());

        // Add the parameter to coregen also.
        CoreGenService.createParameter(uparam.getName().replaceAll(" ", "_"), null, ParameterFacetTable.this.getPackagerParams(),
                new HACGCVectorPairStrStr());
        openEditor(uparam);
      }
    }

  }

}
