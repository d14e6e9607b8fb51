package ui.dlg.settings.colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;
import ui.frmwork.AppSettings;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.table.grid.ResourceTable;

/**
 * Base of the color pages of the settings dialog. A page builds its panel in buildContent (a
 * header from createHeader above its tables or chart) and edits the colors of the dialog's working
 * settings (getColorScheme) in place.
 */
public abstract class AbstractColorPage extends SettingsPage
{
	private static final long serialVersionUID = 1L;

	/** The dialog that holds the page. */
	protected final SettingsDialog owner;

	/** The page's color table, for pages with a single table. */
	protected ResourceTable table;

	protected AbstractColorPage(SettingsDialog owner, String name)
	{
		super(owner, name);
		this.owner = owner;
	}

	/** Builds the page's panel and sets contentPanel. */
	protected abstract void buildContent();

	/** The table or chart shows the current colors again. */
	public abstract void updateTable();

	/** Whether the page applies to the current product and design. */
	protected abstract boolean isApplicable();

	/** Puts the page's own state back (the colors live in the scheme). */
	protected abstract void reset();

	@Override
	protected void createPanel()
	{
		buildContent();
	}

	/** The page puts the header in its own panel (createHeader), so only contentPanel is shown. */
	@Override
	protected void layoutPage()
	{
		removeAll();
		if(contentPanel != null)
		{
			add(contentPanel, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	/** Shows contentPanel again after the page rebuilt it. */
	protected void reload()
	{
		layoutPage();
		updateTable();
	}

	@Override
	public void refresh()
	{
		reload();
	}

	@Override
	protected void onReset()
	{
		reset();
		updateTable();
	}

	/** The description text of the page as a header component. */
	protected Component createHeader()
	{
		DescriptionLabel label = new DescriptionLabel(getDescription() != null ? getDescription() : "");
		label.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
		return label;
	}

	/**
	 * A panel with the table in a scroll pane. Color cells show a swatch and the color's hex value;
	 * editing one opens a color chooser.
	 */
	protected JPanel createTablePanel(JTable colorTable)
	{
		colorTable.setDefaultRenderer(Color.class, new ColorRenderer());
		colorTable.setDefaultEditor(Color.class, new ColorEditor());
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(colorTable), BorderLayout.CENTER);
		return panel;
	}

	/** The colors that the page edits: the dialog's working settings. */
	protected AppSettings getColorScheme()
	{
		return owner.getSettings();
	}

	/**
	 * The bundle net rows of the working settings: From, To, Display, Width, Color. The first row's From
	 * and the last row's To are fixed (the rows cover every bus width); a width below 1 is stored as 1.
	 */
	protected class BundleNetModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		private static final int FROM_COL = 0;
		private static final int TO_COL = 1;
		private static final int DISPLAY_COL = 2;
		private static final int WIDTH_COL = 3;
		private static final int COLOR_COL = 4;
		private final String[] columnNames = {"From", "To", "Display", "Width", "Color"};

		@Override
		public int getRowCount()
		{
			return AppSettings.getBundleNetCount();
		}

		@Override
		public int getColumnCount()
		{
			return columnNames.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return columnNames[column];
		}

		@Override
		public Class<?> getColumnClass(int column)
		{
			switch(column)
			{
				case DISPLAY_COL:
					return Boolean.class;
				case COLOR_COL:
					return Color.class;
				case TO_COL:
					return Object.class;
				default:
					return Integer.class;
			}
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			AppSettings scheme = getColorScheme();
			switch(column)
			{
				case FROM_COL:
					return scheme.getBundleFrom(row);
				case TO_COL:
					int to = scheme.getBundleTo(row);
					// the last row reaches the largest bus
					return to == Integer.MAX_VALUE ? "(max)" : (Object)to;
				case DISPLAY_COL:
					return scheme.isBundleDisplayed(row);
				case WIDTH_COL:
					return scheme.getBundleWidth(row);
				default:
					return scheme.getBundleColor(row);
			}
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return !(column == FROM_COL && row == 0) && !(column == TO_COL && row == getRowCount() - 1);
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			AppSettings scheme = getColorScheme();
			switch(column)
			{
				case FROM_COL:
					scheme.setBundleFrom(row, toInt(value, scheme.getBundleFrom(row)));
					break;
				case TO_COL:
					scheme.setBundleTo(row, toInt(value, scheme.getBundleTo(row)));
					break;
				case DISPLAY_COL:
					scheme.setBundleDisplayed(row, Boolean.TRUE.equals(value));
					break;
				case WIDTH_COL:
					scheme.setBundleWidth(row, Math.max(1, toInt(value, scheme.getBundleWidth(row))));
					break;
				default:
					if(value == null)
					{
						return;
					}
					scheme.setBundleColor(row, (Color)value);
			}
			owner.markModified();
			updateTable();
		}

		private int toInt(Object value, int dflt)
		{
			if(value instanceof Integer)
			{
				return (Integer)value;
			}
			try
			{
				return Integer.parseInt(String.valueOf(value).trim());
			}
			catch(NumberFormatException e)
			{
				return dflt;
			}
		}
	}

	/**
	 * The floorplan object types of the device: Object Type, Display, Frame Color, Fill Color, one row
	 * per color key and then one per named type (which has a single color).
	 */
	protected class FloorplanTypeModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		private final String[] columnNames = {"Object Type", "Display", "Frame Color", "Fill Color"};
		private final java.util.List<AppSettings.ColorKey> keys;
		private final java.util.List<AppSettings.NamedColorType> types;

		public FloorplanTypeModel(java.util.Collection<AppSettings.ColorKey> keys,
			java.util.Collection<AppSettings.NamedColorType> types)
		{
			this.keys = new java.util.ArrayList<>(keys);
			this.types = types == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(types);
		}

		@Override
		public int getRowCount()
		{
			return keys.size() + types.size();
		}

		@Override
		public int getColumnCount()
		{
			return columnNames.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return columnNames[column];
		}

		@Override
		public Class<?> getColumnClass(int column)
		{
			switch(column)
			{
				case 0:
					return String.class;
				case 1:
					return Boolean.class;
				default:
					return Color.class;
			}
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			AppSettings scheme = getColorScheme();
			if(row >= keys.size())
			{
				AppSettings.NamedColorType type = types.get(row - keys.size());
				switch(column)
				{
					case 0:
						return AppSettings.getTypeDisplayName(type);
					case 1:
						return scheme.isTypeDisplayed(type);
					case 2:
						return scheme.hasTypeFrameColor(type) ? scheme.getTypeFrameColor(type) : null;
					default:
						return scheme.hasTypeFillColor(type) ? scheme.getTypeFillColor(type) : null;
				}
			}
			AppSettings.ColorKey key = keys.get(row);
			switch(column)
			{
				case 0:
					return key.getDisplayName();
				case 1:
					return scheme.isDisplayed(key);
				case 2:
					return scheme.getFrameColor(key);
				default:
					return scheme.hasFillColor(key) ? scheme.getFillColor(key) : null;
			}
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return column != 0;
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			AppSettings scheme = getColorScheme();
			if(row >= keys.size())
			{
				AppSettings.NamedColorType type = types.get(row - keys.size());
				if(column == 1)
				{
					scheme.setTypeDisplayed(type, Boolean.TRUE.equals(value), false);
				}
				else if(column == 2 && value instanceof Color)
				{
					scheme.setTypeFrameColorEnabled(type, true);
					scheme.setTypeFrameColor(type, (Color)value);
				}
				else if(column == 3 && value instanceof Color)
				{
					scheme.setTypeFillColorEnabled(type, true);
					scheme.setTypeFillColor(type, (Color)value);
				}
				else
				{
					return;
				}
			}
			else
			{
				AppSettings.ColorKey key = keys.get(row);
				if(column == 1)
				{
					scheme.setDisplayed(key, Boolean.TRUE.equals(value), false);
				}
				else if(column == 2 && value instanceof Color)
				{
					scheme.setFrameColor(key, (Color)value);
				}
				else if(column == 3 && value instanceof Color)
				{
					scheme.setFillColor(key, (Color)value);
					scheme.setFillColorEnabled(key, true);
				}
				else
				{
					return;
				}
			}
			owner.markModified();
			updateTable();
		}
	}

