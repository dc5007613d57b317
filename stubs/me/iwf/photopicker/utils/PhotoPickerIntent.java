// Stands in for PhotoPicker's picker intent: asks the device's gallery for images; the picked paths come back under "SELECTED_PHOTOS".
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(Intent.ACTION_GET_CONTENT);
        setType("image/*");
    }

    public void setPhotoCount(int photoCount) {
        putExtra("MAX_COUNT", photoCount);
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("SHOW_CAMERA", showCamera);
    }

    public void setShowGif(boolean showGif) {
        putExtra("SHOW_GIF", showGif);
    }
}
