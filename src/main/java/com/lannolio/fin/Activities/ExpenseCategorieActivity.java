/*
 * Form for one entry inside the selected expense group, with title, amount, date, payer and an
 * even split among the group's participants. onCreate wires the input listeners and then starts
 * either LoadNewExpenseTask or LoadForEditTask, depending on editIndex. Each loader fills the
 * payer spinner, builds a ParticipantPartAdapter with one row per participant and attaches the
 * amount watcher that re-splits the amount. Every watcher calls invalidateOptionsMenu so
 * onPrepareOptionsMenu can decide whether Done shows. Done either inserts a new entry through
 * SaveNewExpenseTask and reopens ExpenseBalanceActivity on the same group, or updates the entry
 * through UpdateExpenseTask and navigates up.
 */
package com.lannolio.fin.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Database.ExpenseDetailDao;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.Expense;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.Utilities.ExpenseWithParticipants;
import com.lannolio.fin.Utilities.Participant;
import com.lannolio.fin.Utilities.ParticipantList;
import com.lannolio.fin.Utilities.BaseAdapter;
import com.lannolio.fin.adapters.ParticipantPartAdapter;
import com.lannolio.fin.fragments.DatePickerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a new entry in the selected expense group when editIndex is 0; otherwise it edits the
 * entry at positionInRecycler.
 */
public class ExpenseCategorieActivity extends AppCompatActivity {

