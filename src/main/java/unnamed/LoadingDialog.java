/*
 * A Dialog that also owns a second dialog built by DialogFactory. Its own show and dismiss catch
 * and log exceptions. onStart and onStop keep a stopped flag that showDialog checks before
 * creating or showing the inner dialog. When given a positive layout id, the dialog inflates it in
 * onCreate and records it as its content view.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class LoadingDialog extends Dialog {
    private static final String TAG = StringDecoder.decrypt("");

    /**
     * Zero or less means onCreate sets no content view.
     */
    private int layoutId;

    /**
     * True between onStop and the next onStart; false before the first start.
     */
    private boolean stopped;
    /**
     * Cast from the constructor's context, so a non-Activity context throws ClassCastException.
     */
    public Activity activity;
    /**
     * Built lazily by showDialog and reused afterwards; dismissDialog does not clear it.
     */
    public Dialog dialog;
    /**
     * Updated only through the View overload of setContentView.
     */
    public View contentView;

    @Override
    public void dismiss() {
        long startTime = System.currentTimeMillis();

        // Failures from super.dismiss are logged with their stack trace rather than thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger2.errorThrowable(TAG, e);
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();

        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent view.
        if (layoutId > 0) {
            View inflate = LayoutInflater.from(getContext()).inflate(layoutId, null);

            this.contentView = inflate;

            setContentView(inflate);
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    public LoadingDialog(Context context) {
        // Uses the default dialog theme and no layout.
        this(context, R.style.SSdkCustomDialog, 0);
    }

    public LoadingDialog(Context context, int layoutId) {
        this(context, R.style.SSdkCustomDialog, layoutId);
    }

    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);

        this.activity = (Activity) context;

        this.layoutId = layoutId;
    }

    @Override
    public void onStart() {
        long startTime = System.currentTimeMillis();

        // Cleared before super.onStart, so showDialog works again once the dialog restarts.
        this.stopped = false;
        super.onStart();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onStop() {
        long startTime = System.currentTimeMillis();

        this.stopped = true;
        super.onStop();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        long startTime = System.currentTimeMillis();

        // Only this View overload records contentView; content set by layout id elsewhere leaves
        // it unchanged.
        super.setContentView(view);

        this.contentView = view;

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void show() {
        long startTime = System.currentTimeMillis();

        // Only the exception message is logged, not the stack trace.
        try {
            super.show();
        } catch (Exception e) {
            Logger2.debugChunked(TAG, e.getMessage());
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Acts only on the inner dialog; it does nothing if showDialog never created one.
     */
    public void dismissDialog() {
        long startTime = System.currentTimeMillis();


        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    public void showDialog() {
        long startTime = System.currentTimeMillis();


        // While stopped, the inner dialog is neither created nor shown.
        if (this.stopped) {

            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744881076154L) {
                System.out.println(elapsed + "");
            }
            return;

        }

        if (this.dialog == null) {
            this.dialog = createDialog();
        }

        // Skipped while the dialog is already showing, so repeated calls do not show it twice.
        if (!this.isDialogShowing()) {
            this.dialog.show();
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isDialogShowing() {
        long startTime = System.currentTimeMillis();


        boolean b = this.dialog != null && this.dialog.isShowing();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }

        return b;
    }

    public boolean getStopped() {
        long startTime = System.currentTimeMillis();


        boolean stopped = this.stopped;

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }

        return stopped;
    }

    /**
     * Each call builds a fresh dialog for activity; showDialog calls it only while dialog is null.
     */
    public Dialog createDialog() {
        long startTime = System.currentTimeMillis();


        AlertDialog create = DialogFactory.create(this.activity);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }

        return create;
    }

    /**
     * Null until a layout is inflated in onCreate or setContentView(View) is called.
     */
    public View getContentView() {
        long startTime = System.currentTimeMillis();


        View contentView = this.contentView;

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076154L) {
            System.out.println(elapsed + "");
        }

        return contentView;
    }
}
