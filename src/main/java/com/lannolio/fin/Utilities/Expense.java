package com.lannolio.fin.Utilities;

/**
 * Unset numbers read 0 and unset strings read null. position and index are separate fields that
 * are set independently.
 */
public class Expense {

    private int    id;
    private String name;
    private double amount;
    private String payerName, description;
    private int    position;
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

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * ExpenseListAdapter's delete task rewrites index, lowering it by one for every entry from the
     * deleted position to the end.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public String getCurrency() {
        return currency;
    }
}
