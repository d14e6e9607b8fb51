// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): a run summary
// file (*.run_summary), the reports one run of an application wrote. See Summary for the file format.
package com.xilinx.frank.frameworks;

import java.io.File;
import java.nio.file.Path;

public class RunSummary extends Summary {

    /** Reads the file when it exists; otherwise a new, empty summary that writeSummaryFile creates. */
    public RunSummary(Path summaryFile) {
        super(summaryFile);
    }

    public File getRunSummaryFile() {
        return getOriginalSummaryPath() == null ? null : getOriginalSummaryPath().toFile();
    }
}
