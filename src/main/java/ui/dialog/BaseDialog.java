package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.jidesoft.dialog.ButtonPanel;

import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.toggle.DialogButton;

/**
 * The base of the application's dialogs. A subclass sets its fields, then calls {@link #init()} (or
 * {@link #initDialog()}), which builds the dialog from the hooks:
 * <ul>
 * <li>a header with the description ({@link #resolveDescription()}: the first non-empty of
 * getDescription, getDescriptionText, getPromptText, getMessage... );</li>
 * <li>the body ({@link #createBodyComponent()}: the first of createContent, createContentComponent,
 * createPanel, createDialogContent... that gives one);</li>
 * <li>the footer: the button row of the dialog option, which {@link #addButtonBar(JPanel)} may add
 * to.</li>
 * </ul>
 * OK runs okPressed, doOk, onOk and onConfirm in turn (an override that does not call super keeps the
 * dialog open); the last one records OK and closes the dialog. Cancel runs onCancel, then closes.
 * Closing runs onClose and cleanup.
 */
public class BaseDialog extends DialogButtons {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;
    private Component initialFocus;
    private List<DialogButton> footerButtons;

    public BaseDialog(Object parent, String title) {
        this(parent, title, DialogOption.OK_CANCEL_OPTION);
    }

    public BaseDialog(Object parent, String title, DialogOption option) {
        super(parent, title, true, option);
    }

    /** @param option one of the DialogButtons int constants (OK_OPTION, OK_CANCEL_OPTION...) */
    public BaseDialog(Object parent, String title, int option) {
        this(parent, title, DialogOption.values()[Math.max(0, Math.min(option, DialogOption.values().length - 1))]);
    }

    public BaseDialog(Object parent, String title, boolean modal, DialogOption option) {
        super(parent, title, modal, option);
    }

    /** A dialog titled by the resource's description. */
    public BaseDialog(Object parent, HResource resource) {
        this(parent, resource == null ? "" : resource.getDescription());
        m_resource = resource;
        if (resource != null) setName(resource.getEnumName());
    }

    public HResource getResource() {
        return m_resource;
    }

    // ---- building ----

    /** Builds (or rebuilds) the content from the hooks, sizes the dialog (within the screen) and centres it over its owner. */
    protected void init() {
        buildContent();
        packWithinScreen();
        setLocationRelativeTo(getOwner());
        if (initialFocus != null) {
            Component focus = initialFocus;
            SwingUtilities.invokeLater(focus::requestFocusInWindow);
        }
    }

    public void initDialog() {
        init();
    }

    /**
     * The first step of OK: a subclass checks its input here and calls super (which goes on with
     * doOk) only when the dialog may close.
     */
    public void prepareLayout() {
        doOk();
    }

    /** Header above, body in the middle, footer below. */
    protected void buildContent() {
        java.awt.Container pane = getContentPane();
        pane.removeAll();
        pane.setLayout(new BorderLayout());
        Component header = createHeader();
        if (header != null) pane.add(header, BorderLayout.NORTH);
        Component content = createContentPanel();
        if (content != null) pane.add(content, BorderLayout.CENTER);
        JPanel footer = createFooter();
        if (footer != null) pane.add(footer, BorderLayout.SOUTH);
    }

    /** The description above the body, or null when there is none. */
    protected Component createHeader() {
        String text = resolveDescription();
        if (text == null || text.isEmpty()) return null;
        DescriptionLabel label = new DescriptionLabel(text);
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        label.setColumns(40);
        return label;
    }

    /** The dialog's description: the first non-empty text hook. */
    protected String resolveDescription() {
        for (String s : new String[] {getDescription(), getDescriptionText(), getPromptText(), getPromptMessage(), getMessage(),
                getDialogMessage(), getInformationMessage(), getHeaderText(), getHelpText()}) {
            if (s != null && !s.isEmpty()) return s;
        }
        return "";
    }

