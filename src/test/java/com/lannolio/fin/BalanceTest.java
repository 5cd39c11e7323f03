/*
 * Drives the balance tab of a group screen end to end and tests pieces of the settle logic
 * directly. The flow test seeds two groups with expenses, checks each participant's balance and
 * colour and the suggested debts, and settles one debt through SettleActivity. It then reloads the
 * tab and checks the new figures. Further tests cover a group whose balances are all zero,
 * splitting an amount three ways without leaving rounding debts, and deleting a reimbursement.
 */
package com.lannolio.fin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannolio.fin.Activities.ExpenseBalanceActivity;
import com.lannolio.fin.Activities.SettleActivity;
import com.lannolio.fin.Utilities.Debt;
import com.lannolio.fin.Utilities.ExpenseGroup;
import com.lannolio.fin.Utilities.Reimbursement;
import com.lannolio.fin.fragments.BalanceFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceTest extends AppTestBase {

    /**
     * Tab index 1 is the balance tab; settle() lets its load finish before the caller reads the
     * rows.
     */
    private ExpenseBalanceActivity balanceTab(int position) {
        ExpenseBalanceActivity group = openGroup(position);
        TabLayout tabs = group.findViewById(R.id.tabanim_tabs);
        tabs.getTabAt(1).select();
        settle();
        return group;
    }

    /**
     * The colour is compared after resolving the resource, so the check holds whatever the theme
     * defines.
     */
    private void assertRow(RecyclerView list, int position, String name, String total, int colour) {
        View row = row(list, position);
        assertEquals(name, text(row, R.id.participant_name_recycler_first_item));
        assertEquals(total, text(row, R.id.participant_total_recycler_first_item));
        assertEquals(ContextCompat.getColor(list.getContext(), colour),
                ((TextView) row.findViewById(R.id.participant_total_recycler_first_item)).getCurrentTextColor());
    }

    /**
     * Debt rows reuse the total and currency view ids of balance rows for their amount and
     * currency.
     */
    private void assertDebt(RecyclerView list, int position, String from, String to, String amount) {
        View row = row(list, position);
        assertEquals(from, text(row, R.id.participant_1_recycler_second_item));
        assertEquals(to, text(row, R.id.participant_2_recycler_second_item));
        assertEquals(amount, text(row, R.id.participant_total_recycler_first_item));
        assertEquals("EUR", text(row, R.id.currency_recycler_first_item));
    }

    @Test
    public void showsBalancesAndDebtsThenSettlesOne() throws Exception {
        // A group seeded first takes position 0, so the Trip group sits at position 1 and tests
        // lookup by position.
        addGroup("Flat", "Rent", "USD", "Dee");
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann", "Bob", "Cy");
        addExpense(trip, "Hotel", 35, "Ann");
        addExpense(trip, "Boat", 40, "Bob");
        ExpenseBalanceActivity group = balanceTab(1);

        RecyclerView balances = group.findViewById(R.id.recycler_fragment_balance_first);
        assertEquals(View.VISIBLE, group.findViewById(R.id.first_scroll).getVisibility());
        // The total is 35 + 40 = 75 and each share is 25, so Ann's balance is 35 - 25 = 10.
        assertRow(balances, 0, "Ann", "10.00", R.color.Green);
        assertRow(balances, 1, "Bob", "15.00", R.color.Green);
        // Cy paid nothing, so Cy's balance is -25, shown in red.
        assertRow(balances, 2, "Cy", "-25.00", R.color.Red);
        RecyclerView debts = group.findViewById(R.id.recycler_fragment_balance_second);
        assertEquals(2, debts.getAdapter().getItemCount());
        // Cy's 25 is split into two debts, 15 to Bob and 10 to Ann, listed in that order.
        assertDebt(debts, 0, "Cy", "Bob", "15.00");
        assertDebt(debts, 1, "Cy", "Ann", "10.00");

        // Tapping a debt row opens SettleActivity with that Debt in the intent.
        row(debts, 0).performClick();
        SettleActivity settle = startNext(group, SettleActivity.class);
        assertEquals("Cy owes Bob", text(settle.findViewById(android.R.id.content), R.id.settle_debt));
        assertEquals("15.00 EUR", text(settle.findViewById(android.R.id.content), R.id.settle_amount));
        settle.findViewById(R.id.settle_button).performClick();
        settle();
        // SettleActivity finishes only after its background inserts have run.
        assertTrue(settle.isFinishing());

        ((TabLayout) group.findViewById(R.id.tabanim_tabs)).getTabAt(0).select();
        ((TabLayout) group.findViewById(R.id.tabanim_tabs)).getTabAt(1).select();
        // Switching tabs away and back makes the balance tab reload its figures from the database.
        settle();
        // Bob's 15 minus the 15 reimbursement is 0.00, which is still shown in green.
        assertRow(balances, 1, "Bob", "0.00", R.color.Green);
        // Cy's -25 plus the 15 reimbursement is -10.
        assertRow(balances, 2, "Cy", "-10.00", R.color.Red);
        // Only Cy's debt to Ann is left once the Bob debt is settled.
        assertEquals(1, debts.getAdapter().getItemCount());
        assertDebt(debts, 0, "Cy", "Ann", "10.00");
    }

    @Test
    public void allZeroBalancesShowPlainList() throws Exception {
        // Both participants pay 20 of a 40 total, so each balance is exactly zero.
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann", "Bob");
        addExpense(trip, "Hotel", 20, "Ann");
        addExpense(trip, "Boat", 20, "Bob");
        ExpenseBalanceActivity group = balanceTab(0);

        assertEquals(View.VISIBLE, group.findViewById(R.id.balance_layout).getVisibility());
        // With no one owing anything, the balance and debt lists are hidden and a plain list of
        // names is shown instead.
        assertEquals(View.INVISIBLE, group.findViewById(R.id.first_scroll).getVisibility());
        RecyclerView names = group.findViewById(R.id.recycler_fragment_balance_initial);
        assertEquals(2, names.getAdapter().getItemCount());
        assertEquals("Bob", text(row(names, 1), R.id.initial_balance_item_name));
        assertEquals("EUR", text(row(names, 1), R.id.initial_balance_currency_item));
    }

    @Test
    public void evenThirdsLeaveNoRoundingDebt() {
        HashMap<String, Double> balances = new HashMap<>();
        // Ann's balance is about 6.667 and Bob's and Cy's about -3.333 each, which sum to zero
        // only up to floating-point error.
        balances.put("Ann", 10 - 10 / 3.0);
        balances.put("Bob", -10 / 3.0);
        balances.put("Cy", -10 / 3.0);
        List<Debt> debts = new ArrayList<>();
        // Called on a fragment that is not attached; settleDebts adds its debts to the list passed
        // in.
        new BalanceFragment().settleDebts(balances, debts, "EUR");

        // Exactly two debts are expected, so floating-point leftovers must not produce a third,
        // tiny debt.
        assertEquals(2, debts.size());
        for (Debt debt : debts) {
            assertEquals("Ann", debt.getSecondParticipant());
            assertEquals(10 / 3.0, debt.getAmount(), 0.00001);
        }
    }

    @Test
    public void deletedReimbursementIsGone() throws Exception {
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann", "Bob");
        List<Reimbursement> left = onDb(() -> {
            for (String name : new String[]{"Ann", "Bob"}) {
                Reimbursement reimbursement = new Reimbursement();
                reimbursement.setParticipantName(name);
                reimbursement.setAmount(5);
                reimbursement.setExpenseId(trip.getId());
                db.reimbursementDao().insertReimbursement(reimbursement);
            }
            // Deletes whichever row the query returns first; the checks below expect Ann's row to
            // come first.
            db.reimbursementDao().deleteReimbursement(db.reimbursementDao().getReimbursementsByExpense(trip.getId()).get(0));
            return db.reimbursementDao().getReimbursementsByExpense(trip.getId());
        });
        assertEquals(1, left.size());
        assertEquals("Bob", left.get(0).getParticipantName());
    }
}
