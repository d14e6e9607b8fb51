/*
 * Shows a log report as HTML in a JavaFX viewer embedded in a Swing panel, with a toolbar for
 * find, pause, copy and per-severity filters. Filter choices, find settings, the pause flag and
 * the scroll position live in the report's LogReportModel. The panel reads and writes that state,
 * and falls back to defaults whenever no report has been set through setReport. HTML moves from
 * the model into the viewer on the JavaFX thread through loadContent, restoreContent or
 * refreshFromModel. Each of these attaches a listener that refreshes the find body once the page
 * has loaded. The panel also listens on the application event manager, and cleanup unregisters it
 * and disposes the viewer.
 */
package app.log.report;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Path;
import java.nio.file.Paths;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.frmwork.resource.HResource;
import ui.utils.SystemUtils;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.html.fx.HyperlinkClickCallBack;
import ui.utils.swing.html.fx.KeyPressedCallBack;
import ui.utils.swing.html.fx.MousePressedCallBack;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.panel.FilterToolBar;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.checkbox.LabeledCheckBox;
import ui.utils.swing.sections.SectionItemSource;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.Event2;
import ui.icon.Icons;
import ui.logreport.LogLevel;
import ui.profile.resources.strings.LogReportStrings;
import ui.app.events.report.ReportEvents;
import ui.aie.views.report.context.ReportContext;
import ui.app.views.report.panel.ReportPanelBase;
import ui.frmwork.AppContext;
import ui.core.navigator.categories.ReportCategory;

/***************************************************************************************
 * A panel for displaying a log report.
 **************************************************************************************/
public class LogReportPanel extends ReportPanelBase implements EventListener2, HyperlinkClickCallBack, KeyPressedCallBack, MousePressedCallBack
{

    private ResourceToggleButton findButton;
    private ResourceToggleButton pauseButton;
    private ToolBar toolBar;
    private FilterToolBar filterToolBar;
    private LogReportBody body;
    private SeverityFilterButton errorsButton;
    private SeverityFilterButton warningsButton;
    private SeverityFilterButton infosButton;
    private SeverityFilterButton statusesButton;
    private ReportContext context; // TODO - not used
    /**
     * Assigned only by setReport; the constructor hands the report to the base class but does not
     * store it here, so getModel returns null until setReport runs.
     */
    private LogReport report;
    /**
     * Built on first call to getHtmlViewer and set back to null in cleanup, so a later
     * getHtmlViewer call would create a new viewer.
     */
    private HtmlFxViewer htmlViewer;

    /**
     * Registers with the event manager right away; cleanup must run to remove the listener again,
     * or the manager keeps delivering events to this panel.
     */
    public LogReportPanel(ReportContext context, LogReport report)
    {
        super(report, new ReportSectionItem(report));
        this.context = context;
        AppContext.getEventManager().addListener(this);
    }

    /**
     * The table, summary, chart, options and footer factories all return null, while hasText is
     * the only has-method returning true, so this panel contributes just the text panel.
     */
    @Override
    protected JPanel createTablePanel()
    {
        return null;
    }
    
    @Override
    public JPanel createSummaryPanel()
    {
        return null;
    }

    @Override
    protected JPanel createChartPanel()
    {
        return null;
    }

    @Override
    protected JPanel createOptionsPanel()
    {
        return null;
    }

    @Override
    protected JPanel createTextPanel()
    {
        JPanel mainPanel = new JPanel(new BorderLayout());
        
        JPanel headerPanel = new JPanel(new BorderLayout());
            // createToolBar also creates filterToolBar and the four severity buttons as a side
            // effect, which updateFilterButtons and refreshControls depend on.
            toolBar = createToolBar();
            body = createBody();
            headerPanel.add(toolBar, BorderLayout.NORTH);
            headerPanel.add(body, BorderLayout.CENTER);
        mainPanel.add(headerPanel, BorderLayout.NORTH);
        // The viewer is created here on first use, below the header holding the toolbar and the
        // find body.
        mainPanel.add(getHtmlViewer(), BorderLayout.CENTER);

        return mainPanel;
    }