    TextInputEditText titleInput;
    TextInputEditText amountInput;
    TextInputEditText dateInput;
    TextView titleSizeView;
    Spinner payerSpinner;
    RecyclerView splitRecycler;
    ParticipantPartAdapter splitAdapter;
    /**
     * The last per-person share computed by the amount watcher, 0.0 whenever the amount does not
     * parse.
     */
    double splitAmount;
    /**
     * 0 means create and any other value means edit; a missing extra defaults to 0, so the form
     * opens in create mode.
     */
    private int editIndex;
    /**
     * Index into the list that getDetailsByExpense returns for the group; defaults to 0.
     */
    private int positionInRecycler;
    /**
     * Copied from the static index so that the return intent names the same group.
     */
    private int expensePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_categorie);
        setTitle("New Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editIndex = getIntent().getIntExtra("edit_expense_indice", 0);
        positionInRecycler = getIntent().getIntExtra("position in recycler fragment", 0);
        titleSizeView = findViewById(R.id.categorie_titleSize);
        titleInput = findViewById(R.id.categorie_title);
        amountInput = findViewById(R.id.categorie_amount);
        dateInput = findViewById(R.id.category_date);
        payerSpinner = findViewById(R.id.payedBySpinner);
        expensePosition = ExpenseBalanceActivity.selectedExpenseIndex;
        // Updates the length counter and rechecks Done on every change to the title.
        titleInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleSizeView.setText(String.valueOf(s.length()));
                invalidateOptionsMenu();
            }
        });

        dateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus and click both open the picker: the focus change covers the first tap on the
        // field, and the click covers taps while it already has focus.
        dateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    DatePickerFragment datePickerFragment = new DatePickerFragment();
                    datePickerFragment.setDateField(dateInput);
                    datePickerFragment.show(getSupportFragmentManager().beginTransaction(), "Date Picker");

                }
            }
        });

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.setDateField(dateInput);
                datePicker.show(getSupportFragmentManager().beginTransaction(),"Date Picker");
            }
        });

        // Choosing a payer also triggers the menu recheck.
        payerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                invalidateOptionsMenu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        splitRecycler = findViewById(R.id.pp_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        splitRecycler.setLayoutManager(layoutManager);
        // A placeholder adapter is set first so the recycler has an adapter until the loader
        // replaces it with the split adapter.
        splitRecycler.setAdapter(new BaseAdapter());
        // The mode decides which loader runs, and each loader attaches its own amount watcher once
        // its rows exist.
        if (editIndex == 0){

            new LoadNewExpenseTask().execute();
        }
        else {
            new LoadForEditTask().execute(positionInRecycler);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.expense_category_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.done_item_expense_category:
                // The insert is only queued before ExpenseBalanceActivity starts. State 3 with the
                // matching key makes that activity set selectedExpenseIndex back to
                // expensePosition.
                if (editIndex == 0) {
                    new SaveNewExpenseTask().execute();
                    Intent intent = new Intent(this, ExpenseBalanceActivity.class);
                    intent.putExtra("the current expense state_ new ", 3);
                    intent.putExtra(" the position of the expense from ExpenseCategorieActivity", expensePosition);
                    startActivity(intent);
                    // finish takes this form off the back stack, so Back from the reopened balance
                    // screen does not return to it.
                    finish();
                    return true;
                } else {
                    // There is no return here, so control falls into the home case and navigates
                    // up once the update is queued.
                    new UpdateExpenseTask().execute(positionInRecycler);
                }
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        // Any other item is also reported as handled.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.done_item_expense_category);
        // Done needs an amount that reads as a number. In edit mode that is all; for a new entry
        // title and date must not be empty either. The payer spinner is not checked.
        if (editIndex != 0 && amountIsNumber()) {
            item.setVisible(true);
        } else if (!titleInput.getText().toString().equals("") && amountIsNumber() && !dateInput.getText().toString().equals("")) {
            item.setVisible(true);
        }
        return true;
    }

    /** Whether the amount typed so far parses; it is empty or "." while the user starts typing. */
    private boolean amountIsNumber() {
        // For example "12.5" and "3" pass; Double.parseDouble also trims surrounding spaces and
        // accepts forms such as "1e3".
        try {
            Double.parseDouble(amountInput.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reads the group's participants and currency for a blank form.
     */
    private class LoadNewExpenseTask extends AsyncTask<Void, Void, ParticipantList> {

        @Override
        protected ParticipantList doInBackground(Void... voids) {
            AppDataBase db = AppDataBase.getInstance(ExpenseCategorieActivity.this);
            ExpenseGroup group = db.expenseDao().getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);
            return new ParticipantList(group.getParticipants(), group.getCurrency());
        }

        @Override
        protected void onPostExecute(ParticipantList payers) {
            // Spinner rows are the participant names themselves, so the selected item's string is
            // what gets stored as payer.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(ExpenseCategorieActivity.this, R.layout.spinner_item,
                    payers.getParticipants());
            payerSpinner.setAdapter(adapter);

            final List<Participant> splitParticipants = new ArrayList<>();
            for (String participant : payers.getParticipants()) {
                // Every participant starts with a 0.0 share in the group's currency until an
                // amount is typed.
                splitParticipants.add(new Participant(participant, 0.0, payers.getCurrency()));
            }

            splitAdapter = new ParticipantPartAdapter(ExpenseCategorieActivity.this, splitParticipants);
            splitRecycler.setAdapter(splitAdapter);

            // Attached only after splitAdapter exists, because the watcher calls applyRatio on it.
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    invalidateOptionsMenu();

                    // Text that is not yet a number means a 0.0 share; otherwise the amount is
                    // split evenly, e.g. 30 over 3 participants gives 10.0 each.
                    if (!amountIsNumber()) {
                        splitAmount = 0.0;
                    } else {
                        splitAmount = Double.parseDouble(amountInput.getText().toString()) / splitParticipants.size();
                    }
                    splitAdapter.applyRatio(splitAmount);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Loads the entry at the given list position together with the group's participant names.
     */
    private class LoadForEditTask extends AsyncTask<Integer, Void, ExpenseWithParticipants> {

        int position;

        @Override
        protected ExpenseWithParticipants doInBackground(Integer... integers) {
            position = integers[0];
            AppDataBase db = AppDataBase.getInstance(ExpenseCategorieActivity.this);
            ExpenseDetailDao dao = db.expenseDetailDao();
            ExpenseGroup group = AppDataBase.getInstance(ExpenseCategorieActivity.this).expenseDao().getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);
            // The position indexes this list, which is fetched by the group's id.
            List<Expense> expenses = dao.getDetailsByExpense(group.getId());
            return new ExpenseWithParticipants(expenses.get(position), group.getParticipants());
        }

        @Override
        protected void onPostExecute(ExpenseWithParticipants expense) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(ExpenseCategorieActivity.this, R.layout.spinner_item,
                    expense.getParticipants());
            payerSpinner.setAdapter(adapter);
            titleInput.setText(expense.getExpense().getName());
            // The amount round-trips through String.valueOf; for example 30.0 becomes "30.0",
            // which parses again below.
            amountInput.setText(String.valueOf(expense.getExpense().getAmount()));
            dateInput.setText(expense.getExpense().getDate());
            // Selects the stored payer by finding its name in the participant list.
            payerSpinner.setSelection(expense.getParticipants().indexOf(expense.getExpense().getPayer()));

            // Initial shares are amount divided by participant count, for example 30.0 over 3
            // gives 10.0 each, in the entry's currency rather than the group's.
            final List<Participant> splitParticipants = new ArrayList<>();
            for (String participant : expense.getParticipants()) {
                splitParticipants.add(new Participant(participant,
                        Double.valueOf(amountInput.getText().toString()) / expense.getParticipants().size(),
                        expense.getExpense().getCurrency()));
            }

            splitAdapter = new ParticipantPartAdapter(ExpenseCategorieActivity.this, splitParticipants);
            splitRecycler.setAdapter(splitAdapter);

            // Same re-split rule as for a new entry. It is added after the fields are filled, so
            // setting the amount above does not fire it.
            amountInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    invalidateOptionsMenu();

                    if (!amountIsNumber()) {
                        splitAmount = 0.0;
                    } else {
                        splitAmount = Double.parseDouble(amountInput.getText().toString()) / splitParticipants.size();
                    }
                    splitAdapter.applyRatio(splitAmount);
                }

                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Rewrites the chosen entry with the current form values after looking it up again by group id
     * and list position.
     */
    private class UpdateExpenseTask extends AsyncTask<Integer, Void, Expense> {
        @Override
        protected Expense doInBackground(Integer... integers) {
            AppDataBase db = AppDataBase.getInstance(ExpenseCategorieActivity.this);
            ExpenseDetailDao dao = db.expenseDetailDao();

            ExpenseGroup group = AppDataBase.getInstance(ExpenseCategorieActivity.this).expenseDao().getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);

            List<Expense> expenses = dao.getDetailsByExpense(group.getId());

            // integers[0] is the positionInRecycler passed from onOptionsItemSelected.
            Expense expense = expenses.get(integers[0]);

            expense.setName(titleInput.getText().toString());
            expense.setAmount(Double.valueOf(amountInput.getText().toString()));
            expense.setDate(dateInput.getText().toString());
            // The payer is stored as the name of the participant selected in the spinner.
            expense.setPayer(payerSpinner.getSelectedItem().toString());

            dao.updateDetail(expense);
            return null;
        }
    }

    /**
     * Builds a new entry from the form and inserts it under the selected group.
     */
    private class SaveNewExpenseTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            AppDataBase db = AppDataBase.getInstance(ExpenseCategorieActivity.this);
            ExpenseGroup group = db.expenseDao().getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);
            Expense expense = new Expense();
            expense.setName(titleInput.getText().toString());
            expense.setAmount(Double.valueOf(amountInput.getText().toString()));
            expense.setDate(dateInput.getText().toString());
            expense.setPayer(payerSpinner.getSelectedItem().toString());
            // The group id is stored through setExpenseId, and the edit tasks fetch entries with
            // getDetailsByExpense(group.getId()).
            expense.setExpenseId(group.getId());
            // The entry takes the group's currency.
            expense.setCurrency(group.getCurrency());
            AppDataBase.getInstance(ExpenseCategorieActivity.this).expenseDetailDao().insertDetail(expense);

            return null;
        }
    }
}
