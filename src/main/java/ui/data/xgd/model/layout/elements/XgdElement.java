package ui.data.xgd.model.layout.elements;

import ui.data.xgd.types.XgdTypes.XgdElementType;

/** One element of a tile's layout (a site, a BEL, a wire) with the paths that draw it. */
public class XgdElement {

	public final XgdElementType type;
	public final XgdPath[] paths;

	public XgdElement(XgdElementType type, XgdPath... paths) {
		this.type = type;
		this.paths = paths;
	}
}
