package ui.utils.table.popup;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import ui.app.profile.chart.base.ProfileChart;

/**
 * Opens a popup with details of the chart point under the mouse: on a click (or, when installed for
 * hovering, when the mouse rests on a point). The content comes from a supplier; null opens nothing.
 */
public class ChartPopupHandler {
	private final JComponent m_chart;
	private final Supplier<? extends Component> m_content;
	private JPopupMenu m_popup;
	private MouseAdapter m_listener;

	public ChartPopupHandler(JComponent chart, Supplier<? extends Component> content) {
		m_chart = chart;
		m_content = content;
	}

	/**
	 * Starts listening to the chart.
	 *
	 * @param onClick true: the popup opens on a mouse click; false: when the mouse moves onto a point
	 */
	public ChartPopupHandler install(boolean onClick) {
		uninstall();
		m_listener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (onClick) {
					showPopup(e.getPoint());
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				if (!onClick) {
					showPopup(e.getPoint());
				}
			}
		};
		m_chart.addMouseListener(m_listener);
		m_chart.addMouseMotionListener(m_listener);
		return this;
	}

	public void uninstall() {
		if (m_listener != null) {
			m_chart.removeMouseListener(m_listener);
			m_chart.removeMouseMotionListener(m_listener);
			m_listener = null;
		}
		hidePopup();
	}

	/** Shows the popup for the point at {@code p} (chart coordinates); true when one was shown. */
	public boolean showPopup(Point p) {
		if (m_chart instanceof ProfileChart) {
			((ProfileChart) m_chart).setMousePoint(p);
		}
		Component content = m_content == null ? null : m_content.get();
		hidePopup();
		if (content == null) {
			return false;
		}
		m_popup = new JPopupMenu();
		m_popup.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		m_popup.add(content);
		if (m_chart.isShowing()) {
			m_popup.show(m_chart, p.x, p.y);
		}
		return true;
	}

	public JPopupMenu getPopup() {
		return m_popup;
	}

	public void hidePopup() {
		if (m_popup != null) {
			m_popup.setVisible(false);
			m_popup = null;
		}
	}
}
