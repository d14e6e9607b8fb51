package ui.data.labtools;

/**
 * The hardware object whose results a lab-tools view shows (a memory controller of a device, a
 * debug core...): the views are typed by it and read its data through the concrete class.
 */
public interface LabSettings {

  /** The name of the object as the hardware manager shows it. */
  String getName();

  /** The results have one row (no byte or nibble groups). */
  boolean isSingleRow();

  /** The rows are bytes (else nibbles). */
  boolean isByteMode();

  int getByteCount();

  int getNibbleCount();

  /** The number of rows in nibble mode. */
  int getNibbleModeCount();

  /** Fills the start and end lists of the calibration stages; false when the object has none. */
  boolean fillStages(ui.data.common.artifact.ArtifactRef start, ui.data.common.artifact.ArtifactRef end);

  int getBitsPerByte();

  int getNibblesPerByte();

  /** The bits are grouped into bytes in the charts. */
  boolean isByteGrouped();

  /** The results are per bit (else per nibble). */
  boolean usesBits();
}
