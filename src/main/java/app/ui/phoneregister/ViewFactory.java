package app.ui.phoneregister;

import android.content.Context;
import android.view.View;

/**
 * Builds a screen's view in code.
 */
public interface ViewFactory {
    View create(Context context);
}
