/*
 * A toggle button that, in flat style, paints its own state fill, frame and centred icon in place
 * of the look-and-feel's painting; otherwise it paints as a normal toggle button. The constructor
 * takes default colours from UIManager, lets init() adjust them, applies the resource, then
 * installs a mouse listener. That listener keeps the pressed and rollover flags that
 * currentBackground and paintComponent read. The resource gives the component name and, when
 * ToolTips returns a non-empty tip, the tool tip.
 */
package ui.utils.swing.toggle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * A toggle button that paints itself: a fill that follows its state (normal, rollover, pressed,
 * selected, disabled) and a frame. Subclasses set the colours in {@link #init()} and may paint
 * another shape. The custom colours, when set, win over the state colours.
 */
public class StyledButton extends JToggleButton implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    protected Color normalBackground;
    protected Color defaultBackground;
    protected Color selectedBackground;
    protected Color pressedBackground;
    protected Color rolloverBackground;
    protected Color rolloverPressedBackground;
    protected Color disabledBackground;
    protected Color borderColor;
    protected Color selectedBorderColor;
    protected Color rolloverBorderColor;
    protected Color customBackground;
    protected Color customSelectedBackground;
    protected Color customRolloverBackground;
    protected boolean alwaysPaintBorder = true;
    /**
     * Set by the mouse listener below, not read from the button model; highlighted shows the
     * rollover frame without the mouse.
     */
    protected boolean pressed;
    protected boolean rollover;
    protected boolean highlighted;
    private boolean flatStyle;
    private HResource m_resource;

    public StyledButton(Icon icon, HResource resource) {
        super(icon);
        normalBackground = UIManager.getColor("Button.background");
        defaultBackground = normalBackground;
        // Falls back to light grey when the look-and-feel defines no "Button.select" colour.
        selectedBackground = UIManager.getColor("Button.select") != null ? UIManager.getColor("Button.select") : Color.LIGHT_GRAY;
        pressedBackground = selectedBackground;
        // Rollover is a brighter normal colour, or white when the look-and-feel gives no normal
        // background.
        rolloverBackground = normalBackground == null ? Color.WHITE : normalBackground.brighter();
        rolloverPressedBackground = pressedBackground;
        disabledBackground = UIManager.getColor("Panel.background");
        // Runs after the defaults above so a subclass can replace them; fields a subclass sets in
        // its declarations are not yet set here, since subclass initialisers run after this
        // constructor.
        init();
        setResource(resource);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressed = true;
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                pressed = false;
                repaint();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                rollover = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                rollover = false;
                // Clearing pressed on exit drops the pressed fill as soon as the mouse leaves,
                // even while the button is still held.
                pressed = false;
                repaint();
            }
        });
    }

    /** Sets the colours; called by the constructor. */
    protected void init() {
        borderColor = getDefaultBorderColor();
    }

    protected Color getDefaultBorderColor() {
        Color c = UIManager.getColor("controlShadow");
        return c != null ? c : Color.GRAY;
    }

    /** A flat button paints no look-and-feel decoration, only its own fill and frame. */
    public void setFlatStyle(boolean flat) {
        flatStyle = flat;
        setContentAreaFilled(!flat);
        setBorderPainted(!flat);
        setFocusPainted(!flat);
        // Not opaque, so when currentBackground is null nothing is filled and the parent shows
        // through.
        setOpaque(false);
    }

    public boolean isFlatStyle() {
        return flatStyle;
    }

    public void setCustomBackground(Color c) {
        customBackground = c;
        repaint();
    }

    public void setCustomSelectedBackground(Color c) {
        customSelectedBackground = c;
        repaint();
    }

    public void setCustomRolloverBackground(Color c) {
        customRolloverBackground = c;
        repaint();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        repaint();
    }

    /** The fill for the current state. */
    protected Color currentBackground() {
        // Disabled wins over all; pressed or selected replaces the normal fill; rollover applies
        // only when not selected. Pressed, unselected, under the mouse, with no custom rollover
        // colour, gives rolloverPressedBackground; selected under the mouse keeps the selected
        // fill.
        Color c = customBackground != null ? customBackground : normalBackground;
        if (!isEnabled()) return disabledBackground;
        if (pressed || isSelected()) c = customSelectedBackground != null ? customSelectedBackground : selectedBackground;
        if (!isSelected() && rollover) c = customRolloverBackground != null ? customRolloverBackground
                : pressed ? rolloverPressedBackground : rolloverBackground;
        return c;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!flatStyle) {
            super.paintComponent(g);
            return;
        }
        Color c = currentBackground();
        if (c != null) {
            g.setColor(c);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Color b = borderColor != null ? borderColor : getDefaultBorderColor();
        // A selected frame colour beats the rollover one; a disabled button never takes the
        // rollover frame.
        if (isSelected() && selectedBorderColor != null) b = selectedBorderColor;
        else if (isEnabled() && rolloverBorderColor != null && (rollover || highlighted)) b = rolloverBorderColor;
        // With alwaysPaintBorder false the frame shows only under the mouse or when selected;
        // highlighted alone draws no frame.
        if (alwaysPaintBorder || rollover || isSelected()) {
            g.setColor(b);
            // Minus one because drawRect covers width plus one pixel.
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
        // Flat painting draws no text, only the icon, centred.
        Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
        if (icon != null) {
            icon.paintIcon(this, g, (getWidth() - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
        }
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource == null) return;
        setName(resource.getEnumName());
        // The tip comes from the text at call time; the constructor passes only an icon, so its
        // call uses that initial text.
        String tip = ToolTips.textTip(getText(), resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
