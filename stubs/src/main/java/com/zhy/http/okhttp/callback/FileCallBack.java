// Stand-in for the okhttputils library: saves the response body to destFileDir/destFileName, reporting
// inProgress on the main thread, and answers the saved file.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sum = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final long finalSum = sum;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                });
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
