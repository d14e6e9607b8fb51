/*
 * Builds tool tip strings, sets them on components, and shows tips on demand in popups. Most
 * setters go through composeTip, resolveTip or actionTip, which drop text that would repeat a
 * label, append a described shortcut in parentheses, and finish in formatTip for wrapping and
 * HTML. On-demand tips are tracked in the shared activePopups map, which showTip, hideTip and
 * hideAllTips guard by synchronizing on it, so a component has at most one such popup recorded.
 * install and clearTooltipsIn walk the components ComponentFinder returns under a root.
 */
package ui.utils.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIManager;

import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.keys.ShortcutRegistry;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.AppEnvironment;
import ui.data.common.BuildInfo;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.lnf.LookAndFeelSetup;

/**
 * Helper methods for working with Swing tool tips. 
 *
 * This class also offers methods for showing and hiding tips on demand, one tip per component.
 */
public class ToolTips {

	/**
	 * Decided once when the class loads: when AppEnvironment.locale is Locale.US, tips wrap at 75
	 * characters, otherwise at 40.
	 */
	public static final int wrapWidth = (AppEnvironment.locale == Locale.US) ? 75 : 40;
	public static final int wrapMargin = (AppEnvironment.locale == Locale.US) ? 5 : 7;
	public static final String indent = "&nbsp;&nbsp;&nbsp;";
	
	
	/**
	 * Returns null, or an HTML line naming the resource key when resource keys are shown, if the
	 * tip only repeats the component's own text. For example, the text "Open..." is cut to "Open",
	 * which matches the tip "open" ignoring case.
	 */
	public static String resolveTip(String tip, String nativeText, HResource tipResource) {
		if (!StringUtils3.hasText(nativeText)) {
			return formatTip(tip);
		}
		String tmp = nativeText.trim();
		// A text ending in ":" such as "Name:" becomes "Name" before the comparison; the "..."
		// branch runs only when none of the one-character cases apply.
		if (tmp.endsWith(":") || tmp.endsWith(">") || tmp.startsWith("<")) {
			// drop the trailing separator or markup character
			tmp = tmp.substring(0, tmp.length()-1).trim();
		} else if (tmp.endsWith("...")) {
			tmp = tmp.substring(0, tmp.length()-3).trim();
		}
		
		if (tmp.equalsIgnoreCase(tip)) {
			tip = (AppEnvironment.showResourceKeys() && tipResource != null) ? ("<html>key: <b><font color=green>" + tipResource.getKey()) : null;
		}

		return formatTip(tip);
	}
	
	public static String resourceTip(HResource resource) {
		if (resource == null) {
			return null;
		}
		return formatTip(resource.getDescription());
	}
	
	
	/**
	 * Turns a text description into a string for JComponent.setToolTipText(...). Long plain
	 * text is wrapped, and unless BuildInfo.isDevServerBuild() the result is passed through
	 * StringUtils3.wrapInHtml.
	 */
	public static String formatTip(String tip) {
		// A tip that StringUtils3.hasText rejects is returned as given, so null stays null.
		if (!StringUtils3.hasText(tip)) {
			return tip;
		}
		
		// Text that already starts with an HTML tag is never wrapped; only the build check decides
		// whether wrapInHtml is applied.
		if (tip.startsWith("<html>") || tip.startsWith("<HTML>")) {
			return BuildInfo.isDevServerBuild() ? tip : StringUtils3.wrapInHtml(tip);
		}
		
		// Text with explicit <br> breaks gets an <html> prefix, since Swing renders tip markup
		// only after that tag, and it is not wrapped further.
		if (tip.contains("<br>")) {
			return BuildInfo.isDevServerBuild() ? "<html>" + tip : StringUtils3.wrapInHtml("<html>" + tip);
		}
		
		if (tip.isEmpty()) {
			return null;
		}

		// Wrapping starts at wrapWidth+10 characters. With the US width of 75, an 84-character tip
		// stays on one line and an 85-character tip wraps at 75.
		if (tip.length() >= (wrapWidth+10)) {
			tip = StringUtils3.wrapText(tip, wrapWidth, 0, true);
		}
		return BuildInfo.isDevServerBuild() ? tip : StringUtils3.wrapInHtml(tip);
	}
	
