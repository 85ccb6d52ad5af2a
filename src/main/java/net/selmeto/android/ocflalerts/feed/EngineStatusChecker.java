/*
 * Queries a dispatch service for the engines assigned to a call and records each engine name with
 * a latitude and longitude pair. checkEngines fetches and parses the JSON. getEngines then exposes
 * the map it filled, which the next check clears first.
 */
package net.selmeto.android.ocflalerts.feed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EngineStatusChecker {
    private static final String FEED_URL = "http://dispatch.example/FireDW/Default.aspx?action=enginespercall&callid=";

    /**
     * The engines of the last check: each name with the lat and lon of its last location.
     */
    private final LinkedHashMap<String, String[]> engines = new LinkedHashMap<String, String[]>();

    /**
     * Returns the map itself, so its contents change on the next checkEngines call.
     */
    public LinkedHashMap<String, String[]> getEngines() {
        return engines;
    }

    /**
     * Returns true only when the whole response has been walked. On failure, the map holds
     * whatever engines were added before the error, possibly none.
     */
    public boolean checkEngines(String requestedCallId) {
        BufferedInputStream inputStream = null;
        this.engines.clear();
        try {
            URL feedUrl = new URL(FEED_URL + requestedCallId);

            HttpURLConnection urlConnection = (HttpURLConnection) feedUrl.openConnection();
            urlConnection.setReadTimeout(20000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setRequestMethod("GET");
            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            String json = readStream(inputStream);

            JSONObject object;
            // Expects an object with an id and an engines array. Each engine has a name and a
            // locations array of objects with lat and lon. A missing key makes the get call throw,
            // so the check fails.
            object = new JSONObject(json);
            JSONArray engines = object.getJSONArray("engines");
            String callId = object.getString("id");
            JSONObject engine;
            JSONArray locations;
            JSONObject location;
            for (int i = 0; i < engines.length(); i++) {
                engine = engines.getJSONObject(i);
                String name = engine.getString("name");
                locations = engine.getJSONArray("locations");
                for (int j = 0; j < locations.length(); j++) {
                    location = locations.getJSONObject(j);
                    String lat = location.getString("lat");
                    String lon = location.getString("lon");
                    // A later location for the same name replaces the earlier one, while the name
                    // keeps its first position in the map. For an engine with two locations, only
                    // the second is kept.
                    this.engines.put(name, new String[]{lat, lon});
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return false;
    }

    /**
     * Reads the stream line by line, appending a newline after each line, and closes it. On a read
     * error, the error is logged and the text read so far is returned, which the JSON parser may
     * then reject.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }
}
