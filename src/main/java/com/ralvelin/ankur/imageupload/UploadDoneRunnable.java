/*
 * Clears the activity's uploading flag through MainActivity.setUploading(activity, false) each
 * time it runs.
 */
package com.ralvelin.ankur.imageupload;

public class UploadDoneRunnable implements Runnable {
	public final MainActivity activity;
	
    public UploadDoneRunnable(MainActivity activity) {
		this.activity = activity; 
	}

    public void run() {
        MainActivity.setUploading(activity, false);
    }
}
