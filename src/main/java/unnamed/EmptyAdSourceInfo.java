package unnamed;

/**
 * The ad source of a loader that has none (PlatformAdLoader made without an adapter): a placeholder
 * adapter with an empty name whose platform is never available. AdSourceResolver2 gives its loaders no ad type.
 */
public class EmptyAdSourceInfo extends FallbackAdapter {

    public EmptyAdSourceInfo() {
        super("");
    }
}
