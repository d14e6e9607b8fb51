package ui.utils.swing.label;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.frmwork.PartitionRemoveDialog;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.utils.StringUtils3;
import ui.utils.UiSettings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.text.OverlayTextField;
import ui.utils.swing.text.ResourceTextArea;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.ResourceToggleButton;

/**
 * This class represents a label that can be recorded by the robot
 */
public class RecordableLabel extends    JLabel
                             implements PartitionRemoveDialog, RobotRecordable
{

	// This flag is turned ON if this tooltip should be treated as a tooltip
	// or as decoration to the label only
	private boolean tooltipEnabled = false;

	/** Stores the last mouse event that occurred on this component */
	public MouseEvent lastMouseEvent;
	
	// ============================================================================================

	/**
	 * This constructor creates a label with the given name and image
	 *
	 * @param  text  The name of the label
	 * @param  icon The image of the icon
	 * @param  horizontalAlignment The horizontal alignment
	 */
	public RecordableLabel(String text, Icon icon, int horizontalAlignment) {
		// JLabel's constructor sets the text through setText, so the override below already names
		// this label during construction.
		super(text, icon, horizontalAlignment);
		_init();
	}	
	
	/**
	 * This constructor creates a label with the given name, image, and
	 * leading alignment
	 *
	 * @param  text  The name of the label
	 * @param  icon  The image of the icon
	 */
	public RecordableLabel(String text, Icon icon) {
		super(text, icon, JLabel.LEADING);
		_init();
	}

	/**
	 * This constructor creates a label with the given text
	 */
	public RecordableLabel(String text, int alignment){
		this(text, null, alignment);
	}

	/**
	 * This constructor creates a label with the given text
	 */
	public RecordableLabel(String text){
		this(text, null, LEADING);
	}

	/**
	 * This constructor creates a label with the given icon
	 *
	 * @param  icon The image of the icon
	 */
	public RecordableLabel(Icon icon, int alignment) {
		this(null, icon, alignment);
	}

	/**
	 * This constructor creates a label with the given icon
	 */
	public RecordableLabel(Icon icon) {
		// Only the icon-only constructor centres. The others default to LEADING.
		this(null, icon, SwingConstants.CENTER);
	}

	/**
	 * An icon label named by a resource (its tool tip); the resource may be null.
	 */
	public RecordableLabel(Icon icon, ui.frmwork.resource.HResource resource) {
		this(icon);
		if (resource != null) {
			setName(resource.getEnumName());
			setToolTipText(ToolTips.textTip(getText(), resource));
		}
	}

	/**
	 * This constructor creates a label with the empty text
	 */
	public RecordableLabel(){
		this("", null, LEADING);
	}

  /**
   * Centers the component horizontally
   */
  public void alignCenter() {
    setHorizontalAlignment(SwingConstants.CENTER);
  }

	public List<String> getTextAsList(){
		String text = getText();
		// Null or blank text gives a new empty list, never null.
		if (!StringUtils3.isNotBlank(text)) return new ArrayList<String>();
		// Trimming comes first, so leading whitespace cannot hide an HTML prefix from the isHtml
		// test.
		text = text.trim();
		if (StringUtils3.isHtml(text)) text = StringUtils3.stripHtml(text);
		return StringUtils3.splitToList(text, true, true);
	}

	/**
	 * Only children that implement PartitionRemoveDialog add text, each after a space. HTML is
	 * stripped once from the combined string. If the label's own text is blank, the result is
	 * empty even when children have text.
	 */
	public List<String> getTextAsListWithChildren(boolean includeAllChildren){
		String text = getText();
		if (!StringUtils3.isNotBlank(text)) return new ArrayList<String>();
		text = text.trim();
		if (includeAllChildren) {
			for (Component component : SwingUtils.getChildComponents(this)) {
				if (component instanceof PartitionRemoveDialog) {
					text += " " + ((PartitionRemoveDialog)component).getText();
				}
			}
		}
		if (StringUtils3.isHtml(text)) text = StringUtils3.stripHtml(text);
		return StringUtils3.splitToList(text, true, true);
	}

	/**
	 * When a new text has been set, then it's name is changed if it was not already set
	 */
	public void setText(String text) {
		super.setText(text);
		// Only the first non-blank text becomes the name, and later text changes keep it. Blank
		// text sets a blank name, so a later non-blank text can still replace it.
		if (!StringUtils3.isNotBlank(getName())) {
			setName(text);
		}
	}

	public void setTooltipEnabled(boolean enabled){
		tooltipEnabled = enabled;
		// Toggling either way clears the current tooltip. After enabling, the caller must set the
		// tooltip again.
		setToolTipText(null);
	}
	
	public boolean isTooltipEnabled(){
		return tooltipEnabled;
	}

	/**
	 * Overrides the <code>setToolTipText</code> method to
	 * format the string as a tooltip
	 */
	public void setToolTipText(String r) {
		// When disabled, every call clears the tooltip. When enabled, blank text clears it too.
		if (tooltipEnabled) {
			if (!StringUtils3.isNotBlank(r)) {
				super.setToolTipText(null);
			} else {
				// A tooltip is set only if show-all is on, the label has no text, or the tooltip
				// does not match the label text. On a match, the previous tooltip stays as it was.
				if (UiSettings.isShowAllToolTips() || getText() == null || !StringUtils3.textMatches(r, getText())) {
					super.setToolTipText(ToolTips.formatTip(r));
				}
			}
		} else {
			super.setToolTipText(null);
		}
	}

	/**
	 * Overrides the <code>setLabelFor</code> method to 
	 * assign the label to the given component
	 */
	public void setLabelFor(Component c) {
		super.setLabelFor(c);
		if (c instanceof iResourceComponent) {
			if (StringUtils3.isNotBlank(getText())) {
				if (c instanceof TextField) ((TextField)c).setLabelComponent(this);
				else if (c instanceof OverlayTextField) ((OverlayTextField)c).addTextComponent(this);
				else if (c instanceof ResourceTextArea) ((ResourceTextArea)c).setLabelComponent(this);
				else if (c instanceof ComboBox) ((ComboBox)c).setLabelComponent(this);
				else if (c instanceof NumberSpinner) ((NumberSpinner)c).setLabelComponent(this);
				else if (c instanceof ResourceToggleButton) ((ResourceToggleButton)c).setLabelComponent(this);
				else if (c instanceof ResourceMultilineLabel) ((ResourceMultilineLabel)c).bindLabel(this);
			}
		}
	}

	private boolean m_isRecordable = false;

	/**
	 * Use this method to specify whether a component is recordable or not.
	 * This ensures that the robot recorder will not record every actions for all
	 * components, which will be called when 'initSTRComponentListener'
	 * method is called. When this flag is turned ON, then the component
	 * listener is activated. When this flag is turned off, the listener
	 * is deactivated.
     */
	public void setRecordable(boolean recordable)
	{
		// The listener stays installed either way. This flag only decides whether a press is
		// recorded and run, while the press and release hooks always fire.
		this.m_isRecordable = recordable;
	}

	/**
	 * Each call adds another listener, so calling it twice runs the command twice per press.
	 */
	public void initSTRComponentListener(final Runnable command){

		// Adds a mouse listener that passes the command on when a recordable
		// label is pressed
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// The hook runs before the recordable check, so subclasses see every press.
				onMousePressed();
				if (!m_isRecordable) return;
				// The event is stored before the command runs, so getRobotCommand can read it.
				lastMouseEvent = e;
				((ComponentRegistry) null).runCommand(command, false);
			}
			
			public void mouseReleased(MouseEvent e) {
				onMouseReleased();
			}
		});
	}

	// Hooks for subclasses, called on mouse release and mouse press

	public void onMouseReleased(){ }
	public void onMousePressed(){ }

	// ============================================================================================
	// Begin robot scripting features

  /**
	 * This function returns the command that should be recorded when a specific
	 * event occurs
	 */
	public String getRobotCommand(){
		// lastMouseEvent is null until a press has occurred while recordable.
		return ((RobotCommands) null).getMouseCommand(this, lastMouseEvent);
	}

	public Color getForeground() {
		Color color = super.getForeground();
		return color;
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
	}

	public void addNotify(){
		super.addNotify();
	}

	/**
	 * Every constructor reaches _init exactly once, either directly or through this(...).
	 */
	private void _init(){
		((ComponentRegistry) null).register(this);
		// UIManager.getInt returns 0 when the key is missing, which leaves no gap between icon and
		// text.
		setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));
		setForeground(((ColorScheme) null).getForegroundColor());
	}

}
