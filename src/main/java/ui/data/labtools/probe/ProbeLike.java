package ui.data.labtools.probe;

/** An object that acts as a probe in a trigger setup (for example a probe of another core). */
public interface ProbeLike {

  /** Its use in a trigger setup, or null when none uses it. */
  ProbeTrigger getTrigger();
}
