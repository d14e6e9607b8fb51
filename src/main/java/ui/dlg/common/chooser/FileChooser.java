package ui.dlg.common.chooser;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.dlg.common.chooser.impl.FileChooserIds;
import ui.dlg.common.chooser.impl.FolderChooserIds;
import ui.utils.files.FileFilter2;
import ui.utils.swing.ComponentFinder;

/**
 * The application's file and folder choosers. One file chooser (primary) and one folder chooser
 * (secondary) are kept, so each opens where it was last used; the GUI robot reaches their dialogs
 * and fields while they are open.
 */
public class FileChooser {

    /** The file chooser, once one has been shown. */
    public static JFileChooser primaryChooser;
    /** The folder chooser, once one has been shown. */
    public static JFileChooser secondaryChooser;

    private static JDialog primaryDialog;
    private static JDialog secondaryDialog;
    private static String lastDirectory;

    /** The dialog of the file chooser (an empty, hidden dialog when none is open). */
    public static JDialog getPrimaryDialog() {
        return primaryDialog != null ? primaryDialog : new JDialog();
    }

    public static JDialog getSecondaryDialog() {
        return secondaryDialog != null ? secondaryDialog : new JDialog();
    }

    /** The file chooser (a new one when none has been shown yet). */
    public static JFileChooser getFileChooser() {
        if (primaryChooser == null) primaryChooser = new Chooser(getLastDirectory());
        return primaryChooser;
    }

