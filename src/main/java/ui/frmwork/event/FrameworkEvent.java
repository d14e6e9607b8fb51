package ui.frmwork.event;

/** An event of the framework about an object (an open design that changed state...). */
public class FrameworkEvent extends Event2 {

  public FrameworkEvent(int id, Object source) {
    super(id, source);
  }

  public FrameworkEvent(int id, Object source, Object object) {
    super(id, source, object);
  }
}
