/*
 * Groups loaders whose source id equals one decrypted constant under a shared group id and a
 * random sequence number fixed at construction. bindLoader takes the group id from the first
 * matching loader it sees and stamps both values on that loader and each later match. assignGroup
 * stamps the current values onto every matching loader in a waterfall.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderBinder {
    /**
     * Stays null until bindLoader sees a matching loader, so an earlier assignGroup stamps a null
     * group id.
     */
    private String groupId = null;
    private int sequence = IdGenerator.nextRandomId();

    public AdLoaderBinder(String name) {
        Logger3.debugChunked(null, StringCrypto.decrypt("") + name + StringCrypto.decrypt("") + sequence);
    }

    public void bindLoader(AdLoader adUnit) {
        if (adUnit == null) {
            return;
        }
        // Non-matching loaders are left unchanged.
        if (StringCrypto.decrypt("").equals(adUnit.getSource().getSourceId())) {
            if (this.groupId == null) {
                this.groupId = adUnit.getPositionId();
                Logger3.debugChunked(null, StringCrypto.decrypt("") + adUnit.getLoaderName() + StringCrypto.decrypt("") + this.sequence + StringCrypto.decrypt("") + this.groupId);
            }
            adUnit.groupId = this.groupId;
            adUnit.groupSequence = this.sequence;
        }
    }
    public void assignGroup(AdWaterfall2 cur, String logTag) {
        Logger3.debugChunked(null, StringCrypto.decrypt("") + logTag + StringCrypto.decrypt("") + this.sequence + StringCrypto.decrypt("") + this.groupId);
        // A null waterfall gives no iterations, and loaders without a source get a null type and
        // are skipped.
        for (AdLoader current = cur != null ? cur.firstLoader : null; current != null; current = current.getNextLoader()) {
            String sourceType = current.getSource() != null ? current.getSource().getSourceId() : null;
            if (StringCrypto.decrypt("").equals(sourceType)) {
                current.groupId = this.groupId;
                current.groupSequence = this.sequence;
            }
        }
    }
}
