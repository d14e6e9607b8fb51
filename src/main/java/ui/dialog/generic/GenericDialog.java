/*
 * Builds a Swing dialog from a DialogSpec: title, modality, size, an optional toolbar, a footer of
 * primary, secondary and extra buttons, and a body that is either one section or a
 * table-of-contents list of section views. The dialog is registered in ComponentRegistry under the
 * spec's dialog key from construction until dismiss. init clears the content pane and rebuilds
 * everything from the current spec; reloadSpec swaps the spec and re-runs init, and onSpecChanged
 * pushes text-field values into matching RangedNumericFields. The primary button opens a
 * HandshakeTask in a TaskDialog through showProcessDialog, which retries on a timer while a
 * background task runs. The secondary button opens one through showDialog.
 */
package ui.dialog.generic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.binding.Bindable;
import ui.binding.ComponentRegistry;
import ui.binding.button.ActionButton;
import ui.binding.button.IconButton;
import ui.d.field.RangedNumericField;
import ui.d.handshake.HandshakeTask;
import ui.utils.swing.report.ContentPanel;
import ui.binding.panel.SectionPanel;
import ui.generic.model.ComponentSpec.ButtonSpec;
import ui.generic.model.ComponentSpec.DialogModel;
import ui.generic.model.ComponentSpec.DialogSpec;
import ui.generic.model.ComponentSpec.FieldGroupSpec;
import ui.generic.model.ComponentSpec.FieldSpec;
import ui.generic.model.ComponentSpec.FieldValueSpec;
import ui.generic.model.ComponentSpec.SectionSpec;
import ui.generic.model.ComponentSpec.TocSectionSpec;
import ui.generic.model.ComponentSpec.TocSpec;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.resource.RDIResource;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.list.CellTypeListBox;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.timer.ActionTimer;
import ui.utils.toc.TocScrollPane;
import ui.utils.toc.TocScrollPane.TocSectionView;

/**
 * A dialog for displaying generic UI specifications.
 */
public class GenericDialog extends BaseDialog {

    /**
     * Source of everything built here; reloadSpec replaces it, and onSpecChanged proceeds only
     * when an incoming spec has the same dialog key as this one.
     */
    private DialogSpec spec;

    /**
     * Created only by createTocView, so it stays null for dialogs whose body is a single section;
     * its items are the MarginPanel section views from createTocModel.
     */
    private CellTypeListBox tocList;

    /**
     * Shown in the TOC content area whenever the selected list value is not a Component, for
     * example when nothing is selected.
     */
    private RecordableLabel tocPlaceholder;

    /**
     * Rebuilt on every buildGenericToolBar call; null when the spec has no toolbar or the toolbar
     * has no buttons, and then createContentPanel adds nothing at the south edge.
     */
    private ToolBar genericPanel;

    /**
     * Size used when the spec neither asks for auto-size nor gives a size.
     */
    private static final int LARGE_WIDTH = SwingUtils.scale(800.0F);
    private static final int LARGE_HEIGHT = SwingUtils.scale(650.0F);

    /**
     * Floors for spec-given sizes in configureSize, so a small spec size still yields at least
     * these dimensions.
     */
    private static final int MEDIUM_WIDTH = SwingUtils.scale(400.0F);
    private static final int MEDIUM_HEIGHT = SwingUtils.scale(300.0F);

    /**
     * True only while init runs; it blocks nested init calls and makes reloadSpec defer its
     * rebuild to the event queue.
     */
    private boolean initializing = false;
    /**
     * Set by showDialog; _init hands it to focusField, so a field bound to that key gets focus
     * after a rebuild.
     */
    private String currentKey;
    private Dimension initialSize;
    /**
     * Preferred size captured at the start of each init, before content is removed; positionDialog
     * compares the new preferred size against it to decide whether to recenter.
     */
    private Dimension preferredSizeCache;

    /**
     * Created by showProcessDialog while a background task is running, re-calling it with the same
     * key after a delay of 100. It is stopped and cleared in dismiss, onClose and cleanup, and
     * also once showProcessDialog gets past the background check.
     */
    private ActionTimer retryTimer;

