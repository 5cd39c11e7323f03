/*
 * Opens a date picker on today's date and writes the chosen date into the EditText passed earlier
 * to setDateField, as day/month/year. Cancelling the dialog makes that field non-focusable.
 */
package com.lannolio.fin.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    EditText dateField;

    /**
     * Must be called before the dialog is shown, because both callbacks use the field.
     */
    public void setDateField(EditText dateField){
        this.dateField = dateField;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only cancelling changes focusability; choosing a date leaves it as it was.
        dateField.setFocusable(false);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
        // DatePicker months start at 0, hence month+1. Day 5 with month index 2 gives 05/03
        // followed by the four-digit year.
        String date = String.format("%02d", dayOfMonth)+"/"+String.format("%02d", month+1)+"/"+year;
        dateField.setText(date);
    }
}
