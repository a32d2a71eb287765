/*
 * Forwards a click on the first image's button to MainActivity.chooseImage1, passing the activity
 * stored at construction.
 */
package com.ralvelin.ankur.imageupload;

import android.view.View;

public class Image1ButtonListener implements View.OnClickListener {
    public Image1ButtonListener(MainActivity activity) {
		this.activity = activity; 
	}

    public void onClick(View view) {
        MainActivity.chooseImage1(activity);
    }

    public final MainActivity activity;
}
