/*
 * Shows a DialogInfo as a Swing message or option dialog. Its severity is mapped to a JOptionPane
 * message type and its option type to a JOptionPane option set.
 */
package ui.h.l.project;

import javax.swing.JOptionPane;

import ui.pdm.protocol.model.DialogInfo;
import ui.pdm.model.data.Severity;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext2;

public class MessageBoxPresenter
{
	private ViewContext2 view;
	private DialogInfo dialogInfo;

	public MessageBoxPresenter(ViewContext2 view, DialogInfo dialogInfo)
	{
		this.view = view;
		this.dialogInfo = dialogInfo;
	}

	public int showMessage()
	{
		Severity sev = dialogInfo.getSeverity();
		DialogInfo.OptionType otype = dialogInfo.getOptionType();
		String title = dialogInfo.getTitle();
		String message = dialogInfo.getDescription();

		// A severity without a case keeps ERROR_MESSAGE. A null severity or option type would
		// throw at its switch.
		int type = JOptionPane.ERROR_MESSAGE;
		switch (sev)
		{
		case NONE:
			type = JOptionPane.PLAIN_MESSAGE;
			break;
		case INFO:
			type = JOptionPane.INFORMATION_MESSAGE;
			break;
		case WARNING:
			type = JOptionPane.WARNING_MESSAGE;
			break;
		case ERROR:
			type = JOptionPane.ERROR_MESSAGE;
			break;
		case QUESTION:
			type = JOptionPane.QUESTION_MESSAGE;
			break;
		}
		int option1 = JOptionPane.DEFAULT_OPTION;
		switch (otype)
		{
		case DEFAULT_OPTION:
			option1 = JOptionPane.DEFAULT_OPTION;
			break;
		case YES_NO_OPTION:
			option1 = JOptionPane.YES_NO_OPTION;
			break;
		}
		// Only questions yield a choice, and the option dialog's result is returned. Every other
		// severity shows a message and returns 0.
		if (type == JOptionPane.QUESTION_MESSAGE)
		{
			int n = Dialogs
				.showOptionDialog(view.getWindow(), message, title, option1, type);
			return n;
		}
		Dialogs.showMessage(view.getWindow(), message, title, type);
		return 0;
	}
}
