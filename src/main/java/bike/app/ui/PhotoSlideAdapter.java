/*
 * The pager calls instantiateItem and destroyItem as slides come and go, while each download calls
 * back onIndexedResult later, and the two arrays, both sized to urls, link the two by position.
 * photos keeps every finished bitmap for the adapter's life, while images holds only views now in
 * the container, so a result that arrives after its slide was destroyed is kept but drawn nowhere.
 */
package bike.app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import bike.app.R;
import bike.be.bee.task.IndexedPreviewDownloadTask;

/**
 * One ImageView per photo URL. Each slide shows a waiting image until IndexedPreviewDownloadTask
 * hands back its photo; a photo already downloaded is shown again without a new download.
 */
public class PhotoSlideAdapter extends PagerAdapter implements IndexedPreviewDownloadTask.IndexedPreviewCallback {

    private String tag = "PhotoSlideAdapter";
    private Activity activity;
    private String[] urls;
    private int structureId;
    /**
     * A slot is null while its slide is not in the container, which onIndexedResult checks before
     * drawing.
     */
    private ImageView[] images;
    private Bitmap[] photos;

    public PhotoSlideAdapter(Activity activity, String[] urls, int id) {
        this.activity = activity;
        this.urls = urls;
        this.structureId = id;
        images = new ImageView[urls.length];
        photos = new Bitmap[urls.length];
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images[position] = image;

        // A slide rebuilt after its download finished takes the kept bitmap, so no new task starts
        // for it.
        if (photos[position] != null) {
            image.setImageBitmap(photos[position]);
        } else {
            image.setImageResource(R.drawable.ic_wait_image);
            Log.d(tag, "struttura " + structureId + " foto " + position + ": " + urls[position]);
            // Each missing photo gets its own task on the thread pool, so several slides can
            // download at once; the index the task hands back picks the slot in onIndexedResult.
            new IndexedPreviewDownloadTask(activity, urls, position, urls.length, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps a late result from being drawn into a view no longer shown,
        // while its bitmap still lands in photos.
        images[position] = null;
    }

    @Override
    public void onIndexedResult(Bitmap res, int index) {
        // A failed download (null) leaves the waiting image.
        if (res != null) {
            photos[index] = res;
            if (images[index] != null) {
                images[index].setImageBitmap(res);
            }
        }
    }
}
