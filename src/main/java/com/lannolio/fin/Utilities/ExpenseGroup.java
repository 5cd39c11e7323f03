/*
 * Data holder for a group of expenses: id, name, description, currency, list position and
 * participant names. Participants start as an empty list that addParticipants only appends to, so
 * adding the same names twice keeps duplicates. getParticipants returns the live list itself, so a
 * caller's changes alter the group.
 */
package com.lannolio.fin.Utilities;

import java.util.ArrayList;

/**
 * position is the group's place in the list, which getExpenseByPosition looks up.
 */
public class ExpenseGroup {

    private int id;
    private String name,description,currency;
    private int position;
    private ArrayList<String> participants=new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addParticipants(ArrayList<String> participants) {
        // addAll throws NullPointerException when the argument is null.
        this.participants.addAll(participants);
    }


    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public ArrayList<String> getParticipants() {
        return participants;
    }

    public int getPosition() {
        return position;
    }
}
