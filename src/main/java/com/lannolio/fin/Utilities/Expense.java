/*
 * Plain data holder for one expense: id, name, amount, date, payer, group id, index and currency.
 * Each field has its own getter and setter with no checks and no derived values.
 */
package com.lannolio.fin.Utilities;

/**
 * Unset numbers read 0 and unset strings read null. expenseId is the id of the group the expense
 * belongs to; index is set independently of it.
 */
public class Expense {

    private int    id;
    private String name;
    private double amount;
    /**
     * date and payer are free text; nothing here checks their format.
     */
    private String date, payer;
    private int    expenseId;
    /**
     * The expense's place among its group's expenses; DeleteExpenseTask in ExpenseListAdapter
     * lowers it by one for every entry from the deleted position onward.
     */
    private int    index;
    private String currency;

    public int getId() {
        return id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getDate() {
        return date;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayer() {
        return payer;
    }

    public int getExpenseId() {
        return expenseId;
    }

    public int getIndex() {
        return index;
    }

    public String getCurrency() {
        return currency;
    }
}
