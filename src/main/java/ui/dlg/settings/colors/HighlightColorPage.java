/*
 * Lists the highlight colors in one name/color table on ColorTableModel, with one row for each key
 * returned by AppSettings.getHighlightColorKeys. The default highlight key is named "Default" and
 * the others are numbered in order. buildPanel stacks the header over the table, and refresh
 * rebuilds that wrapper, reloads and resizes the columns.
 */
package ui.dlg.settings.colors;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppSettings;
import ui.resource.PAResourceQtoS;
import ui.utils.table.grid.ResourceTable;

public class HighlightColorPage extends AbstractColorPage
{
  private final static String PAGE_NAME = "Highlight";

  private ResourceTable colorTable;
  private JPanel tablePanel;

  public HighlightColorPage(SettingsDialog owner)
  {
    super(owner, PAGE_NAME);
  }

  @Override
  protected void buildContent()
  {
    // create a model
    ColorTableModel model = new ColorTableModel(owner, this, createHighlightEntries());
    String tableName = "Highlight colors Table";
    colorTable = new ResourceTable(model, PAResourceQtoS.SettingsColorsHighlightPage_HIGHLIGHT_COLORS_TABLE);
    colorTable.adjustColumns();

    // build table panel
    tablePanel = createTablePanel(colorTable);

    // build the final panel
    buildPanel();
  }

  private ArrayList<ColorTableModel.ColorEntry> createHighlightEntries()
  {
    ArrayList<ColorTableModel.ColorEntry> entries = new ArrayList<ColorTableModel.ColorEntry>();
    String name;
    int c = 0;
    // Rows keep the order of the returned keys. Numbering counts only the non-default keys, so for
    // keys [K1, HIGHLIGHT_DEFAULT, K2] the names are "Color 1", "Default", "Color 2".
    for(AppSettings.ColorKey key : AppSettings.getHighlightColorKeys())
    {
      if(key.equals(AppSettings.ColorKey.HIGHLIGHT_DEFAULT))
      {
        name = "Default";
      }
      else
      {
        // c is raised only here, so the default key does not use up a number.
        name = "Color " + (c + 1);
        ++c;
      }

      entries.add(new ColorTableModel.ColorEntry(getColorScheme(), name, key));
    }

    return entries;
  }

  /**
   * page description
   * 
   * @return page description
   */
  @Override
  protected String getDescription()
  {
    return "Specify highlight colors.";
  }

  private void buildPanel()
  {
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(createHeader(), BorderLayout.NORTH);
    mainPanel.add(tablePanel, BorderLayout.CENTER);

    contentPanel = mainPanel;
  }

  @Override
  public void refresh()
  {
    buildPanel();
    // The wrapper is rebuilt first, then reload runs, then the columns are resized.
    reload();
    colorTable.adjustColumns();
  }

  @Override
  public void updateTable()
  {
    // Null before buildContent. A full data change makes each row read its color from the scheme
    // again.
    if(colorTable != null)
    {
      ((AbstractTableModel)colorTable.getModel()).fireTableDataChanged();
    }
  }

  @Override
  protected boolean isApplicable()
  {
    return true;
  }

  @Override
  protected void reset()
  {
    // do nothing
  }
}
