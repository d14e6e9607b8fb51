/*
 * Swing action that sends a menu command, matched by its action-command string, to navigation or a
 * dialog on the host report section panel. Each constructor stores one of two spec kinds, either a
 * button spec or an item spec. Both copy that spec's summary and tooltip, which the add-chart
 * branch later uses as the dialog value and title.
 */
package ui.h.l.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.generic.model.ComponentSpec;
import ui.pdm.actions.dialogs.AddChartDialog;
import ui.pdm.actions.dialogs.AutofitColumnsDialog;
import ui.pdm.actions.dialogs.files.ExportFileDialog;
import ui.pdm.actions.dialogs.files.ImportFileDialog;
import ui.pdm.menu.PdmMenuItem;
import ui.report.parts.ReportSectionPanel2;

public class ViewMenuAction extends AbstractAction
{
	private ComponentSpec.ButtonSpec menuEntry;
	private ComponentSpec.ItemSpec menuItem;
	
	private String summary;
	private String m_title;
	private ReportSectionPanel2 host;

	public ViewMenuAction(ReportSectionPanel2 host, ComponentSpec.ButtonSpec addChartEntry)
	{
		menuEntry = addChartEntry;
		this.summary = menuEntry.getSummary();
		this.m_title = menuEntry.getTooltip();
		this.host = host;
	}

	public ViewMenuAction(ReportSectionPanel2 host, ComponentSpec.ItemSpec flowItem)
	{
		this.menuItem = flowItem;
		this.summary = menuItem.getSummary();
		this.m_title = menuItem.getTooltip();
		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// The command must be non-null, because equals is called on it and compared with each
		// PdmMenuItem key in turn.
		if (cmd.equals(PdmMenuItem.GOTO_SUMMARY.getKey()))
		{
			host.reportState.gotoSummary();
		}
		else if (cmd.equals(PdmMenuItem.GENERIC.getKey()))
		{
			// The tooltip becomes the dialog title and the summary its value, with the host
			// report's id.
			new AddChartDialog(host.getParentWindow(), m_title, host.report.getId(), summary)
				.execute();
		}
		else if (cmd.equals(PdmMenuItem.IMPORT_FILE.getKey()))
		{
			new ImportFileDialog(host.getParentWindow(), menuItem).execute();
		}
		else if (cmd.equals(PdmMenuItem.EXPORT_FILE.getKey()))
		{
			new ExportFileDialog(host.getParentWindow(), menuItem).execute();
		}
		// This check stands apart from the chain above, so it is tested for every command whatever
		// branch ran before.
		if (cmd.equals(PdmMenuItem.AUTOFIT_COLUMNS.getKey()))
		{
			new AutofitColumnsDialog(host.getParentWindow(), host.report.getId())
				.execute();
		}
	}
}
