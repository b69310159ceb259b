/*
 * Runs the main screen. On creation it picks the drawer menu for the current login state and
 * listens for a local login-or-register broadcast. It then starts a loading chain that fetches
 * news, then shops, stores each in the database, and ends by showing the main fragment and hiding
 * the splash image. Drawer and logo taps lead to fragments or to a maps intent, with different
 * menus for signed-in and anonymous users. onChange keeps the drawer selection in step with the
 * fragment on screen.
 */
package mall.com.ua.thefrenchboulevard;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy;
import mall.com.ua.thefrenchboulevard.database.client.ContentTypes;
import mall.com.ua.thefrenchboulevard.database.client.NewsOrMarketProviderStrategy;
import mall.com.ua.thefrenchboulevard.fragments.BusSheduleFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientAuthorizationFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientMainFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientRegistrationFragment;
import mall.com.ua.thefrenchboulevard.fragments.ContactsFragment;
import mall.com.ua.thefrenchboulevard.fragments.ImageQRFragment;
import mall.com.ua.thefrenchboulevard.gcm.GCMRegistrationService;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.models.Content;
import mall.com.ua.thefrenchboulevard.networking.Communicator;
import mall.com.ua.thefrenchboulevard.networking.ResponseHolder;
import mall.com.ua.thefrenchboulevard.networking.SimpleCallback;
import mall.com.ua.thefrenchboulevard.networking.responses.CommonResponse;
import mall.com.ua.thefrenchboulevard.utils.PreferenceUtil;
import mall.com.ua.thefrenchboulevard.utils.ToastUtils;
import mall.com.ua.thefrenchboulevard.utils.UI;
import mall.com.ua.thefrenchboulevard.views.AppNavigationDrawer;

