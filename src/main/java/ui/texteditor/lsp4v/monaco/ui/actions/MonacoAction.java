package ui.texteditor.lsp4v.monaco.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.texteditor.lsp4v.monaco.ui.Monaco;

/** An editor command of a Monaco editor: takes name, icon and tip of a command template and runs on the editor. */
public class MonacoAction extends AbstractAction {

	private final Monaco monaco;
	private final Runnable run;

	public MonacoAction(Monaco monaco, AbstractAction template, Runnable run) {
		this.monaco = monaco;
		this.run = run;
		if (template != null) {
			for (String key : new String[] { Action.NAME, Action.SMALL_ICON, Action.SHORT_DESCRIPTION,
					Action.ACCELERATOR_KEY, Action.ACTION_COMMAND_KEY }) {
				putValue(key, template.getValue(key));
			}
		}
	}

	public Monaco getMonaco() {
		return monaco;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		run.run();
	}
}
