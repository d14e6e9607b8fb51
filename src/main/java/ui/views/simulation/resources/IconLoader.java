package ui.views.simulation.resources;

import ui.icon.Icons;

/**
 * The icons the simulator names in its menus (a menu item's icon name, plus "TB" for the toolbar
 * size): an application icon of that name, or null when there is none.
 */
public final class IconLoader {

    private IconLoader() {
    }

    public static Icons getIcon(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (String candidate : new String[] {name, name.toUpperCase(), name.endsWith("TB") ? name.substring(0, name.length() - 2).toUpperCase() : null}) {
            if (candidate == null) {
                continue;
            }
            try {
                return Icons.valueOf(candidate);
            } catch (IllegalArgumentException e) {
                // not this spelling
            }
        }
        return null;
    }
}