	/** The hex text of a color, as #RRGGBB. */
	private static String hex(Color color)
	{
		return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}

	/** A filled rectangle of a color. */
	private static final class Swatch implements Icon
	{
		private final Color color;

		Swatch(Color color)
		{
			this.color = color;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			g.setColor(color);
			g.fillRect(x, y, getIconWidth(), getIconHeight());
			g.setColor(Color.GRAY);
			g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		}

		@Override
		public int getIconWidth()
		{
			return 24;
		}

		@Override
		public int getIconHeight()
		{
			return 12;
		}
	}

	private static final class ColorRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
			int row, int column)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, "", selected, focus, row, column);
			label.setIcon(value instanceof Color ? new Swatch((Color)value) : null);
			label.setText(value instanceof Color ? hex((Color)value) : "");
			return label;
		}
	}

	/** Edits a color cell with a color chooser; cancelling the chooser keeps the color. */
	private static final class ColorEditor extends AbstractCellEditor implements TableCellEditor
	{
		private static final long serialVersionUID = 1L;

		private final JButton button = new JButton();
		private Color color;

		ColorEditor()
		{
			button.setBorderPainted(false);
			button.addActionListener(e -> {
				Color chosen = JColorChooser.showDialog(button, "Choose Color", color);
				if(chosen != null)
				{
					color = chosen;
				}
				fireEditingStopped();
			});
		}

		@Override
		public Object getCellEditorValue()
		{
			return color;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
		{
			color = value instanceof Color ? (Color)value : null;
			button.setIcon(color != null ? new Swatch(color) : null);
			button.setText(color != null ? hex(color) : "");
			return button;
		}
	}
}
