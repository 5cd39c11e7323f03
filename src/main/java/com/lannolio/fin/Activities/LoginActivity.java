/*
 * Lists every stored expense group and routes the user onward from that list. A background task
 * reads the groups from the Room database and hands them to the adapter on the main thread.
 * Tapping a row opens ExpenseBalanceActivity for that row's position. The floating button starts
 * SplitDetailActivity to create a new group. The empty-text view is set up here, passed to the
 * adapter and shown by the task when nothing is stored.
 */
package com.lannolio.fin.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.adapters.ExpenseListAdapter2;

import java.util.List;

/**
 * The launcher: lists the expense groups, opens one on a tap and creates a new one from the fab.
 */
public class LoginActivity extends AppCompatActivity implements ExpenseListAdapter2.ClickListener {

    /**
     * 0 asks ExpenseBalanceActivity for non-personalised ads, 1 for personalised ones. Nothing asks
     * for consent, so it stays 0.
     */
    public static int consentChoice;

    /**
     * Created empty in onCreate and filled once, when LoadGroupsTask finishes.
     */
    ExpenseListAdapter2 adapter;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.login_coordinator);
        FloatingActionButton fab = findViewById(R.id.login_fab);
        // Shared with the adapter; LoadGroupsTask only ever makes it visible and never hides it
        // again.
        emptyView = findViewById(R.id.login_empty_text);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SplitDetailActivity.class));
            }
        });

        // The adapter gets the coordinator, fab, database and empty view along with the context,
        // so it can act on them itself.
        adapter = new ExpenseListAdapter2(this, coordinatorLayout, fab, AppDataBase.getInstance(this), emptyView);
        adapter.setListener(this);
        RecyclerView recycler = findViewById(R.id.login_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // Started only after the adapter is attached, because onPostExecute adds the loaded groups
        // straight into it.
        new LoadGroupsTask().execute();
    }

    /**
     * The position is the adapter row index, passed on unchanged as the group's position.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ExpenseBalanceActivity.class);
        // State 1 marks an existing group; the key strings, spaces included, must match what
        // ExpenseBalanceActivity reads, and AppTestBase.openGroup sends the same pair.
        intent.putExtra("the current expense state_ new ", 1);
        intent.putExtra(" the position of the expense from LoginActivity", position);
        startActivity(intent);
    }

    private class LoadGroupsTask extends AsyncTask<Void, Void, List<ExpenseGroup>> {

        @Override
        protected List<ExpenseGroup> doInBackground(Void... voids) {
            // Runs on a background thread, as Room requires for queries.
            return AppDataBase.getInstance(LoginActivity.this).expenseDao().getAllExpenses();
        }

        @Override
        protected void onPostExecute(List<ExpenseGroup> groups) {
            adapter.addItems(groups);
            // Runs on the main thread after the query, so touching views here is allowed.
            if (groups.isEmpty())
                emptyView.setVisibility(View.VISIBLE);
        }
    }
}
