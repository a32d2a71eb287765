package com.ralvelin.ankur.imageupload;

import android.view.View;

/**
 * Forwards a tap to the picker for image 1 of the bound activity.
 */
public class MainActivity$1 implements View.OnClickListener {
    public MainActivity$1(MainActivity activity) {
		this.activity = activity; 
	}

    public void onClick(View view) {
        MainActivity.chooseImage1(activity);
    }

    public final MainActivity activity;
}
