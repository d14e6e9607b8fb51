package ui.data.labtools;

/**
 * The hardware object whose results a lab-tools view shows (a memory controller of a device, a
 * debug core...): the views are typed by it and read its data through the concrete class.
 */
public interface LabSettings {

  /** The name of the object as the hardware manager shows it. */
  String getName();
}
