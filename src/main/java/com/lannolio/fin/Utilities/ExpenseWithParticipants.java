/*
 * Pairs one Expense with a list of participant names; both are stored as passed, never copied or
 * checked, and handed back by the getters.
 */
package com.lannolio.fin.Utilities;

import java.util.List;

public class ExpenseWithParticipants {

    private Expense expense;
    private List<String> participants;

    public ExpenseWithParticipants(Expense mExpense, List<String> mParticipants){

        expense = mExpense;
        participants = mParticipants;
    }

    public Expense getExpense() {
        return expense;
    }

    public List<String> getParticipants() {
        return participants;
    }
}
