package ui.dlg.settings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;

/**
 * The color schemes of the code editor on the Fonts and Colors page, as a tree: choosing a scheme
 * puts its colors into the settings (the CODE_EDITOR_* keys) and tells the listeners. "Default" is
 * the colors' defaults; "Dark" is a dark background with light text. The line below the tree names
 * the scheme the settings hold, or "Custom".
 */
public class FontTree extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** Told when a scheme was put into the settings. */
	public interface FontTreeListener
	{
		void onChanged();
	}

	private static final ColorKey[] KEYS = {ColorKey.CODE_EDITOR_BACKGROUND, ColorKey.CODE_EDITOR_FOREGROUND,
		ColorKey.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND, ColorKey.CODE_EDITOR_SELECTION_BACKGROUND,
		ColorKey.CODE_EDITOR_LINE_HIGHLIGHT, ColorKey.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND,
		ColorKey.CODE_EDITOR_BREAKPOINT_BACKGROUND, ColorKey.CODE_EDITOR_CURSOR_COLOR};
	private static final Color[] DARK = {new Color(0x1E1E1E), new Color(0xD4D4D4), new Color(0x515C6A),
		new Color(0x264F78), new Color(0x2A2A2A), new Color(0x343A40), new Color(0x5A1D1D), new Color(0xAEAFAD)};

	private final AppSettings m_settings;
	private final List<FontTreeListener> m_listeners = new CopyOnWriteArrayList<>();
	private final JTree m_tree;
	private final JLabel m_current = new JLabel();

	public FontTree(AppSettings settings)
	{
		super(new BorderLayout());
		m_settings = settings;
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Color Schemes");
		for(String name : schemes().keySet())
		{
			root.add(new DefaultMutableTreeNode(name));
		}
		m_tree = new JTree(root);
		m_tree.setName("FontTree_SCHEMES");
		m_tree.setVisibleRowCount(4);
		m_tree.addTreeSelectionListener(e -> {
			TreePath path = e.getNewLeadSelectionPath();
			if(path != null && path.getPathCount() == 2)
			{
				applyScheme(path.getLastPathComponent().toString());
			}
		});
		add(new JScrollPane(m_tree), BorderLayout.CENTER);
		add(m_current, BorderLayout.SOUTH);
		refresh();
	}

	/** The schemes by name: each key's color. */
	private Map<String, Color[]> schemes()
	{
		Map<String, Color[]> schemes = new LinkedHashMap<>();
		Color[] defaults = new Color[KEYS.length];
		for(int i = 0; i < KEYS.length; i++)
		{
			defaults[i] = m_settings.getDefaultColor(KEYS[i]);
		}
		schemes.put("Default", defaults);
		schemes.put("Dark", DARK);
		return schemes;
	}

	/** Puts a scheme's colors into the settings and tells the listeners; false for an unknown name. */
	public boolean applyScheme(String name)
	{
		Color[] colors = schemes().get(name);
		if(colors == null)
		{
			return false;
		}
		for(int i = 0; i < KEYS.length; i++)
		{
			m_settings.setColor(KEYS[i], colors[i]);
		}
		for(FontTreeListener l : m_listeners)
		{
			l.onChanged();
		}
		return true;
	}

	/** The scheme whose colors the settings hold, or "Custom". */
	public String getCurrentScheme()
	{
		for(Map.Entry<String, Color[]> scheme : schemes().entrySet())
		{
			boolean same = true;
			for(int i = 0; i < KEYS.length && same; i++)
			{
				same = scheme.getValue()[i].equals(m_settings.getColor(KEYS[i]));
			}
			if(same)
			{
				return scheme.getKey();
			}
		}
		return "Custom";
	}

	/** Shows the scheme the settings hold now. */
	public void refresh()
	{
		m_current.setText("Current scheme: " + getCurrentScheme());
	}

	public void addListener(FontTreeListener l)
	{
		m_listeners.add(l);
	}

	public void removeListener(FontTreeListener l)
	{
		m_listeners.remove(l);
	}
}
