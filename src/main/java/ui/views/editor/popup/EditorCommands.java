package ui.views.editor.popup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * The commands of the code editor's menus and tool bars. Each is an action named by a command key;
 * performed, it runs the action of that key in the action map of the editor it was fired from
 * (the editor that holds the source component), so each editor decides what the command does.
 */
public final class EditorCommands {

    /** A command dispatched to the editor it is fired from. */
    public static class Command extends AbstractAction {
        /** The key under which an action made from a command (EditorActions.wrap) holds its command. */
        static final String COMMAND = "EditorCommand";

        public Command(String key, String name) {
            super(name);
            putValue(Action.ACTION_COMMAND_KEY, key);
        }

        public String getKey() {
            return (String) getValue(Action.ACTION_COMMAND_KEY);
        }

        /** The editor of an event source: the source itself or the editor holding it (or the popup menu's invoker). */
        public static BaseEditor editorOf(Object source) {
            if (source instanceof BaseEditor) {
                return (BaseEditor) source;
            }
            if (source instanceof Component && ((Component) source).getParent() instanceof javax.swing.JPopupMenu) {
                return editorOf(((javax.swing.JPopupMenu) ((Component) source).getParent()).getInvoker());
            }
            if (source instanceof Component) {
                return (BaseEditor) SwingUtilities.getAncestorOfClass(BaseEditor.class, (Component) source);
            }
            return null;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            BaseEditor editor = editorOf(e.getSource());
            if (editor == null) {
                return;
            }
            Action a = editor.getActionMap().get(getKey());
            // the editor's action of the key may be this command's own wrapper (EditorActions): running it would come back here
            if (a != null && a != this && a.getValue(COMMAND) != this) {
                a.actionPerformed(e);
            }
        }
    }

    /** Find usages: shows the places the language server found. */
    public static class FindUsages extends Command {
        public FindUsages() {
            super("find-usages", "Find Usages");
        }

        /** Shows the usages (locations) of the symbol at the caret of a file in a list. */
        public void showUsages(Component editor, ViewContext context, List<?> locations, String filePath) {
            SwingUtilities.invokeLater(() -> {
                DefaultListModel<String> model = new DefaultListModel<String>();
                for (Object l : locations) {
                    model.addElement(String.valueOf(l));
                }
                if (!Dialogs.isSuppressed()) {
                    JOptionPane.showMessageDialog(editor, new JScrollPane(new JList<String>(model)),
                            "Usages in " + filePath, JOptionPane.PLAIN_MESSAGE);
                }
            });
        }
    }

    /** Find: the editor's find bar (also where the editor's "find" is this command, as in the code editor). */
    public static final Command FIND = new Command("find", "Find") {
        @Override
        public void actionPerformed(ActionEvent e) {
            BaseEditor editor = editorOf(e.getSource());
            if (editor != null) {
                editor.find();
            }
        }
    };
    public static final Command FIND_IN_FILES = new Command("find-in-files", "Find in Files");
    public static final Command REPLACE_IN_FILES = new Command("replace-in-files", "Replace in Files");
    public static final FindUsages FIND_USAGES = new FindUsages();
    public static final Command GOTO_DEFINITION = new Command("goto-definition", "Go to Definition");
    public static final Command INSERT_TEMPLATE = new Command("insert-template", "Insert Template");
    public static final Command LANGUAGE_TEMPLATES = new Command("language-templates", "Language Templates");
    public static final Command LANGUAGE_TEMPLATES_ACTION = LANGUAGE_TEMPLATES;
    public static final Command RUN_TCL_COMMANDS = new Command("run-tcl-commands", "Run Tcl Commands From This Window");
    public static final Command SAVE_AS = new Command("save-as", "Save As");
    public static final Command ADD_TO_WAVE_WINDOW = new Command("add-to-wave-window", "Add to Wave Window");
    public static final Command SHOW_IN_WAVE_WINDOW = new Command("show-in-wave-window", "Show in Wave Window");
    public static final Command SHOW_IN_OBJECTS = new Command("show-in-objects", "Show in Objects");
    public static final Command REPORT_DRIVERS = new Command("report-drivers", "Report Drivers");
    public static final Command FORCE_CONSTANT = new Command("force-constant", "Force Constant");
    public static final Command FORCE_CLOCK = new Command("force-clock", "Force Clock");
    public static final Command REMOVE_FORCE = new Command("remove-force", "Remove Force");
    /** Numbered editor actions (key bindings of the editor: "editor-action-N" in its action map). */
    public static final Command ACTION_1 = new Command("editor-action-1", "Action 1");
    public static final Command ACTION_3 = new Command("editor-action-3", "Action 3");
    public static final Command ACTION_4 = new Command("editor-action-4", "Action 4");
    public static final Command ACTION_5 = new Command("editor-action-5", "Action 5");
    public static final Command ACTION_6 = new Command("editor-action-6", "Action 6");
    public static final Command ACTION_7 = new Command("editor-action-7", "Action 7");
    public static final Command ACTION_8 = new Command("editor-action-8", "Action 8");

    private EditorCommands() {
    }
}
