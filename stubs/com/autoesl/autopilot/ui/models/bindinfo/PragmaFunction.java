// Stand-in for a function record of the HLS report models (the maker's autopilot report models
// are not served).
package com.autoesl.autopilot.ui.models.bindinfo;

public class PragmaFunction extends PragmaDetail
{
  public PragmaFunction(String name, String scope)
  {
    super(name, scope);
  }
}
