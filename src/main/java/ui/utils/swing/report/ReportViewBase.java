package ui.utils.swing.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ui.AppController;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.utils.StringUtils3;
import ui.views.LimitButton;
import ui.views.ViewContext2;

/**
 * One report tab of a results view (ResultsViewBase): the report's data item, a strip that says
 * when the report is out of date (with a Rerun button when the report can be rerun), the report's
 * sections and an outline of them. The subclass makes the content section (createContentTab) and
 * says which Tcl command makes the report (getCommandLine); refreshReport runs it again in a
 * background task, and the engine's result event brings the new data to the results view.
 */
public abstract class ReportViewBase extends JPanel {

  private static final long serialVersionUID = 1L;

  /** The report's data (the engine object behind the report). */
  protected Object dataItem;
  /** The holder of the report's content; the subclass shows its panel in it. */
  protected ContentSection contentPanel;
  /** The outline of the report's sections. */
  protected ReportTree reportTree;
  /** Shown until the content is built. */
  protected JComponent loadingPanel;

  private final ResultsViewBase resultsView;
  private final boolean allowRerun;
  private final boolean popoutNeedsReport;
  private final List<ContentSection> sections = new ArrayList<>();
  private final JPanel sectionsPanel = new JPanel(new BorderLayout());
  private final JPanel outOfDateStrip = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
  private JButton rerunButton;
  private boolean outOfDate;

  /**
   * @param allowRerun the report can be rerun from its tab
   * @param popoutNeedsReport a floated copy of the tab needs the report data (kept for the subclass)
   */
  public ReportViewBase(Object dataItem, ResultsViewBase resultsView, boolean allowRerun, boolean popoutNeedsReport) {
    super(new BorderLayout());
    this.dataItem = dataItem;
    this.resultsView = resultsView;
    this.allowRerun = allowRerun;
    this.popoutNeedsReport = popoutNeedsReport;
    setName("ReportView");

    LimitButton message = createOutOfDateMessage();
    if (message != null) {
      outOfDateStrip.add(message.getComponent());
    }
    if (allowRerun) {
      rerunButton = new JButton("Rerun");
      rerunButton.setName("rerun_report");
      rerunButton.addActionListener(e -> rerunReport());
      outOfDateStrip.add(rerunButton);
    }
    outOfDateStrip.setVisible(false);
    add(outOfDateStrip, BorderLayout.NORTH);

    loadingPanel = new JLabel("Loading report...", SwingConstants.CENTER);
    sectionsPanel.add(loadingPanel, BorderLayout.NORTH);

    reportTree = new ReportTree();
    reportTree.addTreeSelectionListener(e -> {
      Object node = e.getPath() == null ? null : e.getPath().getLastPathComponent();
      Object user = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : null;
      if (user instanceof ContentSection) {
        ((ContentSection) user).scrollRectToVisible(new java.awt.Rectangle(((ContentSection) user).getSize()));
      }
    });

    contentPanel = new ContentSection(null, true);
    ContentSection tab = createContentTab();
    if (tab != null) {
      tab.showContent(contentPanel);
      addSection(tab);
    } else {
      sectionsPanel.add(contentPanel, BorderLayout.CENTER);
    }
    add(sectionsPanel, BorderLayout.CENTER);
  }

