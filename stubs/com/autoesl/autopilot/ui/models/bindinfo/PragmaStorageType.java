// Stand-in for a bound-storage record of the HLS report models (the maker's autopilot report
// models are not served): the storage type and the block/ultra RAMs it uses.
package com.autoesl.autopilot.ui.models.bindinfo;

public class PragmaStorageType extends PragmaDetail
{
  private String storage;
  private String bram;
  private String uram;

  public PragmaStorageType(String name, String scope)
  {
    super(name, scope);
  }

  public String getStorage() { return storage; }
  public void setStorage(String storage) { this.storage = storage; }

  public String getBram() { return bram; }
  public void setBram(String bram) { this.bram = bram; }

  public String getUram() { return uram; }
  public void setUram(String uram) { this.uram = uram; }
}
