/*
 * Writes a two-line tab-separated runtime file and reads it back through RuntimeSummaryReport. The
 * second line's fourth field is "none" rather than a number. That line must still give a summary,
 * in file order after the first, that reports having no goal.
 */
package ui.guidance.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The runtime summary file: a runtime line whose goal is not a number keeps its runtime. */
class RuntimeSummaryReportTest {

  @Test
  void runtimeWithoutNumericGoalIsKept(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("runtime.txt");
    Files.writeString(file, "app\tapplication\t1200\t1000\tprofile\tAPP_RUNTIME\n"
        + "krnl_vadd\tkernel\t300\tnone\tprofile\tKERNEL_RUNTIME\n");

    List<RuntimeSummary> summaries = new RuntimeSummaryReport(file.toFile()).getRuntimeSummaries();

    assertEquals(2, summaries.size());
    assertEquals("krnl_vadd", summaries.get(1).getName());
    assertTrue(summaries.get(1).hasNoGoal());
  }
}
