package ui.data.coregen.debugport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import ui.data.coregen.model.ComboItem;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.parameters.PspmcParameterReader;
import ui.data.coregen.pmc.glitch.GlitchModeSelector;
import ui.data.device.model.DeviceInfo;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dlg.form.FormContainerPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tabs.TabbedPane;

/**
 * One configuration page of a customizer: a titled panel in the customizer's navigation list whose
 * widgets read and write the parameters of the core through the page's parameter source.
 * <p>
 * The page builds its content the first time it is shown (buildPanel, which by default asks
 * buildContent, then createContent, buildPeripheralPanel and buildListContent in that order for the
 * first that gives a component). Every widget made by createWidget and the other field helpers is
 * bound to one parameter: an edit writes the parameter, and a change reported by the host
 * (onParamsChanged) or a refresh reads it back.
 */
public class BasePage extends BorderPanel {
    protected final String pageId;
    protected final ConfigContext configContext;
    protected final DrcModelBase drcModel;
    protected final DrcModelBase paramSource;
    protected final PspmcParameterReader reader;
    protected final PspmcParameterReader parameters;
    protected final PspmcParameterReader psInterfaceIds;
    protected final PspmcParameterReader params;
    protected final PspmcParameterReader config;
    protected final PspmcParameterReader psParameters;
    protected final DrcModelBase paramReader;
    protected final DrcModelBase paramSet;
    protected final DrcModelBase ipConfig;
    protected final ConfigContext paramContext;
    protected final ConfigContext context;
    /** Parameter names of the tamper and SEM settings of this core. */
    protected final ParamNames paramNames;
    /** Parameter ids of the sysmon settings of this core. */
    protected final SysmonParamIds paramIds;
    protected final DeviceInfo deviceInfo;

    /** The parameter values of this page, one per parameter name. */
    private final Map<String, ComplexValue> values = new LinkedHashMap<>();
    /** The widgets bound to parameters, in creation order. */
    private final List<Binding> bindings = new ArrayList<>();
    private final Map<String, DelayHelper> delayHelpers = new LinkedHashMap<>();
    private boolean built;
    private boolean updating;

    public BasePage(String id, ConfigContext ctx) {
        super(new BorderLayout());
        this.pageId = id;
        this.configContext = ctx;
        this.drcModel = ctx.getSource();
        this.paramSource = drcModel;
        this.reader = ctx.getParameters();
        this.parameters = reader;
        this.psInterfaceIds = reader;
        this.params = reader;
        this.config = reader;
        this.psParameters = reader;
        this.paramReader = drcModel;
        this.paramSet = drcModel;
        this.ipConfig = drcModel;
        this.paramContext = ctx;
        this.context = ctx;
        this.paramNames = new ParamNames(reader);
        this.paramIds = new SysmonParamIds(reader);
        DeviceInfo info = drcModel.getDeviceInfo();
        this.deviceInfo = info != null ? info : new DeviceInfo("", 1, false, true);
    }

    // ---- identity ------------------------------------------------------------------------------

    public String getLabel() {
        return pageId;
    }

    public String getPageTitle() {
        return pageId;
    }

    public Icon getIcon() {
        return null;
    }

    /** A page is listed only while enabled; every page is by default. */
    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public String toString() {
        return pageId;
    }

    // ---- building ------------------------------------------------------------------------------

    /** Builds the content the first time the page is added to a shown container. */
    @Override
    public void addNotify() {
        ensureBuilt();
        super.addNotify();
    }

    /** Builds the page content once (listeners, bindings, then the panel). */
    public void ensureBuilt() {
        if (built) {
            return;
        }
        built = true;
        initListeners();
        initBindings();
        JComponent content = buildPanel();
        if (content != null) {
            add(isScrollable() ? new JScrollPane(content) : content, BorderLayout.CENTER);
        }
    }

    protected void initListeners() {
    }

    protected void initBindings() {
    }

    protected boolean isScrollable() {
        return false;
    }

    protected boolean isCollapsible() {
        return false;
    }

    protected boolean isOverrideSupported() {
        return false;
    }

    protected JComponent buildPanel() {
        return buildContent();
    }

    protected JComponent buildContent() {
        return createContent();
    }

    protected JComponent createContent() {
        JComponent c = buildPeripheralPanel();
        return c != null ? c : buildListContent();
    }

    protected JComponent buildPeripheralPanel() {
        return null;
    }

    protected JComponent buildListContent() {
        return null;
    }

    // ---- host notifications --------------------------------------------------------------------

