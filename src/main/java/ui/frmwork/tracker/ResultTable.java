/*
 * Grid of test results whose cells are coloured and given tooltips from the TrackerView.Record
 * under them. Clicking a non-passing result opens its IE directory and related files. Every lookup
 * is delegated to view through infoAt, infoFor, columnKind, modelRow and paths. Column kind 0
 * marks the path column, which keeps the inherited renderer, shows the row path as its tooltip and
 * offers a copy menu.
 */
package ui.frmwork.tracker;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.utils.AppEnvironment;
import ui.utils.SystemUtils;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.ResourceTable;

class ResultTable extends ResourceTable {
	final TrackerView view;

	ResultTable(final TrackerView theView, HResource inResource) {
		super(inResource);
		this.view = theView;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer in, int row, int column) {
		Component out = super.prepareRenderer(in, row, column);
		TrackerView.Record info = view.infoAt(row, column);
		// Cells with no record keep the default colours. Otherwise the record's status supplies
		// both background and foreground.
		if (info == null) {
			return out;
		}

		out.setBackground(info.status.background);
		out.setForeground(info.status.foreground);
		return out;
	}

	@Override
	public TableCellRenderer getColumnRenderer(int j) {
		TableCellRenderer out = super.getColumnRenderer(j);
		// Kind 0 keeps the inherited renderer. Every other column gets a new view CellRenderer on
		// each call.
		if (view.columnKind(j) == 0)
			return out;
		return view.new CellRenderer();
	}

	@Override
	public String getToolTipText(final MouseEvent e) {
		Point p = e.getPoint();
		int r  = rowAtPoint(p);
		int c  = columnAtPoint(p);
		TrackerView.Record info = view.infoFor(e);
		if (info == null) {
			// Without a record, a kind-0 cell shows its row's path, reached through modelRow. Any
			// other cell shows no tooltip.
			if (view.columnKind(c) == 0)
				return view.paths.get(view.modelRow(r));
			return null;
		}

		return info.tooltipText();
	}

	@Override
	public void onMouseMoved(MouseEvent e) {

		TrackerView.Record info = view.infoFor(e);
		// The hand cursor appears only over records that are not PASS, the same cells that
		// processMouseEvent reacts to.
		if (info != null && info.status != TrackerView.Result.PASS)
			setCursor(SwingUtils.HAND_CURSOR);
		else
			super.onMouseMoved(e);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);

		// super runs first so normal selection still happens. Only primary clicks go on to open
		// files.
		if (!SwingUtils.isPrimaryClick(e))
			return;

		// open file
		TrackerView.Record info = view.infoFor(e);
		if (info == null || info.status == TrackerView.Result.PASS)
			return;

		try {
			SystemUtils.openBrowser(view.frame, info.ieDir);

			// Each search looks under ieDir for files matching one key, bounded by
			// R.DATABASE_ROOTS. With no output file, only the directory browser opens, and no
			// debug, log or screenshot files.
			final ArrayList<File> outputFiles = FileNames.findFiles(info.ieDir, R.OUTPUT_KEY, R.DATABASE_ROOTS);
			final ArrayList<File> debugFiles = FileNames.findFiles(info.ieDir, R.DEBUG_KEY, R.DATABASE_ROOTS);
			final ArrayList<File> logFiles = FileNames.findFiles(info.ieDir, R.LOG_KEY, R.DATABASE_ROOTS);
			final ArrayList<File> pngFiles = FileNames.findFiles(info.ieDir, R.PNG_KEY, R.DATABASE_ROOTS);

			if (outputFiles.isEmpty())
				return;

			// Only small output files are opened in the editor
			if (outputFiles.get(0).length() < 500000) {
				File result = outputFiles.get(0);
				// findLine picks the line the editor jumps to in the first output file.
				int l = FileNames.findLine(result);
				SystemUtils.openInEditorAtLine(result.getCanonicalPath(), l);
			}

			// The remaining files are opened on a background thread. The 2500 ms and 1000 ms pauses
			// space them after the editor.
			new Thread(()->{

				AppEnvironment.sleepMs(2500);
				try {

					if (!debugFiles.isEmpty())
						SystemUtils.openInEditor(debugFiles.get(0).getCanonicalPath());

					// An hs_err file is opened only for CRASH results, and only the first log
					// whose name contains that prefix.
					if (info.status == TrackerView.Result.CRASH) {
						if (!logFiles.isEmpty()) {
							for (File f : logFiles) {
								if (f.getName().contains(R.HS_ERR_PREFIX)) {
									SystemUtils.openInEditor(f.getCanonicalPath());
									break;
								}

							}

						}

					}

					if (!pngFiles.isEmpty()) {
						AppEnvironment.sleepMs(1000);

						// Prefer a screenshot named after the vivado process, else the first one
						boolean found = false;
						if (pngFiles.size() > 1) {
							for (File f : pngFiles) {
								if (f.getName().contains("vivado_pid")) {
									SystemUtils.openFileDesktop(f);
									found = true;
									break;
								}
							}
						}

						// With one screenshot, or none whose name matches, the first screenshot in
						// the list is opened.
						if (!found)
							SystemUtils.openFileDesktop(pngFiles.get(0));

					}

				} catch (Exception ex) {
					// Failures on this thread are only logged, so one failing open skips every
					// later open.
					AppEnvironment.debug(ex);
				}

			}).start();

		} catch (Exception e1) {
			// An exception from the browser, a search or a canonical path ends the click with a
			// debug log. The background thread then never starts.
			AppEnvironment.debug(e1);
		}

	}

	@Override
	protected void onRightClick(MouseEvent e) {
		super.onRightClick(e);

		Point p = e.getPoint();
		int row = rowAtPoint(p);

		int col = columnAtPoint(p);

		// Right click in column 0 = 'copy to clipboard'
		if (col == 0) {
			// The menu appears only when column 0 is also of kind 0. The row passes in view order
			// and CopyRowListener converts it.
			if (view.columnKind(col) != 0)
				return;

			ResourcePopupMenu rightClick = new ResourcePopupMenu();

			ResourceMenuItem mItem = null;
			mItem = new ResourceMenuItem("Copy to clipboard", (HResource) null);
			rightClick.add(mItem);

			mItem.addActionListener(new CopyRowListener(this, row));

			rightClick.show((Component) e.getSource(), e.getX(), e.getY());

		}
	}


}
