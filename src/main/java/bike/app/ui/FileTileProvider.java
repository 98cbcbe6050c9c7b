/*
 * Serves map tiles read from PNG files in a folder, for use as a tile overlay. The table of
 * available tiles per zoom is static, so every instance shares it, and configure must run before
 * getTile can return anything but NO_TILE. Tiles in range are read whole into memory, and a read
 * failure returns null rather than NO_TILE.
 */
package bike.app.ui;

import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FileTileProvider implements TileProvider {
	private static final SparseArray<Rect> tileBounds = new TileBounds();
	private String filePath;

	public FileTileProvider(String filePath) {
		this.filePath = filePath;
	}

	/** Marks tiles 0 to maxTile (in x and y) as available at each zoom from minZoom to maxZoom. */
	public void configure(int minZoom, int maxTile, int maxZoom) {
		// Bounds are inclusive, so maxTile 3 allows x and y from 0 to 3, 16 tiles per zoom; a
		// later call replaces only the zooms it covers.
		for (int zoom = minZoom; zoom <= maxZoom; zoom++) {
			tileBounds.put(zoom, new Rect(0, 0, maxTile, maxTile));
		}
	}

	/** Return whether this is in range of available tiles. */
	private boolean isInTileBounds(int x, int y, int zoom) {
		Rect tileBoundsForZoom = tileBounds.get(zoom);
		return (tileBoundsForZoom != null)
				&& (tileBoundsForZoom.left <= x && x <= tileBoundsForZoom.right && tileBoundsForZoom.top <= y && y <= tileBoundsForZoom.bottom);
	}

	private byte[] readTileBytes(int x, int y, int zoom){

		FileInputStream reader = null;
		ByteArrayOutputStream bos = null;

		try {
			// one PNG per tile under the folder, as zoom/x/y.png
			reader = new FileInputStream(filePath + "/" + zoom + "/" + x + "/" + y + ".png");
			bos = new ByteArrayOutputStream();

			byte[] buffer = new byte[16384]; // 16KB
			int len = 0;
			while ((len = reader.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, len);
			}
			bos.flush();
			return bos.toByteArray();

		} catch (IOException iex){
			iex.printStackTrace();
		} catch (OutOfMemoryError ome) {
			ome.printStackTrace();
		} finally {

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception ex1) {

			}

			try {
				if (bos != null) {
					bos.close();
				}
			} catch (Exception ex1) {
			}
		}

		return null;
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		if (isInTileBounds(x, y, zoom)) {
			byte[] tileBytes = readTileBytes(x, y, zoom);
			// Every tile is declared 256×256 px, whatever the PNG's actual size.
			return (tileBytes == null) ? null : new Tile(256, 256, tileBytes);
		} else {
			return NO_TILE;
		}
	}
}
