/*
 * Opens ActivityVehiclesLocation for a call id passed in the intent and checks that its
 * MapFragment asks the dispatch service for that call. The first test reads the markers that
 * appear on the map. The second stops the shared test server so the check fails, then restarts it
 * and retries from the error dialog. Both tests use waitFor, because the requests run on worker
 * threads while the map arrives through a posted callback.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehiclesLocationTest extends TestSupport {
    @Test
    public void theEnginesOfTheGivenCallArePlacedOnTheMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVehiclesLocation.class).putExtra("TheCallID", "171320301");
        ActivityVehiclesLocation activity = Robolectric.buildActivity(ActivityVehiclesLocation.class, intent).setup().get();
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A one-element array lets the lambda store the map that getMapAsync hands over later.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) fragment.getView().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // The map arrives on the main looper, while the engines load in the background, so the
        // test waits for both the map and all three markers.
        waitFor(() -> map[0] != null && map[0].markers().size() == 3);

        // The server records each request it receives, and the request must carry this call's id.
        assertTrue(server.requests().contains("dispatch.example/FireDW/Default.aspx?action=enginespercall&callid=171320301"));
        List<Marker> markers = map[0].markers();
        // Markers keep the order they were added in, so index 0 is the first engine of the
        // response.
        assertEquals("Engine 7", markers.get(0).getTitle());
        assertEquals(28.5530, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-81.3720, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("Ladder 3", markers.get(1).getTitle());
        assertEquals("Tanker 12", markers.get(2).getTitle());
        assertEquals(-81.3901, markers.get(2).getPosition().longitude, 1e-9);
    }

    @Test
    public void aFailedDispatchCheckOffersARetryThatChecksAgain() throws Exception {
        // Stopping the server before the activity opens makes the dispatch check fail.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVehiclesLocation.class).putExtra("TheCallID", "171320285");
        ActivityVehiclesLocation activity = Robolectric.buildActivity(ActivityVehiclesLocation.class, intent).setup().get();
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The map view exists even though access has not been granted.
        assertTrue(fragment.getView().findViewById(R.id.mapView) != null);
        waitFor(() -> "Network error".equals(dialogTitle()));

        // The server is restarted before the retry button is pressed, so the second check can
        // succeed.
        server.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // hasAccess turns true only after the repeated check gets through.
        waitFor(() -> fragment.hasAccess);
        assertTrue(server.requests().contains("dispatch.example/FireDW/Default.aspx?action=enginespercall&callid=171320285"));
    }
}
