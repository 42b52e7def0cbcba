package storage;

import java.io.File;

import util.NetworkUtils;

/** Where downloads are kept: files by name in the app's download folder. */
public class DownloadStorage {
    private static DownloadStorage instance;

    public static synchronized DownloadStorage getInstance() {
        if (instance == null) {
            instance = new DownloadStorage();
        }
        return instance;
    }

    public File getFile(String name) {
        // The name is joined as given, so "a/b.mp4" lands in a subfolder a of the download folder.
        return new File(NetworkUtils.downloadFolder, name);
    }

    public String getFilePath(String name) {
        return getFile(name).getAbsolutePath();
    }
}
