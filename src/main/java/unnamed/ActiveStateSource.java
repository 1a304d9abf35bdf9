package unnamed;

/**
 * Load-state source of a node under the auto strategy: the node bids among its own loaders (the head node runs
 * its auction flow for this source, see AdChainHeadNode.setStateSource), then its waterfall starts as in
 * DefaultStateSource.
 */
public class ActiveStateSource extends DefaultStateSource {

    public ActiveStateSource(AdChainHeadNode host) {
        super(host);
    }
}
