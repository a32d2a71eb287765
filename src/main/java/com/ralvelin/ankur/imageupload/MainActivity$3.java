package com.ralvelin.ankur.imageupload;

import android.view.View;

public class MainActivity$3 implements View.OnClickListener {
    
	public MainActivity$3(MainActivity activity) {
		this.activity = activity; 
	}

    /**
     * Forwards a tap to the picker for image 2 of the bound activity.
     */
    public void onClick(View view) {
        MainActivity.chooseImage2(activity);
    }

    public final MainActivity activity;
}
