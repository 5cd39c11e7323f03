/*
 * Declares the store for an expense's detail rows: add, change, remove, list by expense id, and
 * sum amounts overall or for one payer.
 */
package com.lannolio.fin.Database;

import com.lannolio.fin.Utilities.Expense;

import java.util.List;

public interface ExpenseDetailDao {
    void insertDetail(Expense detail);
    void updateDetail(Expense detail);
    void deleteDetail(Expense detail);
    List<Expense> getDetailsByExpense(Integer expense);
    Double getTotalAmount(Integer expense);
    Double getTotalPaidBy(String name, Integer expense);
}
