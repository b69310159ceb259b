/*
 * Shows short toasts. showErrorMessage inflates the toast_error layout, stretches it to the full
 * display width, sets the text in the light typeface from TypefaceProducer and pins it to the
 * bottom edge. showMessage uses the platform's default toast.
 */
package mall.com.ua.thefrenchboulevard.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import mall.com.ua.thefrenchboulevard.R;

public class ToastUtils {
    public static void showErrorMessage(Context context, String errorMessage) {
        // Create layout
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_error, null);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A minimum width equal to the display width in pixels makes the error bar span the whole
        // screen.
        layout.setMinimumWidth(dm.widthPixels);

        TextView textView = (TextView) layout.findViewById(R.id.tv_toast_text);
        textView.setText(errorMessage);
        // The font is loaded once and then reused from TypefaceProducer's cache on later toasts.
        textView.setTypeface(TypefaceProducer.getInstance().get(context, TypefaceProducer.Key.LIGHT));

        // Create toast
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The zero offsets place the toast flush against the bottom of the screen.
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
