package ui.profile.tables;

import java.util.LinkedHashSet;
import java.util.Set;

import ui.core.reports.base.ReportBase;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frmwork.resource.HResource;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * The AI Engine counter table of a tile kind (engine/memory tiles, interface channels, memory tile
 * channels), as the counter panels name it: an AieCounterTable whose hooks carry other names
 * (loadSummaries, createTableModel, getItemKind, restoreSelection) and whose limits are told as
 * "blocked" adds and removes. Without a chart container the table only shows the counters.
 */
public abstract class CounterPanelBase extends AieCounterTable {

	/** The table of the counters (the check box column charts a row). */
	@SuppressWarnings("serial")
	public class Table extends CounterTable {
		public Table(HResource resource) {
			super(resource);
		}
	}

	/** The rows of the counter summaries of the panel's tile kind. */
	public abstract class TableModel extends CounterTableModel {
	}

	protected CounterPanelBase(Profile.ProfileSummary summary, Profile.AieCounterSummaryData data, ChartContainer chartContainer,
			ReportBase chartOwner, ProfileTypes.TileType tileType) {
		super(summary, data, chartContainer, chartOwner, tileType);
	}

	/** Fills counterSummaries with the summaries of the panel's tile kind (and the initial selection). */
	protected abstract void loadSummaries();

	/** The rows' model. */
	protected abstract TableModel createTableModel();

	/** What a row is, for messages ("tile", "channel"). */
	protected abstract String getItemKind();

	/** Takes the selection of the chart already shown, once the table is ready. */
	protected abstract void restoreSelection();

	@Override
	protected final void loadSummary() {
		loadSummaries();
	}

	/** The rows' model as the panels name it (the model createTableModel made). */
	protected TableModel tableModel;

	@Override
	protected final CounterTableModel createModel() {
		tableModel = createTableModel();
		return tableModel;
	}

	/** The summary of a metric at a model row (as the panels name findSummary). */
	protected Profile.AieMetricSummary getMetricSummary(int index, VitisObject.AieMetric metric) {
		return super.findSummary(index, metric);
	}

	@Override
	protected final Profile.AieMetricSummary findSummary(int row, VitisObject.AieMetric metric) {
		return getMetricSummary(row, metric);
	}

	/** Whether a column is shown (as the panels name includeColumn). */
	protected boolean isColumnEnabled(ProfileTypes.AieColumn col) {
		return super.includeColumn(col);
	}

	@Override
	protected final boolean includeColumn(ProfileTypes.AieColumn col) {
		return isColumnEnabled(col);
	}

	/** The objects of the selected rows, each once. */
	protected Set<SelectableObject> getSelectedItems() {
		return new LinkedHashSet<SelectableObject>(getSelectedObjects());
	}

	@Override
	protected final String getItemLabel() {
		return getItemKind();
	}

	@Override
	protected final void onTableReady() {
		restoreSelection();
	}

	/** Whether nothing can be charted (no chart to add rows to). */
	public boolean isReadOnly() {
		return isChartMissing();
	}

	/** Whether another row may not be added: the chart shows its maximum of rows. */
	protected boolean isAddBlocked() {
		return isAtLimit();
	}

	/** Whether a row may not be removed: it is the last one charted. */
	protected boolean isRemoveBlocked() {
		return isSingleItem();
	}

	protected void warnAddBlocked() {
		showMaxWarning();
	}

	protected void warnRemoveBlocked() {
		showMinWarning();
	}

	/** Shows the changed selection: the table's check boxes and the chart. */
	protected void refreshView() {
		if (getResourceTable() != null) {
			getResourceTable().repaint();
		}
		refreshChartPanel();
	}
}
