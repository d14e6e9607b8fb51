package ui.views.actions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import ui.utils.AppEnvironment;

/**
 * Joins a class by its name, like the command handlers of the menu bar: the block design window
 * opens dialogs that wait on parts of the program which may not be in the build yet. When the class
 * is there it is made with the first public constructor that takes the arguments; when it is not,
 * the caller is told (null / false) and can fall back.
 */
public final class JoinByName {

    private JoinByName() {
    }

    /** A new object of the class made from the arguments, or null when the class is not in this build. */
    public static Object create(String className, Object... args) {
        Class<?> c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            AppEnvironment.log("Not in this build: " + className);
            return null;
        }
        for (Constructor<?> k : c.getConstructors()) {
            if (fits(k.getParameterTypes(), args)) {
                try {
                    return k.newInstance(args);
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No constructor of " + className + " for " + args.length + " arguments");
    }

    /**
     * The component a pane shows: the view made by name from the arguments, or a line that tells the
     * view is not in this build.
     */
    public static java.awt.Component view(String className, String title, Object... args) {
        Object v = args.length > 0 && java.util.Arrays.asList(args).contains(null) ? null : create(className, args);
        if (v instanceof java.awt.Component) {
            return (java.awt.Component) v;
        }
        javax.swing.JLabel none = new javax.swing.JLabel("The " + title + " view is not available in this build.");
        none.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        return none;
    }

    /** Tells the user that a command's dialog is not in this build. */
    public static void notAvailable(java.awt.Component parent, String command) {
        ui.utils.swing.Dialogs.showMessage(parent, "'" + command + "' is not available in this build.", command,
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] == null ? params[i].isPrimitive() : !box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        return c == boolean.class ? Boolean.class : c == int.class ? Integer.class : c == long.class ? Long.class
                : c == double.class ? Double.class : c == float.class ? Float.class : c == char.class ? Character.class
                : c == short.class ? Short.class : Byte.class;
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable t = e.getCause();
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new IllegalStateException(t);
    }
}
