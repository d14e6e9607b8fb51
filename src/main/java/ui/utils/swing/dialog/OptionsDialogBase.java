package ui.utils.swing.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;

/**
 * The options panel that a {@link DialogOwner} shows at the side of a view: a header tool bar, the
 * content, and Reset / Apply / Close buttons. Reset runs {@link #reset()}, Apply runs {@link #apply()},
 * Close closes the side panel of the owner.
 */
public abstract class OptionsDialogBase extends JPanel {

    private static final long serialVersionUID = 1L;

    private DialogOwner dialogOwner;
    private final String title;
    /** The owner given to the header tool bar (the view context or the parent component). */
    protected final Object toolBarOwner;
    protected final Object frameHandler;
    protected ToolBar toolBar;
    protected ToolBar frame;
    private JPanel toolBarPanel;
    private Component content;
    private JPanel buttonPanel;
    private JButton applyButton;

    public OptionsDialogBase(DialogOwner dialogOwner, ViewContext context, String title) {
        this(dialogOwner, (Object) context, title);
    }

    public OptionsDialogBase(DialogOwner dialogOwner, Component parent, String title) {
        this(dialogOwner, (Object) parent, title);
    }

    private OptionsDialogBase(DialogOwner dialogOwner, Object owner, String title) {
        super(new BorderLayout());
        this.dialogOwner = dialogOwner;
        this.title = title;
        this.toolBarOwner = owner;
        this.frameHandler = owner;
        add(getToolBarPanel(), BorderLayout.NORTH);
        add(getButtonPanel(), BorderLayout.SOUTH);
    }

    public String getTitle() {
        return title;
    }

    public DialogOwner getDialogOwner() {
        return dialogOwner;
    }

    void setDialogOwner(DialogOwner owner) {
        this.dialogOwner = owner;
    }

    // ---- header ----

    /** The header tool bar; subclasses may build their own. */
    protected ToolBar createToolBar() {
        toolBar = new ToolBar(title, null, toolBarOwner);
        toolBar.initialize();
        return toolBar;
    }

    /** The header of the panel (the tool bar of {@link #createToolBar()}). */
    protected ToolBar createFrame() {
        frame = createToolBar();
        return frame;
    }

    /** The panel with the header, built once. */
    public JPanel getToolBarPanel() {
        if (toolBarPanel == null) {
            toolBarPanel = new JPanel(new BorderLayout());
            toolBarPanel.setOpaque(false);
            toolBarPanel.add(createFrame(), BorderLayout.CENTER);
        }
        return toolBarPanel;
    }

    /** The header panel (as {@link #getToolBarPanel()}). */
    protected JPanel createHeader() {
        return getToolBarPanel();
    }

    // ---- content and buttons ----

    /** Shows the component in the middle of the panel, in place of the previous content. */
    public void setContent(Component component) {
        if (content != null) {
            remove(content);
        }
        content = component;
        if (component != null) {
            add(component, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    public Component getContent() {
        return content;
    }

    /** The Reset / Apply / Close buttons, built once. */
    public JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 4, 2));
            buttonPanel.setOpaque(false);
            JButton resetButton = new JButton("Reset");
            resetButton.setToolTipText("Restore the options as they were when the panel was opened");
            resetButton.addActionListener(e -> reset());
            applyButton = new JButton("Apply");
            applyButton.addActionListener(e -> apply());
            JButton closeButton = new JButton("Close");
            closeButton.addActionListener(e -> close());
            buttonPanel.add(resetButton);
            buttonPanel.add(applyButton);
            buttonPanel.add(closeButton);
        }
        return buttonPanel;
    }

    public void setApplyButtonVisible(boolean visible) {
        getButtonPanel();
        applyButton.setVisible(visible);
    }

    /** Closes the side panel of the owner. */
    public void close() {
        if (dialogOwner != null) {
            dialogOwner.setOptionsOpen(false);
        }
    }

    /** Applies the options: tells the listeners of the property "optionsApplied". */
    protected void apply() {
        firePropertyChange("optionsApplied", false, true);
    }

    /** Puts the options back as they were when the panel was built. */
    protected abstract void reset();
}
