/*
 * Handles a pick in the source dialog for image 2. The chosen label's text selects type C2 for the
 * camera or G2 for the library, which is stored on the activity, and the matching action starts
 * only when permission was granted.
 */
package com.ralvelin.ankur.imageupload;

import android.content.DialogInterface;

public class Image2DialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
	public final CharSequence[] items;
	
	public Image2DialogListener(MainActivity activity, CharSequence[] items) {
		this.activity = activity; 
		this.items = items;
	}

    public void onClick(DialogInterface dialog, int item) {
        boolean result = Utility.checkPermission(activity);
        if (items[item].equals("Take Photo")) {
        	// The type is stored even when permission is refused; only the camera launch waits on
        	// result.
        	MainActivity.setImageType(activity, "C2");
            if (result)
            	MainActivity.takePhoto(activity);
            
        } else if (items[item].equals("Choose from Library")) {
        	MainActivity.setImageType(activity, "G2");
            if (result)
            	MainActivity.chooseFromLibrary(activity);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