    /** The folder chooser (a new one when none has been shown yet). */
    public static JFileChooser getFolderChooser() {
        if (secondaryChooser == null) {
            secondaryChooser = new Chooser(getLastDirectory());
            secondaryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        return secondaryChooser;
    }

    public static boolean hasPrimaryChooser() {
        return primaryChooser != null;
    }

    public static boolean hasSecondaryChooser() {
        return secondaryChooser != null;
    }

    /** The user's home directory. */
    public static String getHomeDir() {
        return System.getProperty("user.home");
    }

    /** Where new files go by default: the working directory. */
    public static String getDefaultDirectory() {
        return System.getProperty("user.dir");
    }

    /** The folder of the last choice, else the default directory. */
    public static String getLastDirectory() {
        return lastDirectory != null ? lastDirectory : getDefaultDirectory();
    }

    /**
     * Asks for a folder ({@code folders}) or a file; returns its path, or null when cancelled.
     */
    public static String chooseFile(Component parent, String title, List<FileFilter2> filters, boolean folders) {
        return choose(parent, title, filters, null, folders, false);
    }

    /**
     * Asks for a file to open, starting in the initial folder; with {@code mustExist} a path that
     * does not exist counts as no choice (null).
     */
    public static String choose(Component parent, String title, List<FileFilter2> filters, String initial, boolean mustExist) {
        String path = chooseFile(parent, title, filters, initial, false);
        if (path != null && mustExist && !new java.io.File(path).exists()) {
            return null;
        }
        return path;
    }

    /** Asks for a file (several with {@code multiple}: their paths separated by the path separator). */
    public static String chooseFile(Component parent, String title, List<FileFilter2> filters, String initial, boolean multiple) {
        return choose(parent, title, filters, initial, false, multiple);
    }

    /**
     * Asks for a file of the types (file extensions, described by the description) to open or, with
     * {@code save}, to write. Returns its path, or null when cancelled.
     */
    public static String selectFile(Component parent, String title, String[] extensions, String description, boolean save) {
        List<FileFilter2> filters = new java.util.ArrayList<>();
        if (extensions != null && extensions.length > 0) filters.add(new FileFilter2(extensions, description));
        JFileChooser c = getFileChooser();
        c.setDialogType(save ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
        try {
            return choose(parent, title, filters, null, false, false);
        } finally {
            c.setDialogType(JFileChooser.OPEN_DIALOG);
        }
    }

    /**
     * Puts the path into the open chooser: the folder chooser with {@code folder}, else the file
     * chooser; with {@code select} the chooser's directory follows it.
     */
    public static void setSelectedFile(File file, boolean folder, boolean select) {
        Runnable r = () -> {
            JFileChooser chooser = folder ? secondaryChooser : primaryChooser;
            if (chooser == null) return;
            if (select && file.getParentFile() != null) chooser.setCurrentDirectory(file.getParentFile());
            chooser.setSelectedFile(file);
        };
        if (SwingUtilities.isEventDispatchThread()) r.run();
        else SwingUtilities.invokeLater(r);
    }

    /** The path field of a chooser's dialog. */
    static JTextField pathField(JFileChooser chooser) {
        if (chooser == null) return null;
        for (Component c : ComponentFinder.findComponents(chooser, JTextField.class)) {
            return (JTextField) c;
        }
        return null;
    }

    private static String choose(Component parent, String title, List<FileFilter2> filters, String initial, boolean folders,
            boolean multiple) {
        JFileChooser chooser;
        if (folders) {
            if (secondaryChooser == null) secondaryChooser = new Chooser(getLastDirectory());
            chooser = secondaryChooser;
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else {
            if (primaryChooser == null) primaryChooser = new Chooser(getLastDirectory());
            chooser = primaryChooser;
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
        chooser.setDialogTitle(title);
        chooser.setMultiSelectionEnabled(multiple);
        chooser.resetChoosableFileFilters();
        if (filters != null && !filters.isEmpty()) {
            chooser.setAcceptAllFileFilterUsed(true);
            for (FileFilter2 f : filters) chooser.addChoosableFileFilter(f);
            chooser.setFileFilter(filters.get(0));
        }
        if (initial != null && !initial.isEmpty()) chooser.setSelectedFile(new File(initial));
        if (ui.utils.swing.Dialogs.isSuppressed()) return null;

        final JFileChooser c = chooser;
        int[] result = new int[1];
        try {
            JDialog dialog = ((Chooser) c).dialogFor(parent);
            JTextField field = pathField(c);
            if (folders) {
                secondaryDialog = dialog;
                FolderChooserIds.chooserPathField = field;
                FolderChooserIds.PATH_FIELD = field;
            } else {
                primaryDialog = dialog;
                FileChooserIds.chooserPathField = field;
                FileChooserIds.PATH = field;
            }
            result[0] = JFileChooser.CANCEL_OPTION;
            c.addActionListener(e -> {
                result[0] = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) ? JFileChooser.APPROVE_OPTION
                        : JFileChooser.CANCEL_OPTION;
                dialog.setVisible(false);
            });
            dialog.setVisible(true);
            dialog.dispose();
            for (java.awt.event.ActionListener l : c.getActionListeners()) c.removeActionListener(l);
        } finally {
            if (folders) {
                secondaryDialog = null;
                FolderChooserIds.chooserPathField = null;
                FolderChooserIds.PATH_FIELD = null;
            } else {
                primaryDialog = null;
                FileChooserIds.chooserPathField = null;
                FileChooserIds.PATH = null;
            }
        }
        if (result[0] != JFileChooser.APPROVE_OPTION) return null;
        if (multiple && c.getSelectedFiles().length > 1) {
            StringBuilder sb = new StringBuilder();
            for (File f : c.getSelectedFiles()) {
                if (sb.length() > 0) sb.append(File.pathSeparatorChar);
                sb.append(f.getPath());
            }
            lastDirectory = c.getSelectedFiles()[0].getParent();
            return sb.toString();
        }
        File f = c.getSelectedFile();
        if (f == null) return null;
        lastDirectory = folders ? f.getPath() : f.getParent();
        return f.getPath();
    }

    /** A file chooser whose dialog can be made without showing it. */
    private static class Chooser extends JFileChooser {
        private static final long serialVersionUID = 1L;

        Chooser(String dir) {
            super(dir);
        }

        JDialog dialogFor(Component parent) {
            return createDialog(parent);
        }
    }

    /**
     * Asks for a file of some extensions (or a folder with {@code folders}); returns its path, or
     * null when cancelled.
     */
    public static String chooseFile(Component parent, String title, String[] extensions, String description, boolean folders) {
        List<FileFilter2> filters = new java.util.ArrayList<>();
        if (extensions != null && extensions.length > 0) {
            filters.add(new FileFilter2(extensions, description));
        }
        return chooseFile(parent, title, filters, folders);
    }
}
