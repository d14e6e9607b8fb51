package ui.core.workspace.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.core.context.TabCounter;
import ui.views.BaseView;
import ui.views.ViewType2;

/**
 * The workspace's tab limit: with a limit of 2, opening a third view closes the oldest one; a view
 * the user closed no longer counts, so the next oldest open view is the one closed.
 */
class WorkspaceTabsTest {

	@Test
	void tabLimitClosesOldest() throws Exception {
		int limit = TabCounter.getTabLimit();
		List<String> open = new ArrayList<>();
		try {
			TabCounter.setTabLimit(2);
			SwingUtilities.invokeAndWait(() -> {
				WorkspaceTabs tabs = new WorkspaceTabs(null);
				List<BaseView> views = new ArrayList<>();
				for (String name : new String[] {"a.v", "b.v", "c.v", "d.v", "e.v"}) {
					views.add(new BaseView(ViewType2.CODE, null, name));
				}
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
			TabCounter.setTabLimit(limit);
		}
		assertEquals(List.of("d.v", "e.v"), open);
	}
}
