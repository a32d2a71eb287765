/*
 * Forwards a click on the third image's button to MainActivity.chooseImage3, passing the activity
 * stored at construction.
 */
package com.ralvelin.ankur.imageupload;

import android.view.View;

public class Image3ButtonListener implements View.OnClickListener {
	public final MainActivity activity;
	
    public Image3ButtonListener(MainActivity activity) {
		this.activity = activity; 
	}

    public void onClick(View view) {
        MainActivity.chooseImage3(activity);
    }
}
