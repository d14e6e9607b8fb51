package ui.views.document;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.swing.Dialogs;
import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext2;
import ui.views.editor.popup.BaseEditor;

/**
 * A view that shows one file in a code editor: the tab title is the file's name (its path when
 * "Show File Path" is on) with a '*' while the text has unsaved changes, a tool bar above the editor
 * and a "Read-only" status line below it for a file that cannot be edited. Subclasses make the
 * editor ({@link #initEditor}); {@link #loadContent} makes it the first time and reads the file
 * again afterwards.
 */
public abstract class EditorView extends BaseView implements EditorDocument {

    private static final String SHOW_FILE_PATH_KEY = "TEXT_EDITOR_SHOW_FILE_PATH";

    /** The context the view was opened in (a project or design view, a window's container...). */
    protected final ViewContext2 owner;
    /** The editor that shows the file (null until {@link #loadContent} made it). */
    protected BaseEditor editor;
    /** Whether the text had unsaved changes when the title was last brought up to date. */
    protected boolean modified;
    /** "Read-only" under the editor, for a file that cannot be edited. */
    protected JLabel statusLabel;
    /** The file shown (null for a view of text without a file). */
    protected File m_file;

    private final ViewCategory category;
    private final boolean isProject;
    private final boolean readOnlyContext;
    private final boolean readOnly;
    private final JPanel editorPanel = new JPanel(new BorderLayout());
    private Icons highlighter;
    private Integer pendingLine;
    private boolean reloading;
    private final DocumentListener changeListener = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            changed();
        }

        public void removeUpdate(DocumentEvent e) {
            changed();
        }

        public void changedUpdate(DocumentEvent e) {
        }
    };

    /**
     * @param id              the path of the file ("" for none)
     * @param isProject       the file is one of the project's files
     * @param readOnlyContext the context shows its files read-only
     * @param readOnly        the view never edits the file
     */
    protected EditorView(ViewCategory category, ViewContext2 context, String id, boolean isProject,
            boolean readOnlyContext, boolean readOnly) {
        super(category, context, id == null || id.isEmpty() ? null : new File(id).getName());
        this.owner = context;
        this.category = category;
        this.isProject = isProject;
        this.readOnlyContext = readOnlyContext;
        this.readOnly = readOnly;
        this.m_file = id == null || id.isEmpty() ? null : new File(id);
        add(editorPanel, BorderLayout.CENTER);
        statusLabel = new JLabel("Read-only");
        statusLabel.setVisible(false);
        add(statusLabel, BorderLayout.SOUTH);
        toolBar = new ToolBar(category, this, context);
        populateMenu();
    }

    /** Makes the editor of the view and gives it to {@link #setEditor}. */
    public abstract void initEditor(String newName, boolean isFindReplacePanelVisible, HResource emptyLineBelowOnScroll);

    /** A new view of the same file (for a cloned tab). */
    public abstract EditorView createCopy();

    /** Fills the tool bar (nothing by default). */
    protected void populateMenu() {
    }

    /** Puts the tool bar above the editor. */
    protected void installToolBar(ToolBar bar) {
        add(bar, BorderLayout.NORTH);
        revalidate();
    }

    public ViewCategory getCategory() {
        return category;
    }

    /** The file the view shows: the view's file by default. */
    protected File getSourceFile() {
        return m_file;
    }

    @Override
    public File getFile() {
        return getSourceFile();
    }

    /** The file's absolute path ("" for a view without a file). */
    public String getFileName() {
        File f = getFile();
        return f == null ? "" : f.getAbsolutePath();
    }

    public boolean isProjectFile() {
        return isProject;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** Editable unless the view or its context is read-only or the file cannot be written. */
    public boolean isEditable() {
        File f = getFile();
        return !readOnly && !readOnlyContext && (f == null || !f.exists() || f.canWrite());
    }

    /** Whether the status line may be shown. */
    protected boolean isStatusVisible() {
        return true;
    }

    public BaseEditor getTextEditor() {
        return editor;
    }

    /** Shows an editor in the view (in place of the one before). */
    public void setEditor(BaseEditor newEditor) {
        if (editor != null) {
            editor.getDocument().removeDocumentListener(changeListener);
            editorPanel.remove(editor);
        }
        editor = newEditor;
        if (editor != null) {
            editorPanel.add(editor, BorderLayout.CENTER);
            editor.getDocument().addDocumentListener(changeListener);
            if (pendingLine != null) {
                int line = pendingLine;
                pendingLine = null;
                gotoLine(line);
            }
        }
        editorPanel.revalidate();
        editorPanel.repaint();
        refreshLabel();
    }

    /** Adds an editor to the view: it becomes the view's editor. */
    public void addEditor(BaseEditor newEditor) {
        setEditor(newEditor);
    }

    /** The line to show once the editor exists (set by gotoLine before it did), or null. */
    public Object getPendingLocation() {
        return pendingLine;
    }

    /** Makes the editor the first time, else reads the file into it again. */
    public void loadContent() {
        if (editor == null) {
            initEditor(getKey(), false, null);
        } else if (getFile() != null) {
            editor.setFile(getFile());
            editor.loadFile();
        }
        modified = editor != null && editor.isModified();
        refreshLanguage();
        refreshLabel();
    }

    /** Empties the editor (before the file is read again). */
    public void clearContent() {
        if (editor != null) {
            editor.setText("");
        }
    }

    public boolean isReloading() {
        return reloading;
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    /** Brings the tab title and the status line up to date. */
    public synchronized void refreshLabel() {
        File f = getFile();
        String name = f == null ? getTitle() : AppSettings.isShowFilePath() ? f.getAbsolutePath() : f.getName();
        if (name != null && name.endsWith("*")) {
            name = name.substring(0, name.length() - 1);
        }
        setTitle(isDirty() ? name + "*" : name);
        statusLabel.setVisible(isStatusVisible() && !isEditable());
    }

    /** Switches "Show File Path" (file names or full paths in the titles). */
    public void toggleFilePath() {
        AppSettings.getInstance().setBoolean(SHOW_FILE_PATH_KEY, !AppSettings.isShowFilePath());
        refreshLabel();
    }

    /** Takes the language of the file again (its icon and the editor's settings). */
    protected void refreshLanguage() {
        if (editor != null) {
            editor.updateSettings();
        }
    }

    public Icons getHighlighter() {
        return highlighter;
    }

    @Override
    public void setHighlighter(Icons language) {
        highlighter = language;
    }

    private void changed() {
        SwingUtilities.invokeLater(() -> {
            refreshLabel();
            modified = editor != null && editor.isModified();
        });
    }

    // ---- as an editor document ---------------------------------------------------------------------

    @Override
    public void setText(String text) {
        if (editor != null) {
            editor.setText(text);
        }
    }

    /** Reads the file again. */
    @Override
    public void refresh() {
        if (editor != null && !isDirty()) {
            loadContent();
        }
        super.refresh();
    }

    /** Shows a line (from 1); before the editor exists the line is kept for it. */
    @Override
    public void gotoLine(int line) {
        if (editor == null) {
            pendingLine = line;
            return;
        }
        int l = Math.max(0, Math.min(line - 1, editor.getLineCount() - 1));
        try {
            editor.setCaretPosition(editor.getTextArea().getLineStartOffset(l));
        } catch (BadLocationException e) {
            editor.setCaretPosition(0);
        }
        editor.scrollToCaret();
    }

    @Override
    public String getDisplayName() {
        return getTitle();
    }

    @Override
    public boolean isDirty() {
        return editor != null && editor.isModified();
    }

    /** Writes the text to the file (an editable view only). */
    @Override
    public void save() {
        if (editor != null && isEditable()) {
            if (!editor.saveFile() && getFile() != null) {
                Dialogs.showError(this, "Cannot save " + getFile(), "Save", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            refreshLabel();
        }
    }

    /**
     * Writes the text to another file, which the view then shows (Save File As); false, with the
     * view left on its file, when it cannot be written.
     */
    public boolean saveAs(File target) {
        if (editor == null) {
            return false;
        }
        File old = m_file;
        m_file = target;
        editor.setFile(target);
        if (!editor.saveFile()) {
            m_file = old;
            editor.setFile(old);
            return false;
        }
        refreshLabel();
        return true;
    }

    @Override
    public boolean canEdit() {
        return isEditable();
    }

    @Override
    public boolean isModified() {
        return isDirty();
    }

    @Override
    public void cleanup() {
        if (editor != null) {
            editor.getDocument().removeDocumentListener(changeListener);
            editor.cleanup();
        }
        super.cleanup();
    }
}
