package ui;

/**
 * What owns a panel or table: the view context, design, window or application object that created
 * it. Panels keep it to reach their context; it has no members of its own.
 */
public interface Owner {
}
