package ui.dlg.clusterconfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import ui.dlg.settings.colors.AbstractColorPage;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;

/**
 * Editor of a chart's colors: top-level color rows and titled groups of color rows, each bound to
 * a color key of a color scheme. A double click on a color row picks a new color, which goes into
 * the scheme at once; the owning settings page is then told that it changed.
 */
public class BusInterfaceEditor extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final int COLUMN_NAME = 0;
	private static final int COLUMN_COLOR = 1;

	private final Object m_owner;
	private final AppSettings m_scheme;
	/** Top-level colors and groups, in the order they were added. */
	private final List<Object> m_entries = new ArrayList<>();
	/** The rows of the table: group headers and color items. */
	private final List<Object> m_rows = new ArrayList<>();
	private final RowModel m_model = new RowModel();
	private final JTable m_table = new JTable(m_model);

	/**
	 * @param owner the page (or component) that holds the editor; an AbstractColorPage is told of
	 *        every color change
	 * @param scheme the colors that are edited
	 */
	public BusInterfaceEditor(Object owner, AppSettings scheme)
	{
		super(new BorderLayout());
		m_owner = owner;
		m_scheme = scheme;
		m_table.setName("ColorChart_TABLE");
		m_table.setRowSelectionAllowed(true);
		m_table.getTableHeader().setReorderingAllowed(false);
		m_table.setDefaultRenderer(Object.class, new RowRenderer());
		m_table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount() == 2)
				{
					int row = m_table.rowAtPoint(e.getPoint());
					if(row >= 0)
					{
						chooseColor(row);
					}
				}
			}
		});
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	/**
	 * A color tree (the Colors options page): root groups, child groups and colors, shown indented; a
	 * click on a group's row collapses or expands it.
	 *
	 * @param width  the preferred width of the tree
	 * @param height the preferred height of the tree
	 */
	public BusInterfaceEditor(Object owner, AppSettings scheme, int width, int height)
	{
		this(owner, scheme);
		setPreferredSize(new java.awt.Dimension(width, height));
		m_table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int row = m_table.rowAtPoint(e.getPoint());
				if(e.getClickCount() == 1 && row >= 0 && m_rows.get(row) instanceof ColorTreeNode
					&& ((ColorTreeNode)m_rows.get(row)).isGroup())
				{
					ColorTreeNode group = (ColorTreeNode)m_rows.get(row);
					group.setExpanded(!group.isExpanded());
					createModel();
				}
			}
		});
	}

	/** Adds a root group of the color tree. */
	public ColorTreeNode addRootGroup(String name, HResource resource)
	{
		ColorTreeNode node = new ColorTreeNode(null, name, null, resource, null);
		m_entries.add(node);
		return node;
	}

	/** Adds a root group with its tool tip. */
	public ColorTreeNode addRootGroupWithTip(String name, String tip)
	{
		ColorTreeNode node = new ColorTreeNode(null, name, null, null, tip);
		m_entries.add(node);
		return node;
	}

	/** Adds a group under a group of the color tree. */
	public ColorTreeNode addGroup(ColorTreeNode parent, String name, HResource resource)
	{
		return new ColorTreeNode(parent, name, null, resource, null);
	}

	/** Adds a color under a group of the color tree. */
	public ColorTreeNode addColor(ColorTreeNode parent, String label, AppSettings.ColorKey key)
	{
		return new ColorTreeNode(parent, label, key, null, null);
	}

	/** Adds a color with its resource (tool tip) under a group of the color tree. */
	public ColorTreeNode addResourceColor(ColorTreeNode parent, String label, AppSettings.ColorKey key,
		HResource resource)
	{
		return new ColorTreeNode(parent, label, key, resource, null);
	}

	private void addTreeRows(ColorTreeNode node)
	{
		m_rows.add(node);
		if(node.isExpanded())
		{
			for(ColorTreeNode child : node.getChildren())
			{
				addTreeRows(child);
			}
		}
	}

	/** Adds a top-level color row. */
	public void addColor(String id, AppSettings.ColorKey key, HResource resource)
	{
		m_entries.add(new ColorItem(null, id, key, resource));
	}

	/** Adds a color row to a group. */
	public void addColor(ColorGroup group, String id, AppSettings.ColorKey key, HResource resource)
	{
		group.add(new ColorItem(group, id, key, resource));
	}

	/** Adds a titled group; its colors are added with addColor(group, ...). */
	public ColorGroup addGroup(String name, HResource resource)
	{
		ColorGroup group = new ColorGroup(name, resource);
		m_entries.add(group);
		return group;
	}

	/** Builds the rows from everything added so far. */
	public void createModel()
	{
		m_rows.clear();
		for(Object entry : m_entries)
		{
			if(entry instanceof ColorTreeNode)
			{
				addTreeRows((ColorTreeNode)entry);
				continue;
			}
			m_rows.add(entry);
			if(entry instanceof ColorGroup)
			{
				m_rows.addAll(((ColorGroup)entry).getItems());
			}
		}
		m_model.fireTableDataChanged();
	}

	/** Stores a new color for a color row and tells the owner. */
	public void setColor(ColorItem item, Color color)
	{
		if(color == null)
		{
			return;
		}
		m_scheme.setColor(item.getKey(), color);
		m_model.fireTableDataChanged();
		if(m_owner instanceof AbstractColorPage)
		{
			AbstractColorPage page = (AbstractColorPage)m_owner;
			page.getSettingsDialog().markModified();
			page.updateTable();
		}
		repaint();
	}

	/** Stores a new color for a color of the tree and tells the owner (an options page: it changed). */
	public void setColor(ColorTreeNode node, Color color)
	{
		if(color == null || node.isGroup())
		{
			return;
		}
		m_scheme.setColor(node.getKey(), color);
		m_model.fireTableDataChanged();
		if(m_owner instanceof ui.dialog.OptionsPage)
		{
			((ui.dialog.OptionsPage)m_owner).onChanged();
		}
		repaint();
	}

	private void chooseColor(int row)
	{
		Object value = m_rows.get(row);
		if(value instanceof ColorTreeNode)
		{
			ColorTreeNode node = (ColorTreeNode)value;
			if(!node.isGroup() && !Dialogs.isSuppressed())
			{
				setColor(node, JColorChooser.showDialog(this, node.getLabel(), m_scheme.getColor(node.getKey())));
			}
			return;
		}
		if(!(value instanceof ColorItem) || Dialogs.isSuppressed())
		{
			return;
		}
		ColorItem item = (ColorItem)value;
		Color color = JColorChooser.showDialog(this, item.getLabel(), m_scheme.getColor(item.getKey()));
		setColor(item, color);
	}

	/** One color row: an id, a color key and the resource that labels it. */
	public static class ColorItem
	{
		private final ColorGroup m_group;
		private final String m_id;
		private final AppSettings.ColorKey m_key;
		private final HResource m_resource;

		ColorItem(ColorGroup group, String id, AppSettings.ColorKey key, HResource resource)
		{
			m_group = group;
			m_id = id;
			m_key = key;
			m_resource = resource;
		}

		public ColorGroup getGroup()
		{
			return m_group;
		}

		public String getId()
		{
			return m_id;
		}

		public AppSettings.ColorKey getKey()
		{
			return m_key;
		}

		/** The resource's text, or the id when the resource has none. */
		public String getLabel()
		{
			String text = m_resource != null ? m_resource.getDescription() : null;
			return text != null && !text.isEmpty() ? text : m_id;
		}
	}

	private class RowModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount()
		{
			return m_rows.size();
		}

		@Override
		public int getColumnCount()
		{
			return 2;
		}

		@Override
		public String getColumnName(int column)
		{
			return column == COLUMN_NAME ? "Name" : "Color";
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			Object value = m_rows.get(row);
			if(value instanceof ColorGroup)
			{
				return column == COLUMN_NAME ? value : null;
			}
			if(value instanceof ColorTreeNode)
			{
				ColorTreeNode node = (ColorTreeNode)value;
				return column == COLUMN_NAME ? node : node.isGroup() ? null : m_scheme.getColor(node.getKey());
			}
			ColorItem item = (ColorItem)value;
			return column == COLUMN_NAME ? item : m_scheme.getColor(item.getKey());
		}
	}

	private class RowRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
			int row, int column)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, null, selected, focus, row, column);
			label.setIcon(null);
			label.setFont(table.getFont());
			label.setToolTipText(null);
			if(value instanceof ColorGroup)
			{
				label.setText(((ColorGroup)value).getName());
				label.setFont(table.getFont().deriveFont(Font.BOLD));
			}
			else if(value instanceof ColorTreeNode)
			{
				ColorTreeNode node = (ColorTreeNode)value;
				StringBuilder text = new StringBuilder();
				for(int i = 0; i < node.getDepth(); i++)
				{
					text.append("    ");
				}
				if(node.isGroup())
				{
					text.append(node.isExpanded() ? "\u25BE " : "\u25B8 ");
					label.setFont(table.getFont().deriveFont(Font.BOLD));
				}
				label.setText(text.append(node.getLabel()).toString());
				label.setToolTipText(node.getTip());
			}
			else if(value instanceof ColorItem)
			{
				ColorItem item = (ColorItem)value;
				label.setText((item.getGroup() != null ? "    " : "") + item.getLabel());
			}
			else if(value instanceof Color)
			{
				label.setIcon(new Swatch((Color)value));
				Color color = (Color)value;
				label.setText(String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue()));
			}
			return label;
		}
	}

	private static class Swatch implements Icon
	{
		private final Color m_color;

		Swatch(Color color)
		{
			m_color = color;
		}

		@Override
		public void paintIcon(Component c, java.awt.Graphics g, int x, int y)
		{
			g.setColor(m_color);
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
}
