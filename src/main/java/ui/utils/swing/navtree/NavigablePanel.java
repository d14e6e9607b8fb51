package ui.utils.swing.navtree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

import ui.icon.Icons;
import ui.utils.swing.panel.ToolBar;

/**
 * The panel of a navigable report: a tool bar and a description above the section tree, which is
 * beside the content of the selected section.
 */
@SuppressWarnings("serial")
public class NavigablePanel extends JPanel {
	private final NavigableReport navigableReport;
	private final NavigationTree tree;
	private final JLabel description = new JLabel();
	private final JPanel header = new JPanel(new BorderLayout());
	/** The tool bar (made by createToolBar). */
	protected ToolBar toolBar;

	public NavigablePanel(NavigableReport navigableReport, NavigationTree tree) {
		super(new BorderLayout());
		this.navigableReport = navigableReport;
		this.tree = tree;
		ToolBar bar = createToolBar();
		if (bar != null) {
			header.add(bar, BorderLayout.NORTH);
		}
		description.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		description.setVisible(description.getText() != null && !description.getText().isEmpty());
		header.add(description, BorderLayout.SOUTH);
		add(header, BorderLayout.NORTH);

		JScrollPane treeScroll = new JScrollPane(tree);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, navigableReport.sectionPanel);
		split.setResizeWeight(0.2);
		split.setDividerLocation(220);
		add(split, BorderLayout.CENTER);

		tree.addTreeSelectionListener(e -> {
			TreePath path = e.getNewLeadSelectionPath();
			if (path != null && path.getLastPathComponent() instanceof SectionNode) {
				navigableReport.showSection(((SectionNode) path.getLastPathComponent()).getSectionName());
			}
		});
	}

	public NavigableReport getNavigableReport() {
		return navigableReport;
	}

	public NavigationTree getTree() {
		return tree;
	}

	public ToolBar getToolBar() {
		return toolBar;
	}

	/** The tool bar: the report's title and the tree's expand/collapse actions. */
	protected ToolBar createToolBar() {
		toolBar = new ToolBar(navigableReport.getTitle(), navigableReport.getViewContext());
		installActions();
		return toolBar;
	}

	/** Adds expand all / collapse all for the tree to the tool bar. */
	protected void installActions() {
		if (toolBar == null) {
			return;
		}
		toolBar.addAction(new AbstractAction("Expand All", Icons.EXPAND.getIcon()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				tree.expandAll();
			}
		});
		toolBar.addAction(new AbstractAction("Collapse All", Icons.COLLAPSE.getIcon()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				tree.collapseAll();
			}
		});
	}

	/** The description shown under the tool bar (hidden when empty). */
	public void setDescription(String text) {
		description.setText(text);
		description.setVisible(text != null && !text.isEmpty());
	}

	public void setToolBarVisible(boolean visible) {
		if (toolBar != null) {
			toolBar.setVisible(visible);
		}
	}
}
