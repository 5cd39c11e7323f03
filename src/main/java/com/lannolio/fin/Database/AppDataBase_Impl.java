package com.lannolio.fin.Database;

import androidx.i.h;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {
  private volatile ExpenseDao _expenseDao;

  private volatile ExpenseDetailDao _expenseDetailDao;

  private volatile ReimbursementDao _reimbursementDao;

  @Override
  protected androidx.k.a.c b(androidx.i.a_2 config) {
    // The version passed here and the two hashes at the end of this call describe one schema.
    // Change them together with the SQL below.
    final h _openHelper = new h(config, new h.a_2(1) {
      @Override
      public void a(final androidx.k.a.b db) {
        // Drops every table this schema creates. The names must stay in step with the CREATE
        // statements below.
        db.c("DROP TABLE IF EXISTS `expense`");
        db.c("DROP TABLE IF EXISTS `expensedetail`");
        db.c("DROP TABLE IF EXISTS `reimbursement`");
      }

      @Override
      public void b(final androidx.k.a.b db) {
        // expenseId 0 is never stored. The DAOs bind 0 through nullif so AUTOINCREMENT picks a new
        // id.
        db.c("CREATE TABLE IF NOT EXISTS `expense` (`expenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `currency` TEXT, `recyclerPosition` INTEGER NOT NULL, `nameList` TEXT)");
        // ON DELETE CASCADE removes an expense's detail rows with it. This only holds once
        // foreign_keys is switched on in c().
        db.c("CREATE TABLE IF NOT EXISTS `expensedetail` (`detail_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `detail_title` TEXT, `amount` REAL NOT NULL, `date` TEXT, `payedBy` TEXT, `expense_id` INTEGER NOT NULL, `recyclerPosition` INTEGER NOT NULL, `currency` TEXT, FOREIGN KEY(`expense_id`) REFERENCES `expense`(`expenseId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Reimbursements cascade from their expense the same way detail rows do.
        db.c("CREATE TABLE IF NOT EXISTS `reimbursement` (`reimbursement_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `participantName` TEXT, `reimbursementAmount` REAL NOT NULL, `expense_id` INTEGER NOT NULL, FOREIGN KEY(`expense_id`) REFERENCES `expense`(`expenseId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It must equal the first hash passed after this helper,
        // or the stored schema and this code disagree.
        db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fee577ec1ed2d79479ad8ec00092cc51\")");
      }

      @Override
      public void c(final androidx.k.a.b db) {
        AppDataBase_Impl.this.a = db;
        db.c("PRAGMA foreign_keys = ON");
        AppDataBase_Impl.this.a(db);
        if (AppDataBase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.c_3.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.c_3.get(_i).b(db);
          }
        }
      }

      @Override
      protected void d(final androidx.k.a.b db) {
        if (AppDataBase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.c_3.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.c_3.get(_i).a(db);
          }
        }
      }

      @Override
      protected void e(final androidx.k.a.b db) {
        // Each expected column repeats the CREATE statement. The third argument is true exactly
        // for NOT NULL columns, and the fourth is 1 only for the primary key. Map capacities equal
        // the column counts (6, 8, 4).
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsExpense = new HashMap<String, androidx.i.b.a_2.a_3>(6);
        _columnsExpense.put("expenseId", new androidx.i.b.a_2.a_3("expenseId", "INTEGER", true, 1));
        _columnsExpense.put("title", new androidx.i.b.a_2.a_3("title", "TEXT", false, 0));
        _columnsExpense.put("description", new androidx.i.b.a_2.a_3("description", "TEXT", false, 0));
        _columnsExpense.put("currency", new androidx.i.b.a_2.a_3("currency", "TEXT", false, 0));
        _columnsExpense.put("recyclerPosition", new androidx.i.b.a_2.a_3("recyclerPosition", "INTEGER", true, 0));
        _columnsExpense.put("nameList", new androidx.i.b.a_2.a_3("nameList", "TEXT", false, 0));
        final HashSet<androidx.i.b.a_2.b> _foreignKeysExpense = new HashSet<androidx.i.b.a_2.b>(0);
        final HashSet<androidx.i.b.a_2.d> _indicesExpense = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoExpense = new androidx.i.b.a_2("expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
        final androidx.i.b.a_2 _existingExpense = androidx.i.b.a_2.a(db, "expense");
        // Any drift between the table on disk and this description fails fast, and the message
        // shows both.
        if (!_infoExpense.equals(_existingExpense)) {
          throw new IllegalStateException("Migration didn't properly handle expense(com.lannolio.fin.Utilities.Expense).\n"
                  + " Expected:\n" + _infoExpense + "\n"
                  + " Found:\n" + _existingExpense);
        }
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsExpensedetail = new HashMap<String, androidx.i.b.a_2.a_3>(8);
        _columnsExpensedetail.put("detail_id", new androidx.i.b.a_2.a_3("detail_id", "INTEGER", true, 1));
        _columnsExpensedetail.put("detail_title", new androidx.i.b.a_2.a_3("detail_title", "TEXT", false, 0));
        _columnsExpensedetail.put("amount", new androidx.i.b.a_2.a_3("amount", "REAL", true, 0));
        _columnsExpensedetail.put("date", new androidx.i.b.a_2.a_3("date", "TEXT", false, 0));
        _columnsExpensedetail.put("payedBy", new androidx.i.b.a_2.a_3("payedBy", "TEXT", false, 0));
        _columnsExpensedetail.put("expense_id", new androidx.i.b.a_2.a_3("expense_id", "INTEGER", true, 0));
        _columnsExpensedetail.put("recyclerPosition", new androidx.i.b.a_2.a_3("recyclerPosition", "INTEGER", true, 0));
        _columnsExpensedetail.put("currency", new androidx.i.b.a_2.a_3("currency", "TEXT", false, 0));
        final HashSet<androidx.i.b.a_2.b> _foreignKeysExpensedetail = new HashSet<androidx.i.b.a_2.b>(1);
        // The arguments mirror "ON DELETE CASCADE ON UPDATE NO ACTION" from the CREATE statement,
        // in that order.
        _foreignKeysExpensedetail.add(new androidx.i.b.a_2.b("expense", "CASCADE", "NO ACTION", Arrays.asList("expense_id"), Arrays.asList("expenseId")));
        final HashSet<androidx.i.b.a_2.d> _indicesExpensedetail = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoExpensedetail = new androidx.i.b.a_2("expensedetail", _columnsExpensedetail, _foreignKeysExpensedetail, _indicesExpensedetail);
        final androidx.i.b.a_2 _existingExpensedetail = androidx.i.b.a_2.a(db, "expensedetail");
        if (!_infoExpensedetail.equals(_existingExpensedetail)) {
          throw new IllegalStateException("Migration didn't properly handle expensedetail(com.lannolio.fin.Utilities.ExpenseDetail).\n"
                  + " Expected:\n" + _infoExpensedetail + "\n"
                  + " Found:\n" + _existingExpensedetail);
        }
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsReimbursement = new HashMap<String, androidx.i.b.a_2.a_3>(4);
        _columnsReimbursement.put("reimbursement_id", new androidx.i.b.a_2.a_3("reimbursement_id", "INTEGER", true, 1));
        _columnsReimbursement.put("participantName", new androidx.i.b.a_2.a_3("participantName", "TEXT", false, 0));
        _columnsReimbursement.put("reimbursementAmount", new androidx.i.b.a_2.a_3("reimbursementAmount", "REAL", true, 0));
        _columnsReimbursement.put("expense_id", new androidx.i.b.a_2.a_3("expense_id", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a_2.b> _foreignKeysReimbursement = new HashSet<androidx.i.b.a_2.b>(1);
        _foreignKeysReimbursement.add(new androidx.i.b.a_2.b("expense", "CASCADE", "NO ACTION", Arrays.asList("expense_id"), Arrays.asList("expenseId")));
        final HashSet<androidx.i.b.a_2.d> _indicesReimbursement = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoReimbursement = new androidx.i.b.a_2("reimbursement", _columnsReimbursement, _foreignKeysReimbursement, _indicesReimbursement);
        final androidx.i.b.a_2 _existingReimbursement = androidx.i.b.a_2.a(db, "reimbursement");
        if (!_infoReimbursement.equals(_existingReimbursement)) {
          throw new IllegalStateException("Migration didn't properly handle reimbursement(com.lannolio.fin.Utilities.Reimbursement).\n"
                  + " Expected:\n" + _infoReimbursement + "\n"
                  + " Found:\n" + _existingReimbursement);
        }
      }
    }, "fee577ec1ed2d79479ad8ec00092cc51", "dd14006c5318da687defea065cbe4ada");
    final androidx.k.a.c.b _sqliteConfig = androidx.k.a.c.b.a(config.b)
        .a(config.c)
        .a(_openHelper)
        .a();
    final androidx.k.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.i.d c() {
    // Lists every table this database owns. A new table has to be added here as well as above.
    return new androidx.i.d(this, "expense", "expensedetail", "reimbursement");
  }

  @Override
  public ExpenseDao expenseDao() {
    // The volatile field plus a second check under the lock gives one DAO per database, even when
    // first calls race.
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
