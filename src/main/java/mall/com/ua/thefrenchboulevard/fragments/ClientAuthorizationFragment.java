/*
 * Shows the client sign-in screen and logs the user in by email and password, Facebook or VK. Each
 * path ends by sending one comma-joined credential string to the app server through Communicator.
 * On success the returned client id is turned into a QR code and saved, the client is inserted
 * into the local database, a CLIENT_LOGIN_OR_REGISTER broadcast goes out and, if the fragment
 * still has an activity, ClientMainFragment becomes the primary screen. initViews fills the view
 * fields that initTypefaces and initListeners then use. Results from the Facebook and VK login
 * screens come back through onActivityResult, which offers them to the VK SDK first.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;
import com.vk.sdk.api.model.VKList;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.Launcher;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.networking.Communicator;
import mall.com.ua.thefrenchboulevard.networking.ResponseHolder;
import mall.com.ua.thefrenchboulevard.networking.SimpleCallback;
import mall.com.ua.thefrenchboulevard.qr.QRGenerator;
import mall.com.ua.thefrenchboulevard.utils.Coding;
import mall.com.ua.thefrenchboulevard.utils.ToastUtils;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;
import mall.com.ua.thefrenchboulevard.utils.Validator;
import mall.com.ua.thefrenchboulevard.views.DottedProgressBar;
import mall.com.ua.thefrenchboulevard.views.EditTextWithCustomError;

import shared.pref.Save;

public class ClientAuthorizationFragment extends AbstractBasic implements View.OnClickListener {

    /**
     * Permission scope requested from VK when the VK button starts login; only email is asked for.
     */
    public static final String[] sMyScope = new String[]{
            "email"};

    //Views
    private Button authButton, vkButton, remindButton;
    private LoginButton fbButton;
    private EditTextWithCustomError email;
    private EditTextWithCustomError password;
    private DottedProgressBar progressBar;
    /**
     * Receives Facebook login results; onActivityResult forwards to this field, so it must hold
     * the manager the login button's callback was registered on.
     */
    private CallbackManager callbackManager;

    /**
     * Applies the light typeface to the title, the checkbox, the reminder text, both inputs and
     * both buttons; email, password and the buttons are fields set in initViews, so that must run
     * first.
     */
    @Override
    protected void initTypefaces(View v) {

        ((TextView) v.findViewById(R.id.tv_title)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(),
                        TypefaceProducer.Key.LIGHT));

        ((CheckBox) v.findViewById(R.id.chb_save_password)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(),
                        TypefaceProducer.Key.LIGHT));
        ((TextView) v.findViewById(R.id.tv_remind_text)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(),
                        TypefaceProducer.Key.LIGHT));

        this.email.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(),
                        TypefaceProducer.Key.LIGHT));
        this.password.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(),
                        TypefaceProducer.Key.LIGHT));

        this.authButton.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(),
                        TypefaceProducer.Key.LIGHT));
        this.remindButton.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(),
                        TypefaceProducer.Key.LIGHT));

        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo("ua.com.mall.client", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Wires the three plain buttons to onClick and sets up Facebook login; the button fields must
     * already be set by initViews.
     */
    @Override
    protected void initListeners(View v) {
        authButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        vkButton.setOnClickListener(this);
        // Facebook login asks only for the public profile, which supplies the first and last name
        // used below.
        fbButton.setReadPermissions("public_profile");
        // Creates the manager that the callback below is registered on; onActivityResult forwards
        // results through this field, so reassigning it later would leave the callback unreached.
        callbackManager = CallbackManager.Factory.create();
        fbButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // Kept as a field so either server callback can stop the tracker once the request has
            // been answered.
            private ProfileTracker mProfileTracker;
            private String fio;

            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The server's answer may come after the user has left this screen.
                final Context context = getActivity().getApplicationContext();
                // The profile may not be loaded yet right after login; both branches send the same
                // request, one once the profile arrives and one at once.
                if (Profile.getCurrentProfile() == null) {
                    // Wait until the Facebook profile has been loaded before authorizing
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(
                                Profile oldProfile,
                                Profile currentProfile) {
                            Log.v("facebook - profile", currentProfile.getFirstName());
                            // First and last name are joined without a separator, so Ann and Lee
                            // give AnnLee.
                            fio = currentProfile.getFirstName() + currentProfile.getLastName();
                            // Request body is name, provider tag and Facebook user id joined by
                            // commas, e.g. AnnLee,fb,1234.
                            Communicator.getAppServer().authorizeClientSocial(fio + ",fb,"+loginResult.getAccessToken().getUserId(), new SimpleCallback<Client>() {
                                @Override
                                public void onSimpleSuccess(ResponseHolder<Client> res) {
                                    Log.d("fb", "res==== " + res.getData().getName() + res.getData().getClientId());
                                    Client client = res.getData();
                                    client.setName(res.getData().getName());
                                    client.setClientId(res.getData().getClientId());
                                    Save save = new Save();
                                    // The QR image is generated from the server's client id and
                                    // stored using the application context, which stays valid
                                    // after the fragment is gone.
                                    byte[] qrcode = QRGenerator.generate(client.getClientId());
                                    save.saveQRArray(qrcode, context);
                                    ClientProviderStrategy clientProviderStrategy = new ClientProviderStrategy(context);
                                    clientProviderStrategy.setModel(client);
                                    // Hands the client to ClientProviderStrategy and inserts it
                                    // into the local database.
                                    clientProviderStrategy.insertInDatabase();
                                    // Tells local broadcast receivers registered for
                                    // CLIENT_LOGIN_OR_REGISTER that a client is now signed in.
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Launcher.CLIENT_LOGIN_OR_REGISTER));
                                    // setPrimary needs a live activity; if the answer arrives
                                    // after the fragment is detached, the data is still saved but
                                    // no screen change happens.
                                    if (getActivity() != null) setPrimary(
                                            new ClientMainFragment(), null);
                                    progressBar.setVisibility(View.GONE);
                                    // Stops the tracker so no further profile change sends another
                                    // authorization request.
                                    mProfileTracker.stopTracking();
                                }

                                @Override
                                public void onSimpleError(int statusCode, @StringRes int errorMessageId) {
                                    // errorMessageId is a string resource supplied by the
                                    // callback; it is resolved with the saved context because the
                                    // activity may be gone.
                                    ToastUtils.showErrorMessage(context, context.getString(errorMessageId));
                                    progressBar.setVisibility(View.GONE);
                                    mProfileTracker.stopTracking();
                                }
                            });

                        }


                    };
                    mProfileTracker.startTracking();
                } else {
                    // The profile is already cached, so the request goes out straight away without
                    // a tracker.
                    Profile profile = Profile.getCurrentProfile();

                    fio = profile.getFirstName() + profile.getLastName();
                    // Same request format as above: joined name, fb tag and Facebook user id.
                    Communicator.getAppServer().authorizeClientSocial(fio + ",fb,"+loginResult.getAccessToken().getUserId(), new SimpleCallback<Client>() {
                        @Override
                        public void onSimpleSuccess(ResponseHolder<Client> res) {
                            Log.d("fb", "res==== " + res.getData().getName() + res.getData().getClientId());
                            Client client = res.getData();
                            client.setName(res.getData().getName());
                            client.setClientId(res.getData().getClientId());
                            Save save = new Save();
                            byte[] qrcode = QRGenerator.generate(client.getClientId());
                            save.saveQRArray(qrcode, context);
                            ClientProviderStrategy clientProviderStrategy = new ClientProviderStrategy(context);
                            clientProviderStrategy.setModel(client);
                            clientProviderStrategy.insertInDatabase();
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Launcher.CLIENT_LOGIN_OR_REGISTER));
                            if (getActivity() != null) setPrimary(
                                    new ClientMainFragment(), null);
                        }

                        @Override
                        public void onSimpleError(int statusCode, @StringRes int errorMessageId) {
                            ToastUtils.showErrorMessage(context, context.getString(errorMessageId));
                        }
                    });

                }
            }

            @Override
            public void onCancel() {
                Log.v("facebook - onCancel", "cancelled");
            }

            @Override
            public void onError(FacebookException e) {
                // Only logged; no message is shown to the user on Facebook errors.
                Log.v("facebook - onError", e.getMessage());
            }
        });
    }

    @Override
    protected void initAdapters() {

    }

    @Override
    protected void initViews(View v) {
        // A manager is created here as well; initListeners creates another one and registers the
        // Facebook callback on that one.
        callbackManager = CallbackManager.Factory.create();
        authButton = (Button) v.findViewById(R.id.btn_authorize);
        fbButton = (LoginButton) v.findViewById(R.id.btn_authorize_fb);
        vkButton = (Button) v.findViewById(R.id.btn_authorize_vk);
        remindButton = (Button) v.findViewById(R.id.btn_remind_pass);
        email = (EditTextWithCustomError) v.findViewById(R.id.et_email);
        password = (EditTextWithCustomError) v.findViewById(R.id.et_password);
        progressBar = (DottedProgressBar) v.findViewById(R.id.progress);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.authorization_fragment;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the Facebook LoginButton is not listed because it handles its own
        // clicks.
        switch (v.getId()) {
            case R.id.btn_remind_pass:
                // Opens the password reminder screen, tagged with the fragment's canonical class
                // name.
                commit(new RemindPasswordFragment(), RemindPasswordFragment.class.getCanonicalName());

                break;
            case R.id.btn_authorize:
                // The non-short-circuit & runs both validators even when the email fails, so both
                // fields are checked in one tap.
                if (Validator.isValidEmail(email) & Validator.isValidPassword(password)) {
                    // The progress bar shows while the request runs and is hidden in both server
                    // callbacks.
                    progressBar.setVisibility(View.VISIBLE);
                    // The server receives the result of Coding.encryptPassword, not the typed
                    // password.
                    final String encodePass = Coding.encryptPassword(password.getText().toString());
                    // The server's answer may come after the user has left this screen.
                    final Context context = getActivity().getApplicationContext();

                    Communicator.getAppServer().authorizeClient(email.getText().toString() + "," + encodePass, new SimpleCallback<Client>() {
                        @Override
                        public void onSimpleSuccess(ResponseHolder<Client> res) {

                            Client client = res.getData();
                            // Unlike the social paths, the QR bytes are also stored on the Client
                            // before it is saved to the database.
                            client.setQrCode(QRGenerator.generate(client.getClientId()));
                            new Save().saveQRArray(client.getQrCode(), context);
                            ClientProviderStrategy clientProviderStrategy = new ClientProviderStrategy(context);
                            clientProviderStrategy.setModel(client);
                            clientProviderStrategy.insertInDatabase();
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Launcher.CLIENT_LOGIN_OR_REGISTER));
                            if (getActivity() != null) setPrimary(new ClientMainFragment(), null);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSimpleError(int statusCode, @StringRes int errorMessageId) {
                            ToastUtils.showErrorMessage(context, context.getString(errorMessageId));
                            progressBar.setVisibility(View.GONE);
                        }
                    });

                }
                break;
            case R.id.btn_authorize_vk:
                Log.d("TAG", "vk");
                // Starts VK's login flow; its result returns through onActivityResult.
                VKSdk.login(this, sMyScope);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // VKSdk.onActivityResult returns true when the result belongs to VK login; only otherwise
        // is it passed to super and the Facebook manager.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(final VKAccessToken res) {
                // The server's answer may come after the user has left this screen.
                final Context context = getActivity().getApplicationContext();
                // After VK login, the user's profile is fetched to get the name the server request
                // needs.
                VKRequest user = VKApi.users().get();
                user.executeWithListener(new VKRequest.VKRequestListener() {

                    @Override
                    public void onComplete(VKResponse vkResponse) {
                        // Takes the first user in the parsed list; the name parts are joined
                        // without a separator, as in the Facebook path.
                        final VKApiUser user = ((VKList<VKApiUser>) vkResponse.parsedModel).get(0);
                        final String fio = user.first_name + user.last_name;
                        // Request body is name, vk tag and the VK token's user id, e.g.
                        // AnnLee,vk,5678.
                        Communicator.getAppServer().authorizeClientSocial(fio + ",vk,"+res.userId, new SimpleCallback<Client>() {
                            @Override
                            public void onSimpleSuccess(ResponseHolder<Client> res) {
                                Client client = res.getData();
                                Save save = new Save();
                                // The QR code is generated from the returned client id before the
                                // setters copy the same values back into the object.
                                byte[] qrcode = QRGenerator.generate(client.getClientId());
                                client.setClientId(res.getData().getClientId());
                                client.setName(res.getData().getName());
                                save.saveQRArray(qrcode, context);
                                ClientProviderStrategy clientProviderStrategy = new ClientProviderStrategy(context);
                                clientProviderStrategy.setModel(client);
                                clientProviderStrategy.insertInDatabase();
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Launcher.CLIENT_LOGIN_OR_REGISTER));
                                if (getActivity() != null) setPrimary(new ClientMainFragment(), null);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSimpleError(int statusCode, @StringRes int errorMessageId) {
                                ToastUtils.showErrorMessage(context, context.getString(errorMessageId));
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                    }
                });


            }

            // VK login errors produce no message.
            @Override
            public void onError(VKError error) {
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);
            // Lets the Facebook LoginButton callback see the login result, returning early when
            // the manager consumed it.
            if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
                return;
            }


        }
    }


}