	/**
	 * Components implementing iResourceComponent get the formatted description directly. Buttons
	 * and labels pass their own text to resolveTip, so a tip equal to that text is dropped.
	 */
	public static void setResourceTip(JComponent component, HResource resource) {
		if ((resource == null) || (component == null) || !StringUtils3.hasText(resource.getDescription())) {
			return;
		}

		if (component instanceof iResourceComponent) {
			component.setToolTipText(formatTip(resource.getDescription()));
			return;
		}

		String altTipComp = null;
		if (component instanceof AbstractButton) {
			altTipComp = ((AbstractButton) component).getText();
		} else if (component instanceof JLabel) {
			altTipComp = ((JLabel) component).getText();
		}
		component.setToolTipText(ToolTips.resolveTip(resource.getDescription(), altTipComp, resource));
	}
	
	public static void setActionTip(JComponent comp, CommandDescriptor descriptor) {
		if (descriptor == null || descriptor.getResource() == null || comp == null) {
			return;
		}
		
		// Unlike setResourceTip, this gives resource components the raw description, without
		// formatTip.
		if (comp instanceof iResourceComponent) {
			comp.setToolTipText(descriptor.getResource().getDescription());
			return;
		}

		comp.setToolTipText(formatTip(descriptor.getResource().getDescription()));
	}

	
	public static void setResourceTipIf(JComponent component, HResource resource, boolean immediateChildren) {
		if ((resource == null) || (component == null)) {
			return;
		}
		
		// With immediateChildren true, the component itself gets no tip here; the raw description
		// goes to setTipForChildren.
		if (!immediateChildren) {
			setResourceTip(component, resource);
			return;
		}

		
		setTipForChildren(component, resource.getDescription());
	}
	
	public static void setTextResourceTip(JComponent component, String tip, HResource resource) {
		component.setToolTipText(ToolTips.textTip(tip, resource));
	}
	
	/**
	 *
	 * @param lblText the label
	 * @param key the shortcut key associated with labelled object
	 * @param resource the resource whose description describes the functionality provided
	 * by the associated labelled object
	 */
	public static void setKeyedResourceTip(JComponent component, String lblText, String key, HResource resource) {
		// The resource must be non-null, since its description is read without a check.
		component.setToolTipText(ToolTips.composeTip(lblText, key, resource.getDescription()));
	}
	
	/**
	 *
	 * @param lblText a brief title of the labelled object
	 * @param description a full description of the functionality provided by the associated
	 * labelled object
	 */
	public static void setDescribedTip(JComponent component, String lblText, String description) {
		setKeyedTip(component, lblText, null, description);
	}
	
	public static void setKeyedTip(JComponent component, String lblText, String key, String description) {
		component.setToolTipText(ToolTips.composeTip(lblText, key, description));
	}
	
	/**
	 * Return a tip for a label only.
	 * 
	 * @param label
	 * @return tip into which label is formatted
	 */
	public static String textTip(String label, HResource description) {
		return keyedTextTip(label, null, description);
	}

	public static String keyedTextTip(String label, String key, HResource description) {    
		return ToolTips.composeTip(label, key, (description != null) ? description.getDescription() : null);
	}

	public static String describedTip(String label, String description) {
		return ToolTips.composeTip(label, null, description);
	}

