package com.lannolio.fin.Database;

import com.google.a.e_2;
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
            return new e_2().a(list);
        }

        public static ArrayList<String> fromJson(String json) {
            Type listType = new com.google.a.c.a_2<ArrayList<String>>() {}.b();
            return new e_2().a(json, listType);
        }
    }
}
