/*
 * Builds and maintains a tree table of timing constraints grouped under rows for the file each
 * constraint came from. addConstraint chooses or creates a parent row, which is a design file, a
 * reference file, or a placeholder label keyed by file name, and then adds the constraint row
 * beneath it. Parent file rows are ordered by the location order of their first constraint, and
 * invalid or placeholder constraints are ordered by constraint index. The add overrides defer to
 * the base class on the event dispatch thread; on other threads they attach rows directly under
 * rootNode and record them in nodeIndex. The inner table chooses a renderer per row type, starts
 * an edit on popup-trigger clicks, and shows file paths as tooltips.
 */
package ui.views.xdc.tree;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.grid.TreeExpandablePanel;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.data.common.SourceType;
import ui.data.design.XdcFile;
import ui.data.placeholder.TimingPlaceholder;
import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraint.model.CommitState;
import ui.data.timing.TimingPath;
import ui.data.timing.constraint.model.TimingSnapshot;
import ui.data.timing.constraint.model.TimingStatus;
import ui.dialog.BaseTreePanel;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.SourceMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.swing.tables.grid.model.GridTableModel;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;
import ui.views.xdc.viewer.edit.XdcChangeSet;

public class XdcTreeTablePanel extends BaseTreePanel {

  /**
   * Caches the reference file that findRefFileFor returns for each XDC file name, so that lookup
   * runs once per name. When nothing is found the name is not cached, and the lookup is repeated
   * for the next constraint from that file.
   */
  HashMap<String, XdcFile> constraintsByFile = new HashMap<String, XdcFile>();
  /**
   * Holds label rows keyed by the bare file name. The constructor seeds the no-file entry and
   * addConstraint creates the others on demand. The reference branch and the non-XDC branch share
   * this map, so the branch that first sees a name decides that label's text.
   */
  HashMap<String, LabelNode> placeholdersByFile = new HashMap<String, LabelNode>();
  private XdcViewer xdcViewer;
  /**
   * Synthetic top row. Its first column and display text are fixed to "Constraints", and its type
   * -1 matches no type constant. isBuildRoot recognises it by identity, and off the event thread
   * every top-level row is attached to it.
   */
  private ConstraintTreeNode rootNode = new ConstraintTreeNode(-1, null, "", (ConstraintTreeModel)treeTableModel) {
    @Override
    public Object getCellValue(int column) {
      if (column == 0) {
        return "Constraints";
      }
      return null;
    }

    @Override
    public String getDisplayText(boolean forDisplay) {
      return "Constraints";
    }
  };

  public XdcTreeTablePanel(ViewContext context, XdcViewer xdcViewer) {
    super(context, true, PAResourceTtoZ.XdcViewerTreeTablePanel_XDC_VIEWER_TREE_TABLE);

    this.xdcViewer = xdcViewer;

    // Node for constraints without a known file
    LabelNode noFileNode = new LabelNode(ObjectType.NONE, XdcViewer.noFileKey);
    placeholdersByFile.put(XdcViewer.noFileKey, noFileNode);

    // The model starts with no rows; rows arrive later through populateFromModel or addConstraint,
    // and the root through refreshRows.
    treeTableModel = new ConstraintTreeModel(getContext().getTimingData(), new ArrayList<>());
    table.setModel(treeTableModel);
    table.getColumnModel().getColumn(0).setPreferredWidth(90);
    table.getColumnModel().getColumn(1).setPreferredWidth(600);
    table.getColumnModel().getColumn(1).setMaxWidth(1000);
    table.getColumnModel().getColumn(2).setPreferredWidth(95);
    table.getColumnModel().getColumn(2).setMaxWidth(500);
    getScrollPane().getHorizontalScrollBar().setUnitIncrement(3);
    getFilterBar().setAndMode(true);
  }

  @Override
  public CellTypeSource getCellTypeSource() {
    return super.getCellTypeSource();
  }

