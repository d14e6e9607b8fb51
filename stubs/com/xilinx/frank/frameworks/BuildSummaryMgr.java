// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): finds the build
// summary of a build folder.
package com.xilinx.frank.frameworks;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class BuildSummaryMgr {

    /**
     * The build summary of a build folder (the first *_summary file in it, by name), or of the summary file
     * itself; an empty summary when there is none, so that callers find no reports.
     */
    public static BuildSummary getBuildSummary(Path buildDir) {
        if (buildDir != null && Files.isRegularFile(buildDir)) {
            return new BuildSummary(buildDir);
        }
        File[] files = buildDir == null ? null
                : buildDir.toFile().listFiles(f -> f.isFile() && f.getName().endsWith("_summary")
                        && !f.getName().endsWith(".run_summary"));
        if (files != null && files.length > 0) {
            Arrays.sort(files);
            return new BuildSummary(files[0].toPath());
        }
        return new BuildSummary(null);
    }
}
