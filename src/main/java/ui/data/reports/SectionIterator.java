/*
 * Wraps each section object of a report in an Accumulator over the same handle, in list order.
 */
package ui.data.reports;

import java.util.List;

import engine.EngineObject;

/** The sections of a report, in report order. */
public class SectionIterator {

    private final List<EngineObject> sections;
    private int next;

    SectionIterator(List<EngineObject> sections) {
        this.sections = sections;
    }

    public boolean hasNext() {
        return next < sections.size();
    }

    public Accumulator nextSection() {
        // There is no hasNext check here, so calling past the end throws from List.get.
        return new Accumulator(sections.get(next++).handle());
    }
}
