package ui.utils.table.chart;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import ui.app.profile.chart.base.ProfileChart;

/**
 * Shows, while enabled, a tooltip component beside the mouse when it rests on a point of a chart. The
 * component comes from a supplier asked at each move (it looks up the point under the mouse); no
 * component (null) hides the tooltip.
 */
public class ChartTooltip {
	/** Pixels between the mouse and the tooltip's top-left corner. */
	private static final int OFFSET = 12;

	private final JComponent m_chart;
	private final Supplier<? extends Component> m_content;
	private final MouseAdapter m_listener;
	private boolean m_enabled;
	private Popup m_popup;
	private Component m_shown;

	public ChartTooltip(JComponent chart, Supplier<? extends Component> content) {
		m_chart = chart;
		m_content = content;
		m_listener = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				update(e.getPoint());
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				hideTooltip();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				hideTooltip();
			}

			@Override
			public void mousePressed(MouseEvent e) {
				hideTooltip();
			}
		};
	}

	public void setEnabled(boolean enabled) {
		if (enabled == m_enabled) {
			return;
		}
		m_enabled = enabled;
		if (enabled) {
			m_chart.addMouseListener(m_listener);
			m_chart.addMouseMotionListener(m_listener);
		} else {
			m_chart.removeMouseListener(m_listener);
			m_chart.removeMouseMotionListener(m_listener);
			hideTooltip();
		}
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	/** The tooltip component shown now, or null. */
	public Component getShownComponent() {
		return m_shown;
	}

	/** Asks for the tooltip of the point under {@code mouse} (chart coordinates) and shows or hides it. */
	public void update(Point mouse) {
		if (m_chart instanceof ProfileChart) {
			((ProfileChart) m_chart).setMousePoint(mouse);
		}
		Component content = m_content == null ? null : m_content.get();
		if (content == null) {
			hideTooltip();
			return;
		}
		if (content == m_shown && m_popup != null) {
			return;
		}
		hideTooltip();
		m_shown = content;
		if (!m_chart.isShowing()) {
			return;
		}
		Point p = new Point(mouse.x + OFFSET, mouse.y + OFFSET);
		SwingUtilities.convertPointToScreen(p, m_chart);
		m_popup = PopupFactory.getSharedInstance().getPopup(m_chart, content, p.x, p.y);
		m_popup.show();
	}

	public void hideTooltip() {
		if (m_popup != null) {
			m_popup.hide();
			m_popup = null;
		}
		m_shown = null;
	}
}
