/*
 * Gives the app one shared Room database, built lazily on first request and reused after that.
 */
package com.lannolio.fin.Database;

import android.content.Context;

public abstract class AppDataBase extends androidx.room.RoomDatabase {

    private static AppDataBase instance;

    public abstract ExpenseDao expenseDao();

    public abstract ExpenseDetailDao expenseDetailDao();

    public abstract ReimbursementDao reimbursementDao();

    /**
     * Synchronized so that concurrent first calls build only one instance; using the application
     * context keeps it from holding the caller's context.
     */
    public static synchronized AppDataBase getInstance(Context context) {
        if (instance == null) {
            instance = androidx.room.Room.databaseBuilder(
                            context.getApplicationContext(),
                            AppDataBase.class,
                            "app_database")
                    .build();
        }
        return instance;
    }
}
