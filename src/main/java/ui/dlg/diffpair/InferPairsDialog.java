/*
 * Offers, after a port import, to infer differential pairs from the imported ports. The dialog
 * shows the import message as read-only HTML under a fixed question with Yes and No buttons.
 * Choosing Yes runs PortPlacer.inferDiffPairs on the view's design through a TaskDialog before the
 * base class handles the answer. The design view, netlist name and format given to the constructor
 * are kept for that call.
 */
package ui.dlg.diffpair;

import java.awt.Component;

import javax.swing.JPanel;

import ui.bdcmd.PortPlacer;
import ui.dialog.BaseDialog2;
import ui.dialog.DialogButtons;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.resource.HResource;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.text.HtmlPane;
import ui.views.DesignView;

public class InferPairsDialog extends BaseDialog2
{
	// ========================================================================================================
	// PRIVATE members
	// ========================================================================================================
	private DesignView view;
	/**
	 * Passed unchanged to inferDiffPairs along with the netlist name.
	 */
	private PortPlacer.FileFormat inferrer;
	private String netlistName;
	/**
	 * HTML text from the import, displayed read-only in the message pane.
	 */
	private String messageHtml;
	// ========================================================================================================
	// PUBLIC METHODS
	// ========================================================================================================
	public InferPairsDialog (DesignView aView, PortPlacer.FileFormat aInferrer, String aNetlistName, String aImportMsg)
	{
		super(aView.getParentWindow(), 3, "Infer differential pairs");

		// These fields must be set before the content is built, because createMessagePane reads
		// messageHtml.
		view = aView;
		inferrer = aInferrer;
		netlistName = aNetlistName;
		messageHtml = aImportMsg;

		setButtonOptions(DialogButtons.DialogOption.YES_NO_OPTION);

		init();

		setPreferredSize(ui.utils.swing.SwingUtils.scaledDimension(700, 600));
	}

	// ========================================================================================================
	// PROTECTED METHODS
	// ========================================================================================================
	@Override
	protected String getMessage ()
	{
		return  "Imported ports could be used to infer differential pairs. Would you like to infer these pairs?";
	}

	@Override
	protected Component createContent ()
	{
		JPanel content = new JPanel(new java.awt.BorderLayout());
		content.add(new MarginPanel(createMessagePane()));
		return content;
	}

	@Override
	protected void onYes ()
	{
		// The task declares itself blocking, not run in the background and not cancellable, and it
		// ignores progress updates.
		BackgroundTask task = new BackgroundTask() {
			@Override
			public String getTitle ()
			{
				return "Inferring differential pairs";
			}

			@Override
			public String getMessage ()
			{
				return getTaskName();
			}

			@Override
			public boolean isCancellable ()
			{
				return false;
			}

			@Override
			public void execute ()
			{
				PortPlacer pp = new PortPlacer();

				pp.inferDiffPairs(view.getDesign(), netlistName, inferrer);
			}

			@Override
			public void setProgress (int progressPres)
			{
			}

			@Override
			public boolean isBlocking ()
			{
				return true;
			}

			@Override
			public boolean runsInBackground ()
			{
				return false;
			}
		};
		TaskDialog td = new TaskDialog(view.getParentWindow(), task);
		td.execute();

		// The base handling of Yes comes only after the task dialog has executed the inference.
		super.onYes();
	}
	// ========================================================================================================
	// PRIVATE METHODS
	// ========================================================================================================

	private HtmlPane createMessagePane ()
	{
		HtmlPane	pane = new HtmlPane("text/html", messageHtml, (HResource)null);

		pane.setEditable(false);
		// Puts the caret at the start of the text so the message is shown from its first line.
		pane.setCaretPosition(0);

		return pane;
	}


}
