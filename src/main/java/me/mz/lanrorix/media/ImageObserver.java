/*
 * ContentObserver that reacts to media store changes by scanning external images for ones added
 * within five seconds of now while the app's own activity is on top. The first such row, in the
 * query's descending path order, is sent to the handler given at construction as message 272 one
 * second later, at most once per five seconds. That handler also receives the onChange calls
 * through ContentObserver, so its owner must handle what 272.
 */
package me.mz.lanrorix.media;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.mz.lanrorix.utils.ScreenUtil;

/**
 * 图片数据库观察者
 *
 */
public class ImageObserver extends ContentObserver {

    private Handler handler;

    private Context context;

    private long lastShowTime = 0;
    private boolean enabled = true;

    public ImageObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    /**
     * 媒体库数据改变时只输出最后一条图片数据
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        queryRecentImages();
    }

    /**
     * 从媒体库读取图片数据
     */
    private void queryRecentImages() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // No projection, selection or arguments: every external image row is read, ordered by file
        // path descending.
        Cursor mCursor = context.getContentResolver().query(mImageUri, null,
                null, null, "_data desc");
        List<ImageInfo> infos = new ArrayList<ImageInfo>();

        if (mCursor != null) {
            String path;
            long createtime;
            StringBuffer sb = new StringBuffer();
            while (mCursor.moveToNext()) {
                // 获取图片的路径
                path = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));

                // 获取图片的生成日期
                createtime = mCursor.getLong(mCursor
                        .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                // DATE_ADDED is in seconds, so the clock is turned into seconds; abs keeps rows
                // stamped up to 5 s ahead too. Example: now 1000, added 997 gives 3 and is kept;
                // added 994 gives 6 and is skipped.
                long now = System.currentTimeMillis() / 1000;
                sb.append("path: " + path + ", ");
                //该图片创建时间在5秒以内
                if (ScreenUtil.isTopActivityOwnApp(context)
                        && (Math.abs(now - createtime) <= 5)) {
                    ImageInfo info = new ImageInfo();
                    info.setCreateTime(createtime);
                    info.setPath(path);
                    infos.add(info);

                }
            }
            // The cursor is closed before notifying; with no match the method returns without a
            // message.
            mCursor.close();
            if (infos == null || infos.isEmpty()) {
                return;
            }
            notifyImagePath(infos.get(0).getPath());

        }
        Collections.sort(infos, new NewestFirstComparator(this));

    }

    private void notifyImagePath(String path) {
        if (path != null) {
            // Throttled by wall time: calls at 0 ms and 3000 ms send only the first; one at 5000
            // ms goes through since the gap is not below 5000.
            long now = System.currentTimeMillis();
            //5秒内的
            if (now - lastShowTime < 5000) {
                return;
            }
            lastShowTime = now;
            Message message = handler.obtainMessage(272, path);
            // obj carries the path; delivery happens 1 s later on the handler's thread.
            handler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Inner class with a private constructor, created by the enclosing observer;
     * NewestFirstComparator reads its createTime.
     */
    class ImageInfo {
        private String path;
        private long createTime;

        private ImageInfo() {
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        @Override
        public String toString() {
            return "MyData{" +
                    "path='" + path + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }

    }

}
