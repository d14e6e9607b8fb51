package ui.utils.swing.tab;

import java.awt.Component;

/** A change of the selected tab of a tab part: the newly selected tab and its index (-1: none). */
public class TabEvent {
	private final TabPart source;
	private final Component tab;
	private final int index;

	public TabEvent(TabPart source, Component tab, int index) {
		this.source = source;
		this.tab = tab;
		this.index = index;
	}

	public TabPart getSource() {
		return source;
	}

	public Component getTab() {
		return tab;
	}

	public int getIndex() {
		return index;
	}
}