    /** The host reports changed parameter names: the page re-reads what it shows. */
    public void onParamsChanged(ArrayList<String> names) {
        paramsChanged(names);
    }

    public void paramsChanged(ArrayList<String> names) {
        setNames(names);
    }

    /** Takes the names of the changed parameters (a page adds its own updates after this). */
    public void setNames(ArrayList<String> names) {
        refreshOnChange(names);
    }

    /**
     * Re-reads the changed parameters (all of them when names is null) into their widgets. A page
     * not shown yet is built first: the host tells every page, and pages update what they built.
     */
    public void refreshOnChange(ArrayList<String> names) {
        ensureBuilt();
        for (Map.Entry<String, ComplexValue> e : values.entrySet()) {
            if (names == null || names.contains(e.getKey())) {
                e.getValue().invalidate();
            }
        }
        for (Binding b : new ArrayList<>(bindings)) {
            if (names == null || names.contains(b.value.getName())) {
                b.load();
            }
        }
        repaint();
    }

    /**
     * Re-reads every parameter of the page: refreshOnChange with the names of all its parameters
     * (pages that override refreshOnChange expect a list).
     */
    public void refresh() {
        ArrayList<String> all = new ArrayList<>(values.keySet());
        for (Binding b : bindings) {
            if (!all.contains(b.value.getName())) {
                all.add(b.value.getName());
            }
        }
        refreshOnChange(all);
    }

    /** True when a parameter of this page has an error. */
    public boolean hasProblems() {
        return !collectDependencies().isEmpty();
    }

    /**
     * The errors of the parameters of this page. The page is built first: a page's tables (and
     * the fields its own checks read) exist only once it is built, and OK asks every page.
     */
    public HashSet<String> collectDependencies() {
        ensureBuilt();
        HashSet<String> errors = new HashSet<>();
        for (ComplexValue v : values.values()) {
            if (v.hasError()) {
                errors.add(v.getErrorMessage());
            }
        }
        return errors;
    }

    // ---- parameters ----------------------------------------------------------------------------

    /** The value of a parameter of this page (created on first use). */
    public ComplexValue getParam(String name) {
        return getParam(name, null);
    }

    protected ComplexValue getParam(String name, WidgetType type) {
        ComplexValue v = values.get(name);
        if (v == null) {
            v = new ComplexValue(drcModel, name, type != null ? type : defaultType(name));
            values.put(name, v);
        }
        return v;
    }

    protected ComplexValue findParam(String name) {
        return getParam(name);
    }

    protected ComplexValue findWidget(String name) {
        return getParam(name);
    }

    protected ComplexValue getComplexValue(String name) {
        return getParam(name);
    }

    protected ComplexValue createComplexValue(String name) {
        return getParam(name);
    }

    /**
     * The widget a parameter gets when the page names none: a check box for a boolean parameter
     * (range 0/1 or false/true), a combo box for one with choices, else a text field.
     */
    protected WidgetType defaultType(String name) {
        java.util.List<String> range = new ArrayList<>();
        for (String r : drcModel.getParamRange(name)) {
            range.add(r.trim().toLowerCase());
        }
        if (range.size() == 2 && (range.containsAll(java.util.Arrays.asList("0", "1"))
                || range.containsAll(java.util.Arrays.asList("false", "true")))) {
            return WidgetType.CHECKBOX;
        }
        return drcModel.getChoices(name).isEmpty() ? WidgetType.TEXTFIELD : WidgetType.COMBOBOX;
    }

    /** A table cell value for a parameter: the parameter itself (a check box when it has no choices). */
    protected Object toCellValue(String name) {
        return getParam(name, drcModel.getChoices(name).isEmpty() ? WidgetType.CHECKBOX : WidgetType.COMBOBOX);
    }

    protected Object formatValue(String name) {
        return toCellValue(name);
    }

    // ---- widgets -------------------------------------------------------------------------------

    /** A widget of the given kind bound to a parameter. */
    protected JComponent createWidget(String name, WidgetType type, HResource resource) {
        final ComplexValue value = getParam(name, type);
        WidgetType t = type != null ? type : value.getWidgetType();
        JComponent c;
        switch (t) {
            case CHECKBOX:
                c = new JCheckBox();
                break;
            case RADIO_GROUP:
                c = new GlitchModeSelector(value, e -> {
                    if (e.getSource() instanceof GlitchModeSelector.OptionButton) {
                        storeValue(value, ((GlitchModeSelector.OptionButton) e.getSource()).getValue());
                    }
                });
                break;
            case COMBOBOX:
            case IO_CONFIG:
            case SUBPRESET:
                c = new JComboBox<ComboItem>();
                break;
            case LABEL:
                c = new JLabel();
                break;
            default:
                c = new JTextField(12);
                break;
        }
        c.setName(name);
        Binding b = new Binding(value, c);
        bindings.add(b);
        b.load();
        b.listen();
        return c;
    }

