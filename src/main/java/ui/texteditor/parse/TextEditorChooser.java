/*
 * Builds the Swing panel for choosing a text editor: a combo box of known editors for the current
 * platform (a Linux or a Windows list, picked by AppEnvironment.isLinuxFlag), an HTML pane showing
 * the chosen command, and an edit button for a custom command defined in a nested dialog. Choices
 * are read from and written to AppSettings under CODE_EDITOR, the editor's display name, and
 * CODE_EDITOR_ARGUMENTS, its command line. createPanel must run before resetToDefault or the
 * selection methods, since it creates the combo box. The custom command is static and the enabled
 * flags sit on the enum constants, so every instance shares them.
 */
package ui.texteditor.parse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.Dialogs;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.render.StyledItemRenderer;
import ui.utils.swing.combo.separator.SeparatorRenderer;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.text.HtmlPane;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.TextButton;

public class TextEditorChooser {

  /**
   * Display name of the custom entry; createPanel compares the stored CODE_EDITOR against it to
   * reload a saved custom command.
   */
  public static final String CUSTOM_EDITOR_NAME = "Custom Editor...";
  public static final String PRODUCT_NAME = AppEnvironment.getProductDisplayName();

  /**
   * Command line of the custom editor, shared by all instances; set from stored arguments in
   * createPanel or by the dialog's OK, and once set it keeps resetToDefault from acting.
   */
  private static String customEditorCommand;

  /**
   * Visible only while the custom entry is active; clicking it reopens the custom dialog.
   */
  private final DialogButton editButton = new TextButton((HResource) null);

  protected AppSettings settings = AppSettings.getInstance();

  /**
   * Replaced in createPanel, so the pane shown in the panel is the one made there.
   */
  private HtmlPane argumentsField = new HtmlPane("text/html", null, (HResource) null);

  /**
   * Null until createPanel runs; hasChanges returns false while it is null.
   */
  private ComboBox editorCombo = null;

  private String description = "Custom Editor";

  /**
   * Maps display name to editor constant; rebuilt by each list build and used by
   * selectEditorByName.
   */
  private HashMap<String, Object> editorsByName = new HashMap<>();

  private ComboBox createEditorCombo() {
    // The plain list: product editor first, third-party editors by name, custom entry last, with
    // no entry enabled.
    Vector<Object> editors = buildEditorList();

    description =
        "Use this drop-down list box to select the default text editor. You can select the provided text editor, or select from a list of known third-party editors, or select Custom Editor to define a custom editor. Note: A third-party editor is run in a standalone window. To use these third-party editors, the editor must be installed on your system and specified in your path.";

    ComboBox comboBox = new ComboBox("Editors", editors, (HResource) null) {
      @Override
      public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // The combo is made 15 pixels wider than its computed preferred width.
        d.width += 15;
        return d;
      }
    };

    comboBox.setRenderer(new StyledItemRenderer(comboBox) {
      @Override
      protected void customizeStyledLabel(final JList list, final Object value, final int index,
          final boolean isSelected, final boolean cellHasFocus) {
        super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
        // Rows show the editor's display name rather than the enum constant's own text.
        setText(getEditorName(value));
      }
    });

    // Wraps the styled renderer set just above, so both take effect.
    comboBox.setRenderer(new SeparatorRenderer(comboBox.getRenderer()) {
      @Override
      protected boolean hasSeparator(JList list, Object object, int i) {
        // Separators go on the first entry and on index count - 2, the last third-party editor
        // before the custom entry; with the 13 Windows entries that is index 11.
        return editors.get(0).equals(object) || comboBox.getItemCount() - 2 == i;
      }
    });

