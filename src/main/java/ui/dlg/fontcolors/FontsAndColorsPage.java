/*
 * Builds and runs the "Fonts and Colors" settings page, where the user picks the code editor font
 * from a font panel and eight editor colors from color combo boxes, with a read-only preview
 * editor beside them. Every edit is written straight into the dialog's AppSettings object and
 * shown at once in the preview through applyPreview. A shared ChangeTracker receives events from
 * the font controls and color boxes and refreshes the preview. A FontTree sits above the controls;
 * its change events reload the controls from settings. applyChanges pushes the font to the live
 * editors, stores the settings and refreshes the application's editors and layout.
 */
package ui.dlg.fontcolors;

import com.google.common.base.Strings;
import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.combobox.FontListCellRenderer;
import com.jidesoft.editor.settings.FontPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.PlanAhead;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dlg.settings.FontsAndColorsHelper;
import ui.dlg.settings.FontTree;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.BorderPanel;
import ui.views.document.EditorView;
import ui.views.editor.popup.BaseEditor;
import ui.views.editor.popup.EditorFontsAndColors;

/**
 * Page registered in the settings dialog; the title string given to the superclass is also the
 * text that PAGE_TITLE and getBreadcrumb show.
 */
public class FontsAndColorsPage extends SettingsPage {
    public static final String PAGE_TITLE = "Fonts and Colors";

    /**
     * Each key below names one settings color and is bound to exactly one combo box in
     * createColorPanel and again in reloadColors; adding a color means touching both places.
     */
    public static final ColorKey CODE_EDITOR_BACKGROUND_KEY = ColorKey.CODE_EDITOR_BACKGROUND;
    public static final ColorKey CODE_EDITOR_FOREGROUND_KEY = ColorKey.CODE_EDITOR_FOREGROUND;
    public static final ColorKey FIND_HIGHLIGHT_KEY = ColorKey.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND;
    public static final ColorKey SELECTION_KEY = ColorKey.CODE_EDITOR_SELECTION_BACKGROUND;
    public static final ColorKey LINE_HIGHLIGHT_KEY = ColorKey.CODE_EDITOR_LINE_HIGHLIGHT;
    public static final ColorKey MATCHING_WORD_KEY = ColorKey.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND;
    public static final ColorKey BREAKPOINT_KEY = ColorKey.CODE_EDITOR_BREAKPOINT_BACKGROUND;
    public static final ColorKey CURSOR_COLOR_KEY = ColorKey.CODE_EDITOR_CURSOR_COLOR;

    // Color Options
    private ColorExComboBox backgroundBox;
    private ColorExComboBox foregroundBox;
    private ColorExComboBox findHighlightBox;
    private ColorExComboBox selectionBox;
    private ColorExComboBox currentLineBox;
    private ColorExComboBox matchingWordsBox;
    private ColorExComboBox breakpointBox;
    private ColorExComboBox cursorColorBox;

    // Font Options
    private FontPanel fontPanel;

    // Preview
    private BorderPanel previewScrollPane;
    private BaseEditor previewEditor;
    /**
     * Created with the page, so it already exists when buildLayout wires the controls to it.
     */
    private ChangeTracker changeTracker = new ChangeTracker();

    // Font families hidden from the font selection popup
    private static final List<String> EXCLUDED_FONTS =
            Arrays.asList("Console", "Cursor", "cursor", "Dingbats", "DingBats", "Ellinia CLM",
                    "Hershey", "URW Chancery L", "Lohit Bengali", "Lohit Gujarati", "Lohit Hindi",
                    "Lohit Punjabi", "Lohit Tamil", "Raavi", "MV Boli", "Standard Symbols L",
                    "Caladings CLM", "Miriam CLM", "OpenSymbol", "Standard Symbols L", "Yehuda CLM");

    /**
     * Builds nothing here; the layout is built later when the framework calls buildLayout.
     */
    public FontsAndColorsPage(SettingsDialog settingsDialog) {
        super(settingsDialog, PAGE_TITLE);
    }

