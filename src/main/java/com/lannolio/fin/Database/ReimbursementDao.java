/*
 * Declares the reimbursement store: add and remove single rows, and list the rows tied to one
 * expense id.
 */
package com.lannolio.fin.Database;

import com.lannolio.fin.Utilities.Reimbursement;

import java.util.List;

public interface ReimbursementDao {
    void insertReimbursement(Reimbursement reimbursement);
    void deleteReimbursement(Reimbursement reimbursement);
    List<Reimbursement> getReimbursementsByExpense(Integer expense);
}
