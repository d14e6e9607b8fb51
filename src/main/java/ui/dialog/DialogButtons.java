package ui.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.jidesoft.dialog.ButtonPanel;

import ui.resource.RDIResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.toggle.DialogButton;

/**
 * A dialog with a row of standard buttons (OK, Yes/No, Cancel, Apply) chosen by a
 * {@link DialogOption}. Each button calls its hook ({@link #okPressed()}, {@link #yesPressed()},
 * {@link #noPressed()}, {@link #cancelPressed()}, {@link #applyPressed()}); the default hooks record
 * the answer and close the dialog. Escape and the window's close button count as Cancel.
 * <p>
 * While dialogs are suppressed (tests, batch) {@link #showDialog()} does not show the dialog: the
 * answer stays "closed", as if the user had dismissed it.
 */
public class DialogButtons extends JDialog {

    private static final long serialVersionUID = 1L;

    /** The button sets. */
    public enum DialogOption {
        OK_OPTION, OK_CANCEL_OPTION, YES_NO_OPTION, YES_NO_CANCEL_OPTION, APPLY_OK_CANCEL_OPTION, CLOSE_OPTION, YES_NO_CLOSE_OPTION;
    }

    /** The button sets, as prompt dialogs name them. */
    public enum Option {
        OK_OPTION, OK_CANCEL_OPTION, YES_NO_OPTION, YES_NO_CANCEL_OPTION, APPLY_OK_CANCEL_OPTION, CLOSE_OPTION, YES_NO_CLOSE_OPTION;

        public DialogOption toDialogOption() {
            return DialogOption.valueOf(name());
        }
    }

    /** The button sets as numbers (the ordinal of the DialogOption). */
    public static final int OK_OPTION = DialogOption.OK_OPTION.ordinal();
    public static final int OK_CANCEL_OPTION = DialogOption.OK_CANCEL_OPTION.ordinal();
    public static final int YES_NO_OPTION = DialogOption.YES_NO_OPTION.ordinal();
    public static final int YES_NO_CANCEL_OPTION = DialogOption.YES_NO_CANCEL_OPTION.ordinal();
    public static final int APPLY_OK_CANCEL_OPTION = DialogOption.APPLY_OK_CANCEL_OPTION.ordinal();

    private DialogOption dialogOption;
    private int result = JOptionPane.CLOSED_OPTION;
    private boolean windowClosing;
    private boolean handledByTest;

    protected ButtonPanel buttonPanel;
    protected DialogButton confirmButton;
    protected DialogButton okButton;
    protected DialogButton yesButton;
    protected DialogButton noButton;
    protected DialogButton cancelButton;
    protected DialogButton applyButton;
    protected DialogButton closeButton;
    private List<DialogButton> extraButtons = new ArrayList<>();

