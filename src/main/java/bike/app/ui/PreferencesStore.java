/*
 * Wraps the private "GeneralPref" SharedPreferences file, reopening it by name on every call.
 * Writes use apply(), so later reads in the process see them at once while saving to disk happens
 * in the background. String arrays are stored as one space-joined string and split back on read.
 * The last* fields only hold the most recent key and value and are overwritten on each call.
 */
package bike.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferencesStore {
    Context context;
    int lastNumber;
    private String lastKey;
    private String lastValue;
    private String logTag = "Preferenze";

    public PreferencesStore(Context context)
    {
        this.context = context;
    }

    public String getString(String key)
    {
        lastKey = key;
        String value = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).getString(lastKey, "");

        // A missing key yields "" rather than null.
        return (value.isEmpty()) ? "" : value;
    }

    public void clearAll()
    {
        // Pulisce le preferenze condivise.
        context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void putInt(String key, int value)
    {
        lastKey = key;
        lastNumber = value;
        SharedPreferences preferenze = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);


        AppUtils.initPreferences(context);

        SharedPreferences.Editor preferenzeEditor = preferenze.edit();
        preferenzeEditor.putInt(lastKey, lastNumber);
        preferenzeEditor.apply();

    }

    public void putString(String key, String value)
    {
        lastKey = key;
        lastValue = value;
        Log.d(logTag, "Preferenze salva: " + lastKey + " " + lastValue);
        SharedPreferences preferenze = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
        AppUtils.initPreferences(context);
        SharedPreferences.Editor preferenzeEditor = preferenze.edit();
        preferenzeEditor.putString(lastKey, lastValue);
        preferenzeEditor.apply();
    }

    public void putStringArray(String key, String[] value)
    {
        lastKey = key;


        SharedPreferences preferenze = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);

        AppUtils.initPreferences(context);
        SharedPreferences.Editor preferenzeEditor = preferenze.edit();

        // Example: {"79", "83"} is stored as "79 83", and an empty array stores "". Elements
        // containing spaces do not round-trip, because getStringArray splits on every space.
        String joined = "";
        for (int i = 0; i < value.length; i++)
            joined = (joined+" " + value[i]);

        preferenzeEditor.putString(lastKey, joined.trim());
        preferenzeEditor.apply();
        Log.d(logTag, "filtro: "  + joined + " array size " + value.length);

    }

    public int getInt(String key)
    {
        lastKey = key;
        int storedInt;
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        storedInt = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).getInt(lastKey, 0);

        return storedInt;
    }


    public String[] getStringArray(String key)
    {
        String savedString = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).getString(key, "");
        // A missing key gives "", which splits into a one-element array holding "" rather than an
        // empty array.
        String arrayString[] = savedString.split(" ");

        return arrayString;
    }

}
