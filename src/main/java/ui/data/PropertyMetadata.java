package ui.data;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.DesignObject;
import ui.data.common.OptionDefinition;
import ui.data.common.OptionIterator;
import ui.project.Project;

/**
 * The property definitions the engine holds for each object type ("net", "iobank", "cell"...):
 * engine objects of kind "option_definition" whose property "objectType" names the type they
 * describe.
 */
public class PropertyMetadata {

  /** No property definitions are known for the type or object asked about. */
  public static class LookupException extends Exception {
    public LookupException(String message) {
      super(message);
    }
  }

  private final Project project;

  public PropertyMetadata(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  /** The definitions of the properties of objects of the type; throws when there are none. */
  public OptionIterator getOptionsForType(String type) throws LookupException {
    List<OptionDefinition> defs = new ArrayList<>();
    for (EngineObject o : Engine.all("option_definition")) {
      if (type != null && type.equalsIgnoreCase(o.getString("objectType", ""))) {
        defs.add(new OptionDefinition(o.handle()));
      }
    }
    if (defs.isEmpty()) {
      throw new LookupException("No property definitions for type " + type);
    }
    return new OptionIterator(defs);
  }

  /** The definitions of the properties of the object, by its type name. */
  public OptionIterator getOptionsForObject(DesignObject object) throws LookupException {
    if (object == null) {
      throw new LookupException("No object");
    }
    return getOptionsForType(object.getTypeName());
  }
}
