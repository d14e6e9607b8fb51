package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.SelectableObject;

/**
 * Base of the addressing objects of a packaged component: memory maps (with address blocks,
 * registers, subspace maps and their parameters) and address spaces (with segments and
 * parameters). Each is an engine object under its parent; adding and removing them tells the
 * packager pages (PACKAGER_OBJECT_ADD after, PACKAGER_OBJECT_DELETE before and
 * PACKAGER_OBJECT_CHANGE on the parent after a removal; flagged accepted or removed).
 */
public abstract class AddressingObject extends CoreGenObject implements SelectableObject {

    protected AddressingObject(long handle) {
        super(handle);
    }

    /** The engine kind of objects of this class. */
    public abstract String getKind();

    /** The handle of the parent engine object (0 for none). */
    protected long parentHandle() {
        EngineObject o = object();
        return o == null || o.parent == null ? 0L : o.parent.handle();
    }

    /** The children of a kind, wrapped, in their order. */
    protected <T> List<T> children(String kind, LongFunction<T> wrap) {
        List<T> out = new ArrayList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject c : o.children(kind)) {
                out.add(wrap.apply(c.handle()));
            }
        }
        return out;
    }

    /** The value of one of the object's settings ("" when unset). */
    public String getProperty(String key) {
        return property(key);
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public String getInfo(boolean word) {
        return getTypeName() + " " + getName();
    }

    static EngineObject childOf(long parent, String kind, String name) {
        EngineObject p = Engine.get(parent, EngineObject.class);
        if (p != null && name != null) {
            for (EngineObject c : p.children(kind)) {
                if (c.name.equals(name)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Adds a child of a kind and name under an object; returns its handle, or 0 when the parent is
     * gone, the name is blank or the parent already has a child of that kind and name.
     */
    public static long addChild(long parent, String kind, String name, String... settings) {
        EngineObject p = Engine.get(parent, EngineObject.class);
        if (p == null || name == null || name.trim().isEmpty() || childOf(parent, kind, name.trim()) != null) {
            return 0L;
        }
        EngineObject c = Engine.create(kind, name.trim(), p);
        for (int i = 0; i + 1 < settings.length; i += 2) {
            c.set(settings[i], settings[i + 1]);
        }
        Engine.fire(new EngineEvent("PACKAGER_OBJECT_ADD", "post", new long[] {c.handle()}, new String[0], "accepted"));
        return c.handle();
    }

    /** Removes the child of a kind and name (and all under it); false when there is none. */
    public static boolean removeChild(long parent, String kind, String name) {
        EngineObject c = childOf(parent, kind, name);
        if (c == null) {
            return false;
        }
        Engine.fire(new EngineEvent("PACKAGER_OBJECT_DELETE", "pre", new long[] {c.handle()}, new String[0], "removed"));
        EngineObject p = c.parent;
        p.children.remove(c);
        release(c);
        if (!ChangeTransactions.isActive()) {
            Engine.fire(new EngineEvent("PACKAGER_OBJECT_CHANGE", "post", new long[] {p.handle()}, new String[0], "accepted"));
        }
        return true;
    }

    private static void release(EngineObject o) {
        for (EngineObject c : new ArrayList<>(o.children)) {
            release(c);
        }
        Engine.release(o.handle());
    }
}
