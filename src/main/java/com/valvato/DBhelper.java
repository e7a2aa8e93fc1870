/*
 * Lazily builds one DaoSession over the rozbuzz-db database and hands the same one to every
 * caller.
 */
package com.valvato;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvato.greenbean.DaoMaster;
import com.valvato.greenbean.DaoSession;

public class DBhelper {

    /**
     * volatile lets threads that skip the lock see a fully built session.
     */
    public static volatile DaoSession daoSession;

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // The second null check stops a thread that waited on the lock from building another
            // session.
            synchronized (DaoSession.class) {
                if (daoSession == null) {
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context,"rozbuzz-db");
                    SQLiteDatabase db = helper.getWritableDatabase();
                    helper.onUpgrade(db,1085,1086);
                    DaoMaster daoMaster = new DaoMaster(db);
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }
}
