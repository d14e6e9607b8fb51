/*
 * Searches Swing component trees and the application's open windows for components that match a
 * type, a resource, a label text or a name, with optional enabled and showing filters. Nearly
 * every search funnels through the private walk, which collects descendants depth-first in
 * pre-order (a parent before its own children), so "first" always means first in that order. A
 * search given a null root goes through roots, which lists the active window and then every other
 * showing window, so matches in the active window come first. The resource and label searches
 * share accept, which applies the two filters and then compares matchesResource and the cleaned
 * text, name or accessible name.
 */
package ui.utils.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;

/**
 * Searches component trees. A null root means every window of the application, the active window
 * first. Where a search takes two flags, the first asks for enabled components only and the second
 * for components that are showing on screen only.
 */
public class ComponentFinder {

    // ---- plain tree searches ----

    /** The nearest ancestor of the component (or the component itself) that is of the given type. */
    public static Component findAncestor(Component component, Class<?> type) {
        // Climbing with parentOf lets a component inside a popup menu reach the popup's invoker,
        // and through it the invoker's window, rather than the popup's own parent.
        for (Component c = component; c != null; c = parentOf(c)) {
            if (type.isInstance(c)) return c;
        }
        return null;
    }

    /** All descendants of root (not root itself) of any of the given types; all of them with no type. */
    public static List<Component> findComponents(Container root, Class<?>... types) {
        // A null root gives an empty list, and root itself is never tested because walk only adds
        // children; an empty types array makes walk take every descendant.
        List<Component> out = new ArrayList<>();
        if (root != null) walk(root, types, out, false);
        return out;
    }

    public static List<Component> findAll(Component root) {
        // A root that is not a Container becomes null through asContainer, so the result is empty.
        return findComponents(asContainer(root));
    }

    public static List<Component> findAll(Component root, Class<?> type) {
        return findComponents(asContainer(root), type);
    }