  @Override
  protected SortableTable createTable() {
    table = new XdcTreeTable(getResource());
    return table;
  }

  /**
   * Returns without effect unless the model is a ConstraintTreeModel. The constraint's label
   * becomes the label of any parent row created here and of the constraint row itself.
   */
  public void addConstraint(TimingConstraint constraint) {
    if (!(treeTableModel instanceof ConstraintTreeModel)) {
      return;
    }

    ConstraintTreeNode timingParentNode = null;
    String label = constraint.getLabel();

    XdcFile designFile = XdcViewer.findFileFor(view, constraint);
    // When a design file is known, its row is reused if findNode finds it. Otherwise a
    // TYPE_FILE_CONSTRAINT row is created and positioned among the root's children by this
    // constraint's location order.
    if (designFile != null) {
      ExpandableDataRow parentNode = findNode(designFile);
      if (parentNode == null) {
        timingParentNode = new ConstraintTreeNode(ConstraintTreeNode.TYPE_FILE_CONSTRAINT, designFile, label, (ConstraintTreeModel)treeTableModel);
        addSortedChild(timingParentNode, constraint);
      } else {
        timingParentNode = (ConstraintTreeNode)parentNode;
      }
    } else if (constraint.getSourceType() == SourceType.XDC) {
      String xdcFileName = constraint.getFileName();
      if (StringUtils3.isXdcFileName(xdcFileName)) {
        XdcFile refFile = constraintsByFile.get(xdcFileName);
        if (refFile == null) {
          XdcFile foundRefFile = XdcViewer.findRefFileFor(view, constraint);
          if (foundRefFile != null) {
            refFile = foundRefFile;
            constraintsByFile.put(xdcFileName, refFile);
          }
        }

        if (refFile != null) {
          // Asks the model for an existing row for this reference file and label among all rows
          // currently in nodeIndex.
          ConstraintTreeNode refNode = ((ConstraintTreeModel)treeTableModel).findChild(refFile, label, nodeIndex.values().toArray());
          if (refNode == null) {
            timingParentNode = new ConstraintTreeNode(ConstraintTreeNode.TYPE_REF_CONSTRAINT, refFile, label, (ConstraintTreeModel)treeTableModel);
            addSortedChild(timingParentNode, constraint);
          } else {
            timingParentNode = refNode;
          }
        } else {
          // No reference file could be found, so the constraint goes under a label row named after
          // the file name plus a space and refSuffix. NodeCellRenderer later splits that name
          // apart again.
          LabelNode labelNode = placeholdersByFile.get(xdcFileName);
          if (labelNode == null) {
            labelNode = new LabelNode(ObjectType.NONE, xdcFileName + " " + XdcViewer.refSuffix);
            placeholdersByFile.put(xdcFileName, labelNode);
          }

          ExpandableDataRow parentNode = findNode(labelNode);
          if (parentNode == null) {
            timingParentNode = new ConstraintTreeNode(ConstraintTreeNode.TYPE_FILE, labelNode, label, (ConstraintTreeModel)treeTableModel);
            addChild(null, timingParentNode);
          } else {
            timingParentNode = (ConstraintTreeNode)parentNode;
          }
        }
      }
    } else { // non-XDC constraints
      // A non-XDC constraint gets its own file label only when the settings use XDC files and the
      // name looks like an XDC file; otherwise it goes under the no-file label.
      if (view.getSettings().isUseXdcFiles() && StringUtils3.isXdcFileName(constraint.getFileName())) {
        String xdcFileName = constraint.getFileName();
        LabelNode labelNode = placeholdersByFile.get(xdcFileName);
        if (labelNode == null) {
          labelNode = new LabelNode(ObjectType.NONE, xdcFileName);
          placeholdersByFile.put(xdcFileName, labelNode);
        }

        ExpandableDataRow parentNode = findNode(labelNode);
        if (parentNode == null) {
          timingParentNode = new ConstraintTreeNode(ConstraintTreeNode.TYPE_FILE, labelNode, label, (ConstraintTreeModel)treeTableModel);
          addChild(null, timingParentNode);
        } else {
          timingParentNode = (ConstraintTreeNode)parentNode;
        }
      } else {
        LabelNode labelNode = placeholdersByFile.get(XdcViewer.noFileKey);
        ExpandableDataRow parentNode = findNode(labelNode);
        if (parentNode == null) {
          timingParentNode = new ConstraintTreeNode(ConstraintTreeNode.TYPE_FILE, labelNode, label, (ConstraintTreeModel)treeTableModel);
          addChild(null, timingParentNode);
        } else {
          timingParentNode = (ConstraintTreeNode)parentNode;
        }
      }
    }

    // add constraint
    int rowType = (constraint.getStatus() == TimingStatus.SC_INVALID_TIMING.getId() ||
      constraint instanceof TimingPlaceholder) ? ConstraintTreeNode.TYPE_TIMING : ConstraintTreeNode.TYPE_HEADER;

    int index = -1;

    // Only invalid or placeholder rows are placed by constraint index. Every other constraint, and
    // any row with no later sibling (index -1), is appended at the end of its parent.
    if (constraint.getStatus() == TimingStatus.SC_INVALID_TIMING.getId() ||
      constraint instanceof TimingPlaceholder) {
      index = findInsertIndex(timingParentNode, constraint);
    }

    if (index < 0) {
      addChild(timingParentNode, new ConstraintTreeNode(rowType, constraint, label, (ConstraintTreeModel)treeTableModel));
    } else {
      addChildAt(timingParentNode, new ConstraintTreeNode(rowType, constraint, label, (ConstraintTreeModel)treeTableModel), Integer.valueOf(index));
    }
  }

