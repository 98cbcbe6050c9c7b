/*
 * Groups map items into clusters for the maps-utils clustering framework, using a distance-sized
 * search square around each item. Every add and remove updates both the items set and a
 * PointQuadTree while holding the quad tree's lock. getClusters walks the items and queries the
 * tree for neighbours around each unvisited item. It then hands every neighbour to whichever
 * cluster centre lies closest. Items are wrapped in ClusterItemWrapper, which carries the
 * projected point and also serves as a one-item cluster.
 */
package bike.app.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.AbstractAlgorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistanceClusterAlgorithm<T extends ClusterItem> extends
        AbstractAlgorithm<T> {
    /**
     * clusters are made of items that are in squares of this many Dp.
     */
    private int clusterSize = 50;

    /**
     * Projection onto a world of width 1.
     */
    private static final SphericalMercatorProjection GRID = new SphericalMercatorProjection(1);


    /**
     * The items that are in this cluster set.
     */
    private final Collection<ClusterItemWrapper<T>> items = new HashSet<ClusterItemWrapper<T>>();

    /**
     * Spans 0..1 on both axes to match GRID's unit-width projection. It is also the lock object
     * for every read and write of both quadTree and items.
     */
    private final PointQuadTree<ClusterItemWrapper<T>> quadTree =
            new PointQuadTree<ClusterItemWrapper<T>>(0, 1, 0, 1);

    /**
     * The size is the full side of the square in world units; the bounds extend half of it each
     * way.
     */
    private Bounds boundsAround(final Point location, final double size) {
        // Example: size 0.0002 around (0.5, 0.5) gives x and y bounds from 0.4999 to 0.5001.
        return new Bounds(
                location.x - size / 2, location.x + size / 2,
                location.y - size / 2, location.y + size / 2);
    }

    /**
     * Ignores both arguments and returns the live items set itself, so getClusters visits every
     * item at every zoom. Callers iterate it while holding the quadTree lock.
     */
    protected Collection<ClusterItemWrapper<T>> getBuckets(final PointQuadTree<ClusterItemWrapper<T>> quadTree, final int zoom) {
        return items;
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(final float zoom) {
        // Converts clusterSize to world units by treating it as pixels on a world 256 × 2^zoom
        // pixels wide. With 50 at zoom 10 the square side is 50 / 1024 / 256 ≈ 0.00019. The zoom
        // is truncated, so 10.9 behaves as 10.
        double worldSize = clusterSize / Math.pow(2, (int) zoom) / 256;

        final Set<ClusterItemWrapper<T>> visited = new HashSet<ClusterItemWrapper<T>>();
        final Set<Cluster<T>> results = new HashSet<Cluster<T>>();
        // distances keeps each claimed item's squared distance to the centre of the cluster that
        // owns it, and itemToCluster keeps that cluster, so a later, nearer centre can take the
        // item over.
        final Map<ClusterItemWrapper<T>, Double> distances = new HashMap<ClusterItemWrapper<T>, Double>();
        final Map<ClusterItemWrapper<T>, StaticCluster<T>> itemToCluster = new HashMap<ClusterItemWrapper<T>, StaticCluster<T>>();

        synchronized (quadTree) {
            for (final ClusterItemWrapper<T> curItem : getBuckets(quadTree, (int) zoom)) {
                // Items already absorbed into a cluster are never used as centres again.
                if (visited.contains(curItem)) {
                    continue;
                }
                final Bounds searchBounds = boundsAround(curItem.getPoint(), worldSize);
                final Collection<ClusterItemWrapper<T>> clusterItems = quadTree.search(searchBounds);
                // A single hit means curItem has no neighbour in its square. The wrapper is then
                // returned directly as a one-item cluster, and its distance is recorded as 0 so a
                // later centre at a positive distance leaves it in place.
                if (clusterItems.size() == 1) {
                    results.add(curItem);
                    visited.add(curItem);
                    distances.put(curItem, 0d);
                    continue;
                }
                // The cluster is positioned at the centre item's own location, not at the average
                // of its members.
                final StaticCluster<T> cluster = new StaticCluster<T>(
                        curItem.item.getPosition());
                results.add(cluster);

                for (final ClusterItemWrapper<T> clusterItem : clusterItems) {
                    final Double existingDistance = distances.get(clusterItem);
                    final double distance = squaredDistance(clusterItem.getPoint(), curItem.getPoint());
                    // Only a strictly smaller stored distance keeps an item where it is, so ties
                    // go to the newer cluster. Example: an item at squared distance 0.09 from
                    // cluster A and 0.01 from the new centre B is removed from A and added to B.
                    if (existingDistance != null) {
                        if (existingDistance < distance) {
                            continue;
                        }
                        itemToCluster.get(clusterItem).remove(clusterItem.item);
                    }
                    distances.put(clusterItem, distance);
                    cluster.add(clusterItem.item);
                    itemToCluster.put(clusterItem, cluster);
                }
                // Every item found in the square is marked visited, including those that stayed in
                // an earlier, nearer cluster, so none of them becomes a centre later.
                visited.addAll(clusterItems);
            }
        }
        return results;
    }

    /**
     * The Items contained in this cluster, wrapped by objects that know about cluster state.
     */
    static class ClusterItemWrapper<T extends ClusterItem>
            implements PointQuadTree.Item, Cluster<T> {
        private final T item;
        private final LatLng position;
        /**
         * Position and point are captured once in the constructor, so a later change in
         * item.getPosition() is not seen until the item is removed and re-added.
         */
        private final Point point;
        private Set<T> items;

        private ClusterItemWrapper(final T item) {
            this.item = item;
            this.position = item.getPosition();
            this.point = GRID.toPoint(this.position);
            this.items = Collections.singleton(item);
        }

        @Override
        public Set<T> getItems() {
            return this.items;
        }

        @Override
        public int getSize() {
            // Always 1, because a wrapper is only returned as a cluster when no other item fell in
            // its search square.
            return 1;
        }

        @Override
        public Point getPoint() {
            return this.point;
        }

        @Override
        public boolean equals(final Object other) {
            // Equality and hash follow the wrapped item only. This lets a freshly built wrapper in
            // removeItem match the stored one, and keeps a single entry in items when the same
            // item is added twice.
            if (!(other instanceof ClusterItemWrapper)) {
                return false;
            }
            //noinspection unchecked
            return ((ClusterItemWrapper<?>) other).item.equals(this.item);
        }

        @Override
        public LatLng getPosition() {
            return this.position;
        }

        @Override
        public int hashCode() {
            return this.item.hashCode();
        }
    }

    /**
     * Removes an item from the algorithm.
     *
     * @param item the item to remove
     */
    public void removeItem(T item) {
        // Builds a throwaway wrapper only so the stored one can be found by equality.
        final ClusterItemWrapper<T> clusterItem = new ClusterItemWrapper<T>(item);
        synchronized (this.quadTree) {
            this.items.remove(clusterItem);
            this.quadTree.remove(clusterItem);
        }
    }

    @Override
    public void removeItems(Collection<T> items) {
        for (final T item : items) {
            removeItem(item);
        }
    }

    @Override
    public void setMaxDistanceBetweenClusteredItems(int maxDistance) {
        // Takes effect on the next getClusters call; nothing is recomputed here.
        clusterSize = maxDistance;
    }

    @Override
    public int getMaxDistanceBetweenClusteredItems() {
        return clusterSize;
    }

    @Override
    public void addItems(Collection<T> items) {
        for (final T item : items) {
            addItem(item);
        }
    }

    @Override
    public void clearItems() {
        synchronized (this.quadTree) {
            this.items.clear();
            this.quadTree.clear();
        }
    }

    @Override
    public void addItem(final T item) {
        // The projection happens outside the lock; only the two collection updates are
        // synchronized.
        final ClusterItemWrapper<T> clusterItem = new ClusterItemWrapper<T>(item);
        synchronized (this.quadTree) {
            this.items.add(clusterItem);
            this.quadTree.add(clusterItem);
        }
    }

    @Override
    public Collection<T> getItems() {
        // Copies into a new list under the lock, so the caller can iterate the result while other
        // threads add or remove items.
        final List<T> result = new ArrayList<T>();
        synchronized (this.quadTree) {
            for (final ClusterItemWrapper<T> item : this.items) {
                result.add(item.item);
            }
        }
        return result;
    }


    /**
     * Squared distance is enough to compare which centre is nearer, and it avoids a square root.
     */
    private double squaredDistance(final Point a, final Point b) {
        final double dx = a.x - b.x;
        final double dy = a.y - b.y;
        return dx * dx + dy * dy;
    }
}
