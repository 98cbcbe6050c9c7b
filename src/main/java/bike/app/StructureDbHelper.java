package bike.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import bike.bee.model.RouteData;
import bike.app.ui.AppUtils;

import java.util.ArrayList;

/**
 * SQLite helper for table TAB_STRUTTURE in DB_BEE. Every column is TEXT and each row holds one
 * RouteData.
 */
public class StructureDbHelper extends SQLiteOpenHelper {
    private String tag = "DBee";

    /**
     * toContentValues and readStructure address columns by index into this array, so reordering it
     * shifts every field. "_id" at index 0 is never written.
     */
    private static final String[] columns = {

      "_id",
            "id_struttura",
            "nome_struttura",
            "descrizione_struttura",
            "telefono_struttura",
            "sito_struttura",
            "tipo_struttura",
            "foto_struttura",
            "tag_struttura",
            "orari_struttura",
            "coordinate_struttura",
            "immagini_struttura",
            "stato_struttura",
            "servizi_struttura",
            "indirizzo_struttura",
            "cap_struttura",
            "citta_struttura",
            "distanza_struttura",
            "pagina_bee",
            "difficolta_tracciato",
            "durata_tracciato",
            "tipo_bici",
            "tipo_strada",
            "id_padre",
            "extra"};


    // Database Info
    private static final String DATABASE_NAME = "DB_BEE";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Table Names
    private static final String NOME_TABELLA = "TAB_STRUTTURE";

    public StructureDbHelper(Context context) {
      // The version stays at 1, so onUpgrade never runs. Names added to columns reach existing
      // tables only through addMissingColumns.
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db ) {
            String sql = "CREATE TABLE " + NOME_TABELLA + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id_struttura TEXT, "
                    + "nome_struttura TEXT, "
                    + "descrizione_struttura TEXT, "
                    + "telefono_struttura TEXT, "
                    + "sito_struttura TEXT, "
                    + "tipo_struttura TEXT, "
                    + "foto_struttura TEXT, "
                    + "tag_struttura TEXT, "
                    + "orari_struttura TEXT, "
                    + "coordinate_struttura TEXT, "
                    + "servizi_struttura TEXT, "
                    + "immagini_struttura TEXT, "
                    + "stato_struttura TEXT, "
                    + "indirizzo_struttura TEXT, "
                    + "cap_struttura TEXT, "
                    + "citta_struttura TEXT, "
                    + "pagina_bee TEXT, "
                    + "distanza_struttura TEXT, "
                    + "difficolta_tracciato TEXT, "
                    + "durata_tracciato TEXT, "
                    + "tipo_bici TEXT, "
                    + "tipo_strada TEXT, "
                    + "id_padre TEXT, "
                    + "extra TEXT )";

           db.execSQL(sql);

    }

    // Called when the database needs to be upgraded
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

  /**
   * Each getter maps to a fixed index. getTitle fills id_struttura, which save uses as its key,
   * and index 17 is never written.
   */
  private ContentValues toContentValues(RouteData str2) {
    ContentValues values = new ContentValues();

    values.put(columns[1], str2.getTitle());
    values.put(columns[2], str2.getSubtitle());
    values.put(columns[3], str2.getDate());
    values.put(columns[4], str2.getDescription());
    values.put(columns[5], str2.getTime());
    values.put(columns[6], str2.getDistance());
    values.put(columns[7], str2.getDuration());
    values.put(columns[8], str2.getSpeed());
    values.put(columns[9], str2.getAltitude());
    values.put(columns[11], str2.getLatitude());
    values.put(columns[10], str2.getLongitude());

    values.put(columns[13], str2.getCategory());
    values.put(columns[12], str2.getDifficulty());
    values.put(columns[24], str2.getLocation());
    values.put(columns[15], str2.getPhotoUrl());
    values.put(columns[16], str2.getGpxUrl());
    values.put(columns[14], str2.getRegion());
    values.put(columns[18], str2.getElevation());
    values.put(columns[19], str2.getAuthor());
    values.put(columns[20], str2.getNotes());
    values.put(columns[21], str2.getRating());
    values.put(columns[22],str2.getTags()) ;
    values.put(columns[23], str2.getColor());


    return values;
  }

