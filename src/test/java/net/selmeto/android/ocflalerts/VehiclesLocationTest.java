package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehiclesLocationTest extends TestSupport {
    @Test
    public void aFailedDispatchCheckOffersARetryThatChecksAgain() throws Exception {
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVehiclesLocation.class).putExtra("TheCallID", "171320285");
        ActivityVehiclesLocation activity = Robolectric.buildActivity(ActivityVehiclesLocation.class, intent).setup().get();
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment.getView().findViewById(R.id.mapView) != null);
        waitFor(() -> "Network error".equals(dialogTitle()));

        server.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment.hasAccess);
        assertTrue(server.requests().contains("dispatch.example/FireDW/Default.aspx?action=enginespercall&callid=171320285"));
    }
}
