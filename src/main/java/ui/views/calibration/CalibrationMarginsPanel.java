/*
 * Builds a tabbed calibration-margin view whose first tab holds a read table and, when the config
 * has sub margins, a write table, swapped through a card layout under one shared toolbar.
 * Subclasses add the later margin tabs through initMarginViews, which calls applyMode or
 * configureSingleMode. The toolbar combo boxes hold the state: each selection change resets the
 * model and calls updateModeItems. Queries such as isReadMode and getPatternIndex compare a
 * combo's selected index with a CalibrationOption code. Selecting a tab moves the toolbar into
 * that tab and switches between table commands and zoom commands. reset() rebuilds the margin tabs
 * while the resetting flag blocks tab-selection handling.
 */
package ui.views.calibration;

import com.google.common.collect.Lists;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.common.BuildInfo;
import ui.data.labtools.device.LabtoolsDevice;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.EventManager;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceAtoD;
import ui.utils.table.ComponentFactory;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.panel.ToolBar;

/**
 * Base panel for calibration margins: a tabbed view whose first tab holds the
 * read/write margin tables, with toolbar selectors for mode, margin type,
 * pattern and clock edge.
 */
public abstract class CalibrationMarginsPanel extends BorderPanel implements EventHandler2
{
   /**
    * The following selections are controlled by DropDowns located in the
    * toolbar.
    */

   public static enum CalibrationOption
   {
      /**
       * Codes restart at 0 within each group, so a code is the option's position in its own combo
       * box: mode 0/1, margin type 0/1/2, pattern 0/1/2, edge 0/1.
       */
      READ_MODE("Read Mode", 0), WRITE_MODE("Write Mode", 1),
      DQ_MODE("DQ", 0), DBI_MODE("DBI", 1), DM_MODE("DM", 2),
      SIMPLE_PATTERN("Simple Pattern", 0), COMPLEX_PATTERN("Complex Pattern",1), PRBS_PATTERN("PRBS Pattern", 2),
      RISING_EDGE("Rising Clock Edge", 0), FALLING_EDGE("Falling Clock Edge", 1);

      public static CalibrationOption fromName(final String name)
      {
         // Looks up by constant name such as "READ_MODE", not by display label; Enum.valueOf
         // throws IllegalArgumentException for an unknown name and NullPointerException for null.
         return CalibrationOption.valueOf(CalibrationOption.class, name);
      }
      
      /**
       * Display label; getSelectedDataMode matches it case-insensitively against the margin-type
       * combo's selected text, so changing a label changes that lookup.
       */
      private String m_name;
      /**
       * Position within the option's group, compared against a combo box's selected index.
       */
      private int code;

      private CalibrationOption(String m_name, int code)
      {
         this.m_name = m_name;
         this.code = code;
      }

      public String getName()
      {
         return this.m_name;
      }

      public int getCode()
      {
         return this.code;
      }
      
      @Override
      public String toString()
      {
         return this.m_name;
      }
   }

   /**
    * Array order must match the codes: index 0 is read and index 1 is write, which isReadMode and
    * isWriteMode rely on.
    */
   protected final CalibrationOption[] modeOptions = new CalibrationOption[] {CalibrationOption.READ_MODE, CalibrationOption.WRITE_MODE};
   protected final CalibrationOption[] edgeOptions = new CalibrationOption[] {CalibrationOption.RISING_EDGE, CalibrationOption.FALLING_EDGE};
   /**
    * This list is mutable: createPatternSelector appends PRBS_PATTERN once for single-row configs,
    * so pattern index 2 exists only there.
    */
   protected ArrayList<CalibrationOption> patternOptions = Lists.newArrayList(CalibrationOption.SIMPLE_PATTERN,CalibrationOption.COMPLEX_PATTERN);
   
   /** Model providing the margin data */
   protected AnalysisPanel _config;

   /** Tabbed pane; the first tab holds the tables */
   protected TabbedPane _tabbedPane;

   /** Contains the Table: for each mode, read and write */
   protected BorderPanel _cardPanel;

   /** Enable toggle shared by the read and write tables. */
   protected ResourceToggleButton _enableCheckBox;
  
   /** Expands all table rows. */
   protected JideButton _expandAllButton;

   /** Collapses all table rows. */
   protected JideButton _collapseAllButton;

