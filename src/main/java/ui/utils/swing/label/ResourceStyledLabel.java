/*
 * A JIDE StyledLabel with the framework's icon-text gap and helpers that split its text,
 * optionally with its children's text, into a word list. It also has a flag-dependent tool tip and
 * the same setLabelFor registration as the other labels. tooltipEnabled starts false and is read
 * only by setToolTipText.
 */
package ui.utils.swing.label;

import com.jidesoft.swing.StyledLabel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.frmwork.PartitionRemoveDialog;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.StringUtils3;
import ui.utils.UiSettings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.text.OverlayTextField;
import ui.utils.swing.text.ResourceTextArea;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.ResourceToggleButton;

public class ResourceStyledLabel extends    StyledLabel
																		implements PartitionRemoveDialog
{

	// This flag is turned ON if this tooltip should be treated as a tooltip
	// or as decoration to the label only
	private boolean tooltipEnabled = false;

	/**
	 * The no-argument constructor also runs _init, so every instance gets the configured gap.
	 */
	public ResourceStyledLabel(){
		_init();
	}

	public ResourceStyledLabel(Icon image){
		super(image);
		_init();
	}

	public ResourceStyledLabel(Icon image, int horizontalAlignment){
		super(image, horizontalAlignment);
		_init();
	}

	public ResourceStyledLabel(String text){
		super(text);
		_init();
	}

	public ResourceStyledLabel(String text, Icon image){
		// Text plus icon defaults to LEFT alignment, not LEADING.
		super(text, image, SwingConstants.LEFT);
		_init();
	}

	public ResourceStyledLabel(String text, int horizontalAlignment){
		super(text, horizontalAlignment);
		_init();
	}

	public ResourceStyledLabel(String text, Icon image, int horizontalAlignment){
		super(text, image, horizontalAlignment);
		_init();
	}

	private void _init(){
		// UIManager.getInt yields 0 when the key holds no Integer, leaving no gap.
		setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));
	}

	public List<String> getTextAsList(){
		String text = getText();
		// A null or blank text gives a fresh empty list. Unlike getTextAsListWithChildren, the
		// text is not trimmed before the HTML check.
		if (!StringUtils3.isNotBlank(text)) return new ArrayList<String>();
		if (StringUtils3.isHtml(text)) text = StringUtils3.stripHtml(text);
		return StringUtils3.splitToList(text, true, true);
	}
	
	public List<String> getTextAsListWithChildren(boolean includeAllChildren){
		String text = getText();
		// Only this label's own text is tested, so a blank label returns empty even if children
		// have text.
		if (!StringUtils3.isNotBlank(text)) return new ArrayList<String>();
		text = text.trim();
		if (includeAllChildren) {
			for (Component component : SwingUtils.getChildComponents(this)) {
				if (component instanceof PartitionRemoveDialog) {
					// Each child implementing PartitionRemoveDialog adds its text after a space.
					// For example, "Total" with a child showing "42" becomes "Total 42" before
					// splitting.
					text += " " + ((PartitionRemoveDialog)component).getText();
				}
			}
		}
		// HTML is checked on the combined string, after children are appended.
		if (StringUtils3.isHtml(text)) text = StringUtils3.stripHtml(text);
		return StringUtils3.splitToList(text, true, true);
	}

	public void setTooltipEnabled(boolean enabled) {
		// Only the flag changes; any tip already set stays until the next setToolTipText call.
		tooltipEnabled = enabled;
	}

	public boolean isTooltipEnabled(){
		return tooltipEnabled;
	}

	/**
	 * Overrides the <code>setToolTipText</code> method to
	 * format the string as a tooltip
	 */
	public void setToolTipText(String r) {

		// With the flag off the tip is cleared first, yet the checks below still run.
		if (!tooltipEnabled) {
			super.setToolTipText(null);
		}

		// Blank text clears the tip. Otherwise the formatted tip is set when all tips are shown,
		// the label has no text, or the tip does not start with the label text ignoring case. For
		// example, label "Name" with tip "name of file" sets nothing, so the earlier tip stays.
		if (!StringUtils3.isNotBlank(r)) {
			super.setToolTipText(null);
		} else {
			if (UiSettings.isShowAllToolTips() || getText() == null || !r.toLowerCase().startsWith(getText().toLowerCase())) {
				super.setToolTipText(ToolTips.formatTip(r));
			}
		}
	}

	/**
	 * Overrides the <code>setLabelFor</code> method to 
	 * assign the label to the given component
	 */
	public void setLabelFor(Component c) {
		super.setLabelFor(c);
		// The first matching type wins; a ResourceMultilineLabel target is not bound here.
		if (c instanceof iResourceComponent) {
			if (StringUtils3.isNotBlank(getText())) {
				if (c instanceof TextField) ((TextField)c).setLabelComponent(this);
				else if (c instanceof OverlayTextField) ((OverlayTextField)c).addTextComponent(this);
				else if (c instanceof ResourceTextArea) ((ResourceTextArea)c).setLabelComponent(this);
				else if (c instanceof ComboBox) ((ComboBox)c).setLabelComponent(this);
				else if (c instanceof NumberSpinner) ((NumberSpinner)c).setLabelComponent(this);
				else if (c instanceof ResourceToggleButton) ((ResourceToggleButton)c).setLabelComponent(this);
			}
		}
	}
	
	/** Wraps the text onto several lines to fit the label's width. */
	public void setWrapped(boolean wrapped) {
		// Delegates to StyledLabel's line wrapping.
		setLineWrap(wrapped);
	}
}
