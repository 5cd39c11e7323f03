/*
 * Runs ExpenseDetailDao against the expensedetail table, where each row belongs to an expense
 * through expense_id. The constructor builds insert, delete and update adapters whose bind steps
 * map Expense fields to columns, and the write methods run them inside a transaction.
 * getDetailsByExpense lists one expense's rows. getTotalAmount and getTotalPaidBy each return one
 * SUM, or null when no row matches.
 */
package com.lannolio.fin.Database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;

import com.lannolio.fin.Utilities.Expense;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseDetailDaoImpl implements ExpenseDetailDao {
  private final androidx.room.RoomDatabase database;

  /**
   * Built once per DAO in the constructor and reused for every insert; the same holds for the two
   * adapters below.
   */
  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public ExpenseDetailDaoImpl(androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Expense>(database) {
      @Override
      public String createQuery() {
        // As for expenses, an id of 0 becomes NULL so SQLite assigns one. With foreign keys on,
        // expense_id must name an existing expense or the insert throws.
        return "INSERT OR ABORT INTO `expensedetail`(`detail_id`,`detail_title`,`amount`,`date`,`payedBy`,`expense_id`,`recyclerPosition`,`currency`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Expense entity) {
        // Fields map to columns as: name to detail_title, payer to payedBy, expenseId to
        // expense_id, index to recyclerPosition. getDetailsByExpense reads them back the same way.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // amount is bound without a null check, matching the REAL NOT NULL column.
        statement.bindDouble(3, entity.getAmount());
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        if (entity.getPayer() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPayer());
        }
        // expense_id and recyclerPosition are NOT NULL too, so both are bound as numbers without a
        // null check.
        statement.bindLong(6, entity.getExpenseId());
        statement.bindLong(7, entity.getIndex());
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Expense>(database) {
      @Override
      public String createQuery() {
        // Deletes by detail_id alone; the expense and its other details are untouched.
        return "DELETE FROM `expensedetail` WHERE `detail_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Expense entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Expense>(database) {
      @Override
      public String createQuery() {
        // The id is bound at 1 and 9. Changing expenseId moves the row to another expense, which
        // must exist.
        return "UPDATE OR ABORT `expensedetail` SET `detail_id` = ?,`detail_title` = ?,`amount` = ?,`date` = ?,`payedBy` = ?,`expense_id` = ?,`recyclerPosition` = ?,`currency` = ? WHERE `detail_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Expense entity) {
        // Binding the id at 1 writes it back into itself, so the row keeps its key while all other
        // columns take the object's values.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindDouble(3, entity.getAmount());
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        if (entity.getPayer() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPayer());
        }
        statement.bindLong(6, entity.getExpenseId());
        statement.bindLong(7, entity.getIndex());
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public Double getTotalPaidBy(final String name, final Integer expense) {
    // payedBy holds what getPayer returns, so name is matched against that value. For
    // example, rows of 12.5 and 7.5 give 20.0.
    final String _sql = "SELECT SUM(amount) FROM expensedetail WHERE payedBy IN(?) AND expense_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    if (expense == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, expense.intValue());
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final Double _result;
      // SUM without GROUP BY gives one row even when nothing matches, with NULL as its value. That
      // NULL becomes a null Double, so callers get null rather than 0.0 and must check before
      // unboxing.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Expense> getDetailsByExpense(final Integer expense) {
    // Lists one expense's detail rows in SQLite's order, since there is no ORDER BY; an expense
    // with no rows gives an empty list.
    final String _sql = "SELECT * FROM expensedetail WHERE expense_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (expense == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, expense.intValue());
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // A missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("detail_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("detail_title");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfPayer = _cursor.getColumnIndexOrThrow("payedBy");
      final int _cursorIndexOfExpenseId = _cursor.getColumnIndexOrThrow("expense_id");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("recyclerPosition");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final List<Expense> _result = new ArrayList<Expense>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Expense _item;
        _item = new Expense();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
        // date, payedBy and currency are nullable TEXT columns, so these setters may receive null.
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setPayer(_cursor.getString(_cursorIndexOfPayer));
        _item.setExpenseId(_cursor.getInt(_cursorIndexOfExpenseId));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertDetail(final Expense detail) {
    database.beginTransaction();
    try {
      // The insert runs inside a transaction; if the foreign key check fails, the exception leaves
      // through the finally block and endTransaction rolls the insert back.
      insertionAdapter.insert(detail);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Double getTotalAmount(final Integer expense) {
    // Sums every detail amount of one expense. For example, rows of 10.0, 2.5 and 7.5 give 20.0.
    // An expense with no rows gives null, handled as in getTotalPaidBy.
    final String _sql = "SELECT SUM(amount) FROM expensedetail WHERE expense_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (expense == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, expense.intValue());
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateDetail(final Expense detail) {
    database.beginTransaction();
    try {
      // Updates the row with this object's id; an id that matches no row leaves the table
      // unchanged and raises no error.
      updateAdapter.handle(detail);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteDetail(final Expense detail) {
    database.beginTransaction();
    try {
      // Only this one row goes; the expense this detail belonged to stays.
      deletionAdapter.handle(detail);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