    @Override
    protected JPanel createFooterPanel()
    {
        return null;
    }
    
    /**
     * Copies each button's isSelectedOrHidden result into the model's shown levels; it assumes
     * createFilterToolBar has already created all four buttons.
     */
    private void updateFilterButtons()
    {
        if (getModel() != null)
        {
            getModel().setLevelShown(LogLevel.ERROR, errorsButton.isSelectedOrHidden());
            getModel().setLevelShown(LogLevel.WARNING, warningsButton.isSelectedOrHidden());
            getModel().setLevelShown(LogLevel.INFO, infosButton.isSelectedOrHidden());
            getModel().setLevelShown(LogLevel.STATUS, statusesButton.isSelectedOrHidden());
        }
    }

    private FilterToolBar createFilterToolBar()
    {
        // refresh first pushes the button states into the model, then calls loadContent, which
        // rebuilds the model and reloads the viewer with the new filter.
        FilterToolBar filters = new FilterToolBar("log_report_view_filter", AppContext.getSettings())
        {
            @Override
            public void refresh()
            {
                updateFilterButtons();
                loadContent();
            }
        };

        String errors = "Errors";
        // Every severity button starts selected, so all levels are shown until the user clears
        // one.
        errorsButton = new SeverityFilterButton(LogLevel.ERROR, Icons.ERROR, LogReportStrings.LogPanel_ERRORS, null, true);
        filters.addFilterItem(errorsButton);

        String warnings = "Warnings";
        warningsButton = new SeverityFilterButton(LogLevel.WARNING, Icons.WARNING, LogReportStrings.LogPanel_WARNINGS, null, true);
        filters.addFilterItem(warningsButton);

        String infos = "Infos";
        infosButton = new SeverityFilterButton(LogLevel.INFO, Icons.INFORMATION, LogReportStrings.LogPanel_INFOS, null, true);
        filters.addFilterItem(infosButton);

        String statuses = "Statuses";
        // The status button is the only one created without an icon.
        statusesButton = new SeverityFilterButton(LogLevel.STATUS, null, LogReportStrings.LogPanel_STATUSES, null, true);
        filters.addFilterItem(statusesButton);

        return filters;
    }

    /**
     * Example: a WARNING count of 0 hides the button, while a count of 12 shows it with the
     * warning text and the formatted count in parentheses. Without a model the count is 0, so the
     * button is hidden and unselected.
     */
    private void updateFilterButton(SeverityFilterButton button)
    {
        if (button == null)
            return;

        LogReportModel model = getModel();
        LogLevel level = button.getLevel();

        int count = model != null ? model.getStatistics().getCount(level) : 0;
        boolean visible = (count > 0);
        // STATUS is hidden whenever the statistics report no levels at all, even if its own count
        // is positive.
        if (level == LogLevel.STATUS && (model == null || !model.getStatistics().hasLevels()))
            visible = false;
        button.setVisible(visible);

        button.setText(buildLabel(level, count));
        // The check state follows the model rather than the button's own last state.
        button.setSelected(model != null ? model.isLevelShown(level) : false);
    }

    /**
     * Pulls every control's state from the model; each null check lets it run before
     * createTextPanel has built the controls.
     */
    public void refreshControls()
    {
        if (toolBar != null)
            toolBar.updateButtons();
        if (findButton != null)
        {
            findButton.setSelected(isFindVisible());
        }
        if (pauseButton != null)
        {
            pauseButton.setSelected(isPaused());
        }

        updateFilterButton(errorsButton);
        updateFilterButton(warningsButton);
        updateFilterButton(infosButton);
        updateFilterButton(statusesButton);

        if (filterToolBar != null)
        {
            // The whole filter bar is hidden when the statistics report no levels, and also when
            // there is no model.
            boolean filterActive = ((getModel() != null) ? getModel().getStatistics().hasLevels() : false);
            filterToolBar.setHidden(!filterActive);
        }
    }