	/**
	 * Escapes and normalizes the label and normalizes the description, then uses the description
	 * as the text only when the label has none; a label equal to the description is kept
	 * unchanged. If ShortcutRegistry describes the key as K, the label "Save" becomes "Save (K)"
	 * before formatTip. With neither a label nor a description the result is the empty string.
	 */
	public static String composeTip(String label, String key, String description) {

		if (label != null) {
			label = StringUtils3.escape(label);
			label = StringUtils3.normalize(label, true);
		}
		if (description != null) {
			description = StringUtils3.normalize(description, true);
		}
		
		if ((label == null) || 
				label.isEmpty() || 
				((description != null) && label.trim().equalsIgnoreCase(StringUtils3.escape(description.trim())))) {
			if (!StringUtils3.hasText(label)) {
				label = description;
			}
		}
		if (label == null) {
			return "";
		}
		
		String tip = label;
		
		// No shortcut is added when no ShortcutRegistry instance exists or when the key gets no
		// description.
		String keyDescribed = ShortcutRegistry.hasInstance() ? ShortcutRegistry.getInstance().describeKey(key) : null;
		String shortcut = StringUtils3.hasText(keyDescribed) ? (" (" + keyDescribed + ")") : "";
		if (StringUtils3.hasText(shortcut)) {
			tip += shortcut;
		}
		return ToolTips.formatTip(tip);
	}
	
	/**
	 * Prefers the short description. It falls back to the escaped long description when the short
	 * one is missing, empty or equal to the escaped long one, and uses the action name only when
	 * neither exists and a key stroke is known. The accelerator takes priority; an
	 * ACTION_COMMAND_KEY is looked up in ShortcutRegistry only when no accelerator is set. Returns
	 * an empty string when no text is found.
	 */
	public static String actionTip(Action a) {
		String name = (String) a.getValue(Action.NAME);
		String shortDescription = (String) a.getValue(Action.SHORT_DESCRIPTION);
		KeyStroke key = (KeyStroke) a.getValue(Action.ACCELERATOR_KEY);
		String nativeActionKey = (String) a.getValue(Action.ACTION_COMMAND_KEY);
		if (key == null && nativeActionKey != null) {
			key = ShortcutRegistry.getInstance().keyStrokeFor(nativeActionKey);
		}
		String longDescription = (String) a.getValue(Action.LONG_DESCRIPTION);
		
		if (shortDescription != null) {
			shortDescription = StringUtils3.escape(shortDescription);
			shortDescription = StringUtils3.normalize(shortDescription, true);
		}
		if (longDescription != null) {
			longDescription = StringUtils3.normalize(longDescription, true);
		}
		
		if ((shortDescription != null) && 
				!shortDescription.isEmpty() && 
				((longDescription == null) || !shortDescription.equalsIgnoreCase(StringUtils3.escape(longDescription)))) {
			// shortDescription is good to use
		} else {
			shortDescription = (longDescription != null) ? StringUtils3.escape(longDescription) : null;
			longDescription = null;
		}
		
		if ((name != null) && (shortDescription == null) && (key != null)) {
			shortDescription = StringUtils3.escape(name);
		}
		if (shortDescription == null) {
			return "";
		}
		
		String tip = shortDescription;
		String keyDescribed = (key  != null) ? ShortcutRegistry.formatKeyStroke(key) : null;
		String shortcut = StringUtils3.hasText(keyDescribed) ? (" (" + keyDescribed + ")") : "";
		if (StringUtils3.hasText(shortcut)) {
			tip += shortcut;
		}
		return formatTip(tip);
	}
	
	
	public static void setTipForChildren(Container comp, final String tip) {
		SwingUtils.forEachChild(comp, new SwingUtils.ComponentVisitor() {
			@Override
			public void visit(Component component) {
				// Only JComponents can hold tips; resource components get the text unformatted,
				// and all others get it through formatTip.
				if (component instanceof JComponent) {
					if (component instanceof iResourceComponent) {
						((JComponent) component).setToolTipText(tip);
					} else {
						((JComponent) component).setToolTipText(formatTip(tip));
					}
				}
			}
		});
	}
	
	/*
	  Tips shown on demand are kept per component in a hash of component/popup pairs, so that
	  the popup can be hidden again later. Showing a tip for a component first hides the tip
	  it showed before.
	 */
	private static HashMap<JComponent, Pair2<Popup, JToolTip>> activePopups = new HashMap<JComponent, Pair2<Popup, JToolTip>>();
	
