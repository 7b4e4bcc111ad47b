/*
 * Fetches the update APK on a background thread into the file EpisodeItemVertical.getApkFile
 * gives. Progress goes from doInBackground through publishProgress to onProgressUpdate on the UI
 * thread. onPostExecute, also on the UI thread, dismisses the dialog and then either installs or
 * shows an error toast. The file and the dialog are reached only through EpisodeItemVertical's
 * static accessors.
 */
package com.ixberen.plus;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK into EpisodeItemVertical's apk file, showing the percentage in its
 * progress dialog, then starts the install (or toasts the failure).
 */
public final class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
    private final EpisodeItemVertical activity;

    public ApkDownloadTask(EpisodeItemVertical activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL argument is read.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // This is -1 when the server sends no length, and then no progress is ever published.
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(EpisodeItemVertical.getApkFile(activity))) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 cannot overflow on large files; for example,
                    // 4096 of 8192 bytes gives 50.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one in the middle of the copy, ends as false and so as the
            // error toast.
            return false;
        } finally {
            // Runs on every path, including the early non-200 return.
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        ProgressDialog dialog = EpisodeItemVertical.getProgressDialog(activity);
        if (dialog != null) dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        ProgressDialog dialog = EpisodeItemVertical.getProgressDialog(activity);
        if (dialog != null) dialog.dismiss();
        if (ok) {
            EpisodeItemVertical.installApk(activity);
        } else {
            Toast.makeText(activity, "Error al descargar la actualización.", Toast.LENGTH_LONG).show();
        }
    }
}
