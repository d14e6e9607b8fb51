/*
 * Hosts documents as tabs in a workspace and keeps the keys of open views in opening order, so
 * that a tab limit can be enforced. When a view is inserted while the group is exactly full, the
 * tab for the oldest key is closed first, and trimTabs closes extra oldest tabs when more keys are
 * tracked than the limit allows. onViewAdded and onViewRemoved keep that key list in step with the
 * group and pass the changed document group to AppContext. Most command hooks (activate, check,
 * toggle, restore, undo, redo) look inside a WorkspaceDocument at its active view, or at a
 * SolutionView, and delegate to the interface found there. When no such interface is found, they
 * fall back to the base class.
 */
package ui.core.workspace.tabs;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.core.view.aie.compile.solution.SolutionView;
import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.ReportView;
import ui.core.view.report.doc.Selectable;
import ui.core.view.report.floating.FloatRestrictedView;
import ui.frmwork.AppContext;
import ui.core.context.TabCounter;
import ui.frmwork.Activatable;
import ui.frmwork.Checkable;
import ui.frmwork.Operable;
import ui.frmwork.Restorable;
import ui.frmwork.Toggleable;
import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.views.BaseView;
import ui.views.DocumentTab;
import ui.views.DocumentViewPanel;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.base.DiagramViewBase;
import ui.views.base.PlacementInfo;
import ui.views.base.SplitGroupTrailer;
import ui.views.document.EditorView;

public class WorkspaceTabs extends DiagramViewBase implements Operable {
	/**
	 * Holds the keys returned by getKey, not display titles, oldest first. onViewAdded moves a
	 * re-added key to the end, onViewRemoved drops a key, and closeOldestTab reads index 0.
	 */
	private List<String> openTitles = new ArrayList<String>();
	public WorkspaceTabs(ViewContext context) {
		super(context);
	}

	@Override
	protected void configureTabbedPane(JideTabbedPane tabbedPane) {
		super.configureTabbedPane(tabbedPane);
		tabbedPane.setShowIconsOnTab(true);
		tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
	}

	@Override
	public BaseView insertView(BaseView viewToInsert, boolean isFirst) {
		// A null view passes through unchanged and does not change which workspace AppContext
		// points to.
		if (viewToInsert == null) {
			return viewToInsert;
		}
		// Points AppContext's document workspace at this tab group before inserting, so that later
		// lookups through AppContext.getDocumentWorkspace reach this instance.
		if (!AppContext.getDocumentWorkspace().equals(this)) {
			AppContext.getDocumentWorkspace().setWorkspace(this);
		}
		return super.insertView(viewToInsert, isFirst);
	}

	@Override
	public void insertViewAt(BaseView view, PlacementInfo.Side side, boolean select, boolean moving, boolean isFirst) {
		// A limit of zero or less turns trimming off.
		int count = TabCounter.getTabLimit();
		// Closing happens only when the document count equals the limit exactly and at least one
		// key is tracked. For example, with a limit of 5 and 5 documents, the oldest tab is closed
		// before the sixth is inserted, which leaves 5. If the count is already above the limit,
		// nothing is closed here.
		if (count > 0 && count == documentGroup.getDocumentCount() && openTitles.size() > 0) {
			closeOldestTab();
		}
		super.insertViewAt(view, side, select, moving, isFirst);
	}

	public void openSelectable(Selectable selectable) {
		openSelectable(selectable, true);
	}

	public void openSelectable(Selectable selectable, boolean bSelect) {
		// A document is created only when none exists for the selectable, so an already open one
		// is not brought forward, even when bSelect is true.
		if (AppContext.findDocumentFor(selectable) == null) { // selectable not opened
			// The new document is built on the container of AppContext's current document
			// workspace, which insertView keeps pointed at the last tab group that received a
			// view.
			WorkspaceDocument doc = new WorkspaceDocument(AppContext.getDocumentWorkspace().getContainer(), selectable);
			AppContext.getDocumentWorkspace().addWorkspaceDocument(doc);
			if (bSelect) {
				doc.show();
			}
		}
	}

	private void closeOldestTab() {
		// Looks up the document whose name is the oldest key. If the group has no such document,
		// nothing is closed. A key leaves openTitles only through onViewRemoved.
		DocumentComponent doc = this.documentGroup.getDocument(openTitles.get(0));
		if (doc != null) {
			closeView((BaseView) doc.getComponent());
		}
	}

