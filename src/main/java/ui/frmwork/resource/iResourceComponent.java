package ui.frmwork.resource;

/**
 * A Swing component that carries an {@link HResource}. Tool tips, component names and the GUI
 * robot read the resource through this interface.
 */
public interface iResourceComponent
{
    /**
     * @return the resource of this component, or <code>null</code> if it has none.
     */
    public HResource getResource();

    /**
     * Sets the resource of this component. Implementors usually take the component name and the
     * tool tip from it.
     */
    public void setResource(HResource resource);
}
