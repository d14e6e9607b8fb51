package ui.aie.data.miner;

import ui.core.reports.common.kinds.ReportKind;

/**
 * The report kinds the AIE compile and simulation data come in. The array report is the compile
 * summary of an AIE design, whose tables are shown without an event trace.
 */
public final class CompileSimDataMiner {

    public static final ReportKind AIE_ARRAY_REPORT = ReportKind.AIE_COMPILE_REPORT;

    private CompileSimDataMiner() {
    }
}
