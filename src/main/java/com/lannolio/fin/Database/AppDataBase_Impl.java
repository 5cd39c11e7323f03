/*
 * Backs AppDataBase with three SQLite tables: expense, plus expensedetail and reimbursement, whose
 * rows point at an expense through expense_id. createOpenHelper hands Room a delegate that creates
 * the tables on first run and checks the found schema against the expected one after a migration.
 * On every open, the delegate also turns on foreign keys and starts invalidation tracking.
 * clearAllTables empties all three tables in one transaction, and each DAO accessor builds its DAO
 * once and then returns that same object.
 */
package com.lannolio.fin.Database;

import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Volatile so that a thread reading a DAO field outside the lock in the accessors below sees a
   * fully built object, not a partly set one.
   */
  private volatile ExpenseDao _expenseDao;

  private volatile ExpenseDetailDao _expenseDetailDao;

  private volatile ReimbursementDao _reimbursementDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The delegate is built for schema version 1. The first string after it must match the one
    // createAllTables stores in room_master_table, since Room checks the stored value against it
    // on open. Changing the tables means changing both together.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `expense`");
        db.execSQL("DROP TABLE IF EXISTS `expensedetail`");
        db.execSQL("DROP TABLE IF EXISTS `reimbursement`");
      }

      @Override
      public void createAllTables(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // nameList holds the participant list as JSON text written by
        // ExpenseDao.StringListConverter. recyclerPosition is NOT NULL, so each expense row has a
        // position.
        db.execSQL("CREATE TABLE IF NOT EXISTS `expense` (`expenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `currency` TEXT, `recyclerPosition` INTEGER NOT NULL, `nameList` TEXT)");
        // ON DELETE CASCADE removes an expense's detail rows with it. This only holds once
        // foreign_keys is switched on in onOpen().
        db.execSQL("CREATE TABLE IF NOT EXISTS `expensedetail` (`detail_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `detail_title` TEXT, `amount` REAL NOT NULL, `date` TEXT, `payedBy` TEXT, `expense_id` INTEGER NOT NULL, `recyclerPosition` INTEGER NOT NULL, `currency` TEXT, FOREIGN KEY(`expense_id`) REFERENCES `expense`(`expenseId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // reimbursement rows reference an expense the same way as detail rows, so they are removed
        // with their expense under the same cascade rule.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reimbursement` (`reimbursement_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `participantName` TEXT, `reimbursementAmount` REAL NOT NULL, `expense_id` INTEGER NOT NULL, FOREIGN KEY(`expense_id`) REFERENCES `expense`(`expenseId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table keeps a single row with id 42 that holds the identity_hash
        // string; INSERT OR REPLACE keeps it at one row if this runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fee577ec1ed2d79479ad8ec00092cc51\")");
      }

      @Override
      public void onOpen(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // mDatabase is set first so that the tracker and the callbacks below work on this
        // connection.
        AppDataBase_Impl.this.mDatabase = db;
        // SQLite keeps this setting per connection and starts with it off, so it must be set on
        // every open rather than once when the tables are made.
        db.execSQL("PRAGMA foreign_keys = ON");
        AppDataBase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      protected void onCreate(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Unlike onOpen, these callbacks fire only when the database file is created for the first
        // time.
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      protected void validateMigration(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // For each table, this builds the expected columns, foreign keys and indexes, reads the
        // real table back with TableInfo.read, and throws IllegalStateException listing both if
        // they differ. In each Column, the boolean means NOT NULL and the last number is the
        // column's place in the primary key: 1 for the id, 0 for the others. For example,
        // expense's title is nullable TEXT and not a key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsExpense = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsExpense.put("expenseId", new androidx.room.util.TableInfo.Column("expenseId", "INTEGER", true, 1));
        _columnsExpense.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsExpense.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", false, 0));
        _columnsExpense.put("currency", new androidx.room.util.TableInfo.Column("currency", "TEXT", false, 0));
        _columnsExpense.put("recyclerPosition", new androidx.room.util.TableInfo.Column("recyclerPosition", "INTEGER", true, 0));
        _columnsExpense.put("nameList", new androidx.room.util.TableInfo.Column("nameList", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysExpense = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesExpense = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoExpense = new androidx.room.util.TableInfo("expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
        final androidx.room.util.TableInfo _existingExpense = androidx.room.util.TableInfo.read(db, "expense");
        if (!_infoExpense.equals(_existingExpense)) {
          throw new IllegalStateException("Migration didn't properly handle expense(com.lannolio.fin.Utilities.Expense).\n"
                  + " Expected:\n" + _infoExpense + "\n"
                  + " Found:\n" + _existingExpense);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsExpensedetail = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsExpensedetail.put("detail_id", new androidx.room.util.TableInfo.Column("detail_id", "INTEGER", true, 1));
        _columnsExpensedetail.put("detail_title", new androidx.room.util.TableInfo.Column("detail_title", "TEXT", false, 0));
        _columnsExpensedetail.put("amount", new androidx.room.util.TableInfo.Column("amount", "REAL", true, 0));
        _columnsExpensedetail.put("date", new androidx.room.util.TableInfo.Column("date", "TEXT", false, 0));
        _columnsExpensedetail.put("payedBy", new androidx.room.util.TableInfo.Column("payedBy", "TEXT", false, 0));
        _columnsExpensedetail.put("expense_id", new androidx.room.util.TableInfo.Column("expense_id", "INTEGER", true, 0));
        _columnsExpensedetail.put("recyclerPosition", new androidx.room.util.TableInfo.Column("recyclerPosition", "INTEGER", true, 0));
        _columnsExpensedetail.put("currency", new androidx.room.util.TableInfo.Column("currency", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysExpensedetail = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // The arguments are, in order: parent table, on-delete action, on-update action, child
        // columns and parent columns. They mirror the FOREIGN KEY clause in createAllTables, so a
        // difference in either makes validation fail.
        _foreignKeysExpensedetail.add(new androidx.room.util.TableInfo.ForeignKey("expense", "CASCADE", "NO ACTION", Arrays.asList("expense_id"), Arrays.asList("expenseId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesExpensedetail = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoExpensedetail = new androidx.room.util.TableInfo("expensedetail", _columnsExpensedetail, _foreignKeysExpensedetail, _indicesExpensedetail);
        final androidx.room.util.TableInfo _existingExpensedetail = androidx.room.util.TableInfo.read(db, "expensedetail");
        if (!_infoExpensedetail.equals(_existingExpensedetail)) {
          throw new IllegalStateException("Migration didn't properly handle expensedetail(com.lannolio.fin.Utilities.ExpenseDetail).\n"
                  + " Expected:\n" + _infoExpensedetail + "\n"
                  + " Found:\n" + _existingExpensedetail);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReimbursement = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsReimbursement.put("reimbursement_id", new androidx.room.util.TableInfo.Column("reimbursement_id", "INTEGER", true, 1));
        _columnsReimbursement.put("participantName", new androidx.room.util.TableInfo.Column("participantName", "TEXT", false, 0));
        _columnsReimbursement.put("reimbursementAmount", new androidx.room.util.TableInfo.Column("reimbursementAmount", "REAL", true, 0));
        _columnsReimbursement.put("expense_id", new androidx.room.util.TableInfo.Column("expense_id", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReimbursement = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // Same rule as the detail table's key; a deleted expense must cascade here too or the
        // check fails.
        _foreignKeysReimbursement.add(new androidx.room.util.TableInfo.ForeignKey("expense", "CASCADE", "NO ACTION", Arrays.asList("expense_id"), Arrays.asList("expenseId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesReimbursement = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoReimbursement = new androidx.room.util.TableInfo("reimbursement", _columnsReimbursement, _foreignKeysReimbursement, _indicesReimbursement);
        final androidx.room.util.TableInfo _existingReimbursement = androidx.room.util.TableInfo.read(db, "reimbursement");
        if (!_infoReimbursement.equals(_existingReimbursement)) {
          throw new IllegalStateException("Migration didn't properly handle reimbursement(com.lannolio.fin.Utilities.Reimbursement).\n"
                  + " Expected:\n" + _infoReimbursement + "\n"
                  + " Found:\n" + _existingReimbursement);
        }
      }
    }, "fee577ec1ed2d79479ad8ec00092cc51", "dd14006c5318da687defea065cbe4ada");
    // Wraps the delegate as the open callback and asks the configured factory for the helper.
    // config.name is the file name, which is "app_database" when the database is built through
    // getInstance.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Only these three tables are watched, so observers learn of writes to them and to no other
    // table.
    return new androidx.room.InvalidationTracker(this, "expense", "expensedetail", "reimbursement");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this on a background thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    super.beginTransaction();
    try {
      // Rows that reference an expense go before the expenses themselves.
      _db.execSQL("DELETE FROM `reimbursement`");
      _db.execSQL("DELETE FROM `expensedetail`");
      _db.execSQL("DELETE FROM `expense`");
      // Reached only if all three deletes succeed; if any one throws, endTransaction rolls back
      // and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ExpenseDao expenseDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads that both saw null from each making a DAO.
    if (_expenseDao != null) {
      return _expenseDao;
    } else {
      synchronized(this) {
        if(_expenseDao == null) {
          _expenseDao = new ExpenseDaoImpl(this);
        }
        return _expenseDao;
      }
    }
  }

  @Override
  public ExpenseDetailDao expenseDetailDao() {
    // Same double-checked creation as expenseDao, here for the detail DAO.
    if (_expenseDetailDao != null) {
      return _expenseDetailDao;
    } else {
      synchronized(this) {
        if(_expenseDetailDao == null) {
          _expenseDetailDao = new ExpenseDetailDaoImpl(this);
        }
        return _expenseDetailDao;
      }
    }
  }

  @Override
  public ReimbursementDao reimbursementDao() {
    // Same pattern again; reimbursementDao returns one ReimbursementDaoImpl for the life of this
    // database object.
    if (_reimbursementDao != null) {
      return _reimbursementDao;
    } else {
      synchronized(this) {
        if(_reimbursementDao == null) {
          _reimbursementDao = new ReimbursementDaoImpl(this);
        }
        return _reimbursementDao;
      }
    }
  }
}
