/*
 * Handles a pick in the source dialog for image 3. The chosen label's text selects type C3 for the
 * camera or G3 for the library, which is stored on the activity, and the action starts only if
 * permission was granted.
 */
package com.ralvelin.ankur.imageupload;

import android.content.DialogInterface;

public class Image3DialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
	public final CharSequence[] items;
	
	public Image3DialogListener(MainActivity activity, CharSequence[] items) {
		this.activity = activity; 
		this.items = items;
	}

    public void onClick(DialogInterface dialog, int item) {
        boolean result = Utility.checkPermission(activity);
        // Matching is by exact text, so items must hold these literal labels; any other label does
        // nothing.
        if (items[item].equals("Take Photo")) {
        	MainActivity.setImageType(activity, "C3");
            if (result)
            	MainActivity.takePhoto(activity);
        } else if (items[item].equals("Choose from Library")) {
        	MainActivity.setImageType(activity, "G3");
            if (result)
            	MainActivity.chooseFromLibrary(activity);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
