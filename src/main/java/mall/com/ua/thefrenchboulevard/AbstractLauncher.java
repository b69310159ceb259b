package mall.com.ua.thefrenchboulevard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import mall.com.ua.thefrenchboulevard.utils.UI;
import mall.com.ua.thefrenchboulevard.views.AppNavigationDrawer;

/**
 * Base of the host activity: a drawer layout with the navigation drawer, a menu button that
 * toggles it and one container for the content fragments. It carries out the fragments'
 * transactions and reports every change of the shown fragment through onChange.
 */
public abstract class AbstractLauncher extends Activity implements OnInteractionListener, View.OnClickListener {

    protected AppNavigationDrawer navigationDrawer;
    protected DrawerLayout drawerHolder;
    protected FragmentStackManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutResId());
        fragmentManager = new FragmentStackManager(getFragmentManager(), getContentViewContainerId());
        initDependencies();
        initViews();
        initListeners();
        Fragment initFragment = getInitFragment();
        if (initFragment != null) {
            showFragment(initFragment);
        }
    }

    protected abstract int getContentViewLayoutResId();

    protected abstract int getContentViewContainerId();

    protected abstract Fragment getInitFragment();

    protected abstract void initDependencies();

    public abstract void onChange(Fragment fragment);

    protected void initViews() {
        navigationDrawer = (AppNavigationDrawer) findViewById(R.id.navigation_drawer);
        drawerHolder = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    protected void initListeners() {
        findViewById(R.id.iv_menu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_menu) {
            UI.toggleDrawer(drawerHolder);
        }
    }

    /**
     * Shows the fragment as the new root of the container.
     */
    protected void showFragment(Fragment fragment) {
        onSetPrimary(fragment, null);
    }

    @Override
    public void onCommit(Fragment fragment, String tag) {
        fragmentManager.commit(fragment, tag);
        onChange(fragmentManager.getCurrent());
    }

    @Override
    public void onSetPrimary(Fragment fragment, String tag) {
        fragmentManager.setPrimary(fragment, tag);
        onChange(fragmentManager.getCurrent());
    }

    @Override
    public void onMatchCommit(Fragment fragment, String tag) {
        fragmentManager.matchCommit(fragment, tag);
        onChange(fragmentManager.getCurrent());
    }

    @Override
    public void onPopBack(int count, String tag) {
        fragmentManager.popBack(count, tag);
        onChange(fragmentManager.getCurrent());
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            onPopBack(1, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results of activities started from the activity itself (the Facebook login) are read by the
     * shown fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = fragmentManager.getCurrent();
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
