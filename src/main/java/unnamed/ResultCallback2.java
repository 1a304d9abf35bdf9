package unnamed;

/** Receives the result of an asynchronous load (strategy tables, preset files, ad chains). */
public interface ResultCallback2<T> {
    void onResult(T result);
}
