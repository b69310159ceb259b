/*
 * Gives every content screen one fixed setup path in onCreateView, and lets it change screens
 * without running fragment transactions itself. commit, setPrimary and popBack all go through the
 * host activity, which must implement OnInteractionListener.
 */
package mall.com.ua.thefrenchboulevard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the content fragments. It inflates getLayoutId(), then calls initViews, initTypefaces,
 * initListeners, initAdapters and initContent in that order, and hands fragment transactions to
 * the host activity's OnInteractionListener.
 */
public abstract class AbstractBasic extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        initTypefaces(view);
        initListeners(view);
        initAdapters();
        initContent();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initTypefaces(View view);

    protected abstract void initListeners(View view);

    protected abstract void initAdapters();

    /**
     * Optional last hook. The default does nothing.
     */
    protected void initContent() {
    }

    protected void commit(Fragment fragment, String tag) {
        getListener().onCommit(fragment, tag);
    }

    protected void setPrimary(Fragment fragment, String tag) {
        getListener().onSetPrimary(fragment, tag);
    }

    protected void popBack() {
        // Pops exactly one back-stack entry. The null tag selects the count-based pop.
        getListener().onPopBack(1, null);
    }

    private OnInteractionListener getListener() {
        // Needs the fragment to be attached to a host that implements OnInteractionListener.
        // Otherwise the cast or the call on a null activity fails.
        return (OnInteractionListener) getActivity();
    }
}
