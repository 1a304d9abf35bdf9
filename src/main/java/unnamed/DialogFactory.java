package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

public final class DialogFactory {

    private DialogFactory() {
    }

    public static AlertDialog create(Activity activity) {
        return new AlertDialog.Builder(activity).create();
    }
}