	@Override
	protected SplitGroupTrailer createTrailer() {
		return new GroupTrailer(this) {
			@Override
			public Dimension getPreferredSize() {
				// The preferred height grows by the tab group's bottom tab-area inset plus
				// DocumentViewPanel.TAB_GAP. The inset counts as 0 when the group or its insets
				// are null. For example, a preferred height of 20 with a bottom inset of 4 gives
				// 24 + TAB_GAP.
				Dimension size = super.getPreferredSize();
				int tabHeight = 0;
				TdiGroup group = getTabGroup();
				if (group != null && group.getTabAreaInsets() != null) {
					tabHeight = group.getTabAreaInsets().bottom;
				}
				int height = size.height + tabHeight + DocumentViewPanel.TAB_GAP;
				return new Dimension(size.width, height);
			}
		};
	}

	@Override
	protected String getTabTitle(BaseView view) {
		// Workspace views and workspace tabs keep the base title. A report view with a report uses
		// the report's name. Every other view, including a report view without a report, uses its
		// view type's name. Each of these titles goes through formatTitle.
		if (view.getViewType().equals(ViewType2.WORKSPACE) || isWorkspaceTab(view)) {
			return super.getTabTitle(view);
		} else if (view instanceof ReportView) {
			ReportView reportView = (ReportView) view;
			ReportBase report = reportView.getReport();
			if (report != null) {
				return formatTitle(report.getName());
			}
		}
		return formatTitle(view.getViewType().getName());
	}

	@Override
	protected DocumentTab createTab(BaseView view, DocumentComponent component, HResource hResource, Rectangle boundsToFit) {
		DocumentTab tab = super.createTab(view, component, hResource, boundsToFit);
		// Only report views that have a report get a new tab title. That title is the report name
		// followed directly by the product title, with no separator added here.
		if (!(view instanceof ReportView)) {
			return tab;
		}
		ReportBase report = ((ReportView) view).getReport();
		if (report == null) {
			return tab;
		}
		tab.setTabTitle(report.getReportName() + AppEnvironment.getProductTitle());
		return tab;
	}

	@Override
	public DocumentTab floatView(BaseView view, Rectangle boundsToFit) {
		// A FloatRestrictedView that reports it is not floatable gets an info dialog, and the
		// method returns null instead of a tab.
		if (view instanceof FloatRestrictedView && !view.isFloatable()) {
			FloatRestrictedView floatRestrictedView = (FloatRestrictedView) view;
			AppContext.showInfoDialog(floatRestrictedView.getTitle(true) + " can't be floated", floatRestrictedView.getTitle(true));
			return null;
		}
		// The boundsToFit argument is not used; the view's own float bounds are passed to the base
		// method.
		return super.floatView(view, view.getFloatBounds());
	}

	@Override
	public BaseView getSelectedView(boolean allowFloat) {
		return super.getSelectedView(allowFloat);
	}

	@Override
	public void refreshToolbar() {
		super.refreshToolbar();
		// Runs later on the event queue, after the base refresh. A visible toolbar is unpinned and
		// a hidden one is pinned, and AppContext's toolbar-shown flag is set to match the pin
		// state.
		SwingUtilities.invokeLater(() -> {
			if (isToolbarVisible()) {
				getToolbarHost().getToolbar().setPinned(false);
				AppContext.setToolbarShown(false);
			} else {
				getToolbarHost().getToolbar().setPinned(true);
				AppContext.setToolbarShown(true);
			}
			this.revalidate();
			this.repaint();
		});
	}

	// Closes the oldest tabs while more tabs are tracked than the tab limit allows.
	public void trimTabs() {
		if (TabCounter.getTabLimit() > 0 && TabCounter.getTabLimit() < openTitles.size()) {
			// The number of tabs to close is computed once, before the loop. For example, a limit
			// of 3 with 5 tracked keys makes two calls to closeOldestTab.
			int numOverLimit = openTitles.size() - TabCounter.getTabLimit();
			for (int i = 0; i < numOverLimit; i++) {
				closeOldestTab();
			}
		}
	}

	@Override
	public void onViewAdded(BaseView view) {
		super.onViewAdded(view);
		// Removing the key before adding it again moves a re-inserted view to the newest position
		// and keeps the list free of duplicates.
		if (openTitles.contains(key(view))) {
			openTitles.remove(key(view));
		}
		openTitles.add(key(view));
		// Registers the view and passes the updated group to AppContext only after the key is
		// tracked. The active document is then refreshed, with itself as the argument.
		AppContext.registerView(view);
		AppContext.updateDocumentGroup(documentGroup);
		if (AppContext.getActiveDocument() != null) {
			AppContext.getActiveDocument().refresh(AppContext.getActiveDocument());
		}
		// The status bar is refreshed only for WorkspaceDocument views, not on removal or move.
		if (view instanceof WorkspaceDocument) {
			getWorkspaceContext().getStatusBar().refreshStatus();
		}
	}

