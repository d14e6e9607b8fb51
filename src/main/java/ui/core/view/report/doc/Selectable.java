package ui.core.view.report.doc;

import java.io.File;
import java.util.List;

import ui.analyzer.views.base.kinds.SelectableType;
import ui.core.reports.base.ReportBase;
import ui.data.SelectableObject;
import ui.icon.Icons;
import ui.utils.dialogs.DialogServices;

/**
 * An item of the analyzer's summary trees that holds report items (e.g. a link strategy of a build):
 * its reports, what opening it does and how it is shown.
 */
public interface Selectable extends SelectableObject {
	Icons getIcon();

	String getDisplayName();

	/** The text shown before the item's name in the tree. */
	String getLabel();

	SelectableType getType();

	/** The report items below this item. */
	List<ReportBase> getSelectables();

	File getFile();

	String getPath();

	List<File> getFileList();

	boolean isEditable();

	boolean isSelectable();

	boolean isRemovable();

	boolean isDeletable();

	boolean isHidden();

	boolean isOpenable();

	boolean isBusy();

	/** Opens the item; true when it was opened. */
	boolean open();

	/** Opens the item the default way (double click). */
	void openDefault();

	/** The label of the open action, e.g. "Open Link Strategy". */
	String getOpenLabel();

	/** The text shown while the item opens. */
	String getOpeningLabel();

	/** The text logged when the item is opened. */
	String getLogText();

	/** Adds a viewer told of the item's changes; true when added. */
	boolean addObserver(DialogServices viewer);

	/** The item's position among its siblings. */
	void setIndex(int index);

	void cleanup();
}
