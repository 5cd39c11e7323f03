/*
 * Settles one debt chosen on the balance screen. The Debt arrives as a serialized intent extra and
 * is shown as "X owes Y" with the amount to two decimals. Pressing the button records two
 * offsetting Reimbursement rows against the group at ExpenseBalanceActivity.selectedExpenseIndex
 * on a background task, then closes the screen. SettleTask2 adds those rows to the balances, so
 * the settled debt disappears once the balance tab reloads.
 */
package com.lannolio.fin.Activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.AppComponents;
import com.lannolio.fin.Utilities.Debt;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.Utilities.Reimbursement;

/**
 * Shows a debt suggested by BalanceFragment and records its payment in the open group.
 */
public class SettleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle);
        setTitle("Settle");
        // Shows the up arrow in the action bar; its handling is not done in this class.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // BalanceFragment puts the Debt under this key.
        final Debt debt = (Debt) getIntent().getSerializableExtra("Owes1001");

        TextView debtView = findViewById(R.id.settle_debt);
        TextView amountView = findViewById(R.id.settle_amount);
        debtView.setText(debt.getFirstParticipant() + " owes " + debt.getSecondParticipant());
        // Formats to two decimals in the default locale, so an amount of 15.0 in EUR reads "15.00
        // EUR".
        amountView.setText(String.format("%.2f", debt.getAmount()) + " " + debt.getCurrency());

        Button settleButton = findViewById(R.id.settle_button);
        settleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database and the debt are bundled into one AppComponents because the task
                // takes a single parameter type.
                new SettleDebtTask().execute(new AppComponents(AppDataBase.getInstance(SettleActivity.this), debt));
            }
        });
    }

    private class SettleDebtTask extends AsyncTask<AppComponents, Void, Void> {

        @Override
        protected Void doInBackground(AppComponents... components) {
            AppDataBase database = components[0].getDatabase();
            Debt debt = components[0].getDebt();
            // Looks the group up through the static index, so it must still point at the group
            // whose balance produced this debt.
            ExpenseGroup group = database.expenseDao().getExpenseByPosition(ExpenseBalanceActivity.selectedExpenseIndex);
            // The payer's balance rises by the amount and the receiver's falls by it.
            database.reimbursementDao().insertReimbursement(reimbursement(debt.getFirstParticipant(), debt.getAmount(), group));
            // With Cy owing Bob 15, Cy gets +15 and Bob gets -15. Cy's -25 becomes -10 and Bob's
            // 15 becomes 0.
            database.reimbursementDao().insertReimbursement(reimbursement(debt.getSecondParticipant(), -debt.getAmount(), group));
            return null;
        }

        private Reimbursement reimbursement(String name, double amount, ExpenseGroup group) {
            Reimbursement reimbursement = new Reimbursement();
            reimbursement.setParticipantName(name);
            reimbursement.setAmount(amount);
            // The group id is what SettleTask2 filters reimbursements by, so both rows count
            // toward this group only.
            reimbursement.setExpenseId(group.getId());
            return reimbursement;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Closes only after both inserts have run, so the balance screen never sees just one
            // half of the pair.
            finish();
        }
    }
}