  /**
   * findInsertIndexForDate returns a child position within rootNode, and the new file row goes
   * before that position. With -1 the row is appended at top level.
   */
  private void addSortedChild(ConstraintTreeNode child, TimingConstraint constraint) {
    int index = findInsertIndexForDate(constraint.getLocation());
    if (index >= 0) {
      addChildAtIndex(child, Integer.valueOf(index), true);
    } else {
      addChild(null, child);
    }
  }

  @Override
  protected boolean isBuildRoot(Object row) {
    return row == rootNode;
  }

  @Override
  protected void addChild(ExpandableDataRow parent, final ExpandableDataRow child) {
    if (SwingUtilities.isEventDispatchThread()) {
      super.addChild(parent, child);
    } else {
      if (parent == null) {
        rootNode.addChild(child);
      } else {
        parent.addChild(child);
      }

      if (nodeIndex != null && child.getData() != null) {
        nodeIndex.put(child.getData(), child);
      }
    }
  }

  @Override
  protected void addChildAt(ExpandableDataRow parent, ExpandableDataRow child, Integer index) {
    if (SwingUtilities.isEventDispatchThread()) {
      super.addChildAt(parent, child, index);
    } else {
      // Off the event thread, insertChild with insertAbove false places the row at index + 1.
      insertChild(parent, child, index, false);
    }
  }

  @Override
  protected void addChildAtIndex(ExpandableDataRow baseNode, Integer index, boolean insertBefore) {
    if (SwingUtilities.isEventDispatchThread()) {
      super.addChildAtIndex(baseNode, index, insertBefore);
    } else {
      // Off the event thread, baseNode is inserted into rootNode before the given position.
      insertChild(null, baseNode, index, insertBefore);
    }
  }

