package ui.views.common.zoom.autofit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;

/**
 * The "Auto-fit Selection" toggle of a view. Its selected state is the application setting under
 * the key, so a tool bar toggle kept under the same key and this action agree. Turning it on fits
 * the target at once.
 */
public class AutoFitAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final AutoFitTarget target;
	private final String settingKey;

	public AutoFitAction(AutoFitTarget target, String settingKey) {
		super(GuiCommand.AUTO_FIT_SELECTION.getLabel());
		this.target = target;
		this.settingKey = settingKey;
	}

	@Override
	public Object getValue(String key) {
		if (Action.SELECTED_KEY.equals(key)) {
			return Boolean.valueOf(AppSettings.getInstance().getBoolean(settingKey, false));
		}
		return super.getValue(key);
	}

	@Override
	public void putValue(String key, Object newValue) {
		if (Action.SELECTED_KEY.equals(key)) {
			boolean old = AppSettings.getInstance().getBoolean(settingKey, false);
			boolean on = Boolean.TRUE.equals(newValue);
			AppSettings.getInstance().setBoolean(settingKey, on);
			firePropertyChange(Action.SELECTED_KEY, old, on);
			return;
		}
		super.putValue(key, newValue);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean on = !Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
		putValue(Action.SELECTED_KEY, on);
		if (on) {
			target.autoFitIfNeeded();
		}
	}
}
