package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.dlg.common.chooser.FileChooser;
import ui.frmwork.resource.HResource;
import ui.utils.files.FileFilter2;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;

/**
 * A path field with a browse button ("..."). The button opens the file chooser (save or open, with the
 * given file types) and puts the chosen path into the field; {@link #onCommit()} then runs. The getters
 * read the typed path: trimmed, made absolute, with the first file type's extension added, or checked.
 */
public class PathChooserField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Object parent;
    private String title;
    private final String fileDescription;
    private final boolean save;
    private List<FileFilter2> filters = new ArrayList<>();
    private String[] extensions = new String[0];
    private final TextField textField;
    private final JButton browseButton;

    public PathChooserField(Object parent, String title, String fileDescription, boolean save, String[] extensions,
            HResource resource) {
        this(parent, title, null, fileDescription, save, extensions, resource);
    }

    public PathChooserField(Object parent, String title, String fileDescription, boolean save, HResource resource,
            String[] extensions) {
        this(parent, title, null, fileDescription, save, extensions, resource);
    }

    public PathChooserField(Object parent, String title, String fileDescription, boolean save, List<FileFilter2> filters,
            HResource resource) {
        this(parent, title, null, fileDescription, save, (String[]) null, resource);
        if (filters != null) this.filters = new ArrayList<>(filters);
    }

    /** A field that starts with the path and offers the filters in the chooser. */
    public PathChooserField(Object parent, String title, String path, String fileDescription, boolean save,
            List<FileFilter2> filters, HResource resource) {
        this(parent, title, path, fileDescription, save, (String[]) null, resource);
        if (filters != null) this.filters = new ArrayList<>(filters);
    }

    private boolean folders;
    private String defaultPath;

    /** Where the browse dialog starts while the field is empty. */
    public void setDefaultPath(String path) {
        this.defaultPath = path;
    }

    /** The directory the browse dialog starts in while the field is empty. */
    public void setStartDirectory(String directory) {
        setDefaultPath(directory);
    }

    /** A field for a file, or with {@code folders} for a directory. */
    public PathChooserField(Object parent, String title, String fileDescription, boolean save, boolean folders,
            HResource resource) {
        this(parent, title, null, fileDescription, save, (String[]) null, resource);
        this.folders = folders;
    }

    /** A field that starts with the path (the resource given before the accepted extensions). */
    public PathChooserField(Object parent, String title, String path, String fileDescription, boolean save,
            HResource resource, String[] extensions) {
        this(parent, title, path, fileDescription, save, extensions, resource);
    }

    /** A field that starts with the path; {@code save} asks for a file to write. */
    public PathChooserField(Object parent, String title, String path, String fileDescription, boolean save, String[] extensions,
            HResource resource) {
        super(new BorderLayout(3, 0));
        this.parent = parent;
        this.title = title;
        this.fileDescription = fileDescription;
        this.save = save;
        textField = createTextField(resource);
        textField.setColumns(30);
        if (path != null) textField.setText(path);
        browseButton = new JButton("...");
        browseButton.setToolTipText(title);
        browseButton.setMargin(new java.awt.Insets(1, 4, 1, 4));
        browseButton.setActionCommand("open");
        browseButton.addActionListener(e -> actionPerformed(e));
        add(textField, BorderLayout.CENTER);
        add(browseButton, BorderLayout.EAST);
        setOpaque(false);
        setExtensions(extensions);
    }

    /**
     * A field named for the engine's generic dialog: its name, value, label and chooser title, the
     * save mode and the accepted file types.
     */
    public PathChooserField(Object parent, String fieldName, String value, String label, String dialogTitle, boolean save,
            List<String> extensions, HResource resource) {
        this(parent, dialogTitle, value, label, save, extensions == null ? null : extensions.toArray(new String[0]), resource);
        if (fieldName != null && !fieldName.isEmpty()) textField.setName(fieldName);
    }

    /** The text field; subclasses may supply another. */
    protected TextField createTextField(HResource resource) {
        return new TextField(resource);
    }

    /** Called after a path was chosen with the browse button. */
    protected void onCommit() {
        // nothing by default
    }

    /** The browse button's action: lets the user choose a path; subclasses may wrap it. */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        browse();
    }

    private final List<ObjectChooserBase.ChooserListener> chooserListeners = new ArrayList<>();

    /** Told before the file chooser opens and after a path was chosen (with a null chooser: this field is none). */
    public void addChooserListener(ObjectChooserBase.ChooserListener listener) {
        chooserListeners.add(listener);
    }

    /** Told before and after a path chosen with the browse button changes the field (with a null field). */
    public void addChangeListener(ObjectChooserBase.Listener listener) {
        addChooserListener(new ObjectChooserBase.ChooserListener() {
            @Override
            public void beforeSelection(ObjectChooserBase chooser) {
                listener.beforeChange(null);
            }

            @Override
            public void afterSelection(ObjectChooserBase chooser) {
                listener.afterChange(null);
            }
        });
    }

    /** The path chosen with the last use of the browse button; null when that choice was cancelled. */
    public String getSelectedPath() {
        return selectedPath;
    }

    private String selectedPath;

    private void browse() {
        for (ObjectChooserBase.ChooserListener l : new ArrayList<>(chooserListeners)) l.beforeSelection(null);
        Component owner = parent instanceof Component ? (Component) parent : this;
        List<FileFilter2> list = new ArrayList<>(filters);
        if (list.isEmpty() && extensions.length > 0) {
            list.add(new FileFilter2(extensions, fileDescription == null ? String.join(", ", extensions) : fileDescription));
        }
        String initial = getEnteredText().isEmpty() && defaultPath != null ? defaultPath : getEnteredText();
        if (folders && !initial.isEmpty()) FileChooser.getFolderChooser().setSelectedFile(new File(initial));
        if (save && !folders) FileChooser.getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
        String chosen;
        try {
            chosen = folders ? FileChooser.chooseFile(owner, title, list, true)
                    : FileChooser.chooseFile(owner, title, list, initial, false);
        } finally {
            if (save && !folders) FileChooser.getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
        }
        selectedPath = chosen;
        if (chosen != null) {
            textField.setText(chosen);
            onCommit();
            for (ObjectChooserBase.ChooserListener l : new ArrayList<>(chooserListeners)) l.afterSelection(null);
        }
    }

    public void setExtensions(String[] extensions) {
        this.extensions = extensions == null ? new String[0] : extensions.clone();
    }

    public List<String> getExtensions() {
        return Arrays.asList(extensions);
    }

    public void setTitle(String title) {
        this.title = title;
        browseButton.setToolTipText(title);
    }

    public boolean isSaveMode() {
        return save;
    }

    public TextField getTextField() {
        return textField;
    }

    public TextField getPathField() {
        return textField;
    }

    public JButton getBrowseButton() {
        return browseButton;
    }

    public void setColumns(int columns) {
        textField.setColumns(columns);
    }

    public void setTextColumns(int columns) {
        textField.setColumns(columns);
        revalidate();
    }

    // ---- reading and writing the path ----

    public void setText(String text) {
        textField.setText(text);
    }

    public String getText() {
        return textField.getText();
    }

    public void setPath(String path) {
        textField.setText(path);
    }

    public void setFilePath(String path) {
        textField.setText(path);
    }

    /** The text as typed. */
    public String getEnteredText() {
        return textField.getText();
    }

    public String getEnteredPath() {
        return getEnteredText().trim();
    }

    public void setPathText(String path) {
        setText(path);
    }

    public String getPathText() {
        return getEnteredPath();
    }

    public boolean isEmpty() {
        return getEnteredPath().isEmpty();
    }

    /** The typed path, trimmed; null when empty (with {@code required} the user is told). */
    public String getPath(boolean required) {
        String p = getEnteredPath();
        if (p.isEmpty()) {
            if (required) Dialogs.showMessage(this, "Please specify " + (fileDescription != null ? fileDescription : "a path") + ".",
                    title, JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return p;
    }

    public String getPath() {
        return getPath(false);
    }

    /** As {@link #getPath(boolean)}, made absolute when asked. */
    public String getPath(boolean required, boolean absolute) {
        String p = getPath(required);
        return p == null || !absolute ? p : new File(p).getAbsolutePath();
    }

    /** The absolute path, with the first file type's extension added when it has none of them. */
    public String getFullPath(boolean required) {
        String p = getPath(required, true);
        if (p == null || extensions.length == 0) return p;
        String lower = p.toLowerCase();
        for (String ext : extensions) {
            if (lower.endsWith("." + ext.toLowerCase())) return p;
        }
        return p + "." + extensions[0];
    }

    public String getAbsolutePath() {
        String p = getPath(false, true);
        return p == null ? "" : p;
    }

    /**
     * The full path when one is entered, its file name is valid (no * ? " < > |) and, with
     * {@code mustExist}, the file exists; else the user is told why and null is returned.
     */
    public String getCheckedFileName(boolean mustExist) {
        String p = getFullPath(false);
        String problem = p == null ? "Please specify a file name" + (fileDescription != null ? " (" + fileDescription + ")." : ".")
                : !isValidFileName(p) ? "'" + new File(p).getName() + "' is not a valid file name."
                : mustExist && !new File(p).isFile() ? "'" + p + "' does not exist." : null;
        if (problem != null) Dialogs.showMessage(this, problem, title, JOptionPane.ERROR_MESSAGE);
        return problem == null ? p : null;
    }

    private static boolean isValidFileName(String path) {
        String name = new File(path).getName();
        return !name.isEmpty() && !name.matches(".*[*?\"<>|].*");
    }

    public File getFile() {
        String p = getPath(false);
        return p == null ? null : new File(p);
    }

    /** The entered path as a file name to use: null when empty or not a valid file name. */
    public String getFileName() {
        String p = getFullPath(false);
        return p != null && isValidFileName(p) ? p : null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        browseButton.setEnabled(enabled);
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        textField.setToolTipText(text);
    }
}
