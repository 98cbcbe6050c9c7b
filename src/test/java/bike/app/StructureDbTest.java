/*
 * Tests the places table's search and nearby queries. Three rows are saved before each test,
 * shaped the way the download stores them: tags wrapped in commas, cities padded with spaces, and
 * coordinates as "lat,lng" a few metres north of a fixed point. Results are compared as sorted,
 * space-joined ids.
 */
package bike.app;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bike.bee.model.RouteData;

/** The search and nearby rules of the places table, on rows stored the way the download stores them. */
@RunWith(RobolectricTestRunner.class)
public class StructureDbTest {
    /**
     * Fixed position that every row is offset from and that listNearby measures from.
     */
    private static final double LAT = 43.5847, LNG = 11.3158;
    private StructureDbHelper db;

    /** A row as StructureSyncTask stores it: id, name, tags, city, type, services, "lat,lng", parent. */
    private RouteData place(String id, String name, String tags, String city, String type, String services,
                            double north, String parent) {
        RouteData r = new RouteData();
        r.setId(id);
        r.setName(name);
        r.setTags(tags);
        r.setCity(city);
        r.setType(type);
        r.setServices(services);
        // The offset is in degrees of latitude; 0.00009° is about 10 m north.
        r.setCoordinates((LAT + north) + "," + LNG);
        r.setParentId(parent);
        db.save(r);
        return r;
    }

    private static int metres(RouteData r) {
        float[] d = new float[1];
        String[] ll = r.getCoordinates().split(",");
        Location.distanceBetween(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), LAT, LNG, d);
        // The float distance in metres is truncated to int, so metres(far) + 1 is strictly beyond
        // the row's distance.
        return (int) d[0];
    }

    private static String ids(List<RouteData> rows) {
        TreeSet<String> ids = new TreeSet<>();
        for (RouteData r : rows) ids.add(r.getId());
        return String.join(" ", ids);
    }

    @Before
    public void fill() {
        db = new StructureDbHelper(RuntimeEnvironment.getApplication());
        // Parent ids: rows 1 and 2 use "13" and row 3 uses "131"; service ids: only rows 2 and 3
        // contain 79.
        place("1", "Bar Le Logge", ",bar,colazione,", " Greve in Chianti ", "36", "78,83", 0.00009, "13");
        place("2", "Trattoria del Borgo", ",ristorante,trattoria,", " Panzano ", "107", "82,79", 0.00009, "13");
        place("3", "Anello del Poggio", ",trail,", " Greve in Chianti ", "131", "79", 0.00009, "131");
    }

    @Test
    public void searchMatchesNameOrWordStartTagTokenCityWordAndCategoryId() {
        // The name matches on a case-blind phrase or a word start ("bar le", trimmed " Borgo ").
        // Mid-word text ("ogge") fails, tags need a whole token ("colazione" matches, "colaz"
        // fails), and cities need a whole word ("Panz" fails).
        assertEquals("1", ids(db.search("bar le", 9999)));
        assertEquals("2", ids(db.search(" Borgo ", 9999)));
        assertEquals("", ids(db.search("ogge", 9999)));
        assertEquals("1", ids(db.search("colazione", 9999)));
        assertEquals("", ids(db.search("colaz", 9999)));
        assertEquals("1 3", ids(db.search("Chianti", 9999)));
        assertEquals("", ids(db.search("Panz", 9999)));
        // With an unmatched term, the category id alone selects: 107 matches row 2's type, and 79
        // matches the service lists of rows 2 and 3.
        assertEquals("2", ids(db.search("nothing", 107)));
        assertEquals("2 3", ids(db.search("nothing", 79)));
        assertEquals("Trattoria del Borgo", db.search("trattoria", 9999).get(0).getName());
    }

    @Test
    public void nearbyReadsOnlyBeePointsWithChargingWhenFilteredAndUnderTheStrictLimit() {
        // The row lies 0.00025° north, about 28 m; it has parent "13" and services "79".
        RouteData far = place("4", "Colonnina Piazza", ",ricarica,", " Greve ", "91", "79", 0.00025, "13");
        Location here = new Location("gps");
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // listNearby measures from the static MapsFragment.lastLocation, which is reset to null at
        // the end so other tests do not inherit it.
        MapsFragment.lastLocation = here;
        int d = metres(far);
        // Row 3 (parent "131") is never listed. With the filter on, row 1 drops out because its
        // services lack 79. At a limit of exactly d, row 4 is excluded, so the limit is strict.
        assertEquals("1 2 4", ids(db.listNearby(d + 1, false)));
        assertEquals("2 4", ids(db.listNearby(d + 1, true)));
        assertEquals("2", ids(db.listNearby(d, true)));
        MapsFragment.lastLocation = null;
    }
}
