package ui.views.editor.popup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.swing.StyledLabel;

import ui.data.design.DesignFile;
import ui.data.design.DesignLanguage;
import ui.data.design.FileSet;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.menu.ResourcePopupMenu;
import ui.texteditor.settings.TextEditorSettings;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.editor.popup.find.EditorFindReplaceTarget;

/**
 * The code editor of the text views: a file's text with line numbers, a find bar, a context menu
 * (copy, select all, find) and the file it shows. Editing can be switched off for views of text.
 */
public class BaseEditor extends CodeEditor {

    private ViewContext2 viewContext;
    private HResource resource;
    private File file;
    private String fileName = "";
    private boolean editingEnabled = true;
    private final JPanel findBar = new JPanel(new BorderLayout(4, 0));
    private final JTextField findField = new JTextField(20);

    public BaseEditor() {
        this(null, false, null);
    }

    public BaseEditor(boolean inCodeView) {
        this(null, inCodeView, null);
    }

    /**
     * @param inCodeView true for the editors of a code view (its file's editor, the log's monitor);
     *     an editor of a file is writable unless it says otherwise (isWritable, isModifiable, setEditable)
     */
    public BaseEditor(ViewContext2 viewContext, boolean inCodeView, HResource resource) {
        this.viewContext = viewContext;
        this.editorContext = viewContext;
        this.editorOwner = viewContext;
        this.resource = resource;
        findBar.add(new JLabel("Find:"), BorderLayout.WEST);
        findBar.add(findField, BorderLayout.CENTER);
        JButton next = new JButton("Next");
        next.addActionListener(e -> findNext(findField.getText()));
        findField.addActionListener(e -> findNext(findField.getText()));
        findBar.add(next, BorderLayout.EAST);
        findBar.setVisible(false);
        add(findBar, BorderLayout.NORTH);
        loadActionMap();
    }

    public ViewContext2 getViewContext() {
        return viewContext;
    }

    public void setViewContext(ViewContext2 viewContext) {
        this.viewContext = viewContext;
        this.editorContext = viewContext;
        this.editorOwner = viewContext;
    }

    /** The context the editor works in (the same as getViewContext()), as the editor views name it. */
    protected ViewContext2 editorContext;
    /** The context that owns the editor (a design or project view, or a window's view container). */
    protected ViewContext2 editorOwner;
    /** Whether the editor shows its context menu. */
    protected boolean popupEnabled = true;
    /** What the editor registered with its project to hear of file changes (null when nothing). */
    protected Object listener;

    public void setPopupEnabled(boolean enabled) {
        popupEnabled = enabled;
    }

    // ---- the design the file belongs to (editors of a project's files say) ------------------------

    /** The editor settings of the editor's project, or null for the defaults. */
    protected TextEditorSettings getEditorModel() {
        return null;
    }

    /** The project's entry of a file, or null when the file is not a project file. */
    protected DesignFile getDesignEntry(File file) {
        return null;
    }

    /** The file set of the project that holds a file, or null. */
    protected FileSet getDesignFile(File file) {
        return null;
    }

    /** Whether the file has changes the design has not taken in yet (a stale language). */
    protected boolean hasPendingChanges(File file) {
        return false;
    }

    /** Whether the view the editor is in shows its files read-only. */
    protected boolean isReadOnlyView() {
        return !isWritable();
    }

    public DesignFile findDesignFile(File file) {
        return file == null ? null : getDesignEntry(file);
    }

    /** The language of a file: the project's type of it, else the type its extension names. */
    public DesignLanguage findLanguage(File file) {
        if (file == null) {
            return null;
        }
        DesignFile entry = getDesignEntry(file);
        if (entry != null && entry.getLanguage() != null) {
            return entry.getLanguage();
        }
        return DesignLanguage.forFile(file);
    }

    /** The document view (tabs of editors) the editor is shown in, or null. */
    public Object getDiagramView() {
        return viewContext instanceof ViewContext ? ((ViewContext) viewContext).getDocumentView() : null;
    }

    /** What Find/Replace works on. */
    protected com.jidesoft.search.FindAndReplaceTarget createFindReplaceTarget() {
        return new EditorFindReplaceTarget(this, null);
    }

    /** Whether "Run Tcl commands" applies: a writable editor of Tcl text. */
    public boolean isTclEnabled() {
        return "tcl".equals(getLanguage()) && isWritable();
    }

    /** The menu text of an editor command. */
    public String getCommandText(Action command) {
        Object name = command.getValue(Action.NAME);
        return name == null ? "" : name.toString();
    }

    public HResource getResource() {
        return resource;
    }

    /** The language of a file by its extension: verilog, systemverilog, vhdl, xdc, tcl, c++, python or text. */
    public static String getLanguage(File file) {
        String name = file == null ? "" : file.getName().toLowerCase(Locale.ENGLISH);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        switch (ext) {
            case "v": case "vh": case "verilog": return "verilog";
            case "sv": case "svh": return "systemverilog";
            case "vhd": case "vhdl": return "vhdl";
            case "xdc": case "sdc": return "xdc";
            case "tcl": return "tcl";
            case "c": case "cc": case "cpp": case "h": case "hpp": return "c++";
            case "py": return "python";
            default: return "text";
        }
    }

