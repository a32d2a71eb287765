/*
 * Handles a pick in the source dialog for image 4. The chosen label's text selects type C4 for the
 * camera or G4 for the library, which is stored on the activity, and the action starts only if
 * permission was granted.
 */
package com.ralvelin.ankur.imageupload;

import android.content.DialogInterface;

public class Image4DialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
	public final CharSequence[] items;
	
	public Image4DialogListener(MainActivity activity, CharSequence[] items) {
		this.activity = activity; 
		this.items = items;
	}

    public void onClick(DialogInterface dialog, int item) {
        boolean result = Utility.checkPermission(activity);
        if (items[item].equals("Take Photo")) {
        	MainActivity.setImageType(activity, "C4");
            if (result)
            	MainActivity.takePhoto(activity);
        } else if (items[item].equals("Choose from Library")) {
        	MainActivity.setImageType(activity, "G4");
            if (result)
            	MainActivity.chooseFromLibrary(activity);
        } else if (items[item].equals("Cancel")) {
            // Cancel only dismisses the dialog; the permission check above has still run.
            dialog.dismiss();
        }
    }
}
