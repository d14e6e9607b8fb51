package ui.data;

/** An object of a design model that views show: it has a type and a type name. */
public interface DataObject {

  ResourceBackedObject getObjectType();

  String getTypeName();
}