  /**
   * Treats a null parent as rootNode and an index of -1 as 0. For example, index 2 inserts at
   * position 2 when insertAbove is true and at position 3 when it is false, while index -1 with
   * insertAbove false inserts at position 1.
   */
  private void insertChild(ExpandableDataRow parentNode, ExpandableDataRow newNode, int index, boolean insertAbove) {
    int insertIndex;

    if (parentNode == null) {
      parentNode = rootNode;
    }

    if (index == -1) {
      insertIndex = 0;
    } else {
      insertIndex = index;
    }

    if (insertAbove) {
      parentNode.addChildRow(insertIndex, newNode);
    } else {
      parentNode.addChildRow(insertIndex + 1, newNode);
    }

    if (nodeIndex != null) {
      if (newNode.getData() != null) {
        nodeIndex.put(newNode.getData(), newNode);
      }
    }
  }

  /**
   * Finds the position of the first child constraint whose index is greater than the new
   * constraint's index. For example, with children at indices 1, 4 and 7 and a new constraint at
   * 5, it returns 2, the position of the row with index 7. Children that are not constraints are
   * skipped, and -1 means no later sibling exists.
   */
  private int findInsertIndex(ConstraintTreeNode parentNode, TimingConstraint constraint) {
    if (parentNode == null) {
      return -1;
    }

    int index = constraint.getIndex();
    for (Object child : parentNode.getChildren()) {
      if (child instanceof ConstraintTreeNode) {
        ConstraintTreeNode testNode = (ConstraintTreeNode)child;
        if (testNode.getData() instanceof TimingConstraint) {
          TimingConstraint testConstraint = (TimingConstraint)testNode.getData();

          if (testConstraint.getIndex() > index) {
            return parentNode.getChildIndex(child);
          }
        }
      }
    }
    return -1;
  }

  /**
   * Compares the location order with the first constraint under each top-level XdcFile row and
   * returns that row's position at the first greater order. For example, with file rows whose
   * first orders are 10 and 30, a new order of 20 returns the position of the 30 row. A null
   * location, or no greater order, gives -1.
   */
  private int findInsertIndexForDate(TimingConstraint.Location location) {
    if (location == null) {
      return -1;
    }

    long order = location.getOrder();

    for (Object child : rootNode.getChildren()) {
      if (child instanceof ConstraintTreeNode) {
        ConstraintTreeNode testNode = (ConstraintTreeNode)child;
        if (testNode.getData() instanceof XdcFile) {
          Object firstNode = testNode.getChildAt(0);
          if (!(firstNode instanceof ConstraintTreeNode)) {
            continue;
          }

          SelectableObject firstChild = ((ConstraintTreeNode)firstNode).getData();
          if (firstChild instanceof TimingConstraint) {
            TimingConstraint testConstraint = (TimingConstraint)firstChild;

            if (testConstraint.getLocation().getOrder() > order) {
              return rootNode.getChildIndex(testNode);
            }
          }
        }
      }
    }
    return -1;
  }

  /**
   * The root is added to the model only when addRoot is true; expanding and resizing happen on
   * every call.
   */
  public void refreshRows(boolean addRoot) {
    if (addRoot) {
      treeTableModel.addRow(rootNode);
    }
    expandAll();
    TableUtils.autoResizeAllColumns(table);
  }

  public void removeConstraint(TimingConstraint constraint) {
    // Does nothing if the constraint has no row. The parent is looked up before the removal, and
    // it is removed as well once its last child has gone.
    ExpandableDataRow node = findNode(constraint);
    if (node != null) {
      ExpandableDataRow parentNode = findNodeFor(constraint);
      removeNode(node);

      if (parentNode != null) {
        if (!parentNode.hasChildren()) {
          removeNode(parentNode);
        }
      }
    }
  }

  /**
   * Tries the design file, then the reference file, then the placeholder labels, using the same
   * settings and file-name test as the non-XDC branch of addConstraint. Returns null for a null
   * constraint.
   */
  private ExpandableDataRow findNodeFor(TimingConstraint constraint) {
    ExpandableDataRow node = null;

    if (constraint != null) {
      XdcFile designFile = XdcViewer.findFileFor(view, constraint);
      if (designFile == null) {
        designFile = XdcViewer.findRefFileFor(view, constraint);
      }

      if (designFile != null) {
        node = findNode(designFile);
      } else {
        if (view.getSettings().isUseXdcFiles() && StringUtils3.isXdcFileName(constraint.getFileName())) {
          node = findNode(placeholdersByFile.get(constraint.getFileName()));
        } else {
          node = findNode(placeholdersByFile.get(XdcViewer.noFileKey));
        }
      }
    }

    return node;
  }