   /** Optional settings toggle; only shown in read mode when the build allows it. */
   protected ResourceToggleButton _optionCheckBox;

   /** Toolbar */
   protected ToolBar _toolbar;

   /** Drop down controls for the tables. */
   protected ComboBox _modeSelector;
   /**
    * Always created by createToolbar, even when it is not put on the toolbar, so
    * getSelectedDataMode and isDqMode can read it in every configuration.
    */
   protected ComboBox _marginTypeSelector;
   protected ComboBox _patternSelector;
   protected ComboBox _edgeSelector;

   /** Listens to changes and resets the model */
   protected ResetOnChangeListener _changeListener;

   /**
    * Edge index saved by updateModeItems; isRisingEdge and isFallingEdge use it when the edge
    * combo reports no selection (-1).
    */
   protected int _lastEdgeIndex = 0;

   /** Zooming for the view */
   protected JideButton _zoomInButton;
   protected JideButton _zoomOutButton;
   protected JideButton _zoomFitButton;

   /** Used to suppress tab selection handling while rebuilding the view */
   protected boolean resetting = false;

   /** Layout of the table card panel */
   protected CardLayout _cardLayout;

   protected ComponentFactory[] resultPanels;

   /** TreeTable for read calibration. */
   protected TreeTablePanel readMarginTable;

   /** TreeTable for write calibration. */
   protected TreeTablePanel writeMarginTable;

   /** Key passed to the zoom commands */
   private String zoomKey = "";
   
   /** Tooltips */
   public static String timeUnitHint = "Show Time unit in pico second";

   /**
    * _init runs inside this constructor and calls the abstract hooks addToolbarButtons, applyMode
    * and configureSingleMode before any subclass constructor body or field initializer has run.
    */
   public CalibrationMarginsPanel(AnalysisPanel config, String key)
   {
      super(new BorderLayout());
      this._config = config;
      this.zoomKey = key;
      _init();
   }

   /**
    * Builds the tabbed pane, the margin tables, the toolbar and the margin views.
    */
   protected void _init()
   {
      setLayout(new BorderLayout());
      // Must come first: createPatternSelector and createEdgeSelector register _changeListener,
      // which would still be null otherwise.
      _installListeners();
      
      // Initialize the tabbed pane -- available in all cases.
      _tabbedPane = new TabbedPane(PAResourceAtoD.CalibrationMarginsToplevelPanel_TABBED_PANE) {
        @Override
         public void onTabSelected(int selectedIndex)
         {
            // reset() removes and re-adds tabs, which can change the selection; this early return
            // keeps those changes from running the handler on a half-built view.
            if (resetting)
               return; 

             super.onTabSelected(selectedIndex);
            
             updateCheckBoxVisibility(true);
               
             MarginPanel panel = null;
             // Index 0 is the table tab, because _init adds it before initMarginViews adds the
             // others.
             if (selectedIndex == 0) // table
             {
                showSelectedCard();
             }
             else if ((panel = findMarginPanel()) != null)
             {
                onPanelSelected(panel);
             }
               
             // A Swing component has only one parent, so adding the shared toolbar to the newly
             // selected tab takes it out of the previous one.
             attachToolbar();
             refreshToolbar();
             AppContext.getMenuManager().refresh();
         }            
      };
      _tabbedPane.setTabPlacement(SwingConstants.TOP);

      // Prepare the card panel
      _cardLayout = new CardLayout();
      // Cards are registered under "Read" and "Write"; showSelectedCard switches by these exact
      // names.
      _cardPanel = new BorderPanel(_cardLayout);

      // Create the read/write tables
      createMarginTables();

      // Create the toolbar.
      _toolbar = createToolbar();

      // Table panel.
      TreeTablePanel.bindSearchButton(_enableCheckBox, readMarginTable);
      // bindSearchButton needs _enableCheckBox, which createToolbar creates; this is why the
      // toolbar is built before the tables are added as cards.
      _cardPanel.add(readMarginTable, "Read");
      if (writeMarginTable != null)
      {
         TreeTablePanel.bindSearchButton(_enableCheckBox, writeMarginTable);
         _cardPanel.add(writeMarginTable, "Write");
      }
      // The table tab's content pairs the toolbar with the card panel; attachToolbar later finds
      // the toolbar by checking direct children for a ToolBar.
      JPanel panel = SwingUtils.createToolbarPanel(_toolbar, _cardPanel, false);
      _tabbedPane.addResourceTab("Table", panel, PAResourceAtoD.CalibrationMarginsToplevelPanel_TABLE);

      // Margin-view tabs are added after the table tab, so they take indices 1 and up.
      initMarginViews();
      add(_tabbedPane, BorderLayout.CENTER);
      showSelectedCard();
   }
   
