/*
 * Stores route records in one SQLite table, TAB_STRUTTURE in DB_BEE, with every field kept as
 * TEXT. RouteData objects go in through toContentValues, which save upserts by id_struttura, and
 * come out through readStructure, used by findById, getAll, search and listNearby. The columns
 * array ties each RouteData getter and setter to a column by index, and the read queries project
 * that whole array. Every public method opens the database itself, and save and the read methods
 * close it before returning.
 */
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

public class StructureDbHelper extends SQLiteOpenHelper {
    private String tag = "DBee";

    /**
     * Column names addressed by position in toContentValues, readStructure and the search and
     * listNearby queries, so reordering or inserting an entry changes which field lands in which
     * column. Index 0 is the autoincrement key and is never written; addMissingColumns walks the
     * whole list.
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

    /**
     * The version stays 1, so SQLiteOpenHelper calls onCreate once for a new file and never
     * reaches onUpgrade; columns reach an existing table only through addMissingColumns.
     */
    public StructureDbHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db ) {
            // Runs only when the database file is first created. Each field is TEXT, so ids,
            // distances and numeric codes are stored and compared as strings, as in the id_padre
            // ='13' test of listNearby; the _id key is generated by SQLite on insert.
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
   * Each getter maps to a fixed index. getId fills id_struttura, which save uses as its key,
   * and index 17 is never written.
   */
  private ContentValues toContentValues(RouteData structure) {
    ContentValues values = new ContentValues();

    values.put(columns[1], structure.getId());
    values.put(columns[2], structure.getName());
    values.put(columns[3], structure.getDescription());
    values.put(columns[4], structure.getPhone());
    values.put(columns[5], structure.getWebsite());
    values.put(columns[6], structure.getType());
    values.put(columns[7], structure.getPhoto());
    values.put(columns[8], structure.getTags());
    values.put(columns[9], structure.getOpeningHours());
    // The put order differs from the index order; ContentValues is keyed by column name, so only
    // the index chosen for each getter matters.
    values.put(columns[11], structure.getImages());
    values.put(columns[10], structure.getCoordinates());

    values.put(columns[13], structure.getServices());
    values.put(columns[12], structure.getStatus());
    values.put(columns[24], structure.getExtra());
    values.put(columns[15], structure.getPostCode());
    values.put(columns[16], structure.getCity());
    values.put(columns[14], structure.getAddress());
    values.put(columns[18], structure.getBeePage());
    values.put(columns[19], structure.getTrailDifficulty());
    values.put(columns[20], structure.getTrailDuration());
    values.put(columns[21], structure.getBikeType());
    values.put(columns[22],structure.getRoadType()) ;
    values.put(columns[23], structure.getParentId());


    return values;
  }

  /**
   * Builds a RouteData from the cursor's current row, looking each column up by name; _id and
   * distanza_struttura are not copied. The cursor must sit on a row and project every name used
   * here, which the callers ensure by passing the full columns array.
   */
  private RouteData readStructure(Cursor cursor) {
    RouteData structure = new RouteData();
    structure.setId(cursor.getString(cursor.getColumnIndex(columns[1])));
    structure.setCoordinates(cursor.getString(cursor.getColumnIndex(columns[10])));
    structure.setName(cursor.getString(cursor.getColumnIndex(columns[2])));
    structure.setDescription(cursor.getString(cursor.getColumnIndex(columns[3])));
    structure.setImages(cursor.getString(cursor.getColumnIndex(columns[11])));
    structure.setServices(cursor.getString(cursor.getColumnIndex(columns[13])));
    structure.setPhone(cursor.getString(cursor.getColumnIndex(columns[4])));
    structure.setType(cursor.getString(cursor.getColumnIndex(columns[6])));
    structure.setWebsite(cursor.getString(cursor.getColumnIndex(columns[5])));
    structure.setTags(cursor.getString(cursor.getColumnIndex(columns[8])));
    structure.setExtra(cursor.getString(cursor.getColumnIndex(columns[24])));
    structure.setOpeningHours(cursor.getString(cursor.getColumnIndex(columns[9])));
    structure.setPhoto(cursor.getString(cursor.getColumnIndex(columns[7])));
    structure.setStatus(cursor.getString(cursor.getColumnIndex(columns[12])));
    structure.setCity(cursor.getString(cursor.getColumnIndex(columns[16])));
    structure.setAddress(cursor.getString(cursor.getColumnIndex(columns[14])));
    structure.setPostCode(cursor.getString(cursor.getColumnIndex(columns[15])));
    structure.setTrailDifficulty(cursor.getString(cursor.getColumnIndex(columns[19])));
    structure.setTrailDuration(cursor.getString(cursor.getColumnIndex(columns[20])));
    structure.setBikeType(cursor.getString(cursor.getColumnIndex(columns[21])));
    structure.setRoadType(cursor.getString(cursor.getColumnIndex(columns[22])));
    structure.setParentId(cursor.getString(cursor.getColumnIndex(columns[23])));
    structure.setBeePage(cursor.getString(cursor.getColumnIndex(columns[18])));

    return structure;
  }

  // Inserting or updating a single route
  public Long save(RouteData structure) {
    // Upsert keyed on id_struttura equal to getId(). It updates first and inserts only if no
    // row matched, so it returns the new rowid, or -1 after an update or a failed insert.
    SQLiteDatabase db = getWritableDatabase();

    ContentValues values = toContentValues(structure);
    long i = -1L;

    try {
      // result counts the rows whose id_struttura equals the id; 0 means no row exists yet, so the
      // same values are inserted instead.
      int result = db.update(NOME_TABELLA, values, "id_struttura = ?", new String[]{String.valueOf(structure.getId())});
      if (result < 1) {
        i = db.insert(NOME_TABELLA, null, values);
      }

      Log.d(tag, "struttura: " + result + "  insert: " + i);
    } catch (Exception e) {
      // Any exception from update or insert is logged and swallowed; the connection is still
      // closed and i is returned as it stood.
      System.out.println(e);
      Log.d(tag, "errore inserimento: " + structure.getId() + "   error: " + e.toString());
    }

    db.close(); // Closing database connection
    return i;
  }

  // adds any column of the list that the existing table lacks
  public void addMissingColumns() {
    SQLiteDatabase db = getWritableDatabase();
    // The query serves only for its column set: getColumnIndex returns -1 for any name the table
    // lacks, even when the table has no rows.
    try(Cursor c = db.query(NOME_TABELLA, null, null, null, null, null, null,"9999")) {
      for (String col : columns) {
        int colIndex = c.getColumnIndex(col);
        if (colIndex < 0) {
          // Added columns are text and hold null for existing rows; a failing ALTER is printed and
          // the loop moves on to the next name.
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

  /**
   * Returns the row whose id_struttura equals the decimal form of id, or null when none matches;
   * the limit of 1 means the loop reads at most one row. Example: id 7 builds the condition
   * id_struttura ='7'.
   */
  public RouteData findById(int id) {
    SQLiteDatabase db = this.getReadableDatabase();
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

  /**
   * Reads up to 9999 rows, in no set order, into a new list; an empty table yields an empty list,
   * never null.
   */
  public ArrayList<RouteData> getAll() {
    ArrayList<RouteData> routes = new ArrayList<RouteData>();
    SQLiteDatabase db = this.getReadableDatabase();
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
   * Matches the trimmed text against name, tags and city, and strutturaId against type and
   * services, all joined with OR and capped at 1000 rows. Example: testo " Roma " gives data
   * "Roma"; name "Roma Bike" matches data%, "Giro di Roma" matches "% data%", tags "mtb, Roma,
   * lago" match "% data,%", and strutturaId 5 matches any type or services containing 5, such as
   * 15. SQLite's LIKE ignores ASCII case, so "roma" finds the same rows.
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

  /**
   * Returns rows whose id_padre is '13', and with useFilters also whose services contain the text
   * 79 anywhere, then keeps those whose AppUtils.distanceToStructure is strictly below
   * maxDistance. The distance test runs in Java after up to 9999 rows are read. Example:
   * maxDistance 10 keeps a route at distance 9 and drops one at 10.
   */
  public ArrayList<RouteData> listNearby(int maxDistance, boolean useFilters) {
    ArrayList<RouteData> routes = new ArrayList<RouteData>();
    SQLiteDatabase db = this.getReadableDatabase();

    // Without filters the prefix is a single space, leaving only the id_padre condition.
    String filter = useFilters ? "servizi_struttura LIKE '%79%' AND " : " ";
    Cursor cursor =db.query(NOME_TABELLA,
            columns,
            filter + columns[23]+" ='13'",
            null, null, null, null, "9999");

    if (cursor.moveToFirst()) {
      do {
        RouteData route = readStructure(cursor);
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
   * Deletes every row but keeps the table and its columns; an SQL error is printed and otherwise
   * ignored. AUTOINCREMENT keeps counting _id on from the highest value used before.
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
