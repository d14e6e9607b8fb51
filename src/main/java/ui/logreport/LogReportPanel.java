/*
 * A Swing panel that shows one of a controller's log files in an HTML viewer, chosen from a combo
 * box, with a tool bar for find, pause, copy and per-level message filters. Construction runs
 * init, then createContent, which builds the viewer holder, the level filters, the tool bar (which
 * creates the log list model and selector) and the find bar, in that order. The model is filled
 * from controller.getLogFiles(), and the first selection is posted to the event queue. Each
 * selection goes through openLog, which parses a log that has no content yet in a BackgroundTask
 * and then refreshes the viewer, find bar and tool state on the event thread. Most helpers act on
 * getSelectedLog(), so they need a log to be selected.
 */
package ui.logreport;


import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.core.main.HApplication;
import ui.core.reports.base.ReportBase;
import ui.utils.swing.view.ViewPanel;
import ui.profile.resources.strings.LogReportStrings;
import ui.core.navigator.categories.ReportCategory;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.SystemUtils;
import ui.utils.StringUtils3;
import ui.utils.AppEnvironment;
import ui.utils.dialogs.DialogServices;
import ui.utils.files.FileNames;
import ui.utils.swing.ToolTips;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.html.fx.JavaFxToolkit;
import ui.utils.swing.panel.FilterToolBar;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.ComboBox.ComboBoxRenderer;
import ui.utils.swing.checkbox.LabeledCheckBox;
import ui.views.messages.MessageType;

/*
 * A log report container panel.
 * 
 * A combo box selects which of the log files of this container is viewed.
 * The tool bar also holds the find, pause and copy buttons and the menu
 * with the message level filters.
 */
@SuppressWarnings("serial")
public class LogReportPanel extends ViewPanel {

  // ///////////////////////////////////////////////////////////////////////////
  // Data members
  // ///////////////////////////////////////////////////////////////////////////
  private final RunLogSelectable controller;

  // ///////////////////////////////////////////////////////////////////////////
  // UI Components
  // ///////////////////////////////////////////////////////////////////////////
  private ToolBar toolBar;
  private JPanel viewerPanel;
  private ComboBox logSelector;
  private LogListModel logModel;
  private ResourceToggleButton findToggle;
  private ResourceToggleButton pauseToggle;
  private FilterToolBar filterMenu;

  private LogPanel logPanel;

  private LevelFilterAction errorFilter, criticalWarningFilter, warningFilter, infoFilter, statusFilter;

  // ///////////////////////////////////////////////////////////////////////////
  // Constructor
  // ///////////////////////////////////////////////////////////////////////////
  LogReportPanel( ReportBase controller ) {
    super( controller );
    // The cast requires the controller passed in to implement RunLogSelectable; any other
    // ReportBase fails here with a ClassCastException.
    this.controller = ( RunLogSelectable ) controller;

    init();
  }

  @Override
  public void cleanup() {
    super.cleanup();
    // logModel is only set once createToolBar has run, so the check covers cleanup of a panel
    // whose construction did not get that far; each entry then releases its own resources.
    if( logModel != null ) {
      for( int i = 0; i < logModel.getSize(); i++ ) {
        ( ( LogEntry ) logModel.getElementAt( i ) ).cleanup();
      }
    }
  }

  private void applyLevelFilters() {
    // Copies the checked state of all five filter boxes into the selected log; the FilterToolBar
    // refresh below calls this and then redraws that log.
    getSelectedLog().setLevelVisible( LogLevel.ERROR, errorFilter.isChecked() );
    getSelectedLog().setLevelVisible( LogLevel.CRITICAL_WARNING, criticalWarningFilter.isChecked() );
    getSelectedLog().setLevelVisible( LogLevel.WARNING, warningFilter.isChecked() );
    getSelectedLog().setLevelVisible( LogLevel.INFO, infoFilter.isChecked() );
    getSelectedLog().setLevelVisible( LogLevel.STATUS, statusFilter.isChecked() );
  }

