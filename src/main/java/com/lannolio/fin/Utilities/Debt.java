/*
 * Holds one suggested payment: the first participant pays the second the amount, in the given
 * currency. All fields are set in the constructor and have no setters, so a Debt keeps its values.
 * BalanceFragment produces these, and SettleActivity reads one from an intent extra and turns it
 * into reimbursements.
 */
package com.lannolio.fin.Utilities;

import java.io.Serializable;

/**
 * The first participant owes the second the amount. Serializable so it can travel in an Intent.
 */
public class Debt implements Serializable {

    private String firstParticipant;
    private String secondParticipant;
    private double amount;
    private String currency;

    public Debt(String firstParticipant, String secondParticipant, double amount, String currency) {
        this.firstParticipant = firstParticipant;
        this.secondParticipant = secondParticipant;
        this.amount = amount;
        this.currency = currency;
    }

    public String getFirstParticipant() {
        return firstParticipant;
    }

    public String getSecondParticipant() {
        return secondParticipant;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
