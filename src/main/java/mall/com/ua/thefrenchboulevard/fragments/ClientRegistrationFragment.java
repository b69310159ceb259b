/*
 * Builds the sign-up form: name, email, phone, password, card number and a birthday chosen through
 * DatePickerFragment. On submit, every field goes through Validator, and a Registration is sent to
 * the app server through Communicator. On success, a Client is built from that same Registration
 * plus the returned id. Its QR code is saved to shared preferences and the client to the database.
 * A CLIENT_LOGIN_OR_REGISTER local broadcast is sent, and the screen is replaced by
 * ClientMainFragment, which then shows the QR view. On error, the response message is shown as a
 * toast. The birthday travels as text in the format field: it is parsed from the label and
 * reformatted before sending.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.Launcher;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.networking.Communicator;
import mall.com.ua.thefrenchboulevard.networking.ResponseHolder;
import mall.com.ua.thefrenchboulevard.networking.SimpleCallback;
import mall.com.ua.thefrenchboulevard.networking.json_models.Registration;
import mall.com.ua.thefrenchboulevard.networking.responses.UserIdResponse;
import mall.com.ua.thefrenchboulevard.qr.QRGenerator;
import mall.com.ua.thefrenchboulevard.utils.Coding;
import mall.com.ua.thefrenchboulevard.utils.ToastUtils;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;
import mall.com.ua.thefrenchboulevard.utils.Validator;
import mall.com.ua.thefrenchboulevard.views.DottedProgressBar;
import mall.com.ua.thefrenchboulevard.views.EditTextWithCustomError;

import shared.pref.Save;

public class ClientRegistrationFragment extends AbstractBasic implements View.OnClickListener, DatePickerFragment.OnDateSelectListener{

    private Button btnRegister;
    private EditTextWithCustomError et_password;
    private EditTextWithCustomError et_mobile;
    private EditTextWithCustomError et_email;
    private EditTextWithCustomError et_name;
    private TextView tv_birthday;
    private EditTextWithCustomError et_cardNumber;
    private DottedProgressBar progressBar;
    private Button remindButton;
    /**
     * One formatter both writes and parses the birthday label, so the text shown and the text
     * parsed always use the same Russian-locale pattern with full month names.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", new Locale
            ("ru", "RU"));
    @Override
    protected void initTypefaces(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((TextView) view.findViewById(R.id.tv_birthday_date_text)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((CheckBox) view.findViewById(R.id.chb_save_password)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        // The field references used here are set in initViews, so that method must have run before
        // this one.
        tv_birthday.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        et_name.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        et_email.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        et_mobile.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        et_password.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        btnRegister.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        et_cardNumber.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        remindButton.setTypeface(TypefaceProducer.getInstance().get(getActivity()
                .getApplicationContext(), TypefaceProducer.Key.LIGHT));
    }

    @Override
    protected void initListeners(View view) {
        btnRegister.setOnClickListener(ClientRegistrationFragment.this);
        view.findViewById(R.id.ll_birthday).setOnClickListener(this);
        remindButton.setOnClickListener(this);
        et_cardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The card-number hint appears only when the field gains focus while still empty;
                // leaving the field or typing does not trigger it.
                if(hasFocus && TextUtils.isEmpty(et_cardNumber.getText())){
                    Validator.showSuggestion(et_cardNumber);
                }
            }
        });
    }

    @Override
    protected void initAdapters() {

    }

    @Override
    protected void initViews(View view) {
        btnRegister = (Button) view.findViewById(R.id.btn_register);
        et_password = (EditTextWithCustomError) view.findViewById(R.id.et_password);
        et_mobile = (EditTextWithCustomError) view.findViewById(R.id.et_mobile);
        et_email = (EditTextWithCustomError) view.findViewById(R.id.et_email);
        et_name = (EditTextWithCustomError) view.findViewById(R.id.et_name);
        tv_birthday = (TextView) view.findViewById(R.id.tv_birthday_date_value);
        et_cardNumber = (EditTextWithCustomError) view.findViewById(R.id.et_card_number);
        progressBar = (DottedProgressBar) view.findViewById(R.id.progress);
        remindButton = (Button) view.findViewById(R.id.btn_remind_pass);
    }

    @Override
    protected void initContent() {
        // The base class still does its own content setup before the birthday label is filled in.
        super.initContent();
        // The birthday label starts at today's date, written with the same pattern that later
        // parsing expects.
        String currentDateandTime = format.format(new Date());
        tv_birthday.setText(currentDateandTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.registration_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_remind_pass:
                commit(new RemindPasswordFragment(), RemindPasswordFragment.class
                        .getCanonicalName());
                break;
            case R.id.ll_birthday:
                DatePickerFragment newFragment;
                try {
                    // The picker opens at the date currently shown, by parsing the label back into
                    // milliseconds. If the text cannot be parsed, the picker is created with no
                    // start date, and the parse error is only logged.
                    newFragment = DatePickerFragment.newInstance(format.parse(
                            tv_birthday.getText().toString()).getTime());
                } catch (ParseException e) {
                    newFragment = new DatePickerFragment();
                    e.printStackTrace();
                }
                // The picker reports back through selectDate, which decides whether the chosen
                // date is accepted.
                newFragment.setDateListener(this);
                newFragment.show(getFragmentManager(), DatePickerFragment.class.getCanonicalName());
                break;
            case R.id.btn_register:
                // The progress bar appears only after validation passes, and it is hidden again in
                // both the success and the error callback.
                if(validation()) {
                    progressBar.setVisibility(View.VISIBLE);

                    final Registration registration = new Registration();
                    try {
                        // The label text is converted from the long-month display pattern to the
                        // numeric "dd MM yyyy" pattern the request uses; for example, a full month
                        // name becomes its two-digit month number. If parsing fails, the birthday
                        // is simply never set and the request is still sent.
                        registration.setBirthday(new SimpleDateFormat("dd MM yyyy").format
                                (format.parse(tv_birthday.getText().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    registration.setCardNumber(et_cardNumber.getText().toString());
                    registration.setEmail(et_email.getText().toString());
                    registration.setName(et_name.getText().toString());
                    registration.setPhone(et_mobile.getText().toString());
                    // The password goes through Coding.encryptPassword before it is put into the
                    // request; the raw text is not stored in the Registration.
                    registration.setPassword(Coding.encryptPassword(et_password.getText().toString
                            ()));
                    // The callback may come after the user has left this screen.
                    final Context context = getActivity().getApplicationContext();

                    // The callback runs after the network reply, so it uses only the captured
                    // application context and not the fragment's activity.
                    Communicator.getAppServer().registerClient(registration, new SimpleCallback<UserIdResponse>() {
                        @Override
                        public void onSimpleSuccess(ResponseHolder<UserIdResponse> response) {
                            // The Client is built from the exact Registration that was sent, so
                            // the stored data matches what the server received, plus the id the
                            // server assigned.
                            Client client = Client.setRegisteredData(registration);
                            client.setClientId(response.getData().getId());
                            // The QR code is generated from the server id, and its bytes are saved
                            // through Save. These are the bytes that ClientMainFragment and
                            // ImageQRFragment later decode with Load.
                            client.setQrCode(QRGenerator.generate(response.getData().getId()));
                            new Save().saveQRArray(client.getQrCode(), context);
                            ClientProviderStrategy clientProviderStrategy = new ClientProviderStrategy(
                                    context);
                            clientProviderStrategy.setModel(client);
                            clientProviderStrategy.insertInDatabase();
                            // The broadcast goes out through LocalBroadcastManager, so only
                            // receivers inside this app registered for
                            // Launcher.CLIENT_LOGIN_OR_REGISTER receive it.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                                    Launcher.CLIENT_LOGIN_OR_REGISTER));
                            // When the reply arrives after the fragment has been detached,
                            // getActivity is null, so the screen swap is skipped but the data is
                            // still saved.
                            if (getActivity() != null) setPrimary(new ClientMainFragment(), null);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSimpleError(int code, @StringRes int errorMessageId) {
                            // The error message comes from the string resource id supplied by
                            // SimpleCallback, resolved against the captured context.
                            ToastUtils.showErrorMessage(context,
                                    context.getString(errorMessageId));
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
                break;
        }
    }

    private boolean validation(){
        // The single & (not &&) makes every validator run even after one returns false, so no
        // field's check is skipped; the result is true only if all five pass.
        return Validator.isValidEmail(et_email) &
                Validator.isValidPassword(et_password) &
                Validator.isValidCardNumber(et_cardNumber) &
                Validator.isValidMobile(et_mobile) &
                Validator.isValidName(et_name);
    }

    @Override
    public void selectDate(long date) {
        // Only dates strictly before the current moment are accepted. A date from the picker at or
        // after now leaves the label unchanged and shows the birthday validation toast instead.
        if(date < System.currentTimeMillis())
            tv_birthday.setText(format.format(date));
        else ToastUtils.showErrorMessage(getActivity(), getString(R.string.error_birthday_validation));

    }
}
