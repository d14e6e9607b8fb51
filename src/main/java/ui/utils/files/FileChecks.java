/*
 * Sorts files into kinds by comparing their lower-cased extension with fixed tables of extensions.
 * A few checks look at other things instead: a substring of the name, the OS hidden flag, or the
 * first bytes of the file. The getters hand out copies of the tables, so the shared arrays keep
 * their contents. The chooser-filter factories wrap extension lists in FileFilter2.
 */
package ui.utils.files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/** What kind of file a file is, by its extension (and for some by its first bytes). */
public class FileChecks {

  /**
   * Entries must be lower case and without a dot, because has compares them exactly with the
   * lower-cased result of ext. An extension can sit in several tables ("tcl" is in BLOCK_DESIGN,
   * OTHER_SOURCES, TEXT and KNOWN), so one file can pass several checks.
   */
  private static final String[] HTML = {"html", "htm"};
  private static final String[] AES_KEY = {"nky"};
  private static final String[] AIE_TRACE = {"txt", "csv", "json", "vcd"};
  private static final String[] BLOCK_DESIGN = {"bd", "tcl"};
  private static final String[] RUN_SUMMARY = {"run_summary"};
  /**
   * Backs both getSupportedExtensions and hasSupportedExtension.
   */
  private static final String[] DEADLOCK = {"json", "txt", "log"};
  private static final String[] VERILOG = {"v", "vh", "sv", "svh"};
  private static final String[] VHDL = {"vhd", "vhdl"};
  private static final String[] CONSTRAINTS = {"xdc", "sdc", "ucf"};
  private static final String[] OTHER_SOURCES = {"tcl", "mem", "coe", "xci", "xcix", "bd", "c", "cpp", "h", "hpp"};
  /**
   * Used only by isTextExtension, which in turn lets isTextFile skip reading bytes for these
   * extensions.
   */
  private static final String[] TEXT = {"txt", "log", "rpt", "tcl", "xdc", "sdc", "v", "vh", "sv", "svh", "vhd",
      "vhdl", "c", "cpp", "h", "hpp", "xml", "json", "csv", "ini", "cfg", "py", "sh", "md", "html", "htm", "jou",
      "prj", "mem", "coe"};
  private static final String[] IMAGE = {"png", "jpg", "jpeg", "gif", "bmp", "svg"};
  private static final String[] COMPRESSED = {"zip", "gz", "tgz", "bz2", "xz", "jar", "7z"};
  private static final String[] DATABASE = {"dcp", "db", "wdb", "pb", "xpr", "xpe"};
  private static final String[] PROJECT = {"xpr", "pdm", "ppr"};
  /**
   * Backs isKnownType; "pdf" is matched here by extension only, with no look at the content.
   */
  private static final String[] KNOWN = {"xpr", "pdm", "ppr", "dcp", "tcl", "xdc", "bd", "xci", "v", "sv", "vhd",
      "vhdl", "rpt", "log", "jou", "html", "htm", "txt", "xml", "json", "csv", "wdb", "wcfg", "run_summary", "pdf"};

  public FileChecks() {
  }

  /**
   * A null file gives "", which matches no table. For example, "Top.SV" gives "sv", while
   * ".bashrc" and "notes." both give "".
   */
  private static String ext(File f) {
    return f == null ? "" : FileNames.getExtension(f.getName()).toLowerCase(Locale.ROOT);
  }

  /**
   * Linear, exact, case-sensitive match; "" never matches because no table holds it.
   */
  private static boolean has(String[] list, String e) {
    for (String s : list) {
      if (s.equals(e)) {
        return true;
      }
    }
    return false;
  }

  // ---- extension lists -------------------------------------------------------------------------

  public static String[] getHtmlExtensions() {
    // Returns a clone so that a caller changing the array cannot alter the shared table.
    return HTML.clone();
  }

  public static String[] getAesKeyExtensions() {
    return AES_KEY.clone();
  }

  public static String[] getAieTraceTypes() {
    return AIE_TRACE.clone();
  }

  public static String[] getBlockDesignExtensions() {
    return BLOCK_DESIGN.clone();
  }

  public static String[] getRunSummaryExtensions() {
    return RUN_SUMMARY.clone();
  }

  public static String[] getSupportedExtensions() {
    return DEADLOCK.clone();
  }

  /** The extensions of design sources: HDL, with constraints and the other source kinds when asked. */
  public static String[] getSourceExtensions(boolean constraints, boolean others) {
    // Builds a new list on each call, in a fixed order. For example, (true, false) gives v, vh,
    // sv, svh, vhd, vhdl, xdc, sdc, ucf.
    java.util.List<String> out = new java.util.ArrayList<>();
    java.util.Collections.addAll(out, VERILOG);
    java.util.Collections.addAll(out, VHDL);
    if (constraints) {
      java.util.Collections.addAll(out, CONSTRAINTS);
    }
    if (others) {
      java.util.Collections.addAll(out, OTHER_SOURCES);
    }
    return out.toArray(new String[0]);
  }

  /** Tcl files, for files to write. */
  public static String[] getDefaultFilter() {
    return new String[] {"tcl"};
  }

  /** XDC files, for constraints to write. */
  public static String[] outputFileCheck() {
    return new String[] {"xdc"};
  }

  /** Trigger state machine files. */
  public static String[] stateMachineFilter() {
    return new String[] {"tsm"};
  }

