package ui.dlg.settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.event.PopupMenuListener;

/**
 * Layout and lookup helpers of the Fonts and Colors settings pages.
 */
public final class FontsAndColorsHelper
{
	private FontsAndColorsHelper()
	{
	}

	/**
	 * Two components in a split pane (in a panel).
	 *
	 * @param orientation JSplitPane.VERTICAL_SPLIT (0) puts the first above the second, else beside it
	 * @param weight      the share of extra space the first component gets (0 to 1)
	 */
	public static JPanel createSplitPane(Component first, Component second, int orientation, double weight)
	{
		JSplitPane split = new JSplitPane(orientation == JSplitPane.HORIZONTAL_SPLIT ? JSplitPane.HORIZONTAL_SPLIT
			: JSplitPane.VERTICAL_SPLIT, first, second);
		split.setResizeWeight(weight);
		split.setBorder(null);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(split, BorderLayout.CENTER);
		return panel;
	}

	/** The combo boxes under a component, in component order. */
	public static Collection<JComboBox> findComboBoxes(Component root)
	{
		List<JComboBox> out = new ArrayList<>();
		collect(root, JComboBox.class, out);
		return out;
	}

	/** The spinners under a component, in component order. */
	public static Collection<JSpinner> findSpinners(Component root)
	{
		List<JSpinner> out = new ArrayList<>();
		collect(root, JSpinner.class, out);
		return out;
	}

	/** The popup listener a combo box was given by its panel (the last one added), or null. */
	public static PopupMenuListener findPopupListener(JComboBox combo)
	{
		PopupMenuListener[] listeners = combo.getPopupMenuListeners();
		return listeners.length == 0 ? null : listeners[listeners.length - 1];
	}

	private static <T> void collect(Component c, Class<T> type, List<T> out)
	{
		if(type.isInstance(c))
		{
			out.add(type.cast(c));
			return;
		}
		if(c instanceof Container)
		{
			for(Component child : ((Container)c).getComponents())
			{
				collect(child, type, out);
			}
		}
	}
}
