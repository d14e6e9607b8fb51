package ui.utils.graph.input.actions;

import com.yworks.yfiles.view.bI;

/**
 * What a graph view does with the mouse: InputEventListener sorts the canvas's mouse events
 * (pressed, dragged, released, moved) and hands each to the matching method, with the canvas as
 * sender and the event (world location, view location, button, modifiers, clicks).
 */
public interface InputActions {

    void onPressed(Object sender, bI event);

    void onDragged(Object sender, bI event);

    void onReleased(Object sender, bI event);

    void onMoved(Object sender, bI event);
}
