package ui.core.navigator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.app.reports.model.holders.ReportHolder;
import ui.app.events.report.ReportEvents;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.core.view.report.doc.Selectable;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventListener2;
import ui.views.BaseView;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.manager.ViewManager;

/**
 * The analyzer's summary tree: each open summary (the registry's holders) over its report items.
 * A build's strategies are listed over their own report items. Selecting a node makes its summary the
 * active holder; a double click or Enter opens the item (a report's view, a summary tree item's
 * workspace document, or the summary's own page). The tree is
 * listed again whenever a report opens.
 */
@SuppressWarnings("serial")
public class SummaryNavigator extends BaseView {
	public static final ViewType2 TYPE = ViewType2.SUMMARIES;

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private final DefaultTreeModel model = new DefaultTreeModel(root);
	private final JTree tree = new JTree(model);
	private final Consumer<ReportBase> onOpen = r -> {
		if (SwingUtilities.isEventDispatchThread()) {
			rebuild();
		} else {
			SwingUtilities.invokeLater(this::rebuild);
		}
	};

	/** A summary's reports were made again (an import): list them again. */
	private final EventListener2 onChange = e -> {
		if (e.getEventType() == ReportEvents.REPORT_DATA_CHANGED) {
			onOpen.accept(null);
		}
	};

	public SummaryNavigator(ViewContext2 context) {
		super(TYPE, context);
		tree.setName("summary_tree");
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean focus) {
				super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
				Object item = ((DefaultMutableTreeNode) value).getUserObject();
				if (item instanceof ReportHolder) {
					setText(((ReportHolder) item).getFile().getName());
					setToolTipText(((ReportHolder) item).getPath());
				} else if (item instanceof Selectable) {
					setText(((Selectable) item).getDisplayName());
					if (((Selectable) item).getIcon() != null) {
						setIcon(((Selectable) item).getIcon().getIcon());
					}
				} else if (item instanceof ReportBase) {
					setText(((ReportBase) item).getDisplayName());
					setToolTipText(((ReportBase) item).getFile() == null ? null : ((ReportBase) item).getFile().getAbsolutePath());
					if (((ReportBase) item).getIcon() != null) {
						setIcon(((ReportBase) item).getIcon());
					}
				}
				return this;
			}
		});
		javax.swing.ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addTreeSelectionListener(e -> {
			if (e.getNewLeadSelectionPath() != null && e.getNewLeadSelectionPath().getPathCount() > 1) {
				AppContext.setActiveHolder(((DefaultMutableTreeNode) e.getNewLeadSelectionPath().getPathComponent(1)).getUserObject());
			}
		});
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path != null && e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					open(path);
				}
			}
		});
		tree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "open_item");
		tree.getActionMap().put("open_item", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (tree.getSelectionPath() != null) {
					open(tree.getSelectionPath());
				}
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
		ReportFiles.addOpenListener(onOpen);
		AppContext.getReportEventManager().addListener(onChange);
		rebuild();
	}

	/** Shows the summary tree in the navigator pane of the current window (once). */
	public static void install() {
		ViewManager vm = AppContext.getInstance().getViewManager();
		if (vm != null && vm.getView(TYPE) == null) {
			vm.addView(new SummaryNavigator(vm.getViewContainer()), false);
		}
	}

	public JTree getTree() {
		return tree;
	}

	/** Lists the open summaries again, each expanded over its report items; the selected item stays selected. */
	public void rebuild() {
		TreePath selected = tree.getSelectionPath();
		Object item = selected == null ? null : ((DefaultMutableTreeNode) selected.getLastPathComponent()).getUserObject();
		root.removeAllChildren();
		for (ReportHolder holder : ReportFiles.getHolders()) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(holder);
			for (ReportBase report : holder.getReportData().getReports()) {
				node.add(new DefaultMutableTreeNode(report, false));
			}
			// a build's strategies, each over its report items
			for (Selectable selectable : holder.getReportData().getSelectables()) {
				DefaultMutableTreeNode child = new DefaultMutableTreeNode(selectable);
				for (ReportBase report : selectable.getSelectables()) {
					child.add(new DefaultMutableTreeNode(report, false));
				}
				node.add(child);
			}
			root.add(node);
		}
		model.reload();
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
			tree.expandPath(new TreePath(node.getPath()));
			for (int k = 0; k < node.getChildCount(); k++) {
				if (((DefaultMutableTreeNode) node.getChildAt(k)).getUserObject() == item) {
					tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node.getChildAt(k)).getPath()));
				}
			}
			if (node.getUserObject().equals(item)) {
				tree.setSelectionPath(new TreePath(node.getPath()));
			}
		}
	}

	/** Opens the item of a node: a summary tree item's document, a report's view, or a summary's page. */
	public void open(TreePath path) {
		Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (item instanceof Selectable) {
			AppContext.getInstance().getViewManager().getDocumentTabs().openSelectable((Selectable) item);
		} else if (item instanceof ReportBase) {
			((ReportBase) item).activate();
		} else if (item instanceof ReportHolder) {
			ReportBase page = ReportFiles.findOpenReport(((ReportHolder) item).getFile());
			if (page != null) {
				page.activate();
			}
		}
	}

	@Override
	public void cleanup() {
		ReportFiles.removeOpenListener(onOpen);
		AppContext.removeListener(onChange);
		super.cleanup();
	}
}
