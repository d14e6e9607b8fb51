/*
 * Builds the text editor page of an options dialog and moves its values between the controls and
 * the application settings. The page has four tabs (general, font and styles, colors, code
 * completion) below a TextEditorChooser panel, and all of them are created once by initComponents.
 * loadSettings and loadFontFromSettings copy stored values into the controls, and applyChanges
 * writes them back. Style and font edits stay in working copies held by syntaxPanel and fontPanel
 * until they are applied; ChangeTracker compares those copies with the stored ones to send
 * apply-button events. Color edits go into the owner's color-options preferences, which
 * applyChanges copies into the global settings before they are saved.
 */
package ui.dlg.clusterconfig;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.settings.FontPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.PlanAhead;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.OptionsPage;
import ui.dlg.common.SyntaxStylePanel;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.texteditor.parse.TextEditorChooser;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.header.HeaderPanel;
import ui.utils.swing.panel.titled.TitledPanel;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.toggle.ResourceButton;
import ui.views.document.EditorView;
import ui.views.editor.popup.EditorFontsAndColors;
import ui.views.editor.popup.SyntaxStyles;
import ui.views.editor.popup.TabsOptionsPanel;

/**
 * Apart from owner, editorOptions, preferences, changeTracker and the listener, every control
 * field stays null until initComponents runs, and loadSettings, applyChanges and refreshColorBoxes
 * use those fields without null checks.
 */
