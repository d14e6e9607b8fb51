/*
 * Builds the Swing view of one report section from its SectionDefinition and keeps handles to the
 * tables, image labels and charts it creates, so later events and cleanup can reach them. The
 * constructor registers the panel with SectionPanelSupport and builds content only for
 * report-section panels, placing a description panel above a detail panel. The detail panel holds
 * either one dashboard chart fed by onDataEvent, or the layout's components placed in a grid, in
 * tabs or in row panels. In the non-tabbed layout everything sits in a margin scroll pane that the
 * scroll events move; in the tabbed layout, untabbed components sit in a side panel beside the tab
 * pane. onImageSpec and onChartValue find their targets by id in maps filled during creation, and
 * cleanup deregisters the panel and cleans up the created tables and part panels.
 */
package ui.report.parts;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.binding.data.source.DataEvent;
import ui.binding.data.source.DataSource;
import ui.dialog.FormPanel;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.report.common.ReportStyles;
import ui.report.common.SectionPanelSupport;
import ui.pdm.project.PdmConstants.PanelType;
import ui.report.spec.model.ChartValue;
import ui.report.spec.model.ComponentSpec;
import ui.report.spec.model.ImageSpec;
import ui.report.spec.model.RowLayout;
import ui.pdm.model.data.SectionDefinition;
import ui.report.spec.model.SectionLayout;
import ui.h.l.chart.AddChartAction;
import ui.h.l.chart.ChartBorderPanel;
import app.treetable.TreeTableDetailView;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.tuples.Triple;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.progress.tracking.ProgressTracker;
import ui.utils.time.Clock;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.panels.scroll.ScrollablePanel;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tables.base.SizedComponent;
import ui.utils.swing.tabs.TabbedPane;
import ui.views.ViewContext2;

public class SectionPanel extends BorderPanel implements EventListener2 {

	private ViewContext2 view;
	/**
	 * Set only in the non-tabbed layout; while it is null, handleEvent moves nothing.
	 */
	protected MarginPanel scrollPane;
	/**
	 * Scrollable body inside scrollPane; non-null only in the non-tabbed layout, where it receives
	 * contentPanel.
	 */
	private ScrollablePanel borderPanel;
	/**
	 * Holds the description above the detail; it is a FormPanel in the non-tabbed layout and a
	 * BorderLayout panel in the tabbed one, and clicks on it refresh the tables.
	 */
	private BorderPanel contentPanel;
	private FormPanel gridPanel;
	/**
	 * Set by buildDetailPanel; cleanup cleans tables and part panels only while this is non-null,
	 * then clears it.
	 */
	private BorderPanel detailPanel;
	private PanelType sectionType;
	private SectionDefinition definition;
	/**
	 * Every table made by createComponent, in creation order, including those placed in tabs and
	 * row panels.
	 */
	private List<TreeTableDetailView> tables = new ArrayList<TreeTableDetailView>();
	/**
	 * Each non-growable table placement, with the gridx and gridy that the layout support chose
	 * for it.
	 */
	private List<Triple<TreeTableDetailView, Integer, Integer>> tableCells = new ArrayList<Triple<TreeTableDetailView, Integer, Integer>>();
	/**
	 * Image labels keyed by image spec id so onImageSpec can replace the picture; a repeated id
	 * keeps only the last label.
	 */
	private HashMap<Long, RecordableLabel> imageLabels = new HashMap<Long, RecordableLabel>();
	/**
	 * Chart panels keyed by chart value id for onChartValue; a repeated id keeps only the last
	 * panel.
	 */
	private HashMap<Long, ChartBorderPanel> charts = new HashMap<Long, ChartBorderPanel>();
	private List<PartSelectionPanel> partPanels = new ArrayList<PartSelectionPanel>();
	/**
	 * Set only for dashboard sections; onDataEvent forwards events to it.
	 */
	private AddChartAction reportChart;
	private ReportSectionPanel2 sectionInfo;
	/**
	 * Null when no section info is given, as with ReportSectionPanel; it is passed to the layout
	 * support and shown in the progress log.
	 */
	private String sectionName;
	private TabbedPane tabPane;
	private BorderPanel tabContent;
	private MarginPanel tabScrollPane;
	/**
	 * Exists only in the tabbed layout; its proportion is adjusted once the untabbed grid has been
	 * filled.
	 */
	private CollapsibleSidePanel splitPane;