	private String key(BaseView view) {
		return view.getKey();
	}

	@Override
	protected void onViewReplaced(BaseView view) {
		super.onViewReplaced(view);
	}

	@Override
	protected void onViewRemoved(BaseView view) {
		super.onViewRemoved(view);
		// Removing a key that is not in the list leaves the list unchanged.
		openTitles.remove(key(view));
		AppContext.updateDocumentGroup(documentGroup);
		if (AppContext.getActiveDocument() != null) {
			AppContext.getActiveDocument().refresh(AppContext.getActiveDocument());
		}
	}

	@Override
	protected void onViewMoved(BaseView view) {
		// Moving a view leaves its position in openTitles, and so its age for the tab limit,
		// unchanged.
		super.onViewMoved(view);
		AppContext.updateDocumentGroup(documentGroup);
		if (AppContext.getActiveDocument() != null) {
			AppContext.getActiveDocument().refresh(AppContext.getActiveDocument());
		}
	}

	@Override
	public void onFocusGained() {
	}

	@Override
	public void onFocusLost() {
	}

	private class GroupTrailer extends SplitGroupTrailer {
		/**
		 * Both trailer side buttons are hidden as soon as the trailer is built.
		 */
		GroupTrailer(WorkspaceTabs tabs) {
			super(tabs, true);
			getLeftButton().setVisible(false);
			getRightButton().setVisible(false);
		}
	}

	/**
	 * A WorkspaceDocument yields its active view if that view is Activatable. A SolutionView
	 * yields whatever its getActivatable returns. Any other view yields null. Unlike the
	 * restorable, toggleable and checkable lookups, this one never casts the SolutionView itself.
	 */
	private Activatable asActivatable(BaseView view) {
		SolutionView loader = null;
		if (view instanceof WorkspaceDocument) {
			BaseView doc = ((WorkspaceDocument) view).getActiveView();
			if (doc instanceof Activatable) {
				return (Activatable) doc;
			}
		} else if (view instanceof SolutionView) {
			loader = (SolutionView) view;
		}
		if (loader != null) {
			return loader.getActivatable();
		}
		return null;
	}

	private Restorable asRestorable(BaseView view) {
		SolutionView loader = null;
		if (view instanceof WorkspaceDocument) {
			BaseView doc = ((WorkspaceDocument) view).getActiveView();
			if (doc instanceof Restorable) {
				return (Restorable) doc;
			}
		} else if (view instanceof SolutionView) {
			loader = (SolutionView) view;
		}
		if (loader instanceof Restorable) {
			return (Restorable) loader;
		}
		return null;
	}

	private Operable asOperable(BaseView view) {
		// Only a WorkspaceDocument's active view can supply editing operations; a SolutionView or
		// a plain view always yields null.
		if (view instanceof WorkspaceDocument) {
			BaseView doc = ((WorkspaceDocument) view).getActiveView();
			if (doc instanceof Operable) {
				return (Operable) doc;
			}
		}
		return null;
	}

	private Toggleable asToggleable(BaseView view) {
		SolutionView loader = null;
		if (view instanceof WorkspaceDocument) {
			BaseView doc = ((WorkspaceDocument) view).getActiveView();
			if (doc instanceof Toggleable) {
				return (Toggleable) doc;
			}
		} else if (view instanceof SolutionView) {
			loader = (SolutionView) view;
		}

		if (loader instanceof Toggleable) {
			return (Toggleable) loader;
		}
		return null;
	}

	private Checkable asCheckable(BaseView view) {
		SolutionView loader = null;
		if (view instanceof WorkspaceDocument) {
			BaseView doc = ((WorkspaceDocument) view).getActiveView();
			if (doc instanceof Checkable) {
				return (Checkable) doc;
			}
		} else if (view instanceof SolutionView) {
			loader = (SolutionView) view;
		}

		if (loader instanceof Checkable) {
			return (Checkable) loader;
		}
		return null;
	}

	@Override
	public boolean canCheckView(BaseView view) {
		Checkable checkable = asCheckable(view);
		if (checkable != null) {
			return checkable.canCheck();
		}
		return super.canCheckView(view);
	}

	@Override
	public void checkView(BaseView view) {
		Checkable checkable = asCheckable(view);
		if (checkable != null) {
			checkable.uncheck();
		}
		super.checkView(view);
	}

