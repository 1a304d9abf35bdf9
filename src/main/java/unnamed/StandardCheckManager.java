/*
 * Keeps a fixed list of three check items in a lazily created singleton and, in debug mode only,
 * shows a dialog describing them when any is unchecked. Other code marks items by parent id and
 * queries them through the static methods. performCheck is meant to be called repeatedly: the
 * first call arms a timer, and a later call past the delay decides once whether to show the
 * dialog. The decision is also stored in preferences, so it is not repeated in later runs.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class StandardCheckManager {
    public interface CheckState {
        int STATE_IDLE = 0;
        int STATE_ACCEPTED = 1;
        int STATE_DENIED = 2;
    }

    private static volatile StandardCheckManager instance;

    /**
     * A value of -1 means the timer is not armed yet. performCheck treats any value at or below
     * zero as unset.
     */
    private long firstCheckTime = -1;
    /**
     * Becomes true once the dialog decision has been made or was read from preferences. After
     * that, performCheck returns at once.
     */
    private boolean checked = false;
    private List<CheckItem> items;

    private StandardCheckManager() {
        items = new ArrayList<CheckItem>();

        // Lookups match on the second argument, the parent id (0, 1, 2), not the first. Every item
        // starts unchecked.
        items.add(new CheckItem(1, 0, StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), false));
        items.add(new CheckItem(2, 1, StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), false));
        items.add(new CheckItem(3, 2, StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), false));
    }

    /**
     * Double-checked locking: the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static StandardCheckManager getInstance() {
        if (instance == null) {
            synchronized (StandardCheckManager.class) {
                if (instance == null) {
                    instance = new StandardCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the state of the first item whose parent id matches. An id with no item returns
     * true, so unlisted checks count as passed.
     */
    public static boolean isChecked(int checkId) {
        getInstance();

        for (CheckItem item : instance.items) {
            if (CheckItem.getParentId(item) == checkId) {
                return CheckItem.isChecked(item);
            }
        }

        return true;
    }

    /** The ad side's name for {@link #isChecked(int)}. */
    public static boolean isItemChecked(int checkId) {
        return isChecked(checkId);
    }

    /**
     * Only the first matching item is marked. An unknown id is ignored without error.
     */
    public static void markItemChecked(int checkId) {
        getInstance();

        for (CheckItem item : instance.items) {
            if (CheckItem.getParentId(item) == checkId) {
                item.markChecked();
                break;
            }
        }
    }

    /**
     * The first call only records the time; the first call more than 20 seconds later
     * shows the dialog for unchecked items, at most once as remembered in the preferences.
     */
    public static void performCheck(Activity context) {
        if (!AppCore.isDebugMode()) {
            return;
        }

        getInstance();

        if (instance.checked) {
            return;
        }

        // Example: a first call at 5000 ms elapsed stores 5000. A call at 24000 does nothing,
        // because the gap of 19000 is not over 20000. A call at 26000 goes on to the preferences.
        if (instance.firstCheckTime <= 0) {
            instance.firstCheckTime = SystemClock.elapsedRealtime();
            return;
        }

        long current = SystemClock.elapsedRealtime();
        if (current - instance.firstCheckTime > 20000) {
            TimedSharedPrefs prefs = new TimedSharedPrefs(context.getApplicationContext(),
                    StringCrypto.decrypt(""));
            // If the preferences already hold true, checked becomes true and no dialog is shown.
            instance.checked = prefs.getBooleanOrFalse(StringCrypto.decrypt(""));

            if (!instance.checked) {
                // Set before showing the dialog, so later calls in this process return early.
                instance.checked = true;
                if (!instance.allChecked()) {
                    new CheckStandardDialog(context).showContent(describeItems());
                }
                // The flag is stored even when every item was checked and no dialog appeared.
                prefs.putBoolean(StringCrypto.decrypt(""), true);
            }
        }
    }

    /**
     * Joins each item's text with newlines, with no trailing newline. An empty list gives an empty
     * string.
     */
    public static String describeItems() {
        getInstance();

        StringBuffer sb = new StringBuffer();

        boolean first = true;
        for (CheckItem item : instance.items) {
            if (!first) {
                sb.append("\n");
            }

            first = false;
            sb.append(item.toString());
        }

        String desc = sb.toString();

        return desc;
    }

    /**
     * Reads the static instance rather than this. Because of the singleton, these are the same
     * object.
     */
    public boolean allChecked() {
        for (CheckItem item : instance.items) {
            if (!CheckItem.isChecked(item)) {
                return false;
            }
        }

        return true;
    }

    public class CheckItem {
        private int id;
        private int parentId;
        private String title;
        private String description;
        private boolean checked;

        public CheckItem(int id, int parentId, String title, String description,
                         boolean checked) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.description = description;
            this.checked = checked;
        }

        public static int getParentId(CheckItem item) {
            return item.parentId;
        }

        public static boolean isChecked(CheckItem item) {
            return item.checked;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append(id).append(StringCrypto.decrypt("")).append(title)
                    .append(StringCrypto.decrypt(""))
                    .append(StringCrypto.decrypt(checked ? ""
                            : ""));
            // Unchecked items get an extra line with their description, indented by one space.
            if (!checked) {
                sb.append("\n ").append(description);
            }

            return sb.toString();
        }

        public void markChecked() {
            checked = true;
        }
    }
}
