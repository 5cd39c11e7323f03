/*
 * Checks the rows of the home list and its empty-state text, first with seeded groups and then
 * with none.
 */
package com.lannolio.fin;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.Activities.LoginActivity;

import org.junit.Test;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void listsGroupsByNameThenDescription() throws Exception {
        // Rows follow the seeding order: row 0 shows Trip's name above its description, row 1
        // shows Flat, and the empty text is hidden.
        addGroup("Trip", "Beach week", "EUR", "Ann", "Bob");
        addGroup("Flat", "Rent", "USD", "Cy");
        LoginActivity home = start(LoginActivity.class, null);

        RecyclerView list = home.findViewById(R.id.login_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Trip", text(row(list, 0), R.id.login_item_text1));
        assertEquals("Beach week", text(row(list, 0), R.id.login_item_text2));
        assertEquals("Flat", text(row(list, 1), R.id.login_item_text1));
        assertEquals(View.GONE, home.findViewById(R.id.login_empty_text).getVisibility());
    }

    @Test
    public void showsEmptyTextWithoutGroups() {
        LoginActivity home = start(LoginActivity.class, null);
        // With no group seeded, the empty text is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_empty_text).getVisibility());
    }
}
