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
