package com.lannolio.fin.Utilities;

import java.util.List;

/**
 * A group's expenses with its participant count and currency, for the totals. The list is kept
 * as passed.
 */
public class ExpenseSummary {

    private int participantCount;
    private List<Expense> expenses;
    private String currency;

    public ExpenseSummary(int participantCount, List<Expense> expenses, String currency) {
        this.participantCount = participantCount;
        this.expenses = expenses;
        this.currency = currency;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public List<Expense> getExpenses() {
        return expenses;
    }

    public String getCurrency() {
        return currency;
    }
}