    /** The body with its padding. */
    protected Component createContentPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        Component body = createBodyComponent();
        if (body != null) panel.add(body, BorderLayout.CENTER);
        return panel;
    }

    /** The body: the first content hook that gives a component. */
    protected Component createBodyComponent() {
        Component c = createContent();
        if (c == null) c = createContentComponent();
        if (c == null) c = createPanel();
        if (c == null) c = createDialogContent();
        if (c == null) c = createCenterPanel();
        if (c == null) c = createInputPanel();
        if (c == null) c = createFieldPanel();
        if (c == null) c = buildFormPanel();
        if (c == null) c = buildPanel();
        return c;
    }

    /** Brings a panel of the dialog up to date after its input changed (subclasses also enable their buttons). */
    protected void refreshState(JPanel panel) {
        if (panel != null) {
            panel.revalidate();
            panel.repaint();
        }
    }

    /** The button row; {@link #addButtonBar(JPanel)} fills it. */
    protected JPanel createFooter() {
        ButtonPanel panel = new ButtonPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(6, 10, 10, 10));
        buttonPanel = panel;
        addButtonBar(panel);
        return panel;
    }

    /** Puts the buttons of the dialog option into the row (new buttons on each build). */
    protected void addButtonBar(JPanel buttonBar) {
        createStandardButtons();
        for (DialogButton b : getStandardButtons()) {
            Object constraint = b == cancelButton || b == closeButton || (b == noButton && cancelButton == null) ? ButtonPanel.CANCEL_BUTTON
                    : b == applyButton ? ButtonPanel.OTHER_BUTTON : ButtonPanel.AFFIRMATIVE_BUTTON;
            if (buttonBar instanceof ButtonPanel) ((ButtonPanel) buttonBar).addButton(b, constraint);
            else buttonBar.add(b);
        }
    }

    /** The buttons of the footer in order (for keyboard order and the GUI robot). */
    protected void setFooterButtons(List<DialogButton> buttons) {
        footerButtons = buttons;
        if (!buttons.isEmpty()) getRootPane().setDefaultButton(buttons.get(0));
    }

    public List<DialogButton> getFooterButtons() {
        return footerButtons;
    }

    // ---- content hooks (null: not used) ----

    protected Component createContent() {
        return null;
    }

    protected Component createContentComponent() {
        return null;
    }

    protected Component createPanel() {
        return null;
    }

    protected Component createDialogContent() {
        return null;
    }

    protected Component createCenterPanel() {
        return null;
    }

    protected Component createInputPanel() {
        return null;
    }

    protected Component createFieldPanel() {
        return null;
    }

    protected Component buildFormPanel() {
        return null;
    }

    protected Component buildPanel() {
        return null;
    }

    /** A form with the standard border and cell insets. */
    protected FormPanel createFormPanel() {
        return createDefaultPanel();
    }

    /** A form with a titled frame. */
    protected FormPanel createFormPanel(String title) {
        return createLabeledPanel(title);
    }

    protected FormPanel createDefaultPanel() {
        return new FormPanel();
    }

    /** A form with a titled frame. */
    protected FormPanel createLabeledPanel(String title) {
        return new FormPanel(title);
    }

    // ---- text hooks (null or "": not used) ----

    protected String getDescription() {
        return null;
    }

    protected String getDescriptionText() {
        return null;
    }

    protected String getPromptText() {
        return null;
    }

    protected String getPromptMessage() {
        return null;
    }

    protected String getMessage() {
        return null;
    }

    protected String getDialogMessage() {
        return null;
    }

    protected String getInformationMessage() {
        return null;
    }

    protected String getHeaderText() {
        return null;
    }

    protected String getHelpText() {
        return null;
    }

    protected String getDialogTitle() {
        return getTitle();
    }

    // ---- buttons ----

    /** The affirmative button (OK or Yes). */
    public DialogButton getPrimaryButton() {
        return confirmButton;
    }

    /** The dismissing button (Cancel, or No). */
    public DialogButton getSecondaryButton() {
        return getCancelButton();
    }

    /** The component that gets the focus when the dialog opens. */
    public void setInitialFocus(Component c) {
        initialFocus = c;
        if (isShowing() && c != null) c.requestFocusInWindow();
    }

    /**
     * Sets the dialog's preferred width; its preferred height still follows its content (so it may
     * be set while the content is being built), and its width while it is not showing.
     */
    public void setPreferredWidth(int width) {
        m_preferredWidth = width;
        if (!isShowing()) setSize(width, getHeight());
    }

    private int m_preferredWidth = -1;

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (m_preferredWidth > 0 && !isPreferredSizeSet()) d = new Dimension(m_preferredWidth, d.height);
        return d;
    }

    // ---- helpers of the dialogs that build their own panels (initContent... in their constructor) ----

    private JPanel mainPanel;
    private FormPanel mainForm;
    private final java.util.Map<String, ui.utils.swing.panel.BorderPanel> sectionPanels = new java.util.HashMap<>();

    /** Builds the content, like initDialog (the name the block design dialogs use). */
    protected void initContent() {
        init();
    }

    protected void initPanels() {
        init();
    }

    protected void initialize() {
        init();
    }

    protected void initComponents() {
        init();
    }

    /** A new main panel (border layout) for the body; getFormPanel() puts its form in the centre. */
    protected JPanel createMainPanel() {
        mainPanel = new JPanel(new BorderLayout());
        mainForm = null;
        return mainPanel;
    }

    /** The form of the main panel, made on first use. */
    protected FormPanel getFormPanel() {
        if (mainForm == null) {
            mainForm = new FormPanel();
            if (mainPanel != null) mainPanel.add(mainForm, BorderLayout.CENTER);
        }
        return mainForm;
    }

    /** A titled section (border layout), found again by its title with getSectionPanel. */
    protected ui.utils.swing.panel.BorderPanel createBorderPanel(String title) {
        ui.utils.swing.panel.BorderPanel panel = new ui.utils.swing.panel.BorderPanel();
        panel.setBorder(BorderFactory.createTitledBorder(title));
        sectionPanels.put(title, panel);
        return panel;
    }

    protected ui.utils.swing.panel.BorderPanel createTitledPanel(String title) {
        return createBorderPanel(title);
    }

    /** The section of a title (made when there is none yet). */
    protected ui.utils.swing.panel.BorderPanel getSectionPanel(String title) {
        ui.utils.swing.panel.BorderPanel panel = sectionPanels.get(title);
        return panel != null ? panel : createBorderPanel(title);
    }

    /** The button that carries out the dialog (OK, Connect...): the primary button. */
    public DialogButton getConnectButton() {
        return getPrimaryButton();
    }

    /** Sets the dialog's preferred size, and its size while it is not showing. */
    public void setPreferredDimensions(int width, int height) {
        setPreferredSize(new Dimension(width, height));
        if (!isShowing()) setSize(width, height);
    }

    /** Called after init, once the dialog is built. */
    protected void afterInit() {
        // nothing by default
    }

    // ---- OK / Cancel / Apply chains ----

    private final java.util.List<java.util.function.BooleanSupplier> okChecks = new java.util.ArrayList<>();

    /** Adds a check that OK asks first (a form inside the dialog checks its input so); OK goes on only when all pass. */
    public void addOkCheck(java.util.function.BooleanSupplier check) {
        okChecks.add(check);
    }

    @Override
    protected void okPressed() {
        for (java.util.function.BooleanSupplier check : okChecks) {
            if (!check.getAsBoolean()) {
                return;
            }
        }
        prepareLayout();
    }

    protected void doOk() {
        onOk();
    }

    /** Does what pressing OK does (e.g. on a double-click in the dialog's list). */
    public void confirm() {
        okPressed();
    }

    public void onOk() {
        execute();
    }

    /**
     * What OK does: ends the dialog as OK (see {@link #connect()}). A dialog that runs work on OK
     * calls super first, then starts its work (the dialog is closed by then).
     */
    public void execute() {
        connect();
    }

    /** OK of a dialog that connects (its primary button is the connect button): ends as OK. */
    public void connect() {
        onFinish();
    }

    /**
     * OK of a single-form wizard (its primary button finishes it); by default ends as OK. A wizard
     * that overrides it hides itself and runs its work.
     */
    public void onFinish() {
        onConfirm();
    }

    /** The primary button of a single-form wizard (the OK button). */
    public DialogButton getNextButton() {
        return getOkButton();
    }

    /** The end of the OK chain: records OK and closes the dialog. */
    public void onConfirm() {
        setResult(JOptionPane.OK_OPTION);
        dismiss();
    }

    @Override
    protected void cancelPressed() {
        onCancel();
    }

    public void onCancel() {
        setResult(JOptionPane.CANCEL_OPTION);
        dismiss();
    }

    @Override
    protected void applyPressed() {
        onApply();
    }

    public void onApply() {
        // nothing to apply by default
    }

    @Override
    protected void onShown() {
        onOpen();
    }

    /** Called when the dialog has opened. */
    public void onOpen() {
        // nothing by default
    }

    /** How a dialog that ends itself (without the OK chain) ended: OK chosen, finished, cancelled. */
    protected boolean okSelected;
    protected boolean finished;
    protected boolean cancelled;

    /** Ends the dialog as OK without running its OK work (the choices were already saved). */
    public void commitChanges() {
        setResult(javax.swing.JOptionPane.OK_OPTION);
        dismiss();
    }

    /** Closes the dialog: onClose, cleanup, then the window goes away. */
    public void dismiss() {
        onClose();
        cleanup();
        closeDialog();
    }

    public void onClose() {
        // nothing by default
    }

    /** Releases what the dialog holds. */
    public void cleanup() {
        // nothing by default
    }

    // ---- showing ----

    /** Shows the dialog; a modal one returns when it is closed. */
    public void open() {
        showDialog();
    }

    @Override
    public void showDialog() {
        if (getContentPane().getComponentCount() == 0) init();
        super.showDialog();
    }

    /** Shows the dialog moved by x, y from where init placed it (centred over its owner). */
    public void showAt(int x, int y) {
        if (getContentPane().getComponentCount() == 0) init();
        setLocation(getX() + x, getY() + y);
        super.showDialog();
    }
}
