/*
 * Checks the text of EditTextWithCustomError fields for email, password, name, mobile and card
 * number formats. Each check reads the field once. On failure it switches the field to the error
 * background and sets a field-specific error message. It then registers a TextWatcher that, after
 * the next edit, restores the normal background, unregisters itself and clears the error.
 * showSuggestion applies the same error state without checking anything. A watcher is added on
 * every failed call, so repeated failures before an edit stack several watchers, and each one
 * removes itself on that edit.
 */
package mall.com.ua.thefrenchboulevard.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;

import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.views.EditTextWithCustomError;

public class Validator {
    /**
     * Name and password limits are inclusive character counts: a name must have 4 to 100 chars, a
     * password 4 to 34.
     */
    private static final int NAME_MAX_LENGTH = 100;
    private static final int NAME_MIN_LENGTH = 4;
    private static final int PASS_MIN_LENGTH = 4;
    private static final int PASS_MAX_LENGTH = 34;
    /**
     * QRGenerator adds this offset to ids before encoding them.
     */
    public static final int QR_START_DIGIT = 100000;

    public static boolean isValidEmail(final EditTextWithCustomError editText) {
        String email = editText.getText().toString();
        // TextUtils.isEmpty rejects an empty field before the pattern is tried; otherwise the
        // whole string must match Android's EMAIL_ADDRESS pattern.
        boolean result = email != null
                && !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (!result) {
            // Set error background
            editText.setBackgroundResource(R.drawable.edit_text_error_background);
            // Show error
            editText.setError(editText.getContext().getString(R.string.error_email_validation));
            // Set listener for change
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                // This watcher fires after the first change to the field following the failure.
                // The error state is therefore shown until the user edits, then reset once.
                @Override
                public void afterTextChanged(Editable s) {
                    // Set default background
                    editText.setBackgroundResource(R.drawable.edit_text_background);
                    // Clear error
                    editText.removeTextChangedListener(this);
                    editText.setError(null);
                }
            });
        }
        return result;
    }

    public static boolean isValidPassword(final EditTextWithCustomError editText) {
        String password = editText.getText().toString();
        // Length counts UTF-16 chars, so "abcd" passes and "abc" fails; the same bounds apply to
        // spaces.
        boolean result = password != null
                && password.length() >= PASS_MIN_LENGTH
                && password.length() <= PASS_MAX_LENGTH;
        if (!result) {
            // Set error background
            editText.setBackgroundResource(R.drawable.edit_text_error_background);
            // Show error
            editText.setError(editText.getContext().getString(R.string.error_password_validation));
            // Set listener for change
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Set default background
                    editText.setBackgroundResource(R.drawable.edit_text_background);
                    // Clear error
                    editText.removeTextChangedListener(this);
                    editText.setError(null);
                }
            });
        }
        return result;
    }

    public static boolean isValidName(final EditTextWithCustomError editText) {
        String name = editText.getText().toString();
        // For example, "Ann" (3 chars) fails the minimum of 4, while "Anna" passes.
        boolean result = name != null
                && name.length() >= NAME_MIN_LENGTH
                && name.length() <= NAME_MAX_LENGTH;
        if (!result) {
            // Set error background
            editText.setBackgroundResource(R.drawable.edit_text_error_background);
            // Show error
            editText.setError(editText.getContext().getString(R.string.error_name_validation));
            // Set listener for change
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Set default background
                    editText.setBackgroundResource(R.drawable.edit_text_background);
                    // Clear error
                    editText.removeTextChangedListener(this);
                    editText.setError(null);
                }
            });
        }
        return result;
    }

    public static boolean isValidMobile(final EditTextWithCustomError editText) {
        String mobile = editText.getText().toString();
        // String.matches must match the whole text: a 0 followed by exactly nine digits, ten
        // digits in total. "0501234567" passes; "+380501234567" and "501234567" fail.
        boolean result = mobile != null && mobile.matches("0\\d{9}");
        if (!result) {
            // Set error background
            editText.setBackgroundResource(R.drawable.edit_text_error_background);
            // Show error
            editText.setError(editText.getContext().getString(R.string.error_mobile_validation));
            // Set listener for change
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Set default background
                    editText.setBackgroundResource(R.drawable.edit_text_background);
                    // Clear error
                    editText.removeTextChangedListener(this);
                    editText.setError(null);
                }
            });
        }
        return result;
    }

    public static boolean isValidCardNumber(final EditTextWithCustomError editText) {

        String cardNumber = editText.getText().toString();
        // The card number is optional: an empty field counts as valid. Otherwise the text must be
        // "140200" followed by exactly seven digits, 13 digits in total; for example,
        // "1402001234567" passes and "140200123456" fails.
        boolean result = cardNumber == null
                || cardNumber.isEmpty()
                || cardNumber.matches("140200\\d{7}");

        // An empty field never reaches this branch, so it gets no error state.
        if (!result) {
            // Set error background
            editText.setBackgroundResource(R.drawable.edit_text_error_background);
            // Show error
            editText.setError(editText.getContext().getString(R.string.error_card_number_validation));
            // Set listener for change
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Set default background
                    editText.setBackgroundResource(R.drawable.edit_text_background);
                    // Clear error
                    editText.removeTextChangedListener(this);
                    editText.setError(null);
                }
            });
        }

        return result;
    }

    /**
     * Always marks the field with the error background and shows the card number description text,
     * whatever the field contains. The same one-shot watcher clears this on the next edit.
     */
    public static void showSuggestion(final EditTextWithCustomError editText){
        // Set error background
        editText.setBackgroundResource(R.drawable.edit_text_error_background);
        // Show error
        editText.setError(editText.getContext().getString(R.string.card_number_description_toast));
        // Set listener for change
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Set default background
                editText.setBackgroundResource(R.drawable.edit_text_background);
                // Clear error
                editText.removeTextChangedListener(this);
                editText.setError(null);
            }
        });

    }
}
