/* Stand-in for the private com.dev.image crop library: hands the crop to the device's crop activity, result code 6709. */
package com.dev.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageCropRequest {
    public static final int REQUEST_CROP = 6709;
    private final Intent intent = new Intent("com.android.camera.action.CROP");

    public ImageCropRequest(Uri source) {
        intent.setDataAndType(source, "image/*").putExtra("crop", "true")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public ImageCropRequest output(Uri output) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /** Whether the cropped image also goes into a new system album; passed on as an extra (a device cropper may ignore it). */
    public ImageCropRequest newSystemAlbum(boolean newAlbum) {
        intent.putExtra("newSystemAlbum", newAlbum);
        return this;
    }

    /** Ordinal of a Bitmap.CompressFormat. */
    public ImageCropRequest compressFormat(int formatOrdinal) {
        intent.putExtra("outputFormat", Bitmap.CompressFormat.values()[formatOrdinal].name());
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
