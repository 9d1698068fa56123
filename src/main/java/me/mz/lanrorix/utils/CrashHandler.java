/*
 * Handles uncaught exceptions for the whole process. init stores the context and the previous
 * default handler, then installs itself. For a non-null throwable it reports to MobclickAgent and
 * writes a log file holding a header, the stack trace chain and every readable Build field. It
 * then pauses three seconds and kills the process. A null throwable goes to the previous handler
 * when one exists. buildCrashHeader must run before the file name is built, because it sets
 * deviceId.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.dev.tools.log.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

import me.mz.lanrorix.application.MzApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created lazily; getInstance makes it on the first call and returns the same object
     * afterwards.
     */
    private static CrashHandler instance;
    /**
     * The handler that was installed before init replaced it; it may be null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Set by buildCrashHeader and reused later in the crash file name.
     */
    private String deviceId;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Must run before a crash so reports reach this handler; the context is used by MobclickAgent
     * and to read the app version name.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 报错
     *
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so only that case can reach the
        // previous handler. Without a previous handler, that case also falls through to the kill
        // path.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // ignored
            }
            // Killing the process here, rather than returning, means handled exceptions never
            // reach the previous default handler.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            // A null throwable is reported as the text Null, and no file is written for it.
            MobclickAgent.reportError(context, "Null");
            return false;
        } else {
            new CrashReportThread(this).start();
            MobclickAgent.reportError(context, ex);
            saveCrashLog(ex);
            return true;
        }
    }

    private void saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Built first because buildCrashHeader sets deviceId, which the file name below needs.
        sb.append(buildCrashHeader() + "\n");

        LogUtils.error("CrashHandler",
                ex.getLocalizedMessage() == null ? "" : ex
                        .getLocalizedMessage());
        // 获取异常跟踪栈
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        // 遍历调用链
        Throwable cause = ex.getCause();
        // Walks getCause until it reaches null, printing each cause's trace into the same writer
        // after the main trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        LogUtils.error("CrashHandler", stringWriter.toString());
        printWriter.close();
        sb.append(stringWriter.toString() + "\n");

        // 收集设备参数信息
        Field[] fields = Build.class.getDeclaredFields();
        // Reads every declared field of Build by reflection as name:value lines. A field whose
        // static read or toString throws is logged and skipped, and the loop continues.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String infoString = field.getName() + ":"
                        + field.get(null).toString() + "\n";
                LogUtils.error("CrashHandler", infoString);
                sb.append(infoString);
            } catch (Exception e) {
                LogUtils.error("CrashHandler", "an error occured when collect crash info:" + e.toString());
            }

        }

        // 保存文件
        try {
            // Combines deviceId with the time to the second. Two crashes with the same device and
            // second get the same name, and the later write replaces the file.
            String fileName = "crash_" + deviceId + "_"
                    + DateFormat.format("yyyy_MM_dd_hh_mm_ss", System.currentTimeMillis()) + ".log";
            String path = Environment.getExternalStorageDirectory() + "/lanrorix/crash";
            // When external storage is not mounted, no file is written; the report then exists
            // only in the LogUtils output.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + "/"
                        + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            // Write failures are only logged, so the crash path still goes on to the process kill.
            LogUtils.error("CrashHandler", "an error occured while writing file:" + e.toString());
        }
    }

    // 异常信息头
    private String buildCrashHeader() {
        // The header lines are crash time, device ID, app version name from context and Android
        // release, each ending with a newline.
        String timeString = "crash time:" + DateFormat.format("yyyy-MM-dd hh:mm:ss", System.currentTimeMillis());
        timeString += "\n";
        // 获取设备id
        deviceId = DeviceInfo.getDeviceId(MzApplication.getInstance());
        timeString += "DeviceID:" + deviceId + "\n";
        timeString += "CurrentAppVersion:" + AppVersionInfo.getVersionName(context) + "\n";
        timeString += "CurrentVersion:" + Build.VERSION.RELEASE + "\n";
        LogUtils.error("CrashHandler", timeString);
        return timeString;
    }
}
