/*
 * Adapts a list of ColorEntry rows to a two-column Swing table of names and colors. Each color is
 * read from and written to a shared AppSettings scheme by key. An edit goes through setValueAt
 * into the entry, then marks the owning settings dialog modified and asks the page to refresh its
 * table.
 */
package ui.dlg.settings.colors;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppSettings;

public class ColorTableModel extends AbstractTableModel
{
	protected static final int COLUMN_NAME = 0;
	protected static final int COLUMN_COLOR = 1;
	protected static final int COLUMN_EXTRA = 2;

	protected final String[] columnNames = new String[] { "Name", "Color" };

	/**
	 * Row order follows this list. A null list gives zero rows.
	 */
	ArrayList<ColorEntry> entries;
	SettingsDialog owner;
	AbstractColorPage page;


	public ColorTableModel(SettingsDialog owner, AbstractColorPage page, ArrayList<ColorEntry> entries)
	{
		this.owner = owner;
		this.page = page;
		this.entries = entries;
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount()
	{
		return entries != null ? entries.size() : 0;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int columnIndex)
	{
		return columnNames[columnIndex];
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount()
	{
		return 2;
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int column)
	{
		Object value = null;

		switch(column)
		{
			case COLUMN_NAME :
				value = entries.get(row).getName();
				break;
			case COLUMN_COLOR :
				value = entries.get(row).getColor();
				break;
		}
		// An unknown column and a null color from the scheme both come back as an empty string, so
		// callers never get null.
		if(value != null)
		{
			return value;
		}
		return "";
	}

	@Override
	public void setValueAt(Object aValue, int row, int column)
	{
		Color newColor = (Color)aValue;
		// A null color is ignored, so nothing is written and the dialog is not marked modified.
		if(newColor != null)
		{
			entries.get(row).setColor(newColor);
			// The scheme has already been updated at this point, so the page refresh shows the new
			// color. The base AbstractTableModel setValueAt that follows is empty and stores
			// nothing.
			owner.markModified();
			page.updateTable();
			super.setValueAt(aValue, row, column);
		}
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class getColumnClass(int column)
	{
		switch(column)
		{
			case COLUMN_NAME :
				return String.class;
			case COLUMN_COLOR :
				return Color.class;
		}
		return null;
	}

	/**
	 * Only color cells are editable.
	 */
	@Override
	public boolean isCellEditable(int row, int column)
	{
		if(column != COLUMN_COLOR)
		{
			return false;
		}

		// Editing is refused when the scheme has no color for the key, because getValueAt then
		// returns "" rather than a Color.
		Object value = getValueAt(row, column);
		return value instanceof Color;
	}


	/**
	 * An entry holds no color of its own: getColor and setColor go to the scheme by key. Two
	 * entries with the same key therefore always show the same value.
	 */
	public static class ColorEntry
	{
		private String m_name;
		private AppSettings.ColorKey colorKey;
		private AppSettings colorScheme;

		public ColorEntry(AppSettings colorScheme, String name, AppSettings.ColorKey colorKey)
		{
			this.colorScheme = colorScheme;
			m_name = name;
			this.colorKey = colorKey;
		}

		public String getName()
		{
			return m_name;
		}

		public Color getColor()
		{
			return colorScheme.getColor(colorKey);
		}

		public void setColor(Color color)
		{
			colorScheme.setColor(colorKey, color);
		}
	}
}
