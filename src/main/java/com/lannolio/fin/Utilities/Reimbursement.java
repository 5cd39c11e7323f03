/*
 * Data holder for one reimbursement row; ReimbursementDaoImpl binds its four fields to table
 * columns and fills new instances from query results through these setters.
 */
package com.lannolio.fin.Utilities;

public class Reimbursement {

    /**
     * An id of 0 is written to the table as NULL on insert, through nullif in the insert SQL.
     */
    private int id;

    private String participantName;
    private double amount;

    private int expenseId;

    public int getId() {
        return id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }

    public double getAmount() {
        return amount;
    }

    public int getExpenseId() {
        return expenseId;
    }
}
