package bike.app;

import static org.junit.Assert.assertEquals;

import com.google.maps.android.clustering.Cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import bike.app.ui.DistanceClusterAlgorithm;
import bike.app.ui.PlaceMarker;

/** The map's clustering, with the app's own cluster items. */
public class DistanceClusterAlgorithmTest {
    // a: a square; b: 100 m north of a; c: 30 km east of a
    private final PlaceMarker a = new PlaceMarker(43.5848, 11.3160, "a", null);
    private final PlaceMarker b = new PlaceMarker(43.5857, 11.3160, "b", null);
    private final PlaceMarker c = new PlaceMarker(43.5848, 11.6900, "c", null);
    private final DistanceClusterAlgorithm<PlaceMarker> algo = new DistanceClusterAlgorithm<>();

    /** The clusters at this zoom, each as its sorted item titles, e.g. "[ab, c]". */
    private String clusters(float zoom) {
        List<String> out = new ArrayList<>();
        for (Cluster<PlaceMarker> cl : algo.getClusters(zoom)) {
            List<String> titles = new ArrayList<>();
            for (PlaceMarker m : cl.getItems()) titles.add(m.getTitle());
            Collections.sort(titles);
            out.add(String.join("", titles));
        }
        Collections.sort(out);
        return out.toString();
    }

    @Test
    public void closePointsClusterUntilZoomedInAndFarPointsStayApart() {
        algo.addItems(List.of(a, b, c));
        assertEquals("[ab, c]", clusters(10.7f));
        assertEquals("[a, b, c]", clusters(17f));
        assertEquals("[abc]", clusters(5f));
    }

    @Test
    public void addedItemsJoinAndRemovedItemsLeave() {
        algo.addItems(List.of(a, c));
        assertEquals("[a, c]", clusters(10f));
        algo.addItem(b);
        assertEquals("[ab, c]", clusters(10f));
        algo.removeItem(a);
        assertEquals("[b, c]", clusters(10f));
        algo.clearItems();
        assertEquals("[]", clusters(10f));
    }
}
