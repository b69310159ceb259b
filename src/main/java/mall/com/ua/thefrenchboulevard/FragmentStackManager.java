package mall.com.ua.thefrenchboulevard;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Shows fragments in one container of the host activity: as a new root, on top of the back stack,
 * or by popping it.
 */
public class FragmentStackManager {

    private final FragmentManager manager;
    private final int containerId;

    public FragmentStackManager(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    /**
     * Clears the back stack and shows the fragment as its new root.
     */
    public void setPrimary(Fragment fragment, String tag) {
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(containerId, fragment, tag).commit();
        manager.executePendingTransactions();
    }

    /**
     * Shows the fragment on top of the current one; back returns to it.
     */
    public void commit(Fragment fragment, String tag) {
        manager.beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit();
        manager.executePendingTransactions();
    }

    /**
     * Commits the fragment unless one of the same class is already shown.
     */
    public void matchCommit(Fragment fragment, String tag) {
        if (!matchClass(getCurrent(), fragment.getClass())) {
            commit(fragment, tag);
        }
    }

    /**
     * Pops count entries of the back stack, or down to the entry named tag when tag is given.
     */
    public void popBack(int count, String tag) {
        if (tag != null) {
            manager.popBackStackImmediate(tag, 0);
        } else {
            for (int i = 0; i < count; i++) {
                manager.popBackStackImmediate();
            }
        }
    }

    public Fragment getCurrent() {
        return manager.findFragmentById(containerId);
    }

    public boolean matchClass(Fragment fragment, Class<? extends Fragment> fragmentClass) {
        return fragment != null && fragment.getClass().equals(fragmentClass);
    }
}
