/*
 * Exercises the expenses tab of a group screen and the add and edit screen behind it, using a
 * Robolectric activity plus data seeded directly into the database. Several tests check what the
 * screen shows: the expense rows, the group total and the per-person share, both with and without
 * expenses. Two more walk through adding an expense and editing one. In these the done item
 * appears only once the form is complete, and the saved rows are read back from the database. The
 * last tests cover delete mode: a long press enters it, the dialog cancels or confirms the delete,
 * and a row can be removed after scrolling to it.
 */
package com.lannolio.fin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.Activities.ExpenseBalanceActivity;
import com.lannolio.fin.Activities.ExpenseCategorieActivity;
import com.lannolio.fin.Utilities.CustomViewPager;
import com.lannolio.fin.Utilities.Expense;
import com.lannolio.fin.Utilities.ExpenseGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ExpensesTest extends AppTestBase {

    /**
     * The decor view includes the action bar and the activity's layout, so both can be searched
     * from it.
     */
    private View screen(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private List<Expense> stored(ExpenseGroup group) throws Exception {
        // The database is read through onDb because Room refuses queries on the test's main
        // thread.
        return onDb(() -> db.expenseDetailDao().getDetailsByExpense(group.getId()));
    }

    @Test
    public void listsExpensesWithTotalAndShare() throws Exception {
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann", "Bob", "Cy");
        addExpense(trip, "Hotel", 50, "Ann");
        addExpense(trip, "Food", 20.5, "Bob");
        // The expenses tab is the one selected when the group first opens.
        ExpenseBalanceActivity group = openGroup(0);

        RecyclerView list = group.findViewById(R.id.fragment_expense_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        View food = row(list, 1);
        assertEquals("Food", text(food, R.id.expense_name));
        assertEquals("Bob", text(food, R.id.participant_name_expense_list));
        // List amounts are shown with two decimals, so 20.5 reads "20.50".
        assertEquals("20.50", text(food, R.id.value_expense));
        assertEquals("EUR", text(food, R.id.currency_name_expense_list));
        // 50 + 20.5 = 70.5 in total; split three ways, that is 23.50 per person.
        assertEquals("70.50 EUR", text(screen(group), R.id.total_expenses_text));
        assertEquals("23.50 EUR", text(screen(group), R.id.part_expenses_text));
        // The empty-list text is hidden as soon as at least one expense exists.
        assertEquals(View.INVISIBLE, group.findViewById(R.id.expense_fragment_textview).getVisibility());
    }

    @Test
    public void emptyGroupShowsZeroTotals() throws Exception {
        addGroup("Trip", "Beach", "EUR", "Ann", "Bob");
        ExpenseBalanceActivity group = openGroup(0);
        // With no expenses, both the total and the share read zero, not blank.
        assertEquals("0.00 EUR", text(screen(group), R.id.total_expenses_text));
        assertEquals("0.00 EUR", text(screen(group), R.id.part_expenses_text));
        assertEquals(View.VISIBLE, group.findViewById(R.id.expense_fragment_textview).getVisibility());
    }

    @Test
    public void addsExpenseFromExpensesTab() throws Exception {
        // The Flat group takes position 0, so the Trip group opens at position 1.
        addGroup("Flat", "Rent", "USD", "Dee");
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann", "Bob", "Cy");
        ExpenseBalanceActivity group = openGroup(1);
        // The expenses tab's floating button opens ExpenseCategorieActivity to add an expense.
        group.findViewById(R.id.fb_expenseFragment).performClick();
        ExpenseCategorieActivity add = startNext(group, ExpenseCategorieActivity.class);

        ((EditText) add.findViewById(R.id.categorie_title)).setText("Dinner");
        // The counter shows the title's length, and "Dinner" has six characters.
        assertEquals("6", text(screen(add), R.id.categorie_titleSize));
        ((EditText) add.findViewById(R.id.categorie_amount)).setText("30");
        settle();
        RecyclerView shares = add.findViewById(R.id.pp_recycler);
        assertEquals(3, shares.getAdapter().getItemCount());
        assertEquals("Bob", text(row(shares, 1), R.id.pp_name));
        // 30 split evenly among three people is 10.0 each; shares show one decimal, unlike the
        // list.
        assertEquals("10.0", text(row(shares, 1), R.id.part_value));
        assertEquals("EUR", text(row(shares, 1), R.id.currency_name));
        // The done item stays hidden at this point, with a title and amount set but no date chosen
        // in the picker.
        assertFalse(menuShows(add, R.id.done_item_expense_category));

        add.findViewById(R.id.category_date).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 2 is displayed as 03.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("05/03/2026", text(screen(add), R.id.category_date));
        Spinner payer = add.findViewById(R.id.payedBySpinner);
        assertEquals(3, payer.getAdapter().getCount());
        // Index 2 is Cy, the third participant in the group's order.
        payer.setSelection(2);
        // The done item appears once the picked date and the chosen payer are in place.
        assertTrue(menuShows(add, R.id.done_item_expense_category));
        EditText amount = add.findViewById(R.id.categorie_amount);
        // A lone "." sets each share to 0.0 and hides the done item, and the activity does not
        // crash.
        amount.setText(".");
        settle();
        assertEquals("0.0", text(row(shares, 1), R.id.part_value));
        assertFalse(menuShows(add, R.id.done_item_expense_category));
        // The amount is restored before saving, so the stored value is 30.
        amount.setText("30");

        // Clicking the menu item runs the activity's save and opens ExpenseBalanceActivity again.
        shadowOf(add).clickMenuItem(R.id.done_item_expense_category);
        ExpenseBalanceActivity back = startNext(add, ExpenseBalanceActivity.class);
        Expense saved = stored(trip).get(0);
        assertEquals("Dinner", saved.getName());
        assertEquals(30, saved.getAmount(), 0);
        assertEquals("05/03/2026", saved.getDate());
        assertEquals("Cy", saved.getPayer());
        assertEquals("EUR", saved.getCurrency());
        // The open group's static index still points at the Trip group after the round trip.
        assertEquals(1, ExpenseBalanceActivity.selectedExpenseIndex);
        assertEquals("30.00 EUR", text(screen(back), R.id.total_expenses_text));
    }

    @Test
    public void editsTappedExpense() throws Exception {
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann", "Bob", "Cy");
        addExpense(trip, "Hotel", 50, "Ann");
        addExpense(trip, "Food", 45, "Bob");
        ExpenseBalanceActivity group = openGroup(0);
        row((RecyclerView) group.findViewById(R.id.fragment_expense_recycler), 1).performClick();
        ExpenseCategorieActivity edit = startNext(group, ExpenseCategorieActivity.class);

        assertEquals("Food", text(screen(edit), R.id.categorie_title));
        // An existing amount is shown via plain double-to-string conversion, so 45 reads "45.0".
        assertEquals("45.0", text(screen(edit), R.id.categorie_amount));
        assertEquals("01/02/2026", text(screen(edit), R.id.category_date));
        assertEquals("Bob", ((Spinner) edit.findViewById(R.id.payedBySpinner)).getSelectedItem());
        RecyclerView shares = edit.findViewById(R.id.pp_recycler);
        // 45 split three ways shows as 15.0 for the first participant.
        assertEquals("15.0", text(row(shares, 0), R.id.part_value));
        assertTrue(menuShows(edit, R.id.done_item_expense_category));
        ((EditText) edit.findViewById(R.id.categorie_amount)).setText("");
        // Clearing the amount hides the done item again, even in edit mode.
        assertFalse(menuShows(edit, R.id.done_item_expense_category));

        ((EditText) edit.findViewById(R.id.categorie_amount)).setText("60");
        ((EditText) edit.findViewById(R.id.categorie_title)).setText("Lunch");
        // In edit mode, saving updates the tapped expense rather than adding a new row.
        shadowOf(edit).clickMenuItem(R.id.done_item_expense_category);
        settle();
        // Index 1 is still the edited expense, so the edit keeps the row in its place.
        Expense saved = stored(trip).get(1);
        assertEquals("Lunch", saved.getName());
        assertEquals(60, saved.getAmount(), 0);
        assertEquals("Bob", saved.getPayer());
        assertEquals("Hotel", stored(trip).get(0).getName());
    }

    @Test
    public void deletesExpenseInDeleteMode() throws Exception {
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann", "Bob");
        addExpense(trip, "Hotel", 50, "Ann");
        addExpense(trip, "Food", 30, "Bob");
        ExpenseBalanceActivity group = openGroup(0);
        RecyclerView list = group.findViewById(R.id.fragment_expense_recycler);
        CustomViewPager pager = group.findViewById(R.id.tabanim_viewpager);
        // A touch-down event used to check whether the view pager accepts swipes.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);

        // A long press enters delete mode. It hides the tabs, the button and the totals bar,
        // blocks paging and tints the pressed row.
        row(list, 0).performLongClick();
        assertEquals(View.GONE, group.findViewById(R.id.tabanim_tabs).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.fb_expenseFragment).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.fragment_expense_bottom_layout).getVisibility());
        assertFalse(pager.onTouchEvent(down));
        assertEquals(ContextCompat.getColor(group, R.color.deleteColor),
                ((ColorDrawable) row(list, 0).getBackground()).getColor());

        View delete = screen(group).findViewById(R.id.delete_item);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the dialog deletes nothing, so both rows remain.
        settle();
        assertEquals(2, list.getAdapter().getItemCount());

        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the pressed row from the list and from the database.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Food", stored(trip).get(0).getName());
        assertEquals(1, stored(trip).size());
        // 30 is left for 2 people, so each share is 15.00.
        assertEquals("30.00 EUR", text(screen(group), R.id.total_expenses_text));
        assertEquals("15.00 EUR", text(screen(group), R.id.part_expenses_text));
        assertEquals("Expense deleted", snackbar(group));
        assertEquals(View.VISIBLE, group.findViewById(R.id.tabanim_tabs).getVisibility());
        assertEquals(View.VISIBLE, group.findViewById(R.id.fragment_expense_bottom_layout).getVisibility());
        // Leaving delete mode lets the pager accept swipes again.
        assertTrue(pager.onTouchEvent(down));

        // Deleting the last row brings back the empty-list text.
        deleteRow(group, list, 0);
        assertTrue(stored(trip).isEmpty());
        assertEquals(View.VISIBLE, group.findViewById(R.id.expense_fragment_textview).getVisibility());
    }

    @Test
    public void deletesLastExpenseOfScrolledList() throws Exception {
        ExpenseGroup trip = addGroup("Trip", "Beach", "EUR", "Ann");
        for (int i = 0; i < 15; i++)
            addExpense(trip, "E" + i, 1, "Ann");
        ExpenseBalanceActivity group = openGroup(0);
        RecyclerView list = group.findViewById(R.id.fragment_expense_recycler);
        // Scrolls first so row 14 has a laid-out view that row() can find.
        list.scrollToPosition(14);
        settle();

        deleteRow(group, list, 14);
        assertEquals(14, stored(trip).size());
        // Only the last expense is removed, so E13 becomes the new last row.
        assertEquals("E13", stored(trip).get(13).getName());
    }
}
