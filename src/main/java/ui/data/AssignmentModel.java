package ui.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;

/**
 * The primitives (leaf cells) a context has put into named groups for assignment, for example
 * to a pblock or to sites. The views draw them and zoom to them; listeners hear
 * ASSIGNMENT_CHANGED when the groups change.
 */
public class AssignmentModel {

	/** The event id fired when a group is added or the groups are cleared. */
	public static final int ASSIGNMENT_CHANGED = 102;

	/** A named group of primitives. */
	public static class Group implements Iterable<SelectableObject> {

		private final String name;
		private final List<SelectableObject> members;

		public Group(String name, Collection<? extends SelectableObject> members) {
			this.name = name;
			this.members = Collections.unmodifiableList(new ArrayList<>(members));
		}

		public String getName() {
			return name;
		}

		@Override
		public Iterator<SelectableObject> iterator() {
			return members.iterator();
		}
	}

	private final List<Group> groups = new CopyOnWriteArrayList<>();
	private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

	/** The groups, in the order they were added. */
	public Iterator<Group> getGroupIterator() {
		return groups.iterator();
	}

	public Group addGroup(String name, Collection<? extends SelectableObject> members) {
		Group g = new Group(name, members);
		groups.add(g);
		fire();
		return g;
	}

	public void clear() {
		if (!groups.isEmpty()) {
			groups.clear();
			fire();
		}
	}

	public void addListener(EventListener2 listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(EventListener2 listener) {
		listeners.remove(listener);
	}

	private void fire() {
		Event2 e = new Event2(ASSIGNMENT_CHANGED, this);
		for (EventListener2 l : listeners) {
			l.handleEvent(e);
		}
	}
}
