package androidx.room;

import database.DatabaseConnection;

/**
 * onCreate and onDestructiveMigration do nothing unless overridden; only onOpen must be
 * implemented.
 */
public abstract class y_2 {
    public void onCreate(DatabaseConnection db) {
    }

    public void onDestructiveMigration(DatabaseConnection db) {
    }

    public abstract void onOpen(DatabaseConnection db);
}
