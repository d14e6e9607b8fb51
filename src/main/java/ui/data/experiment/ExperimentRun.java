package ui.data.experiment;

import ui.data.Design;

/**
 * A run of the project (synthesis or implementation) as an engine object of kind "run": a Design
 * whose name is the run name. RunState tells a run-configuration page whether a run it lists is new,
 * changed or as the project has it.
 */
public class ExperimentRun extends Design {

  /** The state of a run in a run-configuration page. */
  public enum RunState {
    NEW, MODIFIED, UNMODIFIED
  }

  public ExperimentRun(long handle) {
    super(handle);
  }
}
