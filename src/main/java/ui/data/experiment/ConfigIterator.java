package ui.data.experiment;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;

/**
 * Walks the steps of a run (its engine children of kind "step", in order). A step is given as an
 * ExpStep (its configuration and files) or, by nextRun, as a Run over the step object.
 */
public class ConfigIterator {
    private final List<EngineObject> steps = new ArrayList<>();
    private final Design run;
    private int index;

    public ConfigIterator(Design run) {
        this.run = run;
        EngineObject o = run == null ? null : Engine.get(run.getHandle(), EngineObject.class);
        if (o != null) {
            steps.addAll(o.children("step"));
        }
    }

    public boolean hasNext() {
        return index < steps.size();
    }

    private EngineObject next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return steps.get(index++);
    }

    public ExpStep nextStep() {
        return new ExpStep(next().handle());
    }

    public Run nextRun() {
        return new Run(new Design(run.getProject(), next().handle()));
    }
}