public class Launcher extends AbstractLauncher implements AppNavigationDrawer.Callback, View.OnClickListener {
    /**
     * Number of most recent news items requested from the server in getNews.
     */
    private static final int LAST_NEWS_COUNT = 15;
    /**
     * Action of the local broadcast this activity listens for between onCreate and onDestroy;
     * senders must use this constant so the filter matches.
     */
    public static final String CLIENT_LOGIN_OR_REGISTER = "load_data_finish";
    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * On a login or register broadcast, switches the drawer to the signed-in menu and starts the
     * GCM registration service, but only when Play services are usable.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CLIENT_LOGIN_OR_REGISTER)) {
                setupMenuItems();
                if (checkPlayServices()) {
                    Intent intentRegister = new Intent(Launcher.this, GCMRegistrationService.class);
                    startService(intentRegister);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupMenuItems();
        // Registered here and unregistered in onDestroy; the two must stay paired or the receiver
        // outlives the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CLIENT_LOGIN_OR_REGISTER));
        // Starts the loading chain: news, then getShops, then startMainFragment, so the splash
        // image stays up until both requests have answered.
        getNews();
    }

    /**
     * Chooses the drawer menu by whether a client is stored; called at creation, after a login
     * broadcast and whenever the main fragment is shown.
     */
    private void setupMenuItems() {
        if (!Client.getInstance().isExist(getApplicationContext())) {
            navigationDrawer.setMenuItems(getResources().getStringArray(R.array.not_authorized_client_menu_items));
        } else {
            navigationDrawer.setMenuItems(getResources().getStringArray(R.array.authorized_client_menu_items));
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. Otherwise a recoverable error shows the
     * platform's resolution dialog and an unrecoverable one finishes this activity; both return
     * false, so no GCM registration starts.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void initDependencies() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Drawer taps arrive in onMenuItemClick and logo taps in onClick.
        navigationDrawer.setCallback(this);
        findViewById(R.id.iv_logo).setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected int getContentViewContainerId() {
        return R.id.container;
    }

    /**
     * No initial fragment is supplied; in this class the main fragment first appears through
     * startMainFragment, when the loading chain ends or the logo is tapped.
     */
    @Override
    protected Fragment getInitFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The logo acts as a home button: it closes the drawer if it is open and shows the
            // main fragment.
            case R.id.iv_logo: {
                if (UI.isDrawerOpen(drawerHolder)) {
                    UI.closeDrawer(drawerHolder);
                }
                startMainFragment();
                break;
            }
        }
    }

    @Override
    public void onMenuItemClick(int id) {
        // The drawer is closed for every item; which ids are handled depends on whether a client
        // is stored, because each state shows a different menu array.
        UI.closeDrawer(drawerHolder);
        if (!Client.getInstance().isExist(getApplicationContext())) {

            if (id == AppNavigationDrawer.Items.CLIENT_AUTHORIZATION) {
                showFragment(new ClientAuthorizationFragment());
            } else if (id == AppNavigationDrawer.Items.CLIENT_REGISTRATION) {
                showFragment(new ClientRegistrationFragment());
            } else if (id == AppNavigationDrawer.Items.HOW_TO_FIND) {
                // Opens a maps directions link from the device's position to the named
                // destination, pinned to the Google Maps app package.
                String query = "http://maps.google.com/maps?saddr=мое+местоположение&daddr=ТРЦ+французский+бульвар";
                Uri gmmIntentUri = Uri.parse(query);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);

            }
            else if(id == AppNavigationDrawer.Items.SHEDULE){
                showFragment(new BusSheduleFragment());
            }
            else if (id == AppNavigationDrawer.Items.MAIN) {
                startMainFragment();
            } else {
                // Any id not matched above, contacts included, shows the contacts screen.
                showFragment(new ContactsFragment());
            }
        } else {

            if (id == AppNavigationDrawer.Items.CLIENT_QR) {
                showFragment(new ImageQRFragment());
            } else if (id == AppNavigationDrawer.Items.CLIENT_LOGOUT) {
                // Logout signs out of Facebook, deletes the stored client and switches to the
                // anonymous menu before the server call, so local state is cleared whatever the
                // request returns.
                LoginManager loginManager = LoginManager.getInstance();
                loginManager.logOut();
                ClientProviderStrategy providerStrategy = new ClientProviderStrategy(getApplicationContext());
                providerStrategy.deleteFromDatabase();
                navigationDrawer.setMenuItems(getResources().getStringArray(R.array.not_authorized_client_menu_items));

                // An empty saved registration id means the device never registered for push, so no
                // unregister request is sent; both callbacks ignore the outcome.
                String deviceRegId = PreferenceUtil.getString(getApplicationContext(), "gcm_reg_id_key", "");
                if (!deviceRegId.equals("")) {
                    Communicator.getAppServer().unregisterDevice(deviceRegId, new SimpleCallback<CommonResponse>() {
                        @Override
                        public void onSimpleSuccess(ResponseHolder<CommonResponse> response) {
                        }

                        @Override
                        public void onSimpleError(int retroCode, @StringRes int errorMessageId) {

                        }

                    });
                }

                startMainFragment();
            } else if (id != AppNavigationDrawer.Items.MAIN && id != AppNavigationDrawer.Items.HOW_TO_FIND
                    && id != AppNavigationDrawer.Items.SHEDULE) {
                showFragment(new ContactsFragment());
            }
            if(id==AppNavigationDrawer.Items.SHEDULE){
                showFragment(new BusSheduleFragment());
            }
            if (id == AppNavigationDrawer.Items.MAIN) {
                startMainFragment();
            }
            if (id == AppNavigationDrawer.Items.HOW_TO_FIND) {
                String query = "http://maps.google.com/maps?saddr=мое+местоположение&daddr=ТРЦ+французский+бульвар";
                Uri gmmIntentUri = Uri.parse(query);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }

        }
    }

    /**
     * Called with the fragment now shown and marks the matching drawer item. Showing the main
     * fragment also rebuilds the menu, which picks up a login or logout, and clears the selection.
     * Fragments not listed leave the selection as it was.
     */
    @Override
    public void onChange(Fragment fragment) {
        if (fragmentManager.matchClass(fragment, ClientAuthorizationFragment.class)) {
            navigationDrawer.select(AppNavigationDrawer.Items.CLIENT_AUTHORIZATION);
        } else if (fragmentManager.matchClass(fragment, ClientRegistrationFragment.class)) {
            navigationDrawer.select(AppNavigationDrawer.Items.CLIENT_REGISTRATION);
        } else if (fragmentManager.matchClass(fragment, ClientMainFragment.class)) {
            setupMenuItems();
            navigationDrawer.deselectAll();
        } else if (fragmentManager.matchClass(fragment, ContactsFragment.class)) {
            navigationDrawer.select(AppNavigationDrawer.Items.CLIENT_CONTACTS);
        } else if (fragmentManager.matchClass(fragment, ImageQRFragment.class)) {
            navigationDrawer.select(AppNavigationDrawer.Items.CLIENT_QR);
        } else if (fragmentManager.matchClass(fragment, BusSheduleFragment.class)) {
            navigationDrawer.select(AppNavigationDrawer.Items.SHEDULE);
        }

    }

    @Override
    public void onEvent(int eventKey, Bundle args) {

    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to match the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    protected void getNews() {
        Communicator.getAppServer().getNews(LAST_NEWS_COUNT, new SimpleCallback<ArrayList<Content>>() {
            @Override
            public void onSimpleSuccess(ResponseHolder<ArrayList<Content>> response) {
                // A null payload leaves stored news untouched; otherwise old news rows are deleted
                // before the new list is written.
                if (response.getData() != null) {
                    NewsOrMarketProviderStrategy newsStrategy = new NewsOrMarketProviderStrategy(getApplicationContext(), ContentTypes.NEWS);
                    newsStrategy.deleteFromDatabase();
                    newsStrategy.setModel(response.getData());
                    newsStrategy.updateInDatabase();
                }
                // getShops runs on success and on error alike, so the chain always goes on to the
                // main fragment.
                getShops();
            }

            @Override
            public void onSimpleError(int retroCode, @StringRes int errorMessageId) {
                ToastUtils.showErrorMessage(getApplicationContext(), getString(errorMessageId));
                getShops();
            }
        });
    }

    private void getShops() {
        Communicator.getAppServer().getShops(new SimpleCallback<ArrayList<Content>>() {
            @Override
            public void onSimpleSuccess(ResponseHolder<ArrayList<Content>> response) {
                // Unlike news, existing shop rows are not deleted before updateInDatabase.
                if (response.getData() != null) {
                    NewsOrMarketProviderStrategy marketStrategy = new NewsOrMarketProviderStrategy(getApplicationContext(), ContentTypes.MARKET);
                    marketStrategy.setModel(response.getData());
                    marketStrategy.updateInDatabase();
                }
                // Both outcomes end in startMainFragment, which also hides the splash image.
                startMainFragment();
            }

            @Override
            public void onSimpleError(int retroCode, @StringRes int errorMessageId) {
                ToastUtils.showErrorMessage(getApplicationContext(), getString(errorMessageId));
                startMainFragment();
            }
        });
    }

    /**
     * Shows the main fragment, hides the splash view and clears the drawer selection. It is
     * reached from the loading chain, the logo, the main menu item and logout.
     */
    private void startMainFragment() {
        showFragment(new ClientMainFragment());
        findViewById(R.id.iv_splash).setVisibility(View.GONE);

        navigationDrawer.deselectAll();
    }

}
