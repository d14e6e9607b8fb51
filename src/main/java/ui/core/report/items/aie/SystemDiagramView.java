/*
 * Builds a read-only Swing view of one build step's diagram. The constructor finds the build
 * summary through the report's strategy, asks SystemDiagram.load for the diagram, and then either
 * shows the collected error text or fills a JTree. Tree building is linear: platform branches
 * first, then the kernel branch only when the system flag is set. The node helper does every
 * insertion, so the root is the only node not added through it.
 */
package ui.core.report.items.aie;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import com.xilinx.frank.frameworks.BuildSummary;

import ui.buildsummary.LinkStrategySelectable;
import ui.sysdiagram.model.Clock;
import ui.sysdiagram.model.ComputeUnit;
import ui.sysdiagram.model.Device;
import ui.sysdiagram.model.KernelArgument;
import ui.sysdiagram.model.KernelNode;
import ui.sysdiagram.model.SlrResources;
import ui.sysdiagram.model.SystemDiagram;
import ui.views.BaseView;

/**
 * The system or platform diagram of a build step in its plainest form: the parts SystemDiagram.load
 * reads from the step's SYSTEM_DIAGRAM report as a tree (platform, its memories, clocks and SLRs; for
 * the system diagram also the kernels, their compute units and where each argument connects), or why
 * the report could not be read.
 */
@SuppressWarnings("serial")
class SystemDiagramView extends BaseView {

	SystemDiagramView(AieReport report, boolean system) {
		super(report.getCategory(), null, report.getName());
		Object strategy = report.getStrategy();
		// A report whose owner is not a LinkStrategySelectable still gets an empty BuildSummary,
		// and load's fourth argument is false for it.
		BuildSummary build = strategy instanceof LinkStrategySelectable ? ((LinkStrategySelectable) strategy).getContext().getSummary()
				: new BuildSummary(null);
		// load appends its messages here; they are shown only when it returns null.
		StringBuilder errors = new StringBuilder();
		SystemDiagram diagram = SystemDiagram.load(build, report.getReport(), null, strategy instanceof LinkStrategySelectable, errors);
		if (diagram == null) {
			// The label renders HTML, so each newline of the error text becomes a line break. The
			// early return leaves no tree.
			add(new JLabel("<html>" + errors.toString().replace("\n", "<br>") + "</html>", JLabel.CENTER), BorderLayout.CENTER);
			return;
		}
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(system ? "System" : "Platform");
		DefaultMutableTreeNode platform = node(root, "Platform " + diagram.getXsa().getName() + " (board " + diagram.getXsa().getBoard() + ")");
		DefaultMutableTreeNode memories = node(platform, "Memories");
		for (Device d : diagram.getNonHiddenDevices()) {
			node(memories, d.getName() + " (" + d.getType() + ", " + d.getSlr() + ")");
		}
		DefaultMutableTreeNode clocks = node(platform, "Clocks");
		for (Clock c : diagram.getClocks()) {
			node(clocks, c.getName() + ": " + c.getDefaultFrequency() + " MHz " + c.getTypeName());
		}
		for (SlrResources slr : diagram.getSlrResources()) {
			node(platform, slr.getName() + ": LUT " + slr.getLut() + ", REG " + slr.getReg() + ", BRAM " + slr.getBram() + ", DSP " + slr.getDsp());
		}
		if (system) {
			DefaultMutableTreeNode kernels = node(root, "Kernels");
			for (KernelNode k : diagram.getKernels()) {
				DefaultMutableTreeNode kernel = node(kernels, k.getName());
				for (ComputeUnit cu : k.getComputeUnits()) {
					DefaultMutableTreeNode unit = node(kernel, "Compute unit " + cu.getName());
					for (KernelArgument arg : k.getArguments()) {
						// A null list means the argument has no device connection in this compute
						// unit, and the argument is skipped.
						List<Device> devices = cu.getDevicesOf(arg);
						if (devices != null) {
							for (Device d : devices) {
								node(unit, arg.getName() + " -> " + d.getName());
							}
						}
					}
					for (ComputeUnit.StreamConnection s : cu.getStreamConnections()) {
						node(unit, s.getArgument().getName() + " -> " + s.getOther().getName() + "." + s.getOtherArgument().getName() + " (stream)");
					}
				}
			}
		}
		JTree tree = new JTree(root);
		tree.setName("diagram_tree");
		// getRowCount is read again on each pass. Expanding row i inserts its children right after
		// it, so the loop also reaches and expands every deeper level.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	private static DefaultMutableTreeNode node(DefaultMutableTreeNode parent, String text) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(text);
		parent.add(n);
		return n;
	}
}
