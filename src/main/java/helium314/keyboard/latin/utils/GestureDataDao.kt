/*
 * Lazily creates one SQLiteOpenHelper per process for a GESTURE_DATA table, built on the
 * application context. getInstance uses double-checked locking over a volatile field. If
 * construction throws, it returns null and leaves the field null, so a later call tries again.
 */
package helium314.keyboard.latin.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Gesture typing data the user records, kept until exported and then cleaned up after 30 days. */
class GestureDataDao private constructor(context: Context) {
    val db: SQLiteOpenHelper = object : SQLiteOpenHelper(context, "gesture_data.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // EXPORTED defaults to 0, and each insert must give a TIMESTAMP.
            db.execSQL("CREATE TABLE GESTURE_DATA (ID INTEGER PRIMARY KEY AUTOINCREMENT, WORD TEXT NOT NULL, " +
                "DATA TEXT NOT NULL, EXPORTED INTEGER NOT NULL DEFAULT 0, TIMESTAMP INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    companion object {
        @Volatile
        private var instance: GestureDataDao? = null

        fun getInstance(context: Context): GestureDataDao? = instance ?: synchronized(this) {
            instance ?: runCatching { GestureDataDao(context.applicationContext) }.getOrNull().also { instance = it }
        }
    }
}
