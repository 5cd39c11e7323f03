/*
 * Computes each participant's balance for the currently open group on a background thread and
 * delivers the list to a callback on the main thread. Example: Ann paid 35, Bob 40 and Cy nothing,
 * so the total is 75 and each share is 25. The balances are Ann 10, Bob 15 and Cy -25, each
 * adjusted by that person's reimbursement rows.
 */
package com.lannolio.fin.tasks;

import android.os.AsyncTask;

import com.lannolio.fin.Activities.ExpenseBalanceActivity;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Database.ExpenseDetailDao;
import com.lannolio.fin.Utilities.Balance;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.Utilities.Reimbursement;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the balances of the group at ExpenseBalanceActivity.selectedExpenseIndex, one per
 * participant in the group's order: what they paid less an even share of the group's total, plus
 * their reimbursements.
 */
public class SettleTask2 extends AsyncTask<AppDataBase, Void, List<Balance>> {

    /**
     * Must be set before execute(); onPostExecute calls it without a check.
     */
    public SettleCallback callback;

    public interface SettleCallback {
        void onBalanceLoaded(List<Balance> balanceList);
    }

    @Override
    protected List<Balance> doInBackground(AppDataBase... databases) {
        AppDataBase database = databases[0];
        // Reads the static index, so it loads whichever group ExpenseBalanceActivity last
        // selected.
        ExpenseGroup group = database.expenseDao().getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);
        ExpenseDetailDao detailDao = database.expenseDetailDao();
        // Loaded once and then scanned for each participant, rather than queried once per name.
        List<Reimbursement> reimbursements = database.reimbursementDao().getReimbursementsByExpense(group.getId());

        // Both totals come back null when no expense matches.
        Double total = detailDao.getTotalAmount(group.getId());
        // Every participant, payers included, carries the same share of the group total.
        double share = (total == null ? 0 : total) / group.getParticipants().size();

        List<Balance> balances = new ArrayList<>();
        for (String name : group.getParticipants()) {
            Double paid = detailDao.getTotalPaidBy(name, group.getId());
            double amount = (paid == null ? 0 : paid) - share;
            for (Reimbursement reimbursement : reimbursements) {
                // Names must match exactly; reimbursements for names not in the group are never
                // counted.
                if (name.equals(reimbursement.getParticipantName()))
                    amount += reimbursement.getAmount();
            }
            balances.add(new Balance(name, amount, group.getCurrency()));
        }
        return balances;
    }

    @Override
    protected void onPostExecute(List<Balance> balances) {
        callback.onBalanceLoaded(balances);
    }
}
