package com.lannolio.fin.Utilities;

/**
 * A participant's share of an expense: name, value and currency.
 */
public class Participant {

    private String name;
    private double value;
    private String currency;

    public Participant(String name, double value, String currency) {
        this.name = name;
        this.value = value;
        this.currency = currency;
    }

    /**
     * Sets the value to the ratio, the even share of the amount being split.
     */
    public void recalculate(double ratio) {
        value = ratio;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }
}