  /**
   * Fields are looked up by column name, so the cursor must include every column read here; the
   * full columns projection satisfies that.
   */
  private RouteData readStructure(Cursor cursor) {
    RouteData str2 = new RouteData();
    str2.setTitle(cursor.getString(cursor.getColumnIndex(columns[1])));
    str2.setLongitude(cursor.getString(cursor.getColumnIndex(columns[10])));
    str2.setSubtitle(cursor.getString(cursor.getColumnIndex(columns[2])));
    str2.setDate(cursor.getString(cursor.getColumnIndex(columns[3])));
    str2.setLatitude(cursor.getString(cursor.getColumnIndex(columns[11])));
    str2.setCategory(cursor.getString(cursor.getColumnIndex(columns[13])));
    str2.setDescription(cursor.getString(cursor.getColumnIndex(columns[4])));
    str2.setDistance(cursor.getString(cursor.getColumnIndex(columns[6])));
    str2.setTime(cursor.getString(cursor.getColumnIndex(columns[5])));
    str2.setSpeed(cursor.getString(cursor.getColumnIndex(columns[8])));
    str2.setLocation(cursor.getString(cursor.getColumnIndex(columns[24])));
    str2.setAltitude(cursor.getString(cursor.getColumnIndex(columns[9])));
    str2.setDuration(cursor.getString(cursor.getColumnIndex(columns[7])));
    str2.setDifficulty(cursor.getString(cursor.getColumnIndex(columns[12])));
    str2.setGpxUrl(cursor.getString(cursor.getColumnIndex(columns[16])));
    str2.setRegion(cursor.getString(cursor.getColumnIndex(columns[14])));
    str2.setPhotoUrl(cursor.getString(cursor.getColumnIndex(columns[15])));
    str2.setAuthor(cursor.getString(cursor.getColumnIndex(columns[19])));
    str2.setNotes(cursor.getString(cursor.getColumnIndex(columns[20])));
    str2.setRating(cursor.getString(cursor.getColumnIndex(columns[21])));
    str2.setTags(cursor.getString(cursor.getColumnIndex(columns[22])));
    str2.setColor(cursor.getString(cursor.getColumnIndex(columns[23])));
    str2.setElevation(cursor.getString(cursor.getColumnIndex(columns[18])));

    return str2;
  }

  // Inserting or updating a single route
  public Long save(RouteData str2) {
    // Upsert keyed on id_struttura equal to getTitle(). It updates first and inserts only if no
    // row matched, so it returns the new rowid, or -1 after an update or a failed insert.
    SQLiteDatabase db = getWritableDatabase();

    ContentValues values = toContentValues(str2);
    long i = -1L;

    try {
      int result = db.update(NOME_TABELLA, values, "id_struttura = ?", new String[]{String.valueOf(str2.getTitle())});
      if (result < 1) {
        i = db.insert(NOME_TABELLA, null, values);
      }

      Log.d(tag, "struttura: " + result + "  insert: " + i);
    } catch (Exception e) {
      System.out.println(e);
      Log.d(tag, "errore inserimento: " + str2.getTitle() + "   error: " + e.toString());
    }

    db.close(); // Closing database connection
    return i;
  }

  // adds any column of the list that the existing table lacks
  public void addMissingColumns() {
    // The query is used only for its column names. Each missing column is added as text, and a
    // failed ALTER is printed and skipped so the remaining columns still get added.
    SQLiteDatabase db = getWritableDatabase();
    try(Cursor c = db.query(NOME_TABELLA, null, null, null, null, null, null,"9999")) {
      for (String col : columns) {
        int colIndex = c.getColumnIndex(col);
        if (colIndex < 0) {
          String sql = "ALTER TABLE " + NOME_TABELLA + " ADD COLUMN " + col +  " text";
          try {
            db.execSQL(sql);
          } catch (Exception e) {
            System.out.println(e);
          }
        }
      }
    }
  }

