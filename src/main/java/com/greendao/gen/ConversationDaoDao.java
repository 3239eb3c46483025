/*
 * Persists ConversationDao objects in the CONVERSATION_DAO table, with greenDAO's AbstractDao as
 * the driver. Writes go through the bindValues overloads, which fill statement parameters from the
 * entity, and reads go through readKey and readEntity, which turn a cursor row back into a key or
 * an object. The column order _id, TO_USER_ID, CONTENT_STR is shared by the schema string, both
 * bind methods, both read methods and the Properties ordinals.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrono.ninone.data.ConversationDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConversationDaoDao
  extends AbstractDao<ConversationDao, Long>
{
  public static final String TABLENAME = "CONVERSATION_DAO";
  
  public ConversationDaoDao(DaoConfig config)
  {
    super(config);
  }
  
  public ConversationDaoDao(DaoConfig config, DaoSession daoSession)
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
    // The id is the SQLite rowid alias and may be left NULL on insert, but the user id and content
    // string must both be present.
    db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_DAO\" (\"_id\" INTEGER PRIMARY KEY ," + "\"TO_USER_ID\" INTEGER NOT NULL ," + "\"CONTENT_STR\" TEXT NOT NULL );");
  }
  
  public static void dropTable(Database db, boolean ifExists)
  {
    String constraint;
    if (ifExists) {
      constraint = "IF EXISTS ";
    } else {
      constraint = "";
    }
    db.execSQL("DROP TABLE " + constraint + "\"CONVERSATION_DAO\"");
  }
  
  protected final void bindValues(DatabaseStatement stmt, ConversationDao entity)
  {
    // Statement parameters are 1-based and follow the table order: id is 1, toUserId is 2 and
    // contentStr is 3. An unset id is left NULL after clearBindings so that SQLite assigns one. A
    // null toUserId fails with NullPointerException at longValue().
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    stmt.bindLong(2, entity.getToUserId().longValue());
    stmt.bindString(3, entity.getContentStr());
  }
  
  protected final void bindValues(SQLiteStatement stmt, ConversationDao entity)
  {
    // Mirrors the DatabaseStatement overload for android.database.sqlite.SQLiteStatement; an edit
    // to one must be made to the other.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    stmt.bindLong(2, entity.getToUserId().longValue());
    stmt.bindString(3, entity.getContentStr());
  }
  
  public Long getKey(ConversationDao entity)
  {
    if (entity != null) {
      return entity.getId();
    }
    return null;
  }
  
  /**
   * Treats any non-null id as an existing key; a null entity here throws instead of returning
   * false.
   */
  public boolean hasKey(ConversationDao entity)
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
  
  public ConversationDao readEntity(Cursor cursor, int offset)
  {
    int index = offset + 0;
    // Cursor columns are 0-based from offset, one less than the bind index: with offset 0,
    // toUserId is read from column 1 and bound as parameter 2. Columns 1 and 2 are read without
    // null checks because the schema marks them NOT NULL.
    return new ConversationDao(cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index)), Long.valueOf(cursor.getLong(offset + 1)), cursor.getString(offset + 2));
  }
  
  public void readEntity(Cursor cursor, ConversationDao entity, int offset)
  {
    int index = offset + 0;
    Long id;
    if (cursor.isNull(index)) {
      id = null;
    } else {
      id = Long.valueOf(cursor.getLong(index));
    }
    entity.setId(id);
    entity.setToUserId(cursor.getLong(offset + 1));
    entity.setContentStr(cursor.getString(offset + 2));
  }
  
  /**
   * Called with the rowid of a fresh insert; setting it on the entity makes hasKey true from then
   * on.
   */
  protected final Long updateKeyAfterInsert(ConversationDao entity, long rowId)
  {
    entity.setId(Long.valueOf(rowId));
    return Long.valueOf(rowId);
  }
  
  /**
   * Ordinals 0 to 2 must stay equal to the column positions used in readEntity.
   */
  public static class Properties
  {
    public static final Property ContentStr = new Property(2, String.class, "contentStr", false, "CONTENT_STR");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property ToUserId = new Property(1, Long.class, "toUserId", false, "TO_USER_ID");
  }
}
