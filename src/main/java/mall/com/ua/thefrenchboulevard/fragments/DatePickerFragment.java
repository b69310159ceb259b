/*
 * newInstance stores the starting date in the arguments bundle. onCreateDialog reads it back to
 * set the picker's year, month and day, and onDateSet turns the chosen day into epoch milliseconds
 * for the listener given through setDateListener.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog that opens on the given date and hands the picked date, in milliseconds, to
 * its OnDateSelectListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String DATE_KEY = "date_key";

    /**
     * Not kept in the arguments, so it must be set on each instance. While it is null, a chosen
     * date is dropped.
     */
    private OnDateSelectListener dateListener;

    public interface OnDateSelectListener {
        void selectDate(long date);
    }

    public static DatePickerFragment newInstance(long date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(DATE_KEY, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDateListener(OnDateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null) {
            // Without arguments, the picker opens on the current day.
            calendar.setTimeInMillis(getArguments().getLong(DATE_KEY));
        }
        // Calendar.MONTH is zero-based like DatePickerDialog's month, so no conversion is needed.
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (dateListener != null) {
            Calendar calendar = Calendar.getInstance();
            // set changes only year, month and day, so the returned milliseconds keep the current
            // time of day rather than midnight.
            calendar.set(year, month, day);
            dateListener.selectDate(calendar.getTimeInMillis());
        }
    }
}
