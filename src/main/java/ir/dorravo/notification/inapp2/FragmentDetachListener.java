package ir.dorravo.notification.inapp2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

public final class FragmentDetachListener extends FragmentManager.FragmentLifecycleCallbacks {

    public final FragmentManager fragmentManager;
    public final NotificationSettings owner;

    public FragmentDetachListener(FragmentManager fragmentManager2, NotificationSettings owner2) {
        
        this.fragmentManager = fragmentManager2;
        this.owner = owner2;
    }

    // Unregisters itself and notifies the owner once a dialog fragment is detached.
    @Override
    public void onFragmentDetached(FragmentManager fragmentManager2, Fragment fragment) {
        
        
        super.onFragmentDetached(fragmentManager2, fragment);
        // Other fragments detaching are ignored and leave the callback registered.
        if (fragment instanceof DialogFragment) {
            // Unregistering before notifying means later dialog detaches do not notify the owner
            // again.
            this.fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            this.owner.listener.onDismissed();
        }
    }
}
