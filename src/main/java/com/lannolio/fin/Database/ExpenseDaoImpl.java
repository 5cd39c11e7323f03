/*
 * Runs ExpenseDao against the expense table. The constructor builds one insert, one delete and one
 * update adapter, each with its SQL and a bind step that maps ExpenseGroup fields to placeholders.
 * The write methods run those adapters inside a transaction. The two reads query the table
 * directly, turn each row back into an ExpenseGroup with the same column mapping, and pass
 * nameList back through StringListConverter. All work goes through the one database handed to the
 * constructor.
 */
package com.lannolio.fin.Database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;

import com.lannolio.fin.Utilities.ExpenseGroup;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseDaoImpl implements ExpenseDao {
  /**
   * Used both for the adapters' statements and for the queries; it is the same database whose
   * transactions the write methods open.
   */
  private final androidx.room.RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public ExpenseDaoImpl(androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<ExpenseGroup>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the next AUTOINCREMENT id; any
        // other id is stored as given. OR ABORT makes an id that already exists fail the
        // statement: inserting id 3 twice, for example, throws on the second call.
        return "INSERT OR ABORT INTO `expense`(`expenseId`,`title`,`description`,`currency`,`recyclerPosition`,`nameList`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final ExpenseGroup entity) {
        // Fields map to columns as: name to title, position to recyclerPosition, participants
        // to nameList. The read methods use the same mapping.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCurrency());
        }
        statement.bindLong(5, entity.getPosition());
        final String _tmp;
        // The participant list is stored as its JSON text, the form the read methods hand back to
        // fromJson.
        _tmp = StringListConverter.toJson(entity.getParticipants());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ExpenseGroup>(database) {
      @Override
      public String createQuery() {
        // Only the id is used to find the row. Once foreign keys are on, the expense's detail and
        // reimbursement rows are deleted with it.
        return "DELETE FROM `expense` WHERE `expenseId` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final ExpenseGroup entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ExpenseGroup>(database) {
      @Override
      public String createQuery() {
        // The id is bound at 1 and 7, so the row is found by its current id and every column is
        // rewritten from the object, including nullable ones that become NULL.
        return "UPDATE OR ABORT `expense` SET `expenseId` = ?,`title` = ?,`description` = ?,`currency` = ?,`recyclerPosition` = ?,`nameList` = ? WHERE `expenseId` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final ExpenseGroup entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCurrency());
        }
        statement.bindLong(5, entity.getPosition());
        final String _tmp;
        _tmp = StringListConverter.toJson(entity.getParticipants());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        statement.bindLong(7, entity.getId());
      }
    };
  }

  @Override
  public ExpenseGroup getExpenseByPosition(final Integer recyclerPosition) {
    // IN with one value acts as an equality test. A null position binds NULL, which never matches
    // the NOT NULL column, so the method then returns null.
    final String _sql = "SELECT * FROM expense WHERE recyclerPosition IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (recyclerPosition == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, recyclerPosition.intValue());
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are looked up by name, so the query's column order doesn't matter; a
      // missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("expenseId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("recyclerPosition");
      final int _cursorIndexOfParticipants = _cursor.getColumnIndexOrThrow("nameList");
      final ExpenseGroup _result;
      // Only the first row is read. With no ORDER BY, if two expenses share a position, which one
      // comes back is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new ExpenseGroup();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final ArrayList<String> _tmpParticipants;
        _tmpParticipants = StringListConverter.fromJson(_cursor.getString(_cursorIndexOfParticipants));
        _result.addParticipants(_tmpParticipants);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExpenseGroup> getAllExpenses() {
    final String _sql = "SELECT * FROM expense";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("expenseId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("recyclerPosition");
      final int _cursorIndexOfParticipants = _cursor.getColumnIndexOrThrow("nameList");
      // Sized from the row count. Rows come in SQLite's order since the query has no ORDER BY, and
      // an empty table gives an empty list, not null.
      final List<ExpenseGroup> _result = new ArrayList<ExpenseGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExpenseGroup _item;
        _item = new ExpenseGroup();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final ArrayList<String> _tmpParticipants;
        _tmpParticipants = StringListConverter.fromJson(_cursor.getString(_cursorIndexOfParticipants));
        _item.addParticipants(_tmpParticipants);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertExpense(final ExpenseGroup expense) {
    // The adapter call runs between beginTransaction() and endTransaction().
    // setTransactionSuccessful() is reached only if it returns without throwing, and
    // endTransaction() runs either way.
    database.beginTransaction();
    try {
      insertionAdapter.insert(expense);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateExpense(final ExpenseGroup expense) {
    database.beginTransaction();
    try {
      // handle runs the update for this one object; if no row has its id, nothing changes and no
      // error is raised.
      updateAdapter.handle(expense);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteExpense(final ExpenseGroup expense) {
    database.beginTransaction();
    try {
      // Same transaction pattern as insertExpense; a deletion that matches no id leaves the table
      // as it was.
      deletionAdapter.handle(expense);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