  @Override
  protected GridTableModel createGridModel() {
    return new GridTableModel(this);
  }

  @Override
  protected void populatePopupMenu(JPopupMenu menu) {
    // File items are added only for an XdcFile selection, and the source and report-timing items
    // only for a constraint. The edit, remove, copy, apply-all and discard-all items are added in
    // every case.
    SourceMenu sourceMenu = new SourceMenu(view, getSelection());
    SelectableObject selected = getSelectedObject();
    if (selected instanceof XdcFile) {
      menu.add(sourceMenu.propertiesItem());
      menu.add(sourceMenu.getOpenSelectedSourcesItem());
      menu.addSeparator();
    }

    menu.add(new ResourceMenuItem(xdcViewer.getEditSelectedAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_EDIT_SELECTED_CONSTRAINT));

    menu.add(new ResourceMenuItem(xdcViewer.getRemoveSelectedAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_REMOVE_SELECTED_CONSTRAINTS));

    menu.add(new ResourceMenuItem(xdcViewer.getCopyTextAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS));

    menu.addSeparator();
    XdcChangeSet changeSet = xdcViewer.getEditManager().getChangeSet();
    menu.add(new ResourceMenuItem(changeSet.getApplyAllAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_APPLY_ALL_CHANGES_TO_XDC_CONSTRAINTS));

    menu.add(new ResourceMenuItem(changeSet.getDiscardAllAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_DISCARD_ALL_CHANGES_TO_XDC_CONSTRAINTS));

    if (selected instanceof TimingConstraint) {
      menu.addSeparator();
      menu.add(sourceMenu.gotoXdcSourceItem());

      menu.add(new ResourceMenuItem(xdcViewer.getReportTimingAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_REPORT_TIMING_FOR_THIS_CONSTRAINT));
    }
  }

  @Override
  public void refreshView() {
    if (treeTableModel != null) {
      // The model is reloaded only when it is a ConstraintTreeModel, but refreshTable runs
      // regardless.
      if (treeTableModel instanceof ConstraintTreeModel) {
        ((ConstraintTreeModel)treeTableModel).reload();
      }
    }
    refreshTable();
  }

  /**
   * Does nothing until the snapshot is loaded; after that it adds a row for every placeholder
   * and then for every constraint in it.
   */
  public void populateFromModel() {
    TimingSnapshot dataModel = view.getTimingData().getSnapshot();
    // When the snapshot is not loaded nothing is added and nothing is retried here. Each item goes
    // through addConstraint, so parent rows are created on demand.
    if (dataModel.isLoaded()) {
      // add placeholders first
      for (TimingPlaceholder placeholder : dataModel.getPlaceholders()) {
        addConstraint(placeholder);
      }

      for (TimingConstraint constraint : dataModel.getConstraints()) {
        addConstraint(constraint);
      }
    }
  }

  public XdcViewer getXdcViewer() {
    return xdcViewer;
  }

