package unnamed;

import java.util.List;

/**
 * The list config of {@link ConfigManager2}: the candidate keys (the first installed one is
 * selected), the candidates to request for and the items to check.
 */
public class ConfigResponse {
    public List<String> keyCandidates;
    public List<String> requestCandidates;
    public List<String> itemCandidates;
}
