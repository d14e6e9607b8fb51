package ui.utils.swing.navtree;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.ReportView;
import ui.views.BaseView;
import ui.views.ViewContext;

/**
 * A report shown as a section tree beside the content of the selected section. Subclasses build the
 * tree's nodes in {@link #createRootNode()} (the tree and the section panel exist by then) and add
 * every section's content to {@link #sectionPanel}; selecting a node shows its section.
 */
@SuppressWarnings("serial")
public abstract class NavigableReport extends JPanel {
	private final ReportBase reportSource;
	private final ViewContext viewContext;
	/** The section tree. */
	protected NavigationTree treeView;
	/** The contents of the sections, one shown at a time. */
	protected final SectionPanel sectionPanel = new SectionPanel();
	private final NavigablePanel reportPanel;
	private BaseView view;

	/**
	 * @param reportSource the report shown
	 * @param viewContext the view context (null: the report's)
	 * @param showToolBar whether the tool bar is shown above the tree
	 * @param rootVisible whether the tree shows its root node (else the root's children are the top nodes)
	 */
	protected NavigableReport(ReportBase reportSource, ViewContext viewContext, boolean showToolBar, boolean rootVisible) {
		super(new BorderLayout());
		this.reportSource = reportSource;
		this.viewContext = viewContext;
		treeView = createNavigationTree();
		treeView.setRootVisible(rootVisible);
		SectionNode root = createRootNode();
		if (root != null) {
			treeView.setRoot(root);
		}
		reportPanel = createReportPanel(treeView);
		reportPanel.setToolBarVisible(showToolBar);
		add(reportPanel, BorderLayout.CENTER);
	}

	/** The report this view shows. */
	public ReportBase getReportSource() {
		return reportSource;
	}

	public ReportBase getBaseReport() {
		return reportSource;
	}

	public ViewContext getViewContext() {
		return viewContext;
	}

	public NavigationTree getNavigationTree() {
		return treeView;
	}

	public NavigablePanel getReportPanel() {
		return reportPanel;
	}

	/** The root of the section tree (its nodes built). */
	protected abstract SectionNode createRootNode();

	protected NavigationTree createNavigationTree() {
		return new NavigationTree(this, null, null);
	}

	protected NavigablePanel createReportPanel(NavigationTree nvtree) {
		return new NavigablePanel(this, nvtree);
	}

	/** The content of the named section, or null. */
	public SectionContent getSection(String sectionName) {
		return sectionPanel.getSection(sectionName);
	}

	/** Shows the content of the named section (when it has one). */
	public void showSection(String sectionName) {
		sectionPanel.showSection(sectionName);
	}

	public String getTitle() {
		return reportSource != null ? reportSource.getTitle(false, true) : "";
	}

	public String getReportName() {
		return getTitle();
	}

	public String getReportType() {
		return reportSource != null ? reportSource.getTypeName() : "";
	}

	public Container getContainer() {
		return this;
	}

	/** The workspace view of the report: this panel under the report's tab (made once). */
	public BaseView getView() {
		if (view == null) {
			ReportView tab = new ReportView(reportSource) {
			};
			tab.add(this, BorderLayout.CENTER);
			view = tab;
		}
		return view;
	}

	public void installListeners() {
	}

	public void uninstallListeners() {
	}

	/** Builds the content again from the report. */
	public void rebuild() {
		revalidate();
		repaint();
	}

	/** Releases the sections' contents. */
	public void releaseResources() {
		sectionPanel.cleanup();
	}

	/** The contents of the sections by name; the one of the selected node is shown. */
	public static class SectionPanel extends JPanel {
		private final CardLayout cards = new CardLayout();
		private final Map<String, SectionContent> sections = new LinkedHashMap<>();
		private final Map<String, JComponent> shown = new LinkedHashMap<>();

		public SectionPanel() {
			setLayout(cards);
			add(new JPanel(), "");
		}

		/** Keeps the section under its name (its panel is made when it is first shown). */
		public void addSection(SectionContent section) {
			sections.put(section.getSectionName(), section);
		}

		public SectionContent getSection(String name) {
			return name == null ? null : sections.get(name);
		}

		public boolean hasSection(String name) {
			return name != null && sections.containsKey(name);
		}

		/** Shows the section's panel; false when there is no such section. */
		public boolean showSection(String name) {
			SectionContent section = getSection(name);
			if (section == null) {
				cards.show(this, "");
				return false;
			}
			JComponent panel = shown.get(name);
			if (panel == null) {
				panel = section.getPanel();
				shown.put(name, panel);
				add(panel, name);
			}
			cards.show(this, name);
			revalidate();
			repaint();
			return true;
		}

		/** Releases and drops every section. */
		public void cleanup() {
			for (SectionContent section : sections.values()) {
				section.cleanup();
			}
			sections.clear();
			for (JComponent panel : shown.values()) {
				remove(panel);
			}
			shown.clear();
			cards.show(this, "");
		}
	}
}
