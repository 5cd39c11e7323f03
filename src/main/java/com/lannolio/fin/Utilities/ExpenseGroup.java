package com.lannolio.fin.Utilities;

import java.util.ArrayList;

/**
 * count is stored on its own and is not kept in step with participants.size().
 */
public class ExpenseGroup {

    private int id;
    private String name,title,currency;
    private int count;
    /**
     * Starts empty and is never replaced, so getParticipants never returns null.
     */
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

    /**
     * Appends to the list; duplicates are kept, and a null argument throws NullPointerException.
     */
    public void addParticipants(ArrayList<String> participants) {
        this.participants.addAll(participants);
    }


    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the internal list itself, so any change a caller makes also changes this group.
     */
    public ArrayList<String> getParticipants() {
        return participants;
    }

    public int getCount() {
        return count;
    }
}