  private void createLevelFilters() {
    // The anonymous refresh first pushes every check box state to the selected log and only then
    // refreshes it, so the redraw sees the current filter settings.
    filterMenu = new FilterToolBar( "log_report_view_filter", HApplication.getActionManager() ) {
      @Override
      public void refresh() {
        applyLevelFilters();
        getSelectedLog().refresh();
      }
    };

    // Errors
    String title = "Errors";
    // Every filter starts with no tool tip and with showSeparator set to true.
    errorFilter = new LevelFilterAction( LogLevel.ERROR, Icons.ERROR,
        LogReportStrings.LogReportContainer_ERRORS, null, true );
    filterMenu.addFilterItem( errorFilter );

    // Critical Warnings
    title = "Critical Warnings";
    criticalWarningFilter = new LevelFilterAction( LogLevel.CRITICAL_WARNING,
        Icons.CRITICAL_WARNING, LogReportStrings.LogReportContainer_CRITICAL_WARNINGS, null, true );
    filterMenu.addFilterItem( criticalWarningFilter );

    // Warnings
    title = "Warnings";
    warningFilter = new LevelFilterAction( LogLevel.WARNING, Icons.WARNING,
        LogReportStrings.LogReportContainer_WARNINGS, null, true );
    filterMenu.addFilterItem( warningFilter );

    // Infos
    title = "Infos";
    infoFilter = new LevelFilterAction( LogLevel.INFO, Icons.INFORMATION,
        LogReportStrings.LogReportContainer_INFOS, null, true );
    filterMenu.addFilterItem( infoFilter );

    // Statuses
    title = "Statuses";
    // The status filter has no icon, unlike the other four levels.
    statusFilter = new LevelFilterAction( LogLevel.STATUS, null,
        LogReportStrings.LogReportContainer_STATUSES, null, true );
    filterMenu.addFilterItem( statusFilter );
  }

  private void updateLevelFilter( LevelFilterAction action ) {
    if( action == null ) {
      return;
    }
    LogLevel level = action.getLevel();
    // The item is shown only when the selected log has at least one message of that level, and its
    // label carries that count.
    int count = getSelectedLog().getLogModel().getStatistics().getCount( level );

    boolean visible = count > 0;
    // Status messages are also hidden until the statistics report the log as parsed, even if a
    // count is already present.
    if( level == LogLevel.STATUS && !getSelectedLog().getLogModel().getStatistics().isParsed() ) {
      visible = false;
    }
    action.setVisible( visible );
    action.setText( levelLabel( level, count ) );
    // The check mark mirrors the log model's enabled state, so switching logs shows each log's own
    // filter settings.
    action.setSelected( getSelectedLog().getLogModel().isLevelEnabled( level ) );
  }

  private String levelLabel( LogLevel level, int count ) {
    if( level == LogLevel.STATUS ) {
      return level.getText();
    }
    // For every level except STATUS the label is the level text followed by the formatted count in
    // parentheses; STATUS shows the bare text.
    return level.getText() + " (" + StringUtils3.formatNumber(count) + ")";
  }