    @Override
    protected void buildLayout() {
        // Lays out the font tree, the font panel and the color panel as rows 0 to 2 of one form,
        // then puts that form and the preview into a split pane. The ratio 0.65 presumably goes to
        // the form side. attachListeners runs only after createFontPanel, because hookFontPopup
        // and the combo and spinner search need a non-null fontPanel. contentPanel is assigned
        // last, once the whole tree exists.
        FormPanel2 colorOptionsPanel = new FormPanel2(false, false);

        colorOptionsPanel.getPanel().setBorder(null);

        FormPanel formPanel = colorOptionsPanel.getFormPanel();

        int row = 0;
        formPanel.addComponent(0, row++, getFontTreePanel(), true, true);
        JPanel fontPanel = createFontPanel();
        formPanel.addComponent(0, row++, fontPanel, true);
        formPanel.addComponent(0, row++, createColorPanel(), true);
        JPanel contentPanel = ((FontsAndColorsHelper) null).createSplitPane(colorOptionsPanel, createPreviewPanel(), 0, 0.65d);
        attachListeners();

        this.contentPanel = contentPanel;
    }

    private JPanel fontTreePanel;
    private FontTree fontTree;

    /**
     * Built lazily and cached, so a second buildLayout (for example from reloadPage) reuses the
     * same panel and does not register this tree listener a second time. The listener refreshes
     * the tree, asks the dialog to refresh its settings and marks the page as changed.
     */
    public Component getFontTreePanel() {
        if (fontTreePanel != null) return fontTreePanel;

        fontTreePanel = new JPanel();
        fontTreePanel.setLayout(new BoxLayout(fontTreePanel, BoxLayout.Y_AXIS));
        ensureFontTree();
        fontTreePanel.add(fontTree);
        fontTree.addListener(new FontTree.FontTreeListener() {
            @Override
            public void onChanged() {
                refreshFontTree();
                settingsDialog.refreshSettings();
                notifyChanged();
            }
        });

        return fontTreePanel;
    }

    /**
     * Creates the tree once, on the dialog's current settings; both getFontTreePanel and
     * attachListeners call this so that either may run first.
     */
    private void ensureFontTree() {
        if (fontTree == null)
            fontTree = new FontTree(getSettings());
    }

    /**
     * Builds a fresh layout, then tears down and reshows the page with controls and preview
     * reloaded from settings.
     */
    public void reloadPage() {
        buildLayout();
        rebuildPage();
    }

    public void refreshFontTree() {
        fontTree.refresh();
    }

    /**
     * Order matters: the old components are removed and the page reset before the dialog shows it
     * again. Only then are the font controls filled from settings and the preview restyled.
     */
    protected void rebuildPage() {
        this.removeAll();
        resetPage();
        this.settingsDialog.showPage(this);
        loadFromSettings();
        applyPreview();
    }

    @Override
    protected String getDescription() {
        return "Specify fonts for " + AppEnvironment.getProductDisplayName() + " text editor and colors for languages that are not syntax colored.";
    }

    /**
     * Collects every JLabel below the given component and gives each one the same displayed
     * mnemonic character.
     */
    private void setLabelMnemonics(Component component) {
        ArrayList list = new ArrayList<>(10);
        ComponentFinder.collect(component, JLabel.class, list);
        for (Component component1 : (ArrayList<Component>) list) {
            ((JLabel) component1).setDisplayedMnemonic('`');
        }
    }

    /**
     * The tree listener is created once and removed before it is added, so repeated calls (from
     * createFontPanel and again from buildLayout) leave exactly one copy of it on the tree. On a
     * tree change it reloads all controls from settings and marks the page changed.
     */
    private void attachListeners() {
        if (fontTreeListener == null) {
            fontTreeListener = new FontTree.FontTreeListener() {
                @Override
                public void onChanged() {
                    reloadColors();
                    notifyChanged();
                }
            };
        }

        ensureFontTree();
        fontTree.removeListener(fontTreeListener);
        fontTree.addListener(fontTreeListener);

        hookFontPopup();

        // Any combo box or spinner inside the font panel routes its events to the change tracker.
        // For spinners the tracker also rewrites the settings font, so the preview follows the
        // size as it is typed.
        for (JComboBox jcombobox : FontsAndColorsHelper.findComboBoxes(fontPanel)) {
            jcombobox.addActionListener(changeTracker);
        }

        for (JSpinner spinner : FontsAndColorsHelper.findSpinners(fontPanel)) {
            spinner.addChangeListener(changeTracker);
        }
    }

