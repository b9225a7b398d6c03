package sdk.core.internal.base;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.ui.phoneregister.ProgressLayout;

import ir.lornelix.core.R;

/**
 * The base of the SDK's screens: the progress view while a request runs, messages as toasts, and
 * the hooks the screens call at their steps, which have nothing to add here.
 */
public class BaseActivity extends Activity {
    public boolean isInitialized;

    /** Shows the progress view in place of the screen. */
    public void showLoading() {
        setContentView(new ProgressLayout().create(this));
    }

    /** Hides the progress view, if the screen shows one. */
    public void hideLoading() {
        View progress = findViewById(R.id.progressLayout);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** Shows the screen's own progress block. */
    public void showProgress() {
        View progress = findViewById(R.id.llProgress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        View progress = findViewById(R.id.llProgress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void applyViewStyle() {
    }

    public void applyTransition() {
    }

    public void setupListeners() {
    }

    public void setupToolbar() {
    }

    public void onContentReady() {
    }

    public void onRequestFinished() {
    }

    public void updateTimerLabels() {
    }

    public void finishSetup() {
    }

    public void init() {
    }
}
