/*
 * Builds a new expense group from a form and saves it. Participant names are added with a button
 * and removed by tapping their row. Each name goes both into the adapter and into a parallel list,
 * which the saved group takes. The done menu item checks the title, builds the ExpenseGroup and
 * saves it on a background task. The task gives the group the next free position and then opens
 * ExpenseBalanceActivity on it.
 */
package com.lannolio.fin.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Database.ExpenseDao;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.adapters.ParticipantAdapter;

import java.util.ArrayList;

/**
 * Creates an expense group from a title, a description, a currency and participants added one at
 * a time, then opens it in ExpenseBalanceActivity.
 */
public class SplitDetailActivity extends AppCompatActivity implements ParticipantAdapter.ParticipantClickListener {

    EditText titleInput;
    EditText descriptionInput;
    EditText currencyInput;
    EditText participantInput;
    LinearLayout rootLayout;
    ParticipantAdapter participantAdapter;
    /**
     * Kept parallel to the adapter's rows, as in EditExpenseActivity.
     */
    ArrayList<String> participants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_detail);
        setTitle("New Group");

        titleInput = findViewById(R.id.split_title);
        descriptionInput = findViewById(R.id.split_description);
        currencyInput = findViewById(R.id.split_currency);
        participantInput = findViewById(R.id.split_participant);
        rootLayout = findViewById(R.id.split_root);

        participantAdapter = new ParticipantAdapter(this);
        participantAdapter.setListener(this);
        RecyclerView rv = findViewById(R.id.split_participant_recycler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(participantAdapter);

        Button btn = findViewById(R.id.split_add_button);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = participantInput.getText().toString();
                // Only the empty string is refused; names made of spaces and repeated names are
                // both accepted.
                if (!name.equals("")) {
                    participantAdapter.addParticipant(name);
                    // Added in the same order as the adapter row, so a row index also indexes this
                    // list.
                    participants.add(name);
                    // Clearing the field lets the next name be typed straight away.
                    participantInput.setText("");
                }
                else {
                    Snackbar.make(rootLayout, "Invalid participant name", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.split_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done_item_split_detail) {
            // The title is the only required field; description, currency and the participant list
            // may all be empty.
            if (titleInput.getText().toString().equals("")) {
                Snackbar.make(rootLayout, "Invalid title", Snackbar.LENGTH_SHORT).show();
            }
            else {
                ExpenseGroup group = new ExpenseGroup();
                group.setName(titleInput.getText().toString());
                group.setDescription(descriptionInput.getText().toString());
                group.setCurrency(currencyInput.getText().toString());
                // Passes this activity's list itself; later edits to the form no longer matter
                // once the task has started.
                group.addParticipants(participants);
                new SaveGroupTask().execute(group);
            }
            // Returning true marks the done item as handled even when the title is rejected.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        participantAdapter.removeParticipant(position);
        // Removes by index (the int overload), matching the adapter row removed just above.
        participants.remove(position);
    }

    private class SaveGroupTask extends AsyncTask<ExpenseGroup, Void, Integer> {

        @Override
        protected Integer doInBackground(ExpenseGroup... groups) {
            ExpenseDao dao = AppDataBase.getInstance(SplitDetailActivity.this).expenseDao();
            // A new group goes after the existing ones, so its position is their number.
            groups[0].setPosition(dao.getAllExpenses().size());
            dao.insertExpense(groups[0]);
            // Returns the position, not a database id; the next screen locates the group by its
            // position.
            return groups[0].getPosition();
        }

        @Override
        protected void onPostExecute(Integer position) {
            Intent intent = new Intent(SplitDetailActivity.this, ExpenseBalanceActivity.class);
            // State 2 marks a freshly created group, and its position goes under a key that
            // differs from LoginActivity's.
            intent.putExtra("the current expense state_ new ", 2);
            intent.putExtra(" the position of the expense from SplitDetailActivity", position);
            startActivity(intent);
            // Closes the form so that Back from the group returns to the list instead.
            finish();
        }
    }
}
