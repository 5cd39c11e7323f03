/*
 * Lists the expenses of the group currently selected in ExpenseBalanceActivity, with their total
 * and each participant's equal share. Every onResume runs LoadExpensesTask, which reads the group
 * and its expense details from the database in the background and then builds a new
 * ExpenseListAdapter. The add button and a tap on an expense both open ExpenseCategorieActivity; a
 * tap adds an edit flag and the tapped position as extras.
 */
package com.lannolio.fin.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lannolio.fin.Activities.ExpenseBalanceActivity;
import com.lannolio.fin.Activities.ExpenseCategorieActivity;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Database.ExpenseDetailDao;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.BaseAdapter;
import com.lannolio.fin.Utilities.CustomViewPager;
import com.lannolio.fin.Utilities.Expense;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.Utilities.ExpenseSummary;
import com.lannolio.fin.adapters.ExpenseListAdapter;

public class ExpensesFragment extends Fragment implements ExpenseListAdapter.OnExpenseClickListener{

    private RecyclerView recycler;
    private FloatingActionButton addButton;
    private RelativeLayout bottomLayout;
    AppDataBase database;
    private LinearLayout  contentLayout;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView emptyText;
    private TextView totalText;
    private TextView partText;


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up expenses added or edited in the activity opened from
        // here.
        new LoadExpensesTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_expenses, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        addButton = view.findViewById(R.id.fb_expenseFragment);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExpenseCategorieActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // The tab layout and the pager belong to the hosting activity, not to this fragment's
        // view, and are handed to the list adapter.
        tabLayout = getActivity().findViewById(R.id.tabanim_tabs);
        viewPager = getActivity().findViewById(R.id.tabanim_viewpager);

        bottomLayout = view.findViewById(R.id.fragment_expense_bottom_layout);

        recycler = view.findViewById(R.id.fragment_expense_recycler);
        contentLayout = view.findViewById(R.id.fragment_expense_fragment_layout);
        emptyText = view.findViewById(R.id.expense_fragment_textview);
        totalText = view.findViewById(R.id.total_expenses_text);
        partText = view.findViewById(R.id.part_expenses_text);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty BaseAdapter fills the list until a load finds expenses.
        recycler.setAdapter(new BaseAdapter());
        // onResume comes after this, so the database is set before LoadExpensesTask reads it.
        database = AppDataBase.getInstance(getActivity());
    }

    @Override
    public void onExpenseClick(int position){
        Intent intent = new Intent(getActivity(), ExpenseCategorieActivity.class);
        intent.putExtra("edit_expense_indice", 1);
        intent.putExtra("position in recycler fragment", position);
        getActivity().startActivity(intent);
    }

    private class LoadExpensesTask extends AsyncTask<Void, Void, ExpenseSummary> {

        @Override
        protected ExpenseSummary doInBackground(Void... params) {
            // The group is looked up by its position, taken from the static selectedExpenseIndex,
            // not by its id.
            ExpenseGroup group = database.expenseDao().getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);
            ExpenseDetailDao detailDao = database.expenseDetailDao();
            // The summary carries the participant count, the group's expense details and its
            // currency.
            return new ExpenseSummary(group.getParticipants().size(), detailDao.getDetailsByExpense(group.getId()), group.getCurrency());
        }

        @Override
        protected void onPostExecute(final ExpenseSummary details) {
            // An empty list only updates the two totals; the adapter and the visibility of
            // emptyText and contentLayout stay as they were.
            if(details.getExpenses().size() != 0){
                contentLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
                // A new adapter is built on each load, so the rows reflect only this load's
                // expenses.
                ExpenseListAdapter adapter = new ExpenseListAdapter(getContext(), tabLayout, viewPager, addButton, bottomLayout, emptyText, totalText, partText);
                adapter.setListener(ExpensesFragment.this);
                adapter.addExpenses(details.getExpenses());
                recycler.setAdapter(adapter);
                double total = 0;
                for(Expense exp : details.getExpenses())
                    total += exp.getAmount();
                // %.2f uses the default locale, so the decimal separator may be a comma.
                String totalMessage = String.format("%.2f", total) + " " + details.getCurrency();
                totalText.setText(totalMessage);
                // Equal split: a total of 90 over 4 participants gives 22.50. With zero
                // participants the double division gives Infinity or NaN, which is printed as
                // text.
                String partMessage = String.format("%.2f", total / details.getParticipantCount()) + " " + details.getCurrency();
                partText.setText(partMessage);
                Log.d("LIST", "the currency is " + details.getCurrency());
            }
            else{
                String message = "0.00 " + details.getCurrency();
                totalText.setText(message);
                partText.setText(message);
            }
        }
    }
}
