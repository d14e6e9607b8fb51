package ui.flexml.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.flexml.graph.Block;

/**
 * P6-15, original graph report: the view lays out the network of the report's IR file; a block's
 * tooltip shows its attributes, dotted names grouped under a bold heading.
 */
class OrgGraphReportTest {

  @TempDir
  Path dir;

  @Test
  void viewShowsTheNetworkAndGroupsDottedAttributes() throws Exception {
    File f = dir.resolve("org.json").toFile();
    Files.writeString(f.toPath(), "{\"document\":{\"designs\":[{\"name\":\"D1\"}],"
        + "\"blocks\":[{\"name\":\"B1\",\"params\":[{\"name\":\"size\",\"type\":\"int\",\"value\":\"42\"},"
        + "{\"name\":\"mem.banks\",\"type\":\"int\",\"value\":\"4\"}]}]}}");
    OrgGraphReport report = new OrgGraphReport(f);
    ReportFileView[] view = new ReportFileView[1];
    SwingUtilities.invokeAndWait(() -> {
      view[0] = (ReportFileView) report.getView();
      view[0].onShow();
    });
    GraphReportPanel panel = view[0].getPanel();
    assertNotNull(panel);
    assertFalse(panel.isMappedGraphReport());

    Block b1 = report.getModel().getBlocksMap().get("B1");
    String tip = view[0].describeNode(b1);
    assertTrue(tip.contains("size:42"), tip);
    assertTrue(tip.contains("<b>mem</b>") && tip.contains("banks: 4"), tip);
    assertEquals("", view[0].describeNode(null));
  }

  /** P6-15 from the analyzer: a flexml summary's holder lists its original graph as a report item. */
  @Test
  void aFlexmlSummaryListsItsGraph() throws Exception {
    Files.writeString(dir.resolve("org.json"), "{\"document\":{\"designs\":[{\"name\":\"D1\"}]}}");
    File summary = Files.writeString(dir.resolve("m.flexml_summary"),
        "{\"files\":[{\"name\":\"org.json\",\"type\":\"FLEXML_ORG_GRAPH\"}]}").toFile();
    assertEquals("m Summary", ui.core.reports.base.util.ReportFiles.createReport(summary).getName());
    for (ui.app.reports.model.holders.ReportHolder h : ui.core.reports.base.util.ReportFiles.getHolders()) {
      if (h.getFile().equals(summary)) {
        assertTrue(h.getReportData().getReports().get(0) instanceof OrgGraphReport);
        return;
      }
    }
    throw new AssertionError("no holder");
  }
}
