/*
 * Drives the group screens under Robolectric through the helpers of AppTestBase. Each test seeds
 * groups with addGroup, starts a screen and clicks its views, then checks the result both on
 * screen and by reading the database through onDb. A screen opened by another screen is picked up
 * with startNext. settle is called after clicks whose effects arrive later, such as new list rows
 * or saved data. ExpenseBalanceActivity.selectedExpenseIndex is a static field that the tests
 * read, or set, to tell which group is open.
 */
package com.lannolio.fin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannolio.fin.Activities.EditExpenseActivity;
import com.lannolio.fin.Activities.EditExpenseDetailActivity;
import com.lannolio.fin.Activities.ExpenseBalanceActivity;
import com.lannolio.fin.Activities.LoginActivity;
import com.lannolio.fin.Activities.SplitDetailActivity;
import com.lannolio.fin.Utilities.ExpenseGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class GroupTest extends AppTestBase {

    /**
     * Trip is seeded first, so the new group lands at position 1. The database read, the static
     * index and the opened screen all check that position.
     */
    @Test
    public void createsGroupFromHomeAndOpensIt() throws Exception {
        addGroup("Trip", "Beach", "EUR", "Ann");
        LoginActivity home = start(LoginActivity.class, null);
        home.findViewById(R.id.login_fab).performClick();
        SplitDetailActivity create = startNext(home, SplitDetailActivity.class);

        ((EditText) create.findViewById(R.id.split_title)).setText("Flat");
        ((EditText) create.findViewById(R.id.split_description)).setText("Rent");
        ((EditText) create.findViewById(R.id.split_currency)).setText("USD");
        // Pressing add while the participant field is still empty is refused with a snackbar,
        // before any name is entered.
        create.findViewById(R.id.split_add_button).performClick();
        assertEquals("Invalid participant name", snackbar(create));
        for (String name : Arrays.asList("Cy", "Dee", "Eve")) {
            ((EditText) create.findViewById(R.id.split_participant)).setText(name);
            create.findViewById(R.id.split_add_button).performClick();
        }
        settle();
        RecyclerView participants = create.findViewById(R.id.split_participant_recycler);
        // Tapping row 1, which holds Dee, takes that participant out again, so of Cy, Dee and Eve
        // only Cy and Eve are saved.
        row(participants, 1).performClick();
        shadowOf(create).clickMenuItem(R.id.done_item_split_detail);
        settle();

        ExpenseGroup saved = onDb(() -> db.expenseDao().getExpenseByPosition(1));
        assertEquals("Flat", saved.getName());
        assertEquals("Rent", saved.getDescription());
        assertEquals("USD", saved.getCurrency());
        assertEquals(Arrays.asList("Cy", "Eve"), saved.getParticipants());
        assertTrue(create.isFinishing());
        ExpenseBalanceActivity group = startNext(create, ExpenseBalanceActivity.class);
        assertEquals(1, ExpenseBalanceActivity.selectedExpenseIndex);
        // The toolbar of the opened group shows its description, Rent, not its name, Flat.
        assertEquals("Rent", text(group.getWindow().getDecorView(), R.id.toolbar_title));
    }

    /**
     * With every field empty, done is refused on the title: the screen stays open and no group is
     * stored.
     */
    @Test
    public void refusesGroupWithoutTitle() throws Exception {
        SplitDetailActivity create = start(SplitDetailActivity.class, null);
        shadowOf(create).clickMenuItem(R.id.done_item_split_detail);
        assertEquals("Invalid title", snackbar(create));
        assertFalse(create.isFinishing());
        assertEquals(0, (int) onDb(() -> db.expenseDao().getAllExpenses().size()));
    }

    @Test
    public void opensTappedGroupWithTitleAndTabs() throws Exception {
        addGroup("Trip", "Beach", "EUR", "Ann");
        addGroup("Flat", "Rent", "USD", "Cy");
        LoginActivity home = start(LoginActivity.class, null);
        // Row 1 is the second seeded group, Flat, so index 1 is selected and its description
        // titles the toolbar.
        row((RecyclerView) home.findViewById(R.id.login_recycler), 1).performClick();
        ExpenseBalanceActivity group = startNext(home, ExpenseBalanceActivity.class);

        assertEquals(1, ExpenseBalanceActivity.selectedExpenseIndex);
        assertEquals("Rent", text(group.getWindow().getDecorView(), R.id.toolbar_title));
        TabLayout tabs = group.findViewById(R.id.tabanim_tabs);
        assertEquals("EXPENSES", tabs.getTabAt(0).getText().toString());
        assertEquals("BALANCE", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
    }

    @Test
    public void deletesGroupAndShiftsLaterOnes() throws Exception {
        addGroup("Trip", "Beach", "EUR", "Ann");
        ExpenseGroup flat = addGroup("Flat", "Rent", "USD", "Cy");
        addGroup("Club", "Fees", "GBP", "Dee");
        addExpense(flat, "Power", 40, "Cy");
        LoginActivity home = start(LoginActivity.class, null);
        RecyclerView list = home.findViewById(R.id.login_recycler);

        // A long press selects the row and hides the add button.
        row(list, 1).performLongClick();
        assertEquals(View.GONE, home.findViewById(R.id.login_fab).getVisibility());
        // The delete item is looked up in the window's decor view rather than the activity layout.
        // Its dialog must be confirmed with the positive button before anything is removed.
        home.getWindow().getDecorView().findViewById(R.id.delete_item).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Of three groups two remain, and Club moves up from position 2 to position 1. The Power
        // expense stored under Flat is deleted along with its group.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Expense deleted", snackbar(home));
        List<ExpenseGroup> groups = onDb(() -> db.expenseDao().getAllExpenses());
        assertEquals("Trip", groups.get(0).getName());
        assertEquals("Club", groups.get(1).getName());
        assertEquals(1, groups.get(1).getPosition());
        assertTrue(onDb(() -> db.expenseDetailDao().getDetailsByExpense(flat.getId())).isEmpty());
    }

    @Test
    public void deletesLastGroupOfScrolledList() throws Exception {
        // Fifteen groups, G0 to G14, are seeded, and the list is scrolled to row 14 so that row is
        // laid out before deleteRow removes it. G13 is then last, at index 13.
        for (int i = 0; i < 15; i++)
            addGroup("G" + i, "Title", "EUR", "Ann");
        LoginActivity home = start(LoginActivity.class, null);
        RecyclerView list = home.findViewById(R.id.login_recycler);
        list.scrollToPosition(14);
        settle();

        deleteRow(home, list, 14);
        List<ExpenseGroup> groups = onDb(() -> db.expenseDao().getAllExpenses());
        assertEquals(14, groups.size());
        assertEquals("G13", groups.get(13).getName());
    }

    @Test
    public void editsGroupFromOpenGroup() throws Exception {
        addGroup("Trip", "Beach", "EUR", "Ann");
        // Flat starts with Cy and Dee, so the participant count reads 2 and the done item stays
        // hidden until something changes.
        addGroup("Flat", "Rent", "USD", "Cy", "Dee");
        ExpenseBalanceActivity group = openGroup(1);
        shadowOf(group).clickMenuItem(R.id.edit_item_expense_balance);
        EditExpenseActivity edit = startNext(group, EditExpenseActivity.class);

        EditText title = edit.findViewById(R.id.editTitleId_edit);
        assertEquals("Flat", title.getText().toString());
        assertEquals("Rent", text(edit.findViewById(R.id.ll_edit), R.id.editDescription_edit));
        assertEquals("2", text(edit.findViewById(R.id.ll_edit), R.id.edit_countParticipants));
        assertFalse(menuShows(edit, R.id.done_item_edit_expense));

        edit.findViewById(R.id.edit_add_button).performClick();
        assertEquals("Invalid participant name", snackbar(edit));
        ((EditText) edit.findViewById(R.id.edit_participants_edit)).setText("Eve");
        edit.findViewById(R.id.edit_add_button).performClick();
        settle();
        // Tapping row 0 removes Cy, leaving Dee and Eve, which is the list that gets saved.
        row((RecyclerView) edit.findViewById(R.id.edit_participant_recycler), 0).performClick();
        title.setText("Flat 2");
        // titleSize shows the title's length: "Flat 2" has 6 characters.
        assertEquals("6", text(edit.findViewById(R.id.ll_edit), R.id.titleSize));
        // After the title edit the done item is shown.
        assertTrue(menuShows(edit, R.id.done_item_edit_expense));

        shadowOf(edit).clickMenuItem(R.id.done_item_edit_expense);
        settle();
        ExpenseGroup saved = onDb(() -> db.expenseDao().getExpenseByPosition(1));
        assertEquals("Flat 2", saved.getName());
        assertEquals(Arrays.asList("Dee", "Eve"), saved.getParticipants());
    }

    @Test
    public void asksBeforeLeavingOnlyWithUnsavedChanges() throws Exception {
        addGroup("Trip", "Beach", "EUR", "Ann");
        // The edit screen is started directly rather than from an open group, so the static index
        // is set by hand to point at Trip.
        ExpenseBalanceActivity.selectedExpenseIndex = 0;
        EditExpenseActivity edit = start(EditExpenseActivity.class, null);
        // Going up with nothing changed opens no dialog.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) edit.findViewById(R.id.editDescription_edit)).setText("Lake");
        // Once the description differs, going up asks first. The negative button closes the dialog
        // and leaves the typed Lake in place.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("Lake", text(edit.findViewById(R.id.ll_edit), R.id.editDescription_edit));
    }

    @Test
    public void opensExpenseDetailScreen() {
        // Started with no intent, the screen only has to build its content view and stay open.
        EditExpenseDetailActivity detail = start(EditExpenseDetailActivity.class, null);
        assertNotNull(detail.findViewById(android.R.id.content));
        assertFalse(detail.isFinishing());
    }
}