    /**
     * Takes the font panel's single font combo and swaps the popup listener found by the helper
     * for one of its own. If no such listener is found, the combo is left as it is.
     */
    private void hookFontPopup() {
        Collection<JComboBox> fontComboBoxes = ((FontsAndColorsHelper) null).findComboBoxes(fontPanel);
        assert fontComboBoxes.size() == 1;
        final javax.swing.JComboBox fontCombo = fontComboBoxes.iterator().next();

        final PopupMenuListener popupMenuListener =
                FontsAndColorsHelper.findPopupListener(fontCombo);

        if (popupMenuListener != null) {
            fontCombo.removePopupMenuListener(popupMenuListener);

            fontCombo.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                public void popupMenuCanceled(PopupMenuEvent popupmenuevent) {
                }

                // Rebuilds the list on every opening: all installed font families except those in
                // EXCLUDED_FONTS, skipping nulls. It then reselects the panel's current font name
                // so the open list starts on it.
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent popupmenuevent) {
                    DefaultComboBoxModel defaultcomboboxmodel = new DefaultComboBoxModel();
                    for (String name : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
                        if (name != null && !EXCLUDED_FONTS.contains(name)) {
                            defaultcomboboxmodel.addElement(name);
                        }
                    }
                    fontCombo.setModel(defaultcomboboxmodel);
                    if (fontPanel.getFontName() != null) {
                        fontCombo.setSelectedItem(fontPanel.getFontName());
                    }
                }

                // On close, a font name that differs from the settings font becomes a plain font
                // at the panel's size and is applied to both the preview and the settings. Picking
                // the same name again does nothing.
                public void popupMenuWillBecomeInvisible(PopupMenuEvent popupmenuevent) {
                    if (!fontPanel.getFontName().equals(getSettings().getFont().getName())) {
                        Font font = createFont(fontPanel.getFontName(), getDefaultFontStyle(), fontPanel.getFontSize());
                        getPreviewEditor().setFont(font);
                        getSettings().setFont(font);
                    }
                }
            }
            );
        }
    }

    /**
     * The font the live editors use now; it serves as the baseline for hasFontChanged and as the
     * initial value of the font panel.
     */
    private Font getEditorFont() {
        return EditorFontsAndColors.getInstance().getFont();
    }

    /**
     * Makes the font live: it updates the shared editor font and the settings, then repaints every
     * open editor view.
     */
    private void applyFont(Font font) {
        EditorFontsAndColors.getInstance().setFont(font);
        getSettings().setFont(font);
        for (EditorView editorView : AppEnvironment.getEditorViews()) {
            editorView.repaint();
        }
    }

    /**
     * Only font name and size count here. Color edits mark the page changed directly in
     * createColorBox's listener instead.
     */
    private boolean isModified() {
        return hasFontChanged();
    }


    /**
     * saveData runs first so that the name and size read next reflect the panel's controls. Style
     * is not compared. Example: live font Monospaced 12 and a panel showing Monospaced 14 give
     * true; Monospaced 12 in both gives false.
     */
    private boolean hasFontChanged() {
        Font origFont = getEditorFont();
        fontPanel.saveData();
        String newFontName = fontPanel.getFontName();
        int newFontSize = fontPanel.getFontSize();
        return !origFont.getName().equals(newFontName) || origFont.getSize() != newFontSize;
    }


    /**
     * Font construction is left to the settings dialog, so this page and the dialog build fonts
     * the same way.
     */
    private Font createFont(String fontName, int fontStyle, int fontSize) {
        return this.settingsDialog.createFont(fontName, fontStyle, fontSize);
    }

    /**
     * Wraps a font panel whose font combo is widened and rendered at the UI scale factor. The
     * panel starts on the live editor font and is placed at the top of a BorderLayout panel.
     */
    private JPanel createFontPanel() {
        fontPanel = new FontPanel() {
            protected void installComponents() {
                super.installComponents();
                JComboBox fontCombo = findFontComboBox();
                assert fontCombo != null;
                float scale = SwingUtils.scale(1f);

                // The prototype repeats a 35-character run once per whole scale unit: scale 1.0 or
                // 1.5 gives 35 characters and 2.0 gives 70. This width fixes the combo size
                // regardless of which names the model holds.
                fontCombo.setPrototypeDisplayValue(Strings.repeat("AAAA AAAA AAAA AAAA AAAA AAAA AAAA ", (int) scale));
                fontCombo.setRenderer(new FontListCellRenderer(fontCombo.getRenderer()) {

                    public Component getListCellRendererComponent(JList list, Object obj, int i, boolean flag, boolean flag1) {
                        Component component =
                                super.getListCellRendererComponent(list, obj, i, flag, flag1);
                        // Each entry's font is scaled by the same factor. Above scale 1 the row
                        // height is forced to 22 pixels times the scale, for example 44 at scale
                        // 2.0.
                        component.setFont(component.getFont().deriveFont(
                                AffineTransform.getScaleInstance(scale, scale)));
                        if (scale > 1) {
                            Dimension sz = component.getPreferredSize();
                            component.setPreferredSize(new Dimension(sz.width, (int) (22 * scale)));
                        }
                        return component;
                    }
                });
                // Pins the minimum and preferred sizes to the size computed from the prototype, so
                // the layout keeps the combo from shrinking.
                fontCombo.setMinimumSize(fontCombo.getPreferredSize());
                fontCombo.setPreferredSize(fontCombo.getPreferredSize());
            }

            // Returns the first JComboBox found inside this panel, or null when there is none.
            private JComboBox findFontComboBox() {
                final Enumeration e = SwingUtils.findComponents(javax.swing.JComboBox.class, this);
                return e.hasMoreElements() ? (javax.swing.JComboBox) e.nextElement() : null;
            }
        };

        // Starts from the live editor font; loadData then pushes these values into the panel's
        // controls.
        Font font = getEditorFont();
        fontPanel.setFontName(font.getName());
        fontPanel.setFontSize(font.getSize());

        fontPanel.loadData();

        JPanel jPanel = new JPanel(new BorderLayout(0, 5));
        jPanel.add(fontPanel, BorderLayout.PAGE_START);
        // Called here as well as from buildLayout; attachListeners keeps the tree listener from
        // doubling up on repeated calls.
        attachListeners();
        setLabelMnemonics(jPanel);
        return jPanel;

    }


    /**
     * Fills the font panel from the settings font, which may already hold unapplied edits, rather
     * than from the live editor font. The first spinner is also set directly to the settings size.
     * A spinner that changes value this way also notifies the change tracker, which writes the
     * font back to settings and restyles the preview.
     */
    private void loadFromSettings() {

        fontPanel.setFontName(getSettings().getFont().getName());
        fontPanel.setFontSize(getSettings().getFont().getSize());
        fontPanel.loadData();
        fontPanel.repaint();
        JSpinner spinner = ((JSpinner) ComponentFinder.findFirst((Component) fontPanel, javax.swing.JSpinner.class));
        if (spinner != null) {
            spinner.setValue(getSettings().getFont().getSize());
        }
    }

    /**
     * Zero is Font.PLAIN, so every font made on this page is plain whatever the panel shows.
     */
    private int getDefaultFontStyle() {
        return 0;
    }

    protected BaseEditor getPreviewEditor() {
        return previewEditor;
    }

    /**
     * The preview is read-only and shows line numbers and the current-line highlight, so the
     * gutter and the current-line color can be judged. Its text starts with a newline and the
     * caret is moved to the start, so the highlight sits on the empty first line.
     */
    private JPanel createPreviewPanel() {

        previewScrollPane = SwingUtils.createTitledPanel("Preview", false, false);
        previewEditor = settingsDialog.createEditor();
        getPreviewEditor().setEditable(false);
        getPreviewEditor().setLineNumberVisible(true);
        getPreviewEditor().setHighlightCurrentLine(true);
        getPreviewEditor().setText("\nHello, World,\n World,\n World!");
        getPreviewEditor().moveToDocumentStart(false);
        previewScrollPane.add(getPreviewEditor(), BorderLayout.CENTER);
        JPanel previewPanel = createContentPanel();
        previewPanel.add(previewScrollPane, BorderLayout.CENTER);
        getPreviewEditor().repaint();
        return previewPanel;
    }


    /**
     * Adds one labelled color box per row, in display order 0 to 7. None of the boxes allows a
     * "default" color, so each one always holds a concrete color from the settings.
     */
    private JPanel createColorPanel() {
        FormPanel formPanel = new FormPanel(SwingUtils.createInsets(0, 3, 3, 3));

        String backgroundTip = "The background color";
        int row = 0;
        backgroundBox = createColorBox(formPanel, row++, "Background:", CODE_EDITOR_BACKGROUND_KEY,
                PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR);
        backgroundBox.setAllowDefaultColor(false);

        String textTip = "The text color";
        foregroundBox = createColorBox(formPanel, row++, "Foreground:", CODE_EDITOR_FOREGROUND_KEY,
                PAResourceQtoS.SettingsEditorFontsAndColorsPage_TEXT_COLOR);
        foregroundBox.setAllowDefaultColor(false);

        String currentLineTip = "The background color for the current line";
        currentLineBox = createColorBox(formPanel, row++, "Current Line Background:", LINE_HIGHLIGHT_KEY,
                PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_CURRENT);
        currentLineBox.setAllowDefaultColor(false);

        String findHighlightTip = "The background color for Find highlighting";
        findHighlightBox = createColorBox(formPanel, row++, "Find Highlight Background:", FIND_HIGHLIGHT_KEY,
                PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_FIND_HIGHLIGHTING);
        findHighlightBox.setAllowDefaultColor(false);

        String selectionTip = "The background color for selected text";
        selectionBox = createColorBox(formPanel, row++, "Selection Background:", SELECTION_KEY,
                PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_SELECTED_TEXT);
        selectionBox.setAllowDefaultColor(false);

        String matchingWordsTip = "The background color for the matching words";
        matchingWordsBox = createColorBox(formPanel, row++, "Matching Words Background:",
                MATCHING_WORD_KEY, PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_MATCHING);
        matchingWordsBox.setAllowDefaultColor(false);

        String breakpointTip = "The background color for the current breakpoint line";
        breakpointBox = createColorBox(formPanel, row++, "Current Breakpoint Background:", BREAKPOINT_KEY,
                PAResourceQtoS.SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_CURRENT);
        breakpointBox.setAllowDefaultColor(false);

        String cursorTip = "The color for the cursor";
        cursorColorBox = createColorBox(formPanel, row++, "Cursor Color:", CURSOR_COLOR_KEY,
                PAResourceQtoS.SettingsEditorFontsAndColorsPage_COLOR_FOR_CURSOR);
        cursorColorBox.setAllowDefaultColor(false);
        return formPanel;
    }

    /**
     * Each box starts on the color stored in settings under key. On any item event it marks the
     * page changed, writes the event's item back under the same key when that item is a Color, and
     * then lets the tracker restyle the preview.
     */
    private ColorExComboBox createColorBox(final FormPanel formPanel, int row, final String labelTest, final ColorKey key, final HResource resource) {
        final ColorExComboBox box = formPanel.addColorComboBox(0, row, labelTest, resource, false, true);
        box.setColorIconVisible(true);
        box.setSelectedColor(getColor(key));
        box.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                notifyChanged();

                if (e.getItem() instanceof Color) {
                    Color newColor = (Color) e.getItem();
                    setColor(key, newColor);
                }
                changeTracker.itemStateChanged(e);
            }
        });

        return box;
    }

    private Color getColor(ColorKey key) {
        return getSettings().getColor(key);
    }

    protected void setColor(ColorKey key, Color color) {
        getSettings().setColor(key, color);
    }

    /**
     * Restyles the preview from the current settings object, so unapplied edits are visible before
     * applyChanges.
     */
    protected void applyPreview() {
        EditorFontsAndColors.apply(getPreviewEditor(), getSettings());
        getPreviewEditor().repaint();
    }

    protected AppSettings getSettings() {
        return settingsDialog.getSettings();
    }

    public static String getBreadcrumb() {
        return "Fonts and Colors > Fonts and Colors";
    }

    private FontTree.FontTreeListener fontTreeListener;

    /**
     * Reloads everything after the font tree changes: font controls first, then each color box
     * from settings, then the preview. Setting a box may fire its item listener, which only writes
     * the same color back.
     */
    public void reloadColors() {
        loadFromSettings();

        backgroundBox.setSelectedColor(getSettings().getColor(CODE_EDITOR_BACKGROUND_KEY));
        foregroundBox.setSelectedColor(getSettings().getColor(CODE_EDITOR_FOREGROUND_KEY));
        findHighlightBox.setSelectedColor(getSettings().getColor(FIND_HIGHLIGHT_KEY));
        selectionBox.setSelectedColor(getSettings().getColor(SELECTION_KEY));
        currentLineBox.setSelectedColor(getSettings().getColor(LINE_HIGHLIGHT_KEY));
        matchingWordsBox.setSelectedColor(getSettings().getColor(MATCHING_WORD_KEY));
        cursorColorBox.setSelectedColor(getSettings().getColor(CURSOR_COLOR_KEY));
        breakpointBox.setSelectedColor(getSettings().getColor(BREAKPOINT_KEY));
        applyPreview();
    }

    @Override
    protected boolean applyChanges() {
        boolean result = false;
        if (hasFontChanged()) {
            fontPanel.saveData();
            result = true;
        }


        if (result) {
            applyFont(createFont(fontPanel.getFontName(), getDefaultFontStyle(), fontPanel.getFontSize()));
        }

        sessionManager.store(getSettings());
        EditorFontsAndColors.save();
        PlanAhead planAhead = PlanAhead.getInstance();
        planAhead.refreshEditors();
        planAhead.refreshLayout();
        planAhead.repaint();
        repaint();
        sessionManager.refresh();
        return true;
    }

    @Override
    protected void onDeactivate() {
    }

    /**
     * One object serves as action, item, property and change listener, so every control feeds the
     * same preview refresh and change check.
     */
    class ChangeTracker implements ActionListener, ItemListener, PropertyChangeListener, ChangeListener {
        private boolean active = true;

        public void actionPerformed(ActionEvent e) {
            update();
        }

        public void itemStateChanged(ItemEvent e) {
            update();
        }

        public void propertyChange(PropertyChangeEvent e) {
            update();
        }

        /**
         * For a spinner, the new size is read from its number model, or 13 is used when the model
         * is of another kind. That size, with the panel's font name and the plain style, becomes
         * the font of both the preview and the settings before the common update runs.
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() instanceof javax.swing.JSpinner) {
                JSpinner source = (JSpinner) e.getSource();
                Number n = 13;

                if (source.getModel() instanceof SpinnerNumberModel) {
                    n = ((SpinnerNumberModel) source.getModel()).getNumber();
                }

                Font font = createFont(fontPanel.getFontName(), getDefaultFontStyle(), (Integer) n);
                getPreviewEditor().setFont(font);
                getSettings().setFont(font);

            }

            update();
        }

        /**
         * The preview is always restyled. The page is marked changed only while active is set and
         * the panel's font differs from the live editor font.
         */
        private void update() {
            applyPreview();
            if (active) {
                if (isModified()) {
                    notifyChanged();
                }

            }

        }

    }
}