    /**
     * The raw list lets callers pass a list of a narrower element type; matches are appended after
     * whatever the list already holds.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void findAll(Component root, Class<?> type, List out) {
        out.addAll(findComponents(asContainer(root), type));
    }

    public static List<Component> findAllOfClass(Component root, Class<?> type) {
        return findAll(root, type);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void collect(Component root, Class<?> type, List out) {
        // Unlike findAll, the root itself is tested and goes first in the list; a root that is not
        // a Container can add only itself.
        if (type.isInstance(root)) out.add(root);
        out.addAll(findComponents(asContainer(root), type));
    }

    public static List<Component> findComponentsOfType(Container root, Class<?> type) {
        List<Component> out = new ArrayList<>();
        // With a null root this concatenates the matches of each window from roots, active window
        // first.
        for (Container r : roots(root)) out.addAll(findComponents(r, type));
        return out;
    }

    public static boolean contains(Container root, Class<?> type) {
        return findFirst(root, type) != null;
    }

    /** The first descendant of the given type in depth-first order, or null. */
    public static Component findFirst(Component root, Class<?> type) {
        // Builds the whole list and takes its head, so the result is the first match in
        // depth-first pre-order.
        List<Component> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    public static Component findComponent(Container root, Class<?> type) {
        return findFirst(root, type);
    }

    /** The label whose labelFor is the component, searched in the component's window. */
    public static JLabel findLabelFor(Component component) {
        if (component == null) return null;
        // Prefers the window ancestor; for a component not yet inside a window, the getParent
        // chain is climbed to its topmost container instead.
        Container top = SwingUtilities.getWindowAncestor(component);
        if (top == null) {
            top = component.getParent();
            while (top != null && top.getParent() != null) top = top.getParent();
        }
        // A component with neither window nor parent gives null, since there is no tree to search
        // for its label.
        if (top == null) return null;
        for (Component c : findComponents(top, JLabel.class)) {
            if (((JLabel) c).getLabelFor() == component) return (JLabel) c;
        }
        return null;
    }

    // ---- windows ----

    /** The window the search starts from: the root's window, or the active window. */
    public static Container getRoot(Component root) {
        // For a given root the answer is the root if it is a window, else its window, else the
        // root itself when it is a Container, else null.
        if (root != null) {
            Window w = root instanceof Window ? (Window) root : SwingUtilities.getWindowAncestor(root);
            return w != null ? w : asContainer(root);
        }
        // With no root, the active window is used, then the first showing window in
        // Window.getWindows order, then null.
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (active != null) return active;
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) return w;
        }
        return null;
    }

    public static List<Dialog> getDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            // Only showing dialogs are listed, in Window.getWindows order; hidden or disposed ones
            // are skipped.
            if (w instanceof Dialog && w.isShowing()) out.add((Dialog) w);
        }
        return out;
    }

    /** The showing dialog with the given title. */
    public static Dialog findDialog(String title) {
        for (Dialog d : getDialogs()) {
            // A null title matches the first showing dialog; titles are compared exactly, case
            // included.
            if (title == null || title.equals(d.getTitle())) return d;
        }
        return null;
    }

    /** The open dialog on top: the active one if it is a dialog, else the last one opened; modal only when asked. */
    public static Dialog findOpenDialog(boolean modalOnly) {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // The active window wins when it is a showing dialog that passes the modal filter.
        if (active instanceof Dialog && active.isShowing() && (!modalOnly || ((Dialog) active).isModal())) {
            return (Dialog) active;
        }
        List<Dialog> dialogs = getDialogs();
        // Otherwise the list from getDialogs is scanned from its end, so its last qualifying entry
        // is returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (!modalOnly || dialogs.get(i).isModal()) return dialogs.get(i);
        }
        return null;
    }

    /** The showing window whose name or title is the id. */
    public static Window findWindow(String id) {
        for (Window w : Window.getWindows()) {
            if (!w.isShowing()) continue;
            // Only frames and dialogs have a title here; other windows match by name alone, and a
            // null id returns the first showing window.
            String title = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
            if (id == null || id.equals(w.getName()) || id.equals(title)) return w;
        }
        return null;
    }

    public static JPopupMenu findPopupMenu(Container root, boolean showing) {
        // A popup on the current menu selection path is returned first, whatever the root and the
        // showing flag.
        for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
            if (e instanceof JPopupMenu) return (JPopupMenu) e;
        }
        for (Container r : roots(root)) {
            for (Component c : findComponents(r, JPopupMenu.class)) {
                // With showing false, a popup that is in the tree but hidden is accepted too.
                if (!showing || c.isShowing()) return (JPopupMenu) c;
            }
        }
        return null;
    }

    // ---- table panels ----

    /** The table panel that holds the component, or null. */
    public static ResourcePanel getResourcePanel(Component c) {
        // Since findAncestor follows popup invokers, a component in a popup opened from inside a
        // panel also finds that panel.
        return (ResourcePanel) findAncestor(c, ResourcePanel.class);
    }

    public static boolean hasResourcePanel(Component c) {
        return getResourcePanel(c) != null;
    }

    // ---- resource and label searches ----

    public static AbstractButton findButton(Container root, HResource resource, String label, boolean enabled, boolean showing) {
        List<AbstractButton> list = findButtons(root, resource, label, enabled, showing);
        // The first match follows the order of roots, so with a null root a button of the active
        // window comes first.
        return list.isEmpty() ? null : list.get(0);
    }

    public static AbstractButton findButtonFor(Container root, HResource resource, String label, boolean enabled, boolean showing) {
        return findButton(root, resource, label, enabled, showing);
    }

    public static AbstractButton findButtonByLabel(Container root, String label, boolean enabled, boolean showing) {
        return findButton(root, null, label, enabled, showing);
    }

    /** Buttons that carry the resource (when given) and show the label (when given). */
    public static ArrayList<AbstractButton> findButtons(Container root, HResource resource, String label, boolean enabled,
            boolean showing) {
        ArrayList<AbstractButton> out = new ArrayList<>();
        for (Container r : roots(root)) {
            for (Component c : findComponents(r, AbstractButton.class)) {
                // accept rejects every component when both resource and label are null, so such a
                // call returns an empty list; the contains check keeps each button once.
                if (accept(c, resource, label, enabled, showing) && !out.contains(c)) out.add((AbstractButton) c);
            }
        }
        return out;
    }

    /** The buttons (and menu items) inside the container. */
    public static List<AbstractButton> findButtons(Container root) {
        List<AbstractButton> out = new ArrayList<>();
        // Unlike the overload with a resource, a null root here gives an empty list rather than a
        // search of all windows.
        for (Component c : findComponents(root, AbstractButton.class)) out.add((AbstractButton) c);
        return out;
    }

    /** Showing buttons whose text or name is the given text, added to the given list. */
    public static ArrayList<AbstractButton> findButtons(String text, boolean showing, ArrayList<Component> out) {
        ArrayList<AbstractButton> buttons = new ArrayList<>();
        // Every matching component is added to out, buttons or not, while the returned list holds
        // just the buttons.
        for (Component c : findComponents(text, showing, out)) {
            if (c instanceof AbstractButton) buttons.add((AbstractButton) c);
        }
        return buttons;
    }

    /** Showing components whose text or name is the given text, added to the given list. */
    public static ArrayList<Component> findComponents(String text, boolean showing, ArrayList<Component> out) {
        // This search always covers every showing window; there is no root parameter.
        for (Container r : roots(null)) {
            for (Component c : findComponents(r)) {
                // A null text matches nothing; otherwise the name or cleaned text must equal it,
                // so a button showing "<html><b>Save</b></html>" matches "Save".
                if ((!showing || c.isShowing()) && text != null
                        && (text.equals(c.getName()) || text.equals(cleanText(textOf(c))))
                        && !out.contains(c)) {
                    // Components already in out are not added again, and the same list object is
                    // returned.
                    out.add(c);
                }
            }
        }
        return out;
    }

    public static ArrayList<JComponent> findComponents(Container root, HResource resource, String name, boolean enabled,
            boolean showing) {
        ArrayList<JComponent> out = new ArrayList<>();
        for (Container r : roots(root)) {
            for (Component c : findComponents(r, JComponent.class)) {
                // As findButtons, but for any JComponent, with the name compared to cleaned text,
                // component name and accessible name.
                if (accept(c, resource, name, enabled, showing) && !out.contains(c)) out.add((JComponent) c);
            }
        }
        return out;
    }

    public static JComponent findComponentFor(Container root, HResource resource, String name, boolean enabled, boolean showing) {
        List<JComponent> list = findComponents(root, resource, name, enabled, showing);
        return list.isEmpty() ? null : list.get(0);
    }

    public static JComponent findComponent(Container root, Class<?> type, HResource resource, String accessibleName,
            boolean enabled, boolean showing) {
        return findComponent(root, type, resource, accessibleName, enabled, showing, null);
    }

    /** As above, skipping the components in the ignore list. */
    public static JComponent findComponent(Container root, Class<?> type, HResource resource, String accessibleName,
            boolean enabled, boolean showing, List<? extends Component> ignore) {
        for (Container r : roots(root)) {
            for (Component c : findComponents(r, type == null ? JComponent.class : type)) {
                // A non-JComponent of the requested type is skipped because the result type is
                // JComponent.
                if (!(c instanceof JComponent)) continue;
                if (ignore != null && ignore.contains(c)) continue;
                // With a type and neither resource nor name, the first such component passing the
                // filters is returned; otherwise accept decides, so a null type with no resource
                // and no name finds nothing.
                if (type != null && resource == null && accessibleName == null
                        ? (!enabled || c.isEnabled()) && (!showing || c.isShowing())
                        : accept(c, resource, accessibleName, enabled, showing)) return (JComponent) c;
            }
        }
        return null;
    }

    /** The tabbed pane carrying the command resource, or one that has a tab named by the tab resource. */
    public static JTabbedPane findTabbedPane(Container root, HResource commandResource, HResource tabResource, boolean enabled,
            boolean showing) {
        // The tab resource is matched through its enum name, against tab titles and the names of
        // tab components.
        return findTabbedPane(root, commandResource, null, tabResource == null ? null : tabResource.getEnumName(), enabled, showing);
    }

    public static JTabbedPane findTabbedPane(Container root, HResource commandResource, String accessibleName, String tabId,
            boolean enabled, boolean showing) {
        JTabbedPane fallback = null;
        for (Container r : roots(root)) {
            for (Component c : findComponents(r, JTabbedPane.class)) {
                JTabbedPane tabs = (JTabbedPane) c;
                // The filters apply to the tabbed pane itself, not to its tabs.
                if ((enabled && !tabs.isEnabled()) || (showing && !tabs.isShowing())) continue;
                // A command resource or accessible name match returns at once, while a tab match
                // only sets the fallback and the search continues.
                if (commandResource != null && matchesResource(tabs, commandResource)) return tabs;
                if (accessibleName != null && accessibleName.equals(accessibleName(tabs))) return tabs;
                if (tabId != null) {
                    for (int i = 0; i < tabs.getTabCount(); i++) {
                        Component tab = tabs.getComponentAt(i);
                        if (tabId.equals(tabs.getTitleAt(i)) || (tab != null && tabId.equals(tab.getName()))) {
                            // Only the first pane with a matching tab is kept, so if pane A has
                            // tab "X" and a later pane B carries the command resource, B is
                            // returned.
                            if (fallback == null) fallback = tabs;
                        }
                    }
                }
                // With no criteria at all, the first pane that passes the filters becomes the
                // answer.
                if (commandResource == null && accessibleName == null && tabId == null && fallback == null) fallback = tabs;
            }
        }
        return fallback;
    }

    // ---- helpers ----

    private static boolean accept(Component c, HResource resource, String label, boolean enabled, boolean showing) {
        // Filters are checked first; then each given criterion must match, and with neither
        // criterion nothing matches.
        if (enabled && !c.isEnabled()) return false;
        if (showing && !c.isShowing()) return false;
        if (resource != null && !matchesResource(c, resource)) return false;
        if (label != null) {
            String text = cleanText(textOf(c));
            if (!(label.equals(text) || label.equals(c.getName()) || label.equals(accessibleName(c)))) return false;
        }
        return resource != null || label != null;
    }

    /**
     * The resource must not be null, since its enum name and key are read on the fallback path.
     */
    static boolean matchesResource(Component c, HResource resource) {
        if (c instanceof iResourceComponent) {
            HResource r = ((iResourceComponent) c).getResource();
            // A resource-carrying component matches by identity or equals; if not, it can still
            // match by name below.
            if (r != null && (r == resource || r.equals(resource))) return true;
        }
        String name = c.getName();
        // The component name may hold either the resource's enum name or its key.
        return name != null && (name.equals(resource.getEnumName()) || name.equals(resource.getKey()));
    }

    private static String accessibleName(Component c) {
        AccessibleContext ac = c.getAccessibleContext();
        return ac == null ? null : ac.getAccessibleName();
    }

    /**
     * Only buttons, labels and text components have text here; any other component can match a
     * label only by name or accessible name.
     */
    static String textOf(Component c) {
        if (c instanceof AbstractButton) return ((AbstractButton) c).getText();
        if (c instanceof JLabel) return ((JLabel) c).getText();
        if (c instanceof javax.swing.text.JTextComponent) return ((javax.swing.text.JTextComponent) c).getText();
        return null;
    }

    /** Text without HTML tags and surrounding blanks. */
    static String cleanText(String text) {
        if (text == null) return null;
        String t = text;
        // Tags are stripped only when the text starts with "<html>" in any case; plain text is
        // just trimmed.
        if (t.regionMatches(true, 0, "<html>", 0, 6)) {
            // Line breaks become spaces before other tags are removed, and "&amp;" is decoded last
            // so "&amp;lt;" ends as "&lt;", not "<"; "<html>Save<br>All</html>" becomes "Save
            // All".
            t = t.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        }
        return t.trim();
    }

    private static List<Container> roots(Container root) {
        // A given root is searched alone; windows are used only when the root is null.
        if (root != null) return Arrays.asList(root);
        List<Container> out = new ArrayList<>();
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // The active window goes first, and the contains check stops it from being listed again
        // among the showing windows.
        if (active != null) out.add(active);
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && !out.contains(w)) out.add(w);
        }
        return out;
    }

    private static Container asContainer(Component c) {
        // Null for non-containers, which the searches treat as nothing to walk.
        return c instanceof Container ? (Container) c : null;
    }

    private static Component parentOf(Component c) {
        if (c instanceof JPopupMenu) {
            // A popup with an invoker steps to it; without one, the normal parent is used.
            Component invoker = ((JPopupMenu) c).getInvoker();
            if (invoker != null) return invoker;
        }
        return c.getParent();
    }

    private static void walk(Container root, Class<?>[] types, List<Component> out, boolean self) {
        // A JMenu's items live in its popup and are not among the JMenu's own children, so
        // getMenuComponents is used to reach them.
        Component[] children = root instanceof javax.swing.JMenu ? ((javax.swing.JMenu) root).getMenuComponents()
                : root.getComponents();
        for (Component c : children) {
            if (types == null || types.length == 0) {
                out.add(c);
            } else {
                for (Class<?> t : types) {
                    // The break adds a component that matches several types only once.
                    if (t.isInstance(c)) {
                        out.add(c);
                        break;
                    }
                }
            }
            // Recursion happens whether or not the child matched, so matches nested inside
            // non-matching containers are found too.
            if (c instanceof Container) walk((Container) c, types, out, false);
        }
    }
}
