/*
 * Builds dialog forms on a GridBagLayout: a content panel pinned to the top of a BorderLayout
 * holds cells placed by column x and row y, and optional center and south panels fill the space
 * below it. Most add methods create a widget, place an optional label in column x and shift the
 * widget to x+1, then go through addComponent or addToGrid. Those write one shared
 * GridBagConstraints object and track the largest column and row indices used. The last boolean of
 * many add methods, whatever its name, becomes addComponent's spanning flag. Some checkboxes load
 * their state from AppSettings and save it back on each click.
 */
package ui.dialog;

import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.combobox.PopupPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Scrollable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.dlg.common.chooser.FileChooser;
import ui.frmwork.AppSettings;
import ui.frmwork.PartitionRemoveDialog;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.widget.checkbox.ToggleCheckBox;
import ui.utils.widget.color.ColorCombo;
import ui.utils.widget.radio.IconRadioButton;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.ResourceLabel;
import ui.utils.swing.StatusLabel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.PaddingBorder;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.RendererDecorator;
import ui.utils.swing.label.ComponentNameHelper;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.label.ResourceMultilineLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.range.Slider;
import ui.utils.swing.render.ComboRenderer;
import ui.utils.swing.text.DoubleField;
import ui.utils.swing.text.FloatField;
import ui.utils.swing.text.OverlayTextField;
import ui.utils.swing.text.ResourceTextField;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.LinkButton;

public class FormPanel extends BorderPanel implements Scrollable {

	/**
	 * Cell padding used by the constructors that take no insets: 2 pixels above and below, 3 on
	 * the left and right.
	 */
	public static final Insets DEFAULT_INSETS = new Insets(2, 3, 2, 3);

	protected static final int SPACING = 12;

	/**
	 * Item text that acts as a command: when the location combo selects an item equal to this
	 * text, it opens a file chooser instead of keeping the selection.
	 */
	private static final String CHOOSE_LOCATION_TEXT = "Choose Location...";

	/**
	 * Holds every cell added through addToGrid. It sits at BorderLayout.NORTH, so the grid keeps
	 * its preferred height at the top and any center panel takes the rest.
	 */
	protected JPanel contentPanel;

	protected GridBagLayout layout;

	/**
	 * One constraints object is reused for every cell. Each add overwrites the position, width,
	 * anchor, fill and weight before handing the object to the layout.
	 */
	protected GridBagConstraints constraints;

	private boolean tracksViewportWidth = false;

	private boolean tracksViewportHeight = false;

	private JPanel centerPanel;

	private JPanel southPanel;

	/**
	 * The label most recently created by the label-making methods. addResourceLabel,
	 * addLabeledField and addLabeledNote create labels without updating it.
	 */
	private RecordableLabel lastLabel;

	/**
	 * Optional overrides that getPreferredSize applies. Null means the computed size is kept.
	 */
	private Integer preferredWidth, preferredHeight;

	/**
	 * Lower bounds that getPreferredSize applies after the overrides.
	 */
	private Integer minWidth, minHeight;

	private Object userObject;

	/**
	 * Largest column index passed to a grid add so far, not a count: cells in columns 0 to 2 leave
	 * it at 2. clearGrid does not reset it.
	 */
	private int columnCount = 0;

	/**
	 * Largest row index passed to a grid add so far, kept like columnCount.
	 */
	private int rowCount = 0;

	/**
	 * Uses the default empty border and the default cell insets.
	 */
	public FormPanel() {
		this(true);
	}

	public FormPanel(boolean hasBorder) {
		this(hasBorder, DEFAULT_INSETS);
	}

	/**
	 * Starts with no default border, so the titled border becomes the only border.
	 */
	public FormPanel(String title) {
		this(false, DEFAULT_INSETS);
		applyTitledBorder(title);
	}

	protected void applyTitledBorder(String title) {
		Border border = new TitledBorder(title);
		setBorder(border);
	}

	/**
	 * When hasBorder is true, the border is createDefaultBorder's empty border of 7 pixels on top
	 * and 10 on the other sides.
	 */
	public FormPanel(boolean hasBorder, Insets insets) {
		this(hasBorder ? createDefaultBorder() : null, insets);
	}

	public static Border createDefaultBorder() {
		return SwingUtils.emptyBorder(7, 10, 10, 10);
	}

	public FormPanel(Border border) {
		this(border, DEFAULT_INSETS);
	}

