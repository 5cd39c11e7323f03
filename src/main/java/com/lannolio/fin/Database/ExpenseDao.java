/*
 * Declares how expense groups are saved, changed, removed and read, and nests the converter that
 * stores a group's participant names as one JSON text column.
 */
package com.lannolio.fin.Database;

import com.google.gson.Gson;
import com.lannolio.fin.Utilities.ExpenseGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public interface ExpenseDao {
    void insertExpense(ExpenseGroup expense);
    void updateExpense(ExpenseGroup expense);
    void deleteExpense(ExpenseGroup expense);
    List<ExpenseGroup> getAllExpenses();
    ExpenseGroup getExpenseByPosition(Integer recyclerPosition);

    // Converts the list of names to and from its JSON column form.
    class StringListConverter {
        public static String toJson(ArrayList<String> list) {
            return new Gson().toJson(list);
        }

        public static ArrayList<String> fromJson(String json) {
            // The TypeToken subclass keeps the ArrayList<String> element type for Gson, which a
            // plain ArrayList.class would lose.
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {}.getType();
            return new Gson().fromJson(json, listType);
        }
    }
}
