/*
 * Turns the stream map found for a page into a download choice on the search screen. When
 * downloads are allowed and the map is not empty, it marks the screen as having a video and builds
 * a VideoInformation with one UrlInformation per quality and URL pair. It then opens a
 * DownloadDialog. The dialog's listener queues the chosen stream in DownloadManager under a file
 * name derived from its format, then sends message 2 to the activity's handler.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.drasavik.fastVideodownloaderapp.bean.UrlInformation;
import com.drasavik.fastVideodownloaderapp.bean.VideoInformation;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import download.DownloadDialog;
import storage.DownloadManager;
import storage.DownloadStorage;
import zaltelix.VideoInfoFetcher;
import app.rating.VideoUrlPatterns;

import java.util.ArrayList;
import java.util.HashMap;

public class UrlResultCallback implements VideoInfoFetcher.FetchCallback {
	public final SearchActivity activity;
	/**
	 * When this is false, streams that are found are ignored entirely.
	 */
	public final boolean allowDownload;

	public UrlResultCallback(SearchActivity activity, boolean allowDownload) {
		this.activity = activity;
		this.allowDownload = allowDownload;
	}

	@Override
	public void onUrlsFound(final HashMap<String, String> streams, String pageUrl, String pageTitle) {
		if (!allowDownload) {
			return;
		}
		if (streams != null && !streams.isEmpty()) {
			// UI changes are posted through runOnUiThread, because this callback is not assumed to
			// arrive on the main thread.
			activity.runOnUiThread(new UpdateSearchUiRunnable());
			Log.e("yyyyyyyyyyyy", "hashMap.1111....." + streams.values());
			Log.e("yyyyyyyyyyyy", "hashMap.22222....." + streams.size());
			Log.e("yyyyyyyyyyyy", "hashMap.333333....." + streams.keySet());

			activity.videoInformation = new VideoInformation();

			activity.videoInformation.setWebsite(activity.websiteUrl);
			final long currentTimeMillis = System.currentTimeMillis();
			activity.videoInformation.setVideoname(currentTimeMillis + ".mp4");
			final ArrayList<UrlInformation> urlInfos = new ArrayList<>();

			// keySet and values of an unchanged HashMap iterate in the same order, so index i in
			// both lists pairs a quality with its URL.
			ArrayList<String> qualities = new ArrayList(streams.keySet());
			ArrayList<String> urls = new ArrayList(streams.values());

			for (int i = 0; i < streams.size(); ++i) {
				final UrlInformation urlInformation = new UrlInformation();
				urlInformation.setFormat(qualities.get(i));
				urlInformation.setUrl(urls.get(i));
				urlInfos.add(urlInformation);
			}

			activity.videoInformation.setUrlInfos(urlInfos);

			final DownloadDialog dialog = new DownloadDialog(activity.context, activity.videoInformation);
			dialog.show();
			// The listener is set just after show(), and a choice made in the dialog is routed to
			// it.
			dialog.listener = new DownloadDialogListener();
			Log.e("yyyyyyyyyyyy", "onSuccess.1111....." + urlInfos.size());
			Log.e("yyyyyyyyyyyy", "hashMap.1111....." + streams.values());
		}
	}

	public class DownloadDialogListener implements DownloadDialog.DownloadDialogListener {

		@Override
		public void onDownload(Dialog dialog, String url, String format) {
			try {
				dialog.dismiss();
				String fileName = format;
				// Colons are removed so the format can serve as a file name; for example, 720p:mp4
				// becomes 720pmp4.
				if (format.contains(":")) {
					fileName = format.replaceAll(":", "");
				}

				DownloadEntry downloadEntry;
				// If a download with that name exists, a millisecond timestamp and a dash are
				// prefixed, so 720p becomes <millis>-720p. Apart from the name, both branches
				// build the same entry.
				if (DownloadManager.getInstance(activity.context).findByName(fileName) != null) {
					fileName = System.currentTimeMillis() + "-" + fileName;
					downloadEntry = new DownloadEntry("", url, DownloadStorage.getInstance().getFilePath(fileName),
							fileName, false, false, VideoUrlPatterns.downloadType);
				} else {
					downloadEntry = new DownloadEntry("", url, DownloadStorage.getInstance()
							.getFilePath(fileName), fileName, false, false, VideoUrlPatterns.downloadType);
				}
				DownloadManager.getInstance(activity.context).add(downloadEntry);
				activity.handler.sendEmptyMessage(2);
			} catch (Exception e) {
				e.printStackTrace();
				// The dialog is already gone, so the user is told that no download started.
				Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onCancel(Dialog dialog, String format) {
			// Cancel only closes the dialog; nothing is queued.
			dialog.dismiss();
		}
	}

	public class UpdateSearchUiRunnable implements Runnable {
		@Override
		public void run() {
			// Both download controls are put into their selected state, on either side of
			// onVideoDetected.
			activity.downloadButton.setSelected(true);

			activity.onVideoDetected();

			activity.downloadIcon.setSelected(true);
		}
	}
}
