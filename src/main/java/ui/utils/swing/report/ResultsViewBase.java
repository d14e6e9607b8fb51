package ui.utils.swing.report;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;

import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.icon.Icons;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext2;

/**
 * A results view of the window: one tab (ReportViewBase) per report, keyed by the report's view
 * key. The subclass opens and updates the tabs (usually on the engine's result event) and marks them
 * out of date; init() runs once when the view is made, to register for events.
 */
public abstract class ResultsViewBase extends BaseView implements EventListener2 {

  private static final long serialVersionUID = 1L;

  /** The window's context that the view is made for. */
  protected final ViewContext2 viewContainer;
  /** The report tabs. */
  protected final ReportTabs tabbedPane = new ReportTabs();
  /** The open report tabs, in the order they were opened. */
  protected final List<ReportViewBase> openViews = new ArrayList<>();

  public ResultsViewBase(ViewCategory type, ViewContext2 viewContainer) {
    super(type, viewContainer);
    this.viewContainer = viewContainer;
    setName(getViewName());
    add(tabbedPane, BorderLayout.CENTER);
    init();
  }

  /** The view's name (for the GUI robot and the logs). */
  protected abstract String getViewName();

  /** Registers the view for its events; the subclass calls super first. */
  protected void init() {
  }

  public ViewContext2 getViewContainer() {
    return viewContainer;
  }

  /** The open tab of a view key, or null. */
  protected ReportViewBase findOpenView(String key) {
    for (ReportViewBase v : openViews) {
      if (v.getViewKey() != null && v.getViewKey().equals(key)) {
        return v;
      }
    }
    return null;
  }

  public List<ReportViewBase> getOpenViews() {
    return new ArrayList<>(openViews);
  }

  /** Marks every open report out of date (or up to date). */
  protected void markOutOfDate(boolean outOfDate) {
    for (ReportViewBase v : openViews) {
      v.setOutOfDate(outOfDate);
    }
  }

  /** Gives each tab its report's current title. */
  protected void updateTabs() {
    for (ReportViewBase v : openViews) {
      DocumentComponent d = tabbedPane.getDocument(v.getViewKey());
      if (d != null) {
        d.setTitle(v.getTabTitle());
      }
    }
  }

  /** Closes a report tab and releases it. */
  protected void removeView(ReportViewBase view) {
    if (view == null) {
      return;
    }
    openViews.remove(view);
    tabbedPane.closeDocument(view.getViewKey());
    view.cleanup();
    updateTabs();
  }

  /** A tab was closed by the user; the subclass releases it (usually with removeView). */
  protected abstract void onViewRemoved(ReportViewBase view);

  /** Closes the selected report tab. */
  public void closeSelectedView() {
    DocumentComponent d = tabbedPane.getActiveDocument();
    ReportViewBase v = d == null ? null : findOpenView(d.getName());
    if (v != null) {
      onViewRemoved(v);
    }
  }

  /** Events of the project: the view does not act on them itself. */
  @Override
  public void handleEvent(Event2 event) {
  }

  @Override
  public void cleanup() {
    for (ReportViewBase v : new ArrayList<>(openViews)) {
      removeView(v);
    }
    super.cleanup();
  }

  /** The tabs of the reports, one document per report view key. */
  public static class ReportTabs extends DocumentPane {

    private static final long serialVersionUID = 1L;

    public void addTab(ReportViewBase view, String title, String key, Icons icon) {
      openDocument(new DocumentComponent(view, key, title, icon == null ? null : icon.getIcon()));
    }

    public void selectView(ReportViewBase view) {
      setActiveDocument(view.getViewKey(), false);
    }
  }
}
