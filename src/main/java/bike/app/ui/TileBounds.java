package bike.app.ui;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * The range of tiles on hand, by zoom level: FileTileProvider serves a tile only inside the Rect
 * of its zoom (edges included). Filled by FileTileProvider.configure.
 */
class TileBounds extends SparseArray<Rect> {
}
