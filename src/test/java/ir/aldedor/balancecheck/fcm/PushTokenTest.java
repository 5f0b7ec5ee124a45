/*
 * Follows the push token end to end. A token event to MyFirebaseInstanceIDService stores the token
 * under device_token and starts RegistrationIntentService. Handling that service's intent then
 * posts the token to a local AppServer.
 */
package ir.aldedor.balancecheck.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import appserver.AppServer;
import ir.aldedor.balancecheck.AppController;
import ir.aldedor.balancecheck.apimanager.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void tokenEventStoresTokenAndRegistrationSendsIt() throws Exception {
        AppServer server = new AppServer(0, Paths.get("stubs/server/gift_data.json"));
        // This is set before the service runs, because ApiClient reads the base URL when each call
        // is built.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://localhost:" + server.port() + "/");
        try {
            Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                    .create().startCommand(0, 1);
            String token = FirebaseInstanceId.getInstance().getToken();
            assertEquals(token, AppController.getInstance().getSPStringData("device_token"));
            Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());

            // Robolectric only records started services, so the recorded intent is handled here,
            // synchronously on the test thread.
            Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
            assertEquals("[" + token + "]", server.tokens.toString());
        } finally {
            server.stop();
        }
    }
}
