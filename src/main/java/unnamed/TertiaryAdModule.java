package unnamed;

/**
 * The module ClassPairRegistry registers (with TertiaryAdModuleConfig) and AppCore.getAdService() looks up:
 * the same service as {@link AdService}, under the registry's name.
 */
public interface TertiaryAdModule extends AdService {
}