   /** Allows subclass specialization on table creation. */
   protected void createMarginTables()
   {
      // The read table always exists; the write table exists only when the config reports sub
      // margins, and every later use checks for null.
      this.readMarginTable = new TreeTablePanel(_config);
      if (this._config.hasSubMargins())
      {
         this.writeMarginTable = new TreeTablePanel(_config, false); 
      }
      else
      {
         this.writeMarginTable = null;
      }
   }

   private void _installListeners()
   {
      _changeListener = new ResetOnChangeListener();
   }   

   /**
    * Looks for a MarginPanel as the selected component of a tab.
    */
   private MarginPanel findMarginPanel()
   {
      // Returns the selected component if it is a MarginPanel, else the first MarginPanel among
      // the direct children of a selected JPanel. Deeper nesting is not searched, and null means
      // none was found.
      MarginPanel panel = null;
      Component comp = _tabbedPane.getSelectedComponent();
      if (comp instanceof MarginPanel)
      {
         return (MarginPanel)comp;
      }
      else if (comp instanceof JPanel)
      {
         for (Component child : ((JPanel)comp).getComponents())
         {
            if (child instanceof MarginPanel)
            {
               panel = (MarginPanel)child;
               break;
            }
         }
      }
      return panel;
   }

   private void attachToolbar()
   {
      JPanel panel;
      // Tabs whose content is not a JPanel get no toolbar.
      if (_tabbedPane.getSelectedComponent() instanceof JPanel)
      {
         panel = (JPanel)_tabbedPane.getSelectedComponent();
         // Skipped when the panel already has a ToolBar as a direct child, so the toolbar is added
         // only once.
         if (!containsToolbar(panel))
         {
            panel.add(_toolbar, BorderLayout.NORTH);
         }
      }
   }

   /**
    * @return true if currently on the Table selection.
    */
   public boolean isFirstTabSelected()
   {
      return _tabbedPane.getSelectedIndex() == 0;
   }

   /** Called from initialization and reset. */
   protected void initMarginViews()
   {
      // In write mode applyMode runs twice, read pass first and then write pass; otherwise a
      // single configureSingleMode call builds the views.
      if (isWriteMode())
      {
         applyMode(true);
         applyMode(false);
      }
      else
      {
         configureSingleMode();
      }
   }

   /**
    * Called when a margin tab becomes selected, and by reset() for the tab it restores.
    */
   public abstract void onPanelSelected(MarginPanel panel);

   /**
    * Called in write mode, once with true and once with false.
    * 
    * @param isRead
    */
   protected abstract void applyMode(boolean isRead);

   /**
    * Called when not in write mode.
    */
   protected abstract void configureSingleMode();

   /**
    * Called from createToolbar to build support for related controls.
    * 
    * @param toolbar
    */
   protected abstract void addToolbarButtons(ToolBar toolbar);
   
   /**
    * Called from {@link #getCurrentSettings()}.
    * @param mp
    * @return view
    */
   protected abstract ViewResult createSettingsFor(MarginPanel mp);