    public String getLanguage() {
        return getLanguage(file);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
        unreadable = false;
        if (file != null) {
            fileName = file.getAbsolutePath();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? "" : fileName;
    }

    /** Reads the file into the editor; an unreadable file leaves it empty and is not written over by a save. */
    public void loadFile() {
        if (file == null) {
            setText("");
            return;
        }
        try {
            unreadable = false;
            setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // a file that does not exist yet is made by a save
            unreadable = file.exists();
            setText("");
            if (unreadable) {
                Dialogs.showError(this, "Cannot read " + file + ": " + e.getMessage(), "Open", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
        getDocument().getUndoManager().discardAllEdits();
        loadedStamp = file.lastModified();
        modified = false;
    }

    /** Shows a file. */
    public void openFile(File file) {
        setFile(file);
        loadFile();
    }

    /** Writes the text to the file; false when there is no file, it could not be read or it cannot be written. */
    public boolean saveFile() {
        if (file == null || unreadable) {
            return false;
        }
        try {
            Files.write(file.toPath(), getText().getBytes(StandardCharsets.UTF_8));
            loadedStamp = file.lastModified();
            modified = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- changes of the text and of the file -----------------------------------------------------

    private boolean modified;
    private boolean unreadable;
    private long loadedStamp;
    private final java.util.List<Runnable> reloadListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private javax.swing.Timer fileWatch;
    {
        getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                modified = true;
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                modified = true;
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }
        });
    }

    /** Whether the text was changed since it was loaded or saved. */
    public boolean isModified() {
        return modified;
    }

    /** Empties the editor and forgets its changes (before its file is read again). */
    public void reset() {
        setText("");
        getDocument().getUndoManager().discardAllEdits();
        modified = false;
    }

    /**
     * Runs the listener (on the event thread) each time the editor's file changes on disk; the file
     * is checked every 2 seconds while the editor is shown.
     */
    public void addReloadListener(Runnable listener) {
        reloadListeners.add(listener);
        if (fileWatch == null) {
            fileWatch = new javax.swing.Timer(2000, e -> {
                if (file != null && isShowing() && file.exists() && loadedStamp != 0 && file.lastModified() != loadedStamp) {
                    loadedStamp = file.lastModified();
                    for (Runnable r : reloadListeners) {
                        r.run();
                    }
                }
            });
            fileWatch.start();
        }
    }

    public void removeReloadListener(Runnable listener) {
        reloadListeners.remove(listener);
        if (reloadListeners.isEmpty() && fileWatch != null) {
            fileWatch.stop();
            fileWatch = null;
        }
    }

    // ---- menu parts of the editor views ------------------------------------------------------------

    /** The project's entry of the file when it is a project source, else null. */
    public DesignFile findSourceNode(File file) {
        return findDesignFile(file);
    }

    /** Whether the file's language is one the editor knows (not plain text). */
    public boolean hasLanguageSupport() {
        return !"text".equals(getLanguage());
    }

    /** Items about the editor's file: reading it again from disk. */
    protected void addSourceMenuItems(JPopupMenu popup) {
        javax.swing.JMenuItem reload = new javax.swing.JMenuItem("Reload from Disk");
        reload.setEnabled(file != null && file.exists());
        reload.addActionListener(e -> loadFile());
        popup.add(reload);
    }

    /** The editor's display options (line numbers). */
    protected void addEditorOptionItems(JPopupMenu popup) {
        javax.swing.JCheckBoxMenuItem lines = new javax.swing.JCheckBoxMenuItem("Show Line Numbers", isLineNumberVisible());
        lines.addActionListener(e -> setLineNumberVisible(lines.isSelected()));
        popup.add(lines);
    }

    public void append(String text) {
        try {
            getDocument().insertString(getDocument().getLength(), text, null);
        } catch (BadLocationException e) {
            // the end of the document is always a valid place
        }
    }

    public int getDocumentLength() {
        return getDocument().getLength();
    }

    /** The user writes only into an editor of a file, not into one of no file (a run's log, other output). */
    @Override
    public boolean isWritable() {
        return super.isWritable() && (file != null || !fileName.isEmpty());
    }

    public void setEditingEnabled(boolean enabled) {
        editingEnabled = enabled;
        setEditable(enabled);
    }

    public boolean isEditingEnabled() {
        return editingEnabled;
    }

    @Override
    public boolean isModifiable() {
        return editingEnabled;
    }

    public void setLineHighlight(boolean highlight) {
        setHighlightCurrentLine(highlight);
    }

    /** Takes the editor settings: the editor font and colours and the tab size. */
    public void updateSettings() {
        EditorFontsAndColors.apply(this, null);
        getTextArea().setTabSize(TabsOptionsPanel.getTabSize());
        repaint();
    }

    // ---- find -----------------------------------------------------------------------------------

    /** Shows the find bar, filled with the selected text. */
    public void find() {
        String selected = getSelectedText();
        if (selected != null && !selected.contains("\n")) {
            findField.setText(selected);
        }
        findBar.setVisible(true);
        revalidate();
        findField.requestFocusInWindow();
    }

    public void hideFindBar() {
        findBar.setVisible(false);
        revalidate();
    }

    public boolean isFindBarVisible() {
        return findBar.isVisible();
    }

    public JTextField getFindField() {
        return findField;
    }

    /** Selects the next occurrence of a text after the caret (wrapping); false when there is none. */
    public boolean findNext(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        String all = getText();
        int from = textArea.getSelectionEnd();
        int at = all.indexOf(text, from);
        if (at < 0) {
            at = all.indexOf(text);
        }
        if (at < 0) {
            return false;
        }
        textArea.select(at, at + text.length());
        return true;
    }

    // ---- actions and menu -----------------------------------------------------------------------

    /** Fills the action map with the editor's own actions (find, copy, select all). */
    protected void loadActionMap() {
        getActionMap().put("find", new AbstractAction("Find") {
            @Override
            public void actionPerformed(ActionEvent e) {
                find();
            }
        });
        getActionMap().put("copy", new AbstractAction("Copy") {
            @Override
            public void actionPerformed(ActionEvent e) {
                clipboardCopy();
            }
        });
        getActionMap().put("cut", new AbstractAction("Cut") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isWritable() && isModifiable()) {
                    textArea.cut();
                }
            }
        });
        getActionMap().put("paste", new AbstractAction("Paste") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isWritable() && isModifiable()) {
                    textArea.paste();
                }
            }
        });
        getActionMap().put("delete", new AbstractAction("Delete") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isWritable() && isModifiable()) {
                    textArea.replaceSelection("");
                }
            }
        });
        getActionMap().put("undo", new AbstractAction("Undo") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getDocument().getUndoManager().canUndo()) {
                    getDocument().getUndoManager().undo();
                }
            }
        });
        getActionMap().put("redo", new AbstractAction("Redo") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getDocument().getUndoManager().canRedo()) {
                    getDocument().getUndoManager().redo();
                }
            }
        });
        getActionMap().put("save", new AbstractAction("Save") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!saveFile() && file != null) {
                    Dialogs.showError(BaseEditor.this, "Cannot save " + file, "Save", javax.swing.JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        getActionMap().put("select-all", new AbstractAction("Select All") {
            @Override
            public void actionPerformed(ActionEvent e) {
                textArea.selectAll();
            }
        });
        getActionMap().put("save-as", new AbstractAction("Save As...") {
            @Override
            public void actionPerformed(ActionEvent e) {
                javax.swing.JFileChooser chooser = new javax.swing.JFileChooser(file != null ? file.getParentFile() : null);
                if (file != null) {
                    chooser.setSelectedFile(file);
                }
                if (chooser.showSaveDialog(BaseEditor.this) == javax.swing.JFileChooser.APPROVE_OPTION) {
                    saveAs(chooser.getSelectedFile());
                }
            }
        });
    }

    /** Writes the text to another file (the editor keeps showing its own); false when it cannot be written. */
    public boolean saveAs(File target) {
        try {
            Files.write(target.toPath(), getText().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Dialogs.showError(this, "Cannot write " + target + ": " + e.getMessage(), "Save As", javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /** The editor's action of a key of its action map (or of an editor command's key), null for none. */
    public Action getAction(Object key) {
        if (key instanceof Action && ((Action) key).getValue(Action.ACTION_COMMAND_KEY) != null) {
            Action own = getActionMap().get(((Action) key).getValue(Action.ACTION_COMMAND_KEY));
            return own != null ? own : (Action) key;
        }
        return getActionMap().get(key);
    }

    /** Adds the items of the context menu. */
    protected void addContextMenuItems(ResourcePopupMenu popup) {
        addNavigationMenuItems(popup);
        popup.add(getActionMap().get("copy"));
        popup.add(getActionMap().get("select-all"));
        popup.addSeparator();
        popup.add(getActionMap().get("find"));
        addFindMenuItems(popup);
    }

    /** Items that go to definitions and usages (none without a language server). */
    protected void addNavigationMenuItems(JPopupMenu menu) {
    }

    /** Items that search more than this editor (none by default). */
    protected void addFindMenuItems(JPopupMenu menu) {
    }

    @Override
    public JPopupMenu getComponentPopupMenu() {
        if (!popupEnabled) {
            return null;
        }
        ResourcePopupMenu popup = new ResourcePopupMenu();
        addContextMenuItems(popup);
        return popup;
    }

    /** Shows a value in a styled label of the editor (its text). */
    protected void configureStyledLabel(StyledLabel styledLabel, Object value) {
        styledLabel.setText(value == null ? "" : value.toString());
    }

    /** The title of the editor's tab: the file's name, else the editor's name. */
    public String getTitleText() {
        if (file != null) {
            return file.getName();
        }
        return getName() == null ? "" : getName();
    }

    /** Lets go of the text and the file. */
    public void cleanup() {
        reloadListeners.clear();
        if (fileWatch != null) {
            fileWatch.stop();
            fileWatch = null;
        }
        setText("");
        file = null;
    }
}
