/*
 * Forwards a click on the fourth image's button to MainActivity.chooseImage4, passing the activity
 * stored at construction.
 */
package com.ralvelin.ankur.imageupload;

import android.view.View;

public class Image4ButtonListener implements View.OnClickListener {
	public final MainActivity activity;
	
	public Image4ButtonListener(MainActivity activity) {
		this.activity = activity; 
	}

    public void onClick(View view) {
        MainActivity.chooseImage4(activity);
    }
}