    /** Drops the bindings of the widgets inside a component taken off the page. */
    protected void unbind(Component root) {
        bindings.removeIf(b -> javax.swing.SwingUtilities.isDescendingFrom(b.widget, root));
    }

    protected JComponent createField(String name, WidgetType type, HResource resource) {
        return createWidget(name, type, resource);
    }

    protected JComponent createField(String name, HResource resource) {
        return createWidget(name, null, resource);
    }

    protected JComponent createTypedField(String name, WidgetType type, HResource resource) {
        return createWidget(name, type, resource);
    }

    protected JComponent createDefaultWidget(String name, HResource resource) {
        return createWidget(name, null, resource);
    }

    protected JComponent createEditor(String name, HResource resource) {
        return createWidget(name, null, resource);
    }

    protected JComponent createValueField(String name, HResource resource) {
        return createWidget(name, null, resource);
    }

    protected JComponent valueField(String name, HResource resource) {
        return createWidget(name, null, resource);
    }

    protected JComponent createToggle(String name, HResource resource) {
        return createWidget(name, WidgetType.CHECKBOX, resource);
    }

    /** A tap-delay field: a text field with the parameter's range shown beside it. */
    protected JComponent createDelayControl(String name, HResource resource) {
        JComponent field = createWidget(name, WidgetType.TEXTFIELD, resource);
        DelayHelper helper = new DelayHelper(getParam(name));
        delayHelpers.put(name, helper);
        BorderPanel panel = new BorderPanel(new BorderLayout(4, 0));
        panel.add(field, BorderLayout.CENTER);
        panel.add(helper.rangeLabel, BorderLayout.EAST);
        helper.refresh();
        return panel;
    }

    protected JComponent createDelayWidget(String name, HResource resource) {
        return createDelayControl(name, resource);
    }

    protected DelayHelper getDelayHelper(String name) {
        DelayHelper h = delayHelpers.get(name);
        if (h == null) {
            h = new DelayHelper(getParam(name));
            delayHelpers.put(name, h);
        }
        return h;
    }

    /** Shows a tap-delay parameter's range (and its tooltip on the label). */
    public class DelayHelper {
        private final ComplexValue value;
        final JLabel rangeLabel = new JLabel();

        DelayHelper(ComplexValue value) {
            this.value = value;
        }

        public void refresh() {
            String range = String.join(", ", drcModel.getParamRange(value.getName()));
            rangeLabel.setText(range.isEmpty() ? "" : "[" + range + "]");
            rangeLabel.setToolTipText(value.getTooltip());
        }
    }

    // ---- labels --------------------------------------------------------------------------------

    protected JLabel createLabel(String text) {
        return new JLabel(text);
    }

    /** A note in the description colour; line breaks in text start new lines. */
    protected JLabel createNote(String text) {
        JLabel note = new JLabel(text.contains("\n") ? "<html>" + text.replace("\n", "<br>") + "</html>" : text);
        note.setForeground(Color.GRAY);
        return note;
    }

    protected JComponent createNoteLabel(String text) {
        return new DescriptionLabel(text);
    }

    protected JComponent createHtmlLabel(String html) {
        JLabel label = new JLabel(html.startsWith("<html>") ? html : "<html>" + html + "</html>");
        label.setVerticalAlignment(SwingConstants.TOP);
        return label;
    }

    /** A tool bar with expand-all and collapse-all buttons for a tree table. */
    protected ToolBar createToolBar(final JComponent tree, String helpId) {
        ToolBar bar = new ToolBar(pageId + helpId);
        bar.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        if (hasMethod(tree, "expandAll") && hasMethod(tree, "collapseAll")) {
            JButton expand = new JButton("Expand All");
            expand.addActionListener(e -> invoke(tree, "expandAll"));
            JButton collapse = new JButton("Collapse All");
            collapse.addActionListener(e -> invoke(tree, "collapseAll"));
            bar.add(expand);
            bar.add(collapse);
        }
        return bar;
    }

