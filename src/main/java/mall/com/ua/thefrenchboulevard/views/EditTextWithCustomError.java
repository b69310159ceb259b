package mall.com.ua.thefrenchboulevard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The form field that Validator marks with its error background and message.
 */
public class EditTextWithCustomError extends EditText {

    public EditTextWithCustomError(Context context) {
        super(context);
    }

    public EditTextWithCustomError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithCustomError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