	public SectionPanel(ViewContext2 view, ReportSectionPanel2 sectionInfo, SectionDefinition definition,
						PanelType sectionType) {
		this.view = view;
		this.definition = definition;
		this.sectionType = sectionType;
		this.sectionInfo = sectionInfo;
		sectionName = sectionInfo == null ? null : sectionInfo.getSectionName();
		long start = Clock.now();
		// Registration happens before the build, and cleanup undoes it.
		SectionPanelSupport.registerTracker(this);
		initSection();
		// The elapsed time is measured from start, which is taken before registration and the
		// build.
		ProgressTracker.logProgress("Loading Section '" + sectionName + "'", start, 1f);
	}

	private void initSection() {
		// Only report-section panels get content built here.
		if (sectionType.equals(PanelType.REPORT_SECTION_PANEL)) {
			buildReportPanel();
		} else if (sectionType.equals(PanelType.WIZARD)) {
			buildWizardPanel();
		}
	}

	private void buildReportPanel() {
		// The tabbed layout is used only when the definition asks for tabs, names at least one tab
		// and marks a component for a tab.
		if (!hasTabbedLayout()) {
			/* 
			 * All content, including the description panel, is placed in the scroll pane.
			 */
			borderPanel = new ScrollablePanel(new BorderLayout());
			borderPanel.setLayout(new BorderLayout());
			scrollPane = new MarginPanel(borderPanel, 20, 30);
			scrollPane.setBorder(SwingUtils.getDefaultBorder());

			contentPanel = new FormPanel(false);
			// Description goes in row 0 and the detail panel in row 1.
			int row = 0;
			((FormPanel) contentPanel).addComponent(0, row++, buildDescriptionPanel(), true);
			((FormPanel) contentPanel).addComponent(0, row, buildDetailPanel(), true);
		} else {
			/*
			 *  This is for the tabbed layout.
			 */
			contentPanel = new BorderPanel(new BorderLayout());
			contentPanel.add(buildDescriptionPanel(), BorderLayout.NORTH);
			contentPanel.add(buildDetailPanel(), BorderLayout.CENTER);
		}
		// Clicking the content area refreshes every table.
		addContentClickListener();

		// Non-null only in the non-tabbed layout, where the content is wrapped by the scrollable
		// body.
		if (borderPanel != null) {
			borderPanel.add(contentPanel, BorderLayout.CENTER);
		}
		setLayout(new BorderLayout());
		// The tabbed layout adds contentPanel directly, because its side panel and tab pages each
		// scroll inside their own MarginPanel.
		if (scrollPane != null) {
			add(scrollPane, BorderLayout.CENTER);
		} else {
			add(contentPanel, BorderLayout.CENTER);
		}

	}

	private void buildWizardPanel() {
	}

	public ReportSectionPanel2 getSectionInfo() {
		return sectionInfo;
	}

	public MarginPanel getScrollPane() {
		return scrollPane;
	}

	public TabbedPane getTabPane() {
		return tabPane;
	}

	public List<TreeTableDetailView> getTables() {
		return tables;
	}

	/**
	 * Returns null for an id that has no registered image label.
	 */
	private RecordableLabel findImageLabel(Long id) {
		if (imageLabels.containsKey(id)) {
			return imageLabels.get(id);
		}
		return null;
	}

	/**
	 * Values whose id has no chart in this section are ignored; otherwise the new value goes to
	 * the chart panel created by createComponent.
	 */
	public void onChartValue(ChartValue chartValue) {
		if (!charts.containsKey(chartValue.getId())) {
			return;
		}
		charts.get(chartValue.getId()).setValue(chartValue.getValue());
	}

	public void onImageSpec(ImageSpec imageSpec) {
		// Specs without a filename are ignored, so the current picture stays.
		if (!imageSpec.hasFilename()) {
			return;
		}
		RecordableLabel label = findImageLabel(imageSpec.getId());
		if (label == null) {
			return;
		}
		applyImage(imageSpec, label, imageSpec.getFilename());
	}