	@Override
	public boolean canToggleView(BaseView view) {
		Toggleable toggleable = asToggleable(view);
		if (toggleable != null) {
			return toggleable.isToggled();
		}
		return super.canToggleView(view);
	}

	@Override
	public void toggleView(BaseView view) {
		Toggleable toggleable = asToggleable(view);
		if (toggleable != null) {
			toggleable.toggle();
		}
		super.toggleView(view);
	}

	@Override
	public boolean isRestorableView(BaseView view) {
		// A view counts as restorable as soon as a Restorable is found, whatever its state.
		Restorable restorable = asRestorable(view);
		if (restorable != null) {
			return true;
		}
		return super.isRestorableView(view);
	}

	@Override
	public boolean canActivate() {
		// Judges only the currently active view, and uses the base answer when there is no active
		// view.
		BaseView activeView = getActiveView();
		if (activeView != null) {
			return canActivateView(activeView);
		}
		return super.canActivate();
	}

	@Override
	public boolean canActivateView(BaseView view) {
		Activatable activatable = asActivatable(view);
		if (activatable != null) {
			return activatable.canActivate();
		}
		return super.canActivateView(view);
	}

	@Override
	public boolean canReactivateView(BaseView view) {
		Activatable activatable = asActivatable(view);
		if (activatable != null) {
			// Reactivation uses the same canActivate test as first activation.
			return activatable.canActivate();
		}
		return super.canReactivateView(view);
	}

	@Override
	public boolean isActiveView(BaseView view) {
		Activatable activatable = asActivatable(view);
		if (activatable != null) {
			return activatable.isActive();
		}
		return super.isActiveView(view);
	}

	@Override
	public boolean canCloseView(BaseView view) {
		Activatable activatable = asActivatable(view);
		if (activatable != null) {
			return activatable.canClose();
		}
		return super.canCloseView(view);
	}

	@Override
	public void activateView(BaseView view) {
		Activatable activatable = asActivatable(view);
		// Activation, deactivation, reset and refresh each go either to the found Activatable or
		// to the base class, never to both.
		if (activatable != null) {
			activatable.activate();
		} else {
			super.activateView(view);
		}
	}

	@Override
	public void deactivateView(BaseView view) {
		Activatable activatable = asActivatable(view);
		if (activatable != null) {
			activatable.deactivate();
		} else {
			super.deactivateView(view);
		}
	}

	@Override
	public void resetView(BaseView view) {
		Activatable activatable = asActivatable(view);
		if (activatable != null) {
			activatable.reset();
		} else {
			super.resetView(view);
		}
	}

	@Override
	public void refreshView(BaseView view) {
		Activatable activatable = asActivatable(view);
		if (activatable != null) {
			activatable.refresh();
		} else {
			super.refreshView(view);
		}
	}

	@Override
	public boolean canUndo() {
		// Undo, redo and copy follow the active view, and each check is false when there is no
		// Operable to delegate to.
		Operable operable = asOperable(getActiveView());
		return operable != null && operable.canUndo();
	}

	@Override
	public boolean canRedo() {
		Operable operable = asOperable(getActiveView());
		return operable != null && operable.canRedo();
	}

	@Override
	public boolean canCopy() {
		Operable operable = asOperable(getActiveView());
		return operable != null && operable.canCopy();
	}

	@Override
	public boolean canCut() {
		// Cut and paste are always off for this workspace, whatever the active view supports.
		return false;
	}

	@Override
	public boolean canPaste() {
		return false;
	}

	@Override
	public void undo() {
		Operable operable = asOperable(getActiveView());
		if (operable != null) {
			operable.undo();
		}
	}

	@Override
	public void redo() {
		Operable operable = asOperable(getActiveView());
		if (operable != null) {
			operable.redo();
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}

	@Override
	public ArrayList<EditorView> getEditorViews() {
		// Flattens one level of child views. For a WorkspaceDocument, its editor views that are
		// EditorView instances are collected. A child that is itself an EditorView is added as it
		// is. Other children are skipped, and the result follows the order of getChildViews.
		ArrayList<EditorView> editorViews = new ArrayList<EditorView>();
		for (BaseView view : getChildViews()) {
			if (view instanceof WorkspaceDocument) {
				for (BaseView childView : ((WorkspaceDocument) view).getEditorViews()) {
					if (childView instanceof EditorView) {
						editorViews.add((EditorView) childView);
					}
				}
			} else if (view instanceof EditorView) {
				editorViews.add((EditorView) view);
			}
		}
		return editorViews;
	}
}
