/*
 * Shows a disclaimer fetched for the device language. onCreate shows a placeholder and starts
 * DisclaimerTask, whose callback parses a JSON array of posts and renders the title and body as
 * HTML.
 */
package bike.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bike.be.bee.task.DisclaimerTask;
import bike.app.ui.AppUtils;

public class DisclamerActivity extends androidx.appcompat.app.AppCompatActivity implements DisclaimerTask.DisclaimerCallback {
    private TextView disclaimerText;

    @Override
    public void onResult(String result) {
        // The result is expected to be a JSON array of objects with post_title and post_content.
        // The loop keeps only the last object's values, and an empty array leaves both strings
        // empty.
        Log.d("Disclamer", result);
        try {
            JSONArray array = new JSONArray(result);
            String title = "";
            String statement = "";
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObject = array.getJSONObject(i);
                title = jObject.getString("post_title");
                statement = jObject.getString("post_content");
            }
            disclaimerText.setText(AppUtils.buildBoldHtml(title + "<BR>", statement, "GRAY"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.disclamer_activity);
        disclaimerText = findViewById(R.id.disclamer_txt);
        disclaimerText.setText("wait...");
        // The activity is passed both as the context and as the callback that receives the result.
        new DisclaimerTask(this, Locale.getDefault().getLanguage(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
