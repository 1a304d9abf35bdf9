package unnamed;

/**
 * Makes the channel of one ad source (AdSourceResolver): a named channel whose size is the value the
 * loader resolves for the source from the position config.
 */
public interface SourceLoader {

    AdChannel loadSource(String source);

    int resolveValue(String source);
}
