package ui.utils.swing.dock;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Helpers that put the tables of dockable panels into their panels. */
public final class DockPanels {

	private DockPanels() {
	}

	/**
	 * A panel holding the table in a scroll pane that fills it.
	 *
	 * @param bordered   the scroll pane keeps its border (else it has none)
	 * @param showHeader the table header is shown (else the table is shown without it)
	 */
	public static JPanel wrapTable(JTable table, boolean bordered, boolean showHeader) {
		JScrollPane scroll = new JScrollPane(table);
		if (!bordered) {
			scroll.setBorder(BorderFactory.createEmptyBorder());
		}
		if (!showHeader) {
			scroll.setColumnHeaderView(null);
			table.setTableHeader(null);
		}
		scroll.getViewport().setBackground(table.getBackground());
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scroll, BorderLayout.CENTER);
		return panel;
	}
}
