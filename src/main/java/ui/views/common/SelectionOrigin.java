package ui.views.common;

/**
 * The origin of an event caused by picking objects in a view (Event2.setOrigin): views that
 * follow other views' selections (cross-probing) act on such events only.
 */
public interface SelectionOrigin {
}
