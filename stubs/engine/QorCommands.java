/*
 * Stand-in for the design engine: report_qor_suggestions on the current design. The stand-in has
 * no path delays, so its suggestions come from the design's clocks: every pair of clocks of
 * different periods that report_clock_interaction classifies "Timed (unsafe)" gets a suggestion to
 * declare the clocks asynchronous (at most -max_paths pairs); a pair's row names the first timing
 * path of the design's netlist between the two clocks (TimingCommands.paths), else the two clocks.
 * The result is an RQS report in protobuf form written to a new file whose path is the command's
 * result; -file also writes it as text and -csv_output_dir as one CSV file.
 * report_qor_assessment assesses the design from its clocks and timed paths (see assess); its
 * result is the report's text.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import ui.data.reports.protobuf.RQS;

public final class QorCommands {

  static final String[] COLUMNS = {"Name", "Source Clock", "Destination Clock", "Suggestion"};

  private QorCommands() {
  }

  static void register() {
    Engine.command("report_qor_suggestions", QorCommands::reportQorSuggestions);
    Engine.command("report_qor_assessment", QorCommands::reportQorAssessment);
  }

  private static String reportQorSuggestions(List<String> args) throws TclError {
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: report_qor_suggestions: no open design");
    }
    String name = "qor_suggestions";
    int maxPaths = 100;
    String file = null;
    String csvDir = null;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      boolean hasValue = i + 1 < args.size();
      if (a.equals("-name") && hasValue) {
        name = args.get(++i);
      } else if ((a.equals("-max_paths") || a.equals("-max_strategies")) && hasValue) {
        String v = args.get(++i);
        int n;
        try {
          n = Integer.parseInt(v);
        } catch (NumberFormatException e) {
          throw new TclError("ERROR: report_qor_suggestions: " + a + " needs a number, not '" + v + "'");
        }
        if (n < 1) {
          throw new TclError("ERROR: report_qor_suggestions: " + a + " must be at least 1");
        }
        if (a.equals("-max_paths")) {
          maxPaths = n;
        }
      } else if (a.equals("-file") && hasValue) {
        file = args.get(++i);
      } else if (a.equals("-csv_output_dir") && hasValue) {
        csvDir = args.get(++i);
      } else if (!a.equals("-report_all_suggestions")) {
        throw new TclError("ERROR: report_qor_suggestions: unknown option '" + a + "'");
      }
    }
    Engine.run("report_clock_interaction");
    RQS.PB_RQSTableInfo.Builder table = RQS.PB_RQSTableInfo.newBuilder().setKey("Timing")
        .setFooterNotes("Clocks of different periods without a timing exception between them.")
        .setLegalization(true).setRqsSuggestion(true).setDefaultChecked(true);
    for (String c : COLUMNS) {
      table.addColumnTitles(c);
    }
    StringBuilder text = new StringBuilder(String.join(",", COLUMNS)).append('\n');
    List<EngineObject> paths = TimingCommands.paths(design);
    for (EngineObject pair : design.children(TimingCommands.CLOCK_INTERACTION)) {
      if (table.getRowsInfoCount() >= maxPaths || !"Timed (unsafe)".equals(pair.getString("CLASSIFICATION", ""))) {
        continue;
      }
      String src = pair.getString("SOURCE", "");
      String dst = pair.getString("DESTINATION", "");
      String id = "RQS_CLOCK-" + (table.getRowsInfoCount() + 1);
      String[] vals = {id, src, dst, "set_clock_groups -asynchronous -group " + src + " -group " + dst};
      RQS.PB_RQSPathWrapper.Builder timing = RQS.PB_RQSPathWrapper.newBuilder().setStartPoint(src).setEndPoint(dst);
      for (EngineObject p : paths) {
        if (p.getString("src_clock", "").equals(src) && p.getString("dst_clock", "").equals(dst)) {
          timing.setPathPtr(p.handle()).setStartPoint(p.getString("start_point", "")).setEndPoint(p.getString("end_point", ""));
          break;
        }
      }
      RQS.PB_RQSRowInfo.Builder row = RQS.PB_RQSRowInfo.newBuilder().setObjectType(RQS.RQSObjectType.TIMING)
          .setRowId(id).setSuggType("CLOCK").addTiming(timing);
      for (int c = 0; c < COLUMNS.length; c++) {
        row.addPropValDataList(RQS.PB_RQSPropValData.newBuilder().setProp(COLUMNS[c]).setVal(vals[c]));
      }
      table.addRowsInfo(row);
      text.append(String.join(",", vals)).append('\n');
    }
    RQS.PB_RQSReport.Builder report = RQS.PB_RQSReport.newBuilder().setTitle(name).setReportTimingName("timing_1");
    if (table.getRowsInfoCount() > 0) {
      report.addTables(table);
    }
    try {
      File out = File.createTempFile(name, ".rqs");
      out.deleteOnExit();
      try (OutputStream os = Files.newOutputStream(out.toPath())) {
        report.build().writeTo(os);
      }
      if (file != null) {
        Files.writeString(new File(file).toPath(), text.toString());
      }
      if (csvDir != null) {
        File dir = new File(csvDir);
        dir.mkdirs();
        Files.writeString(new File(dir, name + "_timing.csv").toPath(), text.toString());
      }
      return out.getPath();
    } catch (IOException e) {
      throw new TclError("ERROR: report_qor_suggestions: " + e.getMessage());
    }
  }

  /**
   * report_qor_assessment [-name N] [-max_paths N] [-full_assessment_details] [-file F]
   * [-csv_output_dir D] [-exclude_methodology_checks]: one row "| Category | Item | Status | Detail |"
   * per finding: a clock without PERIOD (its paths are not timed), two clocks of different periods
   * timed together without an exception, each path of the -max_paths worst that fails setup; with
   * -full_assessment_details also each clock whose own paths meet timing (OK). Above the rows, the
   * overall assessment: 5 when nothing is to review, 4 when only clocks are, 3 when the worst
   * failing path misses its requirement by at most a tenth of it, else 2.
   */
  private static String reportQorAssessment(List<String> args) throws TclError {
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: report_qor_assessment: no open design");
    }
    int maxPaths = 100;
    boolean full = false;
    String file = null;
    String csvDir = null;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      boolean hasValue = i + 1 < args.size();
      if (a.equals("-max_paths") && hasValue) {
        try {
          maxPaths = Integer.parseInt(args.get(++i));
        } catch (NumberFormatException e) {
          throw new TclError("ERROR: report_qor_assessment: -max_paths needs a number, not '" + args.get(i) + "'");
        }
      } else if ((a.equals("-name") || a.equals("-file") || a.equals("-csv_output_dir")) && hasValue) {
        file = a.equals("-file") ? args.get(i + 1) : file;
        csvDir = a.equals("-csv_output_dir") ? args.get(i + 1) : csvDir;
        i++;
      } else if (a.equals("-full_assessment_details")) {
        full = true;
      } else if (!a.equals("-exclude_methodology_checks")) {
        throw new TclError("ERROR: report_qor_assessment: unknown option '" + a + "'");
      }
    }
    List<String[]> rows = new java.util.ArrayList<>();
    for (EngineObject c : design.children("clock")) {
      if (c.getString("PERIOD", "").isEmpty()) {
        rows.add(new String[] {"Clocks", c.name, "REVIEW", "no period: its paths are not timed"});
      }
    }
    Engine.run("report_clock_interaction");
    for (EngineObject pair : design.children(TimingCommands.CLOCK_INTERACTION)) {
      if ("Timed (unsafe)".equals(pair.getString("CLASSIFICATION", "")) && !pair.getString("TNS_TOTAL", "0").equals("0")) {
        rows.add(new String[] {"Clocks", pair.getString("SOURCE", "") + " to " + pair.getString("DESTINATION", ""), "REVIEW",
            "clocks of different periods timed together (requirement " + pair.getString("REQUIREMENT", "") + " ns) without an exception"});
      }
    }
    List<EngineObject> failing = new java.util.ArrayList<>();
    for (EngineObject p : TimingCommands.timedPaths(design)) {
      if (number(p.getString("setup_slack", "0")) < 0) {
        failing.add(p);
      }
    }
    failing.sort(java.util.Comparator.comparingDouble(p -> number(p.getString("setup_slack", "0"))));
    double worstShare = 0;
    for (EngineObject p : failing.subList(0, Math.min(maxPaths, failing.size()))) {
      Double req = TimingCommands.requirement(design, p.getString("src_clock", ""), p.getString("dst_clock", ""));
      worstShare = Math.max(worstShare, -number(p.getString("setup_slack", "0")) / (req == null || req <= 0 ? 1 : req));
      rows.add(new String[] {"Timing", p.getString("startpoint", "") + " -> " + p.getString("endpoint", ""), "REVIEW",
          "setup slack " + p.getString("setup_slack", "") + " ns (" + p.getString("src_clock", "") + " to " + p.getString("dst_clock", "")
              + ", requirement " + String.format(java.util.Locale.ROOT, "%.3f", req == null ? 0.0 : req) + " ns)"});
    }
    int score = failing.isEmpty() ? (rows.isEmpty() ? 5 : 4) : worstShare <= 0.1 ? 3 : 2;
    for (EngineObject pair : full ? design.children(TimingCommands.CLOCK_INTERACTION) : List.<EngineObject>of()) {
      if (pair.getString("SOURCE", "").equals(pair.getString("DESTINATION", "")) && pair.getString("TNS_FAILING", "0").equals("0")
          && !pair.getString("WNS", "").isEmpty()) {
        rows.add(new String[] {"Timing", pair.getString("SOURCE", ""), "OK", "its paths meet timing (WNS " + pair.getString("WNS", "") + " ns)"});
      }
    }
    String[] verdicts = {"", "", "Unlikely to meet timing", "Could meet timing with changes", "Timing met; clocks to review", "Met"};
    StringBuilder text = new StringBuilder("Design: " + design.name + "\nOverall Assessment: " + score + " - " + verdicts[score]
        + "\n| Category | Item | Status | Detail |\n");
    StringBuilder csv = new StringBuilder("Category,Item,Status,Detail\n");
    for (String[] r : rows) {
      text.append("| ").append(String.join(" | ", r)).append(" |\n");
      csv.append(String.join(",", r)).append('\n');
    }
    try {
      if (file != null) {
        Files.writeString(new File(file).toPath(), text.toString());
      }
      if (csvDir != null) {
        new File(csvDir).mkdirs();
        Files.writeString(new File(csvDir, "qor_assessment.csv").toPath(), csv.toString());
      }
    } catch (IOException | RuntimeException e) {
      throw new TclError("ERROR: report_qor_assessment: " + e.getMessage());
    }
    return text.toString();
  }

  private static double number(String v) {
    try {
      return Double.parseDouble(v.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
