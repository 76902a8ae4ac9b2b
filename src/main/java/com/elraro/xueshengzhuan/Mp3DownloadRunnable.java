/*
 * Downloads the file named by the mp3DownUrl string resource into "money_receive.mp3" under
 * StoragePaths.root, replacing any old contents. The HTTP call blocks, so this must run off the UI
 * thread.
 */
package com.elraro.xueshengzhuan;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class Mp3DownloadRunnable implements Runnable {
    final ActCover cover;

    Mp3DownloadRunnable(ActCover activity) {
        this.cover = activity;
    }

    @Override
    public void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(this.cover.getString(R.string.mp3DownUrl));
        // Any exception ends the run without a report. The file may then be empty or hold only the
        // bytes written so far.
        try {
            // StoragePaths.root is joined without a separator, so it must end with one.
            File file = new File(StoragePaths.root + "money_receive.mp3");
            if (!file.exists()) {
                file.createNewFile();
            }
            InputStream content = httpClient.execute(httpGet).getEntity().getContent();
            FileOutputStream fileOutputStream = new FileOutputStream(StoragePaths.root + "money_receive.mp3", false);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = content.read(buffer, 0, buffer.length);
                // read returns -1 only at the end of the stream. This is the one normal exit, and
                // it closes both streams.
                if (read == -1) {
                    fileOutputStream.close();
                    content.close();
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }
}
