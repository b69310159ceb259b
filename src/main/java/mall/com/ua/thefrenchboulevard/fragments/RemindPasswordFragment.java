/*
 * Screen that asks the server to send a password reminder to an entered email address. initViews
 * finds the send button, email field and progress bar. The typeface and listener setup then use
 * those views, so initViews has to run before them. A tap on the send button validates the email,
 * shows the progress bar and calls remindPassword. The callback hides the bar, shows a toast and
 * leaves the screen when the server's status is "send".
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.networking.Communicator;
import mall.com.ua.thefrenchboulevard.networking.ResponseHolder;
import mall.com.ua.thefrenchboulevard.networking.SimpleCallback;
import mall.com.ua.thefrenchboulevard.networking.responses.RemindPasswordResponse;
import mall.com.ua.thefrenchboulevard.utils.ToastUtils;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;
import mall.com.ua.thefrenchboulevard.utils.Validator;
import mall.com.ua.thefrenchboulevard.views.DottedProgressBar;
import mall.com.ua.thefrenchboulevard.views.EditTextWithCustomError;

public class RemindPasswordFragment extends AbstractBasic implements View.OnClickListener {

    private Button sendButton;
    private EditTextWithCustomError email;
    private DottedProgressBar progressBar;

    /**
     * Uses the views that initViews fills, so it must run after initViews; all four views get the
     * same LIGHT typeface, fetched with the application context.
     */
    @Override
    protected void initTypefaces(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_your_email)).setTypeface(TypefaceProducer.getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((TextView) rootView.findViewById(R.id.tv_will_sent)).setTypeface(TypefaceProducer.getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        email.setTypeface(TypefaceProducer.getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        sendButton.setTypeface(TypefaceProducer.getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
    }

    @Override
    protected void initListeners(View rootView) {
        // The fragment handles its own clicks, and onClick tells them apart by view id.
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initAdapters() {

    }

    @Override
    protected void initViews(View rootView) {

        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        email = (EditTextWithCustomError) rootView.findViewById(R.id.et_email);
        progressBar = (DottedProgressBar) rootView.findViewById(R.id.progress);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.remind_password_fragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_send:
                // An invalid address sends no request and leaves the progress bar hidden.
                if (Validator.isValidEmail(email)) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The server's answer may come after the user has left this screen.
                    final Context context = getActivity().getApplicationContext();
                    // The typed text goes into the mail path segment of the restoreUser request;
                    // SimpleCallback calls onSimpleSuccess only when the reply's status code is 0.
                    Communicator.getAppServer().remindPassword(email.getText().toString(), new SimpleCallback<RemindPasswordResponse>() {
                        @Override
                        public void onSimpleSuccess(ResponseHolder<RemindPasswordResponse> response) {

                            progressBar.setVisibility(View.GONE);
                            // A reply with status code 0 still carries the server's own status
                            // string. Only the exact string "send" counts as sent; any other
                            // value, including a null status, falls through to the generic error
                            // toast.
                            if ("send".equals(response.getData().getStatus())) {
                                ToastUtils.showMessage(context, context.getString(R.string.email_was_sent_successful));
                                // Goes back to the previous screen only while the fragment is
                                // still attached; once the user has left, getActivity() is null
                                // and only the toast is shown.
                                if (getActivity() != null) popBack();
                            } else {
                                ToastUtils.showErrorMessage(context, context.getString(R.string.error_response_from_server));
                            }
                        }

                        @Override
                        public void onSimpleError(int code, @StringRes int errorMessageId) {
                            // errorMessageId comes from SimpleCallback's code-to-message mapping,
                            // so status 3 shows R.string.error_user_not_found and an HTTP 500
                            // shows the generic server error.
                            ToastUtils.showErrorMessage(context, context.getString(errorMessageId));
                            progressBar.setVisibility(View.GONE);

                        }
                    });
                }
                break;

        }
    }
}
