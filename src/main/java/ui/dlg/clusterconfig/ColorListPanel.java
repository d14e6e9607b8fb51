package ui.dlg.clusterconfig;

import java.awt.FlowLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.frmwork.AppSettings;

/**
 * The color scheme line of the Colors options page: whether the working colors are the defaults or
 * the user's own, and a button that puts every color back to its default. Listeners hear of every
 * change it makes to the colors.
 */
public class ColorListPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** Told when the colors of the working settings changed. */
	public interface ColorListener
	{
		void colorsChanged();
	}

	private final AppSettings m_settings;
	private final List<ColorListener> m_listeners = new CopyOnWriteArrayList<>();
	private final JLabel m_scheme = new JLabel();
	private final JButton m_defaults = new JButton("Restore Default Colors");

	/** @param settings the working copy of the settings whose colors the page edits */
	public ColorListPanel(AppSettings settings)
	{
		super(new FlowLayout(FlowLayout.LEADING));
		m_settings = settings;
		add(new JLabel("Color scheme:"));
		add(m_scheme);
		add(m_defaults);
		m_defaults.addActionListener(e -> restoreDefaults());
		updateScheme();
	}

	public void addColorListener(ColorListener l)
	{
		m_listeners.add(l);
	}

	public void removeColorListener(ColorListener l)
	{
		m_listeners.remove(l);
	}

	/** Drops the user's colors of the working settings (every color key shows its default). */
	public void restoreDefaults()
	{
		m_settings.setUseDefaultColors(true);
		updateScheme();
		for(ColorListener l : m_listeners)
		{
			l.colorsChanged();
		}
	}

	/** "Default" while no color key has a color of the user's, else "Custom". */
	public String getSchemeName()
	{
		for(AppSettings.ColorKey key : AppSettings.ColorKey.values())
		{
			if(!m_settings.getDefaultColor(key).equals(m_settings.getColor(key)))
			{
				return "Custom";
			}
		}
		return "Default";
	}

	private void updateScheme()
	{
		m_scheme.setText(getSchemeName());
	}

	@Override
	public void repaint()
	{
		if(m_scheme != null)
		{
			updateScheme();
		}
		super.repaint();
	}
}