  /** Design checkpoints (for incremental compile). */
  public static FileFilter2 getPrimaryFilter() {
    return new FileFilter2(new String[] {"dcp"}, "Design Checkpoint Files");
  }

  /** Checkpoints and their archives. */
  public static FileFilter2 getFallbackFilter() {
    return new FileFilter2(new String[] {"dcp", "zip"}, "Checkpoint Files");
  }

  // ---- kinds -----------------------------------------------------------------------------------

  public static boolean hasSupportedExtension(File f) {
    return has(DEADLOCK, ext(f));
  }

  public static boolean isTextExtension(String ext) {
    // Takes a bare extension rather than a file and lower-cases it here, so "RPT" is true and null
    // is false.
    return ext != null && has(TEXT, ext.toLowerCase(Locale.ROOT));
  }

  public static boolean isKnownType(File f) {
    return has(KNOWN, ext(f));
  }

  public static boolean isProjectFile(File f) {
    return has(PROJECT, ext(f));
  }

  public static boolean isCheckpointFile(File f) {
    // ext never returns null, so equals is safe even for a null file.
    return ext(f).equals("dcp");
  }

  /** A file that lists IP repository locations. */
  public static boolean isIpLocationFile(File f) {
    // Matches either the extension "iplocation" or exactly the whole name ip_locations.txt in any
    // case; the null test must come first because getName is called on f.
    return f != null && (ext(f).equals("iplocation") || f.getName().equalsIgnoreCase("ip_locations.txt"));
  }

  public static boolean isVerilogFile(File f) {
    return has(VERILOG, ext(f));
  }

  public static boolean isVhdlFile(File f) {
    return has(VHDL, ext(f));
  }

  public static boolean isSourceFile(File f, boolean constraints, boolean others) {
    // Rebuilds the extension list on every call.
    return has(getSourceExtensions(constraints, others), ext(f));
  }

  public static boolean isRunSummaryFile(File f) {
    return has(RUN_SUMMARY, ext(f));
  }

  public static boolean isXutilFile(File f) {
    return ext(f).equals("xutil");
  }

  public static boolean isProtobufFile(File f) {
    return ext(f).equals("pb");
  }

  public static boolean isTextReportFile(File f) {
    return ext(f).equals("rpt") || ext(f).equals("txt");
  }

  public static boolean isXmlReportFile(File f) {
    return ext(f).equals("xml");
  }

  public static boolean isTraceFile(File f) {
    return has(AIE_TRACE, ext(f));
  }

  /** A hardware trace: its base name says so ("hw" or "hardware"). */
  public static boolean isHwFile(String baseName) {
    // A case-insensitive substring match anywhere in the name: "Run_HW_1" is true, and null is
    // treated as "" and gives false.
    String n = baseName == null ? "" : baseName.toLowerCase(Locale.ROOT);
    return n.contains("hw") || n.contains("hardware");
  }

  /** A simulation trace: its base name says so ("sim"). */
  public static boolean isSimFile(String baseName) {
    return baseName != null && baseName.toLowerCase(Locale.ROOT).contains("sim");
  }

  public static boolean isKernelServiceFile(File f) {
    // Looks at the whole name, extension included.
    return f != null && f.getName().toLowerCase(Locale.ROOT).contains("kernel_service");
  }

  public static boolean isImage(File f) {
    return has(IMAGE, ext(f));
  }

  public static boolean isCompressed(File f) {
    return has(COMPRESSED, ext(f));
  }

  public static boolean isDatabase(File f) {
    return has(DATABASE, ext(f));
  }

  public static boolean isHidden(File f) {
    // A leading dot counts as hidden on every platform, in addition to the OS hidden flag.
    return f != null && (f.getName().startsWith(".") || f.isHidden());
  }

  /** A backup or temporary file ("~" or ".bak" at the end, or a leading "#"); hidden ones when asked. */
  public static boolean isIgnored(File f, boolean hiddenToo) {
    // A null file counts as ignored, so callers skip it.
    if (f == null) {
      return true;
    }
    String n = f.getName();
    // Also matches ".swp". The checks are case-sensitive on the full name, so "a.BAK" is not
    // ignored.
    if (n.endsWith("~") || n.endsWith(".bak") || n.endsWith(".swp") || n.startsWith("#")) {
      return true;
    }
    return hiddenToo && isHidden(f);
  }

  public static boolean isIgnored(File f) {
    return isIgnored(f, false);
  }

  /** A PDF: it starts with "%PDF". */
  public static boolean isPdf(File f) {
    // Missing files and folders give false without being opened.
    if (f == null || !f.isFile()) {
      return false;
    }
    try (InputStream in = Files.newInputStream(f.toPath())) {
      byte[] b = new byte[4];
      // The first read must return four bytes, which are compared as ASCII; files shorter than
      // that give false.
      return in.read(b) == 4 && new String(b, "US-ASCII").equals("%PDF");
    } catch (IOException e) {
      // An unreadable file is reported as not a PDF.
      return false;
    }
  }

  /** A path that can be opened: absolute form can be had and it holds no invalid character. */
  public static boolean isValidPath(File f) {
    // Only the characters are checked: no control character and none of < > " | ? *.
    return f != null && FileNames.hasValidCharacters(f.getPath());
  }

  /** The icon that the system shows for the file. */
  public Icon getIcon(File f) {
    try {
      return FileSystemView.getFileSystemView().getSystemIcon(f);
    } catch (RuntimeException e) {
      // Any RuntimeException from the system view gives null, so callers must handle a null icon.
      return null;
    }
  }
}
