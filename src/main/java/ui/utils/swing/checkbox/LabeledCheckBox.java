/*
 * Builds a form row of a check box followed by a clickable label, and can keep the selection in
 * AppSettings under a preference key. Check box actions are deferred to the event queue. There
 * onCheckBoxAction saves the new value and refreshes the label, and then the subclass hook
 * onToggled runs. Label clicks go through LabelClickListener, built on the inner
 * DoubleClickListener, which tells single from double clicks with a 400 ms timer. Both a label
 * double click and the popup's menu item call the subclass's showOnly. Subclasses supply
 * onToggled, shouldShowOnly and showOnly.
 */
package ui.utils.swing.checkbox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

import ui.dialog.FormPanel;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.resource.RDIResource;
import ui.utils.StringUtils3;
import ui.utils.timer.ActionTimer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;

abstract public class LabeledCheckBox extends FormPanel {

    ResourceCheckBox checkBox;
    private JLabel label;
    private final String prefKey;

    /**
     * Window in milliseconds within which a second label click counts as a double click.
     */
    private static final int DOUBLE_CLICK_DELAY = 400;

    public LabeledCheckBox(HResource res, String prefKey, boolean isDisplay) {
        this(null, res, prefKey, isDisplay);
    }

    public LabeledCheckBox(Icons icon, HResource res, String prefKey, boolean value) {
        super(false, SwingUtils.defaultInsets());
        this.prefKey = prefKey;
        this.checkBox = new ResourceCheckBox(res);
        // With an empty prefKey the passed value is used as is; otherwise the stored setting
        // decides and value is only its default.
        boolean hideEntry = !StringUtils3.isNotEmpty(prefKey) ? value : AppSettings.getInstance()
                .getBoolean(this.prefKey, value);
        checkBox.setSelected(hideEntry);
        Border border = SwingUtils.emptyBorder(4, 7, 0, 0);
        checkBox.setBorder(border);
        checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Deferred with invokeLater so saving and onToggled run after the current action
                // event has been dispatched, including to listeners added through
                // addActionListener.
                SwingUtilities.invokeLater(() -> {
                    onCheckBoxAction();
                    onToggled();
                });
            }
        });
        addComponent(0, 0, checkBox, false);

        this.label = new RecordableLabel() {
            @Override
            public Dimension getPreferredSize() {
                return computeSize();
            }

            @Override
            public Dimension getSize() {
                return computeSize();
            }

            // Width is the bold-font width of the text plus three trailing spaces, plus icon width
            // and icon-text gap; e.g. text 50 px, icon 16 px, gap 4 px gives 70. getSize returns
            // the same value, so callers see this computed size rather than the laid-out bounds.
            private Dimension computeSize() {
                int height = super.getPreferredSize().height;
                int labelWidth = getFontMetrics(getFont().deriveFont(Font.BOLD)).stringWidth(getText() + "   ");
                Icon icon = getIcon();
                labelWidth = labelWidth + (icon != null ? icon.getIconWidth() : 0) + getIconTextGap();
                return new Dimension(labelWidth, height);
            }
        };
        if(icon != null) label.setIcon(createIcon(icon));
        label.setBorder(SwingUtils.emptyBorder(5, 4, 0, 0));
        label.addMouseListener(new LabelClickListener(this, DOUBLE_CLICK_DELAY));
        // Applied here so the label font is set before the row is first laid out.
        updateAppearance(checkBox.isSelected());
        addComponent(1, 0, this.label, false);
    }

    protected Icon createIcon(Icons icon){
        return icon.getIcon();
    }

    @Override
    public void setCursor(Cursor cursor) {
        // cursor changes are ignored
    }

    /**
     * Builds a new one-item menu on each call. The title is the label text after its first space,
     * e.g. "All Errors" becomes "Errors"; text without a space is used whole. Choosing the item
     * calls showOnly, the same as an allowed label double click.
     */
    final void showPopupMenu(MouseEvent e) {
    	JPopupMenu popupMenu = new JPopupMenu();
    	String title = this.label.getText();

    	int spaceIndex = title.indexOf(" ");

    	if (spaceIndex > -1) {
    		title = title.substring(spaceIndex, title.length());
    	}
    	String titleTrans = "Show Only";
    	ResourceMenuItem showItem = new ResourceMenuItem("Show " + StringUtils3.toDisplayText(title.trim()) + " Only", RDIResource.FilterCheckBox_SHOW_ONLY);
    	showItem.addActionListener(new ActionListener() {
    		@Override
    		public void actionPerformed(ActionEvent ev) {
    			showOnly();
    		}
    	});

    	popupMenu.add(showItem);

    	popupMenu.show(this.label, e.getX(), e.getY());
    }

    public void addActionListener(ActionListener l) {
        this.checkBox.addActionListener(l);
    }

    protected abstract void onToggled();

    protected abstract boolean shouldShowOnly();

    protected abstract void showOnly();

    /**
     * Runs on the event queue after each check box action: stores the selection when a preference
     * key exists, then updates the label.
     */
    public void onCheckBoxAction() {
        boolean newVal = checkBox.isSelected();
        if (StringUtils3.isNotEmpty(prefKey)) {
            AppSettings.getInstance().putBoolean(prefKey, newVal);
        }
        updateAppearance(newVal);
    }

    private void updateAppearance(boolean entryHidden) {

        int fontStyle = Font.PLAIN;
        label.setFont(label.getFont().deriveFont(fontStyle));
        relayout();
    }

    @Override
    public Dimension getPreferredSize() {

        int height = super.getPreferredSize().height;
        // Width is the sum of both parts plus 7 px; height comes from the panel's own layout.
        int width = checkBox.getPreferredSize().width + label.getPreferredSize().width + 7;
        return new Dimension(width, height);
    }

    public boolean isSelectedOrHidden() {
        /* hidden components should be treated as if they where selected */
        return !isVisible() || checkBox.isSelected();
    }

    public void setSelected(boolean value) {
        checkBox.setSelected(value);
    }

    public void doClick() {
        checkBox.doClick();
    }

    @Override
    public void setText(String text) {
        // Null-aware comparison, so relayout happens only when the text really changes, including
        // to or from null.
        if(text == null ? label.getText() != null : !text.equals(label.getText())){
            label.setText(text);
            relayout();
        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing LabeledCheckBox; subclasses
     * declared outside call owner.super(delay).
     */
    public class DoubleClickListener extends MouseAdapter implements ActionListener {

        private MouseEvent currentEvent;
        private MouseEvent firstClickEvent;

        private ActionTimer clickTimer;

        public DoubleClickListener(int delay) {
            this.clickTimer = new ActionTimer(delay, this, false, "HTrueDoubleClickEventListener Timer");
        }

        @Override
        public void mouseClicked(MouseEvent e) {

            // Clicks past the second in a burst are ignored and do not replace currentEvent.
            if (e.getClickCount() > 2) {
                return;
            }

            currentEvent = e;

            // A running timer means this is the second click inside the delay. Stopping the timer
            // means no single click is reported. The click counts as a double click only within 10
            // px of the first on both axes, e.g. (5,5) then (12,8); if it is farther away, neither
            // handler runs.
            if (clickTimer.isRunning()) {
                clickTimer.stop();

                if ((Math.abs(e.getX() - firstClickEvent.getX()) < 10) &&
                    (Math.abs(e.getY() - firstClickEvent.getY()) < 10)) {
                    onDoubleClick(currentEvent);
                }
            } else {
                clickTimer.restart();
                firstClickEvent = e;
                onFirstClick(e);
            }
        }

        private void onFirstClick(MouseEvent e) {
        }

        private void onClickEnd(MouseEvent e) {

        }

        /**
         * Fires when the delay ends with no second click; the check then holds because
         * currentEvent is still the same object as the first click.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            clickTimer.stop();
            if (currentEvent.equals(firstClickEvent)) {
                onSingleClick(currentEvent);
            }
        }

        /**
         * Both handlers end in onClickEnd, which does nothing here; overriders call super to keep
         * that path.
         */
        public void onSingleClick(MouseEvent e) {
            onClickEnd(e);
        }

        public void onDoubleClick(MouseEvent e) {
            onClickEnd(e);
        }

        protected Timer getClickTimer() {
            return clickTimer;
        }
    }

}
