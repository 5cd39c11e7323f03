/*
 * Holds an AppDataBase and a Debt that are passed in together; the constructor sets both once and
 * the getters return them unchanged.
 */
package com.lannolio.fin.Utilities;

import com.lannolio.fin.Database.AppDataBase;

public class AppComponents {

    private AppDataBase database;
    private Debt debt;

    public AppComponents(AppDataBase mDatabase, Debt mDebt) {

        database = mDatabase;
        debt = mDebt;
    }

    public AppDataBase getDatabase() {
        return database;
    }

    public Debt getDebt() {
        return debt;
    }
}
