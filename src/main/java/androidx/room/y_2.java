/*
 * Base for database lifecycle callbacks: the create and destructive-migration hooks do nothing by
 * default, and subclasses must implement onOpen.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class y_2 {
    public void onCreate(SupportSQLiteDatabase db) {
    }

    public void onDestructiveMigration(SupportSQLiteDatabase db) {
    }

    public abstract void onOpen(SupportSQLiteDatabase db);
}
