/*
 * Displays an InfoTableModel in a panel of header plus table, where cells that look like file
 * paths act as links. Such cells are drawn in blue with only the file name, the cursor becomes a
 * hand over them, and a left click opens the full path, with an optional ":line" suffix, in the
 * application. A right click offers copying the selected cells as tab-separated text and exporting
 * the table. The table sits in the WEST slot of the outer panel, so it keeps its preferred width
 * rather than stretching.
 */
package ui.pragma.bindtree;

import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import ui.frmwork.AppContext;
import ui.dialog.ExportSpreadsheetDialog;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class ReportTablePanel extends JPanel
{
  private JPanel tableHolder;
  private final InfoTableModel model;

  private ResourceTable table;

  public ReportTablePanel(InfoTableModel model)
  {
    super(new BorderLayout());
    setOpaque(false);

    this.model = model;

    tableHolder = new JPanel(new BorderLayout());
    tableHolder.setOpaque(false);
    add(tableHolder, BorderLayout.WEST);

    _init();
  }

  private void _init()
  {
    // Set up the table
    Pair2<JPanel, ResourceTable> pair = createTablePanel(model, null);
    tableHolder.add((Component) pair.getFirst());
    table = pair.getSecond();

    //  Column configuration
    int currentColumn = 0;
    // Every column starts at a scaled 150 pixels; currentColumn advances in step with i, so both
    // always name the same column.
    for(int i=0; i<table.getColumnCount(); i++)
    {
      TableColumn column = table.getColumnAt(currentColumn++);
      column.setPreferredWidth(SwingUtils.scale(150.0F));
    }

    TableUtils.setAutoResizeExtraWidth(SwingUtils.scale(15.0F));

    table.autoFitColumns();
  }

  /**
   * Builds the table, wires its mouse handling and renderer, and returns it with the panel that
   * holds it. The header is added by hand because no scroll pane is used, and a JTable outside a
   * scroll pane does not place its own header.
   */
  public Pair2<JPanel, ResourceTable> createTablePanel(InfoTableModel model, HResource resource)
  {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(((BorderFactory2) null).getTableBorder());
    panel.setOpaque(false);

    ResourceTable table = new ResourceTable(model, resource);
    table.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        if (SwingUtilities.isRightMouseButton(e))
        {
          JPopupMenu menu = new ResourcePopupMenu();
          ResourceMenuItem item = new ResourceMenuItem(StandardCommand.COPY);
          item.addActionListener(new ActionListener()
          {
            @Override
            public void actionPerformed(ActionEvent e)
            {
              // Copy the selected cells
              StringBuilder builder = new StringBuilder();
              // Despite its name, firstRow turns true once a row has been written, and every later
              // row with a selected cell is preceded by a newline.
              boolean firstRow = false;

              StringBuilder rowBuilder;
              Object valueObj;
              int rowCount = table.getRowCount();
              int colCount = table.getColumnCount();
              // Every row and column is scanned, so any mix of selected intervals is copied, while
              // rows with no selected cell are left out. Example: with (0,0)="a", (0,1)=null and
              // (2,1)="b" selected, the text is a, tab, space, newline, b.
              for(int row=0; row<rowCount; row++)
              {
                rowBuilder = null;
                // Append each cell value separated by tabs
                for(int col=0; col<colCount; col++)
                {
                  if (!table.isCellSelected(row, col)) continue;
                  valueObj = table.getValueAt(row, col);

                  if (rowBuilder == null)
                  {
                    rowBuilder = new StringBuilder("");
                  }
                  else rowBuilder.append('\t');
                  // A null cell becomes one space, so each row keeps one tab between selected
                  // cells.
                  rowBuilder.append((valueObj != null) ? valueObj.toString() : " ");
                }

                if (rowBuilder != null)
                {
                  if (firstRow) builder.append('\n');
                  else firstRow = true;
                  builder.append(rowBuilder.toString());
                }
              }

              // Trimming strips whitespace at both ends, including a space that stood for a null
              // first or last cell.
              String selection = builder.toString().trim();
              if (selection != null)
              {
                // Send a Copy Text request for the formatted text.
                StringSelection content = new StringSelection(selection);
                Clipboard clipboard = table.getToolkit().getSystemClipboard();
                clipboard.setContents(content, null);
              }
            }
          });
          menu.add(item);

          // Add export to spreadsheet menu
          item = new ResourceMenuItem("Export to Spreadsheet...", (HResource) null);
          item.addActionListener(new ActionListener()
          {
            @Override
            public void actionPerformed(ActionEvent e)
            {
              new ExportSpreadsheetDialog(ReportTablePanel.this, table).showDialog();
            }
          });
          // Export is offered only when the table has at least one row.
          item.setEnabled(table.getRowCount() > 0);
          menu.add(item);

          SwingUtils.showPopup(menu, table, e);
        }
        else if (SwingUtilities.isLeftMouseButton(e))
        {
          // A left click on a file-path cell opens it; a click on any other cell does nothing.
          String text = getTextAt(e.getPoint());
          if (StringUtils3.isNotEmpty(text))
          {
            openSourceLocation(text);
          }
        }
      }
    });

    table.addMouseMotionListener(new MouseMotionAdapter()
    {
      @Override
      public void mouseMoved(MouseEvent e)
      {
        String ref = getTextAt(e.getPoint());
        // The cursor is reset first, so it only stays a hand while it is over a path cell.
        table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (StringUtils3.isNotEmpty(ref)) table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }

    });

    table.setCellFocusEnabled(true);
    table.setDefaultCellRenderer(new PathCellRenderer());
    // Multiple intervals let the copy action gather scattered cells.
    table.setTableSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
    panel.add(table, BorderLayout.CENTER);
    return new Pair2<>(panel, table);
  }

  /**
   * TableUtils2.getCellAt reports the cell as a Point whose x is the column and y the row. The
   * trimmed text is returned only when FileNames accepts it as a path; otherwise null, which both
   * mouse listeners treat as no link.
   */
  final String getTextAt(Point p) {
    Point pos = TableUtils2.getCellAt(table, p);
    int row = pos.y;
    int col = pos.x;

    Object obj = table.getValueAt(row, col);
    if (obj != null) {
      String fileName = obj.toString().trim();
      if (FileNames.isFilePath(fileName, false))
        return fileName;
    }

    return null;
  }

  final void openSourceLocation(String path) {
    if (!StringUtils3.isNotEmpty(path)) return;

    int line = 0;
    String filePath = "";
    // Text before the first numeric colon-separated part is the file, and that part is the line.
    // "src/top.cpp:12" opens src/top.cpp at line 12. Without a numeric part, line stays 0.
    String[] pathComponents = path.split(":");
    filePath = path;
    for (int i = 1; i < pathComponents.length; i++) {
      if (pathComponents[i].matches("\\d{1,9}")) {
        filePath = String.join(":", Arrays.copyOfRange(pathComponents, 0, i));
        line = Integer.parseInt(pathComponents[i]);
        break;
      }
    }
    if (StringUtils3.isNotEmpty(filePath)) {
      ((AppContext) null).openFile(this, new File(filePath), line);
    }
  }

  /**
   * Right-aligns every cell; path cells turn blue and show only the file name, while the model
   * keeps the full path that clicks open.
   */
  private static class PathCellRenderer extends BaseCellRenderer
  {
    protected PathCellRenderer()
    {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if (comp instanceof JLabel)
      {
        JLabel cellLabel = (JLabel) comp;
        cellLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }

      return this;
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

      if ((value == null) || !FileNames.isFilePath(value.toString(), false))
      {
        // Non-path cells are set back to black because one renderer instance is shared by all
        // cells and a previous path cell may have turned it blue.
        setForeground(Color.black);
        return;
      }

      // Format the cell text to a simpler file location: only filename
      setForeground(Color.blue);
      String fileName = shortenPath(value.toString().trim());
      setText(fileName);
    }

    /**
     * Keeps the text after the last "/", so "src/top.cpp" becomes "top.cpp". A slash at index 0 or
     * at the very end leaves the path unchanged, as does a path that uses only backslashes.
     */
    private String shortenPath(String path)
    {
      if ((path == null) || !FileNames.isFilePath(path, false)) return path;

      int idx = path.lastIndexOf("/");
      if ((idx > 0) && ((idx + 1) < path.length())) return path.substring(idx + 1);

      return path;
    }
  }
}
