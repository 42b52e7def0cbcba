/*
 * Backs a RecyclerView in which each item fills the whole view and shows one video with its title,
 * category tag and its download, share, WhatsApp share and play/pause buttons. Each bind creates a
 * fresh set of click listeners for the row, each holding the holder, the shared ItemListener, the
 * position and the item. The bind also hides the download button when the video's file already
 * exists in the app folder under public Downloads. The listeners cast ItemListener to
 * VideoItemListener, so the constructor's listener must be of that type.
 */
package app.onlinevideo;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList.Datum;

import java.io.File;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Datum> items;
    public ItemListener listener;

    /**
     * An empty marker type; the click listeners reach the activity only after casting it to
     * VideoItemListener.
     */
    public interface ItemListener {
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView whatsAppShareButton;
        public ProgressBar progressBar;
        public ImageView playPauseButton;
        public TextView title;
        public TextView category;

        /**
         * A new row starts with play/pause hidden and the progress bar showing; each bind hides
         * play/pause again.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            playerView = (PlayerView) itemView.findViewById(R.id.exoplayerView);
            title = (TextView) itemView.findViewById(R.id.tv);
            category = (TextView) itemView.findViewById(R.id.tv_cat);
            downloadButton = (ImageView) itemView.findViewById(R.id.iv_down);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
            whatsAppShareButton = (ImageView) itemView.findViewById(R.id.iv_wp_share);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progrress);
            playPauseButton = (ImageView) itemView.findViewById(R.id.playpause);

            playPauseButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // the adapter that created this holder
        VideoAdapter getAdapter() {
            return VideoAdapter.this;
        }
    }

    public VideoAdapter(Context context, List<Datum> items, ItemListener itemListener) {
        this.context = context;
        this.items = items;
        this.listener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent gives the view no layout params from the parent, so they
        // are set on the next line; MATCH_PARENT in both directions makes each row as large as the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new VideoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        Datum item = items.get(position);
        // All listeners are replaced on every bind, so a recycled holder never keeps the previous
        // item's position or data.
        videoHolder.downloadButton.setOnClickListener(new DownloadClickListener(videoHolder, this.listener, position, item));
        videoHolder.playerView.setOnClickListener(new EmptyClickListener(videoHolder));
        videoHolder.shareButton.setOnClickListener(new ShareClickListener(videoHolder, this.listener, position, item));
        videoHolder.whatsAppShareButton.setOnClickListener(new WhatsAppShareClickListener(videoHolder, this.listener, position, item));
        videoHolder.playPauseButton.setOnClickListener(new PlayPauseClickListener(videoHolder, this.listener, position, item));
        videoHolder.title.setText(item.title);
        StringBuilder categoryText = new StringBuilder();
        categoryText.append("#");
        categoryText.append(item.category);
        videoHolder.category.setText(categoryText.toString());
        videoHolder.playPauseButton.setVisibility(View.GONE);
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(item.title);
        nameBuilder.append(".mp4");
        // Follows the same naming rule as the click listeners: "a/b" becomes "a_b.mp4".
        String filename = nameBuilder.toString().replace(File.separatorChar, '_');
        StringBuilder pathBuilder = new StringBuilder();
        // This path starts from the public Downloads directory, while the click listeners start
        // from the activity's downloadDir.
        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        pathBuilder.append("/");
        pathBuilder.append(Mainactivity.appFolderName);
        pathBuilder.append("/");
        pathBuilder.append(filename);
        File downloadedFile = new File(pathBuilder.toString());
        StringBuilder existsMessage = new StringBuilder();
        existsMessage.append("....onb....alrady_exit.exists() :::: ");
        existsMessage.append(downloadedFile.exists());
        Log.e("vvvv....", existsMessage.toString());
        // A downloaded row loses both the download button and the progress bar; otherwise only the
        // button is shown, and the progress bar keeps its current visibility.
        if (downloadedFile.exists()) {
            videoHolder.downloadButton.setVisibility(View.GONE);
            videoHolder.progressBar.setVisibility(View.GONE);
        } else {
            videoHolder.downloadButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // The count reads items at call time, so replacing or changing the list needs a notify
        // call before the view updates.
        return this.items.size();
    }
}
