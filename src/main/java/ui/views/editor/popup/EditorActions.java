package ui.views.editor.popup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Puts the editor commands into an editor's action map: each editor gets its own action (so its
 * enabled state is the editor's) that runs the shared command for the editor it is invoked from.
 */
public final class EditorActions {

    private EditorActions() {
    }

    /** An action with the command's name and key that runs the command. */
    public static Action wrap(final EditorCommands.Command command) {
        AbstractAction action = new AbstractAction((String) command.getValue(Action.NAME)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                command.actionPerformed(e);
            }
        };
        action.putValue(Action.ACTION_COMMAND_KEY, command.getValue(Action.ACTION_COMMAND_KEY));
        action.putValue(Action.SHORT_DESCRIPTION, command.getValue(Action.SHORT_DESCRIPTION));
        action.putValue(EditorCommands.Command.COMMAND, command);
        return action;
    }
}
