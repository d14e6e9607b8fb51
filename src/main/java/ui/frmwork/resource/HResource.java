package ui.frmwork.resource;

/**
 * A localizable resource: a key into the locale properties (doc/locale/pa*.properties) together
 * with the name that identifies the owning widget.
 * <p>
 * The resource enums (PAResource*, RDIResource*) implement this with their constant name as both
 * key and enum name. Other implementors (engine keys, option groups) build the key themselves.
 */
public interface HResource
{
    /**
     * @return the localized text for this resource, never null; an empty string when the loaded
     *         properties have no text for the key.
     */
    public String getDescription();

    /**
     * @return the name that identifies this resource, used as the component name of the widgets
     *         that carry it.
     */
    public String getEnumName();

    /**
     * @return the key looked up in the locale properties.
     */
    public String getKey();
}
