package com.ralvelin.ankur.imageupload;

import android.view.View;

public class MainActivity$5 implements View.OnClickListener {
	public final MainActivity activity;
	
	public MainActivity$5(MainActivity activity) {
		this.activity = activity; 
	}

    /**
     * Forwards a tap to the picker for image 4 of the bound activity.
     */
    public void onClick(View view) {
        MainActivity.chooseImage4(activity);
    }
}
