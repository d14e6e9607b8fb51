/*
 * Iterates over a copy of the file list taken when it is built, so later changes to the source
 * collection do not affect it.
 */
package ui.data.experiment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks a snapshot of the output files of a step. */
public class FileIterator {
    private final List<ExpFile> files;
    private int index;

    public FileIterator(Collection<ExpFile> files) {
        this.files = new ArrayList<>(files);
    }

    public boolean hasNext() {
        return index < files.size();
    }

    /**
     * Throws NoSuchElementException once every file has been returned.
     */
    public ExpFile nextFile() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return files.get(index++);
    }
}
