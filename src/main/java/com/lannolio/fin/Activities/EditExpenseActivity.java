/*
 * Lets the user edit a stored expense group: its name, description and participant list. onCreate
 * binds the views and starts LoadGroupTask, which fetches the group at
 * ExpenseBalanceActivity.selectedExpenseIndex on a background thread and then calls showGroup to
 * fill the fields and attach listeners. The participants list and participantAdapter are kept in
 * step by the add button and onItemClick. The done item copies the fields and participants into
 * group before SaveGroupTask writes it back. Both the done item and the unsaved-changes dialog
 * compare the fields with originalTitle and originalDescription, which are captured after the
 * fields are filled.
 */
package com.lannolio.fin.Activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.adapters.ParticipantAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ParticipantClickListener so that a tap on a participant row reaches onItemClick with
 * that row's position.
 */
public class EditExpenseActivity extends AppCompatActivity implements ParticipantAdapter.ParticipantClickListener {

    EditText titleInput;
    EditText descriptionInput;
    EditText participantInput;
    TextView titleSizeView;
    TextView descriptionSizeView;
    TextView participantCountView;
    LinearLayout titleLayout;
    LinearLayout descriptionLayout;
    LinearLayout rootLayout;
    ParticipantAdapter participantAdapter;
    /**
     * Working copy of the group's participants whose positions match participantAdapter's rows,
     * which onItemClick relies on when it removes by index.
     */
    List<String> participants;
    /**
     * Set in showGroup right after the fields are filled, so both stay null until the group has
     * loaded.
     */
    String originalTitle;
    String originalDescription;
    /**
     * Null until LoadGroupTask delivers the loaded group in onPostExecute.
     */
    ExpenseGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expense);
        setTitle("Edit Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleInput = findViewById(R.id.editTitleId_edit);
        descriptionInput = findViewById(R.id.editDescription_edit);
        participantInput = findViewById(R.id.edit_participants_edit);
        titleSizeView = findViewById(R.id.titleSize);
        descriptionSizeView =  findViewById(R.id.descriptionSize);
        titleLayout = findViewById(R.id.titleLayout);
        participantCountView = findViewById(R.id.edit_countParticipants);
        descriptionLayout = findViewById(R.id.descriptionLayout);
        // The query runs in the background and showGroup is called only from onPostExecute, so the
        // views are filled on the main thread once group exists.
        new LoadGroupTask().execute();
    }

    /**
     * Fills the screen with the loaded group, then attaches the watchers and listeners.
     */
    private void showGroup() {
        titleInput.setText(group.getName());
        descriptionInput.setText(group.getDescription());

        rootLayout = findViewById(R.id.ll_edit);

        // Attached after the setText calls above, so filling the fields does not show the
        // counters. Each user edit reveals the counter row, shows the current length and re-runs
        // onPrepareOptionsMenu so Done can appear.
        titleInput.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                titleLayout.setVisibility(View.VISIBLE);
                titleSizeView.setText(String.valueOf(s.length()));
                invalidateOptionsMenu();
            }
        });

        descriptionInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                descriptionLayout.setVisibility(View.VISIBLE);
                descriptionSizeView.setText(String.valueOf(s.length()));
                invalidateOptionsMenu();
            }
        });

        // Read back from the views rather than the group, so later comparisons use exactly the
        // text the fields hold.
        originalTitle = titleInput.getText().toString();
        originalDescription = descriptionInput.getText().toString();

        // A separate list, so the group's own participant list is untouched until Done copies this
        // one back.
        participants = new ArrayList<>();
        participants.addAll(group.getParticipants());

        participantAdapter = new ParticipantAdapter(this);
        participantAdapter.setListener(this);
        RecyclerView rv = findViewById(R.id.edit_participant_recycler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Rows are added in list order, so the adapter starts with the same indices as
        // participants.
        for (String s: this.participants) {
            participantAdapter.addParticipant(s);
        }
        rv.setAdapter(participantAdapter);
        participantCountView.setText(String.valueOf(participants.size()));

        Button btn = findViewById(R.id.edit_add_button);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = participantInput.getText().toString();
                // Only an exactly empty string is rejected with a Snackbar; a name made of a
                // single space, for example, is accepted.
                if (!name.equals("")){
                    // The adapter and the list are both appended, which keeps their indices
                    // aligned.
                    participantAdapter.addParticipant(name);
                    participants.add(name);
                    participantCountView.setText(String.valueOf(participants.size()));
                    participantInput.setText("");
                }
                else {
                    Snackbar.make(rootLayout, "Invalid participant name", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // The menu was first prepared before anything was loaded.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.edit_expense_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int itemId = item.getItemId();
        switch (itemId){
            case R.id.done_item_edit_expense:
                Toast.makeText(EditExpenseActivity.this, "done", Toast.LENGTH_SHORT).show();
                group.setName(titleInput.getText().toString());
                group.setDescription(descriptionInput.getText().toString());
                // The group's list is cleared and refilled in place rather than replaced, and then
                // the whole group is saved.
                group.getParticipants().clear();
                group.getParticipants().addAll(participants);
                new SaveGroupTask().execute(group);
                // Navigation starts as soon as the save task is queued, and the write continues in
                // the background.
                NavUtils.navigateUpFromSameTask(EditExpenseActivity.this);
                return true;
            case android.R.id.home:
                // Only title and description are compared, so a change to participants alone
                // leaves without the confirmation dialog.
                if (titleInput.getText().toString().equals(originalTitle) && descriptionInput.getText().toString().equals(originalDescription)){
                    NavUtils.navigateUpFromSameTask(EditExpenseActivity.this);
                }
                else {
                    new AlertDialog.Builder(EditExpenseActivity.this)
                            .setTitle("Confirmation")
                            .setMessage("Are you sure to quit without saving")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    NavUtils.navigateUpFromSameTask(EditExpenseActivity.this);
                                }})
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }}).show();
                }
                return true;
        }
        // Any other item is also reported as handled, without calling super.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        MenuItem item = menu.findItem(R.id.done_item_edit_expense);
        // This method only ever makes the item visible, once either field differs from its
        // original text.
        if (!titleInput.getText().toString().equals(originalTitle) || !descriptionInput.getText().toString().equals(originalDescription)){
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // The same index is removed from the adapter and the list so they stay aligned, and the
        // counter shows the new size.
        participantAdapter.removeParticipant(position);
        participants.remove(position);
        participantCountView.setText(String.valueOf(participants.size()));
    }

    /**
     * Left empty, so the system Back button does nothing here; the screen is left through Up or
     * Done.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads the group on a background thread and hands it to showGroup on the main thread.
     */
    private class LoadGroupTask extends AsyncTask<Void, Void, ExpenseGroup> {

        @Override
        protected ExpenseGroup doInBackground(Void... voids) {
            return AppDataBase.getInstance(EditExpenseActivity.this).expenseDao()
                    .getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);
        }

        @Override
        protected void onPostExecute(ExpenseGroup loaded) {
            group = loaded;
            showGroup();
        }
    }

    /**
     * Writes the edited group through updateExpense; nothing is reported back when it finishes.
     */
    private class SaveGroupTask extends AsyncTask<ExpenseGroup, Void, Void> {

        @Override
        protected Void doInBackground(ExpenseGroup... groups) {
            AppDataBase.getInstance(EditExpenseActivity.this).expenseDao().updateExpense(groups[0]);
            return null;
        }
    }
}
