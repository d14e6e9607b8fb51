package ui.flexml.graph;

/**
 * Step
 * <p>
 * A class to represent a Step in the network data model.
 */
public class Step {
    private final int id;

    /**
     * In the default network the id is the step index, 0 to 3.
     */
    Step(int i) {
        this.id = i;
    }

    public int getId() {
        return id;
    }
}
