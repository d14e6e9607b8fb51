package ui.profile.tables;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.sections.GroupContainer;
import ui.data.vitis.protobuf.Profile;
import ui.utils.swing.navtree.SectionNode;
import ui.utils.swing.sections.SectionItemSource;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * The content of one node of the profile summary tree: for a group, the tables of all its sections
 * (SummaryPanel); for a section, its chart or chart panel (kernel execution, compute unit utilization
 * and stalls, streams, NoC, AI Engine counters, memory, device measurements, AI inference), or its table
 * when it has no chart. The content is made on first use; a section without data is empty and is left
 * out of the tree.
 */
public class ChartContainer extends GroupContainer {

	/** The panel that holds the content once it is made. */
	@SuppressWarnings("serial")
	public static class ContentPanel extends JPanel {
		public ContentPanel() {
			super(new BorderLayout());
		}

		/** Shows the container (replacing what was shown). */
		public void setContentContainer(Container container) {
			removeAll();
			if (container != null) {
				add(container, BorderLayout.CENTER);
			}
			revalidate();
			repaint();
		}
	}

	protected final SectionItemSource source;
	protected Object content;
	protected final ContentPanel contentPanel = new ContentPanel();
	private final SectionNode parent;
	private final ReportBase report;
	private boolean made;
	private boolean failed;

	public ChartContainer(SectionItemSource source) {
		this(source, null, null);
		init();
	}

	public ChartContainer(SectionItemSource source, Object content) {
		this(source, null, null);
		this.content = content;
		made = false;
	}

	public ChartContainer(ReportSection section, SectionNode parent) {
		this(section, parent, null);
		init();
	}

	public ChartContainer(SectionItemSource source, SectionNode parent, ReportBase report) {
		this.source = source;
		this.parent = parent;
		this.report = report;
	}

	/** Prepares the container (subclasses that fill their content themselves do nothing). */
	protected void init() {
	}

	/** The section the container shows. */
	protected ProfileTypes.ReportSection getType() {
		return source instanceof ReportSection ? ((ReportSection) source).getSection() : ProfileTypes.ReportSection.NONE;
	}

	public SectionItemSource getSource() {
		return source;
	}

	public SectionNode getParentNode() {
		return parent;
	}

	public String getSectionName() {
		return source.getSectionName();
	}

	public String getDisplayName() {
		return source.getDisplayName();
	}

	Profile.ProfileSummary getSummary() {
		Object o = source.getUserObject();
		return o instanceof Profile.ProfileSummary ? (Profile.ProfileSummary) o : null;
	}

	/**
	 * The content, made on first use (null when the section has none). Content given as table data
	 * (a generic table or a list of them, as the generic sections hold it) is shown as a table group.
	 */
	public Object getContent() {
		if (!made) {
			made = true;
			if (content == null) {
				try {
					content = createContent();
				} catch (RuntimeException e) {
					failed = true;
					content = new JLabel("Unable to show " + getDisplayName() + ": " + e.getMessage());
				}
			}
			setupContent();
		}
		return viewOf(content);
	}

	private Container tableView;
	private int tableViewSize = -1;

	/** The table group over generic table data (made again when tables were added); other content as it is. */
	private Object viewOf(Object data) {
		java.util.List<Profile.GenericTable> tables = new java.util.ArrayList<>();
		if (data instanceof Profile.GenericTable) {
			tables.add((Profile.GenericTable) data);
		} else if (data instanceof java.util.List) {
			for (Object o : (java.util.List<?>) data) {
				if (!(o instanceof Profile.GenericTable)) {
					return data;
				}
				tables.add((Profile.GenericTable) o);
			}
		} else {
			return data;
		}
		if (tableView == null || tableViewSize != tables.size()) {
			tableView = new GenericTableGroup(getSummary(), tables);
			tableViewSize = tables.size();
		}
		return tableView;
	}

	/** Shows the content in the content panel. */
	public void setupContent() {
		Object shown = viewOf(content);
		contentPanel.setContentContainer(shown instanceof Container ? (Container) shown : null);
	}

	/** The panel that shows the content. */
	public JPanel getPanel() {
		getContent();
		return contentPanel;
	}

	/** The component currently shown (the chart panel or table), or null. */
	public JPanel getCurrentPanel() {
		Object c = getContent();
		return c instanceof JPanel ? (JPanel) c : null;
	}

	public JPanel getChartView() {
		return getCurrentPanel();
	}

	/** Whether the section has nothing to show. */
	public boolean isEmpty() {
		return getContent() == null;
	}

	/** Whether making the content failed. */
	public boolean hasFailures() {
		getContent();
		return failed;
	}

	/** The report the section belongs to, or null. */
	public ReportBase getReport() {
		return report;
	}

	/** The content of the section (see the class comment), made by {@link SectionContentFactory}. */
	protected Object createContent() {
		return SectionContentFactory.createContent(this);
	}

	/** Releases the content's charts and tables. */
	public void cleanup() {
		contentPanel.setContentContainer(null);
		content = null;
		tableView = null;
		tableViewSize = -1;
		made = false;
	}
}
