/*
 * Maps Reimbursement objects to rows of the reimbursement table through a Room database. The
 * constructor builds three statement adapters (insert, delete, update); each one supplies its SQL
 * and binds an object's fields to that SQL's placeholders. insertReimbursement and
 * deleteReimbursement run one adapter inside a transaction. getReimbursementsByExpense runs a raw
 * SELECT and copies each cursor row into a new Reimbursement. All of them share the single
 * RoomDatabase held in __db.
 */
package com.lannolio.fin.Database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.lannolio.fin.Utilities.Reimbursement;

import java.util.ArrayList;
import java.util.List;

public final class ReimbursementDaoImpl implements ReimbursementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReimbursement;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReimbursement;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReimbursement;

  public ReimbursementDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReimbursement = new EntityInsertionAdapter<Reimbursement>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0, the default of Reimbursement's int id, as NULL rather
        // than 0; any other id is inserted as given. OR ABORT makes a constraint conflict fail the
        // statement.
        return "INSERT OR ABORT INTO `reimbursement`(`reimbursement_id`,`participantName`,`reimbursementAmount`,`expense_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Reimbursement value) {
        // Placeholder numbers follow the column order in createQuery: 1 id, 2 participant name, 3
        // amount, 4 expense id.
        stmt.bindLong(1, value.getId());
        // A null participant name goes through bindNull. The string overload is
        // used only for names that are not null.
        if (value.getParticipantName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParticipantName());
        }
        stmt.bindDouble(3, value.getAmount());
        stmt.bindLong(4, value.getExpenseId());
      }
    };
    this.__deletionAdapterOfReimbursement = new EntityDeletionOrUpdateAdapter<Reimbursement>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reimbursement` WHERE `reimbursement_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Reimbursement value) {
        // Only the id is bound, so the object's other fields play no part in which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReimbursement = new EntityDeletionOrUpdateAdapter<Reimbursement>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, the id included, and the row is found by the fifth
        // placeholder.
        return "UPDATE OR ABORT `reimbursement` SET `reimbursement_id` = ?,`participantName` = ?,`reimbursementAmount` = ?,`expense_id` = ? WHERE `reimbursement_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Reimbursement value) {
        stmt.bindLong(1, value.getId());
        if (value.getParticipantName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParticipantName());
        }
        stmt.bindDouble(3, value.getAmount());
        stmt.bindLong(4, value.getExpenseId());
        // The id is bound a second time for the WHERE clause, so placeholders 1 and 5 carry the
        // same value and the row keeps its id.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insertReimbursement(final Reimbursement reimbursement) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReimbursement.insert(reimbursement);
      // Only when this line is reached does endTransaction commit the insert; otherwise it rolls
      // it back.
      __db.setTransactionSuccessful();
    } finally {
      // Reached through finally even when the adapter call throws; in that case the
      // setTransactionSuccessful() call above is skipped.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReimbursement(final Reimbursement reimbursement) {
    __db.beginTransaction();
    try {
      // A Reimbursement whose id matches no row deletes nothing, and the transaction still
      // commits.
      __deletionAdapterOfReimbursement.handle(reimbursement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Reimbursement> getReimbursementsByExpense(final Integer expenseId) {
    // IN with one placeholder acts as an equality test; when it is bound to NULL, expense_id IN
    // (NULL) is never true, so a null expenseId yields an empty list.
    final String _sql = "SELECT * FROM reimbursement WHERE expense_id IN(?)";
    // Takes a pooled statement with one argument slot; the release call in the finally block hands
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null expenseId takes bindNull instead of bindLong.
    if (expenseId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, expenseId.intValue());
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up once before the loop, and a missing column throws
      // IllegalArgumentException instead of returning -1.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("reimbursement_id");
      final int _cursorIndexOfParticipantName = _cursor.getColumnIndexOrThrow("participantName");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("reimbursementAmount");
      final int _cursorIndexOfExpenseId = _cursor.getColumnIndexOrThrow("expense_id");
      // The row count presizes the list, so a query that returns 3 rows gives an ArrayList with
      // capacity 3.
      final List<Reimbursement> _result = new ArrayList<Reimbursement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Reimbursement _item;
        _item = new Reimbursement();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpParticipantName;
        // A NULL participantName column comes back as null and is stored unchanged.
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _item.setParticipantName(_tmpParticipantName);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final int _tmpExpenseId;
        _tmpExpenseId = _cursor.getInt(_cursorIndexOfExpenseId);
        _item.setExpenseId(_tmpExpenseId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not reading the rows throws, so the cursor is always closed and the
      // statement always returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
