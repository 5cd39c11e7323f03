/*
 * Shows the expenses of one group in a RecyclerView and handles deleting them. Tapping a row
 * reports its position to an OnExpenseClickListener. A long press starts a contextual action mode
 * that stops pager swiping, hides the tabs and add button, and colors the row. A confirmed delete
 * removes the row from the list and starts a background task. That task deletes the expense from
 * the database, lowers the index of later expenses, and recomputes the total and per-participant
 * average shown in two text views. Every holder works on the screen views passed to the
 * constructor.
 */
package com.lannolio.fin.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.lannolio.fin.Activities.ExpenseBalanceActivity;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Database.ExpenseDetailDao;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.CustomViewPager;
import com.lannolio.fin.Utilities.Expense;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.Utilities.ExpenseSummary;

import java.util.ArrayList;
import java.util.List;

public class ExpenseListAdapter extends RecyclerView.Adapter {

    /**
     * setListener must run before any row is tapped, because onClick calls the listener directly.
     */
    private OnExpenseClickListener listener;

    private Context context;

    /**
     * These four animations are loaded on each long press and later read by the action mode
     * callbacks that open and close the delete mode.
     */
    private Animation open_anim;
    private Animation close_anim;
    private Animation fade_in_anim;
    private Animation fade_out_anim;

    /**
     * emptyView is shown once the last expense is deleted; totalView and averageView receive the
     * totals recomputed after a deletion.
     */
    private TextView emptyView;
    private TextView totalView;
    private TextView averageView;

    private List<Expense> expenses;

    private FloatingActionButton addButton;

