package ui.data.xgd.types;

/** The kinds used by the device layout (xgd) model. */
public final class XgdTypes {

	private XgdTypes() {
	}

	/** The kinds of elements of a tile's layout. */
	public enum XgdElementType {
		XGD_TILE, XGD_SITE, XGD_BEL, XGD_WIRE
	}
}
