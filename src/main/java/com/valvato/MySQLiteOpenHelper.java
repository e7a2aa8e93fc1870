package com.valvato;

import android.content.Context;

import com.valvato.greenbean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps stored rows on upgrade. DBhelper calls onUpgrade(SQLiteDatabase, int, int)
 * on every start; DatabaseOpenHelper wraps the database and passes it on to the Database overload
 * below, which only creates the tables that do not exist yet.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
