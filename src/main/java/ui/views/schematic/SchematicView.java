package ui.views.schematic;

import ui.views.ViewContext;

/**
 * Schematic view bound to the view context that owns it.
 */
public class SchematicView extends SchematicViewPanel {

	protected ViewContext schematicWindow;

	/**
	 * Keeps the owning context in its own field as well as passing it to the superclass.
	 */
	public SchematicView(SchematicCanvas view, ViewContext schematicWindow) {
		super(view, schematicWindow);
		this.schematicWindow = schematicWindow;
	}
}
