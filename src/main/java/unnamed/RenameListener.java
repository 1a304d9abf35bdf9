package unnamed;

/**
 * Names the compressed file of a picture ({@link Compressor#setRenameListener}): given the picture's
 * path, answers the file name to write in the target folder.
 */
public interface RenameListener {
    String rename(String filePath);
}
