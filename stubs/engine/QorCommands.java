/*
 * Stand-in for the design engine: report_qor_suggestions on the current design. The stand-in has
 * no path delays, so its suggestions come from the design's clocks: every pair of clocks of
 * different periods that report_clock_interaction classifies "Timed (unsafe)" gets a suggestion to
 * declare the clocks asynchronous (at most -max_paths pairs); a pair's row names the first timing
 * path of the design's netlist between the two clocks (TimingCommands.paths), else the two clocks.
 * The result is an RQS report in protobuf form written to a new file whose path is the command's
 * result; -file also writes it as text and -csv_output_dir as one CSV file.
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
}
