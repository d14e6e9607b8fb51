package ui.data.xgd.model.layout.elements;

/**
 * A display option of the device layout (xgd) layer, such as XGD_SITE_LABELS or XGD_BEL_PINS:
 * whether the layer draws the objects it names.
 */
public class XgdOption {

	private final String name;
	private volatile boolean visible;

	public XgdOption(String name, boolean visible) {
		this.name = name;
		this.visible = visible;
	}

	public String getName() {
		return name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Whether the layout layer draws the objects of this option itself (the option is on). */
	public boolean isDrawn() {
		return visible;
	}

	@Override
	public String toString() {
		return name;
	}
}