    private boolean isPaused()
    {
        return ((getModel() != null) ? getModel().isPaused() : false);
    }

    public int getCount()
    {
        return ((getModel() != null) ? getModel().getCount() : 0);
    }

    /**
     * STATUS gets its bare level text; every other level gets the text followed by the count from
     * StringUtils3.formatNumber in parentheses.
     */
    private String buildLabel(LogLevel level, int count)
    {
        if (level == LogLevel.STATUS)
            return level.getText();
        String result = level.getText() + " (" + StringUtils3.formatNumber(Integer.valueOf(count)) + ")";
        return result;
    }

    private ToolBar createToolBar()
    {
        ToolBar bar = new ToolBar(ReportCategory.CHESS_REPORT, AppContext.getSettings());

        ActionListener findListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                // The flag is flipped in the model first because toggleFind only applies the
                // current flag and does not flip it itself.
                setFindVisible(!isFindVisible());
                toggleFind();
            }
        };
        
        String find = "Find";
        findButton = bar.addToggleButton("find", find, LogReportStrings.LogPanel_FIND, false);
        findButton.setIcon(Icons.FIND_IN_TEXT.getIcon());
        findButton.addActionListener(findListener);
        findButton.setToolTipText(ToolTips.formatTip("Find (Ctrl+F)"));

        String pause = "Pause output";
        pauseButton = bar.addToggleButton("pause", pause, LogReportStrings.LogPanel_PAUSE_OUTPUT, false);
        pauseButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                // The toggle's new selection is written straight to the model; the button already
                // shows that state, so no refreshControls call follows.
                if (getModel() != null)
                    getModel().setPaused(pauseButton.isSelected());
            }
        });

        ActionListener copyListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                copySelection();
            }
        };
        
        String copy = "Copy";
        bar.addButton("copy", copy, LogReportStrings.LogPanel_COPY, this, copyListener, "frank_log_editor").setToolTipText(ToolTips.formatTip("Copy (Ctrl+C)"));

        // The filter bar is nested inside the main toolbar's panel with no gap, so filters sit
        // beside the find, pause and copy buttons.
        filterToolBar = createFilterToolBar();
        bar.setGap(0);
        bar.getPanel().add(filterToolBar.getPanel());
        
        return bar;
    }

    private LogReportBody createBody()
    {
        return new LogReportBody(this);
    }

    @Override
    protected ToolBar createTableToolBar()
    {
        return null;
    }

    @Override
    protected ToolBar createChartToolBar()
    {
        return null;
    }

    @Override
    protected boolean hasOptions()
    {
        return false;
    }

    @Override
    protected boolean hasTable()
    {
        return false;
    }

    @Override
    protected boolean hasText()
    {
        return true;
    }

    @Override
    protected boolean hasChart()
    {
        return false;
    }

    /**********************************************************************
     * Creates the viewer on first use.
     **********************************************************************/
    HtmlFxViewer getHtmlViewer()
    {
        String title = "Html Fx Viewer";
        if (htmlViewer == null)
        {
            // This panel serves as the viewer's hyperlink, key and mouse callback, so onClick and
            // both onPressed methods receive its events; the viewer starts with empty text.
            htmlViewer = new HtmlFxViewer("", null, LogReportStrings.LogPanel_HTML_FX_VIEWER, this, this, this);
        }

        return htmlViewer;
    }

    private void showFind()
    {
        // The model flag is set even when the body does not exist yet; refreshControls then runs
        // only when the body exists.
        setFindVisible(true);
        if (body != null)
        {
            body.setVisible(true);
            body.activate();
            body.focusSearchField();
            refreshControls();
        }
    }

    void hideFind()
    {
        // Mirrors showFind: it clears the flag, hides and deactivates the body, then resyncs the
        // toolbar.
        setFindVisible(false);
        if (body != null)
        {
            body.setVisible(false);
            body.deactivate();
            refreshControls();
        }
    }

    public boolean isCaseSensitive()
    {
        return getModel() != null ? getModel().isCaseSensitive() : false;
    }

    public void setCaseSensitive(boolean caseSensitive)
    {
        if (getModel() != null)
            getModel().setCaseSensitive(caseSensitive);
    }

    public boolean isBackwards()
    {
        return getModel() != null ? getModel().isBackwards() : false;
    }

    public void setBackwards(boolean backwards)
    {
        if (getModel() != null)
            getModel().setBackwards(backwards);
    }

    public String getFindText()
    {
        return getModel() != null ? getModel().getFindText() : "";
    }

    public void setFindText(String text)
    {
        if (getModel() != null)
            getModel().setFindText(text);
    }

    private boolean isFindVisible()
    {
        return getModel() != null ? getModel().isFindVisible() : false;
    }

    private void setFindVisible(boolean needVisible)
    {
        if (getModel() != null)
            getModel().setFindVisible(needVisible);
    }

    /**
     * Applies the model's current find flag rather than flipping it, so callers that want a toggle
     * must change the flag first, as the find button's listener does.
     */
    public void toggleFind()
    {
        if (isFindVisible())
            showFind();
        else
            hideFind();
    }

    /**********************************************************************
     * Runs on the JavaFX thread, starting the toolkit if needed.
     *********************************************************************/
    private void copySelection()
    {
        PlatformImpl.startup(() ->
        {
            if (getHtmlViewer() != null)
            {
                // Reads the page's current selection through JavaScript; null or empty selections
                // leave the clipboard untouched.
                String selectedText = (String) getHtmlViewer().executeScript("window.getSelection().toString()");
                if (selectedText != null && !selectedText.isEmpty())
                    SystemUtils.copyToClipboard(selectedText);
            }
        });
    }

    private void selectAll()
    {
        PlatformImpl.startup(() ->
        {
            if (getHtmlViewer() != null)
            {
                // Depends on the loaded page defining a selectText function; this call has no
                // fallback for pages without one.
                getHtmlViewer().executeScript("selectText('content');");
            }
        });
    }

    private void refreshBody()
    {
        if (body != null)
            body.refresh();
    }

    public LogReport getReport()
    {
        return report;
    }

    public void setReport(LogReport report)
    {
        this.report = report;
    }

    private LogReportModel getModel()
    {
        // Null until setReport supplies a report; every model-backed getter and setter in this
        // panel checks for this case.
        return (getReport() != null) ? getReport().getModel() : null;
    }

    @Override
    public void cleanup()
    {
        // The listener is removed first, so no update event can start a reload while the viewer is
        // being disposed.
        AppContext.getEventManager().removeListener(this);
        if (htmlViewer != null)
        {
            htmlViewer.cleanup();
            htmlViewer = null;
        }
        super.cleanup();
    }

    /**********************************************************************
     * Opens the file of a "path:line" link.
     *********************************************************************/
    @Override
    public void onClick(String url)
    {
        if (StringUtils3.isNotEmpty(url))
        {
            int sep = url.lastIndexOf(':');
            if (sep < 0 || !url.substring(sep + 1).matches("\\d{1,9}"))
                return;
            Path path = Paths.get(url.substring(0, sep));
            int lineIndex = Integer.parseInt(url.substring(sep + 1));
            if (path.toFile().canRead())
                AppContext.openFile(getReport().getWindow(), path.toFile(), lineIndex, path.toFile().getName());
        }
    }

    @Override
    public void onPressed(KeyEvent keyEvent)
    {
        KeyCode keyCode = keyEvent.getCode();
        // Only Ctrl+F opens find; a plain F is ignored, and Escape closes find whatever modifiers
        // are held.
        if (keyCode == KeyCode.F)
        {
            if (keyEvent.isControlDown())
                showFind();
        }
        else if (keyCode == KeyCode.ESCAPE)
        {
            hideFind();
        }
    }

    @Override
    public void onPressed(MouseEvent mouseEvent)
    {
        if (mouseEvent.getButton() == MouseButton.SECONDARY)
        {
            // JavaFX gives screen coordinates as doubles; they are truncated to ints and converted
            // to this panel's space so the Swing popup opens at the click.
            Point swingPoint = new Point((int) mouseEvent.getScreenX(), (int) mouseEvent.getScreenY());
            SwingUtilities.convertPointFromScreen(swingPoint, this);
            showContextMenu(swingPoint);
        }
    }

    public void showContextMenu(Point swingPoint)
    {
        // The menu is rebuilt on every right-click, so its items need no state of their own.
        ResourcePopupMenu menu = new ResourcePopupMenu();

        ResourceMenuItem copyItem = new ResourceMenuItem("Copy", LogReportStrings.LogPanel_COPY);
        copyItem.setIcon(Icons.COPY.getIcon());
        copyItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                copySelection();
            }
        });
        menu.add(copyItem);

        ResourceMenuItem selectAllItem = new ResourceMenuItem("Select All", LogReportStrings.LogPanel_SELECT_ALL);
        selectAllItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectAll();
            }
        });
        menu.add(selectAllItem);

        menu.addSeparator();

        ResourceMenuItem findItem = new ResourceMenuItem("Find", LogReportStrings.LogPanel_FIND);
        findItem.setIcon(Icons.FIND_IN_TEXT.getIcon());
        findItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showFind();
            }
        });
        menu.add(findItem);

        menu.addSeparator();

        ResourceMenuItem pauseItem = new ResourceMenuItem("Pause", LogReportStrings.LogPanel_PAUSE);
        pauseItem.setIcon(Icons.PAUSE.getIcon());
        pauseItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Unlike the toolbar toggle, this item flips the model flag itself, so
                // refreshControls is needed afterwards to bring the pause button into line.
                if (getModel() != null)
                    getModel().setPaused(!getModel().isPaused());
                refreshControls();
            }
        });
        menu.add(pauseItem);

        SwingUtils.showPopup(menu, this, swingPoint);
    }

    /**********************************************************************
     * Rebuilds the model and reloads the viewer on the JavaFX thread.
     *********************************************************************/
    public void loadContent()
    {
        PlatformImpl.startup(() ->
        {
            if (getHtmlViewer() != null && getModel() != null)
            {
                // The model is rebuilt before its HTML is read, so the reload reflects the current
                // filters.
                getModel().rebuild();
                // The load listener is attached before setText starts the load, so the SUCCEEDED
                // change is not missed; a new listener is added on every call.
                getHtmlViewer().getWebView().getEngine().getLoadWorker().stateProperty().addListener(new LoadCompleteListener());
                getHtmlViewer().setScrollPosition(getModel().getScrollPosition());
                getHtmlViewer().setText(getModel().getHtml());
                // After the new HTML is set, the section item's change is announced through
                // ReportEvents.
                ReportEvents.notifyChanged(getSectionItem());
            }
        });
    }

    /**********************************************************************
     * Reloads the viewer from the model on the JavaFX thread.
     *********************************************************************/
    public void restoreContent()
    {
        PlatformImpl.startup(() ->
        {
            // Unlike loadContent, this skips the rebuild and reuses the model's existing HTML; it
            // also requires a web view before touching the engine.
            if (getHtmlViewer() != null && getModel() != null && getHtmlViewer().getWebView() != null)
            {
                getHtmlViewer().getWebView().getEngine().getLoadWorker().stateProperty().addListener(
                    new LoadCompleteListener());
                getHtmlViewer().setText(getModel().getHtml());
                getHtmlViewer().setScrollPosition(getModel().getScrollPosition());
            }
        });
    }

    /**********************************************************************
     * Reloads the viewer on the JavaFX thread; keeps the scroll position
     * while paused.
     *********************************************************************/
    public void refreshFromModel()
    {
        PlatformImpl.startup(() ->
        {
            if (getHtmlViewer() != null && getModel() != null)
            {
                // While paused, the current scroll position is read from the page and stored, so
                // the reload lands at the same place; otherwise -1 is stored instead of a measured
                // position.
                if (isPaused())
                    saveScrollPosition();
                else
                    getModel().setScrollPosition(-1);
                getHtmlViewer().getWebView().getEngine().getLoadWorker().stateProperty().addListener(new LoadCompleteListener());
                getHtmlViewer().setText(getModel().getHtml());
                getHtmlViewer().setScrollPosition(getModel().getScrollPosition());
            }
        });
    }

    @Override
    public void handleEvent(Event2 event)
    {
        switch (event.getType())
        {
            // a report has been updated
            case 540:
            {
                LogReport updated = (LogReport) event.getObject();
                // Only events whose object equals this panel's report trigger a reload; other
                // reports' events, and all events before setReport, are ignored.
                if (getReport() != null && getReport().equals(updated))
                    refreshFromModel();
                break;
            }
            default:
                break;
        }
    }

    /**********************************************************************
     * Once the page has loaded, removes itself and refreshes the body.
     *********************************************************************/
    private class LoadCompleteListener implements ChangeListener
    {
        @Override
        public void changed(ObservableValue ov, Object oldValue, Object newValue)
        {
            PlatformImpl.startup(() ->
            {
                if (newValue == Worker.State.SUCCEEDED)
                {
                    getHtmlViewer().getWebView().getEngine().getLoadWorker().stateProperty().removeListener(this);
                    refreshBody();
                }
            });
        }
    }

    public void saveScrollPosition()
    {
        if (getModel() != null)
        {
            // Calls the page's getScrollTop when the page defines it, and otherwise yields 0.
            String js = "typeof getScrollTop === \"function\" ? getScrollTop() : (function() { return 0; })();";
            Integer scrollPosition = (Integer) getHtmlViewer().executeScript(js);
            // Stored only when the script returns a non-null value; a null result leaves the
            // model's previous position unchanged.
            if (scrollPosition != null)
                getModel().setScrollPosition(scrollPosition.intValue());
        }
    }

    /**
     * Adapts a LogReport to SectionItemSource: the section name is the absolute path, the display
     * name is the bare file name, the file name is the path as given, and the user object is the
     * report itself. Only text is reported as available.
     */
    public static class ReportSectionItem implements SectionItemSource
    {
        private final LogReport report;
    
        public ReportSectionItem(LogReport report)
        {
            this.report = report;        
        }
        
        @Override
        public String getSectionName()
        {
            return report.getSectionName();
        }
    
        @Override
        public String getDisplayName()
        {
            return report.getFile().getName();
        }
    
        @Override
        public String getFileName()
        {
            return report.getFileName();
        }
    
        @Override
        public Object getUserObject()
        {
            return report;
        }
    
        @Override
        public boolean hasText()
        {
            return true;
        }
    
        @Override
        public boolean hasTable()
        {
            return false;
        }
    
        @Override
        public boolean hasChart()
        {
            return false;
        }
    
    }

    /**
     * A check box tied to one LogLevel; its show-only behaviour is switched off through
     * shouldShowOnly returning false and an empty showOnly.
     */
    private class SeverityFilterButton extends LabeledCheckBox
    {
        private final LogLevel level;

        SeverityFilterButton(LogLevel level, Icons icon, HResource text, String tip, boolean selected)
        {
            super(icon, text, tip, selected);
            this.level = level;
        }

        @Override
        protected boolean shouldShowOnly()
        {
            return false;
        }

        @Override
        protected void showOnly()
        {
        }

        @Override
        protected void onToggled()
        {
            // Writes this level's isSelectedOrHidden result into the model and rebuilds it at
            // once; the method does not reload the viewer itself.
            if (LogReportPanel.this.getModel() != null)
            {
                LogReportPanel.this.getModel().setLevelShown(level, isSelectedOrHidden());
                LogReportPanel.this.getModel().rebuild();
            }
        }
        
        LogLevel getLevel()
        {
            return level;
        }
    }
}
