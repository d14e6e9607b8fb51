/*
 * Shows the objects held in the selection manager's marks as one tab per mark colour. Each tab
 * holds a sortable table of that colour's objects, with an Unmark toolbar button and a right-click
 * menu. The view and each table panel register as listeners on the selection manager. Event 103
 * makes the view rebuild every tab through refresh, which releases the old table panels and builds
 * new ones from fresh copies of the mark lists. Tab labels are kept in tabLabels in tab order so
 * that selecting a tab can bold its label and make the rest plain; cleanup detaches all listeners.
 */
package ui.views;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.BuildInfo;
import ui.data.Design;
import ui.dialog.ConfigPanelBase;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppSettings;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.Event2;
import ui.frmwork.resource.HResource;
import ui.icon.BorderedIcon;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.table.ComponentFactory;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.table.grid.IconAnimator;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class MarkView extends BaseView implements ListSelectionListener, EventListener2 {

	/**
	 * Wraps the tabbed pane and paints an overlay message over it while no tab exists.
	 */
	private final ComponentFactory overlayPanel;
	private transient SelectionManager markRegistry;
	private transient ViewContext window;
    private transient AppSettings theme;
	private MarkTabbedPane tabs;
	/**
	 * Holds one label per tab, in tab order, so an index into this list is also a tab index;
	 * refresh clears it before rebuilding.
	 */
	List<JLabel> tabLabels;
	/**
	 * Every table panel built by createTablePanel, kept so that refresh and cleanup can remove
	 * their listeners from the selection manager.
	 */
	private List<MarkTablePanel> tablePanels;


	public MarkView(ViewContext window) {
		super(ViewType2.MARK, window);
		setLayout(new BorderLayout());
		markRegistry = window.getSelectionManager();
		theme = AppSettings.getInstance();
		this.window = window;
		tabLabels = new ArrayList<JLabel>();
		tablePanels = new ArrayList<MarkTablePanel>();

		final String tabbedPaneTitle = "Tabbed Pane";

		// Keeps the tab labels' fonts in step with the selection: the chosen tab's label turns
		// bold and every other label turns plain.
		tabs = new MarkTabbedPane(PAResourceItoN.MarkView_TABBED_PANE) {

            @Override
            public void onTabSelected(int selectedIndex) {

                    // The guard skips the restyling while no labels exist, for example between the
                    // clear and the rebuild in refresh.
                    if (tabLabels.size() > 0) {

                        tabLabels.get(selectedIndex).setFont(tabLabels.get(selectedIndex).getFont().deriveFont(Font.BOLD));
                        // make all other tabs plain
                        for (int i = 0; i < tabLabels.size(); ++i) {

                            if (i != selectedIndex)
                                tabLabels.get(i).setFont(tabLabels.get(i).getFont().deriveFont(Font.PLAIN));
                        }
                    }
            }
		};

		tabs.setSelectedTabFont(tabs.getFont().deriveFont(Font.BOLD));

        markRegistry.addListener(this);

        // display an overlay with a simple message when there are no tabs open
		overlayPanel = new ComponentFactory(tabs, false);
		overlayPanel.setOverlayText("Mark an object");
		overlayPanel.setVisible(true);

		// Counts only the tabs added, so colours whose lists are empty leave no gap in the tab
		// indexes.
		int tabsCount = 0;
		Iterator<Entry<Color, List<SelectableObject>>> it = markRegistry.getMarks().entrySet().iterator();
		while (it.hasNext()) {
			Entry<Color, List<SelectableObject>> entry = it.next();
			if (entry.getValue().size() > 0) {
				Color entryColor = entry.getKey();

				String colorRGB = entryColor.getRed() + ", " + entryColor.getGreen() + ", " + entryColor.getBlue() + " " + entry.getValue().size();

				// The table gets its own copy of the colour's list, so later changes in the
				// registry only show up after refresh builds a new copy.
				tabs.addTab(colorRGB, createTablePanel(this.window, new ArrayList<SelectableObject>(entry.getValue())), entryColor);
				// tabsCount is incremented before the label is built, so tabsCount-1 is the index
				// of the tab just added; the first tab gets 0 and so starts bold.
				tabs.setTabComponentAt(tabsCount++, createTabLabel(tabs, tabsCount-1, entry.getKey(), entry.getValue().size()));
			}
		}

        overlayPanel.setOverlayVisible(tabs.getTabCount() == 0);
        add(overlayPanel, BorderLayout.CENTER);
	}

	/**
	 * Builds the custom tab header for one colour: a label with a bordered colour swatch and the
	 * mark count, which selects its tab when clicked.
	 */
	private JPanel createTabLabel(final JideTabbedPane pane, final int index, Color color, int size) {
        final JPanel panel = new BorderPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        panel.setOpaque(false);
        if (pane == null)
            return panel;

        final RecordableLabel label = new RecordableLabel();
        // Appended here so the label's position in tabLabels matches the tab index given by the
        // caller.
        tabLabels.add(label);

        // The first tab is the one selected after a build, so its label starts bold to match.
        if (index == 0)
            label.setFont(label.getFont().deriveFont(Font.BOLD));

        // With five marks the text is " 5"; the leading space separates the number from the icon.
        String value = " " + size;
        label.setText(value);
        label.setIcon(new BorderedIcon(color));

        final String underlinedText = "<html><u>" + value + "</u></html>";
        final String plainText = value;

        label.setRecordable(true);
        label.setBorder(SwingUtils.emptyBorder(5, 0, 5, 7));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Only plain labels, which belong to tabs that are not selected, get the underline
                // as a hover cue; the bold selected label stays as it is.
                if (label.getFont().isPlain()) {
                    label.setText(underlinedText);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                label.setText(plainText);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Selects the tab on release by the index captured at build time, so the index is
                // only correct until the tabs are rebuilt.
                pane.setSelectedIndex(index);
            }
        });
        panel.add(label);
        return panel;
    }

	@Override
	protected void paintComponent(Graphics g) {
		// Reads the background colour from the settings on every paint, so a changed window colour
		// takes effect without rebuilding the view.
		setBackground(theme.getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
		super.paintComponent(g);
	}


	/**
	 * Builds a menu item that unmarks exactly the given objects; with the list of selected rows it
	 * acts on the selection only.
	 */
	public ResourceMenuItem unmarkAction(final List<SelectableObject> selectedObjects) {
		ResourceMenuItem item = new ResourceMenuItem("Unmark", PAResourceItoN.MarkView_UNMARK);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			    // in interactive mode the selection manager may veto the unmark
                if(!AppEnvironment.isBackgroundTask() && BuildInfo.isGuiEnabled())
                {
                    boolean blocked = window.getSelectionManager().isUnmarkBlocked(window.getDesign(), selectedObjects);
                    if(blocked)
                        return;
                }
	    		window.getSelectionManager().unmark(selectedObjects.iterator(), window);
			}
		});
		return item;
	}

	/**
	 * Same steps as unmarkAction, including the veto check; callers pass the whole mark list of a
	 * tab, so every object of that colour is unmarked.
	 */
	public ResourceMenuItem unmarkAllAction(final List<SelectableObject> selectedObjects) {
		ResourceMenuItem item = new ResourceMenuItem("Unmark All", PAResourceItoN.MarkView_UNMARK_ALL);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
                if(!AppEnvironment.isBackgroundTask() && BuildInfo.isGuiEnabled())
                {
                    boolean blocked = window.getSelectionManager().isUnmarkBlocked(window.getDesign(), selectedObjects);
                    if(blocked)
                        return;
                }
	    		window.getSelectionManager().unmark(selectedObjects.iterator(), window);
			}
		});
		return item;
	}

	@Override
	public void handleEvent(Event2 event) {
		switch (event.getEventId()) {

		// Event 103 rebuilds every tab from the registry; any other event only repaints.
		case 103:
			refresh();
			break;

		default:
			repaint();
			break;
		}
	}

	@Override
	public void refresh() {

		// Cleared first so the labels built below are indexed from 0 again, in step with the new
		// tabs.
		tabLabels.clear();

		// The selected tab's colour is looked up by its title before the tabs are cleared, so the
		// same colour can be selected again after the rebuild.
		String selecteTabName = tabs.getSelectedTabTitle();
		Color selectedTabColor = tabs.getTabColor(selecteTabName);
		tabs.clearTabs();
        tabs.setSelectedTabFont(tabs.getFont().deriveFont(Font.BOLD));

        // Old panels are cleaned up so they stop listening to the selection manager before they
        // are thrown away.
        for(MarkTablePanel p : tablePanels)
		    p.cleanup();
		tablePanels.clear();

		boolean found = false;
		int tabCount	= 0;
		Iterator<Entry<Color, List<SelectableObject>>> it = markRegistry.getMarks().entrySet().iterator();
		while (it.hasNext()) {

			Entry<Color, List<SelectableObject>> entry = it.next();
			if (entry.getValue().size() > 0) {
				Color entryColor = entry.getKey();

				// For a red colour with three marks the title becomes "255, 0, 0 (3)", and
				// MarkTabbedPane records that title against the colour.
				String colorRGB = entryColor.getRed() + ", " + entryColor.getGreen() + ", " + entryColor.getBlue() + " (" + entry.getValue().size() + ")";

				tabs.addTab(colorRGB, createTablePanel(window, new ArrayList<SelectableObject>(entry.getValue())), entryColor);
                tabs.setTabComponentAt(tabCount, createTabLabel(tabs, tabCount, entryColor, entry.getValue().size()));

                // Matching on the colour, not the title, keeps the previously selected colour
                // selected even when its count, and so its title, has changed.
                if (entryColor.equals(selectedTabColor)) {
					tabs.setSelectedIndex(tabCount); // select same tab again
					found = true;
                }
                tabCount += 1;
			}
		}

        // If the selected colour no longer has marks, or nothing was selected, the first tab is
        // selected.
        if (!found && tabs.getTabCount() > 0) {
			tabs.setSelectedIndex(0);
        }

		// The overlay is shown only when no colour has any marks left.
		overlayPanel.setOverlayVisible(tabs.getTabCount() == 0);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting() && markRegistry != null) {
			return;
		}
	}

	@Override
	public void cleanup() {
		// Detaches the view first, then each table panel, and only then the base view.
		markRegistry.removeListener(this);
		for(MarkTablePanel p : tablePanels)
		    p.cleanup();
		tablePanels.clear();
		super.cleanup();
	}

	@Override
	protected void processEvent(AWTEvent e) {
		// A runtime exception thrown while any AWT event for this view is handled is passed to the
		// debug log instead of propagating.
		try {
			super.processEvent(e);
		} catch (RuntimeException ex) {
			// Filter out unfiltered runtime exceptions
			AppEnvironment.debug(ex);
		}
	}

	// wraps a mark table together with its toolbar
	private JComponent createTablePanel(ViewContext context, List<SelectableObject> list) {
		// The table fills the centre and its toolbar, already built by the panel's constructor,
		// sits above it.
		BorderPanel panel = new BorderPanel(new BorderLayout());
		MarkTablePanel tablePanel = new MarkTablePanel(context, list);
		// Registered here so refresh and cleanup can release the panel later.
		tablePanels.add(tablePanel);
		panel.add(tablePanel, BorderLayout.CENTER);
		panel.add(tablePanel.toolbar, BorderLayout.NORTH);
		return panel;
	}

	/**
	 * Table panel for one colour: it owns the snapshot list of marks, the table model over that
	 * list and a toolbar with search and Unmark buttons, and it listens to the selection manager
	 * to switch the button on or off.
	 */
	private class MarkTablePanel extends ConfigPanelBase implements EventListener2 {

		private List<SelectableObject> marks;
		private MarkTableModel model;
		private JideButton unmarkButton;
		private ToolBar toolbar;

		private MarkTablePanel(ViewContext window, final List<SelectableObject> marks) {

			super(window, true, PAResourceItoN.MarkView_MARK_VIEW_TABLE);
			this.marks = marks;
			// The model is made before the panel registers as a listener and builds its toolbar.
			createModel();

            markRegistry.addListener(this);
            initToolbar(window);
		}

        private void initToolbar(ViewContext window) {

			toolbar = new ToolBar(ViewType2.MARK, null, window);
            toolbar.setSearchMode(0);

            ResourceToggleButton searchButton = ((SearchablePanel)null).createSearchAction(toolbar, this, "_mark_table_view");

			toolbar.addSeparator();
			unmarkButton = toolbar.addButton("Unmark", ((Icons)null).UNMARK, "Unmark", PAResourceItoN.MarkView_UNMARK);
			// The button starts enabled only if the registry holds any marks at all; event 7 later
			// sets it from the table selection.
			unmarkButton.setEnabled(markRegistry.hasMarks());
			unmarkButton.addActionListener( new ActionListener() {
			    @Override
			    public void actionPerformed(ActionEvent e) {

			        // Reads the selected rows when the button is clicked, not when it is built, so
			        // the current selection is unmarked.
			        List<SelectableObject> selectedTableItems = getSelectedItems();

			        // in interactive mode the selection manager may veto the unmark
			        if(!AppEnvironment.isBackgroundTask() && BuildInfo.isGuiEnabled())
			        {
			            boolean blocked = MarkView.this.window.getSelectionManager().isUnmarkBlocked(MarkView.this.window.getDesign(), selectedTableItems);
			            if(blocked)
			                return;
			        }
			        MarkView.this.window.getSelectionManager().unmark(selectedTableItems.iterator(), MarkView.this.window);
			    }
			});

            ((SearchablePanel) null).bindSearchButton(searchButton, this);

        }

		@Override
		public void setSearchVisible(boolean visible) {
            super.setSearchVisible(visible);
		}

		@Override
		protected ResourceTable createTable() {

			final String tableName = "Mark View Table";
		    // Column widths and order are saved under a fixed key, so all mark tables share the
		    // same column settings.
		    table = new ResourceTable(model, PAResourceItoN.MarkView_MARK_VIEW_TABLE) {

		        @Override
		        public String getColumnSettingsKey() {
		            return "MarkView_Table_Columns";
		        }

		        @Override
		        public TableCellRenderer getColumnRenderer(int column) {
		            // Only the Name column gets the icon renderer; null leaves the other columns
		            // to the table's default renderer.
		            if (column == MarkTableModel.COL_NAME)
		                return new MarkIconRenderer(marks);
		            else
		                return null;// use default
		        }
		    };

		    TableHeaderPopupMenuInstaller tableHeaderPopupMenuInstaller = new TableHeaderPopupMenuInstaller(table);
		    tableHeaderPopupMenuInstaller.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());

		    table.initColumns();
		    table.initTable();
		    // Multiple intervals let one unmark action cover rows that are not next to each other.
		    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		    setPreferredSize(SwingUtils.dimension(100, 100));

		    addRowPopupListener(table, marks);
		    return table;
		}

		/**
		 * Builds the model over the snapshot list, links it to the table so the Id column can ask
		 * for sorted positions, then installs it and tells listeners all rows changed.
		 */
		private void createModel() {

			model = new MarkTableModel(marks);
			model.setTable(table);
			table.setModel(model);
			model.fireTableDataChanged();
		}

		@Override
		public void handleEvent(Event2 event) {

			switch (event.getEventId() ) {

			// Event 7 sets the Unmark button to whether any row is selected; other events only
			// repaint.
			case 7:
				if (unmarkButton != null) {

					unmarkButton.setEnabled(hasSelection());
				}
				break;

			default:
				repaint();
			break;

			}
		}

		@Override
		public SelectableObject getItemAt(int rowIndex) {
			// Row indexes here are model indexes into the snapshot list, not view positions.
			return marks.get(rowIndex);
		}

		@Override
		protected SortableTable createSortableTable() {

			return createTable();
		}

		@Override
		public void cleanup() {
			markRegistry.removeListener(this);
			super.cleanup();
		}

		@Override
		protected void selectItems(Iterator<?> iterator) {
		}

		@Override
		protected void customizePopupMenu(JPopupMenu popup) {
			// Selected rows are view rows, so each one is turned into a model row before indexing
			// the marks; with the view sorted, view rows 0 and 2 might map to model rows 3 and 1
			// and pick those marks.
			final int []selectedRows = table.getSelectedRows();
			final int length = selectedRows.length;
			final Object[] a = marks.toArray();
			final ArrayList<SelectableObject> selectedTableItems = new ArrayList<SelectableObject>(10);
            for (int i = 0; i < length; i++) {
				final int rowIndex = table.toModelRow(selectedRows[i]);
				selectedTableItems.add((SelectableObject) a[rowIndex]);
			}
            // The first item unmarks the selected rows only, the second every object of this tab's
            // colour.
            popup.add(unmarkAction(selectedTableItems));
            popup.add(unmarkAllAction(marks));
		}

		private void addRowPopupListener(final ResourceTable table, final List<SelectableObject> objects) {
			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						// The row under the cursor is selected before the selection is read, so a
						// right-click on an unselected row acts on that row.
						table.selectRowAt(e);

                        final int[] selectedRows = table.getSelectedRows();
						final  int length = selectedRows.length;
                        final  Object[] a = marks.toArray();
                        final ArrayList<SelectableObject> selectedItems = new ArrayList<SelectableObject>(10);
                        for (int i = 0; i < length; i++) {
							final int rowIndex = table.toModelRow(selectedRows[i]);
							selectedItems.add((SelectableObject) a[rowIndex]);
						}
						// Builds the same two items as customizePopupMenu, from the selection as
						// it stands after the click.
						final JPopupMenu popupMenu = new ResourcePopupMenu("Mark");
						popupMenu.add(unmarkAction(selectedItems));
						popupMenu.add(unmarkAllAction(marks));
						SwingUtils.showPopupMenu(popupMenu, table, e);
					}
				}
			});
		}
	}

	/**
	 * Read-only model with the columns Id, Name and Type over one colour's mark list.
	 */
	private class MarkTableModel extends AbstractTableModel {
		static final int COL_ID = 0;
		static final int COL_NAME = 1;
		static final int COL_TYPE = 2;
		static final int COL_ROW_NUMBER = 3;
		private final String []columnNames = {"Id", "Name", "Type"};
		private List<SelectableObject> items;
		private ResourceTable table;

		public MarkTableModel(List<SelectableObject> items) {
			this.items = items;
		}

		public void setTable(ResourceTable table) {
			this.table = table;
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return items.size();
		}

		@Override
		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			final SelectableObject item = items.get(rowIndex);
			if (item == null)
				return null;
			if (columnIndex == COL_NAME) {
				return item.getName();
			} else if (columnIndex == COL_TYPE) {
				return item.getTypeName();
			} else if (columnIndex == COL_ID) {
				// The Id is a 1-based display number: one more than the value the table's
				// getSortedRowAt returns for this model row, so a result of 0 shows as 1.
				return table.getSortedRowAt(rowIndex) + 1;
			}
			// Returned for any column not handled above.
			return "none";
		}

		@Override
		public Class getColumnClass(int columnIndex) {
			// The Id column reports Integer so it sorts numerically rather than as text.
			if (columnIndex == COL_ID) {
				return Integer.class;
			}
			return String.class;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
	}

	/**
	 * Draws each Name cell with the object's icon, using a running icon, animated if the
	 * gui.animateIcons property is set, for designs that are running.
	 */
	private class MarkIconRenderer extends BaseCellRenderer {
		private final ImageIcon runningIcon = ((Icons)null).RUN_RUNNING_SELTABLE.getImageIcon();
        private final IconAnimator iconAnimator;
		private final List<SelectableObject> items;
		private boolean animateIcons;

		public MarkIconRenderer(List<SelectableObject> items) {
			super();
			animateIcons = BuildInfo.getProperties().getBoolean("gui.animateIcons");
			this.items = items;
			iconAnimator = new IconAnimator(runningIcon);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object iconObject, boolean selected, boolean focused, int row, int col) {
			super.getTableCellRendererComponent(table, iconObject, selected, focused, row, col);
			// The table model may be wrapped for sorting, so the view row is turned into the row
			// of the underlying list before the item is read.
			SelectableObject item = items.get(TableModelWrapperUtils.getActualRowAt(table.getModel(), row));
			Icon itemIcon = window.getIcon(item, true);
			if (item instanceof Design) {
				Design exp = (Design) item;
				if (exp != null && exp.isRunning()) {
					// A running design gets the animated icon when animation is on and the simple
					// running icon when it is off.
					itemIcon = (animateIcons ? runningIcon : ((Icons)null).RUN_RUNNING_SIMPLE.getImageIcon());
					if (animateIcons)
						iconAnimator.animate((ImageIcon) itemIcon, table, row, col);
				} else if (exp != null) {
					// A design that is not running stops the animation of this cell when animation
					// is on, and clears the animator when it is off.
					if (animateIcons)
						iconAnimator.stop(col, row);
					else
						iconAnimator.clear();
				}
			}
			setIcon(itemIcon);
			return this;
		}

	}

	/**
	 * Tabbed pane with tabs at the bottom that remembers each tab's colour by title, which refresh
	 * uses to select the same colour again after a rebuild.
	 */
	class MarkTabbedPane extends TabbedPane {

        private Map<String, Color> tabColors;

        public MarkTabbedPane(HResource resId) {

            super(TabbedPane.BOTTOM, resId);
            tabColors = new HashMap<String, Color>();
        }

        public void addTab(String title, Component component, Color tabColor) {
            // Keyed by title, so a second tab with the same title replaces the colour stored for
            // the first.
            tabColors.put(title, tabColor);
            super.addTab(title, component);
        }

        public Color getTabColor(String tabName) {

            // Returns null for a title that was never added, for example when no tab was selected.
            return tabColors.get(tabName);
        }
    }
}
