/*
 * Room database whose only entity is Article, shared as one process-wide instance that getDatabase
 * builds on first use with double-checked locking.
 */
package com.valnorex.android.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.valnorex.android.model.Article

@Database(entities = arrayOf(Article::class), version = 1)
abstract class MyRoomDatabase : RoomDatabase() {

    abstract fun favouriteDao(): FavouriteDao

    companion object {
        @Volatile
        private var INSTANCE: MyRoomDatabase? = null

        fun getDatabase(context: Context): MyRoomDatabase {
            val tempInstance =
                INSTANCE
            // Fast path: once the instance exists, a volatile read returns it without taking the
            // lock.
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Second check under the lock, since another thread may have built the database
                // while this one waited.
                INSTANCE?.let { return it }
                // The application context keeps the singleton from holding a shorter-lived
                // context, a version change drops and recreates the tables, and queries may run on
                // the main thread.
                val instance =
                    Room.databaseBuilder(context.getApplicationContext(), MyRoomDatabase::class.java, "kw_database")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
