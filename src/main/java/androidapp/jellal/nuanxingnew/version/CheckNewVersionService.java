/*
 * Checks a server for a newer app version and compares it with the installed version code and the
 * highest numbered APK in the external "Jellal" folder. Depending on the result it shows a toast,
 * opens InstallAPKActivity or DownLoadAPKActivity, or deletes a stale local file. Each start with
 * mounted storage re-scans that folder and rebuilds the shared notification builder. A download
 * happens only on a later start with ACTION set to DOWNLOAD_UPDATE, which reads the URL and
 * version that the earlier check saved in fields, so the same instance must still be running. The
 * finished download is renamed to "<version>.apk", announced in a notification and handed to the
 * system installer.
 */
package androidapp.jellal.nuanxingnew.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.VersionBean;
import androidapp.jellal.nuanxingnew.utils.ApkUtils;
import androidapp.jellal.nuanxingnew.utils.ParseJsonUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class CheckNewVersionService extends Service {
    /**
     * When false, the check stays silent if the app is already current; it is read from the intent
     * extra on each CHECK_UPDATE start.
     */
    private boolean isNotifyLatestVersion = true;
    private static final String TAG = "CheckNewVersionService";
    private int currentVersion;
    private File fileDir;
    private File latestFile;
    private int latestVersion;

    private String temporaryFileName = "temporary";

    /**
     * Static, so these flags are shared by every instance in the process; they block a second
     * check while one is pending and let a new check report an active download as case 2 instead
     * of opening the download dialog again.
     */
    private static boolean isDownloadingAPK = false;
    private static boolean isCheckUpdating = false;

    /**
     * Values of the "ACTION" extra; a missing extra counts as CHECK_UPDATE.
     */
    public static final int CHECK_UPDATE = 0;
    public static final int DOWNLOAD_UPDATE = 1;

    /**
     * Filled by a successful check response and read later by downloadNewVersionAPK and the
     * dialogs; they start empty or zero, so a DOWNLOAD_UPDATE that arrives before any check
     * downloads nothing.
     */
    private String downloadUrl = "";
    private int netVersion = 0;
    private String netContent = "";
    /**
     * The progress notification and the finished-download notification both use this ID, so each
     * one replaces the last.
     */
    private int NOTIFICATION_ID = 0;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public CheckNewVersionService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private int getCurrentVersion(Context context) {
        return VersionUtils.getVersionCode(context);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        // Installed versionCode, compared with the server's versionNumber in
        // isCanDownLoadNewVersion.
        currentVersion = getCurrentVersion(getApplicationContext());

        // Without mounted external storage, this start does nothing at all, not even a check.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir = FileUtils.getFileDir();
            File currentFile = new File(fileDir, currentVersion + ".apk");
            // getLatestFile also deletes every other file in the folder once a numbered APK is
            // found, including a leftover "temporary" download; latestVersion becomes 0 when there
            // is no numbered APK.
            latestFile = FileUtils.getLatestFile(fileDir.listFiles());
            latestVersion = FileUtils.getFileNameWithoutExtension(latestFile);
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Shared builder used by updateProgress(int); it is rebuilt on every start, including
            // the DOWNLOAD_UPDATE start that begins the download.
            mBuilder = new NotificationCompat.Builder(this);
            String appName = getString(getApplicationInfo().labelRes);
            int icon = getApplicationInfo().icon;

            mBuilder
                    .setContentTitle(appName)
                    .setSmallIcon(icon);

            PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingintent);

            // A null intent runs neither branch.
            if (intent != null && intent.getIntExtra("ACTION", CHECK_UPDATE) == CHECK_UPDATE) {
                isNotifyLatestVersion = intent.getBooleanExtra("isNotifyLatestVersion", true);
                // Prevents overlapping checks; both callbacks clear the flag before doing anything
                // else.
                if (!isCheckUpdating) {
                    isCheckUpdating = true;
                    String url=MyApplication.getServerIP()+API.UPDATE;
                    OkHttpUtils
                            .get()
                            .url(url)
                            .id(0)
                            .tag(TAG)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    isCheckUpdating = false;
                                    Toast.makeText(getApplicationContext(), "版本更新检测失败", Toast.LENGTH_LONG).show();
                                    stopSelf();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e(TAG, response);
                                    isCheckUpdating = false;
                                    VersionBean versionBean = ParseJsonUtils.getVersionBean(response);
                                    // Only respCode "10000" with a body counts as success; any
                                    // other response is reported as a failed check and the service
                                    // stops.
                                    if (versionBean != null && versionBean.getStatus() != null
                                            && TextUtils.equals(versionBean.getStatus().getRespCode(), "10000")
                                            && versionBean.getBody() != null) {
                                        netVersion = versionBean.getBody().getVersionNumber();
                                        // Text for the dialogs; for example, version 12 with no
                                        // description gives "版本号: V12.0" followed by a line ending
                                        // in "暂无".
                                        netContent = TextUtils.isEmpty(versionBean.getBody().getVersionDescription()) ? "版本号: V" + netVersion + ".0 \r\n" + "版本更新描述:" + "暂无" : "版本号: V" + netVersion + ".0 \r\n" + "版本更新描述: " + versionBean.getBody().getVersionDescription();
                                        downloadUrl = versionBean.getBody().getUploadUrl();

                                        // See isCanDownLoadNewVersion for how each result from 0
                                        // to 4 is chosen.
                                        switch (isCanDownLoadNewVersion(netVersion)) {
                                            case 0:
                                                //current version latest;
                                                if (isNotifyLatestVersion) {
                                                    Toast.makeText(getApplicationContext(), "最新版本", Toast.LENGTH_SHORT).show();
                                                }
                                                stopSelf();
                                                break;
                                            case 1:
                                                //installAPK
                                                if (latestFile != null) {
                                                    // Only the file name is passed, and
                                                    // InstallAPKActivity resolves it against the same
                                                    // folder; NEW_TASK is needed because the activity is
                                                    // started from a service context.
                                                    Intent i = new Intent(CheckNewVersionService.this.getApplicationContext(), InstallAPKActivity.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    i.putExtra("file", latestFile.getName());
                                                    i.putExtra("netContent", netContent);
                                                    startActivity(i);
                                                } else {
                                                    latestVersion = 0;
                                                }
                                                stopSelf();

                                                break;
                                            // Cases 2 and 3 do not stop the service, so a running
                                            // download can finish, or the stored URL and version
                                            // can wait for the dialog's DOWNLOAD_UPDATE.
                                            case 2:
                                                //isDownloading
                                                Toast.makeText(getApplicationContext(), "正在下载...", Toast.LENGTH_LONG).show();

                                                break;
                                            case 3:
                                                //need downLoad
                                                if (!isDownloadingAPK) {
                                                    Intent i = new Intent(CheckNewVersionService.this.getApplicationContext(), DownLoadAPKActivity.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    i.putExtra("netContent", netContent);
                                                    startActivity(i);
                                                }

                                                break;
                                            // Reached when the local APK's number is higher than
                                            // the server's version.
                                            case 4:
                                                //delete old file
                                                if (FileUtils.deleteFile(latestFile)) {
                                                    Toast.makeText(getApplicationContext(), "删除无效安装文件", Toast.LENGTH_SHORT).show();
                                                }
                                                stopSelf();
                                                break;
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "版本更新检测失败", Toast.LENGTH_LONG).show();
                                        stopSelf();
                                    }
                                }
                            });


                } else {
                    Toast.makeText(getApplicationContext(), "正在检测版本信息", Toast.LENGTH_SHORT).show();
                }
            } else if (intent != null && intent.getIntExtra("ACTION", CHECK_UPDATE) == DOWNLOAD_UPDATE) {
                Log.e(TAG, "DOWNLOAD_UPDATE");
                // Uses the netVersion and downloadUrl left by the earlier check on this same
                // instance.
                downloadNewVersionAPK(netVersion);
            }
        }
        return super.onStartCommand(intent, flags, START_STICKY);
    }

    private void downloadNewVersionAPK(final int netVersion) {
        // An empty URL, as before any successful check, makes this call do nothing.
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Downloads into fileDir under the fixed name "temporary", so a numbered name appears
            // only after a complete download.
            OkHttpUtils
                    .get()
                    .url(downloadUrl)
                    .id(1)
                    .tag(TAG)
                    .build()
                    .execute(new FileCallBack(fileDir.getAbsolutePath(), temporaryFileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            isDownloadingAPK = false;
                            stopSelf();
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);

                            // Updates the notification only at whole tens below 100%; for example,
                            // 0.305 gives 30 and updates, while 0.35 gives 35 and is skipped.
                            // Several callbacks within the same ten repeat the update, and 1.0 is
                            // left to onResponse.
                            if (progress < 1f && (int) (progress * 100f) % 10 == 0) {
                                Log.e(TAG, progress + "");
                                Log.e(TAG, (int) (progress * 100f) + "");
                                updateProgress((int) (progress * 100f));
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            isDownloadingAPK = false;

                            // Renaming the file to "<netVersion>.apk" lets the next scan in
                            // onStartCommand see it as the latest version.
                            File temporaryFile = new File(fileDir, temporaryFileName);

                            if (temporaryFile.exists()) {
                                File newFile = new File(fileDir, netVersion + ".apk");
                                // Only a successful rename shows the install notification and
                                // launches the installer; otherwise the service is not stopped
                                // here.
                                if (temporaryFile.renameTo(newFile)) {
                                    updateProgress(new File(fileDir, netVersion + ".apk"));
                                }
                            }

                        }
                    });

            // Set once the request has been started; the callbacks clear it when the download ends
            // or fails.
            isDownloadingAPK = true;
        }
    }

    /**
     * Returns 0 when the installed version is current or newer. Otherwise it compares the highest
     * local APK number with the server's: equal gives 1, lower gives 2 or 3 depending on whether a
     * download is running, and higher gives 4. For example, with installed 5 and server 6, a local
     * 6.apk gives 1, no APK (0) gives 3, and a local 7.apk gives 4.
     */
    private int isCanDownLoadNewVersion(int netVersion) {
        int result = 0;//0 current is latest version;1 newer version is downloaded;2,newer version is downloading;3 need download;4 delete old version
        if (currentVersion < netVersion) {
            if (latestVersion == netVersion) {
                result = 1;
            } else if (latestVersion < netVersion) {
                if (isDownloadingAPK) {
                    result = 2;
                } else {
                    result = 3;
                }
            } else {
                result = 4;
            }
        }

        return result;
    }


    /**
     * Needs mBuilder and mNotifyManager set up in onStartCommand; reusing the shared builder keeps
     * the title and icon while the text and bar change.
     */
    private void updateProgress(int progress) {
        mBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress)) // 进度描述
                .setProgress(100, progress, false); // 100 最大进度 progress 当前进度 false 是否显示一条无限循环进度
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build()); // 使用同一 ID 来更新该条通知
        Log.e(TAG, "updateProgress" + 100);
    }

    /**
     * Posts the completion notification, also starts the installer at once, then stops the
     * service. A fresh local builder is used, so the progress bar from the shared builder is not
     * carried over.
     */
    private void updateProgress(File file) {
        Log.e(TAG, "upApkUtils" + file.getAbsolutePath() + "    /" + file.getName());
        PendingIntent pendingintent = null;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        String appName = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;

        mBuilder
                .setContentTitle(appName)
                .setSmallIcon(icon)
                .setAutoCancel(true);

        mBuilder.setContentText("下载完毕,点击安装");
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE); //声音和震动
        // From Android N, a file URI cannot be handed to the installer, so a FileProvider content
        // URI with read permission is used; the authority must match a FileProvider declared under
        // that name.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), "androidapp.jellal.nuanxingnew.fileProvider", file);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            pendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            Intent intent = ApkUtils.installAPk(file);
            pendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mBuilder.setContentIntent(pendingintent);

        // Uses the same NOTIFICATION_ID, so this replaces the progress notification.
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is added because the activity is started from a service rather than from an
            // activity.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), "androidapp.jellal.nuanxingnew.fileProvider", file);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            ApkUtils.install(getApplicationContext(), file);
        }
        Log.e(TAG, "upApkUtils");
        stopSelf();
    }

}