	/**
	 * Loads the image scaled to the spec's width and height and sizes the label to match; if
	 * loading yields null, the label keeps its icon and size.
	 */
	private void applyImage(ImageSpec imageSpec, RecordableLabel label, String filename) {
		Image image = Icons.loadImage(filename, imageSpec.getWidth(), imageSpec.getHeight());
		if (image != null) {
			label.setIcon(new ImageIcon(image));
			label.setPreferredSize(new Dimension(imageSpec.getWidth(), imageSpec.getHeight()));
		}
	}

	public AddChartAction getReportChart() {
		return reportChart;
	}

	/**
	 * Only dashboard sections have reportChart, so data events are dropped in all other sections.
	 */
	public void onDataEvent(DataEvent dataEvent) {
		if (reportChart == null) {
			return;
		}
		reportChart.handleDataEvent(dataEvent);
	}

	/**
	 * Refreshes tables that are direct children of the detail panel, then every table in tables;
	 * does nothing before the detail panel is built or after cleanup.
	 */
	public void refreshTables() {
		if (detailPanel == null) {
			return;
		}
		for (Component comp : detailPanel.getComponents()) {
			if (comp instanceof TreeTableDetailView) {
				((TreeTableDetailView) comp).refresh();
			}
		}
		for (TreeTableDetailView table : tables) {
			table.refresh();
		}
	}

	/*
	 * This listener is used by the scroll down (1006) and scroll up (1007)
	 * events to scroll this panel.
	 */
	@Override
	public void handleEvent(Event2 e2) {
		if (e2.getEventId() != 1006 && e2.getEventId() != 1007) {
			return;
		}
		// Events carry their target panel as their object; events aimed at another panel or at a
		// non-panel are ignored.
		if (!(e2.getObject() instanceof SectionPanel)) {
			return;
		}
		if (((SectionPanel) e2.getObject()) != this) {
			return;
		}
		// Vertical scrolling wins when its bar is visible, and the horizontal bar is used only
		// otherwise. Nothing moves when neither bar is visible. For example, a value of 100 with a
		// block increment of 50 becomes 150 on 1006 and 50 on 1007, and the bar's model keeps the
		// result within its range.
		if ((scrollPane != null) && scrollPane.getVerticalScrollBar().isVisible()) {
			int scrollValue = scrollPane.getVerticalScrollBar().getValue();
			int newScrollValue = scrollValue;
			if (e2.getEventId() == 1006) {
				newScrollValue = scrollValue + scrollPane.getVerticalScrollBar().getBlockIncrement();
			} else if (e2.getEventId() == 1007) {
				newScrollValue = scrollValue - scrollPane.getVerticalScrollBar().getBlockIncrement();
			}
			scrollPane.getVerticalScrollBar().setValue(newScrollValue);
		} else if ((scrollPane != null) && scrollPane.getHorizontalScrollBar().isVisible()) {
			int scrollValue = scrollPane.getHorizontalScrollBar().getValue();
			int newScrollValue = scrollValue;
			if (e2.getEventId() == 1006) {
				newScrollValue = scrollValue + scrollPane.getHorizontalScrollBar().getBlockIncrement();
			} else if (e2.getEventId() == 1007) {
				newScrollValue = scrollValue - scrollPane.getHorizontalScrollBar().getBlockIncrement();
			}
			scrollPane.getHorizontalScrollBar().setValue(newScrollValue);
		}
	}

	private boolean hasReportDescription() {
		return sectionType.equals(PanelType.REPORT_SECTION_PANEL) && definition.hasDescription();
	}

	/**
	 * Always builds a fresh gridPanel; non-report panels, and definitions without a description,
	 * get it empty.
	 */
	private FormPanel buildDescriptionPanel() {
		gridPanel = new FormPanel(false);
		if (!sectionType.equals(PanelType.REPORT_SECTION_PANEL)) {
			return gridPanel;
		}

		int row = 0;
		/*
		 *	Description Section
		 */
		if (definition.hasDescription()) {
			DescriptionLabel descriptionLabel = new DescriptionLabel(definition.getDescription(), ReportStyles.HIGHLIGHT_COLOR);
			gridPanel.addComponent(0, row++, descriptionLabel, true);
		}

		return gridPanel;
	}

