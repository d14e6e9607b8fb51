// Stand-in for a bind record of the HLS report models (the maker's autopilot report models are not
// served): a function, loop, operation or storage of a module, with the pragma, variable and
// source line it comes from and the resources it was bound to. Records form a tree through their
// children; the scope of a record is the path ("func/loop") of the record that contains it.
package com.autoesl.autopilot.ui.models.bindinfo;

import java.util.ArrayList;

public abstract class PragmaDetail
{
  private final String name;
  private final String scope;
  private final ArrayList<PragmaDetail> children = new ArrayList<>();
  private String pragma;
  private String variable;
  private String impl;
  private int latency;
  private String sourcePath;
  private int lineNumber;

  protected PragmaDetail(String name, String scope)
  {
    this.name = name;
    this.scope = scope == null ? "" : scope;
  }

  public String getName() { return name; }

  /** The path of the containing function or loop; "" for a record at the module's top. */
  public String getScope() { return scope; }

  /** The path of this record: its scope followed by its name. */
  public String getPath() { return scope.isEmpty() ? name : scope + "/" + name; }

  public ArrayList<PragmaDetail> getChildren() { return children; }

  public void addChild(PragmaDetail child) { children.add(child); }

  public String getPragma() { return pragma; }
  public void setPragma(String pragma) { this.pragma = pragma; }

  public String getVariable() { return variable; }
  public void setVariable(String variable) { this.variable = variable; }

  public String getImpl() { return impl; }
  public void setImpl(String impl) { this.impl = impl; }

  public int getLatency() { return latency; }
  public void setLatency(int latency) { this.latency = latency; }

  public String getSourcePath() { return sourcePath; }
  public int getLineNumber() { return lineNumber; }

  public void setSource(String sourcePath, int lineNumber)
  {
    this.sourcePath = sourcePath;
    this.lineNumber = lineNumber;
  }
}
