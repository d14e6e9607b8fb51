package ui.utils.swing.helper;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/** Listeners a view puts on tool bar buttons, kept so that cleanup takes them off again. */
public class ToolbarHelper {

	private final List<AbstractButton> buttons = new ArrayList<>();
	private final List<ActionListener> listeners = new ArrayList<>();

	/** Adds the listener to the button; cleanup removes it. */
	public void bind(AbstractButton button, ActionListener listener) {
		button.addActionListener(listener);
		buttons.add(button);
		listeners.add(listener);
	}

	public void cleanup() {
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).removeActionListener(listeners.get(i));
		}
		buttons.clear();
		listeners.clear();
	}
}
