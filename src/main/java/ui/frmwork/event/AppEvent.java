package ui.frmwork.event;

/**
 * An event of the application itself (as opposed to one about a design object): for example a
 * preference that a view shows was toggled. The object is usually the preference key.
 */
public class AppEvent extends Event2 {

  public AppEvent(int id, Object source, Object object) {
    super(id, source, object);
  }
}
