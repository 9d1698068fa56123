/*
 * Lets the user pick one image from the device's media store or take a new one with the camera
 * app. onCreate reads the camera flag, fills the Album from the media store, then builds the grid;
 * the adapter and the click listener share showCamera and the album's path list. A grid tap either
 * finishes at once with the chosen path or launches the camera, keeping the target file in
 * cameraFile until onActivityResult finishes with it.
 */
package me.mz.lanrorix.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.photopicker.model.Album;
import me.mz.lanrorix.photopicker.utils.PhotoPickerUtils;
import me.mz.lanrorix.photopicker.widgets.SquareImageView;

/**
 * Grid of the device's photos, newest first, three to a row. Tapping a photo returns its path as
 * the one-element list "picker_result". With "is_show_camera" the first cell takes a new photo
 * instead. Select mode 0 picks a single photo, so "max_num" does not limit anything here.
 */
public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;

    private final Album album = new Album();
    private boolean showCamera;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCamera = getIntent().getBooleanExtra("is_show_camera", false);
        // Must run before the adapter is made, since PhotoAdapter takes album.getPhotoPaths() when
        // it is constructed.
        loadPhotos();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int spacing = PhotoPickerUtils.dpToPx(this, 2);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setAdapter(new PhotoAdapter());
        grid.setOnItemClickListener(new PhotoClickListener());
        setContentView(grid);
    }

    private void loadPhotos() {
        // Column 0 is the image id and column 1 the file path; rows come newest-added first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the album stays empty, so the grid shows only the camera cell, if
        // enabled.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(1);
            // Rows whose path is missing or whose file no longer exists are skipped.
            if (path != null && new File(path).exists()) {
                album.addPhoto(cursor.getInt(0), path);
            }
        }
        cursor.close();
    }

    private void finishWith(String path) {
        ArrayList<String> result = new ArrayList<String>();
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("picker_result", result));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the picker open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            finishWith(cameraFile.getAbsolutePath());
        }
    }

    private class PhotoClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (showCamera && position == 0) {
                cameraFile = PhotoPickerUtils.createImageFile(PhotoPickerActivity.this);
                // The folder may not exist yet; the camera app writes the full-size photo to this
                // file through EXTRA_OUTPUT.
                cameraFile.getParentFile().mkdirs();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                // getItemAtPosition asks PhotoAdapter.getItem, which already accounts for the
                // camera cell.
                finishWith((String) parent.getItemAtPosition(position));
            }
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        private final List<String> paths = album.getPhotoPaths();

        @Override
        public int getCount() {
            return paths.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // With the camera cell present, grid positions are shifted by one: position 3 maps to
            // paths.get(2).
            return showCamera && position == 0 ? null : paths.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView
                    : new SquareImageView(PhotoPickerActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = (String) getItem(position);
            if (path == null) {
                // Cancels a load still pending on a recycled view so it can't later cover the
                // camera icon.
                ImageLoader.getInstance().cancelDisplayTask(view);
                view.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                ImageLoader.getInstance().displayImage("file://" + path, view);
            }
            return view;
        }
    }
}
