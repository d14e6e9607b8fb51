package ui.frmwork.events;

/** Something that events can be delivered to (the PDM status helper takes one and ignores it). */
public interface EventSink {
}
