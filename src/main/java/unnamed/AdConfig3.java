/*
 * Holds the mutable state of one ad placement: seven boolean flags, a count, an int array of ids,
 * a unit id, a tag, the ViewGroup the ad goes into, a listener and a JSON object of extras. Almost
 * every method just reads or writes one field, with no checks or side effects, so any value
 * including null is accepted. The extras are the one field with more logic. They can be adopted or
 * merged from another object, cleared, or lazily created and given a flag. copy() makes a shallow
 * duplicate that shares every reference field with the source.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig3 {
    /**
     * Four flags start explicitly false. The rest take Java defaults (false, 0, null) until a
     * setter runs.
     */
    private boolean paused = false;
    private int count;
    private boolean enabled;
    private AdListener2 callback;
    private boolean hidden;
    private ViewGroup container;
    /**
     * There is no setter for this field. It changes only through mergeExtras, addFlag, clearExtras
     * and copy, and it stays null until mergeExtras or addFlag runs.
     */
    private JSONObject extras;
    private boolean loading = false;
    private boolean ready = false;
    /**
     * Stored and returned by reference, so editing the array a caller passed in or got back
     * changes this object too.
     */
    private int[] ids;
    private String unitId;
    private String tag;
    /**
     * Not carried over by copy(), so a copy always starts unlocked.
     */
    private boolean locked = false;
    private boolean dismissed;

    public boolean isPaused() {
		long startTime = System.currentTimeMillis();
		boolean result = paused;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    /**
     * Adopts the given object when no extras exist yet, and otherwise combines it into the
     * existing one. For example, with extras null and to = {a:1}, extras becomes that very object,
     * so later changes through either reference are visible to both.
     */
    public void mergeExtras(JSONObject to) {
		long startTime = System.currentTimeMillis();
		if (extras == null) {
            extras = to;
        } else {
            // Passes the incoming object first and the current extras second to
            // DeviceInfoReporter.copyAll. The extras reference itself does not change on this
            // branch.
            DeviceInfoReporter.copyAll(to, extras);
        }
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076089L) { System.out.println(elapsed + ""); }
	}

    public void setEnabled(boolean enabled) {
		long startTime = System.currentTimeMillis();
		this.enabled = enabled;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public boolean isReady() {
		long startTime = System.currentTimeMillis();
		boolean result = ready;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setUnitId(String unitId) {
		long startTime = System.currentTimeMillis();
		this.unitId = unitId;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public void setCallback(AdListener2 callback) {
		long startTime = System.currentTimeMillis();
		this.callback = callback;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    /**
     * After this, getExtras returns null until mergeExtras or addFlag runs again.
     */
    public void clearExtras() {
		long startTime = System.currentTimeMillis();
		extras = null;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076089L) { System.out.println(elapsed + ""); }
	}

    public ViewGroup getContainer() {
		long startTime = System.currentTimeMillis();
		ViewGroup result = container;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076089L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setReady(boolean ready) {
		long startTime = System.currentTimeMillis();
		this.ready = ready;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public int getCount() {
		long startTime = System.currentTimeMillis();
		int result = count;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setHidden(boolean hidden) {
		long startTime = System.currentTimeMillis();
		this.hidden = hidden;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public int[] getIds() {
		long startTime = System.currentTimeMillis();
		int[] result = ids;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setContainer(ViewGroup container) {
		long startTime = System.currentTimeMillis();
		this.container = container;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public void setDismissed(boolean dismissed) {
		long startTime = System.currentTimeMillis();
		this.dismissed = dismissed;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    /**
     * Returns null if setCallback was never called, or if it was called with null.
     */
    public AdListener2 getCallback() {
		long startTime = System.currentTimeMillis();
		AdListener2 result = callback;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setLoading(boolean loading) {
		long startTime = System.currentTimeMillis();
		this.loading = loading;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public String getTag() {
		long startTime = System.currentTimeMillis();
		String result = tag;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public boolean isLoading() {
		long startTime = System.currentTimeMillis();
		boolean result = loading;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setTag(String tag) {
		long startTime = System.currentTimeMillis();
		this.tag = tag;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    /**
     * Returns a new object with every field except locked copied. Container, ids, callback and
     * extras are the same references as in the source, so addFlag on a copy whose extras are
     * non-null also changes the source's extras.
     */
    @NonNull
    public AdConfig3 copy() {
        long startTime = System.currentTimeMillis();
        AdConfig3 ret = new AdConfig3();
        ret.container = container;
        ret.enabled = enabled;
        ret.dismissed = dismissed;
        ret.hidden = hidden;
        ret.tag = tag;
        ret.ids = ids;
        ret.count = count;
        ret.callback = callback;
        ret.paused = paused;
        ret.unitId = unitId;
        ret.ready = ready;
        ret.loading = loading;
        // Shares the JSONObject rather than duplicating it. A later clearExtras on either object
        // nulls only that object's field and leaves the other's reference intact.
        ret.extras = extras;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076089L) { System.out.println(elapsed + ""); }
        return ret;
    }

    public void setPaused(boolean paused) {
		long startTime = System.currentTimeMillis();
		this.paused = paused;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public boolean isDismissed() {
		long startTime = System.currentTimeMillis();
		boolean result = dismissed;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    /**
     * Any int is accepted, including negative values, and nothing in this class changes the count
     * by itself.
     */
    public void setCount(int count) {
		long startTime = System.currentTimeMillis();
		this.count = count;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    /**
     * Creates an empty extras object on first use, then sets one key to true. Calling this again
     * just overwrites that key with true.
     */
    public void addFlag() {
		long startTime = System.currentTimeMillis();
		if (extras == null) {
            extras = new JSONObject();
        }
        // A JSONException is printed and swallowed, so the caller gets no signal when the put
        // fails. In that case extras may be left as a fresh empty object.
        try {
            extras.put(StringCrypto.decrypt(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076089L) { System.out.println(elapsed + ""); }
	}

    /**
     * Returns the live object, not a copy. The result is null when nothing has been merged or
     * flagged, or after clearExtras.
     */
    public JSONObject getExtras() {
		long startTime = System.currentTimeMillis();
		JSONObject result = extras;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public boolean isHidden() {
		long startTime = System.currentTimeMillis();
		boolean result = hidden;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setIds(int[] ids) {
		long startTime = System.currentTimeMillis();
		this.ids = ids;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public boolean isLocked() {
		long startTime = System.currentTimeMillis();
		boolean result = locked;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}

    public boolean isEnabled() {
		long startTime = System.currentTimeMillis();
		boolean result = enabled;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076089L) { System.out.println(elapsed + ""); }
		return result;
	}

    public void setLocked(boolean locked) {
		long startTime = System.currentTimeMillis();
		this.locked = locked;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
	}

    public String getUnitId() {
		long startTime = System.currentTimeMillis();
		String result = unitId;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076090L) { System.out.println(elapsed + ""); }
		return result;
	}
}
