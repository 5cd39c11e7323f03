package com.lannolio.fin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.Activities.LoginActivity;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Utilities.ExpenseGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void listsSeededGroup() throws Exception {
        final AppDataBase db = AppDataBase.getInstance(RuntimeEnvironment.getApplication());
        Executors.newSingleThreadExecutor().submit(() -> {
            db.clearAllTables();
            ExpenseGroup g = new ExpenseGroup();
            g.setName("Trip");
            g.setTitle("Beach");
            g.setCurrency("EUR");
            g.addParticipants(new ArrayList<>(Arrays.asList("Ann", "Bob")));
            db.expenseDao().insertExpense(g);
        }).get();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        RecyclerView rv = activity.findViewById(R.id.login_recycler);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Trip", ((TextView) row.findViewById(R.id.login_item_text1)).getText().toString());
    }
}