public class TextEditorOptionsPage extends OptionsPage {
    /**
     * These keys tie each color box to a setting in createColorTab; refreshColorBoxes reads the
     * same six keys by their enum names.
     */
    public static final AppSettings.ColorKey editorBackgroundKey = AppSettings.ColorKey.CODE_EDITOR_BACKGROUND;
    public static final AppSettings.ColorKey editorForegroundKey = AppSettings.ColorKey.CODE_EDITOR_FOREGROUND;
    public static final AppSettings.ColorKey findHighlightKey =  AppSettings.ColorKey.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND;
    public static final AppSettings.ColorKey selectionBackgroundKey =  AppSettings.ColorKey.CODE_EDITOR_SELECTION_BACKGROUND;
    public static final AppSettings.ColorKey lineHighlightKey = AppSettings.ColorKey.CODE_EDITOR_LINE_HIGHLIGHT;
    public static final AppSettings.ColorKey matchingWordHighlightKey = AppSettings.ColorKey.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND;
    /**
     * Tab titles as passed to the tabbed pane; the tabIndex constants below give the position each
     * one ends up at.
     */
    public static final String tabGeneral = "General";
    public static final String tabFontAndStyles = "Font and Styles";
    public static final String tabColors = "Colors";
    public static final String tabCodeCompletion = "Code Completion";
    private OptionsDialog owner;
    /**
     * Checked with List.contains, which matches exactly and is case sensitive, so each spelling or
     * capitalization to leave out needs its own entry, as with "Cursor" and "cursor".
     */
    private static final List<String> ignoredFontFamilies = Arrays.asList("Console", "Cursor", "cursor", "Dingbats", "DingBats", "Ellinia CLM", "Hershey", 
                                                                "URW Chancery L", "Lohit Bengali", "Lohit Gujarati", "Lohit Hindi", "Lohit Punjabi", 
                                                                "Lohit Tamil", "Raavi", "MV Boli", "Standard Symbols L", "Caladings CLM", "Miriam CLM", 
                                                                "OpenSymbol", "Standard Symbols L", "Yehuda CLM");
    public static final String textEditorTitle = "Text Editor";
    /**
     * Created with the page because attachChangeListeners registers it during buildFontPanel, and
     * hookStyleListSelection switches its listening flag on and off around style list events.
     */
    private ChangeTracker changeTracker = new ChangeTracker();
    /**
     * Working copy of the syntax styles being edited; null until buildFontPanel, which is why
     * loadFontFromSettings checks it.
     */
    SyntaxStylePanel syntaxPanel;
    /**
     * Working copy of the editor font name and size; its getters reflect the controls only after
     * saveData has run.
     */
    FontPanel fontPanel;
    /**
     * The first three tabs are appended in order, so they land at 0, 1 and 2; the code completion
     * tab is inserted at index 3 explicitly.
     */
    public final static int tabIndexGeneral = 0;
    public final static int tabIndexFontAndStyles = 1;
    public final static int tabIndexColors = 2;
    public final static int tabIndexCodeCompletion = 3;
    private static final int tabCount = tabIndexCodeCompletion + 1;
    /**
     * Created in the constructor, so it is available before initComponents; initComponents builds
     * its panel, applyChanges saves it and loadSettings resets it.
     */
    private TextEditorChooser editorOptions;
    /**
     * Global settings instance that applyChanges writes into and saves; it is separate from
     * getPreferences, which returns the owner's color working set.
     */
    private transient AppSettings preferences = AppSettings.getInstance();
    /**
     * Shared by the check boxes and radio buttons; it only reports that options changed and does
     * not run the style and font comparison that ChangeTracker runs.
     */
    private transient ActionListener optionsChangedListener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            fireOptionsChanged();
        }
    };
    private TabbedPane tabbedPane;
    private ComboBox undoLimitCombo;
    private NumberSpinner findHistorySpinner;
    private ResourceCheckBox syntaxCheckBox;
    private ResourceCheckBox codeFoldingBox;
    private ResourceCheckBox lineNumbersBox;
    private ResourceCheckBox matchingWordsBox;
    private ResourceCheckBox skipBlankLinesBox;
    private ResourceCheckBox altColumnSelectBox;
 	private ResourceCheckBox syncScrollBox;
 	private TabsOptionsPanel tabsPanel;

    private ColorExComboBox backgroundColorBox;
    private ColorExComboBox foregroundColorBox;
    private ColorExComboBox findHighlightColorBox;
    private ColorExComboBox selectionColorBox;
    private ColorExComboBox currentLineColorBox;
    private ColorExComboBox matchingWordColorBox;
    private FormPanel dialogPanel;
    private NumberSpinner intellihintsDelaySpinner;
    private FormPanel2 syntaxOptionsPage;
    String statusText = "Custom Editor";

    /**
     * Only stores the owner and creates the chooser; no controls are built here, so callers must
     * go through initComponents or selectTab before touching them.
     */
    public TextEditorOptionsPage(OptionsDialog owner) {
        super(textEditorTitle, Icons.CLEAN_UP_THIS_CODE.getIcon());
        this.owner = owner;
        editorOptions = new TextEditorChooser();
    }

    @Override
    public void initComponents() {
        // Makes repeated calls do nothing, so selectTab and other callers can call this without
        // rebuilding the tabs or adding listeners twice.
        if (isInitialized()) return;
        super.initComponents();

        statusText = "Tabbed Pane";
        tabbedPane = new TabbedPane(1, 1, true,
                PAResourceTtoZ.ToolOptionsEditorPage_TABBED_PANE);
        tabbedPane.setTabShape(0);

        statusText = "Text editor general options";
        tabbedPane.addTab(tabGeneral, createGeneralTab(), PAResourceTtoZ.ToolOptionsEditorPage_TEXT_EDITOR_GENERAL_OPTIONS);
        
        JPanel fontTab = buildFontPanel();

        statusText = "Text editor font options";
        tabbedPane.addTab(tabFontAndStyles, fontTab, PAResourceTtoZ.ToolOptionsEditorPage_TEXT_EDITOR_FONT_OPTIONS);

        statusText = "Text editor color options";
        tabbedPane.addTab(tabColors, createColorTab(), PAResourceTtoZ.ToolOptionsEditorPage_TEXT_EDITOR_COLOR_OPTIONS);

        statusText = "Text editor code completion options";
        // With three tabs already added, inserting at tabIndexCodeCompletion (3) places this tab
        // last, which keeps selectTab's constants valid.
        tabbedPane.insertTab(tabCodeCompletion, null, createCodeCompletionTab(), tabIndexCodeCompletion,
                PAResourceTtoZ.ToolOptionsEditorPage_TEXT_EDITOR_CODE_COMPLETION_OPTIONS);

        dialogPanel = new FormPanel();
        HeaderPanel header =
                SwingUtils.createHeader(AppEnvironment.getProductDisplayName() + " Editor Options");
        dialogPanel.addToCenter(tabbedPane, header);

        // The getInsets override fixes the padding at 10 top, 5 left, 5 bottom and 1 right,
        // whatever border the panel is given.
        JPanel optionPanel = new JPanel(new BorderLayout(5, 5)) {
            public Insets getInsets() {
                return new Insets(10, 5, 5, 1);
            }
        };
        // The chooser calls this with a flag that shows or hides the whole tabbed options panel,
        // and each call also sends event 3301 for APPLY.
        TextEditorChooser.BoolCallback additionalContent = new TextEditorChooser.BoolCallback() {
            @Override
            public void invoke(boolean isVisible) {
                if (dialogPanel != null) dialogPanel.setVisible(isVisible);
                fireButtonEvent(3301, "APPLY");
            }
        };

        // The chooser panel goes in the NORTH slot so it keeps its preferred height, and the
        // tabbed options in CENTER take the remaining space.
        optionPanel.add(editorOptions.createPanel(owner, additionalContent, null,
                this.getBackground(), true), BorderLayout.CENTER);
        JPanel all = new JPanel(new BorderLayout());
        all.add(optionPanel, BorderLayout.NORTH);
        all.add(dialogPanel, BorderLayout.CENTER);
        setContent(all);
    }

    /**
     * Builds the page on first use, detected by tabbedPane still being null. The index should be
     * one of the tabIndex constants; JTabbedPane throws IndexOutOfBoundsException for anything
     * below -1 or at or above the tab count.
     */
    public void selectTab(int tabIndex) {
        if (tabbedPane == null) {
            initComponents();
        }
        tabbedPane.setSelectedIndex(tabIndex);
    }

    /**
     * Reloads only the style and font working copies; check boxes, spinners and color boxes are
     * left as they are.
     */
    public void refreshIfInitialized() {
        if (!isInitialized()) {
            return;
        }
        loadFontFromSettings();

    }

    /**
     * Every time the page joins a displayed hierarchy it sends 3302 for APPLY and 3301 for CANCEL,
     * putting both buttons back into a fixed state.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        fireButtonEvent(3302, "APPLY");
        fireButtonEvent(3301, "CANCEL");
    }

    /**
     * This also runs after a successful apply, when the reload simply rereads the values
     * applyChanges has just stored.
     */
    @Override
    public void removeNotify() {
        // Discard unapplied style and font edits.
        loadFontFromSettings();
        super.removeNotify();
    }

    /**
     * Order matters: styles are committed and copied into the current EditorFontsAndColors first,
     * then the scalar options go into the global settings, then the font is rebuilt, and the
     * owner's color working set is copied in. Refresh, repaint and save come last, so views are
     * redrawn with the new values before they are persisted. Always returns true.
     */
    @Override
    protected boolean applyChanges() {
        boolean styleChanges = false;
        // isStyleModified already commits pending panel edits while comparing; the schema read
        // after commitEdits is the one copied into the current settings.
        if (isStyleModified()) {
            syntaxPanel.commitEdits();
            applySchema(syntaxPanel.getSchema());
            styleChanges = true;
        }

        // apply the user's editor options
        editorOptions.save();

        preferences.setInt("CODE_EDITOR_UNDO_LIMIT", getUndoLimit());
        preferences.setInt("CODE_EDITOR_MAX_FIND_HISTORY_LENGTH", (Integer) findHistorySpinner.getValue());
        preferences.setBoolean("CODE_EDITOR_ENABLE_SYNTAX_CHECKING",
                syntaxCheckBox.isSelected());
        preferences.setBoolean("CODE_EDITOR_ENABLE_CODE_FOLDING",
                codeFoldingBox.isSelected());
        preferences.setBoolean("CODE_EDITOR_DISPLAY_LINE_NUMBERS",
                lineNumbersBox.isSelected());
        preferences.setBoolean("CODE_EDITOR_DISPLAY_MATCHING_WORDS",
                matchingWordsBox.isSelected());

        // The three radio buttons share one ButtonGroup; if neither on-demand nor as-you-type is
        // selected the mode is stored as "Off", the same string isCompletionEnabled and
        // selectCompletionMode test for.
        String cm = null;
        if (onDemandRadio.isSelected()) {
            cm = "OnDemand";
        } else if (asYouTypeRadio.isSelected()) {
            cm = "AsYouType";
        } else {
            cm = "Off";
        }
        if (null != cm) AppSettings.setCodeCompletionMode(cm);

        preferences.setInt("CODE_EDITOR_AUTO_INTELLIHINTS_DELAY",
                intellihintsDelaySpinner.getIntValue());

        preferences.setBoolean("CODE_EDITOR_SKIP_EMPTY_LINES_ON_LINE_COMMENTS",
                skipBlankLinesBox.isSelected());
        preferences.setBoolean("CODE_EDITOR_USE_ALT_KEY_FOR_COLUMN_SELECTION",
                altColumnSelectBox.isSelected());
        preferences.setBoolean("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING",
                syncScrollBox.isSelected());
        // apply changes to tabsPanel controls
        tabsPanel.applySettings();

        // The font is rebuilt when the name or size differs, when the bold or italic of style 0
        // differs, or when any style changed. Its style comes from style 0, so a bold normal-text
        // style becomes a bold font.
        boolean fontChanges = false;
        if (isFontModified() || isBoldOrItalicModified()) {
            fontPanel.saveData();
            fontChanges = true;
        }
        if (styleChanges || fontChanges) {
            // Example: with the font panel on "Monospaced" size 12 and style 0 both bold and
            // italic, this creates new Font("Monospaced", Font.BOLD + Font.ITALIC, 12).
            Font newFont =
                createFont(fontPanel.getFontName(), currentFontStyle(),
                               fontPanel.getFontSize());
            applyFont(newFont);
        }
        // Copies the colors edited on the Colors tab (kept in the owner's working preferences)
        // into the global settings, so they are included in the save below.
        preferences.copyFrom(getPreferences());
        EditorFontsAndColors.refresh();
        // UI update
        PlanAhead pa = PlanAhead.getInstance();
        pa.updateActions();
        pa.refreshViews(); 
        pa.repaint();
        this.repaint();
        // Save out the preferences.
        preferences.save();
        return true;
    }

    /**
     * Resyncs the general and completion controls and the chooser from the stored settings. The
     * undo limit combo and find history spinner are set only when createGeneralTab builds them,
     * colors through refreshColorBoxes, and fonts through loadFontFromSettings.
     */
    @Override
    protected void loadSettings() {
        syntaxCheckBox.setSelected(AppSettings.isSyntaxCheckingEnabled());

        codeFoldingBox.setSelected(AppSettings.isCodeFoldingEnabled());

        lineNumbersBox.setSelected(AppSettings.isLineNumbersDisplayed());

        matchingWordsBox.setSelected(AppSettings.isMatchingWordsDisplayed());

        selectCompletionMode();

        intellihintsDelaySpinner.setValue(AppSettings.getIntellihintsDelay());

        skipBlankLinesBox.setSelected(AppSettings.isSkipEmptyLinesOnLineComments());

        altColumnSelectBox.setSelected(AppSettings.isAltKeyColumnSelection());

        syncScrollBox.setSelected(AppSettings.isSplitViewScrollingSynchronized());
        // Resets the chooser through its resetToDefault rather than from the settings read above.
        editorOptions.resetToDefault();
        
        // resync the tabs panel buttons
        tabsPanel.reloadSettings();

    }

    /**
     * Reads the stored mode, not the radio buttons, so a selection that has not been applied does
     * not change the result; only the exact string "Off" counts as disabled.
     */
    protected boolean isCompletionEnabled() {
        return !AppSettings.getCodeCompletionMode().equals("Off");
    }

    /**
     * The owner's color-options working preferences: color boxes read and write here, and
     * applyChanges copies them into the global settings.
     */
    protected AppSettings getPreferences() {
        return owner.getColorOptions().getPreferences();
    }

    /**
     * Bold and italic of normal text are covered even though isBoldOrItalicModified is not called,
     * because isStyleModified compares isBold and isItalic for every style, including index 0.
     */
    private boolean isModified() {
        return isStyleModified() || isFontModified();
    }

    /**
     * The null check lets removeNotify and refreshIfInitialized run before the font tab exists.
     * The schema is a fresh copy, so later panel edits do not reach the stored styles until
     * applySchema.
     */
    private void loadFontFromSettings() {
        if (syntaxPanel == null || fontPanel == null) return;
        syntaxPanel.setSchema(getSchemaFromSettings());
        syntaxPanel.refresh();
        Font editorFont = getSettingsFont();
        fontPanel.setFontName(editorFont.getName());
        fontPanel.setFontSize(editorFont.getSize());
        fontPanel.loadData();
    }

    private Font createFont(String fontname, int fontstyle, int fontsize) {
        return new Font(fontname, fontstyle, fontsize);
    }

    /**
     * The style panel gets its categories and default schema before its current schema.
     * attachChangeListeners has to run after both panels are built and loaded, because it finds
     * its targets by walking their child components.
     */
    private JPanel buildFontPanel() {
        JPanel stylePanel =
            new TitledPanel("Text Style");
        syntaxPanel = new SyntaxStylePanel();
        syntaxPanel.setCategories(SyntaxStyles.getCategories(SyntaxStyles.Kind.Generic));
        syntaxPanel.setDefaultSchema(SyntaxStyles.getDefaultSchema());
        syntaxPanel.setSchema(getSchemaFromSettings());
        syntaxPanel.refresh();
        syntaxPanel.setBorder(SwingUtils.createPanelBorder());

        stylePanel.add(syntaxPanel);

        fontPanel = new FontPanel();
        Font editorFont = getSettingsFont();
        fontPanel.setFontName(editorFont.getName());
        fontPanel.setFontSize(editorFont.getSize());
        fontPanel.loadData();

        JPanel fontAndStylesPanel = new JPanel(new BorderLayout(5, 5)) {
            public Insets getInsets() {
                return new Insets(5, 5, 5, 1);
            }
        };
        fontAndStylesPanel.add(fontPanel, BorderLayout.PAGE_START);
        fontAndStylesPanel.add(stylePanel, BorderLayout.CENTER);

        attachChangeListeners();

        // Add reset button
        HResourceUtils.ms_tipUseCaption = "Reset font style back to default settings";
        ResourceButton resetDefaultButton =
                new ResourceButton("Reset to Defaults", 
						PAResourceTtoZ.ToolOptionsEditorPage_RESET_TO_DEFAULTS);
        resetDefaultButton.setOpaque(true);
        resetDefaultButton.setMnemonic('D');
        resetDefaultButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    resetFontToDefaults();
                }
            });
        JPanel resetButtonPanel =
            new JPanel(new FlowLayout(FlowLayout.RIGHT));
        resetButtonPanel.add(resetDefaultButton);
        fontAndStylesPanel.add(resetButtonPanel, BorderLayout.SOUTH);
        setLabelMnemonics(fontAndStylesPanel);
        return fontAndStylesPanel;
    }

    /**
     * Only a YES answer continues. The defaults replace just the working copies in the panels, and
     * event 3301 for APPLY is sent so they take effect only through applyChanges.
     */
    protected void resetFontToDefaults() {
        String prompt = "OK to reset font style back to " + AppEnvironment.getProductDisplayName() + " default settings?";
        int option = Dialogs.showConfirmDialog(getTopLevelAncestor(), prompt, "OK to Overwrite your Changes?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
        if (option != JOptionPane.YES_OPTION)
            return;
        applyDefaultFontStyles();

        fireButtonEvent(3301, "APPLY");
    }

    /**
     * The default styles are copied before being handed to the panel, so edits made afterwards
     * cannot change the defaults object.
     */
    private void applyDefaultFontStyles() {
        EditorFontsAndColors eFC = EditorFontsAndColors.getDefaults();
        syntaxPanel.setSchema(copySchema(eFC.getStyles()));
        syntaxPanel.refresh();
        fontPanel.setFontName(eFC.getFont().getName());
        fontPanel.setFontSize(eFC.getFont().getSize());
        fontPanel.loadData();
        // Sets the first JSpinner found inside the font panel to the default size as well; if the
        // panel holds no spinner this step is skipped.
        JSpinner spinner = (JSpinner)ComponentFinder.findFirst((Component) fontPanel, JSpinner.class);
        if (spinner != null) {
            spinner.setValue(eFC.getFont().getSize());
        }
    }

    /**
     * Registers the change tracker on the style and font controls.
     */
    private void attachChangeListeners() {
        // The style list hook is installed before the tracker is attached, so list selection
        // changes run with the tracker muted. The syntax panel's controls report through item
        // events, while the font panel's combo boxes use action events and its spinners change
        // events.
        hookStyleListSelection();
        hookFontFamilyPopup();

        for (JComboBox cb : findComboBoxes(syntaxPanel)) {
            cb.addItemListener(changeTracker);
        }
        for (ColorComboBox cb : findColorComboBoxes(syntaxPanel)) {
            cb.setInvalidValueAllowed(true);
            cb.addItemListener(changeTracker);
        }
        for (JCheckBox cb : findCheckBoxes(syntaxPanel)) {
            cb.addItemListener(changeTracker);
        }
        for (JComboBox cb : findComboBoxes(fontPanel)) {
            cb.addActionListener(changeTracker);
        }
        for (JSpinner sp : findSpinners(fontPanel)) {
            sp.addChangeListener(changeTracker);
        }
    }

    private AppSettings getGlobalPreferences() {
        return AppSettings.getInstance();
    }

    /**
     * Every hand-off between syntaxPanel, the defaults and the current EditorFontsAndColors goes
     * through this, so none of them shares one schema instance with another.
     */
    public static SyntaxStyleSchema copySchema(SyntaxStyleSchema schemaIn) {
        return SyntaxStyles.copy(schemaIn);
    }

    private SyntaxStyleSchema getSchemaFromSettings() {
        return copySchema(EditorFontsAndColors.getCurrent().getStyles());
    }

    private Font getSettingsFont() {
        return EditorFontsAndColors.getCurrent().getFont();
    }

    /**
     * Stores a copy, so the panel can keep editing its own schema after an apply without changing
     * the stored styles.
     */
    private void applySchema(SyntaxStyleSchema sss) {
        EditorFontsAndColors.getCurrent().setStyles(copySchema(sss));
    }

    /**
     * Repaints each EditorView listed by AppEnvironment so the new font shows at once.
     */
    private void applyFont(Font font) {
        EditorFontsAndColors.getCurrent().setFont(font);
        for (EditorView editorView : AppEnvironment.getAllViews()) {
            editorView.repaint();
        }
    }

    /**
     * Commits pending panel edits first so they are counted, then compares the schemas: a
     * different style count means modified, otherwise each style is compared field by field at the
     * same index. Example: both have 10 styles and style 3's foreground went from red to blue, so
     * colorsEqual fails at i = 3 and this returns true.
     */
    private boolean isStyleModified() {
        SyntaxStyleSchema mainSchema = getSchemaFromSettings();
        syntaxPanel.commitEdits();
        SyntaxStyleSchema subSchema = syntaxPanel.getSchema();
        int mainStyleCount = mainSchema.getStyleCount();
        if (mainStyleCount != subSchema.getStyleCount())
            return true;
        for (int i = 0; i < mainStyleCount; i++) {
            SyntaxStyle mainStyle = mainSchema.getStyleByIndex(i);
            SyntaxStyle subStyle = subSchema.getStyleByIndex(i);
            if (mainStyle.getFontStyle() != subStyle.getFontStyle() ||
                mainStyle.isBold() != subStyle.isBold() ||
                mainStyle.isItalic() != subStyle.isItalic() ||
                !colorsEqual(mainStyle.getForeground(),
                             subStyle.getForeground()) ||
                !colorsEqual(mainStyle.getBackground(),
                             subStyle.getBackground()) ||
                mainStyle.getEffect() != subStyle.getEffect() ||
                !colorsEqual(mainStyle.getEffectColor(),
                             subStyle.getEffectColor()) ||
                !colorsEqual(mainStyle.getStripeColor(),
                             subStyle.getStripeColor())) {

                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the name or size of the font is modified
     */
    private boolean isFontModified() {
        Font settingsFont = getSettingsFont();
        // saveData pulls the current control values into the panel's getters; without it, edits
        // not yet saved would not show up in the comparison below.
        fontPanel.saveData();
        return !settingsFont.getName().equals(fontPanel.getFontName()) ||
            settingsFont.getSize() != fontPanel.getFontSize();
    }

    /**
     * Returns true if the bold or italic properties are modified
     */
    private boolean isBoldOrItalicModified() {
        // Looks only at style index 0 and assumes both schemas have at least one style. It reads
        // the panel schema without calling commitEdits, so it relies on an earlier commit such as
        // the one in isStyleModified.
        SyntaxStyleSchema schema = getSchemaFromSettings();
        SyntaxStyleSchema subSchema = syntaxPanel.getSchema();
        SyntaxStyle normalText = schema.getStyleByIndex(0);
        SyntaxStyle subNormalText = subSchema.getStyleByIndex(0);
        return normalText.isBold() != subNormalText.isBold() ||
            normalText.isItalic() != subNormalText.isItalic();
     }

    /**
     * Maps style 0 to an AWT font style: neither flag gives Font.PLAIN (0), bold only gives
     * Font.BOLD (1), italic only gives Font.ITALIC (2), and both give BOLD + ITALIC (3).
     */
    private int currentFontStyle() {
        SyntaxStyle ss = syntaxPanel.getSchema().getStyleByIndex(0);
        return (!ss.isBold() && !ss.isItalic() ? Font.PLAIN :
                    (ss.isBold() && ss.isItalic()) ? Font.BOLD + Font.ITALIC :
                        (ss.isItalic() ? Font.ITALIC : Font.BOLD));
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a color.
     */
    private boolean colorsEqual(Color c1, Color c2) {
        return (c1 == null ? c2 == null : c1.equals(c2));
    }

    /**
     * Replaces the font panel's own popup listener on the font family combo
     * box with one that lists the available font families, leaving out the
     * ignored ones.
     */
    private void hookFontFamilyPopup() {
        // The assertions run only when assertions are enabled; without them, a font panel with no
        // combo box makes iterator().next() throw NoSuchElementException.
        Collection<JComboBox> combos =findComboBoxes(fontPanel);
        assert(combos.size() == 1);
        final JComboBox fontFamilyBox = combos.iterator().next();
        PopupMenuListener plo = findFontPanelPopupListener(fontFamilyBox);
        assert(plo != null);

        fontFamilyBox.removePopupMenuListener(plo);
        fontFamilyBox.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent event) {
                // noop
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
                // noop
            }
            // Builds a new model each time the popup opens, so font families installed while the
            // dialog is open appear, leaving out null names and the ignored families.
            public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
                DefaultComboBoxModel model = new DefaultComboBoxModel();
                GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
                String typefaces[] = env.getAvailableFontFamilyNames();
                for (int i=0; i<typefaces.length; i++) {
                    if (typefaces[i] == null) continue;
                    if (ignoredFontFamilies.contains(typefaces[i])) continue;
                    model.addElement(typefaces[i]);
                }
                fontFamilyBox.setModel(model);
                fontFamilyBox.setModel(model);
                // The model has just been replaced, so the panel's current font name is selected
                // again so the box does not lose its selection.
                if (fontPanel.getFontName() != null) {
                    fontFamilyBox.setSelectedItem(fontPanel.getFontName());
                }
            }
        });
    }

    /**
     * Wraps the style list's selection listener so that the change tracker
     * ignores the events it causes.
     */
    private void hookStyleListSelection() {
        // Only the first listener registered on the list is wrapped. Muting is needed because the
        // tracker sits on this panel's own combo and check boxes, so any change they report during
        // a selection would otherwise run isModified and toggle apply.
        JList list = syntaxPanel.getStyleList();
        ListSelectionListener[] vListSelectionListeners =
             list.getListSelectionListeners();
        assert(vListSelectionListeners.length != 0);
        final ListSelectionListener originalListener =
            vListSelectionListeners[0];
        assert(originalListener != null);
        list.removeListSelectionListener(originalListener);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                // The flag is turned back on right after the wrapped listener returns, so user
                // edits made later are tracked again.
                changeTracker.setListening(false);
                originalListener.valueChanged(event);
                changeTracker.setListening(true);
            }
        });
    }

    /**
     * Finds the listener by class name: the text between the last '.' and the last '$' must be
     * "FontPanel", which picks out inner or anonymous classes of FontPanel. Example:
     * "com.jidesoft.editor.settings.FontPanel$3" gives "FontPanel" and matches; a name with no '$'
     * gives p2 = -1 and is skipped. Returns the first match, or null.
     */
    private PopupMenuListener findFontPanelPopupListener(JComboBox toSearch) {
        for (PopupMenuListener item : toSearch.getPopupMenuListeners()) {
            String className = item.getClass().getName();
            int p1 = className.lastIndexOf('.');
            int p2 = className.lastIndexOf('$');
            if (p1 <= -1 || p2 <= p1 || p2 >= className.length())
                continue;

            if (! "FontPanel".equals(className.substring(p1 + 1, p2))) continue;
            return item;
        }
        return null;
    }

    /**
     * Gathered into a HashSet, so each component appears once and the order the listeners are
     * attached in is unspecified; the three helpers below work the same way.
     */
    private Collection<JComboBox> findComboBoxes(Container parent) {
        Collection<JComboBox> c = new HashSet();
        collectComponents(JComboBox.class, c, parent);
        return c;
    }

    private Collection<ColorComboBox> findColorComboBoxes(Container parent) {
        Collection<ColorComboBox> c = new HashSet();
        collectComponents(ColorComboBox.class, c, parent);
        return c;
    }

    private Collection<JSpinner> findSpinners(Container parent) {
        Collection<JSpinner> c = new HashSet();
        collectComponents(JSpinner.class, c, parent);
        return c;
    }

    private Collection<JCheckBox> findCheckBoxes(Container parent) {
        Collection<JCheckBox> c = new HashSet();
        collectComponents(JCheckBox.class, c, parent);
        return c;
    }

    /**
     * Collects the components of the given class, stopping the descent at
     * each match.
     */
    private <T> void collectComponents(Class<T> classToCollect, Collection<T> c, Container parent) {
        // A matching component is added and its own children are not searched, so a component of
        // the same class nested inside a match is never collected. A null parent adds nothing, and
        // children that are not Containers are skipped.
        if (classToCollect.isInstance(parent)) {
            c.add(classToCollect.cast(parent));
        } else if (null != parent) {
            for (Component item : parent.getComponents()) {
                if (item instanceof Container) {
                    Container child = (Container)item;
                    collectComponents(classToCollect, c, child);
                }
            }
        }
    }

    /**
     * Each box is built by createColorBox, which binds it to its key, and is then set to disallow
     * the default-color choice. The owner listener keeps the boxes in step when colors change
     * through the owner's color options; it is registered once because initComponents runs once.
     */
    private JPanel createColorTab() {
        FormPanel panel = new FormPanel(true);
        int row = 0;

        statusText = "The background color";
        backgroundColorBox = createColorBox(panel, row++, "Background:", editorBackgroundKey, PAResourceTtoZ.ToolOptionsEditorPage_BACKGROUND_COLOR);
        backgroundColorBox.setAllowDefaultColor(false);
        
        statusText = "The text color";
        foregroundColorBox = createColorBox(panel, row++, "Foreground:", editorForegroundKey, PAResourceTtoZ.ToolOptionsEditorPage_TEXT_COLOR);
        foregroundColorBox.setAllowDefaultColor(false);

        statusText = "The background color for Find highlighting";
        findHighlightColorBox = createColorBox(panel, row++, "Find Highlight Background:", findHighlightKey, PAResourceTtoZ.ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_FIND_HIGHLIGHTING);
        findHighlightColorBox.setAllowDefaultColor(false);
        
        statusText = "The background color for selected text";
        selectionColorBox = createColorBox(panel, row++, "Selection Background:", selectionBackgroundKey, PAResourceTtoZ.ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_SELECTED_TEXT);
        selectionColorBox.setAllowDefaultColor(false);

        statusText = "The background color for the current line";
        currentLineColorBox = createColorBox(panel, row++, "Current Line Background:", lineHighlightKey, PAResourceTtoZ.ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_CURRENT);
        currentLineColorBox.setAllowDefaultColor(false);

        statusText = "The background color for matching words";
        matchingWordColorBox = createColorBox(panel, row++, "Matching Word Background:", matchingWordHighlightKey, PAResourceTtoZ.ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_MATCHING_WORDS);
        matchingWordColorBox.setAllowDefaultColor(false);

        owner.getColorOptions().addListener(new ColorOptions.Listener() {
            public void colorsChanged() {
                refreshColorBoxes();
                fireOptionsChanged();
            }
        });

        return panel;
    }

    /**
     * Reads from the owner's working preferences, not the global settings, so the boxes show
     * colors edited but not yet applied.
     */
    public void refreshColorBoxes() {
        backgroundColorBox.setSelectedColor(getPreferences().getColor(AppSettings.ColorKey.CODE_EDITOR_BACKGROUND));
        foregroundColorBox.setSelectedColor(getPreferences().getColor(AppSettings.ColorKey.CODE_EDITOR_FOREGROUND));
        findHighlightColorBox.setSelectedColor(getPreferences().getColor(AppSettings.ColorKey.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND));
        selectionColorBox.setSelectedColor(getPreferences().getColor(AppSettings.ColorKey.CODE_EDITOR_SELECTION_BACKGROUND));
        currentLineColorBox.setSelectedColor(getPreferences().getColor(AppSettings.ColorKey.CODE_EDITOR_LINE_HIGHLIGHT));
        matchingWordColorBox.setSelectedColor(getPreferences().getColor(AppSettings.ColorKey.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND));
    }

    protected Color getColor(AppSettings.ColorKey key) {
        return getPreferences().getColor(key);
    }

    /**
     * The stored color is selected before the item listener is added, so that initial selection
     * neither writes back nor reports a change. After that, every item event reports a change, and
     * only Color items are written, into the owner's working preferences rather than the global
     * settings.
     */
    protected ColorExComboBox createColorBox(FormPanel form,
                                             int row,
                                             String label,
                                             final AppSettings.ColorKey key,
                                             HResource tooltip) {
        ColorExComboBox colorBox =
            form.addColorComboBox(0, row, label, tooltip, false, true);
        colorBox.setColorIconVisible(true);

        colorBox.setSelectedColor(getColor(key));
        colorBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    fireOptionsChanged();
                    if(e.getItem() instanceof Color)
                    {
                        Color c = (Color)e.getItem();
                        setColor(key, c);
                    }                    
                }
            });
        return colorBox;
    }

    protected void setColor(AppSettings.ColorKey key, Color value) {
        getPreferences().setColor(key, value);
    }

    /**
     * selectCompletionMode runs only after all three radio buttons exist, because it may select
     * any of them. The action listeners are added afterwards. The delay spinner (0 to 5000,
     * starting at the stored delay) and its label are hidden, but loadSettings and applyChanges
     * still read and write its value.
     */
    private JPanel createCodeCompletionTab() {
        FormPanel panel = new FormPanel(true);
        int row = 0;

        ButtonGroup group = new ButtonGroup();

        HResourceUtils.ms_tipUseCaption =
            "Only display a list of matching choices when Ctrl_Space is pressed";
        onDemandRadio =
                panel.addRadioButton(0, row++,
                                     "Display a list of choices on demand (use Ctrl+Space to display choices)",
                                     PAResourceTtoZ.ToolOptionsEditorPage_DISPLAY_LIST_OF_CHOICES_ON_DEMAND, group, true, true, true);

        HResourceUtils.ms_tipUseCaption =
            "A list of matches for what you have typed is displayed as you type";
        asYouTypeRadio =
                panel.addRadioButton(0, row++,
                                     "Display a list of choices as you type",
                                     PAResourceTtoZ.ToolOptionsEditorPage_DISPLAY_LIST_OF_CHOICES_AS_YOU_TYPE, group, true, false, true);

        disableCompletionRadio =
                panel.addRadioButton(0, row++, "Disable code completion",
                                     PAResourceTtoZ.ToolOptionsEditorPage_DISABLE_CODE_COMPLETION, group, true, false, true);

        selectCompletionMode();

        onDemandRadio.addActionListener(optionsChangedListener);
        asYouTypeRadio.addActionListener(optionsChangedListener);
        disableCompletionRadio.addActionListener(optionsChangedListener);

        int delay = AppSettings.getIntellihintsDelay();
        statusText = "Delay before automatic code completion options are displayed";
        intellihintsDelaySpinner =
                panel.addSpinner(0, row++,
                                 "Automatic code completion delay:", null,
                                 PAResourceTtoZ.ToolOptionsEditorPage_DELAY_BEFORE_AUTOMATIC_CODE_COMPLETION,
                                 0, 5000, delay,
                                 true, false);
        intellihintsDelaySpinner.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    fireOptionsChanged();
                }
        });
        intellihintsDelaySpinner.setVisible(false);
        intellihintsDelaySpinner.getLabel().setVisible(false);

        return panel;
    }

    /**
     * Any stored value other than "AsYouType" or "Off", including "OnDemand", selects the
     * on-demand button. Switching on a null string throws NullPointerException.
     */
    private void selectCompletionMode() {
        switch (AppSettings.getCodeCompletionMode()) {
        case "AsYouType":
            asYouTypeRadio.setSelected(true);
            break;
        case "Off":
            disableCompletionRadio.setSelected(true);
            break;
        default:
            onDemandRadio.setSelected(true);
            break;
        }
    }

    /**
     * These labels must match the string cases in getUndoLimit and getUndoLimitLabel: "10" and
     * "1000" map to their numbers, "100 (default)" to 100, and the last entry, "Unlimited", to -1.
     */
    private static final String[] undoLimitChoices = {
        "10", "100 (default)", "1000", "Unlimited" }; // NOI18N

    /**
     * Declared here but assigned in createCodeCompletionTab; until that runs, selectCompletionMode
     * and applyChanges cannot use them.
     */
    private RadioButton onDemandRadio;
    private RadioButton asYouTypeRadio;
    private RadioButton disableCompletionRadio;

    /**
     * Each check box starts from its AppSettings value and reports changes through
     * optionsChangedListener; applyChanges writes all of them back under their preference keys.
     */
    private JPanel createGeneralTab() {
        syntaxOptionsPage = new FormPanel2();
        syntaxOptionsPage.getContentPanel().setBorder(SwingUtils.createPanelBorder());
        FormPanel form = syntaxOptionsPage.getForm();
        int row = 0;
    
        statusText = "Check to perform 'on-the-fly' syntax checking";
        boolean syntaxChecking = AppSettings.isSyntaxCheckingEnabled();
        syntaxCheckBox =
                form.addCheckBox(0, row++,
                                 "Perform \"on-the-fly\" syntax checking",
                                 syntaxChecking,
                                 PAResourceTtoZ.ToolOptionsEditorPage_CHECK_TO_PERFORM_ON_FLY_SYNTAX,
                                 true, true);
        syntaxCheckBox.addActionListener(optionsChangedListener);

        statusText = "Check to perform folding of code spans";
        boolean codeFoldingEnabled = AppSettings.isCodeFoldingEnabled();
        codeFoldingBox =
                form.addCheckBox(0, row++, "Perform code folding",
                                 codeFoldingEnabled,
                                 PAResourceTtoZ.ToolOptionsEditorPage_CHECK_TO_PERFORM_FOLDING_OF_CODE_SPANS,
                                 true, true);
        codeFoldingBox.addActionListener(optionsChangedListener);

        statusText = "Check to display line numbers";
        boolean lineNumbersEnabled = AppSettings.isLineNumbersDisplayed();
        lineNumbersBox =
                form.addCheckBox(0, row++, "Display line numbers",
                                 lineNumbersEnabled,
                                 PAResourceTtoZ.ToolOptionsEditorPage_CHECK_TO_DISPLAY_LINE_NUMBERS,
                                 true, true);
        lineNumbersBox.addActionListener(optionsChangedListener);

        statusText = "Check to display matches for the selected word";
        boolean matchingWordsEnabled = AppSettings.isMatchingWordsDisplayed();
        matchingWordsBox =
                form.addCheckBox(0, row++, "Display matches for the selected word",
                                 matchingWordsEnabled,
                                 PAResourceTtoZ.ToolOptionsEditorPage_CHECK_TO_DISPLAY_MATCHES_FOR_SELECTED,
                                 true, true);
        matchingWordsBox.addActionListener(optionsChangedListener);

        statusText = "Maximum number of undo operations to allow";
        Vector undoChoices =
            new Vector(Arrays.asList(undoLimitChoices));
        undoLimitCombo =
                form.addLabeledComboBox(0, row++,
                                        "Maximum number of undo operations to allow:",
                                        PAResourceTtoZ.ToolOptionsEditorPage_MAXIMUM_NUMBER_OF_UNDO_OPERATIONS,
                                        undoChoices.iterator(),
                                        false, false);
        undoLimitCombo.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    fireOptionsChanged();
                }
        });
        undoLimitCombo.setSelectedItem(getUndoLimitLabel());

        int historyLength = AppSettings.getMaxFindHistoryLength();
        HResourceUtils.ms_tipUseCaption = "Number of recent finds to list";
        // Row trace: rows 0 to 4 hold the four check boxes and the undo combo, leaving row at 5.
        // ++row puts the spinner at row 6, the blank cell is also added at row 6, and row then
        // becomes 7 for the next check box.
        findHistorySpinner =
                form.addSpinner(0, ++row, "Number of recent finds to list: ", null,
                                PAResourceTtoZ.ToolOptionsEditorPage_NUMBER_OF_RECENT_FINDS_TO_LIST,
                                1, 50, historyLength, true, false);
        form.addBlankCell(0, row++);
        findHistorySpinner.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    fireOptionsChanged();
                }
        });

        HResourceUtils.ms_tipUseCaption = "Skip blank lines when using line comments";
        boolean onlyCommentNonEmpty = AppSettings.isSkipEmptyLinesOnLineComments();
        skipBlankLinesBox =
        form.addCheckBox(0, row++, "Skip blank lines when using line comments",
                        onlyCommentNonEmpty,
                        PAResourceTtoZ.ToolOptionsEditorPage_SKIP_BLANK_LINES_WHEN_USING_LINE_COMMENTS,
                        true, true);
        skipBlankLinesBox.addActionListener(optionsChangedListener);
        
        HResourceUtils.ms_tipUseCaption = "Use 'Alt' key for column selection (default is 'Ctrl')";
        boolean selectColumns = AppSettings.isAltKeyColumnSelection();
        altColumnSelectBox =
        form.addCheckBox(0, row++, "Use 'Alt' key for column selection (default is 'Ctrl')",
                        selectColumns, PAResourceTtoZ.ToolOptionsEditorPage_USE_ALT_KEY_FOR_COLUMN_SELECTION,
                        true, true);
        altColumnSelectBox.addActionListener(optionsChangedListener);

        boolean syncScroll = AppSettings.isSplitViewScrollingSynchronized();
        HResourceUtils.ms_tipUseCaption = "Synchronize scrolling when a code editor view is split into two or more views";
        syncScrollBox = form.addCheckBox(0, row++, "Synchronize split view scrolling",
                                         syncScroll, PAResourceTtoZ.ToolOptionsEditorPage_SYNCHRONIZE_SPLIT_VIEW_SCROLLING,
                                         true, true);
        syncScrollBox.addActionListener(optionsChangedListener);

        // Continuing the trace, the last three check boxes take rows 7 to 9, leaving row at 10,
        // and this increment places the tabs panel at row 11.
        row++;
        form.addComponent(0, row, createTabsPanel(), false);

        return syntaxOptionsPage;
    }

    /**
     * The inverse of getUndoLimit: -1 gives "Unlimited", 10 and 1000 are converted with
     * StringUtils3.toString to match the "10" or "1000" entry, and any other value, such as 100 or
     * 500, falls back to "100 (default)".
     */
    private String getUndoLimitLabel() {
        String returnVal = "100 (default)";
        int undoLimit = AppSettings.getUndoLimit();
        switch(undoLimit) {
            case -1:
                returnVal = undoLimitChoices[undoLimitChoices.length - 1];
                break;
            case 10:
            case 1000:
                returnVal = StringUtils3.toString(undoLimit);
                break;
        }

        return returnVal;
    }

    /**
     * Turns the selected label into a number: "10" gives 10, "1000" gives 1000, "Unlimited" gives
     * -1, and "100 (default)" or any other text gives 100. If getSelectedString returns null, the
     * string switch throws NullPointerException.
     */
    private int getUndoLimit() {
        String val = undoLimitCombo.getSelectedString();
        int undoLimit = 100;

        switch(val) {
            case "10":
            case "1000":
                undoLimit = Integer.valueOf(val);
                break;
            case "Unlimited":
                undoLimit = -1;
                break;
            case "100 (default)":
            default:
                undoLimit = 100;
                break;
        }

        return undoLimit;
    }

    /**
     * tabsPanel is assigned inside the add call, so the field is set before the listeners are
     * registered and before applyChanges or loadSettings use it. Each listener casts the new value
     * to Boolean and calls fireOptionsChanged only when it is true, so a change to false is not
     * reported here.
     */
    private JPanel createTabsPanel() {
        JPanel tabsContainer = new TitledPanel("Tabs");
        tabsContainer.add(tabsPanel = new TabsOptionsPanel());
        
        tabsPanel.addPropertyChangeListener("alwaysTabLineIfSelection", // NOI18N
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent pce) {
                    if ((Boolean)pce.getNewValue()) {
                        fireOptionsChanged();
                    }
                }
            });
        tabsPanel.addPropertyChangeListener("useTabs", // NOI18N
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent pce) {
                    if ((Boolean)pce.getNewValue()) {
                        fireOptionsChanged();
                    }
                }
            });
        tabsPanel.addPropertyChangeListener("tabSize", // NOI18N
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent pce) {
                    if ((Boolean)pce.getNewValue()) {
                        fireOptionsChanged();
                    }
                }
            });
        return tabsContainer;
    }

    /**
     * One object implements several listener types so it can be registered on combo boxes, check
     * boxes and spinners alike; every event ends up in update.
     */
    class ChangeTracker
            implements ActionListener, ItemListener, PropertyChangeListener,
                       ChangeListener {
        private boolean listening = true;

        public void actionPerformed(ActionEvent e) {
            update();
        }

        public void itemStateChanged(ItemEvent evt) {
            update();
        }

        public void propertyChange(PropertyChangeEvent e) {
            update();
        }

        public void stateChanged(ChangeEvent e) {
            update();
        }

        public void setListening(boolean flag) {
            listening = flag;
        }

        /**
         * While listening, it runs isModified again on every event; that check commits syntax
         * panel edits and calls fontPanel.saveData as side effects. It then sends 3301 for APPLY
         * when edits are pending and 3302 when they are not, the same code addNotify sends.
         */
        private void update() {
            if (listening) {
                if (isModified()) {
                    fireButtonEvent(3301, "APPLY");
                } else {
                    fireButtonEvent(3302, "APPLY");
                }
            }
        }
    }

    /**
     * Sets the displayed mnemonic of every <code>JLabel</code> under
     * and including the supplied component to '`'.
     *
     * @param container the component to start searching recursively
     *        from.
     */
    private void setLabelMnemonics(Component container) {
        char gLabelMnemonic = '`';

        ArrayList descendants = new ArrayList(10);
        // ComponentFinder.findAll adds every JLabel found into this list; 10 is only the starting
        // capacity, and the list grows as needed.
        ComponentFinder.findAll(container, JLabel.class, descendants);
        Iterator elements = descendants.iterator();
        while (elements.hasNext()) {
            Component descendant = (Component)elements.next();
            ((JLabel)descendant).setDisplayedMnemonic(gLabelMnemonic);
        }
    }
}
