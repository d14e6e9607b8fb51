/*
 * Displays one address path as an expandable table with name, base address, range, high address
 * and address width columns. populateTree rebuilds the rows under up to three top groups, Source,
 * Connections and Destination. Each block instance gets an optional Assignment child and an
 * Apertures group whose entries are checked against the path's assignment. The renderer picks
 * icons by row object, greys disabled rows, bolds matching apertures and highlights address cells
 * of rows with a tooltip. Double clicks forward the selected object to a link listener, and
 * setPath rebuilds the rows for a new path.
 */
package ui.views.systembuilder;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.model.Aperture;
import ui.data.model.AddressPath;
import ui.data.model.AssignmentConnection;
import ui.data.model.Block;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.model.Connection2;
import ui.data.model.ExternalInterface;
import ui.data.model.GroupBlock;
import ui.data.model.HierBlock;
import ui.dialog.BaseTreePanel;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.utils.StringUtils3;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.ToolBar;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;

/**
 * Tree panel
 */
public class ConnectionTreePanel extends BaseTreePanel {
   /**
    * Taken from the view context; the constructor registers this panel as a listener on it.
    */
   private Project project;
   private ToolBar toolBar;


   public ConnectionTreePanel(ViewContext context, AddressPath conn, boolean readOnly, HResource filterResource) {
      super(context, readOnly, filterResource);

      this.project = context.getProject();

      // Rows are built before rollover support and the selection and project listeners are
      // installed, so the first path shows as soon as the panel exists.
      populateTree(conn, false);

      RolloverTableUtils.install((javax.swing.JTable) getTableComponent());

      context.getSelectionManager().addSelectionListener(this);

      project.addProjectListener(this);
   }