    /**
     * The screen-level layout, not the same as each holder's container field of the same name.
     */
    private RelativeLayout container;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    public ExpenseListAdapter(Context context, TabLayout tabLayout, CustomViewPager viewPager, FloatingActionButton addButton, RelativeLayout container, TextView emptyView, TextView totalView, TextView averageView) {
        this.context = context;

        expenses = new ArrayList<>();

        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.addButton = addButton;
        this.container = container;

        this.emptyView = emptyView;
        this.totalView = totalView;
        this.averageView = averageView;
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ExpenseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expense_list_item, parent, false);
        return new ExpenseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ExpenseViewHolder) holder, position);
    }

    public void setListener(OnExpenseClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(ExpenseViewHolder holder, int position) {

        holder.bind(expenses.get(position), position);
    }

    public void addExpenses(List<Expense> expenses) {
        // Appends instead of replacing, so passing the same list twice shows each expense twice;
        // notifyDataSetChanged then rebinds every row.
        this.expenses.addAll(expenses);

        notifyDataSetChanged();
    }

    public class ExpenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView, participantView, valueView, currencyView;
        private RelativeLayout container;

        /**
         * Non-null while this holder's delete mode is open; it is cleared in onDestroyActionMode.
         */
        private androidx.appcompat.view.ActionMode actionMode;

        /**
         * The adapter position from the last bind; onClick and the delete path both read it.
         */
        private int position;

        public ExpenseViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.expense_name);
            participantView = view.findViewById(R.id.participant_name_expense_list);
            valueView = view.findViewById(R.id.value_expense);
            container = view.findViewById(R.id.expense_adapter_relative);
            currencyView = view.findViewById(R.id.currency_name_expense_list);

            view.setOnClickListener(this);

        }

        public void bind(Expense expense, final int pos) {
            nameView.setText(expense.getName());
            participantView.setText(expense.getPayer());
            valueView.setText(String.format("%.2f", expense.getAmount()));
            currencyView.setText(expense.getCurrency());

            this.position = pos;

            // A new long-click listener is set on every bind; it checks only this holder's
            // actionMode.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // While a delete mode is already open for this holder, the long press is left
                    // unhandled.
                    if (actionMode != null)
                        return false;

                    open_anim = AnimationUtils.loadAnimation(context, R.anim.open_anim);
                    close_anim = AnimationUtils.loadAnimation(context, R.anim.close_anim);
                    fade_in_anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    fade_out_anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);

                    // The view's context must be an AppCompatActivity; otherwise the cast
                    // throws ClassCastException.
                    actionMode = ((androidx.appcompat.app.AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    return true;
                }
            });

        }

        /**
         * Inside this callback, container means the row's own layout because the holder field
         * shadows the adapter's; the screen layout is reached through
         * ExpenseListAdapter.this.container.
         */
        private androidx.appcompat.view.ActionMode.Callback actionModeCallback = new androidx.appcompat.view.ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.delete_menu, menu);

                // Swiping to another page is stopped while the delete mode is open;
                // onDestroyActionMode turns it back on.
                viewPager.setPagingEnabled(false);
                tabLayout.setVisibility(View.GONE);

                // The row is colored with deleteColor here and set back to white in
                // onDestroyActionMode.
                container.setBackgroundColor(context.getResources().getColor(R.color.deleteColor));

                addButton.setAnimation(close_anim);
                addButton.setVisibility(View.GONE);
                addButton.setClickable(false);

                // The screen layout is hidden when the mode opens and shown again when it closes.
                ExpenseListAdapter.this.container.setAnimation(fade_in_anim);
                ExpenseListAdapter.this.container.setVisibility(View.GONE);

                return true;
            }

            @Override
            public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
                // false reports that the menu did not change.
                return false;
            }

            @Override
            public boolean onActionItemClicked(final androidx.appcompat.view.ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete_item:

                        // Nothing is deleted until the user confirms; choosing no only dismisses
                        // the dialog and leaves the delete mode open.
                        new androidx.appcompat.app.AlertDialog.Builder(context)
                                .setMessage("Confirm delete ?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                             // The task takes the current position when it is
                                             // created and works on the database, not on this
                                             // adapter's list.
                                             new DeleteExpenseTask().execute();

                                             // Removes by index using the position from the last
                                             // bind, then rebinds every row so later rows show
                                             // their new positions.
                                             expenses.remove(position);
                                             ExpenseListAdapter.this.notifyDataSetChanged();

                                            if(ExpenseListAdapter.this.getItemCount() == 0)
                                            emptyView.setVisibility(View.VISIBLE);

                                            Snackbar.make(ExpenseListAdapter.this.container, "Expense deleted", Snackbar.LENGTH_SHORT)
                                                    .show();

                                        // Ending the mode runs onDestroyActionMode, which restores
                                        // the tabs, paging, row color, add button and screen
                                        // layout.
                                        mode.finish();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                        return true;
                }
                // Any menu item other than delete_item is left unhandled.
                return false;
            }

            @Override
            public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
                // Clearing this lets the next long press on this holder open a new delete mode.
                actionMode = null;

                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setPagingEnabled(true);

                container.setBackgroundColor(context.getResources().getColor(android.R.color.white));

                addButton.setVisibility(View.VISIBLE);
                addButton.setAnimation(open_anim);
                addButton.setClickable(true);

                ExpenseListAdapter.this.container.setAnimation(fade_out_anim);
                ExpenseListAdapter.this.container.setVisibility(View.VISIBLE);
            }
        };

        @Override
        public void onClick(View v) {
            // Reports the position stored at the last bind.
            listener.onExpenseClick(position);
        }

        private class DeleteExpenseTask extends AsyncTask<Void, Void, ExpenseSummary> {

            // Taken when the task is created: the holder may be bound to another row before the
            // background work reads it.
            private final int position = ExpenseViewHolder.this.position;

            @Override
            protected ExpenseSummary doInBackground(Void... voids) {

                // The group is found through the static selectedExpenseIndex of
                // ExpenseBalanceActivity, which getExpenseByPosition matches against the groups'
                // list positions.
                ExpenseGroup expenseGroup = AppDataBase.getInstance(context).expenseDao()
                        .getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);

                ExpenseDetailDao detailDao = AppDataBase.getInstance(context).expenseDetailDao();

                // position indexes this list, so its order must match the order of the adapter's
                // rows.
                List<Expense> expenses = detailDao.getDetailsByExpense(expenseGroup.getId());

                // Example: with four expenses at indexes 0 to 3 and position 1, the entries at
                // positions 1, 2 and 3 get indexes 0, 1 and 2; the entry at position 1 is the one
                // removed just below.
                for (int i = position; i < expenses.size(); ++i) {
                    expenses.get(i).setIndex(expenses.get(i).getIndex() - 1);
                    detailDao.updateDetail(expenses.get(i));
                }

                // The deleted object is the entry at position in this same list, and its index has
                // already been lowered by the loop.
                detailDao.deleteDetail(expenses.get(position));

                // The details are queried again after the delete, so the totals cover only the
                // expenses that remain.
                return new ExpenseSummary(
                        expenseGroup.getParticipants().size(),
                        detailDao.getDetailsByExpense(expenseGroup.getId()),
                        expenseGroup.getCurrency()
                );
            }

            @Override
            protected void onPostExecute(ExpenseSummary expenseSummary) {
                // onPostExecute runs on the main thread, so the text views can be updated here.
                showTotals(expenseSummary);
            }


            protected void showTotals(ExpenseSummary expenseSummary) {

                // Example: amounts 10, 20 and 30 with 4 participants give a total of 60.00 and an
                // average of 15.00.
                double total = 0;

                for (Expense expense : expenseSummary.getExpenses()) {
                    total += expense.getAmount();
                }

                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                String showTotal = String.format("%.2f", total) + " " +
                        expenseSummary.getCurrency();

                totalView.setText(showTotal);

                // With zero participants, double division throws nothing and gives Infinity, or
                // NaN when the total is also 0.
                String showAverage = String.format("%.2f", total / expenseSummary.getParticipantCount()) + " " +
                        expenseSummary.getCurrency();

                averageView.setText(showAverage);
            }
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnExpenseClickListener {
        void onExpenseClick(int position);
    }
}
