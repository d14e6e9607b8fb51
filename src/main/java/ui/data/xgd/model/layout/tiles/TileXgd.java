package ui.data.xgd.model.layout.tiles;

import ui.data.xgd.model.layout.elements.XgdElement;
import ui.data.xgd.types.XgdTypes.XgdElementType;

/** The layout of one tile (or of one BEL of it): its elements. */
public class TileXgd {

	public final XgdElement[] elements;

	public TileXgd(XgdElement... elements) {
		this.elements = elements;
	}

	/** The first element of a type, or null. */
	public XgdElement getElement(XgdElementType type) {
		if (elements == null) {
			return null;
		}
		for (XgdElement e : elements) {
			if (e.type == type) {
				return e;
			}
		}
		return null;
	}
}
