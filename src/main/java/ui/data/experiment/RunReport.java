package ui.data.experiment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A report configuration of a run step (an engine object of kind "report_config" under the step).
 * DISPLAY_NAME names it for the user, IS_ENABLED says whether the step writes it, OUTPUT_FILE is
 * the report written (relative to the run directory) and OPTIONS holds the report command's
 * options. A configuration whose engine object is gone, or whose IS_AVAILABLE is 0/false, is
 * unavailable: it is shown grayed and nothing can be done with it.
 */
public class RunReport implements SelectableObject {
    public static final String KIND = "report_config";

    private final Design design;
    private final long handle;

    public RunReport(Design design, long handle) {
        this.design = design;
        this.handle = handle;
    }

    /** The report configurations of a run or of one of its steps, in engine order. */
    public static List<RunReport> of(Design runOrStep) {
        List<RunReport> out = new ArrayList<>();
        EngineObject o = runOrStep == null ? null : runOrStep.getEngineObject();
        if (o == null) {
            return out;
        }
        EngineObject run = "step".equals(o.kind) && o.parent != null ? o.parent : o;
        Design owner = run == o ? runOrStep : new Design(runOrStep.getProject(), run.handle());
        List<EngineObject> steps = "step".equals(o.kind) ? List.of(o) : o.children("step");
        for (EngineObject step : steps) {
            for (EngineObject r : step.children(KIND)) {
                out.add(new RunReport(owner, r.handle()));
            }
        }
        if (!"step".equals(o.kind)) {
            for (EngineObject r : o.children(KIND)) {
                out.add(new RunReport(owner, r.handle()));
            }
        }
        return out;
    }

    EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    /** The run the report belongs to. */
    public Design getDesign() {
        return design;
    }

    /** The name of the configuration, as get_report_config knows it. */
    public String getReportName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    /** The run step that writes the report ("" when it hangs under the run itself). */
    public String getConfigName() {
        EngineObject o = object();
        return o != null && o.parent != null && "step".equals(o.parent.kind) ? o.parent.name : "";
    }

    @Override
    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.getString("DISPLAY_NAME", o.name);
    }

    public String getOptions() {
        EngineObject o = object();
        return o == null ? "" : o.getString("OPTIONS", "");
    }

    public boolean isUnavailable() {
        EngineObject o = object();
        if (o == null) {
            return true;
        }
        String v = o.getString("IS_AVAILABLE", "1");
        return v.equals("0") || v.equalsIgnoreCase("false");
    }

    public boolean isEnabled() {
        EngineObject o = object();
        String v = o == null ? "0" : o.getString("IS_ENABLED", "1");
        return !(v.equals("0") || v.equalsIgnoreCase("false"));
    }

    /** Available reports of an enabled run can be switched on and off. */
    public boolean canToggle() {
        return !isUnavailable() && new Run(design).isEnabled();
    }

    /** The report file the step wrote, or null when it names none. */
    public File getOutputFile() {
        EngineObject o = object();
        String path = o == null ? "" : o.getString("OUTPUT_FILE", "");
        if (path.isEmpty()) {
            return null;
        }
        File f = new File(path);
        String dir = design == null ? "" : design.getDirectory();
        return f.isAbsolute() || dir == null || dir.isEmpty() ? f : new File(dir, path);
    }

    /** The report was written: its file exists. */
    public boolean isGenerated() {
        File f = getOutputFile();
        return f != null && f.isFile();
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.EXP_NODE;
    }

    @Override
    public String getTypeName() {
        return "Run Report";
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + getName() : getTypeName() + " '" + getName() + "'";
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RunReport && ((RunReport) obj).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getName();
    }
}
