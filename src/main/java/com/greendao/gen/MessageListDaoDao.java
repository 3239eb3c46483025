/*
 * Keeps MessageListDao rows in the MESSAGE_LIST_DAO table, using greenDAO's AbstractDao for
 * inserts, updates and loads. Unlike the other columns, toUserFace, toUserName, lastMessage and
 * time are nullable. bindValues therefore binds each of them only when it is set, and readEntity
 * maps a NULL column back to null. All methods share the column order _id, TO_USER_ID,
 * TO_USER_FACE, TO_USER_NAME, LAST_MESSAGE, TIME, which the Properties ordinals also follow.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrono.ninone.data.MessageListDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageListDaoDao
  extends AbstractDao<MessageListDao, Long>
{
  public static final String TABLENAME = "MESSAGE_LIST_DAO";
  
  public MessageListDaoDao(DaoConfig config)
  {
    super(config);
  }
  
  public MessageListDaoDao(DaoConfig config, DaoSession daoSession)
  {
    super(config, daoSession);
  }
  
  public static void createTable(Database db, boolean ifNotExists)
  {
    String constraint;
    if (ifNotExists) {
      constraint = "IF NOT EXISTS ";
    } else {
      constraint = "";
    }
    // Only _id and TO_USER_ID carry constraints; the last four columns accept NULL, which is why
    // the bind and read code below check each of them.
    db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_LIST_DAO\" (\"_id\" INTEGER PRIMARY KEY ," + "\"TO_USER_ID\" INTEGER NOT NULL ," + "\"TO_USER_FACE\" TEXT," + "\"TO_USER_NAME\" TEXT," + "\"LAST_MESSAGE\" TEXT," + "\"TIME\" INTEGER);");
  }
  
  public static void dropTable(Database db, boolean ifExists)
  {
    String constraint;
    if (ifExists) {
      constraint = "IF EXISTS ";
    } else {
      constraint = "";
    }
    db.execSQL("DROP TABLE " + constraint + "\"MESSAGE_LIST_DAO\"");
  }
  
  protected final void bindValues(DatabaseStatement stmt, MessageListDao entity)
  {
    // clearBindings resets all six parameters to NULL, so any optional field skipped below is
    // stored as NULL. Without the reset, a reused statement would write the previous entity's
    // value into that column. For example, an entity with name "a" and no face binds parameter 4
    // but leaves parameter 3 NULL.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    // toUserId is required and is unboxed without a check, so a null value throws
    // NullPointerException.
    stmt.bindLong(2, entity.getToUserId().longValue());
    String text = entity.getToUserFace();
    if (text != null) {
      stmt.bindString(3, text);
    }
    text = entity.getToUserName();
    if (text != null) {
      stmt.bindString(4, text);
    }
    text = entity.getLastMessage();
    if (text != null) {
      stmt.bindString(5, text);
    }
    // time is nullable and maps to INTEGER parameter 6; when it is null the parameter keeps its
    // cleared NULL.
    Long time = entity.getTime();
    if (time != null) {
      stmt.bindLong(6, time.longValue());
    }
  }
  
  protected final void bindValues(SQLiteStatement stmt, MessageListDao entity)
  {
    // The SQLiteStatement overload does the same null-aware binding and must match the one above
    // parameter for parameter.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    stmt.bindLong(2, entity.getToUserId().longValue());
    String text = entity.getToUserFace();
    if (text != null) {
      stmt.bindString(3, text);
    }
    text = entity.getToUserName();
    if (text != null) {
      stmt.bindString(4, text);
    }
    text = entity.getLastMessage();
    if (text != null) {
      stmt.bindString(5, text);
    }
    Long time = entity.getTime();
    if (time != null) {
      stmt.bindLong(6, time.longValue());
    }
  }
  
  public Long getKey(MessageListDao entity)
  {
    if (entity != null) {
      return entity.getId();
    }
    return null;
  }
  
  /**
   * Requires a non-null entity; getKey above is the variant that tolerates null.
   */
  public boolean hasKey(MessageListDao entity)
  {
    return entity.getId() != null;
  }
  
  protected final boolean isEntityUpdateable()
  {
    return true;
  }
  
  public Long readKey(Cursor cursor, int offset)
  {
    int index = offset + 0;
    if (cursor.isNull(index)) {
      return null;
    }
    return Long.valueOf(cursor.getLong(index));
  }
  
  public MessageListDao readEntity(Cursor cursor, int offset)
  {
    int index = offset + 0;
    // Each nullable column is checked with isNull before reading, so a stored NULL becomes null
    // rather than an empty string or 0. toUserId at offset + 1 is NOT NULL and is read directly.
    return new MessageListDao(cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index)), Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5)));
  }
  
  public void readEntity(Cursor cursor, MessageListDao entity, int offset)
  {
    // One local index is reused for each nullable column in turn, from offset + 2 to offset + 4.
    int index = offset + 0;
    Long id;
    if (cursor.isNull(index)) {
      id = null;
    } else {
      id = Long.valueOf(cursor.getLong(index));
    }
    entity.setId(id);
    entity.setToUserId(cursor.getLong(offset + 1));
    index = offset + 2;
    String text;
    if (cursor.isNull(index)) {
      text = null;
    } else {
      text = cursor.getString(index);
    }
    entity.setToUserFace(text);
    index = offset + 3;
    if (cursor.isNull(index)) {
      text = null;
    } else {
      text = cursor.getString(index);
    }
    entity.setToUserName(text);
    index = offset + 4;
    if (cursor.isNull(index)) {
      text = null;
    } else {
      text = cursor.getString(index);
    }
    entity.setLastMessage(text);
    // offset itself is advanced to point at the TIME column, offset + 5, and is not used for any
    // other column afterwards.
    offset += 5;
    Long time;
    if (cursor.isNull(offset)) {
      time = null;
    } else {
      time = Long.valueOf(cursor.getLong(offset));
    }
    entity.setTime(time);
  }
  
  /**
   * Stores the rowid SQLite assigned, which is the only way an entity inserted with a null id
   * receives its key.
   */
  protected final Long updateKeyAfterInsert(MessageListDao entity, long rowId)
  {
    entity.setId(Long.valueOf(rowId));
    return Long.valueOf(rowId);
  }
  
  /**
   * Ordinals 0 to 5 follow the table's column order; ToUserFace and LastMessage are assigned in
   * the static block below, and none of these fields depends on another, so their initialization
   * order has no effect.
   */
  public static class Properties
  {
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property LastMessage;
    public static final Property Time = new Property(5, Long.class, "time", false, "TIME");
    public static final Property ToUserFace;
    public static final Property ToUserId = new Property(1, Long.class, "toUserId", false, "TO_USER_ID");
    public static final Property ToUserName = new Property(3, String.class, "toUserName", false, "TO_USER_NAME");
    
    static
    {
      ToUserFace = new Property(2, String.class, "toUserFace", false, "TO_USER_FACE");
      LastMessage = new Property(4, String.class, "lastMessage", false, "LAST_MESSAGE");
    }
  }
}
