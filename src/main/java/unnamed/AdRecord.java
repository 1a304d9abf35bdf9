/*
 * Plain mutable holder for one ad record (unit id, scene, position, sequence number and
 * timestamp), each field with a getter and setter, plus a toString that joins the fields behind
 * labels obtained from StringDecoder.
 */
package unnamed;

public class AdRecord {
    private int sequence;
    private String adUnitId;
    private long timestamp;
    private String scene;
    private int position;

    @Override
    public String toString() {
        // Each label comes from StringDecoder.decrypt. Scene and adUnitId are wrapped in single
        // quotes, and the text closes with a brace.
        return StringDecoder.decrypt("") + scene + '\'' +
                StringDecoder.decrypt("") + position +
                StringDecoder.decrypt("") + sequence +
                StringDecoder.decrypt("") + timestamp +
                StringDecoder.decrypt("") + adUnitId + '\'' +
                '}';
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPosition() {
        return position;
    }

    public String getScene() {
        return scene;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getSequence() {
        return sequence;
    }
}
