package com.lannolio.fin.Utilities;

import com.lannolio.fin.Database.AppDataBase;

/**
 * Carries the database and a Debt together. Both are the references passed in, not copies.
 */
public class AppComponents {

    private AppDataBase database;
    private Debt balance;

    public AppComponents(AppDataBase mDatabase, Debt mBalance) {

        database = mDatabase;
        balance = mBalance;
    }

    public AppDataBase getDatabase() {
        return database;
    }

    public Debt getBalance() {
        return balance;
    }
}