  /** Adds a section to the report and to its outline; the outline shows once there are two. */
  protected void addSection(ContentSection section) {
    sections.add(section);
    if (sections.size() == 1) {
      sectionsPanel.add(section, BorderLayout.CENTER);
    } else {
      JPanel stack = new JPanel();
      stack.setLayout(new javax.swing.BoxLayout(stack, javax.swing.BoxLayout.Y_AXIS));
      sectionsPanel.removeAll();
      for (ContentSection s : sections) {
        stack.add(s);
      }
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(reportTree), new JScrollPane(stack));
      split.setDividerLocation(160);
      sectionsPanel.add(split, BorderLayout.CENTER);
    }
    reportTree.setSections(sections);
  }

  public List<ContentSection> getSections() {
    return new ArrayList<>(sections);
  }

  // ---- what the subclass says -------------------------------------------------------------------

  public abstract String getReportName();

  public abstract String getTabTitle();

  /** The kind of report ("IP Status"...). */
  public abstract String getReportType();

  /** Makes the section that holds the report's content (contentPanel is shown inside it). */
  protected abstract ContentSection createContentTab();

  /** The Tcl command that makes the report again; null or "" when there is none. */
  public abstract String getCommandLine();

  /** The message shown while the report is out of date. */
  protected LimitButton createOutOfDateMessage() {
    return new LimitButton("Report is out of date.", null);
  }

  // ---- data and state ---------------------------------------------------------------------------

  /** The key of the tab in its results view: the report's name. */
  public String getViewKey() {
    return getReportName();
  }

  public Object getDataItem() {
    return dataItem;
  }

  public ResultsViewBase getResultsView() {
    return resultsView;
  }

  /** The context of the window the report is in (its results view's). */
  public ViewContext2 getViewContainer() {
    return resultsView == null ? null : resultsView.getViewContainer();
  }

  public boolean isAllowRerun() {
    return allowRerun;
  }

  public boolean isPopoutNeedsReport() {
    return popoutNeedsReport;
  }

  public boolean isOutOfDate() {
    return outOfDate;
  }

  public void setOutOfDate(boolean outOfDate) {
    this.outOfDate = outOfDate;
    refreshState();
  }

  /** A command runs in the application, so the report cannot be rerun now. */
  public boolean isBusy() {
    ViewContext2 c = getViewContainer();
    return c != null && c.isBusy();
  }

  /** Shows the out-of-date strip and enables Rerun as the state says. */
  protected void refreshState() {
    outOfDateStrip.setVisible(outOfDate);
    if (rerunButton != null) {
      rerunButton.setEnabled(!isBusy());
    }
    revalidate();
    repaint();
  }

  // ---- running ----------------------------------------------------------------------------------

  /** The Rerun button: runs the report again. */
  public void rerunReport() {
    refreshReport();
  }

  /**
   * Runs the report's command again in a background task. Nothing runs without a command or while
   * the application is busy.
   */
  public void refreshReport() {
    final String command = getCommandLine();
    if (!StringUtils3.hasText(command) || isBusy()) {
      return;
    }
    ViewContext2 c = getViewContainer();
    new TaskDialog(c != null ? c.getOwner() : this, new BackgroundTask(this) {
      @Override
      public String getTitle() {
        return "Rerun " + getReportType() + " Report";
      }

      @Override
      public String getMessage() {
        return "Running " + command.trim() + "...";
      }

      @Override
      public void run() {
        AppController.getTclRunner().runCommand(command);
      }

      @Override
      public void onFinished(int status) {
        refreshState();
      }
    }).start();
  }

  /** Releases the content; the tab is not used afterwards. */
  public void cleanup() {
    if (contentPanel != null) {
      contentPanel.cleanup();
    }
    for (ContentSection s : sections) {
      s.cleanup();
    }
    sections.clear();
    removeAll();
  }

  // ---- the outline ------------------------------------------------------------------------------

  /** The outline of a report: one node per section, under the report's root. */
  public static class ReportTree extends JTree {

    private static final long serialVersionUID = 1L;

    public ReportTree() {
      super(new DefaultTreeModel(new DefaultMutableTreeNode("Report")));
      setRootVisible(false);
      setShowsRootHandles(true);
    }

    void setSections(List<ContentSection> sections) {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode("Report");
      for (ContentSection s : sections) {
        root.add(new DefaultMutableTreeNode(s));
      }
      ((DefaultTreeModel) getModel()).setRoot(root);
      expandAll();
    }

    /** Expands every node of the outline. */
    public void expandAll() {
      for (int i = 0; i < getRowCount(); i++) {
        expandRow(i);
      }
    }
  }
}
