package ui.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A step of an address path as the path's connection tree shows it: the two interfaces it joins,
 * their apertures and the block it lies in.
 */
public class Connection2 extends PathConnection {

    protected final List<Aperture> firstApertures = new ArrayList<>();
    protected final List<Aperture> secondApertures = new ArrayList<>();

    public Connection2(BlockNode owner, BlockInstance first, BlockInstance second, List<Aperture> firstApertures,
            List<Aperture> secondApertures) {
        super(owner, first, second);
        this.firstApertures.addAll(firstApertures);
        this.secondApertures.addAll(secondApertures);
    }

    public BlockInstance getFirstInstance() {
        return source;
    }

    public BlockInstance getSecondInstance() {
        return target;
    }

    public List<Aperture> getFirstApertures() {
        return new ArrayList<>(firstApertures);
    }

    public List<Aperture> getSecondApertures() {
        return new ArrayList<>(secondApertures);
    }

    public BlockNode getParentNode() {
        return owner;
    }
}