  private void createToolBar() {
    toolBar = new ToolBar( ReportCategory.LOG_REPORT, HApplication.getActionManager() );

    // Find
    ActionListener findAct = new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        // The find state is stored on the selected log, so each log remembers whether its find bar
        // was open; updateFindBar then shows or hides the shared find bar to match.
        getSelectedLog().setFindVisible( !getSelectedLog().isFindVisible() );
        updateFindBar();
      }
    };
    String title = "Find";
    findToggle = toolBar.addToggleButton( "find", "Find", LogReportStrings.LogReportContainer_FIND, false );
    findToggle.setIcon( Icons.FIND_IN_TEXT.getIcon() );
    findToggle.addActionListener( findAct );
    findToggle.setToolTipText( ToolTips.formatTip( "Find (Ctrl+F)" ) );

    // Pause output
    title = "Pause output";
    pauseToggle = toolBar
        .addToggleButton( "pause", "Pause output", LogReportStrings.LogReportContainer_PAUSE_OUTPUT, false );
    pauseToggle.addActionListener( new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        // Pause is also kept per log; refreshState sets the toggle from the newly selected log
        // after a switch.
        boolean b = pauseToggle.isSelected();
        getSelectedLog().setPaused( b );
      }
    } );

    // Copy
    ActionListener copyAct = new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        copySelection();
      }
    };
    String t = "Copy";
    toolBar.addButton( "copy", "Copy", LogReportStrings.LogReportContainer_COPY, this, copyAct,
        "dana_log_editor" ).setToolTipText( ToolTips.formatTip( "Copy (Ctrl+C)" ) );

    // Log selector
    logModel = new LogListModel();
    // Creating LogListModel reads the controller's log files at this point, so the list is fixed
    // when the tool bar is built; later logs are added through openLog.
    logSelector = new LogSelector( logModel );
    // The first selection is posted to the event queue because selecting fires the selector's
    // listener, which calls openLog and updateFindBar, and those need logPanel, which
    // createContent only builds after this method returns.
    SwingUtilities.invokeLater( () -> selectInitialLog() );
    JPanel selectorContainer = new JPanel( new FlowLayout( FlowLayout.LEADING, 0, 0 ) );
    selectorContainer.add( logSelector );
    toolBar.getContentPanel().add( selectorContainer );
    toolBar.setSpacing( 0 );

    // Filter
    toolBar.addTrailingComponent( filterMenu.getMenuComponent() );
  }

  private void selectInitialLog() {
    if( logSelector != null ) {
      for( int i = 0; i < logSelector.getItemCount(); i++ ) {
        String name = FileNames.getName( ( ( LogEntry ) logSelector.getItemAt( i ) ).getFile() );
        // A log named link.steps.log or vitis_hls.log is preferred, whichever comes first in the
        // list; otherwise the first entry is selected, and an empty list leaves nothing selected.
        if( "link.steps.log".equals( name ) || "vitis_hls.log".equals( name ) ) {
          logSelector.setSelectedIndex( i );
          return;
        }
      }
      if( logSelector.getItemCount() > 0 ) {
        logSelector.setSelectedIndex( 0 );
      }
    }
  }

  void copySelection() {
    // executeScript has to run on the JavaFX thread; JavaFxToolkit.runLater starts the toolkit if
    // needed and runs the block there.
    JavaFxToolkit.runLater( () -> {
      if( getViewer() != null ) {
        // executeScript returns the page's current text selection; a null result leaves the
        // clipboard unchanged.
        final String selection = ( String ) getViewer().executeScript(
            "window.getSelection().toString()" );
        if( selection != null ) {
          SystemUtils.copyToClipboard( selection );
        }
      }
    } );
  }

  void selectAllText() {
    // Like copySelection, the script must run on the JavaFX thread, and nothing happens when no
    // log is selected.
    JavaFxToolkit.runLater( () -> {
      if( getViewer() != null ) {
        getViewer().executeScript( "selectText('content');" );
      }
    } );
  }

  void showFindBar() {
    getSelectedLog().setFindVisible( true );
    // The flag is set on the log even if the find bar does not exist yet, so a later updateFindBar
    // or refreshState still picks it up.
    if( logPanel != null ) {
      logPanel.setVisible( true );
      logPanel.activate();
      logPanel.focusSearchField();
      refreshState();
    }
  }

  void hideFindBar() {
    getSelectedLog().setFindVisible( false );
    if( logPanel != null ) {
      logPanel.setVisible( false );
      logPanel.deactivate();
      refreshState();
    }
  }

  /*
   * Create the content part of this log panel.
   */
  private JPanel createContent() {
    // Viewer panel
    viewerPanel = new JPanel( new BorderLayout() );
    // At this point logSelector does not exist yet, so getSelectedLog() returns null and this call
    // leaves viewerPanel empty; the viewer is added once a log is selected.
    refreshViewer();

    // Panel which include the find bar and the editor. This panel will not be
    // replaced when the viewer panel is replaced
    JPanel result = new JPanel( new BorderLayout() );
    result.add( viewerPanel );

    // Menu and Tool bar item
    createLevelFilters();
    createToolBar();

    // Create the find bar.
    createLogPanel();

    // Panel that includes the tool bar and the find bar
    JPanel separatorPanel = new JPanel( new BorderLayout() );
    separatorPanel.add( toolBar, BorderLayout.NORTH );
    separatorPanel.add( logPanel, BorderLayout.CENTER );

    // Put all the panels into the main panel.
    result.add( separatorPanel, BorderLayout.NORTH );

    return result;
  }

  private void createLogPanel() {
    logPanel = new LogPanel( this );
  }

  HtmlFxViewer getViewer() {
    LogEntry logEntry = getSelectedLog();
    if( logEntry == null ) {
      return null;
    }
    return logEntry.getHtmlViewer();
  }

  public LogEntry getSelectedLog() {
    if( logSelector == null ) {
      return null;
    }
    Object item = logSelector.getSelectedItem();
    if( item instanceof LogEntry ) {
      return ( LogEntry ) item;
    }
    return null;
  }

  private void init() {
    add( createContent() );
    // During construction this returns at once, because the initial selection is only made later
    // on the event queue.
    refreshState();
  }

  public void refreshState() {
    // Every later step reads from the selected log, so with no selection the tool bar state is
    // left as it is.
    if( getSelectedLog() == null ) {
      return;
    }
    if( toolBar != null ) {
      toolBar.updateActions();
    }
    if( findToggle != null ) {
      findToggle.setSelected( getSelectedLog().isFindVisible() );
    }
    if( pauseToggle != null ) {
      pauseToggle.setSelected( getSelectedLog().isPaused() );
    }
    updateLevelFilter( errorFilter );
    updateLevelFilter( criticalWarningFilter );
    updateLevelFilter( warningFilter );
    updateLevelFilter( infoFilter );
    updateLevelFilter( statusFilter );

    if( filterMenu != null ) {
      // The whole filter menu stays hidden until the selected log's statistics are parsed.
      filterMenu.setHidden( !getSelectedLog().getLogModel().getStatistics().isParsed() );
    }
  }

  /*
   * Shows or hides the find bar according to the state of the selected log.
   */
  private void updateFindBar() {
    if( getSelectedLog().isFindVisible() ) {
      showFindBar();
    } else {
      hideFindBar();
    }
  }

  void clearFind() {
    if( logPanel != null ) {
      logPanel.clearSearch();
    }
  }

  /*
   * Reloads the panel's viewer. This method is also used to initially load
   * the panel's viewer.
   */
  private void refreshViewer() {
    LogEntry logEntry = getSelectedLog();
    if( logEntry != null && viewerPanel != null ) {

      // Remote controllers skip the existence check; a local file that is missing only produces a
      // message (suppressed in quiet mode), and the previous viewer stays in place.
      if( !FileNames.exists( logEntry.getFile() ) && !controller.isRemote() ) {
        if( !controller.isQuiet() ) {
          String message = "The file '" + FileNames.getAbsolutePath( logEntry.getFile() ) + "' does not exist.";
          DialogServices
              .getInstance()
              .showMessage( logEntry.getFile(), "Log Report", message, MessageType.info );
        }
      } else {
        // Replace the viewer panel with the new viewer.
        viewerPanel.removeAll();
        viewerPanel.add( logEntry.getHtmlViewer(), BorderLayout.CENTER );
        viewerPanel.revalidate();
        viewerPanel.repaint();
        // resetScene runs on the JavaFX thread after the Swing side has already swapped in the
        // viewer.
        JavaFxToolkit.runLater( () -> logEntry.getHtmlViewer().resetScene() );
        logSelector.setToolTipText( getSelectedLog().getToolTipText() );
      }
    }
  }

  public void openLog( String path ) {
    boolean found = false;
    // Entries are matched by exact path string, so the same file given under a different path
    // string is added as a second entry.
    for( int i = 0; i < logModel.getSize(); i++ ) {
      LogEntry entry = ( LogEntry ) logModel.getElementAt( i );
      if( entry.getPath().equals( path ) ) {
        found = true;
        // An entry whose content is empty is parsed first; promptAndLoad selects it and refreshes
        // once parsing finishes.
        if( !StringUtils3.isNotEmpty( entry.getLogModel().getContent() ) ) {
          promptAndLoad( entry );
        } else if( logModel.getSelectedItem() != entry ) {
          logModel.setSelectedItem( entry );
          refreshViewer();
          updateFindBar();
          refreshState();
        }
        break;
      }
    }
    if( !found ) {
      // Open the selected log for viewing
      LogEntry entry = new LogEntry( this, new File( path ) );
      logModel.addElement( entry );
      logModel.setSelectedItem( entry );

      SwingUtilities.invokeLater( () -> {
        refreshViewer();
        updateFindBar();
        refreshState();
      } );
    }
  }

  private void promptAndLoad( LogEntry logEntry ) {
    BackgroundTask backgroundTask = new BackgroundTask() {
      @Override
      public boolean isCancellable() {
        return false;
      }

      @Override
      public String getTitle() {
        return "Open Log";
      }

      @Override
      public String getMessage() {
        return "Opening Log...";
      }

      @Override
      public void onFinished( int percent ) {
        // The selection and view updates are posted to the Swing event thread, and the entry is
        // selected only if it is not already, so a switch made elsewhere meanwhile is replaced by
        // this log.
        SwingUtilities.invokeLater( () -> {
          if( logModel.getSelectedItem() != logEntry ) {
            logModel.setSelectedItem( logEntry );
          }
          refreshViewer();
          updateFindBar();
          refreshState();
        } );
      }

      @Override
      public boolean isBlocking() {
        return false;
      }

      public boolean isRepeatable() {
        return false;
      }

      @Override
      public void execute() {
        // The whole work of the task is parsing the log model; isCancellable returns false, so
        // parsing runs to the end.
        logEntry.getLogModel().parse();
      }
    };
    // The task goes to a TaskDialog only outside background and quiet mode; otherwise it is run
    // directly here without a dialog.
    if( !AppEnvironment.isBackgroundTask() && !isQuietMode() ) {
      new TaskDialog( HApplication.getMainFrame(), backgroundTask, false, false ).showDialog();
    } else {
      backgroundTask.runNow();
    }
  }

  /*************************************************
   * *************************************
   * 
   * List of logs to be viewed.
   * 
   ******************************************
   * *************************************/
  @SuppressWarnings("rawtypes")
  private class LogListModel extends DefaultComboBoxModel {

    private LogListModel() {
      loadLogs();
    }

    private void loadLogs() {
      for( File logFile : controller.getLogFiles() ) {
        // Only files that exist are listed, unless the controller is remote, in which case every
        // file is added unchecked.
        if( FileNames.exists( logFile ) || getController().isRemote() ) {
          addElement( new LogEntry( LogReportPanel.this, logFile ) );
        }
      }
    }
  }

  // /////////////////////////////////////////////////////////////////////////
  // Log selector class
  // /////////////////////////////////////////////////////////////////////////
  private class LogSelector extends ComboBox {

    private LogSelector( LogListModel model ) {
      super( LogReportStrings.LogReportContainer_LOG_COMBO_BOX );
      String title = "Log Combo Box";
      setModel( model );
      addActionListener( new ActionListener() {
        @Override
        public void actionPerformed( ActionEvent e ) {
          // Each action event with a LogEntry selected goes through openLog, which may start
          // parsing, and then posts one more refresh of viewer, find bar and tool state.
          if( getSelectedLog() != null ) {
            openLog( getSelectedLog().getPath() );
            SwingUtilities.invokeLater( () -> {
              refreshViewer();
              updateFindBar();
              refreshState();
            } );
          }
        }
      } );

      // The selected value shows the display name, list entries their text
      setRenderer( new LogCellRenderer() );

    }

    private class LogCellRenderer extends ComboBoxRenderer {

      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus ) {

        super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

        if( value instanceof LogEntry ) {
          // Index -1 is the combo box's own display of the selected value, so only that shows the
          // display name.
          if( index == -1 ) {
            setText( ( ( LogEntry ) value ).getDisplayName() );
          } else {
            setText( value.toString() );
          }
        }
        return this;
      }
    }
  }

  // /////////////////////////////////////////////////////////////////////////
  // Action for Errors, Critical Warnings, Warnings, Infos and Status messages
  // /////////////////////////////////////////////////////////////////////////
  private class LevelFilterAction extends LabeledCheckBox {

    private final LogLevel level;

    LevelFilterAction( LogLevel level, Icons icon, HResource stringResource,
        String toolTip, boolean showSeparator ) {
      super( icon, stringResource, toolTip, showSeparator );

      this.level = level;
    }

    @Override
    protected void onToggled() {
      // Toggling writes the new state into the selected log's model and reapplies its filters at
      // once, without waiting for the FilterToolBar refresh.
      getSelectedLog().getLogModel().setLevelEnabled( level, isChecked() );
      getSelectedLog().getLogModel().applyFilters();
    }

    @Override
    protected boolean shouldShowOnly() {
      return false;
    }

    boolean isChecked() {
      // applyLevelFilters uses this value, so a filter that is hidden counts as checked there just
      // as a selected one does.
      return isSelectedOrHidden();
    }

    @Override
    protected void showOnly() {
    }

    LogLevel getLevel() {
      return level;
    }

  }

}
