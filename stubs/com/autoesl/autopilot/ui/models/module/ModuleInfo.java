// Stand-in for the HLS report model of one synthesized module (the maker's autopilot report
// models are not served). Holds what a report reader puts in: the module's name, its timing table
// (entries "keys" and "columns", comma lists) and its bind records (PragmaDetail).
package com.autoesl.autopilot.ui.models.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaDetail;

public class ModuleInfo
{
  private final String name;
  private final Map<String, String> timingInfo = new LinkedHashMap<>();
  private final List<PragmaDetail> pragmaDetails = new ArrayList<>();

  public ModuleInfo(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  /** The timing table of the module: "keys" and "columns" as comma lists. */
  public Map<String, String> getTimingInfoMap()
  {
    return timingInfo;
  }

  public void setTimingInfo(String keys, String columns)
  {
    timingInfo.clear();
    timingInfo.put("keys", keys);
    timingInfo.put("columns", columns);
  }

  /** Adds a bind record; its scope names the function or loop it belongs to. */
  public void addPragmaDetail(PragmaDetail detail)
  {
    pragmaDetails.add(detail);
  }

  public List<PragmaDetail> getPragmaDetails()
  {
    return Collections.unmodifiableList(pragmaDetails);
  }
}
