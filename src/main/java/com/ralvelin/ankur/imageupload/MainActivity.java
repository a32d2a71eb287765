/*
 * Holds the upload screen's state: four Base64 JPEG strings, their file names, the reference
 * number, the device id and the pending image type. A button tap opens a three-item dialog through
 * chooseImageN. The dialog listener records the type and, if permissions allow, starts the camera
 * or the content picker. onActivityResult uses the type's letter to choose how to read the bitmap
 * and its digit to choose which slot and preview to fill. The upload task reads these fields on a
 * worker thread and keeps the upload button off from onPreExecute until its posted runnable turns
 * it back on.
 */
package com.ralvelin.ankur.imageupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The main screen. Its button, dialog and upload listeners call its static members with the activity
 * as first argument.
 */
public class MainActivity extends Activity {
    static final int SELECT_IMAGE = 1;
    /**
     * The dialog listeners compare item labels to these exact strings, so a change here has to be
     * made in each listener too.
     */
    static final CharSequence[] ITEMS = {"Take Photo", "Choose from Library", "Cancel"};

    /**
     * An empty string means no image has been chosen yet. The upload check tests for length zero,
     * so these must start empty.
     */
    String image1 = "", image2 = "", image3 = "", image4 = "";
    String image1Name, image2Name, image3Name, image4Name;
    String refNo, deviceId;
    // "C" (camera) or "G" (gallery) followed by the image's number, e.g. "C2"
    String imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnImage1).setOnClickListener(new Image1ButtonListener(this));
        findViewById(R.id.btnImage2).setOnClickListener(new Image2ButtonListener(this));
        findViewById(R.id.btnImage3).setOnClickListener(new Image3ButtonListener(this));
        findViewById(R.id.btnImage4).setOnClickListener(new Image4ButtonListener(this));
        findViewById(R.id.btnUpload).setOnClickListener(new UploadButtonListener(this));
    }

    static void chooseImage1(MainActivity activity) {
        chooseImage(activity, "Image 1", new Image1DialogListener(activity, ITEMS));
    }

    static void chooseImage2(MainActivity activity) {
        chooseImage(activity, "Image 2", new Image2DialogListener(activity, ITEMS));
    }

    static void chooseImage3(MainActivity activity) {
        chooseImage(activity, "Image 3", new Image3DialogListener(activity, ITEMS));
    }

    static void chooseImage4(MainActivity activity) {
        chooseImage(activity, "Image 4", new Image4DialogListener(activity, ITEMS));
    }

    private static void chooseImage(MainActivity activity, String title, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(ITEMS, listener).show();
    }

    static void takePhoto(MainActivity activity) {
        // Both pickers use the same request code, so only imageType, set by the dialog listener
        // before launch, tells the results apart.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SELECT_IMAGE);
    }

    static void chooseFromLibrary(MainActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the slot and its preview unchanged.
        if (resultCode != RESULT_OK)
            return;
        Bitmap bitmap;
        // For a C type the camera's bitmap comes in the "data" extra; for a G type the returned
        // content URI is decoded through the content resolver.
        if (imageType.charAt(0) == 'C') {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                Log.e("ABC", "Image error: " + e.getMessage(), e);
                // On a read error the slot keeps its earlier image.
                return;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // DEFAULT flags insert line breaks in the Base64 text, and this string is what the upload
        // form carries.
        String image = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        int preview;
        // The digit picks the slot: for example, "G3" stores into image3 and shows in imgImage3.
        // Any digit other than 1 to 3 falls to slot 4.
        switch (imageType.charAt(1)) {
            case '1': image1 = image; preview = R.id.imgImage1; break;
            case '2': image2 = image; preview = R.id.imgImage2; break;
            case '3': image3 = image; preview = R.id.imgImage3; break;
            default: image4 = image; preview = R.id.imgImage4; break;
        }
        ((ImageView) findViewById(preview)).setImageBitmap(bitmap);
    }

    static void setUploading(MainActivity activity, boolean uploading) {
        // The button is off while a request is running, so a second tap cannot start another task.
        activity.findViewById(R.id.btnUpload).setEnabled(!uploading);
    }

    static String getImage1(MainActivity activity) { return activity.image1; }

    static String getImage2(MainActivity activity) { return activity.image2; }

    static String getImage3(MainActivity activity) { return activity.image3; }

    static String getImage4(MainActivity activity) { return activity.image4; }

    static void setImage1Name(MainActivity activity, String name) { activity.image1Name = name; }

    static void setImage2Name(MainActivity activity, String name) { activity.image2Name = name; }

    static void setImage3Name(MainActivity activity, String name) { activity.image3Name = name; }

    static void setImage4Name(MainActivity activity, String name) { activity.image4Name = name; }

    static void setRefNo(MainActivity activity, String refNo) { activity.refNo = refNo; }

    static void setDeviceId(MainActivity activity, String deviceId) { activity.deviceId = deviceId; }

    static void setImageType(MainActivity activity, String imageType) { activity.imageType = imageType; }

    /** Posts the number, the four images and the device id to the upload server. */
    class upload extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the button is off
            // before any network work starts.
            setUploading(MainActivity.this, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // These fields are read on the worker thread, after the upload listener has set refNo
            // and deviceId.
            HttpDataRequest request = new HttpDataRequest(getString(R.string.upload_url), refNo, image1, image2,
                    image3, image4, deviceId);
            request.Send_Now(null);
            // runOnUiThread posts the re-enable to the main thread, because views can't be touched
            // here; it runs whatever the reply was.
            runOnUiThread(new UploadDoneRunnable(MainActivity.this));
            return request.responseString;
        }

        @Override
        protected void onPostExecute(String response) {
            // A null reply, as after a refused connection, shows the fallback text instead.
            Toast.makeText(getApplicationContext(), response != null ? response : "Upload failed", Toast.LENGTH_LONG).show();
        }
    }
}
