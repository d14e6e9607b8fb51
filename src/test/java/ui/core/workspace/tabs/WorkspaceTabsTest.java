/*
 * Exercises the tab limit of WorkspaceTabs, which is read and set through TabCounter's static
 * methods. Both tests save the current limit, set it to 2 and restore it in a finally block so
 * other tests keep theirs. The Swing work runs on the event thread through invokeAndWait. The
 * first test drives a bare WorkspaceTabs with five code views. The second opens three text-file
 * reports in a window through ReportFiles and checks the same eviction in the window's document
 * tabs and its view manager.
 */
package ui.core.workspace.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.core.context.TabCounter;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.frmwork.AppContext;
import ui.views.ViewType2;
import ui.views.manager.ViewManager;
import ui.views.BaseView;
import ui.views.ViewType2;

/**
 * The workspace's tab limit: with a limit of 2, opening a third view closes the oldest one; a view
 * the user closed no longer counts, so the next oldest open view is the one closed.
 */
class WorkspaceTabsTest {

	@Test
	void tabLimitClosesOldest() throws Exception {
		// Saved before any change so the finally block can put back the exact value.
		int limit = TabCounter.getTabLimit();
		// Filled on the event thread and asserted after invokeAndWait returns.
		List<String> open = new ArrayList<>();
		try {
			TabCounter.setTabLimit(2);
			SwingUtilities.invokeAndWait(() -> {
				WorkspaceTabs tabs = new WorkspaceTabs(null);
				List<BaseView> views = new ArrayList<>();
				for (String name : new String[] {"a.v", "b.v", "c.v", "d.v", "e.v"}) {
					views.add(new BaseView(ViewType2.CODE, null, name));
				}
				// Trace with a limit of 2: a and b fill the tabs, and c closes a, giving [b, c].
				// Closing b leaves [c], and d gives [c, d]. Then e closes c, the oldest still
				// open, leaving [d, e].
				tabs.insertView(views.get(0), false);
				tabs.insertView(views.get(1), false);
				tabs.insertView(views.get(2), false);
				tabs.closeView(views.get(1));
				tabs.insertView(views.get(3), false);
				tabs.insertView(views.get(4), false);
				for (BaseView v : tabs.getViews()) {
					open.add(v.getTitle());
				}
			});
		} finally {
			// Runs even if the event-thread task throws, so a failed test cannot leave the limit
			// at 2.
			TabCounter.setTabLimit(limit);
		}
		assertEquals(List.of("d.v", "e.v"), open);
	}

	/** Reports opened in a window open as tabs of the window's document workspace; the tab limit closes the oldest. */
	@Test
	void reportsOpenAsWorkspaceTabs(@TempDir File dir) throws Exception {
		// The reports are created off the event thread and before the limit changes. Only opening
		// them happens inside the window.
		int limit = TabCounter.getTabLimit();
		List<ReportBase> reports = new ArrayList<>();
		for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) {
			Files.writeString(new File(dir, name).toPath(), name + "\n");
			reports.add(ReportFiles.createReport(new File(dir, name)));
		}
		try {
			TabCounter.setTabLimit(2);
			SwingUtilities.invokeAndWait(() -> {
				ViewManager vm = PlanAhead.getInstance().createWindow().getViewManager();
				ReportFiles.openReport(reports.get(0));
				ReportFiles.openReport(reports.get(1));
				WorkspaceTabs tabs = vm.getDocumentTabs();
				assertSame(tabs, AppContext.getDocumentWorkspace().getWorkspace());
				assertSame(tabs, vm.getPane(ViewType2.Pane.WORKSPACE).getSelectedComponent());
				assertEquals(List.of(reports.get(0).getView(), reports.get(1).getView()), tabs.getViews());
				// With two tabs open, the third report closes the first one in both the tabs and
				// the view manager.
				ReportFiles.openReport(reports.get(2));
				assertEquals(List.of(reports.get(1).getView(), reports.get(2).getView()), tabs.getViews());
				assertFalse(vm.getViews().contains(reports.get(0).getView()));
				assertSame(reports.get(2).getView(), vm.getActiveView());
				// Closing through the view manager also removes the view from the document tabs.
				vm.closeView(reports.get(1).getView(), false);
				assertEquals(List.of(reports.get(2).getView()), tabs.getViews());
			});
		} finally {
			TabCounter.setTabLimit(limit);
		}
	}
}
