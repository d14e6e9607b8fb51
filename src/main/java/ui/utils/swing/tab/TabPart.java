package ui.utils.swing.tab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;

import com.jidesoft.swing.JideTabbedPane;

import ui.utils.swing.tree.BaseReportTab;
import ui.views.ViewCategory;
import ui.views.ViewContext2;

/**
 * A part of a window that shows its components as tabs. The subclass adds its tabs (and lists them
 * in components); selecting another tab is passed to handleEvent. The part is the document host of
 * report tabs placed in it: it gives them its view context.
 */
public abstract class TabPart extends JPanel implements BaseReportTab.DocumentHost {

	/** The tabs of a part: a tabbed pane that tabs are added to by component, title and icon. */
	public class Tabs {
		private final JideTabbedPane pane = new JideTabbedPane();

		public void addTab(Component component, String title, Icon icon) {
			pane.addTab(title, icon, component);
		}

		public void setSelectedComponent(Component component) {
			pane.setSelectedComponent(component);
		}

		public Component getSelectedComponent() {
			return pane.getSelectedComponent();
		}

		public JideTabbedPane getTabbedPane() {
			return pane;
		}
	}

	private final ViewCategory type;
	private ViewContext2 context;
	protected final Tabs tabbedPane = new Tabs();
	/** The components shown as tabs. */
	protected final List<Component> components = new ArrayList<>();
	private boolean cleanedUp;

	protected TabPart(ViewCategory type, ViewContext2 context) {
		super(new BorderLayout());
		this.type = type;
		this.context = context;
		add(tabbedPane.getTabbedPane(), BorderLayout.CENTER);
		tabbedPane.getTabbedPane().addChangeListener(e -> {
			if (!cleanedUp) {
				JideTabbedPane p = tabbedPane.getTabbedPane();
				handleEvent(new TabEvent(this, p.getSelectedComponent(), p.getSelectedIndex()));
			}
		});
	}

	/** Handles a change of the selected tab. */
	protected abstract void handleEvent(TabEvent event);

	/** The id of the part (the kind of document it shows). */
	protected abstract String getPartId();

	public ViewCategory getType() {
		return type;
	}

	@Override
	public ViewContext2 getContext() {
		return context;
	}

	/** Moves the part to another view context. */
	public void attach(ViewContext2 newContext) {
		this.context = newContext;
	}

	/** Drops the tabs; the part shows nothing afterwards. */
	public void cleanup() {
		cleanedUp = true;
		components.clear();
		tabbedPane.getTabbedPane().removeAll();
	}
}
