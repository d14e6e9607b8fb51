package ui.pdm.detail;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import app.treetable.TreeTableDetailView;
import ui.dialog.FormPanel;
import ui.pdm.report.treetable.DetailTable;
import ui.report.parts.PartSelectionPanel;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.chart.slack.SlackChart;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.tabs.TabbedPane;

/**
 * A titled block of a power report section: a table of the report (or the part selection) under its
 * title, with a description line, optionally collapsible ("details" toggle). It knows the tab of the
 * section it was placed in, so the navigation tree can bring it to the front and focus its table.
 */
public class DetailPanel extends SlackChart {

	private final Object owner;
	private final String key;
	private final String title;
	private final JComponent content;
	private final JLabel descriptionLabel = new JLabel();
	private final JToggleButton detailToggle;
	private TabbedPane tabPane;
	private String tabName;

	/** The part selection block: always expanded, with the selected part's description. */
	public DetailPanel(PartSelectionPanel owner, String title, String description, FormPanel content) {
		this(owner, title, title, description, content, false, true, true);
	}

	/**
	 * A report table's block.
	 *
	 * @param collapsible whether a toggle shows and hides the table
	 * @param expanded    whether the table is shown at first
	 * @param described   whether the description line is shown
	 * @param titled      whether the title is shown (else only the table)
	 */
	public DetailPanel(TreeTableDetailView view, String key, String title, String toolTip, BorderPanel table,
			boolean collapsible, boolean expanded, boolean described, boolean titled) {
		this(view, key, titled ? title : "", toolTip, table, collapsible, expanded, described);
	}

	private DetailPanel(Object owner, String key, String title, String description, JComponent content,
			boolean collapsible, boolean expanded, boolean described) {
		this(owner, key, title, description, content, collapsible, expanded, described, new BorderPanel(new BorderLayout()));
	}

	private DetailPanel(Object owner, String key, String title, String description, JComponent content,
			boolean collapsible, boolean expanded, boolean described, BorderPanel body) {
		super(title, body);
		this.owner = owner;
		this.key = key;
		this.title = title;
		this.content = content;
		descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(Font.ITALIC));
		setDescription(description);
		descriptionLabel.setVisible(described && description != null && !description.isEmpty());
		JPanel header = new JPanel(new BorderLayout());
		header.setOpaque(false);
		header.add(descriptionLabel, BorderLayout.CENTER);
		if (collapsible) {
			detailToggle = new JToggleButton("Details", expanded);
			detailToggle.setToolTipText("Show or hide the table");
			detailToggle.addActionListener(e -> onDetailToggled(detailToggle.isSelected()));
			header.add(detailToggle, BorderLayout.EAST);
		} else {
			detailToggle = null;
		}
		body.add(header, BorderLayout.NORTH);
		body.add(content, BorderLayout.CENTER);
		content.setVisible(expanded || !collapsible);
	}

	/** The table was shown (true) or hidden; subclasses follow with their layout. */
	protected void onDetailToggled(boolean selected) {
		content.setVisible(selected);
		revalidate();
		repaint();
	}

	/** Whether the table is shown. */
	public boolean isDetailVisible() {
		return content.isVisible();
	}

	/** The panel's title, which the navigation tree's table nodes are named by. */
	public String getText() {
		return title == null ? "" : title;
	}

	public String getTitle() {
		return getText();
	}

	/** The key of the table the panel shows (its title for the part selection). */
	public String getKey() {
		return key;
	}

	public Object getOwner() {
		return owner;
	}

	public void setDescription(String description) {
		descriptionLabel.setText(description == null ? "" : description);
		descriptionLabel.setToolTipText(description);
	}

	public String getDescription() {
		return descriptionLabel.getText();
	}

	/** The panel now lives in a tab of this tab pane (under the title set by setTabTitle). */
	public void attachTo(TabbedPane pane) {
		this.tabPane = pane;
	}

	public TabbedPane getTabPane() {
		return tabPane;
	}

	public void setTabTitle(String name) {
		this.tabName = name;
	}

	public String getTabName() {
		return tabName;
	}

	/** The report table inside the panel, or null (the part selection has none). */
	public DetailTable getTable() {
		return (DetailTable) ComponentFinder.findComponent((Container) content, DetailTable.class);
	}

	/** Shows the table if hidden and gives it the keyboard focus. */
	public void focusTable() {
		if (detailToggle != null && !detailToggle.isSelected()) {
			detailToggle.setSelected(true);
			onDetailToggled(true);
		}
		DetailTable table = getTable();
		if (table != null) {
			table.requestFocusInWindow();
			SwingUtilities.invokeLater(() -> table.scrollRectToVisible(table.getCellRect(Math.max(0, table.getSelectedRow()), 0, true)));
		} else {
			content.requestFocusInWindow();
		}
	}
}
