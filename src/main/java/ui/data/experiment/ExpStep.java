package ui.data.experiment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * A step of a run (an engine object of kind "step" under the run, named after the command it runs;
 * OPTIONS holds the command's options). Its output files are its children of kind "file" (PATH, or
 * the name, relative to the run directory).
 */
public class ExpStep {
    private final long handle;

    public ExpStep(long handle) {
        this.handle = handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    public ExperimentConfig getConfig() {
        EngineObject o = object();
        return o == null ? new ExperimentConfig("", "") : new ExperimentConfig(o.name, o.getString("OPTIONS", ""));
    }

    /** The output files of the step, in the order the engine lists them. */
    public List<ExpFile> getFiles() {
        List<ExpFile> out = new ArrayList<>();
        EngineObject o = object();
        if (o == null) {
            return out;
        }
        String runDir = o.parent == null ? "" : o.parent.getString("DIRECTORY", "");
        for (EngineObject f : o.children("file")) {
            File file = new File(f.getString("PATH", f.name));
            if (!file.isAbsolute() && !runDir.isEmpty()) {
                file = new File(runDir, file.getPath());
            }
            out.add(new ExpFile(file));
        }
        return out;
    }

    public FileIterator fileIterator() {
        return new FileIterator(getFiles());
    }

    /** The output file of that name, or null. */
    public ExpFile findFile(String name) {
        for (ExpFile f : getFiles()) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }
}