    /**
     * Only stores the spec and registers the dialog; no content exists until init is called, as
     * _init does for child dialogs right after constructing them.
     */
    public GenericDialog(Component parent, DialogSpec config) {
        // The title starts empty; _init replaces it only when the spec has a title.
        super(parent, "");
        this.spec = config;
        ComponentRegistry.register(spec.getDialogKey(), this);
    }

    @Override
    public void dismiss() {
        // Stopping the timer first keeps a pending retry from opening a process dialog after this
        // dialog has gone.
        if (retryTimer != null) {
            retryTimer.stop();
            retryTimer = null;
        }
        ComponentRegistry.unregister(spec.getDialogKey());

        // Holds when the window is being closed and the spec has a secondary action key; the
        // programmatic click runs the listener from createSecondaryButton, so closing the window
        // acts like pressing the secondary button.
        if (isWindowClosing() && !(!spec.hasSecondaryActionKey())) {
            getSecondaryButton().doClick();
        }
        super.dismiss();
    }

    @Override
    public void prepareLayout() {
        super.prepareLayout();
    }

    /**
     * If a background task is running, it schedules a retry and returns without showing anything.
     * Otherwise it clears the timer, builds a model with the key and an empty parameter, and on
     * the event thread wraps a HandshakeTask (with isFromBackgroundTask true) in a TaskDialog
     * owned by the main window.
     */
    private void showProcessDialog(String key) {
        if (AppEnvironment.isBackgroundTask()) {
            // A call made while the timer is running is dropped, even one with a different key, so
            // only one retry is ever pending.
            if (retryTimer != null && retryTimer.isRunning()) {
                return;
            }
            // A timer that exists but is not running is stopped before it is replaced.
            if (retryTimer != null) {
                retryTimer.stop();
            }
            retryTimer = new ActionTimer(100, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    showProcessDialog(key);
                }
            }, true, true, "HGenericDialog Process OK Button Timer");
            return;
        }

        // Once the background check passes, the timer is discarded so the close paths have nothing
        // left to stop.
        if (retryTimer != null) {
            retryTimer.stop();
            retryTimer = null;
        }

        var model = buildDialogModel(key, "");
        SwingUtilities.invokeLater(() -> {
            var panel = createDialogPanel(model, key, true);
            var dialog = new TaskDialog(AppContext.getMainWindow(), panel);
            dialog.display();
        });
    }

    /**
     * Records the key for focusField and queues creation of a HandshakeTask (with
     * isFromBackgroundTask false) in a TaskDialog. Either value of isFromEdt queues the same work
     * through invokeLater, so the background-task and print-flag check runs when the queued task
     * executes. If that check fails, nothing is shown and, unlike showProcessDialog, no retry
     * follows.
     */
    public void showDialog(String key, String param, boolean isFromEdt) {
        currentKey = key;
        var model = buildDialogModel(key, param);

        if (isFromEdt) {
            SwingUtilities.invokeLater(() -> {
                if (!AppEnvironment.isBackgroundTask() || AppEnvironment.getPrintFlag()) {
                    var panel = createDialogPanel(model, key, false);
                    var dialog = new TaskDialog(AppContext.getMainWindow(), panel);
                    dialog.display();
                }
            });
        } else {
            SwingUtilities.invokeLater(() -> {
                if (!AppEnvironment.isBackgroundTask() || AppEnvironment.getPrintFlag()) {
                    var panel = createDialogPanel(model, key, false);
                    var dialog = new TaskDialog(AppContext.getMainWindow(), panel);
                    dialog.display();
                }
            });
        }
    }

    /** A packet for this registered dialog (found by its name): the dialog is rebuilt from it. */
    public void handle(DialogSpec packet) {
        // reloadSpec handles both the case where init is running and the case where it is idle.
        reloadSpec(packet);
    }

    public String getCurrentKey() {
        return currentKey;
    }

    /**
     * Overridable factory; showProcessDialog passes true for isFromBackgroundTask and showDialog
     * passes false.
     */
    protected HandshakeTask createDialogPanel(DialogModel model, String key, boolean isFromBackgroundTask) {
        return new HandshakeTask(model, key, isFromBackgroundTask, this);
    }

    private DialogModel buildDialogModel(String key, String param) {
        var b = DialogModel.newBuilder();
        // The model's action carries the key as its action key and param as its parameter; both
        // callers here pass a non-null param, with showProcessDialog passing "".
        b.getActionBuilder().setActionKey(key).setParameter(param);
        return b.build();
    }

    /**
     * The spec is replaced at once, but the rebuild waits. init returns immediately while
     * initializing is true, so a direct call from inside init would be lost; queuing it lets it
     * run after the current init finishes.
     */
    public void reloadSpec(DialogSpec config) {
        this.spec = config;
        if (initializing) {
            SwingUtilities.invokeLater(() -> init());
        } else {
            init();
        }
    }

    /**
     * Values are read from this dialog's current spec, not from config; config only has to carry
     * the same dialog key. They come from the spec's section, or from each toc entry that has a
     * section.
     */
    public void onSpecChanged(DialogSpec config) {
        if (!config.getDialogKey().equals(spec.getDialogKey())) {
            return;
        }

        if (spec.hasSection()) {
            addSectionPanels(spec.getSection());
        } else if (spec.hasToc()) {
            TocSpec tocSpec = spec.getToc();
            for (int i = 0; i < tocSpec.getSectionsCount(); i++) {
                TocSectionSpec tocChild = tocSpec.getSections(i);
                if (tocChild.hasSection()) {
                    addSectionPanels(tocChild.getSection());
                }
                for (int ii = 0; ii < tocChild.getSectionsCount(); ii++) {}
            }
        }
    }

    /**
     * Walks every field group of the section in order; a section with no groups changes nothing.
     */
    private void addSectionPanels(SectionSpec sectionSpec) {
        for (int i = 0; i < sectionSpec.getFieldGroupsCount(); i++) {
            applyFieldValues(sectionSpec.getFieldGroups(i));
        }
    }

    /**
     * Only TEXTFIELD fields are handled, and other types are skipped. Each text-field value goes
     * to every RangedNumericField in the whole window whose binding key equals the value's field
     * key, so duplicates all receive it. Objects.equals also copes with a null binding key.
     */
    private void applyFieldValues(FieldGroupSpec groupSpec) {
        for (int i = 0; i < groupSpec.getFieldsCount(); i++) {
            FieldSpec fieldSpec = groupSpec.getFields(i);
            switch (fieldSpec.getType()) {
                case TEXTFIELD -> {
                    FieldValueSpec valueSpec = fieldSpec.getTextField();
                    for (var component : ComponentFinder.findComponents(this, RangedNumericField.class)) {
                        var rangedNumericField = (RangedNumericField) component;
                        if (java.util.Objects.equals(rangedNumericField.getBindingKey(), valueSpec.getFieldKey())) {
                            rangedNumericField.apply(valueSpec);
                        }
                    }
                }
                default -> {
                }
            }
        }
    }

    /**
     * Runs after content has been rebuilt. It sets the title (only when present), modality and
     * size, then queues a child dialog owned by this one, built from the spec's child dialog, and
     * then focuses the field for currentKey.
     */
    protected void _init() {
        if (spec.hasTitle()) {
            setTitle(spec.getTitle());
        }
        setModal(spec.getModal());
        configureSize();
        if (spec.hasChildDialog()) {
            // The child is built, initialized and opened later on the event thread, once this
            // dialog's own setup has returned.
            SwingUtilities.invokeLater(() -> {
                var dialog = new GenericDialog(this, spec.getChildDialog());
                dialog.init();
                dialog.open();
            });
        }

        focusField(currentKey);

        // invokeLater tasks run in the order they are queued, so afterInit runs after the child
        // dialog and the focus request queued above.
        SwingUtilities.invokeLater(() -> afterInit());
    }

    protected void buildGenericToolBar() {
        // Reset first, so that a reloaded spec without a toolbar removes the toolbar built for the
        // previous spec.
        genericPanel = null;
        if (!spec.hasToolBar()) {
            return;
        }
        if (spec.getToolBar().getButtonsCount() <= 0) {
            return;
        }

        var bar = spec.getToolBar();
        genericPanel = new ToolBar("Generic Gui");
        for (int i = 0; i < bar.getButtonsCount(); i++) {
            var buttonSpec = bar.getButtons(i);
            // Only buttons whose show-in-toolbar flag is explicitly set and true become
            // IconButtons; if the toolbar exists but none qualify, an empty toolbar is still
            // added.
            if (buttonSpec.hasShowInToolBar() && buttonSpec.getShowInToolBar()) {
                addFieldPanel(buttonSpec);
            }
        }
    }

    private void focusField(String bindingKey) {
        // A null or empty key, or no matching field, leaves focus where it is.
        var bindable = findFieldByKey(bindingKey);
        if (bindable == null) {
            return;
        }
        // Request focus after pending events have been processed.
        SwingUtilities.invokeLater(() -> ((Component) bindable).requestFocus());
    }

    /**
     * Returns null for a null or empty key. Otherwise it returns the first Bindable in the content
     * pane, in ComponentFinder's order, whose binding key equals the given key, or null if none
     * matches.
     */
    public Bindable findFieldByKey(String bindingKey) {
        if (!StringUtils3.isNotEmpty(bindingKey)) {
            return null;
        }

        var components = ComponentFinder.findComponents(getContentPane(), Bindable.class);
        for (var component : components) {
            if (!(component instanceof Bindable)) {
                continue;
            }
            var bindable = (Bindable) component;
            if (bindable.getBindingKey().equals(bindingKey)) {
                return bindable;
            }
        }
        
        return null;
    }

    protected void configureSize() {
        // Resizability changes only when the spec sets it, so otherwise the inherited setting
        // stands.
        if (spec.hasResizable()) {
            setResizable(spec.getResizable());
        }
        // Unless auto-size is explicitly on, the size comes from the spec or from the large
        // default, and then the dialog is centered.
        if (!(spec.hasAutoSize() && spec.getAutoSize())) {
            int panelWidth;
            int panelHeight;

            if (spec.hasSize()) {
                // 25 is added to each spec dimension before scaling. If scale leaves values
                // unchanged, a spec size of 300x200 becomes 325x225, which the floors below raise
                // to 400x300.
                panelWidth = SwingUtils.scale(spec.getSize().getWidth() + 25);
                panelHeight = SwingUtils.scale(spec.getSize().getHeight() + 25);
                // Ensure minimum size
                panelWidth = Math.max(MEDIUM_WIDTH, panelWidth);
                panelHeight = Math.max(MEDIUM_HEIGHT, panelHeight);
                setPreferredDimensions(panelWidth, panelHeight);
            } else {
                panelWidth = LARGE_WIDTH;
                panelHeight = LARGE_HEIGHT;
                setPreferredSize(new Dimension(LARGE_WIDTH, LARGE_HEIGHT));
            }

            // A preferred size alone does not resize a window that is already on screen, so a
            // visible dialog also gets an explicit setSize.
            if (isShowing()) {
                // Set size immediately if dialog is already visible
                int setWidth = panelWidth;
                int setHeight = panelHeight;
                setSize(new Dimension(setWidth, setHeight));
            }

            positionDialog(true);
        } else {
            // With auto-size, pack sizes the dialog from its content's preferred size.
            pack();
            positionDialog(true);
        }

        // The minimum is applied after the size, scaled the same way as the spec size but without
        // the 25 padding.
        if (spec.hasMinimumSize()) {
            setMinimumSize(SwingUtils.scaleDimension(new Dimension(spec.getMinimumSize().getWidth(), spec.getMinimumSize().getHeight())));
        }
    }

    /**
     * Falls back to the active window when there is no parent. Every caller here passes true, so
     * behavior depends on visibility and the cache. For a visible dialog, it recenters only when
     * width or height differs from the cached preferred size by more than 20 percent: with a
     * cached 500x400, a new 620x400 gives 24 and recenters, while 580x400 gives 16 and stays put.
     */
    private void positionDialog(boolean isOkPressed) {
        Container parent = getParent();
        if (parent == null) {
            parent = AppEnvironment.getActiveWindow();
        }

        // If refresh and dialog is visible, only reposition if size has changed significantly
        if (isOkPressed && isShowing() && preferredSizeCache != null) {
            getSize();
            Dimension newSize = getPreferredSize();
            
            // Only reposition if preferred size has changed significantly (> 20% difference)
            int heightDiff = (int) Math.abs((newSize.getHeight() - preferredSizeCache.getHeight()) / preferredSizeCache.getHeight() * 100.0);
            // A cached dimension of zero makes the division yield infinity or NaN, and the int
            // cast turns these into Integer.MAX_VALUE (recenter) or 0 (stay).
            int widthDiff = (int) Math.abs((newSize.getWidth() - preferredSizeCache.getWidth()) / preferredSizeCache.getWidth() * 100.0);
            
            if (widthDiff > 20 || heightDiff > 20) {
                // Size changed significantly - recenter
                setLocationRelativeTo(parent);
                Rectangle bounds = getBounds();
                // Re-applies the location that setLocationRelativeTo just computed.
                setLocation(bounds.x, bounds.y); // Preserve center position
            }
            // else: preserve current position (don't move)
        } else {
            // Initial centering or dialog not visible
            setLocationRelativeTo(parent);
            Rectangle bounds = getBounds();
            setLocation(bounds.x, bounds.y); // Preserve center position
        }
    }

    @Override
    protected void init() {
        // The early return also makes reloadSpec's direct call ineffective during init, which is
        // why reloadSpec defers it.
        if (initializing) return; // Prevent reentrant initialization
        initializing = true;

        // Track size and preferred size before changes
        initialSize = getSize();
        // Captured before removeAll, so positionDialog compares against the layout that was on
        // screen.
        preferredSizeCache = getPreferredSize();

        // The content pane is emptied so that super.init builds into a clean pane rather than
        // beside old components.
        getContentPane().removeAll();
        super.init();
        _init();

        initializing = false;
    }

    public boolean isInitializing() {
        return initializing;
    }

    @Override
    protected JPanel createContentPanel() {
        // buildGenericToolBar runs on each call, so the toolbar always reflects the current spec;
        // it is placed at the south edge of the panel the base class returns.
        JPanel panel = (JPanel) super.createContentPanel();

        // Add GenericPanel at bottom if it exists
        buildGenericToolBar();
        if (genericPanel != null) {
            panel.add(genericPanel, BorderLayout.SOUTH);
        }

        return panel;
    }

    @Override
    protected void addButtonBar(JPanel buttonBar) {
        super.addButtonBar(buttonBar);

        // The footer list is ordered primary, then extra buttons, then secondary; null primary or
        // secondary buttons are left out.
        List<DialogButton> buttonList = new ArrayList<>();

        DialogButton primaryButton = createPrimaryButton();
        if (primaryButton != null) {
            buttonList.add(primaryButton);
        }

        // Besides returning them, addFieldButtons inserts the extra buttons directly into
        // buttonBar.
        List<DialogButton> fieldButtons = addFieldButtons(buttonBar);
        buttonList.addAll(fieldButtons);

        DialogButton secondaryButton = createSecondaryButton();
        if (secondaryButton != null) {
            buttonList.add(secondaryButton);
        }

        setFooterButtons(buttonList);
    }

    @Override
    protected String resolveDescription() {
        // An absent or empty description both come back as "".
        String description = spec.hasDescription() ? spec.getDescription() : "";
        if (!StringUtils3.isNotEmpty(description)) {
            return "";
        }

        return description;
    }

    @Override
    protected FormPanel createDefaultPanel() {
        return new ContentPanel();
    }

    @Override
    protected FormPanel createLabeledPanel(String title) {
        // Labeled panels get a titled border and 3-pixel insets; default panels get neither.
        return new ContentPanel(SwingUtils.createTitledBorder(title), new Insets(3, 3, 3, 3));
    }

    @Override
    public void onClose() {
        // Same timer shutdown as dismiss, so whichever close path runs first cancels a pending
        // retry.
        if (retryTimer != null) {
            retryTimer.stop();
            retryTimer = null;
        }
        super.onClose();
    }

    @Override
    public void cleanup() {
        if (retryTimer != null) {
            retryTimer.stop();
            retryTimer = null;
        }
        super.cleanup();
    }

    @Override
    protected Component createBodyComponent() {
        // A section takes precedence over a toc; null is returned when the spec has neither.
        if (spec.hasSection()) {
            return createSectionComponent(spec.getSection());
        }
        if (spec.hasToc()) {
            return createTocView(spec.getToc());
        }
        return null;
    }

    /**
     * Create component for header part of BaseDialog
     *
     * @return component displayed at the header
     */
    @Override
    protected Component createHeader() {
        return super.createHeader();
    }

    @Override
    protected JPanel createFooter() {
        return super.createFooter();
    }

    @Override
    protected void buildContent() {
        // Exceptions from building the base content are reported rather than propagated, so the
        // rest of init still runs.
        try{
            super.buildContent();
        } catch (Exception e){
            ErrorReporter.report(e, true);
        }
    }

    private void addFieldPanel(ButtonSpec buttonSpec) {
        // genericPanel is non-null here because buildGenericToolBar creates it before any call.
        IconButton component = new IconButton(buttonSpec);
        genericPanel.addItem(component);
    }

    /**
     * Hides the inherited primary button when the spec has no primary key. It returns null when no
     * ButtonSpec has that key or the match is a toolbar button. Otherwise it labels the button,
     * makes it the root pane's default so Enter triggers it, and wires it to showProcessDialog.
     */
    private DialogButton createPrimaryButton() {
        if (!spec.hasPrimaryActionKey()) {
            getPrimaryButton().setVisible(false);
            return null;
        }

        ButtonSpec spec1 = null;
        // The loop does not stop at a match, so with duplicate keys the last ButtonSpec wins.
        for (ButtonSpec action : spec.getButtonsList()) {
            if (action.getButtonKey().equals(spec.getPrimaryActionKey())) {
                spec1 = action;
            }
        }
        if (spec1 == null) {
            return null;
        }
        if (spec1.getShowInToolBar()) {
            return null;
        }

        final String passText = spec1.getText();
        final String passToolTips = spec1.getTooltip();
        final String passBindingKey = spec1.getButtonKey();

        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The inherited confirmButton is disabled before the process dialog is queued;
                // nothing in this class enables it again.
                if (confirmButton != null) {
                    confirmButton.setEnabled(false);
                }
                SwingUtilities.invokeLater(() -> showProcessDialog(passBindingKey));
            }
        };

        // Get the resource and add our action listener
        DialogButton okButton = getPrimaryButton();
        // A null text keeps the button's existing label, and a null or empty tooltip keeps its
        // existing tooltip.
        if (passText != null) okButton.setText(passText);
        if (passToolTips != null && !passToolTips.isEmpty()) okButton.setToolTipText(passToolTips);
        okButton.setVisible(true);
        okButton.setDefaultCapable(true);
        okButton.addActionListener(actionListener);

        JRootPane rootPane = getRootPane();
        rootPane.setDefaultButton(okButton);

        // Clearing the preferred size lets the button recompute its size from the new text.
        okButton.setPreferredSize(null);
        okButton.revalidate();
        okButton.repaint();

        return okButton;
    }

    /**
     * Same lookup and labeling as createPrimaryButton, but a missing key leaves the inherited
     * button untouched, and the button is not made the default.
     */
    private DialogButton createSecondaryButton() {
        if (!spec.hasSecondaryActionKey()) {
            return null;
        }

        ButtonSpec spec1 = null;
        for (ButtonSpec action : spec.getButtonsList()) {
            if (action.getButtonKey().equals(spec.getSecondaryActionKey())) {
                spec1 = action;
            }
        }
        if (spec1 == null) {
            return null;
        }
        if (spec1.getShowInToolBar()) {
            return null;
        }

        final String passText = spec1.getText();
        final String passToolTips = spec1.getTooltip();
        final String passBindingKey = spec1.getButtonKey();

        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // showDialog records the key as currentKey, so after a later rebuild the field
                // bound to it gets focus.
                SwingUtilities.invokeLater(() -> showDialog(passBindingKey, "", true));
            }
        };

        DialogButton okButton = getSecondaryButton();
        if (passText != null) okButton.setText(passText);
        if (passToolTips != null && !passToolTips.isEmpty()) okButton.setToolTipText(passToolTips);
        okButton.setVisible(true);
        okButton.addActionListener(actionListener);

        okButton.setPreferredSize(null);
        okButton.revalidate();
        okButton.repaint();

        return okButton;
    }

    /**
     * Every button that is neither the primary, the secondary nor a toolbar button becomes an
     * ActionButton. The insertion index into the ALTERNATIVE slot depends on which footer keys
     * exist: 2 when both exist, 0 when neither does, and 1 when only one does.
     */
    private List<DialogButton> addFieldButtons(JPanel buttonBar) {
        List<DialogButton> addedButtons = new ArrayList<>();
        for (int i = 0; i < spec.getButtonsCount(); i++) {
            ButtonSpec spec1 = spec.getButtons(i);

            if (spec.hasPrimaryActionKey() && spec.getPrimaryActionKey().equals(spec1.getButtonKey())) {
                continue;
            }
            if (spec.hasSecondaryActionKey() && spec.getSecondaryActionKey().equals(spec1.getButtonKey())) {
                continue;
            }

            if (spec1.getShowInToolBar()) {
                continue;
            }

            ActionButton actionButton = new ActionButton(spec1);
            if (spec.hasPrimaryActionKey() && spec.hasSecondaryActionKey()) {
                buttonBar.add(actionButton, "ALTERNATIVE", 2);
            } else if (!spec.hasPrimaryActionKey() && !spec.hasSecondaryActionKey()) {
                buttonBar.add(actionButton, "ALTERNATIVE", 0);
            } else {
                buttonBar.add(actionButton, "ALTERNATIVE", 1);
            }
            addedButtons.add(actionButton);
        }
        return addedButtons;
    }

    /**
     * Wraps a SectionPanel, placed at the west edge, in a padded TocSectionView inside a
     * MarginPanel. The MarginPanel's name carries the title the TOC renderer displays, and the toc
     * flag adds the item border.
     */
    private MarginPanel createSectionView(SectionSpec sectionSpec, String sectionTitle, boolean toc) {
        var sectionView = new TocSectionView();
        sectionView.setLayout(new BorderLayout());
        sectionView.setBorder(SwingUtils.createEmptyBorder(8, 8, 8, 8));
        MarginPanel sectionViewWithScrollpane = new MarginPanel(sectionView);
        sectionViewWithScrollpane.setName(sectionTitle);
        if (toc) {
            sectionViewWithScrollpane.setBorder(SwingUtils.createTocItemBorder());
        }
        sectionView.add(new SectionPanel(this, sectionSpec), BorderLayout.WEST);

        return sectionViewWithScrollpane;
    }

    private Component createSectionComponent(SectionSpec sectionSpec) {
        // A single-section body uses the section's own title and no toc border.
        var sectionView = createSectionView(sectionSpec, sectionSpec.getTitle(), false);
        return sectionView;
    }

    /**
     * Builds the TOC list with tooltips disabled and fixed insets, fills it from createTocModel,
     * and puts it in a TocScrollPane. The selection listener is registered before the initial
     * selection is set, so that first selection already shows its content.
     */
    private Component createTocView(TocSpec tocSpec) {
        String title = "Toc List";
        tocList = new CellTypeListBox(RDIResource.HGenericDialog_TOC_LIST) {
            @Override
            public String getToolTipText(MouseEvent event) {
                return null;
            }

            @Override
            public Insets getInsets() {
                return new Insets(3, 3, 3, 3);
            }
        };
        tocList.setModel(createTocModel(tocSpec));
        configureTocList();

        TocScrollPane tocScrollPane = new TocScrollPane(tocList, tocList.getResource());
        tocScrollPane.setTocSize(SwingUtils.createScaledDimension(150, 700));
        tocScrollPane.setContentSize(SwingUtils.scaleDimension(new Dimension(600, 600)));

        addTocSelectionListener(tocScrollPane);

        // Created before setSelectedIndex fires the listener, so the listener finds a non-null
        // placeholder when the selected value is not a Component.
        tocPlaceholder = new RecordableLabel("Select item in left panel");
        tocPlaceholder.setHorizontalAlignment(SwingConstants.CENTER);

        int selectedIndex = 0;
        // Without a spec index, the first entry is selected.
        if (tocSpec.hasSelectedIndex()) {
            selectedIndex = tocSpec.getSelectedIndex();
        }

        tocList.setSelectedIndex(selectedIndex);

        return tocScrollPane;
    }

    /**
     * Adds one MarginPanel per toc entry that has a section and skips the rest. A list position
     * can therefore be lower than the toc entry's position: entries A (no section) and B give a
     * one-item list holding B at index 0.
     */
    private ListModel createTocModel(TocSpec tocSpec) {
        DefaultListModel<Object> model = new DefaultListModel<>();
        for (int i = 0; i < tocSpec.getSectionsCount(); i++) {
            TocSectionSpec tocChild = tocSpec.getSections(i);
            if (tocChild.hasSection()) {
                model.addElement(
                    createSectionView(tocChild.getSection(), tocChild.getTitle(), true)
                );
            }
            // Sub-section currently not used.
            for (int ii = 0; ii < tocChild.getSectionsCount(); ii++) {}
        }

        return model;
    }

    private void addTocSelectionListener(TocScrollPane scrollPane) {
        tocList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The search is re-applied to every filtered section view on each event, adjusting
                // ones included, unwrapping a MarginPanel to its viewport's TocSectionView.
                for (Object obj : tocList.getFilteredItems()) {
                    if (obj instanceof MarginPanel) {
                        obj = ((MarginPanel)obj).getViewport().getView();
                    }
                    ((TocSectionView)obj).applySearch(tocList.getSearchField());
                }

                // Content is switched only once the selection has settled.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                Object selectedObj = tocList.getSelectedValue();
                Component selectedNode;
                if (selectedObj instanceof Component) {
                    selectedNode = (Component)selectedObj;
                } else {
                    selectedNode = tocPlaceholder;
                }
                scrollPane.showContent(selectedNode);

                // Only a TocSectionView, bare or inside a MarginPanel, has section panels to
                // scroll to; anything else stops here.
                if (!(selectedNode instanceof TocSectionView ||
                        (selectedNode instanceof MarginPanel && ((MarginPanel)selectedNode).getViewport().getView() instanceof TocSectionView))) {
                    return;
                }

                TocSectionView selectedSection = selectedNode instanceof TocSectionView ? (TocSectionView)selectedNode
                    : ((TocSectionView)((MarginPanel)selectedNode).getViewport().getView());

                if (selectedSection.getSectionPanels().isEmpty()) {
                    return;
                }

                // Scroll the first section panel into view.
                Component sp = selectedSection.getSectionPanels().get(0);
                Rectangle sp_bounds = sp.getBounds();

                // Brings the first panel's rectangle into selectedSection's coordinate space,
                // which scrollRectToVisible on selectedSection expects.
                Rectangle converted = SwingUtilities.convertRectangle(sp, sp_bounds, selectedSection);
                selectedSection.scrollRectToVisible(converted);
            }
        });
    }

    private void configureTocList() {
        // The renderer casts each value to Component and shows its name, which createSectionView
        // set to the section title.
        tocList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                Component comp = (Component) value;
                String title = comp.getName();
                setText(title);
                return this;
            }
        });
        tocList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tocList.getSearchField().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // When the search text changes, the first filtered item is selected if nothing is
                // selected, and the search is then applied to every filtered view, as the
                // selection listener also does.
                if ("searchText".equals(evt.getPropertyName())) {
                    if (tocList.getSelectedValue() == null && !tocList.getFilteredItems().isEmpty()) {
                        tocList.setSelectedIndex(0);
                    }
                    for (Object obj : tocList.getFilteredItems()) {
                        if (obj instanceof MarginPanel) {
                            obj = ((MarginPanel)obj).getViewport().getView();
                        }
                        ((TocSectionView)obj).applySearch(tocList.getSearchField());
                    }
                }
            }
        });
    }
}
