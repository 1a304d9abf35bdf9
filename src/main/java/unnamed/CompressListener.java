package unnamed;

import java.io.File;

/**
 * What {@link Compressor#launch()} reports for each picture: the start, the compressed file (or the
 * picture itself when it was small enough to keep), or the error that stopped it. Called on the main
 * thread.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
