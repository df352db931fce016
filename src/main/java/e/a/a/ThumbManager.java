/*
 * Downloads a banner image from ServerUrls.bannerBaseUrl plus a file name into a fixed app data
 * directory. exists checks the same path, so a caller can download only when the file is missing.
 */
package e.a.a;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Scarica l'immagine del banner nella cartella dati dell'app, dove MainActivity.showBanner la apre.
 */
public class ThumbManager {
    public String tag = ThumbManager.class.getSimpleName();
    public String pathFile = "/data/data/it.bravano.bravano/";

    public boolean exists(String name) {
        return new File(pathFile + name).exists();
    }

    public void download(String name) throws Exception {
        new File(pathFile).mkdirs();
        File file = new File(pathFile + name);
        try (InputStream is = new URL(ServerUrls.bannerBaseUrl + name).openStream();
             OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Deleting the partial file on any failure keeps exists from reporting a half-written
            // image; the exception is rethrown unchanged.
            file.delete();
            throw e;
        }
        Log.d(tag, "scaricata l'immagine " + name);
    }
}
