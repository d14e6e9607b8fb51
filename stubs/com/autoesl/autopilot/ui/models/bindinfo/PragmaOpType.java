// Stand-in for a bound-operation record of the HLS report models (the maker's autopilot report
// models are not served): the operation and the DSPs it uses.
package com.autoesl.autopilot.ui.models.bindinfo;

public class PragmaOpType extends PragmaDetail
{
  private String op;
  private String dsp;

  public PragmaOpType(String name, String scope)
  {
    super(name, scope);
  }

  public String getOp() { return op; }
  public void setOp(String op) { this.op = op; }

  public String getDsp() { return dsp; }
  public void setDsp(String dsp) { this.dsp = dsp; }
}
