package com.ralvelin.ankur.imageupload;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

// HERE UPLOAD BUTTON CLICK EVENT,ALL VALIDATION AND MOBILE NUMBER WRITTEN HERE
public class UploadButtonListener implements View.OnClickListener {
    
	public UploadButtonListener(MainActivity activity) {
		this.activity = activity; 
	}

    /**
     * Checks run in order: number, image 1, 2, 3; the first failure shows one toast and blocks the
     * upload.
     */
    public void onClick(View view) {
        
    	EditText refNoText = activity.findViewById(R.id.txtRefNo);
        boolean flag = true;
        
        // Only the length is checked, exactly 10 characters of any kind. For example, 9876543210
        // gives 9876543210_1.jpg.
        if (refNoText.getText().length() != 10) {
        	flag = false;
        	Toast.makeText(activity.getApplicationContext(), "Please Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
            
        } else {
        	
        	MainActivity.setImage1Name(activity, refNoText.getText() + "_1.jpg");
            
        	if (MainActivity.getImage1(activity).length() == 0) {
        		flag = false;
        		Toast.makeText(activity.getApplicationContext(), "Please select Image 1", Toast.LENGTH_SHORT).show();
            } else {
            	
            	// IMAGE NAME HAS FORMAT <MOBILE NUMBER>_1.jpg
            	
            	MainActivity.setImage1Name(activity, refNoText.getText() + "_1.jpg");
            	
            	if (MainActivity.getImage2(activity).length() == 0) {
            		flag = false;
            		Toast.makeText(activity.getApplicationContext(), "Please select Image 2", Toast.LENGTH_SHORT).show();
                } else {
                	
                	MainActivity.setImage2Name(activity, refNoText.getText() + "_2.jpg");
                	
                	if (MainActivity.getImage3(activity).length() == 0) {
                		flag = false;
                		Toast.makeText(activity.getApplicationContext(), "Please select Image 3", Toast.LENGTH_SHORT).show();
                    } else {
                    	
                    	MainActivity.setImage3Name(activity, refNoText.getText() + "_3.jpg");
                    	
                    	// IMAGE 4 IS OPTIONAL
                    	if (MainActivity.getImage4(activity).length() > 0)
                        	MainActivity.setImage4Name(activity, refNoText.getText() + "_4.jpg");
                    	
                    	// The reference number is stored only after all three required images
                    	// pass. With no image 4, its name keeps any earlier value.
                    	MainActivity.setRefNo(activity, refNoText.getText().toString());
                    }
                }
            }
        }
        // NOW IMAGE UPLOADING TO SERVER FROM HERE  
        
        if (flag) {
        	//TelephonyManager gets the telephonyManager service
            TelephonyManager telMgr = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            
            // The device id is read only after every check passes, just before the upload task
            // starts. A device without telephony has none, and then sends it empty.
            String deviceId = telMgr.getDeviceId();
            MainActivity.setDeviceId(activity, deviceId != null ? deviceId : "");
            
            activity.new upload().execute();
        }
    }

    public final MainActivity activity;
}
