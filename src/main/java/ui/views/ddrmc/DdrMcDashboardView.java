/*
 * Dashboard for the DDRMC view type: it shows a DdrMcView for a LabtoolsDevice and refreshes it on
 * HW_DDRMC_REFRESH events. loadTestSetup takes the device from the inherited device field, and
 * createView builds the view only once that has set testSetup, returning null otherwise. No
 * toolbar is built, since createToolBar returns null and hasToolBar returns false.
 */
package ui.views.ddrmc;

import java.awt.event.ActionEvent;

import ui.data.labtools.device.LabtoolsDevice;
import ui.frmwork.AppContext;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.calibration.AnalysisPanel;
import ui.views.calibration.DashboardBaseView;

public class DdrMcDashboardView extends DashboardBaseView {

	/**
	 * Assigned only in loadTestSetup; the constructor's argument goes to the base class and is not
	 * stored here.
	 */
	private LabtoolsDevice testSetup;

	public DdrMcDashboardView(ViewContext owner, LabtoolsDevice testSetup) {
		super(ViewType2.DDRMC, owner, testSetup, "_ddrmc_dashboard_view");
	}

	@Override
	protected void registerListeners() {
		super.registerListeners();

		// Registered after the base listeners, so handleTclEvent also receives refresh events for
		// this view.
		AppContext.getInstance().addListener(TclEventType.HW_DDRMC_REFRESH, null, this);
	}

	@Override
	public void handleTclEvent(TclEvent event) {
		// Base handling runs first for every event; only HW_DDRMC_REFRESH adds a refreshView call
		// on top of it.
		super.handleTclEvent(event);

		switch ((TclEventType) event.getType()) {
			case HW_DDRMC_REFRESH:
				refreshView();
				break;

			default:
				break;
		}
	}

	@Override
	protected void loadTestSetup() {
		if (device instanceof LabtoolsDevice) {
			testSetup = (LabtoolsDevice) device;
		}
	}

	@Override
	protected AnalysisPanel createView() {
		if (testSetup != null) {
			// The new view is kept in the inherited view field as well as returned.
			view = new DdrMcView(context, testSetup, getResource());
			return view;
		}
		return null;
	}

	@Override
	protected ToolBar createToolBar() {
		return null;
	}

	@Override
	protected void initComponents() {
	}

	@Override
	protected void layoutComponents() {
	}

	@Override
	protected void installActions() {
	}

	@Override
	public void updateActions() {
	}

	@Override
	protected void uninstallListeners() {
	}

	@Override
	protected boolean hasToolBar() {
		return false;
	}

	public LabtoolsDevice getTestSetup() {
		return testSetup;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

	}
}
