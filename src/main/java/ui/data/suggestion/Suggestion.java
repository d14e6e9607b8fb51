/*
 * Wraps a pointer to a suggestion's engine object and looks up that object again on every call to
 * read its id and name. A pointer of 0, or one that resolves to nothing, yields empty strings.
 * Equality and hashing rest only on the pointer.
 */
package ui.data.suggestion;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A QoR suggestion of the engine (object of kind "suggestion"): its id (property ID, e.g.
 * RQS_TIMING-1) and name.
 */
public class Suggestion implements SelectableObject {

    private final long pointer;

    public Suggestion(long pointer) {
        this.pointer = pointer;
    }

    private EngineObject object() {
        // A zero pointer skips the engine lookup and counts as no object.
        return pointer == 0 ? null : Engine.get(pointer, EngineObject.class);
    }

    public String getSuggestionId() {
        EngineObject o = object();
        // Reads the ID property and falls back to the object's name when it is unset.
        return o == null ? "" : o.getString("ID", o.name);
    }

    public String getSuggestionName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    @Override
    public String getName() {
        return getSuggestionName();
    }

    @Override
    public String getSelectableName(Object on) {
        return getSuggestionName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.NONE;
    }

    @Override
    public String getTypeName() {
        return "Suggestion";
    }

    @Override
    public String getInfo(boolean word) {
        // Ignores word: the id and the name are always joined by a single space.
        return getSuggestionId() + " " + getSuggestionName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion && ((Suggestion) o).pointer == pointer;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(pointer);
    }
}