   @Override
   protected SortableTable createTable() {
      treeTable = new TreeTable2(treeModel, getResource()) {
         public TableCellRenderer getCellRenderer(final int row, final int viewColumn) {
            super.getCellRenderer(row, viewColumn);

            // View indices are converted to model indices and then unwrapped through any sort or
            // filter wrappers down to treeModel, so a sorted table still renders the TreeRow of
            // the visible row.
            final int column = TableModelWrapperUtils.getActualColumnAt(treeTable.getModel(), treeTable.convertColumnIndexToModel(viewColumn), treeModel);
            final int viewRow = TableModelWrapperUtils.getActualRowAt(treeTable.getModel(), treeTable.convertRowIndexToModel(row), treeModel);

            // A new renderer is made on each call, so an icon set for one row never carries over
            // to another; column 0 gets icons, the other columns follow the row's enabled flag.
            DefaultTableCellRenderer renderer = column == 0 ? new DefaultTableCellRenderer() {
               public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int tableRow, int tableColumn) {
                  TreeRow currentRow = (TreeRow) treeModel.getTypedRow(viewRow);
                  Object obj = currentRow.getObject();
                  // A container node gets the DFX icon for a DFX block and the container icon
                  // otherwise, a HierBlock the hierarchical icon, other block nodes and plain
                  // Blocks block icons, and an external interface the input or output icon by its
                  // mode; label, aperture and assignment rows get none.
                  if (obj instanceof BlockNode) {
                     BlockNode bn = (BlockNode) obj;
                     if (bn.isContainer()) {
                        setIcon(bn.isDfxBlock() ? Icons.DFX_BLOCK.getIcon() : Icons.BLOCK_CONTAINER.getIcon());
                     } else if (bn instanceof HierBlock) {
                        setIcon(Icons.RSB_HIERBLOCK.getIcon());
                     } else {
                        setIcon(Icons.RSB_BLOCK.getIcon());
                     }
                  } else if (obj instanceof Block) {
                     setIcon(Icons.RSB_BLOCK_INTERFACE_OBJECT.getIcon());
                  } else if (obj instanceof ExternalInterface) {
                     ExternalInterface extIf = (ExternalInterface) obj;
                     setIcon(extIf.getMode().isInput() ? Icons.RSB_EXTERNAL_INPUT_INTERFACE.getIcon() : Icons.RSB_EXTERNAL_OUTPUT_INTERFACE.getIcon());
                  }

                  // The icon is set before the base call, which fills in the text; foreground and
                  // font are adjusted after it so they replace what the base renderer set.
                  Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, tableRow, tableColumn);
                  applyForeground(comp, currentRow, column);
                  applyBoldFont(comp, currentRow);
                  return comp;

               }
            } : new DefaultTableCellRenderer() {
               public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int tableRow, int tableColumn) {
                  TreeRow currentRow = (TreeRow) treeModel.getTypedRow(viewRow);
                  // Label and instance rows are built disabled and drawn greyed here, while
                  // aperture and assignment rows are enabled.
                  setEnabled(currentRow.isEnabled());
                  Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, tableRow, tableColumn);
                  applyForeground(comp, currentRow, column);
                  applyBoldFont(comp, currentRow);
                  return comp;
               }
            };

            // Only the expandable column is wrapped in the tree renderer, which draws the tree
            // handle and delegates the cell content to the renderer built above.
            if (viewColumn == getExpandableColumnViewIndex()) {
               TreeTableCellRenderer cellRenderer = (TreeTableCellRenderer) this.createCellRenderer();
               cellRenderer.setActualCellRenderer(renderer);
               return cellRenderer;
            }

            return renderer;
         }

         // Row tooltips apply only outside the name column and only when the row has one; they are
         // cut to at most 100 characters and turned into HTML. Other cells fall back to the
         // default tooltip.
         public String getToolTipText(MouseEvent e) {
            int viewColumn = columnAtPoint(e.getPoint());
            int column = treeTable.getColumnModel().getColumn(viewColumn).getModelIndex();
            int viewRow = rowAtPoint(e.getPoint());
            Row row = treeTable.getRowAt(viewRow);
            if (row instanceof TreeRow && column != 0) {
               String tooltip = ((TreeRow) row).getTooltip();
               if (!StringUtils3.isEmpty(tooltip)) {
                  return ((HtmlFormatter) null).toHtml(StringUtils3.truncate(tooltip, 100));
               }
            }

            return super.getToolTipText(e);
         }
      };

      return treeTable;
   }

   /**
    * Only assignment rows carry a tooltip, so this highlights their address cells and leaves the
    * name column in its normal color.
    */
   public void applyForeground(Component component, TreeRow row, int column) {
      if (column != 0 && StringUtils3.hasText(row.getTooltip())) {
         component.setForeground(((ColorScheme) null).getHighlightForeground());
      }
   }

   /**
    * Bold is set only on aperture rows built with boldMatch true, which populateTree does for
    * matches when listing all apertures.
    */
   public void applyBoldFont(Component component, TreeRow row) {
      if (row.isBold()) {
         Font font = component.getFont();
         font = font.deriveFont(Font.BOLD);
         component.setFont(font);
      }
   }

   /**
    * Null until setListener is called; doubleClick does nothing while it is null.
    */
   private ui.dialog.PropDialogBase.LinkListener linkListener;

   /** Told when a row's object is double-clicked (the properties follow it). */
   public void setListener(ui.dialog.PropDialogBase.LinkListener listener) {
      linkListener = listener;
   }

   public ui.dialog.PropDialogBase.LinkListener getListener() {
      return linkListener;
   }

   /** A double click on a row follows its object (block, interface or segment of the path). */
   @Override
   protected void doubleClick() {
      if (linkListener == null) {
         return;
      }
      // Only the first non-null selected object is forwarded, even when several rows are selected.
      for (SelectableObject object : getSelectedObjects()) {
         if (object != null) {
            linkListener.objectLinkClicked(object);
            return;
         }
      }
   }

   /**
    * firstOnly selects the short aperture listing described in populateTree; existing rows are
    * cleared first.
    */
   public void setPath(AddressPath conn, boolean firstOnly) {
      treeModel.clear();
      populateTree(conn, firstOnly);
   }

   /**
    * With first false every aperture is added and matching ones are bold; with true only the first
    * matching aperture is added, not bold, and the loop stops. For apertures A (no match), B and C
    * (both match), false gives A, B and C with B and C bold, and true gives only B. If nothing
    * matches in the short listing, the Apertures group is still added, empty.
    */
   private void populateTree(AddressPath addrPath, boolean first) {
      final List<TreeRow> rootList = new ArrayList<TreeRow>();

      // Create and set up the TableModel
      if (treeModel == null) {
         treeModel = new RowTableModel(rootList);
      } else {
         treeModel.setOriginalRows(rootList);
      }

      // A null path adds no groups, so the table ends up empty.
      if (addrPath != null) {
         // process source
         BlockInstance source;
         if (addrPath.getSource() != null) {
            TreeRow sourceNode = new TreeRow("Source");
            rootList.add(sourceNode);

            source = addrPath.getSource();
            TreeRow row = new TreeRow(source);
            addAssignment(addrPath, source, row);

            List<Aperture> apertures = addrPath.getSourceApertures();
            if (apertures.size() > 0) {
               TreeRow group = new TreeRow("Apertures");
               for (Aperture aperture : apertures) {
                  boolean match = isInRange(aperture, addrPath, source);
                  if (!first) {
                     group.addChild(new TreeRow(aperture, match, match));
                  } else {
                     if (match) {
                        group.addChild(new TreeRow(aperture, true, false));
                        break;
                     }
                  }
               }
               row.addChild(group);
            }

            // When the source belongs to a group block, its instance row is nested under a row for
            // that group.
            GroupBlock group = addrPath.getSourceGroup();
            if (group != null) {
               TreeRow parentNode = new TreeRow(group);
               parentNode.addChild(row);
               sourceNode.addChild(parentNode);
            } else {
               sourceNode.addChild(row);
            }
         }

         // process connections
         List<Connection2> connections = addrPath.getConnections();
         if (connections.size() > 0) {
            TreeRow connNode = new TreeRow("Connections");
            rootList.add(connNode);
            // Each connection becomes a parent row holding its first and second instance rows,
            // each with its assignment and apertures.
            for (Connection2 conn : connections) {
               BlockInstance inst1 = conn.getFirstInstance();
               TreeRow node1 = new TreeRow(inst1);
               addAssignment(addrPath, inst1, node1);

               List<Aperture> apertures = conn.getFirstApertures();
               if (apertures.size() > 0) {
                  TreeRow group = new TreeRow("Apertures");
                  for (Aperture aperture : apertures) {
                     boolean match = isInRange(aperture, addrPath, inst1);
                     if (!first) {
                        group.addChild(new TreeRow(aperture, match, match));
                     } else {
                        if (match) {
                           group.addChild(new TreeRow(aperture, true, false));
                           break;
                        }
                     }
                  }
                  node1.addChild(group);
               }

               BlockInstance inst2 = conn.getSecondInstance();
               TreeRow node2 = new TreeRow(inst2);
               addAssignment(addrPath, inst2, node2);

               List<Aperture> apertures2 = conn.getSecondApertures();
               if (apertures2.size() > 0) {
                  TreeRow group = new TreeRow("Apertures");
                  for (Aperture aperture : apertures2) {
                     boolean match = isInRange(aperture, addrPath, inst2);
                     if (!first) {
                        group.addChild(new TreeRow(aperture, match, match));
                     } else {
                        if (match) {
                           group.addChild(new TreeRow(aperture, true, false));
                           break;
                        }
                     }
                  }
                  node2.addChild(group);
               }

               BlockNode parentNode = conn.getParentNode();
               // Assignment connections are always shown. Others appear only inside a container or
               // when either instance row has children; since addAssignment adds a child whenever
               // the path has an assignment, this drops only connections without an assignment and
               // without apertures.
               if (conn instanceof AssignmentConnection) {
                  TreeRow assignmentNode = new TreeRow(parentNode);
                  assignmentNode.addChild(node1);
                  assignmentNode.addChild(node2);
                  connNode.addChild(assignmentNode);
               } else if (parentNode.isContainer() || node1.getChildrenCount() > 0 || node2.getChildrenCount() > 0) {
                  TreeRow pinConnNode = new TreeRow(parentNode);
                  pinConnNode.addChild(node1);
                  pinConnNode.addChild(node2);
                  connNode.addChild(pinConnNode);
               }
            }
         }

         // process destination
         BlockInstance dest;
         // The destination is laid out like the source, including the optional group block row.
         if (addrPath.getDestination() != null) {
            TreeRow destNode = new TreeRow("Destination");
            rootList.add(destNode);

            dest = addrPath.getDestination();
            TreeRow row = new TreeRow(dest);
            addAssignment(addrPath, dest, row);

            List<Aperture> apertures = addrPath.getDestinationApertures();
            if (apertures.size() > 0) {
               TreeRow group = new TreeRow("Apertures");
               for (Aperture aperture : apertures) {
                  boolean match = isInRange(aperture, addrPath, dest);
                  if (!first) {
                     group.addChild(new TreeRow(aperture, match, match));
                  } else {
                     if (match) {
                        group.addChild(new TreeRow(aperture, true, false));
                        break;
                     }
                  }
               }
               row.addChild(group);
            }

            GroupBlock groupBlock = addrPath.getDestinationGroup();
            if (groupBlock != null) {
               TreeRow parentNode = new TreeRow(groupBlock);
               parentNode.addChild(row);
               destNode.addChild(parentNode);
            } else {
               destNode.addChild(row);
            }
         }
      }

      // The model is installed, the tree fully expanded and a data change fired, in that order, so
      // the new rows appear opened.
      installTableModel(treeModel);

      treeTable.expandAll();

      treeModel.fireTableDataChanged();
   }

   /**
    * The row shows the addresses assigned to this instance and carries the path's assignment
    * description as its tooltip.
    */
   private void addAssignment(AddressPath addrPath, BlockInstance inst, TreeRow node1) {
      if (addrPath != null && addrPath.getAssignment() != null) {
         node1.addChild(new TreeRow("Assignment", new AssignmentInfo(addrPath, inst), addrPath.getAssignmentDescription()));
      }
   }

   /**
    * True only when the assignment is enabled and the aperture covers the whole range assigned to
    * this instance: base at or below the assigned base, high at or above the assigned high. For
    * aperture 0x1000 to 0x1FFF, assigned 0x1400 to 0x14FF gives true, while 0x1F00 to 0x20FF gives
    * false since 0x1FFF is below 0x20FF.
    */
   private boolean isInRange(Aperture toRead, AddressPath addrPath, BlockInstance inst) {
      if (addrPath != null && addrPath.isAssignmentEnabled() && addrPath.getAssignment() != null) {
         Aperture pathApt = addrPath.getAssignment().getAperture(inst);
         // the aperture has to cover the whole assigned range
         return toRead.getBaseAddress().getValue().compareTo(pathApt.getBaseAddress().getValue()) <= 0
               && toRead.getHighAddress().getValue().compareTo(pathApt.getHighAddress().getValue()) >= 0;
      }
      return false;
   }

   @Override
   protected void addPopupMenuItems(JPopupMenu menu) {
      // An open cell edit is stopped before the menu is built, so the menu sees the edited value.
      if (treeTable.isEditing() && treeTable.getCellEditor() != null) {
         TableCellEditor editor = treeTable.getCellEditor();
         editor.stopCellEditing();
      }

      // Expects the hosting view to be a BlockDesignView; the menu works on the current selection.
      SystemBuilderMenus menus = new SystemBuilderMenus((BlockDesignView) view, getSelectedObjects());
      menu.add(menus.createMenu());
   }

   /**
    * Column order must match the column indices read by TreeRow.getCellValue; columns cannot be
    * dragged.
    */
   private class RowTableModel extends ExpandableTreeModel {
      private final String[] columnNames = {"Name", "Base Address", "Range", "High Address", "Address Width"};

      public RowTableModel(List<TreeRow> rootList) {
         super(rootList);
      }

      public int getColumnCount() {
         return columnNames.length;
      }

      public String getColumnName(int column) {
         return columnNames[column];
      }

      public boolean isColumnDraggable(int column) {
         return false;
      }
   }

   /**
    * Captures the assigned aperture's addresses as display strings when the row is built, so the
    * row keeps the values from that moment.
    */
   private class AssignmentInfo {
      private String baseAddress;
      private String range;
      private String highAddress;
      private Long addressWidth;

      public AssignmentInfo(AddressPath addrPath, BlockInstance inst) {
         if (addrPath.getAssignment() != null) {
            baseAddress = addrPath.getAssignment().getAperture(inst).getBaseAddress().toHexString();
            range = addrPath.getAssignment().getAperture(inst).getRange().toDisplayString();
            highAddress = addrPath.getAssignment().getAperture(inst).getHighAddress().toHexString();
            addressWidth = addrPath.getAssignment().getWidth();
         } else {
            // Without an assignment every value is null, so the row's address cells are empty.
            baseAddress = null;
            range = null;
            highAddress = null;
            addressWidth = null;
         }
      }

      public String getBaseAddress() {
         return baseAddress;
      }

      public String getRange() {
         return range;
      }

      public String getHighAddress() {
         return highAddress;
      }

      public Long getAddressWidth() {
         return addressWidth;
      }
   }

   /**
    * Its object decides what getCellValue shows: label strings, block nodes, instances, apertures
    * or assignment info.
    */
   class TreeRow extends ExpandableDataRow {
      private Object object;
      private String name;
      private boolean enabled;
      private boolean match;
      private String tooltip;
      private boolean bold;

      public TreeRow(String name) {
         this.object = name;
         this.name = name;
         this.enabled = false;
      }

      public TreeRow(BlockNode node) {
         this.object = node;
         this.name = node.getFullName();
         this.enabled = false;
      }

      public TreeRow(BlockInstance blockInstance) {
         this.object = blockInstance;
         this.name = blockInstance.getFullName();
         this.enabled = false;
      }

      /**
       * Aperture rows get no name, so getCellValue returns null for their name column.
       */
      public TreeRow(Aperture aperture, boolean match, boolean boldMatch) {
         this.object = aperture;
         this.enabled = true;
         this.match = match;
         this.bold = boldMatch;
      }

      public TreeRow(String name, AssignmentInfo addrInfo, String tooltip) {
         this.object = addrInfo;
         this.name = name;
         this.enabled = true;
         this.tooltip = tooltip;
      }

      @Override
      public String getDisplayText(boolean multiSelected) {
         return object.toString();
      }

      /**
       * Instance rows fill all five columns from their address block and width; aperture and
       * assignment rows fill the three address columns and leave width null; label and block node
       * rows fill only the name.
       */
      @Override
      public Object getCellValue(int column) {
         if (object instanceof BlockInstance) {
            if (column == 0) {
               return name;
            } else if (column == 1) {
               return ((BlockInstance)object).getAddressBlock().getBaseAddress().toHexString();
            } else if (column == 2) {
               return ((BlockInstance)object).getAddressBlock().getRange().toDisplayString();
            } else if (column == 3) {
               return ((BlockInstance)object).getAddressBlock().getHighAddress().toHexString();
            } else if (column == 4) {
               return ((BlockInstance)object).getAddressWidth();
            }
         } else if (object instanceof Aperture) {
            if (column == 0) {
               return name;
            } else if (column == 1) {
               return ((Aperture)object).getBaseAddress().toHexString();
            } else if (column == 2) {
               return ((Aperture)object).getRange().toDisplayString();
            } else if (column == 3) {
               return ((Aperture)object).getHighAddress().toHexString();
            } else if (column == 4) {
               return null;
            }
         } else if (object instanceof AssignmentInfo) {
            if (column == 0) {
               return name;
            } else if (column == 1) {
               return ((AssignmentInfo)object).getBaseAddress();
            } else if (column == 2) {
               return ((AssignmentInfo)object).getRange();
            } else if (column == 3) {
               return ((AssignmentInfo)object).getHighAddress();
            } else if (column == 4) {
               return null;
            }
         } else {
            if (column == 0) {
               return name;
            }
         }
         return null;
      }

      @Override
      public SelectableObject getData() {
         // Label and assignment rows hold no SelectableObject, so they yield null here.
         return object instanceof SelectableObject ? (SelectableObject) object : null;
      }

      public Object getObject() {
         return object;
      }

      public boolean isEnabled() {
         return enabled;
      }

      public boolean isMatch() {
         return match;
      }

      public String getTooltip() {
         return tooltip;
      }

      public boolean isBold() {
         return bold;
      }
   }
}