  public RouteData findById(int id) {
    SQLiteDatabase db = this.getReadableDatabase();
    // The id is compared as text. With limit "1", at most one row is read, and null is returned
    // when none matches.
    Cursor cursor = db.query(NOME_TABELLA, columns, "id_struttura ='" + id + "'", null, null, null, null, "1");

    RouteData route = null;
    if (cursor.moveToFirst()) {
      do {
        route= readStructure(cursor);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return route;
  }

  public ArrayList<RouteData> getAll() {
    ArrayList<RouteData> routes = new ArrayList<RouteData>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Returns at most 9999 rows; an empty table yields an empty list.
    Cursor cursor = db.query(NOME_TABELLA, columns, null, null, null, null, null, "9999");

    if (cursor.moveToFirst()) {
      do {
        routes.add(readStructure(cursor));
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return routes;
  }

  /**
   * The text matches the start of nome_struttura or of any word in it, a tag_struttura token
   * followed by a comma, or a space-delimited word in citta_struttura. The id matches as a
   * substring of tipo_struttura or servizi_struttura, so id 7 also matches "17". Results are
   * capped at 1000.
   */
  public ArrayList<RouteData> search(String testo, int strutturaId) {

    SQLiteDatabase db = this.getReadableDatabase();
    String str = String.valueOf(strutturaId);
    Log.d(tag,"Cerco: " + testo + " - id: " + str);
    String data = testo.trim();
    ArrayList<RouteData> routes = new ArrayList<RouteData>();

    RouteData route = null;
    Cursor cursor =db.query(NOME_TABELLA,
            columns,
            columns[2]+" LIKE ? OR " +
                    columns[2]+" LIKE ? OR " +
                     columns[8]+ " LIKE ? OR " +
                     columns[8]+ " LIKE ? OR " +
                    columns[16]+" LIKE ? OR "+
                    columns[6]+" LIKE ? OR "+
                    columns[13]+" LIKE ?",
            new String[]{
                    data + "%",
                    "% " + data + "%",
                    "% " + data + ",%",
                    "%," + data + ",%",
                    "% " + data + " %",
                    "%" + str + "%",
                    "%" + str + "%"},
            null, null, null, "1000");
    if (cursor.moveToFirst()) {
      do {
        route = readStructure(cursor);
        routes.add(route);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();

    return routes;
  }

  public ArrayList<RouteData> listNearby(int maxDistance, boolean useFilters) {
    ArrayList<RouteData> routes = new ArrayList<RouteData>();
    SQLiteDatabase db = this.getReadableDatabase();

    // Only rows whose id_padre is '13' are read. With useFilters, servizi_struttura must also
    // contain "79".
    String filter = useFilters ? "servizi_struttura LIKE '%79%' AND " : " ";
    Cursor cursor =db.query(NOME_TABELLA,
            columns,
            filter + columns[23]+" ='13'",
            null, null, null, null, "9999");

    if (cursor.moveToFirst()) {
      do {
        RouteData route = readStructure(cursor);
        // The distance limit is applied in Java after reading rows and is strict, so a distance
        // equal to maxDistance is excluded.
        if (AppUtils.distanceToStructure(route)< maxDistance) {
          routes.add(route);
        }
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();

    return routes;
  }

  /**
   * Removes every row but keeps the table. Errors are only printed.
   */
  public void clearAll() {
    SQLiteDatabase db = this.getWritableDatabase();
    String deleteQuery = "DELETE FROM " + NOME_TABELLA;
    try {
      db.execSQL(deleteQuery);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  }
