/*
 * Drives MainActivity under Robolectric through its real buttons and dialogs. choose taps a
 * button, picks a dialog item and returns the intent that was started. The tests then feed a
 * result back with receiveResult to exercise onActivityResult. The permission tests depend on the
 * shadow application's grants, which checkPermission reads before any picker opens. The upload
 * test binds a local HttpServer to the port in upload_url and runs the AsyncTask inline. It then
 * checks the posted form, the button state during the post and the reply toast.
 */
package com.ralvelin.ankur.imageupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        // setupActivity runs onCreate, so every listener is attached before a test taps anything.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    void grantPermissions() {
        // Both permissions must be granted. With only one granted, checkPermission requests them
        // again and no picker starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Taps "Image N", then the dialog's item, and returns the intent the activity started, if any. */
    Intent choose(int button, int item) {
        activity.findViewById(button).performClick();
        // Each tap builds a new dialog, so the latest one is the one this tap opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        // Drains queued main-thread work, so the click's effects are complete before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        // This is null when the item started nothing, as with Cancel.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheMainScreen() {
        assertTrue(activity.findViewById(R.id.txtRefNo) instanceof EditText);
        for (int id : new int[] {R.id.btnImage1, R.id.btnImage2, R.id.btnImage3, R.id.btnImage4,
                R.id.imgImage1, R.id.imgImage2, R.id.imgImage3, R.id.imgImage4}) {
            assertNotNull(activity.findViewById(id));
        }
        assertTrue(activity.findViewById(R.id.btnUpload).isEnabled());
    }

    @Test
    public void takePhotoShowsAndKeepsTheCameraImage() {
        grantPermissions();
        // Index 0 is "Take Photo", so the type becomes C2 and the camera intent is started.
        Intent request = choose(R.id.btnImage2, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Puts the bitmap in the "data" extra, which is where onActivityResult reads it for a C
        // type.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgImage2)).getDrawable()).getBitmap());
        assertTrue(MainActivity.getImage2(activity).length() > 0);
        // The other slots stay empty, which shows the digit sent the image only to slot 2.
        assertEquals("", MainActivity.getImage1(activity));
    }

    @Test
    public void chooseFromLibraryReadsTheReturnedImage() {
        grantPermissions();
        Intent request = choose(R.id.btnImage3, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves these bytes for the URI that onActivityResult passes to
        // getBitmap.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgImage3)).getDrawable());
        assertTrue(MainActivity.getImage3(activity).length() > 0);
    }

    @Test
    public void cancelDismissesTheDialog() {
        grantPermissions();
        assertNull(choose(R.id.btnImage1, 2));
        // Cancel only dismisses: the dialog is closed and nothing was started.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withoutPermissionsNoPickerOpensAndTheyAreRequested() {
        // the only activity started is the host's permission request, not the camera
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", choose(R.id.btnImage4, 0).getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The type is recorded even though the camera never opened.
        assertEquals("C4", activity.imageType);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);
    }

    @Test
    public void uploadChecksTheNumberThenEachImage() {
        EditText refNo = activity.findViewById(R.id.txtRefNo);
        // Nine characters fail the length check, before any image is looked at.
        refNo.setText("987654321");
        activity.findViewById(R.id.btnUpload).performClick();
        assertEquals("Please Enter Valid Mobile No", ShadowToast.getTextOfLatestToast());
        refNo.setText("9876543210");
        // Setting the field directly fills slot 1 without a picker, so the next failure is image
        // 2.
        activity.image1 = "x";
        activity.findViewById(R.id.btnUpload).performClick();
        assertEquals("Please select Image 2", ShadowToast.getTextOfLatestToast());
        // refNo is stored only after all three required images pass, so a failed check leaves it
        // null.
        assertNull(activity.refNo);
    }

    @Test
    public void uploadPostsTheNumberImagesAndDeviceIdAndShowsTheReply() throws Exception {
        grantPermissions();
        // The listener reads this shadow id and posts it as imeino.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        int[] buttons = {R.id.btnImage1, R.id.btnImage2, R.id.btnImage3};
        for (int button : buttons) {
            Intent request = choose(button, 0);
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        ((EditText) activity.findViewById(R.id.txtRefNo)).setText("9876543210");

        Map<String, String> form = new HashMap<>();
        boolean[] uploadEnabledWhilePosting = {true};
        URL url = new URL(activity.getString(R.string.upload_url));
        // The server binds the port taken from upload_url, so the app's own URL reaches it.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
            // This is read while the request is being handled, so it shows whether the button was
            // off during the post.
            uploadEnabledWhilePosting[0] = activity.findViewById(R.id.btnUpload).isEnabled();
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("Saved".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            // Runs each AsyncTask inline, so doInBackground finishes inside performClick.
            // idleMainLooper then delivers the posted re-enable and onPostExecute.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            activity.findViewById(R.id.btnUpload).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("356938035643809", form.get("imeino"));
            // A device without telephony, such as a Wi-Fi tablet, has no device id: it is sent empty.
            shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId(null);
            activity.findViewById(R.id.btnUpload).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            server.stop(0);
        }
        // form holds the second post's values, because each post overwrites the same keys.
        assertEquals("9876543210", form.get("refno"));
        assertEquals("", form.get("imeino"));
        assertEquals(MainActivity.getImage2(activity), form.get("image2"));
        assertTrue(form.get("image1").length() > 0 && form.get("image3").length() > 0);
        // Image 4 was never chosen, but its key is still sent, with an empty value.
        assertEquals("", form.get("image4"));
        assertFalse(uploadEnabledWhilePosting[0]);
        // The runnable posted from doInBackground has run, so the button is enabled again.
        assertTrue(activity.findViewById(R.id.btnUpload).isEnabled());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
