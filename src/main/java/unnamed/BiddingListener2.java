/*
 * A marker interface that adds nothing beyond what BiddingListenerBase declares.
 */
package unnamed;

public interface BiddingListener2 extends BiddingListenerBase {

}
