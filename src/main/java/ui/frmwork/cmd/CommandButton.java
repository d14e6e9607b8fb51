package ui.frmwork.cmd;

import javax.swing.AbstractButton;

import ui.menu.EnableStateHolder;
import ui.menu.ResourceMenuItem;
import ui.views.command.ViewCommandHandler;

/**
 * An abstraction for buttons or menu items that know their command handlers and treats them
 * in a uniform fashion.
 */

public class CommandButton {
    private AbstractButton button;
    private CommandHandler handler;
    private String         description;

    public CommandButton(AbstractButton button, CommandHandler handler) {
        this.button = button;
        this.handler = handler;
        // Empty default, so getDescription is non-null unless the other constructor is passed
        // null.
        this.description = "";
    }

    public CommandButton(AbstractButton button, CommandHandler handler, String description) {
        this.button = button;
        this.handler = handler;
        this.description = description;
    }

    public AbstractButton getButton() {
        return button;
    }

    public void setHandler(CommandHandler handler) {
        this.handler = handler;
    }

    public CommandHandler getHandler() {
        return handler;
    }

    /**
     * showOrHide only controls whether visibility is updated. Enablement, armed state,
     * interactivity and label are refreshed every time.
     */
    public void setEnabled(boolean showOrHide) {
        // A missing handler, or one not visible for all, also leaves the button disabled.
        boolean canExecute = (handler != null && handler.isVisibleForAll());
        boolean enableIt = canExecute && handler != null && handler.canExecute();
        button.setEnabled(enableIt);
        // Clear the armed state of menu items
        if (button instanceof ResourceMenuItem) {
            button.getModel().setArmed(false);
        }
        // Set the button interactive state based on whether the handler is interactive
        if (button instanceof EnableStateHolder && handler != null) {
            ((EnableStateHolder) button).setInteractive(handler.isInteractive());
        }
        if (showOrHide) {
            button.setVisible(canExecute);
        }

        // Show the handler's dynamic label, if any
        if (button.isVisible()) {
            if (handler != null && handler.getLabel() != null) {
                button.setText(handler.getLabel());
            }
        }
        button.repaint();
    }

    /**
     * If command is enabled, run the command handler
     */
    public void executeIfEnabled() {
        // Unlike setEnabled, visibility is not checked, so a hidden command that can execute still
        // runs.
        if (handler != null && handler.canExecute()) {
            // Marks this run as not triggered from a popup before executing.
            if (handler instanceof ViewCommandHandler) {
                ((ViewCommandHandler)handler).setPopupTriggered(false);
            }
            handler.execute();
        }
    }

    public void setDescription(String descr) {
        this.description = descr;
    }

    public String getDescription() {
        return description;
    }

}
