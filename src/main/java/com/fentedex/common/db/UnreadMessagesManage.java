package com.fentedex.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fentedex.common.bean.UnreadMessagesVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own store of unread chat messages, one row per chat partner: count, last message and
 * its time. Order chats (consultations) carry an orderId, long-term chats none.
 */
public class UnreadMessagesManage extends SQLiteOpenHelper {
    private static final String TABLE = "unread_messages";
    private static UnreadMessagesManage instance;

    private UnreadMessagesManage(Context context) {
        super(context, "unread_messages.db", null, 1);
    }

    public static synchronized UnreadMessagesManage getInstance(Context context) {
        if (instance == null) {
            instance = new UnreadMessagesManage(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (otherUserId TEXT PRIMARY KEY, orderId TEXT, unNumber INTEGER, lastMsg TEXT, lastTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the message's count to its chat's row and keeps its order id, last message and time. */
    public synchronized void saveAndUpload(UnreadMessagesVo vo) {
        if (vo == null || TextUtils.isEmpty(vo.otherUserId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("otherUserId", vo.otherUserId);
        values.put("orderId", vo.orderId);
        values.put("unNumber", getOnlyPeopleChatUnNumber(vo.otherUserId) + vo.unNumber);
        values.put("lastMsg", vo.lastMsg);
        values.put("lastTime", vo.lastTime);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The chat with this user was read: its row goes. */
    public synchronized void delete(String otherUserId) {
        getWritableDatabase().delete(TABLE, "otherUserId = ?", new String[]{String.valueOf(otherUserId)});
    }

    /** The order chats' rows. */
    public synchronized List<UnreadMessagesVo> getOderChatList() {
        List<UnreadMessagesVo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, "orderId IS NOT NULL AND orderId != ''", null, null, null, "lastTime DESC")) {
            while (c.moveToNext()) {
                UnreadMessagesVo vo = new UnreadMessagesVo();
                vo.otherUserId = c.getString(0);
                vo.orderId = c.getString(1);
                vo.unNumber = c.getInt(2);
                vo.lastMsg = c.getString(3);
                vo.lastTime = c.getString(4);
                list.add(vo);
            }
        }
        return list;
    }

    public int getOnlyPeopleChatUnNumber(String otherUserId) {
        return sum("otherUserId = ?", new String[]{String.valueOf(otherUserId)});
    }

    public int getOrderChatAllUnNumber() {
        return sum("orderId IS NOT NULL AND orderId != ''", null);
    }

    public int getLongChatAllUnNumber() {
        return sum("orderId IS NULL OR orderId = ''", null);
    }

    private synchronized int sum(String where, String[] args) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(unNumber) FROM " + TABLE + " WHERE " + where, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
