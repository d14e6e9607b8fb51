package ui.aie.events;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ui.core.reports.base.ReportBase;
import ui.core.reports.framework.hooks.ExecutionHook;
import ui.core.buildsummary.BuildSummaryData;
import ui.core.reports.framework.command.CommandBuilder;
import ui.core.reports.framework.command.CommandResult;
import ui.frmwork.AppContext;
import ui.utils.files.FileNames;
import ui.utils.dialogs.DialogServices;
import ui.utils.AppEnvironment;
import ui.views.messages.MessageType;

/**
 * Helper class to determine whether generating Waveform Database for selected summary is required if it doesn't exist and generating it.
 * The wdb file which has the required waveform information is generated using the vcdanalyze tool.
 */
public class WaveformDumpLoader {
    private Report variableDumpReport;
    private Report eventsReport;
    private Report waveformDbReport;
    private File dumpFile = null;
    private File wdbFile = null;
    private File wcfgFile = null;
    private File eventsFile = null;
    
    /**
     * Takes the first dump and the first waveform-database report; either may be absent, leaving
     * the fields null.
     */
    public WaveformDumpLoader(BuildSummary summary) {
        /* Get the correct summary data */
        
        summary.getFilteredReports(Report.ReportType.VARIABLE_CHANGE_DUMP, Report.FileType.FT_UNKNOWN).stream().findFirst().ifPresent(x -> this.variableDumpReport = x);
        this.eventsReport = BuildSummaryData.createEventsReport(summary);
        summary.getFilteredReports(Report.ReportType.WAVEFORM_DATABASE, Report.FileType.FT_UNKNOWN).stream().findFirst().ifPresent(x -> this.waveformDbReport = x);
        
        /* Define the various paths used for waveform resources */
        if (variableDumpReport != null) {
            this.dumpFile = variableDumpReport.getReportFile().toFile();
            // By default the derived files sit beside the dump.
            this.wcfgFile = new File(this.dumpFile.getParentFile(), "system.wcfg");
            this.wdbFile = new File(this.dumpFile.getParentFile(), "system.wdb");
            this.eventsFile = new File(this.dumpFile.getParentFile(), "trdata.aiesim/events.txt");
        
            /* Regenerate only if there are changes after last generation */
            if (wcfgFile.exists() && wdbFile.exists() && eventsFile.exists() && wdbFile.lastModified() >= dumpFile.lastModified()) {
                this.dumpFile = null;
            } else {
                // Otherwise results go to the output directory. needsVcdAnalysis reuses a wdb
                // already there only if it is not older than the dump.
                File ppath = resolveOutputDirectory(summary);
                this.wcfgFile = new File(ppath, "system.wcfg");
                this.wdbFile = new File(ppath, "system.wdb");
                this.eventsFile = new File(ppath, "trdata.aiesim/events.txt");
            }
        } else {
            // Without a dump, paths come from the existing reports. The events file defaults to a
            // folder beside the wdb when there is no events report.
            if (eventsReport != null) {
                this.eventsFile = eventsReport.getReportFile().toFile();
            }
            
            if (waveformDbReport != null) {
                this.wdbFile = waveformDbReport.getReportFile().toFile();
                this.wcfgFile = new File(wdbFile.getParentFile(), "system.wcfg");
                if (eventsFile == null) {
                    this.eventsFile = new File(this.wdbFile.getParentFile(), "trdata.aiesim/events.txt");
                }
            }
        }
    }

    /**
     * Returns true if there is a dump to analyze and the waveform database (.wdb) file does not exist yet or is older than the dump.
     */
    public boolean needsVcdAnalysis() {
        if (this.dumpFile == null) {
            /* No dump to analyze */
            return false;
        }
        
        // True only when a dump is set and the wdb path is set but missing or older than the dump.
        return this.wdbFile != null && (!this.wdbFile.exists() || this.wdbFile.lastModified() < this.dumpFile.lastModified());
    }

    public File resolveOutputDirectory(BuildSummary summary) {
        // Archived summaries resolve the output directory from their source path; others use the
        // summary file.
        return AppContext.getOutputDirectory(summary.isArchivedSummary() ? summary.getSourcePath().toFile() : summary.getBuildSummaryFile().toFile());
    }

    public File getWdbFile() {
        return this.wdbFile;
    }

    /**
     * Same file as getWdbFile.
     */
    public File getWaveformDatabaseFile() {
        return this.wdbFile;
    }

    /**
     * Null when no wdb path is known.
     */
    public File getFlatWcfgFile() {
        if (this.wdbFile != null) {
            return new File(this.wdbFile.getParentFile(), "system_flat.wcfg");
        }
        return null;
    }

    public File getEventsFile() {
        return this.eventsFile;
    }

    /**
     * Generate waveform and event database.
     * @param ppath package directory passed to vcdanalyze, may be null.
     * @param base Report context.
     * @return If wave resources are available.
     */
    public boolean generateWaveformDatabase(File ppath, ReportBase base) {
        // With nothing to analyze, the result is simply whether a wdb is already present.
        if (!this.needsVcdAnalysis()) {
            return wdbFile != null && wdbFile.exists();
        }

        /* Identify and check presence of the AIE tools for waveform analysis */
        String aieBinPath = AppEnvironment.getAietoolsBinDir();
        String vcdanalyze = String.format("%s/vcdanalyze", aieBinPath);
        // Missing tool: a dialog appears only in interactive mode, and the result is false either
        // way.
        if (!FileNames.exists(vcdanalyze)) {
            /* Display popup warning only if it is an interactive window operation */
            if (!base.isBatchMode()) {
                String prompt = String.format("%s does not exist in order to generate %s.", vcdanalyze, this.getWdbFile());
                DialogServices.getInstance().showMessage(this.getWdbFile(), "Missing vcdanalyze", prompt,
                                MessageType.info);
            }

            return false;
        }

        /* Copy VCD from archive to local location if this is an archived summary */
        if (base.isArchived()) {
            // The archived dump is copied into the working directory, overwriting any earlier
            // copy. A null stream keeps the old path, and an IOException aborts with false.
            try (InputStream istream = base.openArchivedStream(this.dumpFile)) {
                if (istream != null) {
                    this.dumpFile = new File(base.getWorkingDirectory(), this.dumpFile.getName());
                    Files.copy(istream, this.dumpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                return false;
            }
        }

        /* Run vcdanalyze to generate the database */
        CommandResult result = new CommandBuilder(vcdanalyze).workingDirectory(base.getWorkingDirectory())
                                                              .arg(this.getDumpFile() != null ? 
                                                                   String.format("--vcd=%s", this.getDumpFile().getAbsolutePath()) :
                                                                   "")
                                                              .arg(ppath != null ?
                                                                   String.format("--pkg-dir=%s", ppath.getAbsolutePath())
                                                                 : "")
                                                              .arg("--data-value")
                                                              .arg("--wdb")
                                                              .arg("--text")
                                                              .run();
                                                              
        // The hook sees the command result before progress is logged.
        if (base instanceof ExecutionHook) {
            ((ExecutionHook)base).onCommandFinished(result);
        }
        AppContext.logProgress(base, "Running vcdanalyze...");
        // Success needs both exit code 0 and a wdb file left on disk.
        return result.getExitCode() == 0 && wdbFile != null && wdbFile.exists();
    }

    private File getDumpFile() {
        return this.dumpFile;
    }
}
