/*
 * Maps CommentDao objects to and from the COMMENT_DAO SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the bindValues overloads copy an entity into
 * statement parameters for writes, and readKey and the readEntity methods rebuild keys and objects
 * from cursor rows. All of these rely on one column order, _id, CONTENT, CIRCLE_ID, which also
 * fixes the ordinals in Properties, so a change to that order must be made in every one of them.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrono.ninone.data.CommentDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CommentDaoDao
  extends AbstractDao<CommentDao, Long>
{
  public static final String TABLENAME = "COMMENT_DAO";
  
  public CommentDaoDao(DaoConfig config)
  {
    super(config);
  }
  
  public CommentDaoDao(DaoConfig config, DaoSession daoSession)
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
    // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the rowid and assigns a fresh value
    // when the bound id is NULL; the two NOT NULL columns reject rows that lack content or a
    // circle id.
    db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_DAO\" (\"_id\" INTEGER PRIMARY KEY ," + "\"CONTENT\" TEXT NOT NULL ," + "\"CIRCLE_ID\" INTEGER NOT NULL );");
  }
  
  public static void dropTable(Database db, boolean ifExists)
  {
    String constraint;
    if (ifExists) {
      constraint = "IF EXISTS ";
    } else {
      constraint = "";
    }
    db.execSQL("DROP TABLE " + constraint + "\"COMMENT_DAO\"");
  }
  
  protected final void bindValues(DatabaseStatement stmt, CommentDao entity)
  {
    // Clearing comes first so that a reused statement cannot keep the previous entity's id; when
    // id is null, parameter 1 stays NULL and SQLite chooses the key. A null circleId throws
    // NullPointerException at longValue().
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    stmt.bindString(2, entity.getContent());
    stmt.bindLong(3, entity.getCircleId().longValue());
  }
  
  /**
   * Binds the same values for the plain Android statement type, so this overload has to stay
   * identical to the one above.
   */
  protected final void bindValues(SQLiteStatement stmt, CommentDao entity)
  {
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id.longValue());
    }
    stmt.bindString(2, entity.getContent());
    stmt.bindLong(3, entity.getCircleId().longValue());
  }
  
  /**
   * Returns null for a null entity, while hasKey below needs a non-null entity.
   */
  public Long getKey(CommentDao entity)
  {
    if (entity != null) {
      return entity.getId();
    }
    return null;
  }
  
  public boolean hasKey(CommentDao entity)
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
  
  public CommentDao readEntity(Cursor cursor, int offset)
  {
    int index = offset + 0;
    // Columns are read relative to offset, so with offset 3 the _id is read from column 3, content
    // from 4 and circleId from 5. Only _id is null-checked, because the other two columns are NOT
    // NULL.
    return new CommentDao(cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index)), cursor.getString(offset + 1), Long.valueOf(cursor.getLong(offset + 2)));
  }
  
  public void readEntity(Cursor cursor, CommentDao entity, int offset)
  {
    int index = offset + 0;
    Long id;
    if (cursor.isNull(index)) {
      id = null;
    } else {
      id = Long.valueOf(cursor.getLong(index));
    }
    entity.setId(id);
    entity.setContent(cursor.getString(offset + 1));
    entity.setCircleId(cursor.getLong(offset + 2));
  }
  
  /**
   * Writes the new rowid back into the entity, so an object inserted with a null id can later be
   * updated or deleted by key.
   */
  protected final Long updateKeyAfterInsert(CommentDao entity, long rowId)
  {
    entity.setId(Long.valueOf(rowId));
    return Long.valueOf(rowId);
  }
  
  /**
   * The first argument of each Property is its column position, which matches the cursor offset
   * used in readEntity; only Id is flagged as the primary key.
   */
  public static class Properties
  {
    public static final Property CircleId = new Property(2, Long.class, "circleId", false, "CIRCLE_ID");
    public static final Property Content = new Property(1, String.class, "content", false, "CONTENT");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
  }
}
