package com.taldezo.icao;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCreateCallback implements DatabaseSchema.Callback {

    public static final DatabaseCreateCallback instance = new DatabaseCreateCallback();

    public static DatabaseSchema.Callback getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        DatabaseSchema.createSchema(database);
    }
}
