package ui.views;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;

import ui.icon.Icons;

/**
 * The buttons at the end of a document tab row: previous/next view, the list of views, split side
 * by side or one above the other, flip the split, merge the groups, edit, float and close. What
 * each button does is left to the subclass (the group the tab row belongs to).
 */
public abstract class DocumentViewPanel extends JPanel {

	/** Pixels between the tab row and the trailer's buttons. */
	public static final int TAB_GAP = 2;

	/** The component the panel's documents belong to. */
	protected final Component owner;
	protected boolean showSplitButtons;
	protected boolean showEditButton;

	private final AbstractButton leftButton;
	private final AbstractButton rightButton;
	private final AbstractButton listButton;
	private final AbstractButton splitLeftRightButton;
	private final AbstractButton splitTopBottomButton;
	private final AbstractButton toggleOrientationButton;
	private final AbstractButton mergeButton;
	private final AbstractButton editButton;
	private final AbstractButton floatButton;
	private final AbstractButton closeButton;

	protected DocumentViewPanel(Component owner, boolean rightBorder, boolean showSplitButtons) {
		super(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		this.owner = owner;
		this.showSplitButtons = showSplitButtons;
		setOpaque(false);
		leftButton = button(Icons.PAN_LEFT.getIcon(), null, "Previous View", () -> showNext(false));
		rightButton = button(Icons.PAN_RIGHT.getIcon(), null, "Next View", () -> showNext(true));
		listButton = button(null, "\u25BE", "Show View List", this::showViewList);
		splitLeftRightButton = button(null, "\u25EB", "Split Left/Right", () -> onView(this::splitHorizontal));
		splitTopBottomButton = button(null, "\u2B12", "Split Top/Bottom", () -> onView(this::splitVertical));
		toggleOrientationButton = button(null, "\u21BB", "Toggle Split Orientation", () -> onView(this::toggleSplitOrientation));
		mergeButton = button(null, "\u25A3", "Merge Groups", () -> onView(this::mergeView));
		editButton = button(Icons.EDIT.getIcon(), null, "Edit", () -> onView(this::editView));
		floatButton = button(null, "\u2197", "Float View", () -> onView(this::floatView));
		closeButton = button(Icons.CLOSE.getIcon(), null, "Close", this::closeActiveView);
		splitLeftRightButton.setVisible(showSplitButtons);
		splitTopBottomButton.setVisible(showSplitButtons);
		toggleOrientationButton.setVisible(false);
		mergeButton.setVisible(false);
		editButton.setVisible(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				onActivated();
			}
		});
		if (rightBorder) {
			add(javax.swing.Box.createHorizontalStrut(TAB_GAP));
		}
	}

	private AbstractButton button(Icon icon, String text, String tip, Runnable run) {
		JideButton b = icon != null ? new JideButton(icon) : new JideButton(text);
		b.setToolTipText(tip);
		b.setFocusable(false);
		b.addActionListener(e -> run.run());
		add(b);
		return b;
	}

	private void onView(java.util.function.Consumer<BaseView> action) {
		BaseView view = getActiveView();
		if (view != null) {
			action.accept(view);
			updateTrailers();
		}
	}

	private void showViewList() {
		BaseView view = getActiveView();
		if (view != null) {
			showViewPopup(view, getButtonBounds(listButton));
		}
	}

	private Rectangle getButtonBounds(Component button) {
		return SwingUtilities.convertRectangle(button.getParent(), button.getBounds(), this);
	}

	/** Brings the next (or previous) view of the group to front. */
	private void showNext(boolean next) {
		BaseView view = getNextView(next);
		if (view != null) {
			Component c = view;
			while (c != null && !(c instanceof JideTabbedPane)) {
				Component child = c;
				c = c.getParent();
				if (c instanceof JideTabbedPane) {
					((JideTabbedPane) c).setSelectedComponent(child);
				}
			}
			updateTrailers();
		}
	}

	/** Opens the view's file in the source editor (an editor document); other views do nothing. */
	protected void editView(BaseView view) {
		if (view instanceof ui.views.document.EditorDocument) {
			java.io.File file = ((ui.views.document.EditorDocument) view).getFile();
			if (file != null) {
				SourceOpener.openFile(this, file, 0);
			}
		}
	}

	public AbstractButton getLeftButton() {
		return leftButton;
	}

	public AbstractButton getRightButton() {
		return rightButton;
	}

	public AbstractButton getFloatButton() {
		return floatButton;
	}

	public AbstractButton getSplitLeftRightButton() {
		return splitLeftRightButton;
	}

	public AbstractButton getSplitTopBottomButton() {
		return splitTopBottomButton;
	}

	public AbstractButton getToggleOrientationButton() {
		return toggleOrientationButton;
	}

	public AbstractButton getMergeButton() {
		return mergeButton;
	}

	public AbstractButton getEditButton() {
		return editButton;
	}

	protected abstract void closeView(BaseView view);

	protected abstract void floatView(BaseView view);

	protected abstract void showViewPopup(BaseView view, Rectangle rect);

	protected abstract BaseView getActiveView();

	/** The view after the active one (before it when atOrAbove is false), or null. */
	protected abstract BaseView getNextView(boolean atOrAbove);

	protected abstract boolean isSplitEnabled();

	/** The panel was clicked. */
	protected abstract void onActivated();

	protected abstract void closeActiveView();

	protected abstract void splitHorizontal(BaseView view);

	protected abstract void splitVertical(BaseView view);

	protected abstract void toggleSplitOrientation(BaseView view);

	protected abstract void mergeView(BaseView view);

	/** Refreshes the buttons of every trailer of the group. */
	protected abstract void updateTrailers();

	/** Shows the buttons that apply to a tab row. */
	protected abstract void updateButtons(JideTabbedPane tabbedPane);
}
