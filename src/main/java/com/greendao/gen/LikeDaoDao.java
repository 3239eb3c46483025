/*
 * Stores LikeDao records, each carrying user id, face, name, content, image url, circle id,
 * timestamp, sex and age, in the LIKE_DAO table through greenDAO's AbstractDao. Writing an entity
 * fills the bind parameters through bindValues; reading rebuilds it through readEntity, either as
 * a new object or into an existing one. Every step depends on the ten columns keeping the order
 * given in createTable: bind index n matches cursor column offset + n - 1 and Property ordinal n -
 * 1. After an insert, updateKeyAfterInsert stores the assigned rowid on the entity.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrono.ninone.data.LikeDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LikeDaoDao
  extends AbstractDao<LikeDao, Long>
{
  public static final String TABLENAME = "LIKE_DAO";
  
  public LikeDaoDao(DaoConfig config)
  {
    super(config);
  }
  
  public LikeDaoDao(DaoConfig config, DaoSession daoSession)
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
    // All columns except _id are NOT NULL, so every field apart from the id must be set before an
    // insert. Left NULL, _id is filled by SQLite as the rowid.
    db.execSQL("CREATE TABLE " + constraint + "\"LIKE_DAO\" (\"_id\" INTEGER PRIMARY KEY ," + "\"USER_ID\" INTEGER NOT NULL ," + "\"USER_FACE\" TEXT NOT NULL ," + "\"USER_NAME\" TEXT NOT NULL ," + "\"CONTENT\" TEXT NOT NULL ," + "\"IMG_URL\" TEXT NOT NULL ," + "\"CIRCLE_ID\" INTEGER NOT NULL ," + "\"TIME_STAMP\" INTEGER NOT NULL ," + "\"SEX\" INTEGER NOT NULL ," + "\"AGE\" INTEGER NOT NULL );");
  }
  
  public static void dropTable(Database db, boolean ifExists)
  {
    String constraint;
    if (ifExists) {
      constraint = "IF EXISTS ";
    } else {
      constraint = "";
    }
    db.execSQL("DROP TABLE " + constraint + "\"LIKE_DAO\"");
  }
  
  protected final void bindValues(DatabaseStatement stmt, LikeDao entity)
  {
    // Each Long getter is unboxed with longValue(), so a null in any of them throws
    // NullPointerException before the statement runs. Age is widened from int by bindLong. The
    // string fields are passed as they are, and the column constraints demand values for them.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    stmt.bindLong(2, entity.getUserId().longValue());
    stmt.bindString(3, entity.getUserFace());
    stmt.bindString(4, entity.getUserName());
    stmt.bindString(5, entity.getContent());
    stmt.bindString(6, entity.getImgUrl());
    stmt.bindLong(7, entity.getCircleId().longValue());
    stmt.bindLong(8, entity.getTimeStamp().longValue());
    stmt.bindLong(9, entity.getSex().longValue());
    // Parameter 10 is the last column; for example TIME_STAMP is parameter 8 and is read back from
    // cursor column offset + 7.
    stmt.bindLong(10, entity.getAge());
  }
  
  protected final void bindValues(SQLiteStatement stmt, LikeDao entity)
  {
    // Binds the same ten parameters in the same order as the DatabaseStatement overload; the two
    // must be changed together.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    stmt.bindLong(2, entity.getUserId().longValue());
    stmt.bindString(3, entity.getUserFace());
    stmt.bindString(4, entity.getUserName());
    stmt.bindString(5, entity.getContent());
    stmt.bindString(6, entity.getImgUrl());
    stmt.bindLong(7, entity.getCircleId().longValue());
    stmt.bindLong(8, entity.getTimeStamp().longValue());
    stmt.bindLong(9, entity.getSex().longValue());
    stmt.bindLong(10, entity.getAge());
  }
  
  public Long getKey(LikeDao entity)
  {
    if (entity != null) {
      return entity.getId();
    }
    return null;
  }
  
  public boolean hasKey(LikeDao entity)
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
  
  public LikeDao readEntity(Cursor cursor, int offset)
  {
    int index = offset + 0;
    // Arguments go to the constructor in column order, 0 to 9 relative to offset. Age is read with
    // getInt because it is held as a primitive int, while userId, circleId, timeStamp and sex are
    // boxed from getLong.
    return new LikeDao(cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index)), Long.valueOf(cursor.getLong(offset + 1)), cursor.getString(offset + 2), cursor.getString(offset + 3), cursor.getString(offset + 4), cursor.getString(offset + 5), Long.valueOf(cursor.getLong(offset + 6)), Long.valueOf(cursor.getLong(offset + 7)), Long.valueOf(cursor.getLong(offset + 8)), cursor.getInt(offset + 9));
  }
  
  public void readEntity(Cursor cursor, LikeDao entity, int offset)
  {
    // Fills an existing object instead of allocating one; only the id column can be NULL, so it is
    // the only one checked.
    int index = offset + 0;
    Long id;
    if (cursor.isNull(index)) {
      id = null;
    } else {
      id = Long.valueOf(cursor.getLong(index));
    }
    entity.setId(id);
    entity.setUserId(cursor.getLong(offset + 1));
    entity.setUserFace(cursor.getString(offset + 2));
    entity.setUserName(cursor.getString(offset + 3));
    entity.setContent(cursor.getString(offset + 4));
    entity.setImgUrl(cursor.getString(offset + 5));
    entity.setCircleId(cursor.getLong(offset + 6));
    entity.setTimeStamp(cursor.getLong(offset + 7));
    entity.setSex(cursor.getLong(offset + 8));
    // Reading a column that holds a value too large for an int would give a truncated age, since
    // getInt is used here.
    entity.setAge(cursor.getInt(offset + 9));
  }
  
  protected final Long updateKeyAfterInsert(LikeDao entity, long rowId)
  {
    entity.setId(Long.valueOf(rowId));
    return Long.valueOf(rowId);
  }
  
  public static class Properties
  {
    /**
     * Age is declared with Integer.TYPE, the primitive int, matching the getInt and bindLong calls
     * above. The other numeric properties are Long.
     */
    public static final Property Age = new Property(9, Integer.TYPE, "age", false, "AGE");
    public static final Property CircleId = new Property(6, Long.class, "circleId", false, "CIRCLE_ID");
    public static final Property Content = new Property(4, String.class, "content", false, "CONTENT");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property ImgUrl = new Property(5, String.class, "imgUrl", false, "IMG_URL");
    public static final Property Sex = new Property(8, Long.class, "sex", false, "SEX");
    public static final Property TimeStamp = new Property(7, Long.class, "timeStamp", false, "TIME_STAMP");
    public static final Property UserFace;
    public static final Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
    public static final Property UserName;
    
    /**
     * UserFace and UserName are assigned here rather than inline; none of these fields refers to
     * another, so the order of initialization does not matter. Their ordinals 2 and 3 match
     * columns USER_FACE and USER_NAME.
     */
    static
    {
      UserFace = new Property(2, String.class, "userFace", false, "USER_FACE");
      UserName = new Property(3, String.class, "userName", false, "USER_NAME");
    }
  }
}
