/*
 * Gives each Robolectric test a clean app and control over background work. Before each test,
 * AsyncTasks are redirected to a paused executor and the shared database is emptied. settle() then
 * alternates between running queued tasks and the main looper until nothing new is queued.
 * Database work goes through onDb, which runs it on a separate thread and waits for the result.
 * The remaining helpers seed groups and expenses, start activities with the same intents the app
 * builds, and read or drive views, snackbars, dialogs and menu items.
 */
package com.lannolio.fin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.Activities.ExpenseBalanceActivity;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Utilities.Expense;
import com.lannolio.fin.Utilities.ExpenseGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Runs the app's AsyncTasks on an executor the tests drain, and gives each test an empty database
 * (it is one per process).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Replaced in every test, so tasks left over from a previous test never run.
     */
    private PausedExecutorService executor;
    protected AppDataBase db;

    @Before
    public void resetApp() throws Exception {
        executor = new PausedExecutorService();
        // From here on, every AsyncTask waits in this executor until settle() runs it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The same singleton instance the activities get, so data seeded here is what they read.
        db = AppDataBase.getInstance(RuntimeEnvironment.getApplication());
        // Clearing goes through onDb because the test body runs on the main thread.
        onDb(() -> {
            db.clearAllTables();
            return null;
        });
    }

    /** Runs background tasks and main-thread callbacks until none is left. */
    protected void settle() {
        // Idling the main looper delivers onPostExecute callbacks, which may start new tasks.
        // runAll returns how many tasks it ran, so the loop stops on a round that ran none.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** Room refuses the main thread, which is the test's. */
    protected <T> T onDb(Callable<T> call) throws Exception {
        // Uses a new thread per call and blocks on get(); a failure inside the call surfaces as an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    protected ExpenseGroup addGroup(String name, String description, String currency, String... participants) throws Exception {
        return onDb(() -> {
            ExpenseGroup group = new ExpenseGroup();
            group.setName(name);
            group.setDescription(description);
            group.setCurrency(currency);
            // Uses the existing count as the position, the same rule SplitDetailActivity uses for
            // new groups.
            int position = db.expenseDao().getAllExpenses().size();
            group.setPosition(position);
            // Wraps the names in a resizable list, since the Arrays.asList view cannot grow.
            group.addParticipants(new ArrayList<>(Arrays.asList(participants)));
            db.expenseDao().insertExpense(group);
            // Read back after the insert so the returned group carries its database id, which
            // addExpense needs.
            return db.expenseDao().getExpenseByPosition(position);
        });
    }

    /** Stored as ExpenseCategorieActivity stores it. */
    protected void addExpense(ExpenseGroup group, String name, double amount, String payer) throws Exception {
        onDb(() -> {
            Expense expense = new Expense();
            expense.setName(name);
            expense.setAmount(amount);
            // A fixed date, so tests can compare the date field of seeded expenses.
            expense.setDate("01/02/2026");
            expense.setPayer(payer);
            expense.setExpenseId(group.getId());
            expense.setCurrency(group.getCurrency());
            db.expenseDetailDao().insertDetail(expense);
            return null;
        });
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity to resumed, and settle() then completes any loading it
        // started.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Takes the most recent startActivity call from that activity and checks its target class
        // before starting it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    protected ExpenseBalanceActivity openGroup(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseBalanceActivity.class);
        // The same extras LoginActivity.onItemClick sends, so the group opens as if it had been
        // tapped in the list.
        intent.putExtra("the current expense state_ new ", 1);
        intent.putExtra(" the position of the expense from LoginActivity", position);
        return start(ExpenseBalanceActivity.class, intent);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the Snackbar the activity shows, or null. */
    protected String snackbar(Activity activity) {
        settle();
        // Looks in the whole decor view, so any Snackbar attached in the activity's window is
        // found.
        TextView view = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : view.getText().toString();
    }

    protected View row(RecyclerView list, int position) {
        // Returns null for rows with no laid-out view, so callers scroll to far rows first.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Long-presses the row, taps delete in the mode that opens and confirms the dialog. */
    protected void deleteRow(Activity activity, RecyclerView list, int position) {
        // The long press enters delete mode, which puts the delete item in the action bar that the
        // next line clicks.
        row(list, position).performLongClick();
        activity.getWindow().getDecorView().findViewById(R.id.delete_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Whether the activity's action bar shows the menu item now. */
    protected boolean menuShows(Activity activity, int itemId) {
        settle();
        // A menu item counts as shown only if its view is currently in the window.
        return activity.getWindow().getDecorView().findViewById(itemId) != null;
    }
}
