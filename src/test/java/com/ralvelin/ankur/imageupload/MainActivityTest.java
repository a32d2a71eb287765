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
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Taps "Image N", then the dialog's item, and returns the intent the activity started, if any. */
    Intent choose(int button, int item) {
        activity.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        ShadowLooper.idleMainLooper();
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
        Intent request = choose(R.id.btnImage2, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgImage2)).getDrawable()).getBitmap());
        assertTrue(MainActivity.getImage2(activity).length() > 0);
        assertEquals("", MainActivity.getImage1(activity));
    }

    @Test
    public void chooseFromLibraryReadsTheReturnedImage() {
        grantPermissions();
        Intent request = choose(R.id.btnImage3, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgImage3)).getDrawable());
        assertTrue(MainActivity.getImage3(activity).length() > 0);
    }

    @Test
    public void cancelDismissesTheDialog() {
        grantPermissions();
        assertNull(choose(R.id.btnImage1, 2));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withoutPermissionsNoPickerOpensAndTheyAreRequested() {
        // the only activity started is the host's permission request, not the camera
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", choose(R.id.btnImage4, 0).getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("C4", activity.imageType);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);
    }

    @Test
    public void uploadChecksTheNumberThenEachImage() {
        EditText refNo = activity.findViewById(R.id.txtRefNo);
        refNo.setText("987654321");
        activity.findViewById(R.id.btnUpload).performClick();
        assertEquals("Please Enter Valid Mobile No", ShadowToast.getTextOfLatestToast());
        refNo.setText("9876543210");
        activity.image1 = "x";
        activity.findViewById(R.id.btnUpload).performClick();
        assertEquals("Please select Image 2", ShadowToast.getTextOfLatestToast());
        assertNull(activity.refNo);
    }
}
