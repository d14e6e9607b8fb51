// Stand-in for a loop record of the HLS report models (the maker's autopilot report models are not
// served).
package com.autoesl.autopilot.ui.models.bindinfo;

public class PragmaLoop extends PragmaDetail
{
  public PragmaLoop(String name, String scope)
  {
    super(name, scope);
  }
}