	private BorderPanel buildDetailPanel() {
		// COMPONENTCONTENT lays out the section's components and DASHBOARD shows one chart from
		// the definition's data source and chart id; any other type leaves detailPanel as it was,
		// which is null on the first build.
		switch (definition.getType()) {

			case COMPONENTCONTENT:
				detailPanel = new BorderPanel(new BorderLayout());
				buildSectionContent(detailPanel, definition.getLayout());
				break;
			case DASHBOARD:
				detailPanel = new BorderPanel(new BorderLayout());
				addChart(definition.getDataSource(), definition.getChartId());
				break;
		}
		return detailPanel;
	}

	/* The following method creates the chart on the page in dashboards */
	private void addChart(DataSource ds, long chartName) {

		// reportChart is kept so that onDataEvent can feed it.
		reportChart = new AddChartAction(ds, view, chartName);
		detailPanel.add(reportChart, BorderLayout.CENTER);
	}

	/**
	 * In the tabbed layout, untabbed components go in a grid panel at the top of a scrolling side
	 * panel beside the tab pane, and marked components go into tabs; otherwise the given panel
	 * itself becomes the grid.
	 */
	private void buildSectionContent(BorderPanel panel, SectionLayout sectionlayout) {

		int componentCount = sectionlayout.getComponentCount();
		BorderPanel currentPanel = null;
		if (hasTabbedLayout()) {
			tabPane = new TabbedPane((HResource) null) {
				@Override
				public void onTabSelected(int tabIdx) {
					// Focus is deferred to the event queue so that the selected tab's content is
					// showing when focusTab checks it.
					SwingUtilities.invokeLater(() -> focusTab(tabIdx));
				}
			};
			tabPane.setTabPlacement(SwingConstants.TOP);
			String addTablesName = "Tabbed Pane";
			currentPanel = new BorderPanel(new GridBagLayout());

			BorderPanel panel2 = new BorderPanel(new BorderLayout());
			panel2.add(currentPanel, BorderLayout.NORTH);
			panel2.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);

			tabScrollPane = new MarginPanel(panel2, 20, 30);
			tabScrollPane.setSmoothScrolling();
			tabContent = new BorderPanel(tabScrollPane);

			panel.setLayout(new BorderLayout(0, 0));
			// The side panel starts at a 0.25 proportion and is resized below once the grid's
			// height is known.
			splitPane = new CollapsibleSidePanel(SwingConstants.HORIZONTAL, tabContent, tabPane, new double[]{0.25});
			splitPane.setShowGripper(true);
			panel.add(splitPane, BorderLayout.CENTER);
		} else {
			panel.setLayout(new GridBagLayout());
			currentPanel = panel;
		}
		// All components are created before any is placed, so hasDuplicateTab can see every tab
		// name in the section; specs whose component is null are dropped.
		List<Pair2<JComponent, ComponentSpec>> components = new ArrayList<Pair2<JComponent, ComponentSpec>>(componentCount);
		for (int i = 0; i < componentCount; i++) {
			ComponentSpec spec = sectionlayout.getComponent(i);
			JComponent comp = createComponent(spec);
			if (comp != null) {
				components.add(new Pair2<JComponent, ComponentSpec>(comp, spec));
			}
		}
		for (Pair2<JComponent, ComponentSpec> componentPair : components) {
			JComponent component = componentPair.getFirst();
			ComponentSpec spec = componentPair.getSecond();
			// Only tables have a title; it becomes the tab name when the spec names none.
			String title = "";
			if (component instanceof TreeTableDetailView) {
				title = ((TreeTableDetailView) component).getTitle();
			}
			if ((tabPane != null) && spec.getInTab()) {
				boolean hasDuplicate = hasDuplicateTab(spec.getTabName(), components);
				addToTab(tabPane, title, component, spec, hasDuplicate);
			} else {
				addComponent(currentPanel, component, spec, false, false);
			}
		}