  public class XdcTreeTable extends TreeTable2 {
    public XdcTreeTable(HResource resource) {
      super(resource);
      // The stripe provider is given a single colour, the table's own background, so every row
      // gets the same background.
      setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground()}));
      installMouseListener();
    }

    protected void installMouseListener() {
      addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          if (SwingUtils.isPopupTrigger(e)) {
            handleEditClick(e);
          }
        }
      });
    }

    /**
     * Starts an edit only for a first-column click on a TYPE_HEADER row while a design is active
     * and the edit action is enabled. The wrapped constraint is passed as the action event's
     * source. The cast assumes every model row is a ConstraintTreeNode.
     */
    protected void handleEditClick(MouseEvent evt) {
      // check if it is from the first column
      Point cell = TableUtils2.toRowColumn(this, evt.getPoint());
      if (cell.getX() == 0) {
        ConstraintTreeNode node = (ConstraintTreeNode)treeTableModel.getRow((int)cell.getY());

        if (node.getNodeType() == ConstraintTreeNode.TYPE_HEADER) {
          final Object userObject = node.getUserObject();
          if (view.getProject().getActiveDesign() != null) {
            // don't allow editing unless design is found
            AbstractAction action = getXdcViewer().getEditSelectedAction();
            if (action.isEnabled()) {
              action.actionPerformed(new ActionEvent(userObject, ActionEvent.ACTION_PERFORMED, ""));
            }
          }
        }
      }
    }

    @Override
    public String getToolTipText(MouseEvent e) {
      // Keeps the base tooltip when the mouse is over no cell. TYPE_FILE_CONSTRAINT and
      // TYPE_REF_CONSTRAINT rows in the first column show the file path instead.
      String tip = super.getToolTipText(e);

      Point cell = TableUtils2.findCell(this, e);
      if (cell == null) {
        return tip;
      }

      // check if it is from the first column
      cell = TableUtils2.toRowColumn(this, e.getPoint());

      if (cell.getX() == 0) {
        ConstraintTreeNode node = (ConstraintTreeNode)treeTableModel.getRow((int)cell.getY());

        if (node.getNodeType() == ConstraintTreeNode.TYPE_FILE_CONSTRAINT) {
          tip = ((XdcFile)node.getData()).getPath();
        } else if (node.getNodeType() == ConstraintTreeNode.TYPE_REF_CONSTRAINT) {
          tip = ((XdcFile)node.getData()).getPath();
        }
      }

      return tip;
    }

    @Override
    public TableCellRenderer getRowRenderer(int row) {
      // The model's row type selects the renderer: 0 gives NodeCellRenderer, 1 gives
      // InvalidTimingRenderer, and anything else gives the default renderer. A new renderer is
      // created on each call.
      int type = ((ConstraintTreeModel)treeTableModel).getRowType(row);

      switch (type) {
        case 0:
          return new NodeCellRenderer(XdcTreeTablePanel.this);
        case 1:
          return new InvalidTimingRenderer(XdcTreeTablePanel.this);
        default:
          return new CellRendererFactory.DefaultRenderer(XdcTreeTablePanel.this);
      }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
      Component comp = super.prepareRenderer(renderer, row, column);

      if (!(getSelectableAt(row) instanceof TimingPath)) {
        return comp;
      }

      // clear the style ranges of the label used for timing paths
      Component label = comp;
      if (label instanceof TreeExpandablePanel) {
        Component actual = ((TreeExpandablePanel)label).getActualRenderer();
        assert (actual != null);
        label = actual;
      }

      if (label instanceof StyledLabel) {
        ((StyledLabel)label).clearStyleRanges();
      }

      return comp;
    }

    private class NodeCellRenderer extends ActivatableRenderer {
      NodeCellRenderer(XdcTreeTablePanel treePanel) {
        super(treePanel);
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, isFocus, row, column);
        SelectableObject selectable = getSelectableAt(row);

        setIcon(iconProvider.getIconFor(selectable));
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());

        if (selectable instanceof TimingPath) {
          TimingPath path = (TimingPath)selectable;
          if (path.getStatus() == TimingStatus.SC_INVALID_TIMING.getId()) { // invalid XDC
            setText("");
            setEnabled(true);
          } else {
            long delay = path.getDelay();
            ((JLabel)c).setText(delay == -1L ? "" : StringUtils3.formatDuration(delay));
            setEnabled(!path.isLocked());
          }
        } else if (selectable instanceof TimingPlaceholder) {
          setText("");
          this.clearStyleRanges();
          setEnabled(true);
        } else if (selectable instanceof XdcFile) {
          setEnabled(true);
          XdcFile file = ((XdcFile)selectable);

          if (file.isReadOnly() || file.isModified()) {
            setIcon(Icons.XDC_FILE_READ_ONLY.getIcon());
          }

          // set modified status
          if (file.isModified()) {
            setText(file.getName() + " (" + file.getPath() + ")");
          } else {
            setText(file.getName() + " (" + file.getPath() + ")");
          }
          SwingUtils.refreshStyle(this);
        } else if (selectable instanceof LabelNode) {
          setEnabled(true);
          // For label rows other than the no-file label, a name such as "src/top.xdc" becomes
          // "top.xdc (src/top.xdc)". A reference label, "src/top.xdc" plus a space and refSuffix,
          // has the suffix and that space removed first and then the suffix appended to the short
          // name. With neither separator in the name, lastIndexOf returns -1 and the whole name is
          // used.
          if (!selectable.getName().equals(XdcViewer.noFileKey)) {
            String itemName = selectable.getName();

            // check if this is a ref file
            int refIndex = 0;
            if (itemName.contains(XdcViewer.refSuffix)) {
              refIndex = 1;
              itemName = itemName.substring(0, itemName.indexOf(XdcViewer.refSuffix) - 1);
            }
            String separator = itemName.contains("/") ? "/" : "\\";
            String xdcShortName = itemName.substring(itemName.lastIndexOf(separator) + 1, itemName.length());

            if (refIndex != 0) {
              xdcShortName += " " + XdcViewer.refSuffix;
            }

            setText(xdcShortName + " (" + itemName + ")");
            SwingUtils.refreshStyle(this);
          }
        }
        return this;
      }
    }

    private class InvalidTimingRenderer extends ActivatableRenderer {
      InvalidTimingRenderer(XdcTreeTablePanel treePanel) {
        super(treePanel);
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocus, int row, int column) {
        // Invalid paths and placeholders get invalidPrefix drawn in red. Valid paths use the
        // modified colour unless their commit state is COMMITTED_UNMODIFIED, and they are disabled
        // when locked.
        Component c = super.getTableCellRendererComponent(table, value, isSelected, isFocus, row, column);

        setIcon(null);
        SelectableObject selectable = getSelectableAt(row);

        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());

        if (selectable instanceof TimingPath) {
          TimingPath path = (TimingPath)selectable;
          if (path.getStatus() == TimingStatus.SC_INVALID_TIMING.getId()) { // invalid XDC
            setText(XdcViewer.invalidPrefix + path.getName());
            if (c instanceof StyledLabel) {
              ((StyledLabel)c).addStyleRange(new StyleRange(0, XdcViewer.invalidPrefix.length(), 0, Color.RED));
            }
            setEnabled(true);
          } else {
            setText(path.getName());

            Color modifiedForeground = ColorScheme.getModifiedColor();
            setForeground(path.getCommitState() == CommitState.COMMITTED_UNMODIFIED ? (isSelected ? table.getSelectionForeground() : table.getForeground()) : modifiedForeground);
            setEnabled(!path.isLocked());
          }
        } else if (selectable instanceof TimingPlaceholder) {
          TimingPlaceholder placeholder = (TimingPlaceholder)selectable;
          String name = view.getTimingData().getDesignNames().getNameResolver().resolveName(placeholder);
          // When the resolver returns an empty name, the placeholder's own name is used instead.
          if (name.isEmpty()) {
            name = placeholder.getName();
          }

          setText(XdcViewer.invalidPrefix + name);
          clearStyleRanges();
          addStyleRange(new StyleRange(0, XdcViewer.invalidPrefix.length(), 0, Color.RED));
          setEnabled(true);
        }

        return this;
      }
    }
  }
}