   /**
    * Wraps a tab's content. Returns null when the margin for the current selection is available,
    * else a visible wrapper carrying the reason why it did not run.
    */
   protected ComponentFactory wrapTab(JComponent panel, int index)
   {
      // The result is null when the current selection has data. For single-row configs,
      // setCenterPoint receives the tab index, the read flag, the data-mode code and the pattern
      // code, and a false result picks the message for the selected pattern. For other configs,
      // only simple and complex patterns are checked, because PRBS is offered only to single-row
      // configs. Example: a multi-row config with pattern index 1 (complex) and no complex data
      // for the tab returns a visible wrapper carrying complexPatternSkipReason().
      String errorMsg = null;
      ComponentFactory result = new ComponentFactory(panel);
      
      if (_config.isSingleRow())
      {
         if (!_config.setCenterPoint(index, isReadMode(), getSelectedDataMode(), getPatternIndex()))
         {
            if (this.isSimplePattern())
            {
               errorMsg = simplePatternSkipReason();
            }
            else if (this.isComplexPattern())
            {
               errorMsg = complexPatternSkipReason();
            }
            else if (this.isPrbsPattern())
            {
               errorMsg = prbsPatternSkipReason();
            }
         }
      }
      else
      {
         if (this.isSimplePattern())
         {
            if (!_config.hasSimplePatternData(index, true))
            {
               errorMsg = simplePatternSkipReason();
            }
         }
         else if (this.isComplexPattern())
         {
            if (!_config.hasComplexPatternData(index, true))
            {
               errorMsg = complexPatternSkipReason();
            }
         }
      }
      if (errorMsg == null)
      {
         result.setVisible(false);
         // Callers receive null and the hidden wrapper is discarded.
         return null;
      }
      result.setMessage(errorMsg);
      result.setVisible(true);
      return result;
   }

   public String getPatternWarning()
   {
      // Any pattern other than simple, PRBS included, gets the complex-pattern message.
      return this.isSimplePattern() ? simplePatternSkipReason() : complexPatternSkipReason();
   }

   protected String simplePatternSkipReason()
   {
      // The word is "read " whenever write mode is not selected, including when the mode combo has
      // no selection.
      String mode = this.isWriteMode() ? "write " : "read ";
      return "Simple pattern " + mode + "margin did not run because either a prior stage of calibration failed or read leveling stage was skipped";
   }

   protected String complexPatternSkipReason()
   {
      String mode = this.isWriteMode() ? "write " : "read ";
      return "Complex pattern " + mode + "margin did not run because either a prior stage of calibration failed or read leveling (complex) stage was skipped";
   }

   protected String prbsPatternSkipReason()
   {
      String mode = this.isWriteMode() ? "write " : "read ";
      return "PRBS pattern " + mode + "margin did not run because either a prior stage of calibration failed or read leveling (complex) stage was skipped";
   }

   /**
    * Shows the write table in write mode when it exists, else the read table.
    */
   public void showSelectedCard()
   {
      // Without a write table, the read card is shown even in write mode.
      if (writeMarginTable != null)
      {
         if (isWriteMode())
         {
            _cardLayout.show(_cardPanel, "Write");
         }
         else
         {
            _cardLayout.show(_cardPanel, "Read");
         }
      }
      else
      {
         _cardLayout.show(_cardPanel, "Read");
      }
   }

