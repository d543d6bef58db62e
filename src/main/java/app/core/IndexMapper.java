package app.core;

/**
 * An IndexSource that can also translate one index into another.
 */
public interface IndexMapper extends IndexSource {

    /**
     * Maps the given index.
     * @param i The index to map
     * @return The mapped index.
     */
    int mapIndex(int i);
}
