package ui.views.messages.panel;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Selects a message in a messages tree by its text, as a click does (the view's selection
 * listeners cross-probe to the message's objects).
 */
public class MessageSelector {

    /**
     * Selects and shows the first message (depth first) whose text is the item, or with
     * {@code partial} contains it; nothing is selected when none matches.
     *
     * @return whether a message was selected
     */
    public static boolean select(JTree tree, String item, boolean partial, boolean onEdt) {
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        Runnable r = () -> {
            TreeModel model = tree.getModel();
            TreePath path = model == null || model.getRoot() == null ? null
                    : find(model, new TreePath(model.getRoot()), item == null ? "" : item.trim(), partial);
            if (path != null) {
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                done.set(true);
            }
        };
        if (!onEdt || SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception e) {
                return false;
            }
        }
        return done.get();
    }

    private static TreePath find(TreeModel model, TreePath path, String item, boolean partial) {
        String text = String.valueOf(path.getLastPathComponent()).replaceAll("<[^>]*>", "").trim();
        if (partial ? text.contains(item) : text.equals(item)) {
            return path;
        }
        Object node = path.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(node); i++) {
            TreePath found = find(model, path.pathByAddingChild(model.getChild(node, i)), item, partial);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
