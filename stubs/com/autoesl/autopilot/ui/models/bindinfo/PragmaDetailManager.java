// Stand-in for the bind-record service of the HLS report models (the maker's autopilot report
// models are not served): assembles a module's flat bind records into a tree under a function
// record for the module.
package com.autoesl.autopilot.ui.models.bindinfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.autoesl.autopilot.ui.models.module.ModuleInfo;

public class PragmaDetailManager
{
  private static final PragmaDetailManager INSTANCE = new PragmaDetailManager();

  public static PragmaDetailManager getInstance()
  {
    return INSTANCE;
  }

  /**
   * The module as a function record whose children are the records at the module's top; each
   * record sits under the record its scope names. A record whose scope names no record is put at
   * the top. Null for a null module.
   */
  public PragmaFunction getAllPragmaDetailAsTree(ModuleInfo moduleInfo)
  {
    if (moduleInfo == null) return null;
    PragmaFunction root = new PragmaFunction(moduleInfo.getName(), "");
    List<PragmaDetail> details = new ArrayList<>(moduleInfo.getPragmaDetails());
    for (PragmaDetail d : details) d.getChildren().clear();
    // Shallow scopes first, so that a container is placed before what it contains.
    details.sort(Comparator.comparingInt(d -> depth(d.getScope())));
    Map<String, PragmaDetail> byPath = new HashMap<>();
    for (PragmaDetail detail : details)
    {
      PragmaDetail parent = byPath.get(detail.getScope());
      (parent != null ? parent : root).addChild(detail);
      byPath.putIfAbsent(detail.getPath(), detail);
    }
    return root;
  }

  private static int depth(String scope)
  {
    return scope.isEmpty() ? 0 : scope.split("/").length;
  }
}
