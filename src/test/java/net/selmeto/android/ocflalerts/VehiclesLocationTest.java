package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

import static net.selmeto.android.ocflalerts.TestSupport.dialogTitle;
import static net.selmeto.android.ocflalerts.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehiclesLocationTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(StandInServer.DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFailedDispatchCheckOffersARetryThatChecksAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVehiclesLocation.class).putExtra("TheCallID", "171320285");
        ActivityVehiclesLocation activity = Robolectric.buildActivity(ActivityVehiclesLocation.class, intent).setup().get();
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment.getView().findViewById(R.id.mapView) != null);
        waitFor(() -> "Network error".equals(dialogTitle()));

        server.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment.hasAccess);
        assertTrue(server.requests().get(0).startsWith("dispatch.example/FireDW/Default.aspx?action=enginespercall&callid=171320285"));
    }
}
