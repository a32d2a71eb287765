package com.ralvelin.ankur.imageupload;

import android.view.View;

public class MainActivity$4 implements View.OnClickListener {
	public final MainActivity activity;
	
    public MainActivity$4(MainActivity activity) {
		this.activity = activity; 
	}

    /**
     * Forwards a tap to the picker for image 3 of the bound activity.
     */
    public void onClick(View view) {
        MainActivity.chooseImage3(activity);
    }
}