   /**
    * Creates the toolbar for this view.
    * 
    * @return toolbar
    */
   protected ToolBar createToolbar()
   {
      ToolBar toolbar = new ToolBar("CalibrationMarginsToplevelPanel", null, this._config.getContext());
      toolbar.setButtonStyle(1);
      toolbar.setFloatingEnabled(false);

      // The search toggle created here is the one _init later binds to both tables.
      _enableCheckBox = SearchablePanel.createSearchAction(toolbar, this, "");
      
      _collapseAllButton = toolbar.addButton("collapse_all", Icons.COLLAPSE, "Collapse All", PAResourceAtoD.CalibrationMarginsToplevelPanel_COLLAPSE_ALL);
      // Both tables are collapsed together, so switching between the read and write cards keeps
      // the same tree state; the write table may be absent.
      _collapseAllButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            readMarginTable.collapseAll();
            if (writeMarginTable != null)
               writeMarginTable.collapseAll();
         }
      });
      _expandAllButton = toolbar.addButton("expand_all", Icons.EXPAND, "Expand All", PAResourceAtoD.CalibrationMarginsToplevelPanel_EXPAND_ALL);
      _expandAllButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            readMarginTable.expandAll();
            if (writeMarginTable != null)
               writeMarginTable.expandAll();
         }
      });

      // Subclass buttons sit between Expand All and the zoom commands.
      addToolbarButtons(toolbar);

      // The zoom commands receive the key given to the constructor.
      _zoomInButton = toolbar.addCommandButton(GuiCommand.ZOOM_IN, this, zoomKey);
      _zoomOutButton = toolbar.addCommandButton(GuiCommand.ZOOM_OUT, this, zoomKey);
      _zoomFitButton = toolbar.addCommandButton(GuiCommand.ZOOM_FIT, this, zoomKey);
      
      toolbar.addSeparator();
      toolbar.getControlBox().add(createModeSelector());
      
      JComponent marginType = createMarginTypeSelector();
      // The margin-type combo is put on the toolbar only for single-row configs, although it was
      // created above in every case.
      if (this._config.isSingleRow())
      {
         toolbar.getControlBox().add(marginType);
      }

      // The pattern list depends on isSingleRow: PRBS is appended inside createPatternSelector.
      toolbar.getControlBox().add(createPatternSelector());
      toolbar.getControlBox().add(createEdgeSelector());

      return toolbar;
   }

   /**
    * Shows the table commands on the Table tab and the zoom commands on the other tabs.
    */
   protected void refreshToolbar()
   {
      // On the table tab (index 0) the table commands are visible and the zoom commands hidden; on
      // any other tab it is the reverse.
      setToolbarsVisible(_tabbedPane.getSelectedIndex() == 0);
      _toolbar.updateControls();
   }

   protected boolean containsToolbar(JPanel panel)
   {
      boolean result = false;
      // Only direct children are checked; a toolbar nested deeper is not detected.
      for (Component comp : panel.getComponents())
      {
         if (comp instanceof ToolBar)
            return true;
      }
      return result;
   }

   protected void updateCheckBoxVisibility(boolean visible)
   {
      // Even when asked to show it, the option toggle appears only in test builds.
      _optionCheckBox.setVisible(visible && BuildInfo.isTestBuild());
   }

   /**
    * @param enabled
    */
   protected void updateEnabledState(boolean enabled)
   {
      if (_optionCheckBox != null)
      {
         // In write mode the option toggle is hidden whatever the build; in read mode it shows
         // only in test builds. Its enabled state is set in both cases.
         if (isWriteMode())
         {
            _optionCheckBox.setVisible(false);
         }
         else
         {
            _optionCheckBox.setVisible(BuildInfo.isTestBuild());
         }
         _optionCheckBox.setEnabled(enabled);
      }
   }   

   public void setPanelEnabled(boolean enabled)
   {
      _enableCheckBox.setEnabled(enabled);
      _collapseAllButton.setEnabled(enabled);
      _expandAllButton.setEnabled(enabled);
      updateEnabledState(enabled);
      refreshToolbar();
   }

   /**
    * Unlike setPanelEnabled, this also gates the pattern and edge selectors and tab switching, and
    * hides the edge selector when disabled. reset() calls it with the inverse of the config's
    * error state.
    */
   public void setPanelEnabledWithMargins(boolean enabled)
   {
      _enableCheckBox.setEnabled(enabled);
      _collapseAllButton.setEnabled(enabled);
      _expandAllButton.setEnabled(enabled);
      _patternSelector.setEnabled(enabled);
      _edgeSelector.setEnabled(enabled);
      _edgeSelector.setVisible(enabled);
      _tabbedPane.setEnabled(enabled);
   }   
   
   public boolean isEnableBoxChecked()
   {
      // The toggle counts as checked only if it is both enabled and selected.
      return _enableCheckBox.isEnabled() && _enableCheckBox.isSelected();
   }

   public boolean isOptionChecked()
   {
      // Write mode always reports true. Read mode needs a test build and an option toggle that
      // exists, is enabled and is selected.
      if (isWriteMode())
      {
         return true;
      }
      else
      {
         return BuildInfo.isTestBuild() && _optionCheckBox != null && _optionCheckBox.isEnabled() && _optionCheckBox.isSelected();
      }
   }

   public boolean isReadMode()
   {
      // With no selection the index is -1, so both isReadMode and isWriteMode are false.
      return _modeSelector.getSelectedIndex() == CalibrationOption.READ_MODE.getCode();
   }

   public boolean isWriteMode()
   {
      return _modeSelector.getSelectedIndex() == CalibrationOption.WRITE_MODE.getCode();
   }

   public boolean isSimplePattern()
   {
      return _patternSelector.getSelectedIndex() == CalibrationOption.SIMPLE_PATTERN.getCode();
   }
   
   public boolean isComplexPattern()
   {
      return _patternSelector.getSelectedIndex() == CalibrationOption.COMPLEX_PATTERN.getCode();
   }

   public boolean isPrbsPattern()
   {
      return _patternSelector.getSelectedIndex() == CalibrationOption.PRBS_PATTERN.getCode();
   }
   
   /** Code of the selected margin type (DQ, DBI or DM); DQ when nothing else matches. */
   public int getSelectedDataMode()
   {
      // Matches by label, not index, because the items differ by mode: in write mode the list is
      // DQ, DM, so selecting "DM" returns code 2. Anything unmatched, including an empty
      // selection, yields DQ (0).
      if (CalibrationOption.DBI_MODE.getName().equalsIgnoreCase(_marginTypeSelector.getSelectedText())) 
      {
         return CalibrationOption.DBI_MODE.getCode();
      }
      else if (CalibrationOption.DM_MODE.getName().equalsIgnoreCase(_marginTypeSelector.getSelectedText())) 
      {
         return CalibrationOption.DM_MODE.getCode();
      }
      return CalibrationOption.DQ_MODE.getCode();      
   }
   
   public int getPatternIndex()
   {
      // With no pattern selected (index -1) this falls through to the simple-pattern code 0.
      if (isComplexPattern()) 
      {
         return CalibrationOption.COMPLEX_PATTERN.getCode();
      }
      else if (isPrbsPattern()) 
      {
         return CalibrationOption.PRBS_PATTERN.getCode();
      }
      return CalibrationOption.SIMPLE_PATTERN.getCode();
   }

   public boolean isDqMode()
   {
      // Compares by index: DQ is always added first to the margin-type combo, so it is index 0 in
      // every item list built here.
      return _marginTypeSelector.getSelectedIndex() == CalibrationOption.DQ_MODE.getCode();
   }

   public boolean isRisingEdge()
   {
      // No edge selected: fall back to the last known edge index
      if (_edgeSelector.getSelectedIndex() < 0) 
      {
         return _lastEdgeIndex == CalibrationOption.RISING_EDGE.getCode();
      }
      return _edgeSelector.getSelectedIndex() == CalibrationOption.RISING_EDGE.getCode();
   }

   public boolean isFallingEdge()
   {
      // No edge selected: fall back to the last known edge index
      if (_edgeSelector.getSelectedIndex() < 0) 
      {
         return _lastEdgeIndex == CalibrationOption.FALLING_EDGE.getCode();
      }
      return _edgeSelector.getSelectedIndex() == CalibrationOption.FALLING_EDGE.getCode();
   }

   /** Returns the settings for the MarginPanel of the selected tab, or null if there is none. */
   public ViewResult getCurrentSettings()
   {
      MarginPanel panel = null;
      // This is the same search as findMarginPanel, but it also tolerates a tabbed pane that has
      // not been created yet.
      if (_tabbedPane != null)
      {
         Component comp = _tabbedPane.getSelectedComponent();
         if (comp instanceof MarginPanel)
            panel = (MarginPanel)comp;
         else if (comp instanceof JPanel)
         {
            for (Component child : ((JPanel)comp).getComponents())
            {
               if (child instanceof MarginPanel)
               {
                  panel = (MarginPanel)child;
                  break;
               }
            }
         }
      }

      if (panel != null) { return createSettingsFor(panel); }
      return null;
   }   
   
   /** Rebuilds the UI. */
   public void rebuildUi()
   {
      // _init builds a new tabbed pane, tables, toolbar and listener. The old tabbed pane is
      // emptied and taken out of this panel here.
      _tabbedPane.removeAll();
      // _init adds a fresh tabbed pane at CENTER and creates new tables, a new toolbar and a new
      // listener, so the old pane must be taken out first.
      remove(_tabbedPane);
      _init();
   }   

   /**
    * Resets the tables, rebuilds the margin view tabs and restores the selected tab where possible.
    */
   public void reset()
   {
      // Captured before the tabs are removed, so the selection can be restored afterward.
      int currentIndex = this._tabbedPane.getSelectedIndex();
      
      resetting = true;
      setPanelEnabledWithMargins(!_config.hasErrors());
      this.readMarginTable.reset();
      // Sub margins can appear after construction. In that case the write table is created here,
      // bound to the search toggle and registered as the "Write" card, just as _init does.
      if (this._config.hasSubMargins() && (this.writeMarginTable == null))
      {
         this.writeMarginTable = new TreeTablePanel(_config, false);
         TreeTablePanel.bindSearchButton(_enableCheckBox, this.writeMarginTable);
         this._cardPanel.add(this.writeMarginTable, "Write");
      }
      if (this.writeMarginTable != null)
      {
         this.writeMarginTable.reset();
      }
      showSelectedCard();
      // Removes from the last tab down to index 1, keeping the table tab; going backward keeps the
      // remaining indices stable.
      for (int index = _tabbedPane.getTabCount() - 1; index > 0; index--)
      {
         _tabbedPane.removeTabAt(index);
      }      
      initMarginViews();
      resetting = false;

      // If the rebuilt pane has fewer tabs, the old index falls back to the table tab. Example:
      // index 3 was selected and now only 2 tabs exist, so 0 is selected.
      if (_tabbedPane.getTabCount() <= currentIndex)
      {
         currentIndex = 0;
      }
      
      attachToolbar();      
      _tabbedPane.setSelectedIndex(currentIndex);
      // onPanelSelected is called directly, because tab selection was suppressed while the views
      // were rebuilt.
      MarginPanel panel = findMarginPanel();
      if (panel != null)
      {
         onPanelSelected(panel);
      }
   }
   
   /**
    * Called from {@link #refreshToolbar()}.
    * 
    * Table commands are shown when the Table view is displayed, zoom commands otherwise.
    * @param state
    */
   private void setToolbarsVisible(boolean state) 
   {
      // When state is true, the table tab is showing.
      _enableCheckBox.setVisible(state);
      _collapseAllButton.setVisible(state);
      _expandAllButton.setVisible(state);
      updateCheckBoxVisibility(state);
      
      // Each zoom button is null-checked before use.
      if (_zoomInButton != null)
      {
         _zoomInButton.setVisible(!state);
         _zoomInButton.setEnabled(!state);
      }
      if (_zoomOutButton != null)
      {
         _zoomOutButton.setVisible(!state);
         _zoomOutButton.setEnabled(!state);
      }
      if (_zoomFitButton != null)
      {
         _zoomFitButton.setVisible(!state);
         _zoomFitButton.setEnabled(!state);
      }      
   }

   /**
    * Mode DropDown. 
    */
   private JComponent createModeSelector()
   {
      Box selectorPanel = Box.createHorizontalBox();
      selectorPanel.add(Box.createHorizontalStrut(3));
      _modeSelector = new ComboBox("", modeOptions, PAResourceAtoD.CalibrationMarginsToplevelPanel_SELECT_MODE_FOR_CALIBRATION_AND_MARGINS);
      _modeSelector.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // The model is reset before the item lists change.
            _config.reset();
            if (_config.isSingleRow())
            {
               // Identity comparison with the enum constant; the combo holds the CalibrationOption
               // objects themselves.
               boolean isRead = _modeSelector.getSelectedItem() == CalibrationOption.READ_MODE;

               // Only for single-row configs: read mode offers DQ, plus DBI when the data is a
               // LabtoolsDevice that supports it, while write mode offers DQ and DM. Other configs
               // keep their items.
               _marginTypeSelector.removeAllItems();
               if (isRead)
               {
                  _marginTypeSelector.addItem(CalibrationOption.DQ_MODE);
                  if (_config.getData() instanceof LabtoolsDevice && ((LabtoolsDevice)_config.getData()).isDbiSupported())
                  {
                     _marginTypeSelector.addItem(CalibrationOption.DBI_MODE);
                  }
               }
               else
               {
                  _marginTypeSelector.addItem(CalibrationOption.DQ_MODE);
                  _marginTypeSelector.addItem(CalibrationOption.DM_MODE);
               }
            }
            // Adds or drops the write item and shows the edge selector only in read mode.
            updateModeItems(0);
         }   
      });
      selectorPanel.add(_modeSelector);

      selectorPanel.add(Box.createHorizontalStrut(7));
      _modeSelector.setName("Mode");
      return selectorPanel;
   }

   /**
    * Margin Mode DropDown.
    */
   private JComponent createMarginTypeSelector()
   {
      Box selectorPanel = Box.createHorizontalBox();
      selectorPanel.add(Box.createHorizontalStrut(3));
      // Starts with DQ and DBI; the mode listener replaces these items on the next mode change.
      _marginTypeSelector = new ComboBox("", (HResource) null);
          _marginTypeSelector.addItem(CalibrationOption.DQ_MODE);
          _marginTypeSelector.addItem(CalibrationOption.DBI_MODE);
      _marginTypeSelector.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Same reaction as ResetOnChangeListener, written inline.
            _config.reset();
            updateModeItems(0);
         }   
      });
      selectorPanel.add(_marginTypeSelector);   
      selectorPanel.add(Box.createHorizontalStrut(7));
      _marginTypeSelector.setName("Margin Type");
      return selectorPanel;
   }

   /**
    * Pattern DropDown. 
    */
   private JComponent createPatternSelector()
   {
      Box selectorPanel = Box.createHorizontalBox();
      // The contains check keeps PRBS from being added twice when rebuildUi calls this again on
      // the same list.
      if (this._config.isSingleRow() && !patternOptions.contains(CalibrationOption.PRBS_PATTERN))
      {
         patternOptions.add(CalibrationOption.PRBS_PATTERN);
      }
      // The combo receives an array taken from the list at this moment.
      _patternSelector = new ComboBox("", patternOptions.toArray(), PAResourceAtoD.CalibrationMarginsToplevelPanel_SELECT_PATTERN_FOR_CALIBRATION_AND_MARGINS);
      _patternSelector.addActionListener(_changeListener);
      selectorPanel.add(_patternSelector);

      selectorPanel.add(Box.createHorizontalStrut(7));
      _patternSelector.setName("Pattern");
      return selectorPanel;
   }

   /**
    * Clock Edge DropDown. 
    */
   private JComponent createEdgeSelector()
   {
      Box selectorPanel = Box.createHorizontalBox();
      _edgeSelector = new ComboBox("", edgeOptions, PAResourceAtoD.CalibrationMarginsToplevelPanel_SELECT_CLOCK_EDGE_FOR_CALIBRATION);
      // Edge changes reset the model just as pattern changes do.
      _edgeSelector.addActionListener(_changeListener);      
      selectorPanel.add(_edgeSelector);    

      selectorPanel.add(Box.createHorizontalStrut(7));
      _edgeSelector.setName("ClockEdge");
      return selectorPanel;
   }

   public AnalysisPanel getConfig()
   {
      return _config;
   }
   
   /**
    * Adds or removes the write mode option, remembers the edge index and shows the edge selector in read mode only.
    * @param index
    */
   protected void updateModeItems(int index)
   {
      // The write option is offered only when the config has sub margins; the item-count checks
      // keep it from being added twice or removed when absent.
      if (this._config.hasSubMargins())
      {
         if (_modeSelector.getItemCount() < 2) 
         {
            _modeSelector.addItem(CalibrationOption.WRITE_MODE);
         }
      }
      else
      {
         if (_modeSelector.getItemCount() > 1) 
         {
            _modeSelector.removeItem(CalibrationOption.WRITE_MODE);
         }
      }
      // Recorded before the selector is disabled and hidden, so the edge queries keep a fallback.
      _lastEdgeIndex = _edgeSelector.getSelectedIndex();
      // The edge choice applies only to read mode.
      boolean isRead = _modeSelector.getSelectedItem() == CalibrationOption.READ_MODE;
      _edgeSelector.setEnabled(isRead);
      _edgeSelector.setVisible(isRead);
   }   

   @Override
   public void cleanup()
   {      
      _config = null;
      readMarginTable = null;
      writeMarginTable = null;   
      resultPanels = null;
      // Detaches the shared listener from every selector before unregistering from the event
      // manager and running the superclass cleanup.
      _modeSelector.removeActionListener(_changeListener);      
      _marginTypeSelector.removeActionListener(_changeListener);    

      _patternSelector.removeActionListener(_changeListener);    
      _edgeSelector.removeActionListener(_changeListener);          

      EventManager.getEventManager().unregister(this);

      super.cleanup();
   }

   /**
    * Resets the model and updates the selectors when a selection changes.
    */
   protected class ResetOnChangeListener implements ActionListener
   {
      @Override
      public void actionPerformed(ActionEvent e)
      {
         // Shared by the pattern and edge selectors; updateModeItems then re-checks the write
         // option and the edge selector's visibility.
         _config.reset();
         updateModeItems(0);
      }
   }   
}
