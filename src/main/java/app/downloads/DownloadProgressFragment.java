/*
 * Shows the in-progress downloads as a list with per-row progress, speed, a pause/resume button
 * and a multi-select delete mode. loadDownloads starts a background thread running
 * EntryRefreshTask, which posts the fresh entry list as message 1 to MessageHandler on the main
 * thread; that handler replaces downloadEntries and installs a new ProgressAdapter. Loading starts
 * once the fragment is both created and visible, and again on each true visible hint and each
 * DOWNLOAD_COMPLETE broadcast. ProgressObserver, registered only between onResume and onPause,
 * redraws rows as downloads report progress. The adapter, the click handlers and
 * DeleteClickListener all share downloadEntries, the selection count and the delete counter texts.
 */
package app.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import common.Logger;
import observer.DownloadObservableHub;
import observer.DownloadStatusObserver;
import storage.DownloadManager;
import storage.DownloadStorage;

public class DownloadProgressFragment extends Fragment implements View.OnClickListener {
    public ListView listView;
    public LinearLayout deleteToggle;
    /**
     * Set in onActivityCreated; tryStartLoading waits for both this and visibleToUser.
     */
    public boolean created;
    public boolean visibleToUser;
    public TextView emptyText;
    public TextView deleteText;
    public TextView deleteCountText;
    public DownloadManager downloadManager;
    /**
     * Built by the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment; MessageHandler touches views, which needs that to be the main thread.
     */
    public Handler handler = new MessageHandler();
    public BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver();
    /**
     * Replaced wholesale by each load in MessageHandler and shrunk in place by the delete paths;
     * the adapter reads the current field each time, not a copy.
     */
    public ArrayList<DownloadEntry> downloadEntries = new ArrayList<>();
    public DownloadStatusObserver statusObserver = new ProgressObserver();
    public Button selectAllButton;
    public LinearLayout bottomBar;
    public ProgressAdapter adapter;
    /**
     * Set only by tryStartLoading and never cleared in this class, so that method loads at most
     * once per instance.
     */
    public boolean dataLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        // Loads nothing unless the visibility hint has already arrived; otherwise the load happens
        // when setUserVisibleHint later reports visible.
        tryStartLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progress_fragemnt_acvity, container, false);
        deleteToggle = (LinearLayout) view.findViewById(R.id.img_dowbload_delete);
        deleteToggle.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.listview);
        emptyText = (TextView) view.findViewById(R.id.empty_txt);

        selectAllButton = (Button) view.findViewById(R.id.btn_all_select);
        selectAllButton.setOnClickListener(this);

        bottomBar = (LinearLayout) view.findViewById(R.id.bottom);

        RelativeLayout deleteButton = (RelativeLayout) view.findViewById(R.id.delete_rela);
        deleteButton.setOnClickListener(this);
        deleteText = (TextView) view.findViewById(R.id.delete);
        deleteCountText = (TextView) view.findViewById(R.id.delete_count);

        // onPause and onResume reach the observer hub through downloadManager.context, so they
        // depend on this line having run.
        downloadManager = DownloadManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter("com.drasavik.fastVideodownloaderapp.DOWNLOAD_COMPLETE");
        try {
            // onDestroy unregisters this receiver; a failed registration here is only printed.
            getActivity().registerReceiver(downloadCompleteReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(downloadCompleteReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops progress updates while the fragment is not resumed; onResume adds the observer back.
        DownloadObservableHub.getInstance(downloadManager.context).deleteObserver(statusObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the removal in onPause, so each resume adds the same observer once.
        DownloadObservableHub.getInstance(downloadManager.context).addObserver(statusObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_rela:
                // With no rows selected, the delete button does nothing.
                if (adapter.selectedCount > 0) {
                    Log.e("ssssssssssss", "delete:::::::::" + adapter.selectedCount);
                    DownloadService downloadService = null;
                    Log.e("ssssssssssss", "downloadded_fragment.mService:::::::::" + ProgressFragment.downloadService);
                    if (ProgressFragment.downloadService != null) {
                        downloadService = ProgressFragment.downloadService;
                    }
                    Log.e("ssssssssssss", "downloadService:::::::::" + downloadService);

                    // Without a download service no entry is removed, but the selection is still
                    // cleared below.
                    if (downloadService != null) {
                        for (int i = 0, count = downloadEntries.size(); i < count; i++) {
                            if (downloadEntries.get(i).isChecked == true) {
                                ProgressFragment.downloadService.delete(downloadEntries.get(i));
                                Log.e("ssssssssssss", "mDownloadEntries:::::::::" + adapter.selectedCount);
                                // Stepping i and count back keeps the index on the element that
                                // slid into the removed slot. Example: [A, B, C] with A and B
                                // checked: i=0 removes A, i returns to 0, B is now at 0 and is
                                // removed, then C stays and the loop ends with count 1.
                                downloadEntries.remove(i);
                                i--;
                                count--;
                            }
                        }
                    }
                    // The set's iterator walks a snapshot, so removing from the set inside the
                    // loop does not throw ConcurrentModificationException.
                    Iterator<CheckBox> checkBoxIterator = adapter.checkBoxes.iterator();
                    while (checkBoxIterator.hasNext()) {
                        final CheckBox c = checkBoxIterator.next();
                        if (c.isChecked()) {
                            adapter.checkBoxes.remove(c);
                        }
                    }
                    // The count is reset first, so the check below always picks the dimmed colour.
                    adapter.selectedCount = 0;
                    deleteCountText.setText("(" + adapter.selectedCount + ")");

                    if (adapter.selectedCount == 0) {
                        deleteCountText.setTextColor(getResources().getColor(R.color.white04));
                        deleteText.setTextColor(getResources().getColor(R.color.white04));
                    } else {
                        deleteCountText.setTextColor(getResources().getColor(R.color.white));
                        deleteText.setTextColor(getResources().getColor(R.color.white));
                    }

                    // Clears isChecked on the remaining entries and saves each through
                    // DownloadManager.update before the list is redrawn.
                    adapter.selectAll(false);
                    adapter.getFragment().downloadEntries = downloadEntries;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_all_select:
                // Toggles between all rows and none; selectedCount is set to match, for example 5
                // for a five-row list, so later single ticks count from there.
                if (adapter.allSelected) {
                    adapter.selectAll(false);
                    adapter.selectedCount = 0;
                    // Only checkboxes collected while selection mode was on are in this set; other
                    // rows pick up the new state from entry.isChecked in the notifyDataSetChanged
                    // redraw.
                    for (CheckBox c : adapter.checkBoxes) {
                        c.setSelected(false);
                    }
                } else {
                    adapter.selectAll(true);
                    adapter.selectedCount = adapter.getCount();
                    for (CheckBox c : adapter.checkBoxes) {
                        c.setSelected(true);
                    }
                }
                // allSelected now holds the new state, so the button offers the opposite action
                // and the counter shows the full row count or (0).
                if (adapter.allSelected) {
                    selectAllButton.setText(getResources().getString(R.string.cancel_all_select));
                    int selectedCount = adapter.getCount();
                    deleteCountText.setText("(" + selectedCount + ")");
                    deleteCountText.setTextColor(getResources().getColor(R.color.white));
                    deleteText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    selectAllButton.setText(getResources().getString(R.string.all_select));
                    deleteCountText.setText("(0)");
                    deleteCountText.setTextColor(getResources().getColor(R.color.white04));
                    deleteText.setTextColor(getResources().getColor(R.color.white04));
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.img_dowbload_delete:
                // Nothing to select before the list has loaded.
                if (adapter == null) break;
                // Uses the checkbox of the last row bound in getView, if a row has been bound yet.
                if (adapter.checkBox != null) adapter.checkBox.setVisibility(View.VISIBLE);
                adapter.selectAll(false);
                adapter.selectedCount = 0;
                deleteCountText.setText("(0)");
                if (adapter != null) {
                    // Flips selectionMode between 0 (checkboxes hidden) and 1 (checkboxes shown,
                    // bottom bar visible); each flip also clears any selection.
                    if (adapter.selectionMode == 1) {
                        adapter.selectionMode = 0;
                        // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
                        bottomBar.setVisibility(RelativeLayout.INVISIBLE);
                        deleteToggle.setSelected(false);
                    } else {
                        adapter.selectionMode = 1;
                        bottomBar.setVisibility(View.VISIBLE);
                        deleteToggle.setSelected(true);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    // Loads the list once, after the fragment is both created and visible.
    public boolean tryStartLoading() {
        boolean started = false;
        // Example: onActivityCreated before any hint does nothing; a later true hint sets
        // visibleToUser and this loads, then dataLoaded blocks repeats.
        if (visibleToUser && created && !dataLoaded) {

            loadDownloads();
            started = true;
            dataLoaded = true;
        }
        return started;
    }

    @Override
    public void setUserVisibleHint(boolean hint) {
        super.setUserVisibleHint(hint);
        Log.e("kkkkkkkkkkkkkk", "setUserVisibleHint:: hint::" + hint);
        // A true hint loads directly; on the first true hint after creation, tryStartLoading below
        // starts a second load as well.
        if (hint) {
            loadDownloads();
        }
        // Stored before tryStartLoading because that method reads it.
        visibleToUser = hint;
        tryStartLoading();
    }


    public class EntryRefreshTask implements Runnable {
        @Override
        public void run() {
            // The list is built here and handed to the main thread, which swaps it in for the
            // adapter.
            ArrayList<DownloadEntry> entries = DownloadManager.getInstance(getActivity()).getAllEntries();
            // Swaps each stored entry, in place, for the one the manager holds under the same id,
            // if any: at index 2 the old object is removed and the new one inserted at 2, so order
            // and size stay the same.
            for (int i = 0; i < entries.size(); ++i) {
                DownloadEntry entry = downloadManager.getEntry(entries.get(i).id);
                if (entry != null) {
                    entries.remove(i);
                    entries.add(i, entry);
                }
            }
            // what = 1 is the only case MessageHandler handles; obj carries the list.
            handler.obtainMessage(1, entries).sendToTarget();
        }
    }


    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Takes over the worker's list as the shared data; when several loads overlap,
                    // the last message handled wins.
                    downloadEntries = (ArrayList<DownloadEntry>) msg.obj;
                    try {
                        Logger.log("Downloading记录：===" + downloadEntries.size());
                        if (downloadEntries != null && downloadEntries.size() != 0) {
                            listView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            deleteToggle.setVisibility(View.VISIBLE);
                            // A fresh adapter on each load resets selectedCount, allSelected,
                            // selectionMode and the collected checkboxes to their start values.
                            adapter = new ProgressAdapter();
                            listView.setAdapter(adapter);
                        } else {
                            // An empty list also hides the delete toggle; the next non-empty
                            // refresh shows it again.
                            deleteToggle.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void loadDownloads() {
        try {
            Logger.log("FragmentVideoDownloadingtime1===" + System.currentTimeMillis());
            // A detached fragment starts no thread, so no message is posted.
            if (getActivity()!=null) {
                // Each call starts its own thread; nothing here stops two loads from running at
                // once.
                new Thread(new EntryRefreshTask()).start();
                Logger.log("FragmentVideoDownloadingtime2===" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ProgressObserver extends DownloadStatusObserver {
        @Override
        public void notifyUpdate(DownloadEntry entry) {
            // The rows hold the live entries, so redrawing them shows the new progress.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Binds downloadEntries to rows and holds the selection state that the fragment's click
     * handlers and DeleteClickListener read and change.
     */
    public class ProgressAdapter extends BaseAdapter {

        /**
         * Number of ticked rows, changed by the checkbox listener and set by the fragment's delete
         * and select-all handlers; shown in deleteCountText.
         */
        public int selectedCount = 0;
        public boolean allSelected = false;
        /**
         * Checkbox views added by getView while selectionMode is 1; a copy-on-write set, so the
         * delete handler can remove items while iterating.
         */
        public CopyOnWriteArraySet<CheckBox> checkBoxes = new CopyOnWriteArraySet<>();
        /**
         * Overwritten by every getView call, so it holds the checkbox of the most recently bound
         * row.
         */
        public CheckBox checkBox;
        /**
         * 0 hides the row checkboxes and 1 shows them; the fragment's delete icon toggles it.
         */
        public int selectionMode = 0;
        public ImageView cancelButton;

        @Override
        public int getCount() {
            return downloadEntries.size();
        }

        @Override
        public Object getItem(int pos) {
            return downloadEntries.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Positions double as ids, so an id names a different entry once rows are removed.
            return pos;
        }

        /**
         * Sets isChecked on every entry and saves each through DownloadManager; an exception stops
         * the loop, leaving earlier entries changed and the rest as they were, and is only
         * printed.
         */
        public void selectAll(boolean select) {
            try {
                allSelected = select;
                if (select) {
                    for (DownloadEntry d : downloadEntries) {
                        d.isChecked = true;
                        DownloadManager.getInstance(getActivity()).update(d);
                    }

                } else {
                    for (DownloadEntry d : downloadEntries) {
                        d.isChecked = false;
                        DownloadManager.getInstance(getActivity()).update(d);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final DownloadProgressFragment getFragment() {
            return DownloadProgressFragment.this;
        }

        @Override
        public View getView(final int position, View layoutView, ViewGroup parent) {
            // Reuses a recycled row view when the list supplies one, so every field below must be
            // reset for the new entry.
            if (layoutView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                // Inflated with no parent, so layout parameters on the row layout's root are not
                // applied.
                layoutView = layoutInflater.inflate(R.layout.adapter_progress_list, null);
            }
            try {

                checkBox = (CheckBox) layoutView.findViewById(R.id.checkBox1);
                cancelButton = (ImageView) layoutView.findViewById(R.id.btn_downloadcancle);
                TextView name = (TextView) layoutView.findViewById(R.id.text_name);
                ProgressBar progressBar = (ProgressBar) layoutView.findViewById(R.id.progressBar);
                TextView progress = (TextView) layoutView.findViewById(R.id.text_progress);
                TextView speed = (TextView) layoutView.findViewById(R.id.text_speed);
                final ImageView controlButton = (ImageView) layoutView.findViewById(R.id.btn_download_control);
                ImageView thumbnail = (ImageView) layoutView.findViewById(R.id.img);


                final DownloadEntry entry = downloadEntries.get(position);
                File downloadFile = DownloadStorage.getInstance().getFile(entry.name);
                Log.e("hhhhhhhhhhhhhhh", "pathname::::downloadFile::::" + downloadFile);
                Log.e("hhhhhhhhhhhhhhh", "pathname::::downloadFile.getPath()::::" + downloadFile.getPath());
                // Bound through an unattached fragment, activity is null and Glide throws;
                // the catch below then leaves the row half-filled.
                // Loads a 100x100 thumbnail of the downloaded file into the row's image.
                Glide.with(getActivity()).load(downloadFile.getAbsolutePath()).override(100, 100).into(thumbnail);

                // Row checkboxes show ticks through the selected state, not the checked state.
                if (entry.isChecked) {
                    checkBox.setSelected(true);
                } else {
                    checkBox.setSelected(false);
                }

                if (selectionMode == 0) {
                    checkBox.setVisibility(CheckBox.GONE);
                } else {
                    if (!checkBoxes.contains(checkBoxes))
                        checkBoxes.add(checkBox);
                    checkBox.setVisibility(CheckBox.VISIBLE);

                }
                // Set on every bind, so a recycled checkbox reports against the entry now shown.
                // It flips entry.isChecked whatever isChecked says and moves selectedCount by one:
                // ticking two rows gives (2) in white, and unticking both gives (0) dimmed.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (entry.isChecked) {
                            buttonView.setSelected(false);
                            entry.isChecked = false;
                            selectedCount--;
                        } else {
                            buttonView.setSelected(true);
                            entry.isChecked = true;
                            selectedCount++;
                        }
                        deleteCountText.setText("(" + selectedCount + ")");
                        if (selectedCount == 0) {
                            deleteCountText.setTextColor(getResources().getColor(R.color.white04));
                            deleteText.setTextColor(getResources().getColor(R.color.white04));
                        } else {
                            deleteCountText.setTextColor(getResources().getColor(R.color.white));
                            deleteText.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                });

                // Each bind gives the cancel button a listener holding this row's position.
                cancelButton.setOnClickListener(new DeleteClickListener(this, position));

                Logger.log("entry.status===" + entry.status);
                // The selected state marks paused and error rows; every other status clears it.
                if (entry.status == DownloadEntry.DownloadStatus.paused || entry.status == DownloadEntry.DownloadStatus.error) {
                    controlButton.setSelected(true);
                } else {
                    controlButton.setSelected(false);
                }

                // Reads the bar before it is updated below, so the shown speed is the growth since
                // this view's last bind: a bar at 1,000,000 and a currentLength of 1,500,000 give
                // a 500,000-byte figure with /s appended.
                if (progressBar.getProgress() == 0 || entry.status == DownloadEntry.DownloadStatus.paused) {
                    speed.setText("0KB/s");
                } else {
                    speed.setText(Formatter.formatShortFileSize(getActivity(), entry.currentLength - progressBar.getProgress()) + "/s");
                }

                name.setText(entry.name);

                // Max and progress come straight from the entry's byte counts.
                progressBar.setMax(entry.totalLength);
                progressBar.setProgress(entry.currentLength);
                if (entry.status == DownloadEntry.DownloadStatus.paused) {
                    progress.setText(getResources().getString(R.string.status_paused));
                } else if (entry.status == DownloadEntry.DownloadStatus.waiting) {
                    progress.setText(getResources().getString(R.string.status_waiting));
                } else if (entry.status == DownloadEntry.DownloadStatus.error) {

                    // The error row shows its own text and, with the return below, skips the
                    // generic size suffix added after the if chain.
                    progress.setText("Network Error " + Formatter.formatShortFileSize(getActivity().getApplicationContext(), entry.currentLength)
                            + "/" + Formatter.formatShortFileSize(getActivity().getApplicationContext(), entry.totalLength));
                    controlButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same branches as the listener set after the if chain: idle or
                            // cancelled starts, downloading or waiting pauses, paused or error
                            // resumes; the two are separate code, so editing one leaves the other
                            // unchanged.
                            if (entry.status == DownloadEntry.DownloadStatus.idle || entry.status == DownloadEntry.DownloadStatus.cancelled) {
                                downloadManager.add(entry);
                                downloadEntries.get(position).status = DownloadEntry.DownloadStatus.downloading;
                            } else if (entry.status == DownloadEntry.DownloadStatus.downloading || entry.status == DownloadEntry.DownloadStatus.waiting) {
                                downloadEntries.get(position).status = DownloadEntry.DownloadStatus.paused;
                                downloadManager.pause(entry);
                                controlButton.setSelected(true);
                                return;
                            } else if (entry.status == DownloadEntry.DownloadStatus.paused) {
                                downloadEntries.get(position).status = DownloadEntry.DownloadStatus.downloading;
                                downloadManager.resume(entry);
                                controlButton.setSelected(false);
                                return;
                            } else if (entry.status == DownloadEntry.DownloadStatus.error) {
                                downloadEntries.get(position).status = DownloadEntry.DownloadStatus.downloading;
                                downloadManager.resume(entry);
                            }
                            controlButton.setSelected(false);
                        }
                    });
                    return layoutView;
                } else {
                    // Every status other than paused, waiting and error, including idle, gets the
                    // downloading label.
                    progress.setText(getResources().getString(R.string.status_downloading));
                }

                // Appends " current/total" sizes to the label; error rows have already returned
                // and never reach this line.
                progress.setText(progress.getText().toString() + " " + Formatter.formatShortFileSize(getActivity().getApplicationContext(), entry.currentLength)
                        + "/" + Formatter.formatShortFileSize(getActivity().getApplicationContext(), entry.totalLength));
                controlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pause and resume return early after setting the button's selected state;
                        // start and the error case fall through to clear it.
                        if (entry.status == DownloadEntry.DownloadStatus.idle || entry.status == DownloadEntry.DownloadStatus.cancelled) {
                            downloadManager.add(entry);
                            downloadEntries.get(position).status = DownloadEntry.DownloadStatus.downloading;
                        } else if (entry.status == DownloadEntry.DownloadStatus.downloading || entry.status == DownloadEntry.DownloadStatus.waiting) {
                            downloadEntries.get(position).status = DownloadEntry.DownloadStatus.paused;
                            downloadManager.pause(entry);
                            controlButton.setSelected(true);
                            return;
                        } else if (entry.status == DownloadEntry.DownloadStatus.paused) {
                            downloadEntries.get(position).status = DownloadEntry.DownloadStatus.downloading;
                            downloadManager.resume(entry);
                            controlButton.setSelected(false);
                            return;
                        } else if (entry.status == DownloadEntry.DownloadStatus.error) {
                            downloadEntries.get(position).status = DownloadEntry.DownloadStatus.downloading;
                            downloadManager.resume(entry);
                        }
                        controlButton.setSelected(false);
                    }
                });
            } catch (Exception ex) {
            }
            return layoutView;
        }
    }


    /**
     * Reloads the list whenever a download finishes; registered in onCreateView and unregistered
     * in onDestroy.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // Only the DOWNLOAD_COMPLETE action reloads the list; a failure is only printed.
                if ("com.drasavik.fastVideodownloaderapp.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                    loadDownloads();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
