package com.lannolio.fin.Utilities;

/**
 * One participant's balance in a group: what they paid less their share, plus their
 * reimbursements. Positive means they are owed, negative that they owe.
 */
public class Balance {

    private String name;
    private double amount;
    private String currency;

    public Balance(String name, double amount, String currency) {
        this.name = name;
        this.amount = amount;
        this.currency = currency;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