    return comboBox;
  }

  public boolean isEditorEnabled(Object editor) {
    // The item must be a constant of the current platform's enum, or the cast throws
    // ClassCastException.
    return AppEnvironment.isLinuxFlag() ? ((UnixEditor) editor).isEnabled()
        : ((WindowsEditor) editor).isEnabled();
  }

  private Vector<Object> buildEditorList() {
    return AppEnvironment.isLinuxFlag() ? collectEditors(UnixEditor.values())
        : collectEditors(WindowsEditor.values());
  }

  /**
   * Unlike the combo's own list, this one also puts the currently stored editor at the top.
   */
  public Vector<Object> getEditorItems() {
    return AppEnvironment.isLinuxFlag() ? collectEditorsWithSelection(UnixEditor.values())
        : collectEditorsWithSelection(WindowsEditor.values());
  }

  private void indexEditors(Vector<Object> vector) {
    editorsByName.clear();
    for (Object editor : vector) {
      editorsByName.put(getEditorName(editor), editor);
    }
  }

  private Vector<Object> collectEditors(Object[] editors) {
    Vector<Object> sorted = new Vector<>(editors.length);
    for (int i = 0; i < editors.length; i++) {
      Object editor = editors[i];
      // Every constant is disabled first; the enabled flags are state on the shared enum
      // constants.
      setEditorEnabled(editor, false);
      if (!isDefaultEditor(editor) && !isCustomEntry(editor)) {
        sorted.addElement(editor);
      }
    }
    // Sorting happens before the fixed entries are added, so the product editor stays first and
    // the custom entry last.
    sortEditors(sorted);
    sorted.add(0, getDefaultEditorItem());
    sorted.addElement(getCustomEditorItem());

    indexEditors(sorted);
    return sorted;
  }

  private Vector<Object> collectEditorsWithSelection(Object[] editors) {
    Vector<Object> sorted = new Vector<>(editors.length);
    Object selected = null;
    for (int i = 0; i < editors.length; i++) {
      Object editor = editors[i];
      setEditorEnabled(editor, false);
      // With nothing stored the product editor is the selection; otherwise the entry whose display
      // name equals the stored name is, and only that one ends up enabled. A stored name matching
      // no entry leaves nothing selected.
      if (getCustomEditor() == null && isDefaultEditor(editor)) {
        selected = editor;
        setEditorEnabled(selected, true);
      } else if (getCustomEditor() != null && getCustomEditor().equals(getEditorName(editor))) {
        selected = editor;
        setEditorEnabled(selected, true);
      }
      if (!isDefaultEditor(editor) && !isCustomEntry(editor)) {
        sorted.addElement(editor);
      }
    }
    // Here the product editor is inserted before sorting, so it is ordered by name among the
    // third-party editors rather than kept first.
    sorted.add(0, getDefaultEditorItem());
    sortEditors(sorted);
    sorted.addElement(getCustomEditorItem());
    if (selected != null) {
      // The selection is prepended in addition to its sorted position, so it appears twice: on
      // Windows with Notepad stored the list has 14 items, Notepad at 0 and again among the sorted
      // ones.
      sorted.add(0, selected);
    }

    indexEditors(sorted);
    return sorted;
  }

  private void sortEditors(Vector<Object> sorted) {
    Collections.sort(sorted, (o1, o2) -> {
      // Identity shortcut; otherwise entries compare by display name with the shared name
      // comparator.
      if (o1 == o2) return 0;
      String n1 = getEditorName(o1);
      String n2 = getEditorName(o2);
      return StringUtils3.getNameComparator().compare(n1, n2);
    });
  }

  private void setEditorEnabled(Object editor, boolean enable) {
    if (AppEnvironment.isLinuxFlag()) {
      ((UnixEditor) editor).setEnabled(enable);
    } else {
      ((WindowsEditor) editor).setEnabled(enable);
    }
  }

  public String getEditorName(Object editor) {
    return AppEnvironment.isLinuxFlag() ? ((UnixEditor) editor).getName()
        : ((WindowsEditor) editor).getName();
  }

  private String getEditorCommand(Object editor) {
    return AppEnvironment.isLinuxFlag() ? ((UnixEditor) editor).getCommandTemplate()
        : ((WindowsEditor) editor).getCommandTemplate();
  }

  private String getEditorLabel(Object editor, boolean formatted) {
    // The formatted form is HTML with coloured placeholders for the arguments pane; the product
    // and custom entries have empty templates.
    if (formatted) return toHtml(getEditorCommand(editor));
    else return getEditorCommand(editor);
  }

  private String toHtml(String text) {
    // Colour the placeholders of the command template.
    text = StringUtils3.replace(text, "[file name]", "<font color=blue>[file name]</font color>");
    text = StringUtils3.replace(text, "[line number]",
        "<font color=green>[line number]</font color>");

    // Use a fixed font size.
    text = "<html> <font size=\"4\">" + text + "</font> </html>";

    return text;
  }

  public String getCustomArguments() {
    return settings.getString("CODE_EDITOR_ARGUMENTS", null);
  }

  public String getCustomEditor() {
    return settings.getString("CODE_EDITOR", null);
  }

  /**
   * Checks if user changed some editor completed text that must be persisted.
   */
  private boolean hasChanges() {
    // Before createPanel there is nothing to compare, so save does nothing.
    if (editorCombo == null) {
      return false;
    }
    String customEditor = getCustomEditor();
    // A null stored argument never equals the pane text, so any non-product selection with no
    // stored arguments counts as a change.
    String arguments = getCustomArguments();

    if (customEditor == null) {
      // The product editor selected with nothing stored already matches the stored state.
      if (isDefaultEditor(editorCombo.getSelectedItem())) {
        return false;
      }
    }

    // The combo box value or arguments text has changed.
    return !getEditorName(editorCombo.getSelectedItem()).equals(customEditor)
        || !HtmlFormatter.toPlainText(argumentsField.getText()).equals(arguments);
  }

  /**
   * Restores the editor panel values to the default preference values.
   */
  public void resetToDefault() {
    // Acts only while no custom command is defined; index 0 is the product editor in the list
    // createPanel builds.
    if (customEditorCommand == null) {
      editorCombo.setSelectedIndex(0);
      argumentsField.setText("");
      argumentsField.setVisible(false);
      editButton.setVisible(false);
    }
  }

  /**
   * Saves the user input values to the code editor preferences.
   */
  public void save() {
    // Only persist if a change has been made.
    if (!hasChanges()) {
      return;
    }
    // Choosing the product editor removes only CODE_EDITOR; stored arguments are left in place.
    if (isDefaultEditor(editorCombo.getSelectedItem())) {
      settings.remove("CODE_EDITOR");
    } else {
      // The arguments saved are the plain text of the pane, that is the shown template or custom
      // command, normalised and on Linux also escaped.
      settings.setString("CODE_EDITOR", getEditorName(editorCombo.getSelectedItem()));
      if (AppEnvironment.isLinuxFlag()) {
        settings.setString("CODE_EDITOR_ARGUMENTS", StringUtils3.escapeForLinux(
            FileNames.normalize(HtmlFormatter.toPlainText(argumentsField.getText()))));
      } else {
        settings.setString("CODE_EDITOR_ARGUMENTS",
            FileNames.normalize(HtmlFormatter.toPlainText(argumentsField.getText())));
      }
    }
  }

  /**
   * Applies environmental editor preferences to the app settings. Null or empty values are
   * skipped.
   */
  public void applyEditorSettings(String customEditor, String arguments) {
    // The panel's handlers call this with the values read when the panel was built, not with the
    // new selection.
    if (customEditor != null && !customEditor.isEmpty()) {
      settings.setString("CODE_EDITOR", customEditor);
    }
    if (arguments != null && !arguments.isEmpty()) {
      settings.setString("CODE_EDITOR_ARGUMENTS", arguments);
    }
  }

  /** The values represent the editors to be displayed in the combo box renderer for Windows. */
  private enum WindowsEditor {

    /** Atom. */
    ATOM("Atom", "atom [file name]:[line number]", false),

    /** Eclipse. */
    ECLIPSE("Eclipse", "eclipse.exe  --launcher.openFile [file name]", false),

    /** Emacs. */
    EMACS("Emacs", "runemacs.exe +[line number] [file name]", false),

    /** GEdit. */
    GEDIT("GEdit", "gedit.exe +[line number] [file name]", false),

    /** GVim. */
    GVIM("GVim", "gvim.exe [file name] +[line number]", false),

    /** Notepad. */
    NOTEPAD("Notepad", "notepad.exe [file name]", false),

    /** Notepad++. */
    NOTEPAD_PLUS("Notepad++", "notepad++.exe [file name] -n[line number]", false),

    /** Sublime Text. */
    SUBLIME_TEXT("Sublime Text", "sublimetext [file name]:[line number]", false),

    /** Ultra Edit. */
    ULTRA_EDIT("Ultra Edit", "uedit32.exe [file name] -l[line number]", false),

    /** Visual Studio Code. */
    VISUAL_STUDIO_CODE("Visual Studio Code", "code -g [file name]:[line number]", false),

    /** Wordpad. */
    WORDPAD("Wordpad", "wordpad.exe [file name]", false),

    /** Product text editor. */
    VIVADO(PRODUCT_NAME + " Text Editor", "", false),

    /** Custom text editor. */
    CUSTOM(CUSTOM_EDITOR_NAME, "", false);

    /** Text value displayed in the combobox renderer. */
    private final String m_name;

    /** The command template for launching the text editor to a specified file and line number. */
    private final String commandTemplate;

    /** Whether the editor is enabled. */
    private Boolean enabled;

    /** Creates an editor entry. */
    private WindowsEditor(String editorName, String command, Boolean flag) {
      // The name is what CODE_EDITOR stores and what editorsByName is keyed by; templates use the
      // [file name] and [line number] placeholders.
      m_name = editorName;
      commandTemplate = command;
      enabled = flag;
    }

    //---------------------------------------------------------------------------
    /**
     * Returns the <code>Editor</code> enum with the given name.
     *
     * @param name The enum name.
     * @return The constant.
     * @throws IllegalArgumentException if the name is not one of the constants defined by this
     *     enum type.
     */
    public static WindowsEditor fromName(String name) {
      // Matches constant identifiers such as NOTEPAD_PLUS, not display names such as Notepad++.
      return Enum.valueOf(WindowsEditor.class, name);
    }

    /** Returns the command template for launching the text editor.
     * @return the commandTemplate */
    public String getCommandTemplate() {
      return commandTemplate;
    }

    /** Returns the name of the text editor.
     * @return the editor name */
    public String getName() {
      return m_name;
    }
    
    /**
     * Whether the editor is enabled.
     * @return the enabled flag
     */
    public Boolean isEnabled() {
      return enabled;
    }

    /** Set the enable flag for text editor.
     * @param enable the new flag */
    public void setEnabled(final Boolean enable) {
      // The flag lives on the constant itself, so a change is seen by every chooser.
      enabled = enable;
    }
  };

  /** The values represent the editors to be displayed in the combo box renderer for Linux */
  private enum UnixEditor {

    /** Atom. */
    ATOM("Atom", "atom [file name]:[line number]", false),

    /** Eclipse. */
    ECLIPSE("Eclipse", "eclipse --launcher.openFile [file name]", false),

    /** Emacs. */
    EMACS("Emacs (xterm)", "xterm -e emacs +[line number] [file name] --geometry 100x60", false),

    /** GEdit */
    GEDIT("GEdit", "gedit +[line number] [file name]", false),

    /** GVim */
    GVIM("GVim", "gvim [file name] +[line number]", false),

    /** Kate. */
    KATE("Kate", "kate [file name] -l[line number]", false),

    /** Sublime Text. */
    SUBLIME_TEXT("Sublime Text", "sublimetext [file name]:[line number]", false),

    /** Ultra Edit. */
    ULTRA_EDIT("Ultra Edit", "uex [file name] -l[line number]", false),

    /** Vi. */
    VI("Vi (xterm)", "xterm -geometry 100x60 -e vi [file name] +[line number]", false),

    /** Vim. */
    VIM("Vim (xterm)", "xterm -geometry 100x60 -e vim [file name] +[line number]", false),

    /** Visual Studio Code. */
    VISUAL_STUDIO_CODE("Visual Studio Code", "code -g [file name]:[line number]", false),

    /** XEmacs */
    XEMACS("XEmacs", "xemacs +[line number] [file name]", false),

    /** Product text editor. */
    VIVADO(PRODUCT_NAME + " Text Editor", "", false),

    /** Custom text editor. */
    CUSTOM(CUSTOM_EDITOR_NAME, "", false);

    /** The command template for launching the text editor to a specified file and line number. */
    private final String commandTemplate;

    /** Editor name. */
    private final String m_name;

    /** Whether the editor is enabled. */
    private Boolean enabled;

    /** Creates an editor entry. */
    private UnixEditor(final String name, final String command, final Boolean flag) {
      // Same layout as the Windows entries; several Linux templates run the editor inside xterm.
      m_name = name;
      commandTemplate = command;
      enabled = flag;
    }

    //---------------------------------------------------------------------------
    /**
     * Returns the <code>Editor</code> enum with the given name.
     *
     * @param name The enum name.
     * @return The constant.
     * @throws IllegalArgumentException if the name is not one of the constants defined by this
     *     enum type.
     */
    public static UnixEditor fromName(String name) {
      // Looks up by constant identifier, such as VI, not by display name.
      return Enum.valueOf(UnixEditor.class, name);
    }

    /**
     * Returns the command template of text editor.
     * 
     * @return the commandTemplate
     */
    public String getCommandTemplate() {
      return commandTemplate;
    }

    /**
     * Returns the editor name.
     * 
     * @return the editor name
     */
    public String getName() {
      return m_name;
    }

    /**
     * Whether the editor is enabled.
     * 
     * @return the enabled flag
     */
    public Boolean isEnabled() {
      return enabled;
    }

    /**
     * Set the enable flag for text editor.
     * 
     * @param flag should be true or false.
     */
    public void setEnabled(final Boolean flag) {
      // Stored on the shared constant, so it outlives any one chooser.
      enabled = flag;
    }
  }

  public JPanel createPanel(final JDialog dialog, final TextEditorChooser.BoolCallback boolCallback,
      final Callback callback, final Color inactiveColour, boolean initValue) {

    BorderLayout layout = new BorderLayout(0, 10);
    JPanel panel = new JPanel(layout);

    // Stored settings are read once here; the handlers below pass these captured values on,
    // whatever is selected later.
    final String customEditor = getCustomEditor();
    String arguments = getCustomArguments();

    // A stored custom entry without arguments has CODE_EDITOR set to null; with arguments, they
    // become the static custom command so the dialog need not reopen.
    if (customEditor != null && customEditor.equals(CUSTOM_EDITOR_NAME)) {
      if (arguments == null) {
        settings.setString("CODE_EDITOR", null);
      } else {
        customEditorCommand = arguments;
      }
    }

    JLabel editorLabel;
    JPanel editorPanel = new JPanel(new BorderLayout());
    description = "Current editor";
    editorPanel.add(editorLabel = new RecordableLabel("Current Editor: "), BorderLayout.WEST);
    editorCombo = createEditorCombo();
    // The combo's height sets the pane's height and makes the edit button square.
    int height = editorCombo.getPreferredSize().height;
    editorPanel.add(editorCombo, BorderLayout.CENTER);
    editorLabel.setLabelFor(editorCombo);
    editorLabel.setDisplayedMnemonic('e');

    description = "Arguments";

    argumentsField = new HtmlPane("text/html", null, (HResource) null);
    argumentsField.setPreferredSize(new Dimension(argumentsField.getWidth(), height));
    argumentsField.setEditable(false);
    argumentsField.setBackground(inactiveColour);

    editButton.setPreferredSize(new Dimension(height, height));
    editButton.setVisible(false);

    // Combo on the left, command pane filling the centre, edit button on the right.
    panel.add(editorPanel, BorderLayout.WEST);
    panel.add(argumentsField, BorderLayout.CENTER);
    panel.add(editButton, BorderLayout.EAST);

    editorCombo.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        JDialog _dialog = dialog;
        Object object = editorCombo.getSelectedItem();

        final boolean isDefaultEditor = isDefaultEditor(object);
        // The optional callback learns first whether the product editor was chosen.
        if (boolCallback != null) boolCallback.invoke(isDefaultEditor);

        if (isDefaultEditor) {
          // The product editor has no command line, so the pane and button are hidden.
          argumentsField.setVisible(false);
          editButton.setVisible(false);
          runAndApply(callback, customEditor, arguments);
        } else if (isCustomEntry(object)) {
          openCustomDialog(_dialog, callback, customEditor, arguments);
        } else {
          // Re-adding without a constraint puts the pane back in the BorderLayout centre.
          panel.add(argumentsField);
          argumentsField.setVisible(true);
          argumentsField.setText(getEditorLabel(object, true));
          // Known third-party editors show their template read-only; the edit button is kept for
          // custom commands.
          editButton.setVisible(false);

          runAndApply(callback, customEditor, arguments);
        }
      }
    });

    editButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // The dialog opened from the button gets a null callback, so its OK updates the command
        // but calls no callback and writes no settings.
        SwingUtilities.invokeLater(
            () -> new CustomEditorDialog(dialog, null, null, null).showDialog());
      }
    });


    // When asked, the stored editor is selected right away.
    if (initValue) selectCurrentEditor();

    return panel;
  }

  private void runAndApply(Callback callback, String customEditor, String arguments) {
    // Without a callback nothing is run and no settings are written.
    if (callback != null) {
      callback.invoke();
      applyEditorSettings(customEditor, arguments);
    }
  }

  private void selectCurrentEditor() {
    String customEditor = getCustomEditor();
    String arguments = getCustomArguments();
    if (customEditor != null) {
      selectEditorByName(customEditor);

      // Stored arguments are shown only if the selection is past index 0, the product editor's
      // place.
      if (editorCombo.getSelectedIndex() > 0) {
        if (arguments != null) {
          argumentsField.setVisible(true);
          argumentsField.setText(toHtml(arguments));
        }
      }
    }
  }

  /**
   * Compares with equals on the item, so the item must not be null.
   */
  public boolean isDefaultEditor(Object o) {
    // Whether the item is the product's own text editor
    return AppEnvironment.isLinuxFlag() ? o.equals(UnixEditor.VIVADO)
        : o.equals(WindowsEditor.VIVADO);
  }

  private boolean isCustomEntry(Object o) {
    // Whether the item is the custom editor entry
    return AppEnvironment.isLinuxFlag() ? o.equals(UnixEditor.CUSTOM)
        : o.equals(WindowsEditor.CUSTOM);
  }

  private Object getDefaultEditorItem() {
    return AppEnvironment.isLinuxFlag() ? UnixEditor.VIVADO : WindowsEditor.VIVADO;
  }

  private Object getCustomEditorItem() {
    return AppEnvironment.isLinuxFlag() ? UnixEditor.CUSTOM : WindowsEditor.CUSTOM;
  }

  public Object getSelectedEditor() {
    return getEditorCombo().getSelectedItem();
  }

  public void selectEditorByName(String name) {
    // An unknown name leaves the selection as it is.
    if (editorsByName.containsKey(name)) editorCombo.setSelectedItem(editorsByName.get(name));
  }

  public void setSelectedEditor(Object o) {
    editorCombo.setSelectedItem(o);
  }

  public void openCustomDialog(final JDialog dialog, final Callback callback,
      final String customEditor, final String arguments) {
    // A command defined earlier is reused and shown with the edit button; otherwise the dialog
    // opens after the current event finishes.
    if (customEditorCommand != null) {
      argumentsField.setVisible(true);
      argumentsField.setText(toHtml(customEditorCommand));
      editButton.setVisible(true);
      runAndApply(callback, customEditor, arguments);
    } else {
      // Schedule the dialog to open later.
      SwingUtilities.invokeLater(
          () -> new CustomEditorDialog(dialog, callback, customEditor, arguments).showDialog());
    }
  }

  public ComboBox getEditorCombo() {
    return editorCombo;
  }

  /**
   * Called after a selection is applied, before the captured settings are written back.
   */
  public interface Callback {

    void invoke();
  }

  /**
   * Receives whether the new selection is the product editor.
   */
  public interface BoolCallback {

    void invoke(boolean isDefault);
  }

  /** The dialog used for a custom editor definition. */
  private class CustomEditorDialog extends BaseDialog {

    /** The description of the dialog used for a text editor definition. */
    String description =
        "To specify a custom editor, enter the name or location of the executable and the command line syntax that is used to run the editor. The editor you specify must be included in your path, or the complete path to the editor must be specified in the Editor field.";

    /**
     * Help text with coloured placeholder examples, returned by getHelpText.
     */
    private final String helpHtml =
        "<html>To specify a custom editor, enter the name or location of the executable and the command line syntax "
            + "that is used to run the editor.<br>The editor you specify must "
            + "be included in your path, or the complete path to the editor "
            + "must be specified in the <b>Editor</b> field.<br><br>"
            + "Following are sample command line entries: <ul>"
            + "<li>VI on Linux: <b>xterm -e vi</b> <font color=blue>[file name]"
            + " <font color=green>+[line number]</font color><li>Emacs on Windows:"
            + " <b>runemacs.exe</b> <font color=green>+[line number]"
            + " <font color=blue>[file name]<br><li>Ultra Edit on Windows:"
            + " <b>uedit32.exe</b> <font color=blue>[file name] "
            + "<font color=green>-l[line number]<br>";

    /** The text field for defining a custom text editor. */
    private TextField editorField;

    /**
     * Passed to runAndApply when OK succeeds; null when the dialog is opened from the edit button.
     */
    private final Callback callback;

    private final String customEditor;

    private final String arguments;

    //---------------------------------------------------------------------------
    /**
     * Constructor.
     *
     * @param owner The parent dialog frame.
     */
    public CustomEditorDialog(final JDialog owner, Callback callback, final String customEditor,
        final String arguments) {
      super(owner, "Custom Editor Definition");

      // Layout dialog.
      init();
      pack();

      // These are assigned after init and pack, and are read only in onOk.
      this.callback = callback;
      this.customEditor = customEditor;
      this.arguments = arguments;
    }

    @Override
    protected String getHelpText() {
      return helpHtml;
    }

    @Override
    protected Component createContent() {
      FormPanel panel = new FormPanel();
      description = "Enter the command line for the custom editor.";
      editorField =
          panel.addTextField(0, 0, "Editor:", "", (HResource) null, true, true);
      // Prefilled with the current custom command, or failing that with the stored arguments.
      if (!StringUtils3.isEmpty(customEditorCommand)) {
        editorField.setText(customEditorCommand);
      } else {
        editorField.setText(getCustomArguments());
      }
      editorField.setColumns(25);
      return panel;
    }

    //---------------------------------------------------------------------------
    @Override
    public void onOk() {
      String path = editorField.getText();
      path = path.trim();
      // An empty entry, or one without the [file name] placeholder, shows a message and keeps the
      // dialog open, since super.onOk is not reached.
      if (path.isEmpty()) {
        Dialogs.showMessage(this,
            "Please specify the editor's name or location and command line arguments.",
            "Invalid Editor Definition", 0);
      } else if (!path.contains("[file name]")) {
        Dialogs.showMessage(this, "'[file name]' is missing from editor's definition.",
            "Invalid Editor Definition", 0);
      } else {
        // A valid command becomes the shared custom command and is shown in the panel before the
        // dialog closes.
        customEditorCommand = path;
        argumentsField.setText(toHtml(customEditorCommand));
        editButton.setVisible(true);

        runAndApply(this.callback, this.customEditor, this.arguments);
        super.onOk();
      }
    }

    @Override
    public void onCancel() {
      // Cancelling leaves the custom command and settings unchanged.
      super.onCancel();
    }
  }
}