    /** Whether a tree (table) offers a public no-argument method, e.g. expandAll. */
    private static boolean hasMethod(JComponent tree, String method) {
        try {
            return tree != null && tree.getClass().getMethod(method) != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static void invoke(JComponent tree, String method) {
        try {
            tree.getClass().getMethod(method).invoke(tree);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method + " failed on " + tree.getClass().getName(), e);
        }
    }

    protected ToolBar createToolbar(JComponent tree, String helpId) {
        return createToolBar(tree, helpId);
    }

    protected JComponent createHelpHeader(JComponent tree, String helpId) {
        return createToolBar(tree, helpId);
    }

    // ---- panels --------------------------------------------------------------------------------

    protected TabbedPane createTabbedPane() {
        return new TabbedPane((HResource) null);
    }

    protected FormPanel createFormPanel() {
        return new FormPanel(false);
    }

    /** A titled form. */
    protected FormPanel createFormPanel(String title) {
        return new FormPanel(title);
    }

    protected FormPanel2 createFormPanel(boolean bordered) {
        return new FormPanel2(bordered);
    }

    protected FormPanel2 createFormPanel(boolean bordered, boolean scroll) {
        return new FormPanel2(bordered, scroll);
    }

    protected FormPanel2 createFormLayout(boolean bordered) {
        return new FormPanel2(bordered);
    }

    protected FormPanel2 createPagePanel(boolean bordered) {
        return new FormPanel2(bordered, true);
    }

    protected FormPanel createForm() {
        return new FormPanel(false);
    }

    protected FormPanel newGrid() {
        return new FormPanel(false);
    }

    protected FormPanel createSubPanel() {
        return new FormPanel(false);
    }

    protected FormPanel createNotesPanel() {
        return new FormPanel(false);
    }

    /** A form with a titled border. */
    protected FormPanel createGroupPanel(String title) {
        return new FormPanel(title);
    }

    protected FormPanel createGroup(String title) {
        return new FormPanel(title);
    }

    protected FormPanel createPanel(String title) {
        return new FormPanel(title);
    }

    protected FormContainerPanel createPanel(boolean bordered) {
        return new FormContainerPanel(bordered);
    }

    protected FormPanel createTitledPanel(String title) {
        return new FormPanel(title);
    }

    /** A titled panel whose content fills it (fill) or stays at the top. */
    protected BorderPanel createTitledPanel(String title, boolean fill) {
        BorderPanel panel = new BorderPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }

    protected FormPanel createTitledForm(String title) {
        return new FormPanel(title);
    }

    protected FormPanel createSection(String title) {
        return new FormPanel(title);
    }

    protected FormPanel createSectionPanel(String title) {
        return new FormPanel(title);
    }

    protected FormPanel createSubFormPanel(String title) {
        return new FormPanel(title);
    }

    protected FormPanel newSection(String title) {
        return new FormPanel(title);
    }

    /** A form placed at the top of a panel, so it keeps its preferred height. */
    protected BorderPanel toPanel(JComponent form) {
        BorderPanel panel = new BorderPanel(new BorderLayout());
        panel.add(form, BorderLayout.NORTH);
        return panel;
    }

    protected BorderPanel wrapPanel(JComponent form) {
        return toPanel(form);
    }

    protected BorderPanel wrap(JComponent form) {
        return toPanel(form);
    }

    protected BorderPanel wrapSection(JComponent form) {
        return toPanel(form);
    }

    protected BorderPanel wrapForm(JComponent form) {
        return toPanel(form);
    }

    protected BorderPanel toComponent(JComponent form) {
        return toPanel(form);
    }

    /** The components of a form, as one panel (the form itself, placed at the top). */
    protected BorderPanel addComponentsOf(JComponent form) {
        return toPanel(form);
    }

    // ---- rows ----------------------------------------------------------------------------------

    /** A row of a form: the label in column 0 and the component in column 1. */
    protected void addRow(FormPanel panel, int row, String label, Component comp) {
        panel.addLabel(0, row, label);
        panel.addComponent(1, row, comp, true);
    }

    /** A row whose component is enabled or not (a disabled row shows its setting read-only). */
    protected void addRow(FormPanel panel, int row, String label, Component comp, boolean enabled) {
        panel.addLabel(0, row, label);
        panel.addComponent(1, row, comp, enabled);
    }

    /**
     * A component at column x of row y, with its label (if any) in the column before it. A null
     * label leaves that column to the component.
     */
    protected void addRow(FormPanel panel, int x, int y, String label, Component comp, boolean enabled) {
        if (label != null) {
            panel.addLabel(x, y, label);
            panel.addComponent(x + 1, y, comp, enabled);
        } else {
            panel.addComponent(x, y, comp, enabled);
        }
    }

    /** A row holding one component across the form. */
    protected void addRow(FormPanel panel, int row, Component comp) {
        panel.addComponent(0, row, comp, true);
    }

    protected void addFormRow(FormPanel panel, int row, String label, Component comp) {
        addRow(panel, row, label, comp);
    }

    protected void addPanelRow(FormPanel panel, int row, Component comp) {
        addRow(panel, row, comp);
    }

    protected void addSubPanel(FormPanel panel, int row, Component comp) {
        addRow(panel, row, comp);
    }

    protected void addSection(FormPanel panel, int row, Component comp) {
        addRow(panel, row, comp);
    }

    protected void addOptionRow(FormPanel panel, int row, String label, Component comp, boolean enabled) {
        panel.addLabel(0, row, label);
        panel.addComponent(1, row, comp, enabled || comp.isEnabled());
    }

    /** A label at (x, y) with its component right of it; an empty label leaves the cell blank. */
    protected void addLabeledComponent(FormPanel panel, int x, int y, String label, Component comp, boolean enabled) {
        if (label != null && !label.isEmpty()) {
            panel.addLabel(2 * x, y, label);
        }
        panel.addComponent(2 * x + 1, y, comp, enabled);
    }

    protected void addGridRow(FormPanel panel, int x, int y, String label, Component comp, boolean enabled) {
        addLabeledComponent(panel, x, y, label, comp, enabled);
    }

    // ---- binding -------------------------------------------------------------------------------

    /** Keeps one widget and one parameter in step. */
    private final class Binding {
        final ComplexValue value;
        final JComponent widget;
        final Border defaultBorder;

        Binding(ComplexValue value, JComponent widget) {
            this.value = value;
            this.widget = widget;
            this.defaultBorder = widget.getBorder();
        }

        /** Shows the parameter's value, choices, error and enabled state. */
        @SuppressWarnings("unchecked")
        void load() {
            updating = true;
            try {
                String v = value.getStringValue();
                if (widget instanceof JCheckBox) {
                    ((JCheckBox) widget).setSelected(Boolean.TRUE.equals(value.getValue()));
                } else if (widget instanceof JComboBox) {
                    JComboBox<ComboItem> combo = (JComboBox<ComboItem>) widget;
                    List<ComboItem> items = value.getComboItems();
                    combo.setModel(new DefaultComboBoxModel<>(items.toArray(new ComboItem[0])));
                    for (ComboItem item : items) {
                        if (item.getPair().getFirst().equalsIgnoreCase(v)) {
                            combo.setSelectedItem(item);
                        }
                    }
                } else if (widget instanceof GlitchModeSelector) {
                    ((GlitchModeSelector) widget).selectCurrent();
                } else if (widget instanceof JLabel) {
                    ((JLabel) widget).setText(drcModel.getParamDisplayValue(value.getName()));
                } else if (widget instanceof JTextField) {
                    ((JTextField) widget).setText(v);
                }
                widget.setEnabled(value.isEnabled());
                boolean error = value.hasError();
                widget.setBorder(error ? BorderFactory.createLineBorder(Color.RED) : defaultBorder);
                widget.setToolTipText(error ? value.getErrorMessage() : emptyToNull(value.getTooltip()));
            } finally {
                updating = false;
            }
        }

        void listen() {
            if (widget instanceof JCheckBox) {
                ((JCheckBox) widget).addActionListener(e -> store(((JCheckBox) widget).isSelected() ? "1" : "0"));
            } else if (widget instanceof JComboBox) {
                ((JComboBox<?>) widget).addActionListener(e -> {
                    Object sel = ((JComboBox<?>) widget).getSelectedItem();
                    if (sel instanceof ComboItem) {
                        store(((ComboItem) sel).getPair().getFirst());
                    }
                });
            } else if (widget instanceof JTextField) {
                final JTextField field = (JTextField) widget;
                field.addActionListener(e -> store(field.getText()));
                field.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusLost(FocusEvent e) {
                        store(field.getText());
                    }
                });
            }
        }

        void store(String newValue) {
            storeValue(value, newValue);
        }
    }

    /** Writes an edit to a parameter, then shows what every bound widget now reads. */
    protected void storeValue(ComplexValue value, String newValue) {
        if (updating || newValue.equals(value.getStringValue())) {
            return;
        }
        value.setStringValue(newValue);
        ArrayList<String> changed = new ArrayList<>();
        changed.add(value.getName());
        onParamsChanged(changed);
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