	/**
	 * Shows the tip in a popup at screen position x, y, first hiding any popup this component
	 * still shows. Nothing is shown for empty text or for a component without an owner window. The
	 * popup is recorded in activePopups and closed again by hideTip or by a click on it.
	 */
	public static void showTip(final JComponent component, String tip, int x, int y) {
		// JToolTip can not handle a null text value.
		synchronized(activePopups) {
			hideTip(component);
			if (!StringUtils3.hasText(tip) || (SwingUtils.getOwnerWindow(component) == null)) {
				return;
			}

			final JToolTip popupTip = component.createToolTip();
			PopupFactory pFactory = PopupFactory.getSharedInstance();

			popupTip.setTipText(tip);
			Dimension dimension = SwingUtils.getScreenSize();
			// The usable width comes from SwingUtils.getMaxWidth, which replaces the screen width
			// whenever the two differ.
			if (dimension.width != SwingUtils.getMaxWidth()) {
				dimension.width = SwingUtils.getMaxWidth();
			}
			// make sure the tool tip doesn't run off the edge of the screen
			Graphics graphics = component.getGraphics();
			int fontWidth;
			try {
				// The Graphics from getGraphics is disposed in finally, so it is released even if
				// measuring throws.
				fontWidth = StringUtils3.measureWidth(tip, graphics.getFontMetrics());
			} finally {
				graphics.dispose();
			}
			int buffer = 50;
			// For example, with a usable width of 1920, a tip 300 pixels wide and x at 1700:
			// 1700+300+50 = 2050 exceeds 1920, so x moves to 1920-350 = 1570. y keeps a flat
			// 70-pixel margin, so at a height of 1080 a y of 1050 becomes 1010.
			if ((x+fontWidth+buffer) > dimension.width) {
				x = dimension.width - (fontWidth+buffer);
			}
			buffer = 70; 
			if ((y+buffer) > dimension.height) {
				y = dimension.height - buffer;
			}
			
			final Popup popup = pFactory.getPopup(component, popupTip, x, y);
			activePopups.put(component, new Pair2<Popup, JToolTip>(popup, popupTip));
			popup.show();
			// A click on the tip itself closes it and drops it from activePopups.
			popupTip.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					popup.hide();
					activePopups.remove(component);
				}
			});
		}
	}

	public static void hideTip(JComponent component) {
		synchronized(activePopups) {
			Pair2<Popup, JToolTip> popupPair = activePopups.get(component);
			if (popupPair == null) {
				return;
			}
			popupPair.getFirst().hide();
			activePopups.remove(component);
		}
	}

	public static void hideAllTips() {
		if ((activePopups == null) || activePopups.isEmpty()) {
			return;
		}

		// The check is repeated inside the lock, since another thread may change the map between
		// the two checks.
		synchronized(activePopups) {  
			if (activePopups.isEmpty()) {
				return;
			}
			// The keys are copied first because hideTip removes entries, which would break
			// iteration over the live key set. hideTip's synchronized block re-enters the lock
			// this thread already holds.
			ArrayList<JComponent> comps = new ArrayList<JComponent>();
			comps.addAll(activePopups.keySet());
			for (JComponent comp : comps) {
				ToolTips.hideTip(comp);
			}
		}
	}

	public static JToolTip styleTip(JToolTip tip, Color foreground, Color bkg) {
		tip.setBackground(bkg);
		// Vertical padding is the look-and-feel border size minus 2, never below 0, so a border
		// size of 4 gives 2 pixels top and bottom; horizontal padding is always 4.
		int vMargins = (LookAndFeelSetup.borderSize > 2) ? (LookAndFeelSetup.borderSize - 2) : 0;  
		tip.setBorder(BorderFactory.createCompoundBorder(
							SwingUtils.lineBorder(foreground), SwingUtils.emptyBorder(vMargins, 4, vMargins, 4)
						));
		return tip;
	}
	
	public static JToolTip styleDefaultTip(JToolTip tip) {
		Color bkg = (Color) UIManager.get("ToolTip.background");
		Color foreground = (Color) UIManager.get("ToolTip.foreground");
		return styleTip(tip, foreground, bkg);
	}
	
	/**
	 * Compares the label's preferred size, placed at 0,0, with the visible rectangle of the
	 * viewport around the component. A view rectangle that starts right of x 0, or ends before the
	 * label's preferred width, counts as clipped. Without a viewport the result is false.
	 */
	public static boolean isLabelClipped(JComponent component, JLabel label) {
        Rectangle preferredSizeLabel = new Rectangle(label.getPreferredSize());
        JViewport jv = SwingUtils.getViewport(component);
		if (jv == null) {
			return false;
		}
		Rectangle clipped = jv.getViewRect();
		return (clipped.x > preferredSizeLabel.x) || ((clipped.x+clipped.width) < (preferredSizeLabel.x+preferredSizeLabel.width));
	}
	
	public static void clearTooltipsIn(JComponent component, Class filter) {
		if (component == null) {
			return;
		}
		// With a null filter every component found under the root is visited; otherwise only those
		// ComponentFinder matches to the class. Tips that have text are set to the empty string.
		List<Component> components = (filter == null) ? ComponentFinder.findAll(component) :
													    ComponentFinder.findAllOfClass(component, filter);
		for (Component child : components) {
			// Only JComponents carry tips; other components are skipped.
			if (!(child instanceof JComponent)) {
				continue;
			}
			JComponent comp = (JComponent) child;
			if (StringUtils3.hasText(comp.getToolTipText())) {
				comp.setToolTipText("");
			}
		}
	}
	

	/** Sets the component's tool tip, formatted as tool tips are. */
	public static void setToolTip(JComponent component, String tip) {
		component.setToolTipText(formatTip(tip));
	}

	/** The tool tip of an action (its long description, else its short one). */
	public static String getActionDescription(Action a) {
		// Gives the same result as actionTip: the short description first, with the long one as a
		// fallback.
		return actionTip(a);
	}

	/** The tool tip for a component with the text: null when it would only repeat the text. */
	public static String buildToolTip(String tip, String nativeText, HResource resource) {
		return resolveTip(tip, nativeText, resource);
	}

	/**
	 * Client property key that marks text fields install has already handled, so repeated calls
	 * add no second listener.
	 */
	private static final String CLIPPED_TEXT_TIP = "ToolTips.clippedTextTip";

	/**
	 * Gives each text component of the class under the root a tip that shows its whole text while the
	 * text does not fit the field; otherwise the component keeps its own tip. Installed once per component.
	 */
	public static void install(JComponent root, Class filter) {
		if (root == null) {
			return;
		}
		List<Component> components = (filter == null) ? ComponentFinder.findAll(root) :
													    ComponentFinder.findAllOfClass(root, filter);
		for (Component child : components) {
			if (!(child instanceof javax.swing.text.JTextComponent)) {
				continue;
			}
			final javax.swing.text.JTextComponent field = (javax.swing.text.JTextComponent) child;
			if (field.getClientProperty(CLIPPED_TEXT_TIP) != null) {
				continue;
			}
			field.putClientProperty(CLIPPED_TEXT_TIP, Boolean.TRUE);
			// Captured at install time: whenever the text fits, mouse entry restores this tip and
			// replaces any tip set on the field later.
			final String ownTip = field.getToolTipText();
			field.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					String text = field.getText();
					// Clipped means the preferred width exceeds the current width, for example
					// text needing 240 pixels in a field 180 wide; the full text then becomes the
					// tip.
					boolean clipped = StringUtils3.hasText(text)
							&& field.getPreferredSize().width > field.getWidth();
					field.setToolTipText(clipped ? formatTip(text) : ownTip);
				}
			});
		}
	}
}
