/*
 * Forwards a click on the second image's button to MainActivity.chooseImage2, passing the activity
 * stored at construction.
 */
package com.ralvelin.ankur.imageupload;

import android.view.View;

public class Image2ButtonListener implements View.OnClickListener {
    
	public Image2ButtonListener(MainActivity activity) {
		this.activity = activity; 
	}

    public void onClick(View view) {
        MainActivity.chooseImage2(activity);
    }

    public final MainActivity activity;
}
