/*
 * Forwards each incoming event to one of four InputActions handlers, chosen by testing the sender
 * and arguments against four predicates of cI in turn.
 */
package ui.utils.events;

import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.utils.z;
import com.yworks.yfiles.view.bI;
import com.yworks.yfiles.view.input.cI;

import ui.utils.graph.input.actions.InputActions;

public class InputEventListener implements A<bI> {
	
	private InputActions actions;
	
	public InputEventListener(InputActions actions) {
		this.actions = actions;
	}
	
	/**
	 * The tests run in this order and only the first that holds calls a handler, so an event
	 * matching none is ignored.
	 */
	public void dispatch(Object sender, bI arguments) {
		if (cI.dhd.u(sender, arguments)) {
			actions.onPressed(sender, arguments);
		} else if (cI.dgW.u(sender, arguments)) {
			actions.onDragged(sender, arguments);
		} else if (cI.dhi.u(sender, arguments)) {
			actions.onReleased(sender, arguments);
		} else if (cI.dhe.u(sender, arguments)) {
			actions.onMoved(sender, arguments);
		}
	}

	@Override
	public void onEvent(Object sender, z event) {
		// The cast throws ClassCastException for any event that is not a bI.
		dispatch(sender, (bI) event);
	}

}
