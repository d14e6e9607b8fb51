package ui.aie.views.compile.solution.device;

/**
 * Marks the views whose events come from the AIE device (array) view: the compile-solution tables
 * take an event from such a source as a request to show the matching table (connections or tiles).
 */
public interface EventSource {
}
