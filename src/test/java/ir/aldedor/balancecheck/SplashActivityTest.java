/*
 * Runs SplashActivity against a local AppServer, whose address reaches ApiClient through a system
 * property. Setup fills AppController. After a delay that three seconds of idling covers, the
 * splash checks the camera permission and the connection. It then posts the locale to gift_data
 * with a spinner showing. On an answer it opens MainActivity, plus VideoActivity on a first run,
 * and finishes. Retrofit answers from another thread and posts to the main looper, so tests idle
 * in a loop until the effects appear.
 */
package ir.aldedor.balancecheck;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import ir.aldedor.balancecheck.apimanager.ApiClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server; the default data file has an entry for the ir locale that
        // the splash sends.
        startServer(Paths.get("stubs/server/gift_data.json"));
    }

    private void startServer(Path dataFile) throws Exception {
        if (server != null) server.stop();
        server = new AppServer(0, dataFile);
        // Port 0 let the JDK pick a free port, which port() reads back. ApiClient reads this
        // property on every getClient call, so it must be set before the splash sends.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://localhost:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity launchWithCamera() {
        // Without this grant the splash only asks for the permission and sends nothing, as the
        // last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /**
     * Idles the main looper, where Retrofit posts its callbacks, until done holds or 10 s pass.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Real sleeps are needed because the HTTP call runs on OkHttp's threads in wall-clock
        // time, while idle only runs what is already posted; after 10 s the loop just ends and the
        // assertions decide.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Waits for the answer's callback, which first removes the spinner, and a little longer for any
     * further request, then returns the activities it started, oldest first.
     */
    private List<Intent> awaitAnswer(Activity splash) throws InterruptedException {
        // Checking the server alone would be too early, since the callback that dismisses the
        // spinner may not have run yet.
        idleUntil(() -> !server.locales.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        // The half second lets a duplicate request reach the server, where it would show as a
        // second locale entry.
        Thread.sleep(500);
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity hands out the newest intent first and removes it, so inserting
        // each at index 0 restores start order.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) started.add(0, intent);
        return started;
    }

    @Test
    public void startFillsAppControllerAndShowsSplashFullscreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // AppController's static fields are filled during setup; appname is also the name of the
        // preferences file checked below, opened in private mode (0).
        assertEquals("Balance Check", AppController.appname);
        assertTrue(AppController.cd.isConnectingToInternet());
        AppController.getInstance().setSPStringData("key", "value");
        assertEquals("value", splash.getSharedPreferences("Balance Check", 0).getString("key", null));
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void giftDataOpensMainScreenAndVideoOnFirstRun() throws Exception {
        Activity splash = launchWithCamera();
        List<Intent> started = awaitAnswer(splash);

        // Exactly one request was made, for ir; a duplicate would add a second entry here.
        assertEquals("[ir]", server.locales.toString());
        assertEquals(2, started.size());
        Intent main = started.get(0);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Special offers", main.getStringExtra("buttonText"));
        assertEquals("Offers", main.getStringExtra("screenTitle"));
        assertEquals("https://example.com/offers", main.getStringExtra("link"));
        assertEquals("https://example.com/balance", main.getStringExtra("link1"));
        assertEquals(VideoActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pauseBeforeTheDelayKeepsOneRequestForTheNextResume() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A pause and a resume before the delay ends must still lead to one request in all, not
        // none and not two.
        controller.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<Intent> started = awaitAnswer(controller.get());

        assertEquals("[ir]", server.locales.toString());
        assertEquals(2, started.size());
    }

    @Test
    public void failedRequestRemovesSpinnerAndShowsMessage() throws Exception {
        // With the server stopped the connection is refused, so Retrofit reports a failure instead
        // of an answer.
        server.stop();
        Activity splash = launchWithCamera();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The spinner is the first dialog shown, and the failure path must dismiss it as well as
        // show the alert.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals("Server request failed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void videoIsNotOpenedAgainOnceSeen() throws Exception {
        // apply() updates the in-memory preferences at once, so the splash sees the flag even
        // though the disk write is asynchronous.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firsttimevideo", true).apply();
        List<Intent> started = awaitAnswer(launchWithCamera());

        assertEquals(1, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void localeWithoutGiftDataOpensNothing() throws Exception {
        Path empty = Files.createTempFile("gift_data", ".json");
        // Only en has data, so the server answers the ir request with status 0.
        Files.write(empty, "{\"en\": {}}".getBytes());
        startServer(empty);
        Activity splash = launchWithCamera();
        List<Intent> started = awaitAnswer(splash);

        assertEquals("[ir]", server.locales.toString());
        assertTrue(started.isEmpty());
        // On status 0 the splash stays open with no dialog showing, neither the spinner nor an
        // alert.
        assertFalse(splash.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noConnectionShowsDialogAndOkClosesSplash() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launchWithCamera();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read from the dialog's own view, because a support AlertDialog is not
        // tracked by ShadowAlertDialog.
        assertEquals("No Internet Connection!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(server.locales.isEmpty());
    }

    @Test
    public void withoutCameraSplashAsksForItAndSendsNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowActivity splash = shadowOf(controller.get());

        ShadowActivity.PermissionsRequest request = splash.getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The resume that the answer brings asks no more; the next one asks again.
        controller.pause().resume();
        // assertSame shows that this resume made no new request; the shadow keeps the last request
        // object until a new one replaces it.
        assertSame(request, splash.getLastRequestedPermission());
        controller.pause().resume();
        assertNotSame(request, splash.getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.locales.isEmpty());
    }
}
