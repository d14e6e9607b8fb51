package ui.menu;

/**
 * A menu item or action that carries the enable state the command handlers hand it: whether it
 * is gated (disabled while a background task runs) and whether the user enabled it.
 */
public interface EnableStateHolder {

    /** An interactive command is gated: it is disabled while a background task runs. */
    default void setInteractive(boolean interactive) {
        setGated(interactive);
    }

    default void setGated(boolean gated) {
    }

    default boolean isGated() {
        return false;
    }

    default boolean isEnabledByUser() {
        return true;
    }

    default void setEnabledByUser(boolean enablement) {
    }
}
