package ui.data.common;

import ui.utils.StringUtils3;

/**
 * Where a timing constraint was given: read from an XDC constraint file, or given otherwise (a Tcl
 * command or script, a file that is not an XDC file).
 */
public enum SourceType {
  XDC,
  TCL;

  /** XDC for an XDC file name, TCL for any other name or none. */
  public static SourceType forFileName(String fileName) {
    return StringUtils3.isXdcFileName(fileName) ? XDC : TCL;
  }
}