	/**
	 * Creates the grid panel and the shared constraints. Every other constructor ends here, so
	 * contentPanel, layout and constraints are set before any add method can run.
	 */
	public FormPanel(Border border, Insets insets) {
		contentPanel = new JPanel();
		layout = new GridBagLayout();
		contentPanel.setLayout(layout);
		setLayout(new BorderLayout());
		add(contentPanel, BorderLayout.NORTH);
		constraints = new GridBagConstraints();
		// The starting cell is column 0, row 0, one cell in size, anchored west with horizontal
		// fill. The weights stay zero until each add sets weightx itself.
		SwingUtils.initConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL);
		constraints.insets = insets;
		constraints.weightx = 0;
		constraints.weighty = 0;
		// A null border leaves whatever border the superclass set.
		if (border != null) {
			setBorder(border);
		}
	}

	/**
	 * Returns the index of the first selected button, or buttons.length if none is selected. For
	 * example, [off, on, on] gives 1, while three unselected buttons give 3, which is not a valid
	 * index.
	 */
	public static int indexOfFirstSelected(RadioButton[] buttons) {
		int result = 0;
		while ((result < buttons.length) && !buttons[result].isSelected()) {
			result++;
		}
		return result;
	}

	/**
	 * Walks the whole component tree in breadth-first order: components are popped from the head
	 * of the deque and their children are appended to the tail. Every descendant gets the same
	 * enabled state, including controls nested inside sub-panels.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Deque<Component> componentStack = new ArrayDeque<Component>();
		componentStack.addAll(Arrays.asList(getComponents()));
		while (!componentStack.isEmpty()) {
			Component component = componentStack.pop();
			component.setEnabled(enabled);
			if (component instanceof Container) {
				for (Component child : ((Container) component).getComponents()) {
					componentStack.add(child);
				}
			}
		}
	}

	@Override
	public void setOpaque(boolean opaque) {
		super.setOpaque(opaque);
		// contentPanel is null until this class's constructor body runs, so a call made during
		// superclass construction only affects this panel.
		if (contentPanel != null) {
			contentPanel.setOpaque(opaque);
		}
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// Same guard as setOpaque: before the content panel exists, only this panel's background
		// changes.
		if (contentPanel != null) {
			contentPanel.setBackground(bg);
		}
	}

	@Override
	public void setPreferredWidth(int width) {
		// Only stored here; getPreferredSize reads it on each layout pass.
		this.preferredWidth = width;
	}

	@Override
	public void setPreferredHeight(int height) {
		this.preferredHeight = height;
	}

	/**
	 * Sets both preferred-size overrides, which getPreferredSize applies before the minimums.
	 */
	public void setPreferredDimensions(int width, int height) {
		setPreferredWidth(width);
		setPreferredHeight(height);
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public boolean hasUserObject() {
		return userObject != null;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	/**
	 * Sets both minimums, which getPreferredSize applies after any preferred-size override.
	 */
	public void setMinSize(int minWidth, int minHeight) {
		setMinWidth(minWidth);
		setMinHeight(minHeight);
	}

	public void addCentered(Component comp) {
		// Places the component in the center with no padding border.
		addToCenter(comp, null);
	}

	public void addCenteredWithInsets(Component comp, final int top, final int left, final int bottom, final int right) {
		// The padding goes on the wrapper panel that addToCenter builds, not on the component
		// itself.
		final Border centerBorder = new PaddingBorder(top, left, bottom, right);
		addToCenter(comp, centerBorder);
	}

	/** Makes comp the panel's content, filling its center. */
	public void setContent(Component comp) {
		addToCenter(comp, null);
	}

	/**
	 * Replaces any earlier center content. A new BorderLayout wrapper gets the size from
	 * SwingUtils.dimension(200, 200) as its preferred size and holds the component in its center.
	 */
	public void addToCenter(Component comp, Border border) {
		if (centerPanel != null) {
			remove(centerPanel);
		}
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setPreferredSize(SwingUtils.dimension(200, 200));
		if (border != null) {
			centerPanel.setBorder(border);
		}
		centerPanel.add(comp);
		add(centerPanel, BorderLayout.CENTER);
	}

	public void addSouth(Component comp) {
		addToSouth(comp, null);
	}

	/**
	 * Works like addToCenter but sets no preferred size, so the south area takes the component's
	 * own height.
	 */
	public void addToSouth(Component comp, Border border) {
		if (southPanel != null) {
			remove(southPanel);
		}
		southPanel = new JPanel(new BorderLayout());
		if (border != null) {
			southPanel.setBorder(border);
		}
		southPanel.add(comp);
		add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * Adds a single-cell, west-anchored label and records it as lastLabel.
	 */
	public RecordableLabel addLabel(int x, int y, String label) {
		return addLabel(x, y, label, false);
	}

	public RecordableLabel addLabel(int x, int y, String label, final int horizontal, final boolean enabled) {
		return addLabel(x, y, label, null, horizontal, enabled);
	}

	/**
	 * horizontal sets the label's text alignment, and enabled is passed on as the spanning flag.
	 */
	public RecordableLabel addLabel(int x, int y, String label, Icon icon, final int horizontal, boolean enabled) {
		RecordableLabel l = new RecordableLabel(label, icon, horizontal);
		lastLabel = l;
		addComponent(x, y, l, enabled);
		return l;
	}

	public RecordableLabel addLabel(int x, int y, String label, Component associate, Character mnemonic) {
		return addLabeledComponent(x, y, label, null, associate, mnemonic, false);
	}

	public RecordableLabel addLabel(int x, int y, String label, Component associate, Character mnemonic, boolean enabled) {
		return addLabeledComponent(x, y, label, null, associate, mnemonic, enabled);
	}

	public RecordableLabel addLabel(int x, int y, String label, boolean enabled) {
		return addLabel(x, y, label, (Icon) null, enabled);
	}

	public RecordableLabel addLabel(int x, int y, String label, Icon icon, boolean enabled) {
		RecordableLabel result = new RecordableLabel(label, icon, SwingConstants.LEADING);
		lastLabel = result;
		addComponent(x, y, result, enabled);
		return result;
	}

	/**
	 * A ComboBox associate creates its own label through createLabel, and the icon is not used in
	 * that case. The label is added to the grid before setLabelFor links it, so its mnemonic moves
	 * focus to the associated component.
	 */
	public RecordableLabel addLabeledComponent(int x, int y, String label, Icon icon, Component associated, Character mnemonic,
			boolean enabled) {
		RecordableLabel l;
		if (associated instanceof ComboBox) {
			lastLabel = l = ((ComboBox) associated).createLabel(label, SwingConstants.LEADING);
		} else {
			lastLabel = l = new RecordableLabel(label, icon, SwingConstants.LEADING);
		}
		if (mnemonic != null) {
			l.setDisplayedMnemonic(mnemonic);
		}
		addComponent(x, y, l, enabled);
		if (associated != null) {
			l.setLabelFor(associated);
		}
		return l;
	}

	/**
	 * Adds a ResourceLabel without updating lastLabel.
	 */
	public ResourceLabel addResourceLabel(int x, int y, String label, HResource resource) {
		ResourceLabel result = new ResourceLabel(label, resource);
		addComponent(x, y, result, false);
		return result;
	}

	public ResourceTextField addResourceText(int x, int y, String label, HResource desc) {
		return addResourceText(x, y, label, desc, false);
	}

	public ResourceTextField addResourceText(final int x, final int y, final String text, final HResource desc,
			final boolean compEnabled) {
		return addResourceText(x, y, text, desc, null, compEnabled);
	}

	/**
	 * With an icon, the icon takes column x, anchored north-west, and the field moves to x+1.
	 * Without one, the field sits at x.
	 */
	public ResourceTextField addResourceText(final int x, final int y, final String text, final HResource desc,
			final Icon icon, final boolean compEnabled) {
		ResourceTextField rtf = new ResourceTextField(text, desc);
		if (icon != null) {
			addIcon(x, y, icon, false);
			addComponent(x + 1, y, rtf, compEnabled);
		} else {
			addComponent(x, y, rtf, compEnabled);
		}
		return rtf;
	}

	/**
	 * Adds a label with a 5-pixel empty left inset and records it as lastLabel.
	 */
	public RecordableLabel addPaddedLabel(int x, int y, String label) {
		RecordableLabel result = new RecordableLabel(label);
		lastLabel = result;
		final Border border = SwingUtils.emptyBorder(0, 5, 0, 0);
		result.setBorder(border);
		addComponent(x, y, result, false);
		return result;
	}

	public TextField addTextField(int x, int y, String label, String text, HResource description, boolean compEnabled,
			boolean visible) {
		return addTextField(x, y, label, text, null, SwingConstants.LEADING, description, compEnabled, visible);
	}

	public TextField addTextField(int x, int y, String text, String txtVal, Character mnemonic, HResource desc,
			boolean compEnabled, boolean visible) {
		return addTextField(x, y, text, txtVal, mnemonic, SwingConstants.LEADING, desc, compEnabled, visible);
	}

	/**
	 * A non-null label takes column x and pushes the field to x+1. compEnabled sets whether the
	 * field is editable, and visible is the field's spanning flag. Alignment and mnemonic apply to
	 * the label only.
	 */
	public TextField addTextField(int x, int y, String label, String text, Character mnemonic, int alignment, HResource description,
			boolean compEnabled, boolean visible) {
		JLabel l = null;
		if (label != null) {
			l = addLabel(x, y, label);
			x++;
		}
		TextField tf = new TextField(description);
		setTextFieldValue(tf, text, compEnabled);
		addComponent(x, y, tf, visible);
		if (l != null) {
			l.setHorizontalAlignment(alignment);
			l.setLabelFor(tf);
			if (mnemonic != null) {
				l.setDisplayedMnemonic(mnemonic.charValue());
			}
		}
		return tf;
	}

	/**
	 * The row is laid out as label, field, optional prefix label, then optional suffix label. With
	 * x=0 and all parts present, these land in columns 0, 1, 2 and 3.
	 */
	public TextField addTextFieldWithHints(int x, int y, String label, String text, Character mnemonic, String hintPrefix, String hintSuffix,
			int horizontal, HResource resource, boolean requiredComp) {
		JLabel l = null;
		if (label != null) {
			l = addLabel(x, y, label);
			x++;
		}
		TextField tf = new TextField(resource);
		setTextFieldValue(tf, text, requiredComp);
		// A weight of 1.0 with horizontal fill lets the field take the row's spare width, while
		// the hint labels keep their natural size.
		addToGrid(x++, y, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, tf);
		if (StringUtils3.hasText(hintPrefix)) {
			addLabel(x++, y, hintPrefix);
		}
		if (StringUtils3.hasText(hintSuffix)) {
			// The alignment 10 is SwingConstants.LEADING.
			JLabel label2 = new JLabel(hintSuffix, 10);
			addToGrid(x, y, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0.0, label2);
			// Only the start is checked after trimming. So " (optional)" turns gray, but
			// "(optional) " does not, because endsWith sees the trailing space.
			if (hintSuffix.trim().startsWith("(") && hintSuffix.endsWith(")")) {
				label2.setForeground(Color.GRAY);
			}
		}
		if (l != null) {
			l.setHorizontalAlignment(horizontal);
			l.setLabelFor(tf);
			if (mnemonic != null) {
				l.setDisplayedMnemonic(mnemonic.charValue());
			}
		}
		return tf;
	}

	/**
	 * The suffix argument goes into the hintPrefix slot and hint into the hintSuffix slot. The
	 * field is always editable and right-aligned, and it accepts at most 8 characters, all digits
	 * or '.'.
	 */
	public TextField addNumericField(int x, int y, String label, String text, String suffix, String hint, HResource description) {
		TextField tf = addTextFieldWithHints(x, y, label, text, null, suffix, hint, SwingConstants.LEADING, description, true);
		tf.setAllowedChars("0123456789.", true);
		tf.setMaxLength(8);
		tf.setColumns(15);
		tf.setHorizontalAlignment(SwingConstants.TRAILING);
		return tf;
	}

	public FloatField addFloatField(int x, int y, String label, float floatValue, boolean leadingZeroVisible, HResource description,
			boolean compEnabled, boolean visible) {
		return addFloatField(x, y, label, floatValue, leadingZeroVisible, null, SwingConstants.LEADING, description, compEnabled,
				visible);
	}

	public FloatField addFloatField(int x, int y, String label, float floatValue, boolean leadingZeroVisible, Character mnemonic,
			HResource desc, boolean compEnabled, boolean visible) {
		return addFloatField(x, y, label, floatValue, leadingZeroVisible, mnemonic, SwingConstants.LEADING, desc, compEnabled,
				visible);
	}

	/**
	 * Editability is set on the inner text field, and the label is linked to that inner field, so
	 * the mnemonic focuses the typing area rather than the wrapper.
	 */
	public FloatField addFloatField(int x, int y, String label, float floatValue, boolean leadingZeroVisible, Character mnemonic,
			int alignment, HResource desc, boolean compEnabled, boolean visible) {
		JLabel l = null;
		if (label != null) {
			l = addLabel(x, y, label);
			x++;
		}
		FloatField ff = new FloatField(floatValue, 10, leadingZeroVisible, desc);
		ff.getTextField().setEditable(compEnabled);
		addComponent(x, y, ff, visible);
		if (l != null) {
			l.setHorizontalAlignment(alignment);
			l.setLabelFor(ff.getTextField());
			if (mnemonic != null) {
				l.setDisplayedMnemonic(mnemonic.charValue());
			}
		}
		return ff;
	}

	public DoubleField addDoubleField(int x, int y, String label, double doubleValue, boolean leadingZeroVisible, HResource description,
			boolean compEnabled, boolean visible) {
		return addDoubleField(x, y, label, doubleValue, leadingZeroVisible, null, SwingConstants.LEADING, description, compEnabled,
				visible);
	}

	public DoubleField addDoubleField(int x, int y, String label, double doubleValue, boolean leadingZeroVisible, Character mnemonic,
			HResource description, boolean compEnabled, boolean visible) {
		return addDoubleField(x, y, label, doubleValue, leadingZeroVisible, mnemonic, SwingConstants.LEADING, description, compEnabled,
				visible);
	}

	/**
	 * Works like addFloatField but with a DoubleField, using the same label, editability and
	 * spanning rules.
	 */
	public DoubleField addDoubleField(int x, int y, String label, double doubleValue, boolean leadingZeroVisible, Character mnemonic,
			int alignment, HResource desc, boolean compEnabled, boolean visible) {
		JLabel l = null;
		if (label != null) {
			l = addLabel(x, y, label);
			x++;
		}
		DoubleField ff = new DoubleField(doubleValue, 10, leadingZeroVisible, desc);
		ff.getTextField().setEditable(compEnabled);
		addComponent(x, y, ff, visible);
		if (l != null) {
			l.setHorizontalAlignment(alignment);
			l.setLabelFor(ff.getTextField());
			if (mnemonic != null) {
				l.setDisplayedMnemonic(mnemonic.charValue());
			}
		}
		return ff;
	}

	public TextField addKeyedTextField(int x, int y, String label, HResource resource, String text, boolean requiredComp, boolean visible) {
		return addKeyedTextField(x, y, label, resource, text, null, requiredComp, visible);
	}

	/**
	 * Builds a normal text field, then re-lays out the grid after every key release so the
	 * surrounding cells follow the field's changing preferred width.
	 */
	public TextField addKeyedTextField(int x, int y, String label, HResource resource, String text, Character mnemonic, boolean requiredComp,
			boolean visible) {
		TextField result = addTextField(x, y, label, text, mnemonic, resource, requiredComp, visible);
		KeyAdapter keyAdapter = new KeyAdapter() {

			@Override
			public void keyReleased(final KeyEvent event) {
				relayout();
			}
		};
		result.addKeyListener(keyAdapter);
		return result;
	}

	/**
	 * Unlike the other text adders, the label is skipped when the text is empty, not only when it
	 * is null. In that case the field stays in column x.
	 */
	public OverlayTextField addFormattedField(int x, int y, String label, HResource mask, String text,
			OverlayTextField.TextValidator validator, boolean requiredComp) {
		JLabel l = null;
		if (StringUtils3.hasText(label)) {
			l = addLabel(x, y, label);
			x++;
		}
		OverlayTextField tf = new OverlayTextField(mask);
		tf.setEditable(true);
		if (validator != null) {
			tf.setValidator(validator);
		}
		tf.setText(text);
		addComponent(x, y, tf, requiredComp);
		if (l != null) {
			l.setHorizontalAlignment(SwingConstants.LEADING);
			l.setLabelFor(tf);
		}
		return tf;
	}

	/**
	 * The field is never editable here, and requiredComp is its spanning flag. It gets its default
	 * border explicitly.
	 */
	public TextField addBorderedTextField(int x, int y, String label, String text, boolean requiredComp) {
		TextField tf = addTextField(x, y, label, text, null, false, requiredComp);
		tf.setBorder(tf.getDefaultBorder());
		return tf;
	}

	/**
	 * The third argument decides whether the field can be typed into, not whether a value is
	 * mandatory.
	 */
	public void setTextFieldValue(JTextField jtf, String txtVal, boolean required) {
		jtf.setText(txtVal);
		jtf.setEditable(required);
	}

	public DescriptionLabel addLabeledField(int x, int y, String text, String value, boolean requiredComp) {
		return addLabeledField(x, y, text, SwingConstants.LEADING, value, requiredComp);
	}

	/**
	 * The label is single-cell and anchored north-west so it lines up with the top of a tall
	 * value. The value's spanning flag comes from requiredComp.
	 */
	public DescriptionLabel addLabeledField(int x, int y, String text, int alignment, String value, boolean requiredComp) {
		JLabel l = null;
		if (text != null) {
			l = new RecordableLabel(text, alignment);
			addComponent(x, y, l, false, true);
			x++;
		}
		DescriptionLabel field = new DescriptionLabel(value);
		addComponent(x, y, field, requiredComp);
		if (l != null) {
			// The label shows '@' as its displayed mnemonic.
			l.setDisplayedMnemonic('@');
			l.setLabelFor(field);
		}
		return field;
	}

	/**
	 * Works like addLabeledField, but the value is a ResourceMultilineLabel.
	 */
	public ResourceMultilineLabel addLabeledNote(int x, int y, String text, int alignment, String value, boolean requiredComp) {
		JLabel l = null;
		if (text != null) {
			l = new RecordableLabel(text, alignment);
			addComponent(x, y, l, false, true);
			x++;
		}
		ResourceMultilineLabel field = new ResourceMultilineLabel(value);
		addComponent(x, y, field, requiredComp);
		if (l != null) {
			l.setDisplayedMnemonic('@');
			l.setLabelFor(field);
		}
		return field;
	}

	public ResourceMultilineLabel addLabeledNote(int x, int y, String text, String value, boolean requiredComp) {
		return addLabeledNote(x, y, text, SwingConstants.LEADING, value, requiredComp);
	}

	public LinkButton addButton(int x, int y, String title, HResource description, ActionListener action) {
		return addButton(x, y, title, null, description, action, false);
	}

	public LinkButton addButton(int x, int y, String title, HResource description, ActionListener action, boolean requiredComp) {
		return addButton(x, y, title, null, description, action, requiredComp);
	}

	/**
	 * Creates a left-aligned link button with the shared button border. requiredComp is its
	 * spanning flag.
	 */
	public LinkButton addButton(int x, int y, String title, Icon icon, HResource description, ActionListener action, boolean requiredComp) {
		LinkButton button = new LinkButton(title, icon, description);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setBorder(SwingUtils.buttonBorder());
		button.addActionListener(action);
		addComponent(x, y, button, requiredComp);
		return button;
	}

	public LinkButton addGridButton(int x, int y, String title, HResource description, ActionListener action) {
		return addGridButton(x, y, title, null, description, action, false);
	}

	/**
	 * Unlike addButton, the button always fills its cell horizontally with weight 1.0, anchored
	 * north-west.
	 */
	public LinkButton addGridButton(int x, int y, String title, Icon icon, HResource description, ActionListener action, boolean requiredComp) {
		LinkButton button = new LinkButton(title, icon, description);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setBorder(SwingUtils.buttonBorder());
		button.addActionListener(action);
		addToGrid(x, y, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1.0, button);
		return button;
	}

	public Slider addSlider(int x, String label, float floor, String ceiling, HResource resource) {
		return addSlider(x, label, floor, Float.MIN_VALUE, Float.MAX_VALUE, ceiling, resource);
	}

	/**
	 * The int argument is used as the row: the label goes to column 0 and the slider to column 1.
	 * For example, x=3 puts both on row 3.
	 */
	public Slider addSlider(int x, String label, float defaultValue, float low, float high, String toolTip, HResource description) {
		int y = 0;
		RecordableLabel lbl = addLabel(y++, x, label, false);
		Slider slider = addSlider(y, x, defaultValue, low, high, toolTip, description, false);
		if (lbl != null) {
			lbl.setLabelFor(slider);
		} else {
			ComponentNameHelper.setNameFromText(slider, label);
		}
		return slider;
	}

	public Slider addSlider(int x, int y, float defaultValue, String tooltip, HResource description, boolean requiredComp) {
		return addSlider(x, y, defaultValue, Float.MIN_VALUE, Float.MAX_VALUE, tooltip, description, requiredComp);
	}

	/**
	 * Builds the slider with the given range and adds it; requiredComp is its spanning flag.
	 */
	public Slider addSlider(int x, int y, float defaultValue, float low, float high, String tooltip, HResource description,
			boolean requiredComp) {
		Slider result = new Slider(defaultValue, low, high, tooltip, description);
		addComponent(x, y, result, requiredComp);
		return result;
	}

	/**
	 * Despite its name, step is the spinner's initial value, clamped into the range, and the model
	 * steps by 1. For example, min 0, max 10 and step 15 start the spinner at 10.
	 */
	public NumberSpinner addSpinner(int x, int y, String label, Character mnemonic, HResource description, int min, int max, int step,
			boolean requiredComp, boolean visible) {
		JLabel l = null;
		if (label != null) {
			l = addLabel(x, y, label);
			if (mnemonic != null) {
				l.setDisplayedMnemonic(mnemonic.charValue());
			}
			x++;
		}
		step = Math.min(max, Math.max(min, step));
		SpinnerNumberModel snm = new SpinnerNumberModel(step, min, max, 1);
		NumberSpinner ss = new NumberSpinner(snm, description) {

			// A plain combo used only as a height reference. getPreferredSize makes the spinner at
			// least as tall as a combo box so the two match in a row.
			private ComboBox refCombo = new ComboBox((HResource) null);

			@Override
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				size.height = Math.max(size.height, refCombo.getPreferredSize().height);
				return size;
			}
		};
		addComponent(x, y, ss, visible);
		if (l != null) {
			l.setLabelFor(ss);
		}
		return ss;
	}

	public NumberSpinner addSpinner(int x, int y, String label, Character mnemonic, String label2, HResource description, int min, int max,
			int defaultValue, boolean compEnabled, boolean visible) {
		JLabel l = null;
		if (label != null) {
			l = addLabel(x, y, label);
			if (mnemonic != null) {
				l.setDisplayedMnemonic(mnemonic.charValue());
			}
			x++;
		}
		// Clamps the starting value into the range: min 5, max 20 and a default of 2 start at 5.
		defaultValue = Math.min(max, Math.max(min, defaultValue));
		SpinnerNumberModel snm = new SpinnerNumberModel(defaultValue, min, max, 1);
		NumberSpinner spinner = new NumberSpinner(snm, description) {

			private ComboBox refCombo = new ComboBox((HResource) null);

			@Override
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				size.height = Math.max(size.height, refCombo.getPreferredSize().height);
				return size;
			}
		};
		spinner.setEnabled(compEnabled);
		// When a trailing label follows, the spinner stays single-cell so the label fits in the
		// next column, and the visible flag goes to that label instead.
		addComponent(x, y, spinner, StringUtils3.hasText(label2) ? false : visible);
		if (StringUtils3.hasText(label2)) {
			++x;
			JLabel label3 = addLabel(x, y, label2, visible);
			// Gray is used for text wrapped in parentheses, checked as in addTextFieldWithHints.
			if (label2.trim().startsWith("(") && label2.endsWith(")")) {
				label3.setForeground(Color.GRAY);
			}
		}
		if (l != null) {
			l.setLabelFor(spinner);
		}
		return spinner;
	}

	/**
	 * Sets the value and resource, then enables or disables the text fields in the editor and
	 * every direct child of the spinner, such as its arrow buttons. The spinner's own enabled
	 * state is left unchanged.
	 */
	public void setSpinnerValue(NumberSpinner spinner, int value, HResource desc, boolean compEnabled) {
		spinner.setValue(value);
		spinner.setResource(desc);
		JComponent comp = spinner.getEditor();
		for (int dummy = 0, x = comp.getComponentCount(); dummy < x; dummy++) {
			Component temp = comp.getComponent(dummy);
			if (temp instanceof JTextField) {
				((JTextField) temp).setEnabled(compEnabled);
			}
		}
		for (int dummy = 0, x = spinner.getComponentCount(); dummy < x; dummy++) {
			Component temp = spinner.getComponent(dummy);
			if (temp instanceof JComponent) {
				((JComponent) temp).setEnabled(compEnabled);
			}
		}
	}

	/**
	 * When the label has text, the description goes to the resource label and the combo gets none.
	 * A null label produces an unlabeled combo named "Combo Box" that keeps the description.
	 */
	public ComboBox addComboBox(int x, int y, String label, HResource description, Iterator values, boolean writable,
			boolean editable) {
		ComboBox comboBox;
		HResource comboDescription = description;
		if (StringUtils3.hasText(label)) {
			comboDescription = null;
		}
		if (label != null) {
			comboBox = new ComboBox(label, comboDescription);
			addResourceLabel(x++, y, label, description);
		} else {
			comboBox = new ComboBox("Combo Box", comboDescription);
		}
		while (values != null && values.hasNext()) {
			comboBox.addItem(values.next());
		}
		// Width may grow without limit, but the height is fixed to the preferred height so the
		// combo never stretches vertically.
		comboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, comboBox.getPreferredSize().height));
		// writable decides whether text can be typed into the combo, and editable is passed on as
		// the spanning flag.
		comboBox.setEditable(writable);
		addComponent(x, y, comboBox, editable);
		return comboBox;
	}

	/**
	 * The label comes from addLabeledComponent, which asks the combo to create it, so the label
	 * and combo stay linked for mnemonics.
	 */
	public ComboBox addLabeledComboBox(int x, int y, String label, HResource description, Iterator values, boolean writable,
			boolean editable) {
		JLabel l = null;
		ComboBox comboBox;
		if (label != null) {
			comboBox = new ComboBox(label, description);
			l = addLabel(x, y, label, comboBox, null);
			x++;
		} else {
			comboBox = new ComboBox("Combo Box", description);
		}
		while (values != null && values.hasNext()) {
			comboBox.addItem(values.next());
		}
		comboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, comboBox.getPreferredSize().height));
		comboBox.setEditable(writable);
		addComponent(x, y, comboBox, editable);
		if (l != null) {
			l.setLabelFor(comboBox);
		}
		return comboBox;
	}

	public ColorExComboBox addColorComboBox(int x, int y, String label, HResource description, boolean writable, boolean editable) {
		return addColorComboBox(x, y, label, description, writable, false, editable);
	}

	/**
	 * With strech, the popup is resized before it is shown. Otherwise a plain ColorCombo is used.
	 * A description only supplies the tooltip text.
	 */
	public ColorExComboBox addColorComboBox(int x, int y, String label, HResource description, boolean writable, boolean strech,
			boolean editable) {
		ColorExComboBox ec;
		JLabel l = null;
		if (strech) {
			ec = new ColorCombo() {

				@Override
				public PopupPanel createPopupComponent() {
					PopupPanel p = super.createPopupComponent();
					Dimension size = p.getPreferredSize();
					// Height grows by 20 percent, and the width is derived from the new height. A
					// popup 200 high becomes 240 high and 264 wide before fitSize.
					size.height = (int) Math.round(size.height * 1.2);
					size.width = (int) Math.round(size.height * 1.1);
					p.setPreferredSize(SwingUtils.fitSize(size));
					return p;
				}
			};
		} else {
			ec = new ColorCombo();
		}
		if (description != null) {
			ec.setToolTipText(description.getDescription());
		}
		if (label != null) {
			l = addLabel(x, y, label, ec, null);
			x++;
		}
		ec.setEditable(writable);
		addComponent(x, y, ec, editable);
		if (l != null) {
			l.setLabelFor(ec);
		}
		return ec;
	}

	/** As the Iterator form, over the values of a collection (in its order). */
	public ComboBox addLabeledComboBox(int x, int y, String label, HResource description, java.util.Collection<?> values, boolean writable,
			boolean editable) {
		return addLabeledComboBox(x, y, label, description, values.iterator(), writable, editable);
	}

	public ComboBox addComboBox(int x, int y, String label, HResource description, String[] values, boolean writable, boolean editable) {
		// Copies the array into a list and delegates to addLabeledComboBox, so this overload gets
		// a linked label.
		List<Object> array = new ArrayList<Object>(values.length);
		array.addAll(Arrays.asList(values));
		return addLabeledComboBox(x, y, label, description, array.iterator(), writable, editable);
	}

	/**
	 * Stacks the label above the combo inside one panel that takes a single grid cell. strech is
	 * that panel's spanning flag, and the label becomes lastLabel.
	 */
	public ComboBox addComboBoxInPanel(int x, int y, String text, Iterator<Object> values, boolean writable, boolean strech,
			HResource description) {
		JPanel p = new JPanel(new BorderLayout());
		lastLabel = new RecordableLabel(text);
		p.add(lastLabel, BorderLayout.NORTH);
		final ComboBox cb = new ComboBox(description);
		while (values != null && values.hasNext()) {
			cb.addItem(values.next());
		}
		cb.setEditable(writable);
		p.add(cb, BorderLayout.CENTER);
		addComponent(x, y, p, strech);
		lastLabel.setLabelFor(cb);
		return cb;
	}

	/**
	 * The same as the previous overload, with the description passed before the values.
	 */
	public ComboBox addComboBoxInPanel(int x, int y, String text, HResource description, Iterator<Object> values, boolean writable,
			boolean strech) {
		JPanel p = new JPanel(new BorderLayout());
		lastLabel = new RecordableLabel(text);
		p.add(lastLabel, BorderLayout.NORTH);
		final ComboBox cb = new ComboBox(description);
		while (values != null && values.hasNext()) {
			cb.addItem(values.next());
		}
		cb.setEditable(writable);
		p.add(cb, BorderLayout.CENTER);
		addComponent(x, y, p, strech);
		lastLabel.setLabelFor(cb);
		return cb;
	}

	/**
	 * Builds a non-editable labelled combo whose choose entry opens a file chooser; each new pick
	 * is inserted at index 1.
	 */
	public ComboBox addLocationComboBox(int x, int y, String label, HResource description, Iterator<String> values, final String defValue,
			final Component comp, boolean requiredComp) {
		final ComboBox comboBox = addLabeledComboBox(x, y, label, description, values, false, requiredComp);
		comboBox.setRenderer(new ComboRenderer());
		comboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent aevent) {
				// The selection is first reset to the default, so the choose entry never stays
				// selected, even if the chooser is cancelled.
				if (comboBox.getSelectedItem().equals(CHOOSE_LOCATION_TEXT)) {
					comboBox.setSelectedItem(defValue);
					comboBox.hidePopup();
					comboBox.transferFocusBackward();
					// The previous cursor is saved and put back when the chooser returns.
					final Cursor temp = getCursor();
					setCursor(SwingUtils.waitCursor);
					// Deferred with invokeLater so the popup closes and focus moves before the
					// modal chooser opens.
					SwingUtilities.invokeLater(() -> {
						String out = FileChooser.chooseFile(comp, "Choose Location", null, true);
						setCursor(temp);
						if (out != null) {
							// replace a previously chosen location
							if (comboBox.getItemCount() == 3) {
								// Starting from two items, such as the default and the choose
								// entry, the first pick gives three items with the path at index
								// 1. Any later pick removes that earlier path before inserting the
								// new one.
								comboBox.removeItemAt(1);
							}
							comboBox.insertItemAt(out, 1);
							comboBox.setSelectedIndex(1);
						} else {
							comboBox.setSelectedItem(defValue);
						}
					});
				}
			}
		});
		// The decorator's accepts returns true only for index 0 when the list has two items, and
		// only for index 1 otherwise.
		comboBox.setRenderer(new RendererDecorator(comboBox.getRenderer()) {

			@Override
			protected boolean accepts(final JList list, final Object value, final int index) {
				if (list.getModel().getSize() == 2) {
					return index == 0;
				}
				return index == 1;
			}
		});
		return comboBox;
	}

	/**
	 * Creates a button whose action command lets a single shared listener tell buttons apart. The
	 * button is always single-cell.
	 */
	public DialogButton addActionButton(int x, int y, String text, HResource description, String command, ActionListener listener) {
		DialogButton result = new DialogButton(text, description);
		result.setActionCommand(command);
		result.addActionListener(listener);
		addComponent(x, y, result, false);
		return result;
	}

	public DialogButton addActionButton(int x, int y, String text, Icon icon, HResource description, String command, ActionListener listener,
			boolean enabled) {
		DialogButton result = new DialogButton(text, icon, description);
		result.setActionCommand(command);
		result.addActionListener(listener);
		addComponent(x, y, result, enabled);
		return result;
	}

	/**
	 * Takes the label, icon and resource from the descriptor. enabled is passed on as the spanning
	 * flag.
	 */
	public DialogButton addActionButton(int x, int y, CommandDescriptor cmdDesc, String command, ActionListener listener, boolean enabled) {
		DialogButton result = new DialogButton(cmdDesc.getLabel(), cmdDesc.getIcon(), cmdDesc.getResource());
		result.setActionCommand(command);
		result.addActionListener(listener);
		addComponent(x, y, result, enabled);
		return result;
	}

	public JComponent addIcon(int x, int y, Icon icon, boolean weighted) {
		return addIcon(x, y, icon, weighted, true);
	}

	/**
	 * first selects a north-west anchor for a single cell, and requiredComp is the spanning flag.
	 */
	public JLabel addIcon(int x, int y, Icon icon, boolean requiredComp, boolean first) {
		RecordableLabel label = new RecordableLabel(icon);
		addComponent(x, y, label, requiredComp, first);
		return label;
	}

	public StatusLabel addStatusLabel(int x, int y, String label, int align, HResource desc, boolean compEnabled) {
		StatusLabel status = new StatusLabel(label, align, desc);
		addComponent(x, y, status, compEnabled);
		return status;
	}

	/**
	 * compEnabled sets whether the checkbox can be clicked, and visible is its spanning flag.
	 */
	public ResourceCheckBox addCheckBox(final int x, final int y, final String text, final boolean selected, HResource desc,
			final boolean compEnabled, final boolean visible) {
		ResourceCheckBox cb = new ResourceCheckBox(text, selected, desc);
		cb.setEnabled(compEnabled);
		addComponent(x, y, cb, visible);
		return cb;
	}

	/**
	 * compEnabled is only the spanning flag here, and the checkbox keeps its default enabled
	 * state.
	 */
	public ResourceCheckBox addCheckBox(int x, int y, CommandDescriptor cmdDesc, boolean checked, boolean compEnabled) {
		ResourceCheckBox temp = new ResourceCheckBox(cmdDesc.getLabel(), checked, cmdDesc.getResource());
		addComponent(x, y, temp, compEnabled);
		return temp;
	}

	/** The same as addSettingCheckBox(x, y, text, description, setting, selected, compEnabled). */
	public ResourceCheckBox addCheckBox(int x, int y, String text, HResource description, String setting, boolean selected,
			boolean compEnabled) {
		return addSettingCheckBox(x, y, text, description, setting, selected, compEnabled);
	}

	/**
	 * The starting state is the stored setting, with selected used as the fallback. Each click
	 * writes the new state back under the same key.
	 */
	public ResourceCheckBox addSettingCheckBox(int x, int y, String text, HResource description, String setting, boolean selected,
			boolean compEnabled) {
		final AppSettings appSettings = AppSettings.getInstance();
		final ResourceCheckBox cb = new ResourceCheckBox(text, appSettings.getBoolean(setting, selected), description);
		addComponent(x, y, cb, compEnabled);
		cb.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent aevent) {
				final AppSettings appSettings2 = AppSettings.getInstance();
				appSettings2.setBoolean(setting, cb.isSelected());
			}
		});
		return cb;
	}

	/**
	 * Reads and writes the setting under a ColorKey. The write passes an extra true that the
	 * String-key overloads do not.
	 */
	public ResourceCheckBox addCheckBox(int x, int y, CommandDescriptor cmdDesc, final AppSettings.ColorKey key, boolean compEnabled) {
		ResourceCheckBox temp = new ResourceCheckBox(cmdDesc.getLabel(), AppSettings.getInstance().getBoolean(key), cmdDesc.getResource());
		addComponent(x, y, temp, compEnabled);
		temp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent aevent) {
				AppSettings.getInstance().setBoolean(key, temp.isSelected(), true);
			}
		});
		return temp;
	}

	/**
	 * The same as the String overload above, with the label and resource taken from the
	 * descriptor.
	 */
	public ResourceCheckBox addSettingCheckBox(int x, int y, CommandDescriptor cmdDesc, String setting, boolean selected,
			boolean compEnabled) {
		final AppSettings appSettings = AppSettings.getInstance();
		final ResourceCheckBox cb = new ResourceCheckBox(cmdDesc.getLabel(), appSettings.getBoolean(setting, selected), cmdDesc.getResource());
		addComponent(x, y, cb, compEnabled);
		cb.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent aevent) {
				final AppSettings appSettings2 = AppSettings.getInstance();
				appSettings2.setBoolean(setting, cb.isSelected());
			}
		});
		return cb;
	}

	/**
	 * compEnabled sets whether the toggle can be clicked, and visible is its spanning flag.
	 */
	public ToggleCheckBox addToggle(int x, int y, String label, boolean selected, HResource description, boolean compEnabled,
			boolean visible) {
		ToggleCheckBox temp = new ToggleCheckBox(label, description, selected);
		temp.setEnabled(compEnabled);
		addComponent(x, y, temp, visible);
		return temp;
	}

	public ToggleCheckBox addToggle(int x, int y, CommandDescriptor cmdDesc, boolean selected, boolean visible) {
		ToggleCheckBox temp = new ToggleCheckBox(cmdDesc.getLabel(), cmdDesc.getResource(), selected);
		addComponent(x, y, temp, visible);
		return temp;
	}

	/**
	 * If the group already holds a selected button, ButtonGroup.add clears this button's
	 * selection. The following setSelected(true) then selects it again and the group clears the
	 * earlier one, so the last button added with selected true wins.
	 */
	public RadioButton addRadioButton(int x, int y, String text, HResource desc, ButtonGroup group, boolean compEnabled, boolean selected,
			boolean visible) {
		RadioButton rb = new RadioButton(text, selected, desc);
		if (group != null) {
			group.add(rb);
		}
		rb.setEnabled(compEnabled);
		rb.setSelected(selected);
		addComponent(x, y, rb, visible);
		return rb;
	}

	public RadioButton addRadioButton(int x, int y, CommandDescriptor cmdDesc, ButtonGroup group, boolean selected, boolean compEnabled,
			boolean visible) {
		RadioButton temp = new RadioButton(cmdDesc.getLabel(), selected, cmdDesc.getResource());
		if (group != null) {
			group.add(temp);
		}
		temp.setEnabled(compEnabled);
		temp.setSelected(selected);
		addComponent(x, y, temp, visible);
		return temp;
	}

	/**
	 * IconRadioButton receives the group and selection in its constructor, so this method adds
	 * nothing to the group itself.
	 */
	public IconRadioButton addOptionButton(int x, int y, CommandDescriptor cmdDesc, Icons iconLoc, ButtonGroup group2, boolean selected,
			boolean compEnabled, boolean visible) {
		IconRadioButton temp = new IconRadioButton(cmdDesc.getLabel(), iconLoc, cmdDesc.getResource(), group2, selected);
		temp.setEnabled(compEnabled);
		addComponent(x, y, temp, visible);
		return temp;
	}

	public IconRadioButton addOptionButton(int x, int y, String label, HResource desc, Icons iconLoc, ButtonGroup group, boolean selected,
			boolean compEnabled, boolean visible) {
		IconRadioButton rb = new IconRadioButton(label, iconLoc, desc, group, selected);
		rb.setEnabled(compEnabled);
		addComponent(x, y, rb, visible);
		return rb;
	}

	public IconRadioButton addOptionButton(int x, int y, String label, HResource desc, Icon icon, ButtonGroup group, boolean selected,
			boolean compEnabled, boolean visible) {
		IconRadioButton rb = new IconRadioButton(label, icon, desc, group, selected);
		rb.setEnabled(compEnabled);
		addComponent(x, y, rb, visible);
		return rb;
	}

	/**
	 * All buttons go in one panel that takes a single grid cell, and they share a new ButtonGroup.
	 * Only the button whose index equals def starts selected, so an out-of-range def selects none.
	 */
	public RadioButton[] addRadioGroup(final int x, final int y, int width, String title, Object[] labels, HResource[] desc, int def,
			boolean flow, boolean compEnabled) {
		JPanel bp;
		if (flow) {
			bp = new BorderPanel(new FlowLayout());
		} else {
			final int cols = width;
			// Zero rows tells GridLayout to add rows as needed. For example, five labels with
			// width 2 give three rows, with 3-pixel gaps.
			bp = new BorderPanel(new GridLayout(0, cols, 3, 3));
		}
		if (title != null) {
			bp.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(title), SwingUtils.emptyBorder(2, 5, 5, 5)));
		}
		final ButtonGroup group = new ButtonGroup();
		final int labelCount = labels.length;
		final RadioButton[] out = new RadioButton[labelCount];
		for (int index = 0; index < labelCount; index++) {
			// Each label must be a String. When desc is given, it is indexed in step with labels,
			// so it must be at least as long.
			final RadioButton rb = new RadioButton((String) labels[index], index == def, desc != null ? desc[index] : null);
			out[index] = rb;
			group.add(rb);
			bp.add(rb);
		}
		addComponent(x, y, bp, compEnabled);
		return out;
	}

	/**
	 * A spanning cell runs to the end of the row, fills horizontally and gets weight 2, so it
	 * takes spare width before weight-1 cells do. A single cell keeps its natural size and is
	 * anchored north-west or west.
	 */
	public void addComponent(int x, int y, Component comp, boolean twoCell, boolean north) {
		int width;
		int anchor;
		int fill;
		double weight;
		if (twoCell) {
			width = GridBagConstraints.REMAINDER;
			anchor = GridBagConstraints.CENTER;
			fill = GridBagConstraints.HORIZONTAL;
			weight = 2;
		} else {
			width = 1;
			anchor = north ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
			fill = GridBagConstraints.NONE;
			weight = 0;
		}
		addToGrid(x, y, width, anchor, fill, weight, comp);
	}

	public void addComponent(int x, int y, Component comp, boolean compEnabled) {
		addComponent(x, y, comp, compEnabled, false);
	}

	/**
	 * A null component is ignored and changes nothing. gridheight and weighty are not set here, so
	 * values left by addToGridVertically carry over to later cells.
	 */
	public void addToGrid(int x, int y, int gridWidth, int anchor, int fill, double weightX, Component comp) {
		if (comp == null) {
			return;
		}
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = gridWidth;
		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.weightx = weightX;
		// GridBagLayout.setConstraints stores a copy, so changing the shared object for the next
		// cell does not alter this one.
		layout.setConstraints(comp, constraints);
		contentPanel.add(comp);
		columnCount = Math.max(x, columnCount);
		rowCount = Math.max(y, rowCount);
	}

	/**
	 * The vertical counterpart of addToGrid. The gridheight and weighty it sets stay in the shared
	 * constraints for every later add.
	 */
	public void addToGridVertically(int x, int y, int gridHeight, int anchor, int fill, double weightY, Component comp) {
		if (comp == null) {
			return;
		}
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridheight = gridHeight;
		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.weighty = weightY;
		layout.setConstraints(comp, constraints);
		contentPanel.add(comp);
		columnCount = Math.max(x, columnCount);
		rowCount = Math.max(y, rowCount);
	}

	/**
	 * Adds an empty label that spans to the end of the row.
	 */
	public void addBlankCell(int x, int y) {
		addComponent(x, y, new JLabel(), true);
	}

	public void addBlankCell(int x, int y, boolean enabled) {
		// A single space gives the label one line of text height. enabled is passed on as the
		// spanning flag.
		addComponent(x, y, new JLabel(" "), enabled);
	}

	public void addBlankCellWithTextHeight(int x, int y) {
		addComponent(x, y, new JLabel(" "), true);
	}

	/**
	 * Removes the grid cells only. The column and row maxima, lastLabel and the center and south
	 * panels stay, and nothing is revalidated here.
	 */
	public void clearGrid() {
		contentPanel.removeAll();
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		// A scroll pane asks for the same size as the panel's preferred size, including the
		// overrides and minimums.
		return getPreferredSize();
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		return tracksViewportWidth;
	}

	public void setTracksViewportWidth(final boolean tracksViewportWidth) {
		this.tracksViewportWidth = tracksViewportWidth;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return tracksViewportHeight;
	}

	public void setTracksViewportHeight(final boolean tracksViewportHeight) {
		this.tracksViewportHeight = tracksViewportHeight;
	}

	/**
	 * Scrolls by one fifth of the visible extent: a 300-pixel-high view moves 60 pixels per unit.
	 */
	@Override
	public int getScrollableUnitIncrement(Rectangle rect, final int orient, final int i) {
		if (orient == SwingConstants.VERTICAL) {
			return rect.height / 5;
		}
		return rect.width / 5;
	}

	/**
	 * A block scroll moves by a full visible height or width.
	 */
	@Override
	public int getScrollableBlockIncrement(Rectangle rect, final int orient, final int i) {
		if (orient == SwingConstants.VERTICAL) {
			return rect.height;
		}
		return rect.width;
	}

	/**
	 * The top-left of this panel's visible rectangle is passed unchanged to contentPanel as a
	 * point.
	 */
	public Component getComponentAtViewOrigin() {
		final Rectangle r = getVisibleRect();
		return contentPanel.getComponentAt(r.x, r.y);
	}

	public int getRowAtViewOrigin() {
		final Rectangle r = getVisibleRect();
		// GridBagLayout.location maps a point to the grid cell containing it, and its y is the
		// row.
		return layout.location(r.x, r.y).y;
	}

	/**
	 * Produces size + 1 spaces: a size of 3 gives a label of four spaces.
	 */
	public void addSpacer(int x, int y, int size) {
		StringBuilder text = new StringBuilder(" ");
		for (int dummy = 0; dummy < size; dummy++) {
			text.append(" ");
		}
		RecordableLabel l = new RecordableLabel(text.toString());
		addComponent(x, y, l, false);
	}

	public void addSeparator(final int x, final int y, final int fillWidth) {
		final JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0)) {

			@Override
			public Dimension getPreferredSize() {
				return super.getPreferredSize();
			}
		};
		p.setOpaque(true);
		// The line color comes from a look-and-feel default; an empty key lookup yields null,
		// leaving the default panel background.
		final Color bgColor = UIManager.getDefaults().getColor("HSynthetica.darkBorderColor");
		p.setBackground(bgColor);
		final JLabel jl = new JLabel() {

			@Override
			public Dimension getPreferredSize() {
				// A 1-by-1 label gives the strip its thickness after fitSize.
				return SwingUtils.fitSize(new Dimension(1, 1));
			}
		};
		jl.setOpaque(false);
		p.add(jl);
		// The separator fills horizontally across fillWidth columns with weight 2.
		addToGrid(x, y, fillWidth, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 2, p);
	}

	/**
	 * Requires an earlier addToCenter or setContent call, because centerPanel is null until then.
	 */
	public void setCenterPanelSize(final Dimension prefSize) {
		centerPanel.setPreferredSize(prefSize);
	}

	/**
	 * Invalidates, lays out the grid immediately, then queues revalidation and a repaint, so cells
	 * move without waiting for the next layout pass.
	 */
	public void relayout() {
		contentPanel.invalidate();
		contentPanel.doLayout();
		contentPanel.revalidate();
		contentPanel.repaint();
	}

	/**
	 * Removes the component from the grid only; the column and row maxima stay, and nothing is
	 * re-laid out.
	 */
	public void removeComponent(final Component c) {
		contentPanel.remove(c);
	}

	public RecordableLabel getLastLabel() {
		return lastLabel;
	}

	/**
	 * Overrides are applied first, then minimums. For example, a computed 300 by 150 with
	 * preferredWidth 250 and minWidth 280 ends up 280 wide and 150 high.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension temp = super.getPreferredSize();
		if (preferredWidth != null || preferredHeight != null) {
			if (preferredWidth != null) {
				temp.width = this.preferredWidth;
			}
			if (preferredHeight != null) {
				temp.height = this.preferredHeight;
			}
		}
		if (minWidth != null || minHeight != null) {
			if (minWidth != null) {
				temp.width = Math.max(minWidth, temp.width);
			}
			if (minHeight != null) {
				temp.height = Math.max(minHeight, temp.height);
			}
		}
		return temp;
	}

	/** @return the contentPanel */
	public JPanel getContentPanel() {
		return this.contentPanel;
	}

	public int getColumnCount() {
		// Returns the largest column index used, so columns 0 to 2 give 2.
		return columnCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Tests if any components have been added.
	 *
	 * @return {@code true} if no components are present
	 */
	public boolean isEmpty() {
		// Only the grid is checked, so a form with just center or south content still counts as
		// empty.
		return (contentPanel.getComponentCount() == 0);
	}

	/**
	 * Returns a list of the first level components this panel contains.
	 */
	public List<Component> getComponentList() {
		// These are this panel's direct children, such as the grid, center and south panels, not
		// the cells inside the grid. Arrays.asList returns a fixed-size list.
		Component[] array = getComponents();
		if (!ListUtils.isNotEmpty(array)) {
			return new ArrayList<Component>();
		}
		return Arrays.asList(array);
	}

	/**
	 * Returns a list of the components within the content panel.
	 */
	public List<Component> getPanelComponents() {
		return ComponentFinder.findComponents(contentPanel);
	}

	/**
	 * Finds and returns all components along the given row.
	 * 
	 * @param row row to look for
	 * @return list of components along the given row
	 */
	public List<Component> getComponentsInRow(int row) {
		// Finds the grid's components through ComponentFinder, passing PartitionRemoveDialog and
		// JPanel classes, skips every BorderPanel, and keeps those whose stored gridy equals row.
		List<Component> components = ComponentFinder.findComponents(contentPanel, PartitionRemoveDialog.class, JPanel.class);
		List<Component> matches = new ArrayList<Component>(2);
		for (Component c : components) {
			// ignore border panels
			if (c instanceof BorderPanel) {
				continue;
			}
			// getConstraints returns a copy, so reading it here does not affect the layout.
			GridBagConstraints gbc = layout.getConstraints(c);
			if (gbc != null && gbc.gridy == row) {
				matches.add(c);
			}
		}
		return matches;
	}

	// ---- forms the callers use ----

	/** A form with the default border and the given cell insets. */
	public FormPanel(Insets insets) {
		// Uses the default border, with the given insets for every cell.
		this(true, insets);
	}

	/** A labelled text field; editable says whether it can be typed into. */
	public TextField addTextField(int x, int y, String label, String text, boolean editable) {
		// Passes no description and false as the spanning flag, so the field stays a single cell.
		return addTextField(x, y, label, text, (HResource) null, editable, false);
	}

	/** A label for the component, with its mnemonic. */
	public RecordableLabel addLabelFor(int x, int y, String text, Component associate, Character mnemonic) {
		return addLabel(x, y, text, associate, mnemonic);
	}

	/** A bold caption. */
	public RecordableLabel addCaption(int x, int y, String text) {
		RecordableLabel l = addLabel(x, y, text);
		// Makes the label's current font bold.
		l.setFont(l.getFont().deriveFont(java.awt.Font.BOLD));
		return l;
	}

	/** A value shown as text (not editable). */
	public RecordableLabel addValueLabel(int x, int y, String value, boolean twoCell) {
		RecordableLabel l = new RecordableLabel(value);
		// twoCell decides whether the value spans to the end of the row.
		addComponent(x, y, l, twoCell);
		return l;
	}

	public void addCell(int x, int y, JComponent comp, boolean twoCell) {
		addComponent(x, y, comp, twoCell);
	}

	public void addField(int x, int y, Component comp, boolean twoCell) {
		addComponent(x, y, comp, twoCell);
	}

	public void addLabel(int x, int y, JLabel label, boolean twoCell, boolean north) {
		addComponent(x, y, label, twoCell, north);
	}

	public RecordableLabel createLabel(int x, int y, String text) {
		return addLabel(x, y, text);
	}

	/** An empty cell that takes the spare width. */
	public void addFiller(int x, int y) {
		// A weight of 1.0 with horizontal fill makes this cell take spare width, pushing earlier
		// cells to the left.
		addToGrid(x, y, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, new JLabel());
	}

	/** A line of text across the rest of the row. */
	public RecordableLabel addTextLine(int x, int y, String text) {
		RecordableLabel l = new RecordableLabel(text);
		// Spans to the end of the row and is centered, with horizontal fill.
		addComponent(x, y, l, true);
		return l;
	}
}
