/*
 * Lets the user choose an image and uploads it as the profile image. showPickerDialog opens a
 * three-button dialog whose listeners start the camera (request 201) or the gallery (request 200).
 * onActivityResult sends either result to startCrop, which writes a WEBP crop to the media
 * directory and records its path and name. A result with code 6709 then fetches a Qiniu upload
 * token through TokenCallback, which uploads the file at currentPhotoPath under tempFileName. The
 * fields activity, dialog, autoCrop, currentPhotoPath and tempFileName are package-visible state
 * that those listener and callback classes read.
 */
package me.mz.lanrorix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import com.dev.image.crop.ImageCropRequest;
import me.mz.lanrorix.application.AppSession;
import me.lanrorix.view.SelectPhotoDialogFactory;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;

public class PhotoPicker {

    /**
     * Fixed gallery output file in the media directory, passed as EXTRA_OUTPUT by
     * pickImageToTempFile.
     */
    public static final String TEMP_JPG_PATH = StorageUtils.getMediaDir() + "temp.jpg";
    private static final String cacheDir = StorageUtils.getMediaDir();
    /**
     * Full class name, used as the log tag by this picker's callback classes.
     */
    public final String tag = getClass().getName().toString();
    Activity activity;
    Dialog dialog;
    /**
     * Read only by UploadCompletionHandler: when false, the uploaded key is not sent to
     * updateUser.
     */
    boolean autoCrop = true;
    /**
     * Path of the newest camera file or crop output. TokenCallback uploads whatever this holds
     * when the token arrives.
     */
    String currentPhotoPath = "";
    /**
     * Upload key; set by startCrop and empty until the first crop.
     */
    String tempFileName = "";

    public PhotoPicker(Activity a) {
      activity = a;
    }

    /**
     * 头像点击事件.
     */
    public void showPickerDialog(boolean autoCrop) {
      // Stored before the dialog opens, so the later upload callbacks see the value from this
      // call.
      this.autoCrop = autoCrop;
        dialog = SelectPhotoDialogFactory.create(activity, new PickImageClickListener(this),
                                                            new CaptureImageClickListener(this),
                                                            new CancelClickListener(this));
        dialog.show();
    }

    /**
     * 裁剪图片.
     */
    public void startCrop(Uri uri, boolean newSystemAlbum) {
        // Unique per millisecond, e.g. Temp_12345.webp when currentTimeMillis returns 12345.
        tempFileName = "Temp_"+String.valueOf(System.currentTimeMillis()) + ".webp";
        Uri dest = Uri.fromFile(new File(StorageUtils.getMediaDir(), tempFileName));
        currentPhotoPath = dest.getPath();
        // The crop request gets WEBP's enum ordinal as its format and is started from activity;
        // the output path has already replaced any camera path in currentPhotoPath.
        new ImageCropRequest(uri)
          .output(dest)
          .newSystemAlbum(newSystemAlbum)
          .compressFormat(Bitmap.CompressFormat.WEBP.ordinal())
          .start(activity);
    }

    /**
     * 从相册选取图片.
     */
    public void pickImageToTempFile(Activity activity) {
        launchGallery(activity, Uri.fromFile(new File(TEMP_JPG_PATH)));
    }

    public void launchGallery(Activity activity, Uri extraOutput) {
      try {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // EXTRA_OUTPUT is set, but the code-200 branch of onActivityResult reads the chosen image
        // from data.getData().
        intent.putExtra(MediaStore.EXTRA_OUTPUT, extraOutput);
        // Request code 200 is the one that onActivityResult treats as a gallery result.
        activity.startActivityForResult(intent, 200);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    /**
     * 拍照获取图片.
     */
    public void captureImage(Activity activity) {
      File imgFile = createPhotoFile();
      launchCamera(activity, imgFile);
    }

    public void launchCamera(Activity activity, File imgFile) {
        try {
          Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
          intent.putExtra("return-data", true);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
          // Code 201 makes onActivityResult crop the file at currentPhotoPath, which
          // createPhotoFile set to imgFile's path; launch failures are silently swallowed.
          activity.startActivityForResult(intent, 201);
        } catch (Exception e){

        }
    }

    /**
     * 创建调用系统拍照所需要的文件参数.
     */
    private String photoPath;
    private File photoFile;
    public String newPhotoPath() {
      // Timestamp name in cacheDir, e.g. 12345.jpg after the media dir prefix. It is also made
      // current so the camera result can be found.
      photoPath = cacheDir+System.currentTimeMillis() + ".jpg";
      currentPhotoPath = photoPath;
      return photoPath;
    }
    public File createPhotoFile() {
      photoFile = new File(newPhotoPath());
      // Creates any missing parent directories; the file itself is left for the camera app to
      // write.
      if (!photoFile.getParentFile().exists()) {
        photoFile.getParentFile().mkdirs();
      }
      return photoFile;
    }


    public String getCurrentPhotoPath() {
      return currentPhotoPath;
    }

    public String getTempFileName() {
      return tempFileName;
    }

    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Results that are not RESULT_OK are ignored for every request code.
      if (resultCode == Activity.RESULT_OK) {
        if (requestCode == 200) { //从相册图片后返回的uri
          // A successful gallery result is expected to carry data with a Uri.
          startCrop(data.getData(), true);
        } else if (requestCode == 201) { //调用相机拍照后返回图片文件
          // Uses the file that createPhotoFile named before the camera was launched.
          if (getCurrentPhotoPath() != null) {
            Uri uri = Uri.fromFile(new File(getCurrentPhotoPath()));
            startCrop(uri, true);
          }
        } else if (requestCode == 6709) {
          // 获取七牛token
          AuthParam authParam = new AuthParam();
          authParam.setToken(AppSession.getInstance().getToken());
          MzEndpoints.getQiNiuToken(authParam, new TokenCallback(this));
        }
      }
    }

}
