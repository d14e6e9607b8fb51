package ui.data.device;

/**
 * DC bias of an input (the DC_BIAS attribute). The constant's name is the attribute value.
 */
public enum DcBias
{
  DC_BIAS_0,
  DC_BIAS_1,
  DC_BIAS_2;
}
