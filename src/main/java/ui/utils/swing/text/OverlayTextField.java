/*
 * Shows a TextField with a warning icon overlaid at its right edge that appears while a pluggable
 * validator rejects the text. Every document change runs updateValidity, which asks the validator,
 * toggles the overlay when the result changes and hides the field's border while the icon shows.
 * The field's margin widens to leave room for the icon, and clicking the icon pops up tool tip
 * text taken from the ToolTipProvider if one is set. Validity starts unknown, is reset by setText,
 * and reads as false until first evaluated.
 */
package ui.utils.swing.text;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.StringUtils3;
import ui.utils.gui.message.MessageUtil;
import ui.utils.swing.label.RecordableLabel;

public class OverlayTextField extends DefaultOverlayable implements iResourceComponent {

	public interface TextValidator {
		public boolean isStringValid(String value, OverlayTextField sender);
	}

	public interface ToolTipProvider  {
		public String getToolTipText();
	}

	private TextField textField;
	private RecordableLabel overlayIcon;
	private Boolean valid;
	private TextValidator validator;
	private HResource m_resource;
	private ToolTipProvider toolTipProvider;

	private void init() {
		// Null means not yet evaluated, which forces the first updateValidity call to set the
		// overlay's visibility.
		valid = null;

		textField = new TextField(m_resource) {

			@Override
			public void repaint(long time, int x, int y, int width, int height) {
				super.repaint(time, x, y, width, height);
				// Repaints the overlay along with the field so the icon is redrawn whenever the
				// field is.
				OverlayableUtils.repaintOverlayable(this);
			}

			@Override
			public Insets getMargin() {

				Insets base = super.getMargin();

				// A margin set explicitly on the field is kept; otherwise the right inset becomes
				// the icon's width, e.g. a 16-pixel-wide icon gives a right margin of 16.
				if (false == hasCustomMargin() && overlayIcon != null && overlayIcon.isVisible()) {
					// leave room on the right for the overlay icon
					return new Insets(base.top, base.left, base.bottom, overlayIcon.getWidth());
				}

				return base;
			}
		};
		setActualComponent(textField);

		/*
		 * Overlay Icon
		 */

		ImageIcon icon = (ImageIcon) OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png");

		// keep the text field's border in sync with the overlay icon's visibility
		overlayIcon = new RecordableLabel(icon) {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				textField.setBorderVisible(!overlayIcon.isVisible());
			}
		};

		overlayIcon.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseReleased(MouseEvent event) {
				// The provider's text takes precedence over this component's own tool tip, and the
				// message is shown above the icon.
				String tt = null;
				if(toolTipProvider != null) {
					tt = toolTipProvider.getToolTipText();
				} else {
					tt = OverlayTextField.this.getToolTipText();
				}
				new MessageUtil(tt, MessageUtil.Position.TOP)
				.showAt(overlayIcon);
			}
		});

		addOverlayComponent(overlayIcon, SwingConstants.EAST);
		setOverlayLocationInsets(new Insets(0, 0, 0, -4));

		// The default validator accepts every string, so the overlay stays hidden until another
		// validator is set.
		setValidator(new TextValidator() {
			@Override
			public boolean isStringValid(String value, OverlayTextField tf) {
				return true;
			}
		});

		// listen to document event
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateValidity(e.getDocument());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateValidity(e.getDocument());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateValidity(e.getDocument());
			}
		});
	}

	public void setToolTipProvider(ToolTipProvider p) {
		this.toolTipProvider = p;
	}

	public void setValidator(TextValidator validator) {
		this.validator = validator;
	}

	public ToolTipProvider getToolTipProvider() {
		return toolTipProvider;
	}

	public OverlayTextField(HResource r) {
		m_resource = r;
		init();
	}

	public void replaceOverlay(JComponent component) {
		removeOverlayComponent(overlayIcon);
		addOverlayComponent(component);
	}

	protected void updateValidity(Document document) {
		// With no validator, the validity state and the overlay are left as they are.
		if (validator == null) {
			return;
		}

		boolean isValid = false;

		if (document != null) {
			try {
				String value = document.getText(0, document.getLength());
				isValid = validator.isStringValid(value, this);
			} catch (BadLocationException e) {
				isValid = false;
			}
		}

		// The overlay is toggled only when the outcome changes or is still unknown, e.g. typing
		// more into text that was already invalid leaves the icon as it is.
		if (valid == null || isValid != valid) {
			setOverlayVisible(!isValid);
			valid = isValid;
		}

		// While the text is invalid, this component takes the field's current border.
		if (false == valid) {
			setBorder(textField.getBorder());
		}

        // Border and icon visibility are kept opposite: a visible icon hides the field's border.
        if(overlayIcon != null) {
        	textField.setBorderVisible(!overlayIcon.isVisible());
        }
        else {
        	textField.setBorderVisible(true);
        }
	}

	public void validateText() {
		updateValidity(getDocument());
	}

	public boolean isTextValid() {
		// An unevaluated state counts as invalid.
		return valid != null ? valid : false;
	}

	@Override
	public void setToolTipText(String text) {
		if(text == null) {
			// Null becomes an empty string before it is set on this component, the field and the
			// icon.
			text = "";
		}
		super.setToolTipText(text);
		textField.setToolTipText(text);
		overlayIcon.setToolTipText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
	}
	
	public void setText(String text) {
		textField.setText(text);
		// Clearing the state makes the following check re-apply the overlay even if validity did
		// not change.
		valid = null;
		updateValidity(getDocument());
	}

	public void addTextComponent(Component c) {
		textField.addTextComponent(c);
	}

	public String getText() {
		return textField.getText();
	}

	public TextField getTextField() {
		return textField;
	}

	public RecordableLabel getOverlayIcon() {
		return overlayIcon;
	}

	private Document getDocument() {
		return textField.getDocument();
	}

	@Override
	public HResource getResource() {
		return m_resource;
	}

	@Override
	public void setResource(HResource r) {
		m_resource = r;
		if (m_resource != null && !StringUtils3.isNotEmpty(getName())) {
			setName(m_resource.getEnumName());
		}
	}

	@Override
	public void addFocusListener(FocusListener l) {
		textField.addFocusListener(l);
	}

	public void setTextBorder(Border border) {
		textField.setBorder(border);
	}

	public Border getTextBorder() {
		return textField.getBorder();
	}

	public void setEditable(boolean b) {
		textField.setEditable(b);
	}

	public void setPlaceholder(String text) {
		textField.setPlaceholder(text);
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		// The field keeps a name of its own if it already has one.
		if(!StringUtils3.isNotEmpty(textField.getName())){
			textField.setName(name);
		}
	}
}
