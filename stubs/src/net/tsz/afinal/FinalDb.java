// Stand-in for afinal's FinalDb (afinal is not served): a small ORM over Android's SQLiteDatabase
// ("afinal.db") by reflection. Table from @Table(name) (else the class name), id from @Id(column)
// (else a field named id or _id, autoincremented when it is an int/long), a column per other field
// of a plain type, named by @Property(column) else the field name. Where clauses are raw SQL on the
// column names, used as given (they may end in "order by ..."). As in afinal, null fields are not
// written (a null field with a @Property defaultValue writes that value).
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private static FinalDb instance;
	private final Context appContext;
	private final SQLiteDatabase db;
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	private FinalDb(Context appContext) {
		this.appContext = appContext;
		db = new SQLiteOpenHelper(appContext, "afinal.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int o, int n) {
			}
		}.getWritableDatabase();
	}

	public static synchronized FinalDb create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app) {
			instance = new FinalDb(app);
		}
		return instance;
	}

	public void save(Object entity) {
		db.insert(table(entity.getClass()), null, values(entity));
	}

	public void update(Object entity) {
		Field id = idField(entity.getClass());
		db.update(table(entity.getClass()), values(entity), column(id) + "=?", new String[] { String.valueOf(get(id, entity)) });
	}

	public void update(Object entity, String strWhere) {
		db.update(table(entity.getClass()), values(entity), empty(strWhere) ? null : strWhere, null);
	}

	public void delete(Object entity) {
		Field id = idField(entity.getClass());
		db.delete(table(entity.getClass()), column(id) + "=?", new String[] { String.valueOf(get(id, entity)) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(table(clazz), empty(strWhere) ? null : strWhere, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery("SELECT * FROM " + table(clazz) + (empty(strWhere) ? "" : " WHERE " + strWhere), null);
		try {
			while (c.moveToNext()) {
				T entity = newInstance(clazz);
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(column(f));
					if (i >= 0 && !c.isNull(i)) {
						set(f, entity, read(c, i, f.getType()));
					}
				}
				list.add(entity);
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The table name, creating the table on first use. */
	private synchronized String table(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		String name = t != null && !empty(t.name()) ? t.name() : clazz.getName().replace('.', '_');
		if (checked.add(clazz)) {
			Field id = idField(clazz);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			sql.append(column(id)).append(id.getType() == String.class ? " TEXT PRIMARY KEY" : " INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : fields(clazz)) {
				if (!f.equals(id)) {
					sql.append(", ").append(column(f)).append(f.getType() == String.class ? " TEXT" : " INTEGER");
				}
			}
			db.execSQL(sql.append(')').toString());
		}
		return name;
	}

	/** The persisted fields: String, int, long and boolean ones (the types the beans use), not static or transient. */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			Class<?> t = f.getType();
			boolean plain = t == String.class || t == int.class || t == long.class || t == boolean.class;
			if (plain && !f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field idField(Class<?> clazz) {
		Field named = null;
		for (Field f : fields(clazz)) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
			if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
				named = f;
			}
		}
		if (named == null) {
			throw new IllegalArgumentException(clazz + " has no id field");
		}
		return named;
	}

	private static String column(Field f) {
		Id id = f.getAnnotation(Id.class);
		Property p = f.getAnnotation(Property.class);
		String c = id != null ? id.column() : p != null ? p.column() : null;
		return empty(c) ? f.getName() : c;
	}

	private ContentValues values(Object entity) {
		Field id = idField(entity.getClass());
		ContentValues cv = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			Object v = get(f, entity);
			Property p = f.getAnnotation(Property.class);
			if (f.equals(id) && (v == null || v instanceof Number)) {
				continue; // autoincremented
			} else if (v == null && p != null && !empty(p.defaultValue())) {
				cv.put(column(f), p.defaultValue());
			} else if (v instanceof Boolean) {
				cv.put(column(f), (Boolean) v);
			} else if (v instanceof Number) {
				cv.put(column(f), ((Number) v).longValue());
			} else if (v != null) {
				cv.put(column(f), v.toString());
			}
		}
		return cv;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class) {
			return c.getInt(i);
		} else if (t == long.class) {
			return c.getLong(i);
		}
		String s = c.getString(i);
		return "1".equals(s) || "true".equalsIgnoreCase(s);
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Field f, Object o, Object v) {
		try {
			f.set(o, v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
