/*
 * Extends the JIDE RangeSlider with a boolean highlighted flag. Each constructor clears it to
 * false, only setHighlighted changes it, and isHighlighted reads it back; it does not touch the
 * slider's values here.
 */
package ui.utils.swing;

import com.jidesoft.swing.RangeSlider;

/**
 * A range slider that carries a highlighted flag.
 *
 */
public class HighlightRangeSlider extends RangeSlider {
	
	private boolean highlighted;
	
	public HighlightRangeSlider() {
		super();
		highlighted = false;
	}
	
	public HighlightRangeSlider(int orientation) {
		super(orientation);
		highlighted = false;
	}
	
	public HighlightRangeSlider(int minValue, int maxValue) {
		super(minValue, maxValue);
		highlighted = false;
	}
	
	public HighlightRangeSlider(int minValue, int maxValue, int lowValue, int highValue) {
		super(minValue, maxValue, lowValue, highValue);
		highlighted = false;
	}

	
	public void setHighlighted(boolean value) {
		this.highlighted = value;
	}
	
	public boolean isHighlighted() {
		return highlighted;
	}

}
