/*
 * Opens the app's SQLite database through one shared helper and reads the stored push messages
 * back as SPPushMessage objects. getInstance creates the helper once, and the first database
 * access runs onCreate to create the goods-category and message tables. getPushMessages queries
 * the message table afresh on every call.
 */
package za;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altaZo.mall.model.SPPushMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.mall.DatabaseSchema;
import rd.JsonConverter;

/**
 * The app's local database (DatabaseSchema's tables): the push messages kept on the device.
 */
public class Business extends SQLiteOpenHelper {

    private static final String DB_NAME = "mall.db";
    private static final int DB_VERSION = 1;

    private static Business instance;

    private Business(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized Business getInstance(Context context) {
        if (instance == null) {
            // The application context lives as long as the process, so the static instance keeps
            // no activity alive.
            instance = new Business(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseSchema.CREATE_GOODS_CATEGORY_SQL);
        db.execSQL(DatabaseSchema.CREATE_MESSAGE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /** The stored push messages, newest first. */
    public List<SPPushMessage> getPushMessages() {
        List<SPPushMessage> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(DatabaseSchema.MESSAGE_TABLE,
                new String[]{"id", "title", "message", "receiver_time", "is_read"},
                null, null, null, null, "receiver_time DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a JSONObject keyed by the column names, which JsonConverter
                // turns into an SPPushMessage; the column indexes follow the projection order
                // above.
                JSONObject row = new JSONObject();
                row.put("id", cursor.getLong(0));
                row.put("title", cursor.getString(1));
                row.put("message", cursor.getString(2));
                row.put("receiver_time", cursor.getString(3));
                row.put("is_read", cursor.getInt(4));
                messages.add(JsonConverter.toObject(row, SPPushMessage.class));
            }
        } catch (Exception e) {
            // A failure stops the loop, and the messages read so far are still returned; the
            // cursor is closed either way.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return messages;
    }
}
