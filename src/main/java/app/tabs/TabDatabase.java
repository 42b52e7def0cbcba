/*
 * Keeps one shared Room database named "VideoDatabase", created on the first getInstance call.
 */
package app.tabs;

import android.content.Context;

import androidx.room.Room;

import com.drasavik.fastVideodownloaderapp.tab.AppDatabase;

public class TabDatabase
{
    public static TabDatabase instance;
    public AppDatabase database;

    public TabDatabase(Context context)
    {
        database = Room.databaseBuilder(context, AppDatabase.class, "VideoDatabase").build();
    }

    public static TabDatabase getInstance(Context context)
    {
        // The whole check runs under the class lock, so two threads can't each build a database.
        // Only the first caller's context is used.
        synchronized (TabDatabase.class)
        {
            if (instance == null) {
                instance = new TabDatabase(context);
            }
            return instance;
        }
    }
}
