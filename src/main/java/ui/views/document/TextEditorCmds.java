package ui.views.document;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import ui.ProjectView;
import ui.data.design.DesignLanguage;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dlg.addfiles.FileTypeComboBox;
import ui.frmwork.AppContext;
import ui.frmwork.resource.HResource;
import ui.menu2.FileCommands;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.TextField;
import ui.views.BaseView;

/**
 * The handlers of File > Text Editor besides Open File...: New File... (a name and a file type, an
 * empty file opened in a code view), Save File (the current editor, while it has unsaved changes),
 * Save All Files... (every editor of the window with unsaved changes) and Save File As... (the
 * current code view's text to another file, which the view then shows).
 */
public final class TextEditorCmds {

    /** The file types New File offers: the text types that have a file extension. */
    static final DesignLanguage[] NEW_FILE_TYPES = { DesignLanguage.VERILOG, DesignLanguage.SYSTEM_VERILOG,
            DesignLanguage.VHDL, DesignLanguage.VERILOG_HEADER, DesignLanguage.SYSTEM_VERILOG_HEADER,
            DesignLanguage.XDC, DesignLanguage.SDC, DesignLanguage.TCL, DesignLanguage.MEMORY_INITIALIZATION,
            DesignLanguage.COEFFICIENT, DesignLanguage.CSV, DesignLanguage.DATA };

    private TextEditorCmds() {
    }

    /** The window's current view with its editor document, or null when the current view is no editor. */
    static EditorPair current(ProjectView view) {
        BaseView active = view.getViewContainer().getViewManager().getActiveView();
        return active instanceof EditorDocument ? new EditorPair(active, (EditorDocument) active) : null;
    }

    /** The editors of the window that have unsaved changes. */
    static List<EditorDocument> dirtyEditors(ProjectView view) {
        List<EditorDocument> dirty = new ArrayList<>();
        for (BaseView v : view.getViewContainer().getViewManager().getViews()) {
            if (v instanceof EditorDocument && ((EditorDocument) v).isDirty() && ((EditorDocument) v).canEdit()) {
                dirty.add((EditorDocument) v);
            }
        }
        return dirty;
    }

    /**
     * Creates an empty file of a type in a folder (the type's first extension is added to a name
     * without it); null, after a warning, for an empty name or a file that exists already.
     */
    static File createFile(File dir, String name, DesignLanguage type) {
        name = name == null ? "" : name.trim();
        if (name.isEmpty()) {
            AppContext.showWarning("Enter a file name.", "New File");
            return null;
        }
        String ext = type.getExtensions().isEmpty() ? "" : type.getExtensions().get(0);
        int dot = name.lastIndexOf('.');
        if (!ext.isEmpty() && (dot < 0 || !type.getExtensions().contains(name.substring(dot + 1)))) {
            name += "." + ext;
        }
        File file = new File(dir, name);
        try {
            Files.createDirectories(dir.toPath());
            Files.createFile(file.toPath());
            return file;
        } catch (IOException e) {
            AppContext.showWarning(file.exists() ? "The file " + file + " exists already."
                    : "Cannot create " + file + ": " + e.getMessage(), "New File");
            return null;
        }
    }

    /** File > Text Editor > New File...: asks for a name, a file type and a folder, makes the empty file and opens it. */
    public static class NewFile extends FileCommands.Base {
        public NewFile(ProjectView view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            return !view.isBusy();
        }

        @Override
        protected void run() {
            String dir = view.getProject() != null ? view.getProject().getProjectDirectory() : null;
            NewFileDialog dialog = new NewFileDialog(view.getParentComponent(), dir != null ? dir : System.getProperty("user.dir"));
            dialog.showDialog();
            if (dialog.isConfirmed()) {
                AppContext.openFile(dialog.file);
            }
        }
    }

    /** New File's dialog: the file type, name and folder; OK makes the empty file, and stays open when it cannot. */
    static final class NewFileDialog extends BaseDialog {
        private final String dir;
        private final FileTypeComboBox type = new FileTypeComboBox(java.util.Arrays.asList(NEW_FILE_TYPES),
                PAResourceQtoS.SrcFileTypeComboBox_SOURCE_FILE_TYPE);
        private TextField name;
        private TextField location;
        private File file;

        NewFileDialog(Object parent, String dir) {
            super(parent, "New File");
            this.dir = dir;
            init();
        }

        @Override
        protected String getHeaderText() {
            return "Create a new file and open it in the text editor.";
        }

        @Override
        protected Component createContentPanel() {
            FormPanel form = new FormPanel();
            form.addLabeledComponent(0, 0, "File type:", null, type, null, true);
            form.addComponent(1, 0, type, true);
            name = form.addTextField(0, 1, "File name:", "", (HResource) null, true, true);
            name.setColumns(30);
            location = form.addTextField(0, 2, "File location:", dir, (HResource) null, true, true);
            return form;
        }

        @Override
        public void prepareLayout() {
            file = createFile(new File(location.getText().trim()), name.getText(), type.getSelectedType());
            if (file != null) {
                super.prepareLayout();
            }
        }
    }

    /** File > Text Editor > Save File: writes the current editor's file; on while it has unsaved changes. */
    public static class SaveFile extends FileCommands.Base {
        public SaveFile(ProjectView view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            EditorPair pair = current(view);
            return pair != null && pair.getEditor().isDirty() && pair.getEditor().canEdit();
        }

        @Override
        protected void run() {
            current(view).getEditor().save();
        }
    }

    /** File > Text Editor > Save All Files...: writes every editor of the window that has unsaved changes. */
    public static class SaveAllFiles extends FileCommands.Base {
        public SaveAllFiles(ProjectView view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            return !dirtyEditors(view).isEmpty();
        }

        @Override
        protected void run() {
            for (EditorDocument d : dirtyEditors(view)) {
                d.save();
            }
        }
    }

    /** File > Text Editor > Save File As...: writes the current code view's text to a file asked for; the view then shows it. */
    public static class SaveFileAs extends FileCommands.Base {
        public SaveFileAs(ProjectView view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            EditorPair pair = current(view);
            return pair != null && pair.getEditor() instanceof EditorView && pair.getTextEditor().isPresent();
        }

        @Override
        protected void run() {
            EditorView editor = (EditorView) current(view).getEditor();
            JFileChooser chooser = new JFileChooser(editor.getFile() != null ? editor.getFile().getParentFile() : null);
            chooser.setDialogTitle("Save File As");
            if (editor.getFile() != null) {
                chooser.setSelectedFile(editor.getFile());
            }
            if (chooser.showSaveDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION
                    && !editor.saveAs(chooser.getSelectedFile())) {
                AppContext.showWarning("Cannot write " + chooser.getSelectedFile() + ".", "Save File As");
            }
        }
    }
}
