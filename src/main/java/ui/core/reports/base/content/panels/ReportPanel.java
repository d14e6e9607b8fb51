package ui.core.reports.base.content.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ui.core.reports.base.ReportBase;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.swing.panel.ToolBar;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;

/**
 * The content of a waveform report: a tool bar above the report's waveform view. The panel has two
 * sides, primary and secondary, each with its own view and tool bar. The first load builds the
 * primary side; each reload builds the side that is not shown and then switches to it (through
 * {@link #onExecutiveChanged}), so the old view stays visible until the new one is ready.
 */
@SuppressWarnings("serial")
public class ReportPanel extends JPanel implements EventListener2, EventHandler2 {
	private final ReportBase report;
	/** The two sides' view areas (BorderLayout panels); only the active one is shown. */
	protected final ViewPanels viewPanels = new ViewPanels();
	/** The primary side is the one shown. */
	protected boolean primaryActive = true;

	private final ViewPanels toolBars = new ViewPanels();
	private ToolBar primaryToolBar;
	private ToolBar secondaryToolBar;
	private WaveformView primaryView;
	private WaveformView secondaryView;
	private WaveformView lastAttached;
	private long start;
	private long window;
	private boolean cleanedUp;

	public ReportPanel(ReportBase report) {
		super(new BorderLayout());
		this.report = report;
		add(toolBars, BorderLayout.NORTH);
		add(viewPanels, BorderLayout.CENTER);
	}

	public ReportBase getReport() {
		return report;
	}

	/** The tool bar of the side shown, or null before the first load. */
	public ToolBar getToolBar() {
		return primaryActive ? primaryToolBar : secondaryToolBar;
	}

	/** The waveform view of the side shown, or null before the first load. */
	public WaveformView getWaveformView() {
		return primaryActive ? primaryView : secondaryView;
	}

	public boolean isPrimaryActive() {
		return primaryActive;
	}

	/**
	 * Builds the view of the time window (start, length; a length of 0 is the whole trace) on the
	 * side that is not shown (the primary side on the first load), gives that side its tool bar
	 * once, and shows it.
	 */
	public void loadView(long start, long window) {
		if (cleanedUp) {
			return;
		}
		this.start = start;
		this.window = window;
		lastAttached = null;
		buildView(start, window);
		boolean primary = lastAttached == null ? !isBuilt(true) || !primaryActive : !lastAttached.isSecondary();
		if (primary && primaryToolBar == null) {
			primaryToolBar = createToolBar(true);
		} else if (!primary && secondaryToolBar == null) {
			secondaryToolBar = createToolBar(false);
		}
		if (lastAttached != null) {
			onExecutiveChanged(lastAttached.getExecutive());
		} else {
			showSide(primary);
		}
		revalidate();
		repaint();
	}

	/** Loads the whole trace. */
	public void loadView() {
		loadView(0, 0);
	}

	/** Reloads the view over the last time window (the tool bar's Refresh). */
	public void onRefresh() {
		loadView(start, window);
	}

	private ToolBar createToolBar(boolean primary) {
		ToolBar bar = new ToolBar(report != null ? report.getName() : "");
		populateToolBar(bar);
		toolBars.getPanel(primary).add(bar, BorderLayout.CENTER);
		return bar;
	}

	/** Fills a side's tool bar (once per side, the primary side's first): a Refresh button. */
	protected void populateToolBar(ToolBar rToolBar) {
		ActionListener refresh = e -> onRefresh();
		rToolBar.addButton("refresh", Icons.REFRESH, "Refresh", (HResource) null).addActionListener(refresh);
	}

	/** A new waveform view for the side that is not shown (the primary side when none is built yet). */
	protected WaveformView createWaveformView(long start, long window) {
		boolean secondary = isBuilt(true) && primaryActive;
		return new WaveformView(new WaveformExecutive(), secondary);
	}

	/** Builds the report's waveform view into its side's panel. */
	protected void buildView(long start, long window) {
		WaveformView view = createWaveformView(start, window);
		view.setReport(report);
		boolean primary = !view.isSecondary();
		viewPanels.getPanel(primary).removeAll();
		viewPanels.getPanel(primary).add(view, BorderLayout.CENTER);
		attachWaveformView(view, primary);
		revalidate();
	}

	/** Records the view as its side's view; the view it replaces there is disposed. */
	protected void attachWaveformView(WaveformView view, boolean primary) {
		WaveformView old = primary ? primaryView : secondaryView;
		if (old != null && old != view) {
			old.dispose();
		}
		if (primary) {
			primaryView = view;
		} else {
			secondaryView = view;
		}
		view.addRowListener(this::repaint);
		lastAttached = view;
	}

	private boolean isBuilt(boolean primary) {
		return (primary ? primaryView : secondaryView) != null;
	}

	/** The executive of a newly built view is ready: its side becomes the one shown. */
	protected void onExecutiveChanged(WaveformExecutive wec) {
		if (primaryView != null && primaryView.getExecutive() == wec) {
			showSide(true);
		} else if (secondaryView != null && secondaryView.getExecutive() == wec) {
			showSide(false);
		}
	}

	private void showSide(boolean primary) {
		primaryActive = primary;
		viewPanels.show(primary);
		toolBars.show(primary);
	}

	/** Application events: the shown view is redrawn (selection marks). */
	@Override
	public void handleEvent(Event2 event) {
		WaveformView view = getWaveformView();
		if (view != null && !view.isDisposed()) {
			view.repaint();
		}
	}

	/** Engine events about the waveform: the shown view's values are redrawn. */
	@Override
	public void handleTclEvent(TclEvent event) {
		WaveformView view = getWaveformView();
		if (view != null && !view.isDisposed()) {
			view.refresh(false, true);
		}
	}

	private boolean lazyInit;

	/** Whether the panel's tables are finished later, when first shown, instead of when made. */
	public boolean isLazyInit() {
		return lazyInit;
	}

	public void setLazyInit(boolean lazy) {
		lazyInit = lazy;
	}

	public boolean isCleanedUp() {
		return cleanedUp;
	}

	/** Disposes both sides' views; the panel shows nothing afterwards. */
	public void cleanup() {
		if (cleanedUp) {
			return;
		}
		cleanedUp = true;
		if (primaryView != null) {
			primaryView.dispose();
			primaryView = null;
		}
		if (secondaryView != null) {
			secondaryView.dispose();
			secondaryView = null;
		}
		viewPanels.getPanel(true).removeAll();
		viewPanels.getPanel(false).removeAll();
	}

	/** Two panels, primary and secondary, of which one is shown. */
	protected static class ViewPanels extends JPanel {
		private final CardLayout cards = new CardLayout();
		private final JPanel primary = new JPanel(new BorderLayout());
		private final JPanel secondary = new JPanel(new BorderLayout());

		ViewPanels() {
			setLayout(cards);
			add(primary, "primary");
			add(secondary, "secondary");
		}

		public JPanel getPanel(boolean isPrimary) {
			return isPrimary ? primary : secondary;
		}

		public void show(boolean isPrimary) {
			cards.show(this, isPrimary ? "primary" : "secondary");
		}
	}
}
