package ui.data.device;

/**
 * Offset cancellation control of a receiver (the OFFSET_CNTRL attribute). The constant's name is the attribute value.
 */
public enum OffsetControl
{
  CNTRL_NONE,
  FABRIC;
}