		// Each row becomes its own grid panel, appended to currentPanel without constraints;
		// addComponent skips null components from createComponent.
		int rowCount = sectionlayout.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			RowLayout rowlayout = sectionlayout.getRow(i);
			BorderPanel rowPanel = new BorderPanel(new GridBagLayout());
			currentPanel.add(rowPanel);
			for (int j = 0; j < rowlayout.getComponentCount(); j++) {
				ComponentSpec spec = rowlayout.getComponent(j);
				JComponent component = createComponent(spec);
				addComponent(rowPanel, component, spec, false, false);
			}
		}

		// Short grids shrink the side panel and tall ones grow it. A height below 170 pixels gives
		// 0.15, below 190 gives 0.2, above 250 gives 0.3, and 190 to 250 keeps 0.25; for example,
		// a grid 200 high keeps 0.25.
		if (splitPane != null) {
			Dimension d = currentPanel.getPreferredSize();
			if (d.getHeight() < 170) {
				splitPane.setProportions(new double[]{0.15});
			} else if (d.getHeight() < 190) {
				splitPane.setProportions(new double[]{0.2});
			} else if (d.getHeight() > 250) {
				splitPane.setProportions(new double[]{0.3});
			}
		}
	}

	private void focusTab(int tabIndex) {
		// Ignores negative indices and the untabbed layout. Otherwise it gives focus to the
		// viewport of the tab's first child when that child is a MarginPanel and the showing tab
		// contains a showing table.
		if (tabPane == null || tabIndex < 0) {
			return;
		}
		Component c = tabPane.getTabContent(tabIndex);
		if (c instanceof BorderPanel && c.isShowing()) {
			BorderPanel bp = (BorderPanel) c;
			Component c1 = ComponentFinder.findComponent(bp, TreeTableDetailView.class);
			if (c1 != null && c1.isShowing()) {
				TreeTableDetailView dt = (TreeTableDetailView) c1;
				if (bp.getComponent(0) instanceof MarginPanel) {
					((MarginPanel) bp.getComponent(0)).getViewport().grabFocus();
				}
			}
		}
	}

	private int maxTabHeight(int currentTabIndex) {
		int tabHeight = 0;
		for (Triple<TreeTableDetailView, Integer, Integer> elem : tableCells) {
			SizedComponent c = elem.getFirst();
			if (elem.getFirst().getLinkedSpec() == null) {
				continue;
			}
			int height = (int) c.getPreferredSize().getHeight();
			int tabIndex = elem.getThird();
			if ((tabIndex == currentTabIndex) && height > tabHeight) {
				tabHeight = height;
			}
		}
		return tabHeight;
	}

	private void equalizeTableHeights() {
		int height = 0;
		int x = 0;
		int tabIndex = -1;
		int prevTabIndex = -1;
		int tabHeight = -1;
		int tabWidth = -1;
		for (Triple<TreeTableDetailView, Integer, Integer> elem : tableCells) {
			SizedComponent c = elem.getFirst();
			if (elem.getFirst().getLinkedSpec() == null) {
				continue;
			}

			height = (int) c.getPreferredSize().getHeight();
			int width = (int) c.getPreferredSize().getWidth();
			x = elem.getSecond();
			tabIndex = elem.getThird();

			if (tabIndex != prevTabIndex) {
				if (prevTabIndex != -1) applyTableHeight(prevTabIndex, tabWidth, tabHeight);
				tabHeight = height;
				tabWidth = width;
				// min height and width
				tabHeight = Math.max(125, tabHeight);
				tabWidth = Math.max(250, tabWidth);
				prevTabIndex = tabIndex;
			} else {
				tabHeight = Math.max(tabHeight, height);
				tabWidth = Math.max(tabWidth, width);
			}
		}
		applyTableHeight(tabIndex, tabWidth, tabHeight);
	}

	private void applyTableHeight(int tabIndex, int tabWidth, int tabHeight) {
		int tabElems = 0;
		for (Triple<TreeTableDetailView, Integer, Integer> elem1 : tableCells) {
			if (elem1.getThird() == tabIndex) tabElems++;
		}
		if (tabElems <= 1) return;
		for (Triple<TreeTableDetailView, Integer, Integer> elem1 : tableCells) {
			int tIdx = elem1.getThird();
			if (tIdx == tabIndex) {
				elem1.getFirst().setPreferredHeight(tabHeight);
			}
		}
		if (tabContent != null) {
			tabContent.setPreferredHeight(tabHeight + 20);
		}
	}

	private JComponent createComponent(ComponentSpec spec) {
		// Builds one component per spec type and registers it in the matching list or map so later
		// events and cleanup can reach it; types without a case return null.
		switch (spec.getComponentType()) {

			case TABLE: {
				TreeTableDetailView tablePanel = new TreeTableDetailView(view, this, spec.getTableSpec());
				tables.add(tablePanel);
				return tablePanel;
			}
			case IMAGE: {
				// Images without a filename start with the DOT_DOT_DOT icon until onImageSpec
				// supplies a file.
				String filename = Icons.DOT_DOT_DOT.getName();
				ImageSpec imageSpec = spec.getImageSpec();
				if (imageSpec.hasFilename()) {
					filename = imageSpec.getFilename();
				}
				RecordableLabel imageLabel = new RecordableLabel();
				imageLabels.put(imageSpec.getId(), imageLabel);
				applyImage(imageSpec, imageLabel, filename);
				return imageLabel;
			}
			case CHART: {
				ChartBorderPanel chartPanel = new ChartBorderPanel(spec.getChartValue());
				charts.put(spec.getChartValue().getId(), chartPanel);
				return chartPanel;
			}
			case DEVICESELECTION: {
				PartSelectionPanel partPanel = new PartSelectionPanel(view, sectionType);
				partPanels.add(partPanel);
				return partPanel;
			}
			case SPACER: {
				BorderPanel spacerPanel = new BorderPanel();
				spacerPanel.setOpaque(false);
				// Filled only with stretchable glue, so the transparent spacer just takes up
				// space.
				spacerPanel.setLayout(new JideBoxLayout(spacerPanel, 3));
				spacerPanel.add(Box.createGlue(), JideBoxLayout.VARY);
				return spacerPanel;
			}
		}
		return null;
	}

	private void addComponent(BorderPanel parent, JComponent component, ComponentSpec spec,
							  boolean addToColumn, boolean setGrowable) {
		if (component == null) {
			return;
		}
		GridBagConstraints gridPosition = new GridBagConstraints();
		// The constraints come from SectionPanelSupport, using the section name, component, spec
		// and the column and growable flags.
		SectionPanelSupport.applyLayout(gridPosition, sectionName, component,
				spec, addToColumn, setGrowable);

		switch (spec.getComponentType()) {

			case DEVICESELECTION:
			case IMAGE:
			case SPACER:
			case CHART:
				parent.add(component, gridPosition);
				break;
			case TABLE:
				// Non-growable tables after the first column get a wider left inset.
				if (!setGrowable && (gridPosition.gridx > 0)) {
					// wider left inset for tables after the first column
					gridPosition.insets = new Insets(5, 15, 5, 3);
				}
				parent.add(component, gridPosition);
				// Growable placements are not recorded in tableCells.
				if (!setGrowable) {
					tableCells.add(new Triple<TreeTableDetailView, Integer, Integer>((TreeTableDetailView) component, gridPosition.gridx, gridPosition.gridy));
				}
				break;
		}
	}

	private void addToTab(TabbedPane tabPane, String reportTabname, JComponent component,
						  ComponentSpec spec, boolean hasDuplicate) {
		if (component == null) {
			return;
		}

		String tabName = spec.getTabName();
		// Without a tab name from the spec, the given title is turned into one.
		if (!StringUtils3.hasText(tabName)) {
			tabName = StringUtils3.toTabName(reportTabname);
		}

		BorderPanel currentPanel = null;

		// An existing tab receives the component in the first GridBagLayout panel that
		// ComponentFinder returns; if none is found, the component is not added.
		BorderPanel detailsPanel = findTabPanel(tabName);
		if (detailsPanel != null) {
			List<Component> gridPanels = ComponentFinder.findComponents(detailsPanel, BorderPanel.class);
			for (Component comp : gridPanels) {
				if (((BorderPanel) comp).getLayout() instanceof GridBagLayout) {
					currentPanel = ((BorderPanel) comp);
					break;
				}
			}
			if (currentPanel != null) {
				addComponent(currentPanel, component, spec, true, false);
			}
		} else {
			ScrollablePanel scrollablePanel = new ScrollablePanel(new BorderLayout());
			scrollablePanel.setLayout(new BorderLayout());

			MarginPanel detailsScrollPane = new MarginPanel(scrollablePanel, 20, 30);
			detailsScrollPane.setSmoothScrolling();

			currentPanel = new BorderPanel(new GridBagLayout());
			// The first component of a new tab is growable only when no other tabbed component
			// shares its tab name.
			addComponent(currentPanel, component, spec, true, !hasDuplicate);

			scrollablePanel.add(currentPanel, BorderLayout.CENTER);

			BorderPanel panel2 = new BorderPanel(new BorderLayout());
			panel2.add(detailsScrollPane, BorderLayout.CENTER);

			tabPane.addTab(tabName, panel2);
		}

		// A table's detail panel, if present, is given its tab title and attached to the tab pane.
		if (component instanceof TreeTableDetailView) {
			TreeTableDetailView table = (TreeTableDetailView) component;
			if (table.getDetailPanel() != null) {
				table.getDetailPanel().setTabTitle(tabName);
				table.getDetailPanel().attachTo(tabPane);
			}
		}

	}

	private boolean hasDuplicateTab(String tabName, List<Pair2<JComponent, ComponentSpec>> components) {
		// Counts tabbed components whose tab name equals the given one, the caller's own spec
		// included. For example, two tables both in tab Summary give 2, so the result is true. A
		// blank name or an empty list gives false.
		if (!StringUtils3.hasText(tabName) || !ListUtils.isNotEmpty(components)) {
			return false;
		}
		int count = 0;
		for (Pair2<JComponent, ComponentSpec> spec : components) {
			if (spec.getSecond().getInTab() && spec.getSecond().getTabName().equals(tabName)) {
				count++;
			}
		}
		return count > 1;
	}

	private BorderPanel findTabPanel(String tabName) {
		// Looks the tab up by title; returns null without a tab pane, for an unknown title, or
		// when the tab's content is not a BorderPanel.
		if (tabPane == null) {
			return null;
		}
		int index = tabPane.indexOfTitle(tabName);
		if (index == -1) {
			return null;
		}
		Component tabContent = tabPane.getTabContent(index);
		if (tabContent instanceof BorderPanel) {
			return (BorderPanel) tabContent;
		}
		return null;
	}

	@Override
	public void cleanup() {
		// Tables and part panels are cleaned only while detailPanel is still set, so a second call
		// skips them.
		SectionPanelSupport.deregisterTracker(this);
		if (gridPanel != null) {
			gridPanel = null;
		}

		// Every table and selection panel created for this section is visited, wherever it was placed.
		if (detailPanel != null) {
			for (PartSelectionPanel partPanel : partPanels) {
				partPanel.cleanup();
			}
			for (TreeTableDetailView table : tables) {
				table.cleanup();
			}
			detailPanel = null;
		}
	}

	private void addContentClickListener() {
		contentPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				refreshTables();
			}
		});
	}

	private boolean hasTabbedLayout() {
		// True only when the layout is flagged tabbed, names at least one tab, and marks at least
		// one top-level component for a tab; row components are not checked.
		boolean layoutFlag = definition.getLayout().getTabbedLayout() && definition.getLayout().getTabNameCount() > 0;
		if (!layoutFlag) {
			return layoutFlag;
		}
		/*
		 * Go through and see if we can find a component that should be in a tab.
		 */
		SectionLayout layout = definition.getLayout();
		int compCount = layout.getComponentCount();
		boolean foundComp = false;
		for (int i = 0; i < compCount; i++) {
			ComponentSpec cspec = layout.getComponent(i);
			if (cspec.getInTab()) {
				foundComp = true;
				break;
			}
		}
		return foundComp;
	}

}
