/*
 * Displays the activity_edit_expense_detail layout and adds no behaviour of its own.
 */
package com.lannolio.fin.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lannolio.fin.R;

public class EditExpenseDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expense_detail);
    }
}
