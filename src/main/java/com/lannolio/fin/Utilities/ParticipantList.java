/*
 * Bundles a list of participant names with a currency string. The getter hands back the same list
 * reference the constructor received, so changes made to it by either side show through.
 */
package com.lannolio.fin.Utilities;

import java.util.ArrayList;

public class ParticipantList {

    private ArrayList<String> participants;
    private String currency;

    public ParticipantList(ArrayList<String> participants, String currency) {
        this.participants = participants;
        this.currency = currency;
    }

    public ArrayList<String> getParticipants() {
        return participants;
    }

    public String getCurrency() {
        return currency;
    }
}
