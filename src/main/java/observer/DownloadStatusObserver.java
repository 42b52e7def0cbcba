package observer;

import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

/** Told of every change of a download, on the main thread; a screen overrides notifyUpdate. */
public class DownloadStatusObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        // Data other than null that is not a DownloadEntry throws ClassCastException here.
        notifyUpdate((DownloadEntry) data);
    }

    public void notifyUpdate(DownloadEntry entry) {
    }
}
