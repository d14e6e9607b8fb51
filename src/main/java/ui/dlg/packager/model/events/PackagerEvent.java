package ui.dlg.packager.model.events;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.BusInterface;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.PowerUtils;
import ui.data.coregen.Register;
import ui.data.coregen.Segment;
import ui.data.coregen.SubspaceMap;
import ui.frmwork.NamedObject;
import ui.frmwork.event.TclEvent;

/**
 * A Tcl event about an object of the packaged component (its first handle): the object, its type
 * (from its engine kind), and its parent object (the engine parent) with the parent's type.
 */
public class PackagerEvent {

    private final TclEvent m_event;
    private final EngineObject m_object;

    public PackagerEvent(TclEvent event) {
        m_event = event;
        m_object = event == null ? null : Engine.get(event.getFirstHandle(), EngineObject.class);
    }

    public TclEvent getEvent() {
        return m_event;
    }

    public long getObjectHandle() {
        return m_object == null ? 0 : m_object.handle();
    }

    /** The object's id (its handle). */
    public long getObjectId() {
        return getObjectHandle();
    }

    /** The engine kind of the event's object ("" when it is gone). */
    public String getObjectKind() {
        return m_object == null ? "" : m_object.kind;
    }

    public PackagerObjectType getObjectType() {
        return m_object == null ? PackagerObjectType.UNKNOWN : PackagerObjectType.fromKind(m_object.kind);
    }

    /** The object, as its packager class when it has one (component, bus interface, port), else by name. */
    public NamedObject getObject() {
        return wrap(m_object);
    }

    private EngineObject parent() {
        return m_object == null ? null : m_object.parent;
    }

    public long getParentHandle() {
        EngineObject p = parent();
        return p == null ? 0 : p.handle();
    }

    public PackagerObjectType getParentType() {
        EngineObject p = parent();
        return p == null ? PackagerObjectType.UNKNOWN : PackagerObjectType.fromKind(p.kind);
    }

    public NamedObject getParent() {
        return wrap(parent());
    }

    /** The component the object belongs to (its nearest "ipx_component" above or itself), or null. */
    private EngineObject component() {
        for (EngineObject o = m_object; o != null; o = o.parent) {
            if (o.kind.equals(CoreGenParams.KIND)) {
                return o;
            }
        }
        return null;
    }

    /** The event is about an object of a component (it has a target to match). */
    public boolean hasTarget() {
        return component() != null;
    }

    /** The event is about a project-level object (not inside a packaged component). */
    public boolean hasProject() {
        return m_object != null && component() == null;
    }

    /** The event's object belongs to the component. */
    public boolean matches(CoreGenParams params) {
        EngineObject c = component();
        return c != null && params != null && c.handle() == params.getHandle();
    }

    /** As matches: the event's object belongs to the component. */
    public boolean concerns(CoreGenParams params) {
        return matches(params);
    }

    /** As matches: the event's object belongs to the component. */
    public boolean isFor(CoreGenParams params) {
        return matches(params);
    }

    public boolean appliesTo(CoreGenParams params) {
        return matches(params);
    }

    private static NamedObject wrap(EngineObject o) {
        if (o == null) {
            return null;
        }
        switch (PackagerObjectType.fromKind(o.kind)) {
            case COMPONENT:
                return new CoreGenParams(o.handle(), false);
            case BUS_INTERFACE:
                return new BusInterface(o.handle(), false);
            case PORT:
                return new PowerUtils(o.handle());
            case MEMORY_MAP:
                return new MemoryMap(o.handle(), false);
            case ADDRESS_BLOCK:
                return new AddressBlock(o.handle(), false);
            case REGISTER:
                return new Register(o.handle(), false);
            case SUBSPACE_MAP:
                return new SubspaceMap(o.handle(), false);
            case ADDRESS_SPACE:
                return new AddressSpace(o.handle(), false);
            case SEGMENT:
                return new Segment(o.handle(), false);
            default:
                return () -> o.name;
        }
    }
}
