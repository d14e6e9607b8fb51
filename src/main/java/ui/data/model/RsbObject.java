package ui.data.model;

/**
 * An object of a block design that the engine holds under a handle and names by its full path in
 * the design ("/hier_0/gpio_0/S_BUS").
 */
public interface RsbObject {
    String getFullName();

    long getHandle();
}