    public DialogButtons(Object parent, String title, boolean modal, DialogOption option) {
        super(windowOf(parent), title, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        dialogOption = option == null ? DialogOption.OK_CANCEL_OPTION : option;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                windowClosing = true;
                try {
                    closePressed();
                } finally {
                    windowClosing = false;
                }
            }

            @Override
            public void windowOpened(WindowEvent e) {
                onShown();
            }
        });
        getRootPane().registerKeyboardAction(e -> cancelPressed(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        buttonPanel = createButtonPanel();
    }

    public DialogButtons(Object parent, String title, DialogOption option) {
        this(parent, title, true, option);
    }

    /** The window a dialog is placed over: the parent's window, or the active one. */
    public static Window windowOf(Object parent) {
        Component c = null;
        if (parent instanceof Component) {
            c = (Component) parent;
        } else if (parent != null) {
            for (String name : new String[] {"getWindow", "getFrame", "getMainFrame", "getOwnerWindow", "getParentWindow"}) {
                try {
                    Object value = parent.getClass().getMethod(name).invoke(parent);
                    if (value instanceof Component) {
                        c = (Component) value;
                        break;
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // next accessor
                }
            }
        }
        if (c == null) return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    // ---- buttons ----

    /** A new button row for the current option (new button objects each time). */
    protected ButtonPanel createButtonPanel() {
        ButtonPanel panel = new ButtonPanel();
        panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 8, 8, 8));
        createStandardButtons();
        for (DialogButton b : getStandardButtons()) {
            panel.addButton(b, b == cancelButton || b == noButton && cancelButton == null ? ButtonPanel.CANCEL_BUTTON
                    : b == applyButton ? ButtonPanel.OTHER_BUTTON : ButtonPanel.AFFIRMATIVE_BUTTON);
        }
        for (DialogButton b : extraButtons) panel.addButton(b, ButtonPanel.OTHER_BUTTON);
        return panel;
    }

    /** Makes the buttons of the current option and wires them to their hooks. */
    protected void createStandardButtons() {
        okButton = yesButton = noButton = cancelButton = applyButton = closeButton = null;
        switch (dialogOption) {
            case OK_OPTION:
            case CLOSE_OPTION:
                okButton = button(dialogOption == DialogOption.CLOSE_OPTION ? "Close" : "OK", RDIResource.BaseDialog_OK, this::okPressed);
                break;
            case YES_NO_CLOSE_OPTION:
                yesButton = button("Yes", RDIResource.BaseDialog_YES, this::yesPressed);
                noButton = button("No", RDIResource.BaseDialog_NO, this::noPressed);
                closeButton = button("Close", null, this::closePressed);
                break;
            case YES_NO_OPTION:
            case YES_NO_CANCEL_OPTION:
                yesButton = button("Yes", RDIResource.BaseDialog_YES, this::yesPressed);
                noButton = button("No", RDIResource.BaseDialog_NO, this::noPressed);
                if (dialogOption == DialogOption.YES_NO_CANCEL_OPTION) cancelButton = button("Cancel", null, this::cancelPressed);
                break;
            case APPLY_OK_CANCEL_OPTION:
                okButton = button("OK", RDIResource.BaseDialog_OK, this::okPressed);
                applyButton = button("Apply", null, this::applyPressed);
                cancelButton = button("Cancel", null, this::cancelPressed);
                break;
            default:
                okButton = button("OK", RDIResource.BaseDialog_OK, this::okPressed);
                cancelButton = button("Cancel", null, this::cancelPressed);
        }
        confirmButton = okButton != null ? okButton : yesButton;
        if (cancelButton != null && cancelButton.getName() == null) cancelButton.setName("BaseDialog_CANCEL");
        if (applyButton != null && applyButton.getName() == null) applyButton.setName("BaseDialog_APPLY");
        if (confirmButton != null) getRootPane().setDefaultButton(confirmButton);
    }

    private DialogButton button(String text, ui.frmwork.resource.HResource resource, Runnable hook) {
        DialogButton b = new DialogButton(text, resource);
        b.addActionListener(e -> hook.run());
        return b;
    }

    /** The buttons of the current option, in display order. */
    protected List<DialogButton> getStandardButtons() {
        List<DialogButton> list = new ArrayList<>();
        for (DialogButton b : new DialogButton[] {okButton, yesButton, noButton, applyButton, cancelButton, closeButton}) {
            if (b != null) list.add(b);
        }
        return list;
    }

    /** The row of buttons. */
    public JPanel getButtonPanel() {
        return buttonPanel;
    }

    public DialogOption getDialogOption() {
        return dialogOption;
    }

    /** Changes the button set; the button row is rebuilt. */
    public void setDialogOption(DialogOption option) {
        dialogOption = option;
        rebuildButtonPanel();
    }

    public void setButtonOptions(DialogOption option) {
        setDialogOption(option);
    }

    /** Buttons shown besides the standard ones. */
    public void setExtraButtons(List<DialogButton> buttons) {
        extraButtons = buttons == null ? new ArrayList<>() : new ArrayList<>(buttons);
        rebuildButtonPanel();
    }

    /** Replaces the button row by these buttons (their own listeners decide what they do). */
    public void setDialogButtons(List<DialogButton> buttons) {
        if (buttonPanel == null) buttonPanel = new ButtonPanel();
        buttonPanel.removeAll();
        for (DialogButton b : buttons) {
            if (b != null) buttonPanel.addButton(b);
        }
        buttonPanel.revalidate();
    }

    public void setButtons(List<DialogButton> buttons) {
        setDialogButtons(buttons);
    }

    private void rebuildButtonPanel() {
        replaceButtonPanel(createButtonPanel());
    }

    private void replaceButtonPanel(ButtonPanel panel) {
        ButtonPanel old = buttonPanel;
        buttonPanel = panel;
        if (old != null && old.getParent() != null) {
            java.awt.Container parent = old.getParent();
            Object constraints = parent.getLayout() instanceof java.awt.BorderLayout
                    ? ((java.awt.BorderLayout) parent.getLayout()).getConstraints(old) : null;
            parent.remove(old);
            parent.add(panel, constraints);
            parent.revalidate();
        }
    }

    public DialogButton getOkButton() {
        return confirmButton;
    }

    public DialogButton getYesButton() {
        return yesButton;
    }

    public DialogButton getNoButton() {
        return noButton;
    }

    public DialogButton getCancelButton() {
        return cancelButton != null ? cancelButton : noButton;
    }

    public DialogButton getApplyButton() {
        return applyButton;
    }

    public void setApplyEnabled(boolean enabled) {
        if (applyButton != null) applyButton.setEnabled(enabled);
    }

    // ---- hooks ----

    /** OK: records OK and closes. */
    protected void okPressed() {
        result = JOptionPane.OK_OPTION;
        closeDialog();
    }

    protected void yesPressed() {
        result = JOptionPane.YES_OPTION;
        closeDialog();
    }

    protected void noPressed() {
        result = JOptionPane.NO_OPTION;
        closeDialog();
    }

    protected void cancelPressed() {
        result = JOptionPane.CANCEL_OPTION;
        closeDialog();
    }

    /** Apply: the dialog stays open. */
    protected void applyPressed() {
        // nothing to apply by default
    }

    /** The window's close button (and the Close button): as Cancel. */
    protected void closePressed() {
        cancelPressed();
    }

    public DialogButton getCloseButton() {
        return closeButton;
    }

    /** Called when the dialog has opened. */
    protected void onShown() {
        // no default handling
    }

    /** Hides and disposes the dialog. */
    public void closeDialog() {
        setVisible(false);
        dispose();
    }

    /** True while the window's close button is being handled. */
    public boolean isWindowClosing() {
        return windowClosing;
    }

    // ---- showing and answers ----

    /**
     * Shows the dialog (sized and centred over its owner the first time). A modal dialog returns
     * when closed. Nothing is shown while dialogs are suppressed.
     */
    public void showDialog() {
        if (Dialogs.isSuppressed()) return;
        if (getContentPane().getComponentCount() == 0 && buttonPanel != null) getContentPane().add(buttonPanel);
        if (!isDisplayable() || getWidth() == 0) {
            packWithinScreen();
            setLocationRelativeTo(getOwner());
        }
        setVisible(true);
    }

    /** Sizes the dialog to its content, at most the usable area of its screen (the buttons stay in view). */
    protected void packWithinScreen() {
        pack();
        Rectangle screen = getGraphicsConfiguration().getBounds();
        Insets in = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        int width = screen.width - in.left - in.right;
        int height = screen.height - in.top - in.bottom;
        if (getWidth() > width || getHeight() > height) {
            // wrapped text, measured before it had a width, asks for less once laid out at the width it got
            pack();
            setSize(Math.min(getWidth(), width), Math.min(getHeight(), height));
        }
    }

    /** Shows the dialog unless dialogs are suppressed. */
    @Override
    @Deprecated
    public void show() {
        if (Dialogs.isSuppressed()) return;
        super.show();
    }

    /** The answer: a JOptionPane value (OK_OPTION, YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION). */
    public int getResult() {
        return result;
    }

    protected void setResult(int result) {
        this.result = result;
    }

    public boolean isOkSelected() {
        return result == JOptionPane.OK_OPTION;
    }

    public boolean isYesSelected() {
        return result == JOptionPane.YES_OPTION;
    }

    public boolean isNoSelected() {
        return result == JOptionPane.NO_OPTION;
    }

    /** OK or Yes. */
    public boolean isConfirmed() {
        return result == JOptionPane.OK_OPTION || result == JOptionPane.YES_OPTION;
    }

    public boolean isCancelled() {
        return result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION;
    }

    /** Whether a GUI test drives this dialog itself (the robot then leaves it alone). */
    public boolean isHandledByTest() {
        return handledByTest;
    }

    public void setHandledByTest(boolean handled) {
        handledByTest = handled;
    }
}
