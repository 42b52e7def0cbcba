/*
 * Lists other apps in a RecyclerView, one row each with a name, an icon and an install button, and
 * opens an app's store page when the row is tapped. Rows are inflated from the exit list item
 * layout and bound from the apps list by position. Each bind attaches new click listeners that
 * call back into openMarket. openMarket tries the store app first and falls back to the web store
 * page.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppViewHolder> {
    public Context context;
    public List<MoreAppList.DATum> apps;

    @NonNull
    @Override
    public MoreAppsAdapter.MoreAppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_list_item_exit, viewGroup, false);
        return new MoreAppsAdapter.MoreAppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreAppsAdapter.MoreAppViewHolder viewHolder, int position) {
        final MoreAppList.DATum app = apps.get(position);

        // A TextView set for marquee ellipsizing scrolls only while selected, so the flag is set
        // on every bind to let long names scroll.
        viewHolder.titleText.setSelected(true);

        viewHolder.titleText.setText(app.getName());

        // Glide loads the icon through the adapter's context and shows the launcher background
        // drawable while the image loads.
        Glide.with(context)
                .load(app.getIcon())
                .placeholder(R.drawable.ic_launcher_background)
                .into(viewHolder.icon);

        // Listeners are replaced on each bind, so a recycled row always points at the app now at
        // its position.
        viewHolder.installButton.setOnClickListener(new MoreAppMarketClickListener(this, app));
        viewHolder.icon.setOnClickListener(new MoreAppMarketClickListener(this, app));
        viewHolder.container.setOnClickListener(new MoreAppRowClickListener(this, app));
    }

    @Override
    public int getItemCount() {
        // apps must not be null; the constructor already reads its size.
        return apps.size();
    }

    /**
     * Holds the four views of a row, found once per inflated item so that binding does not repeat
     * the lookups.
     */
    public class MoreAppViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public RelativeLayout container;
        public Button installButton;
        public TextView titleText;

        public MoreAppViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.rv_imageView);
            installButton = (Button) itemView.findViewById(R.id.btn_ins);
            titleText = (TextView) itemView.findViewById(R.id.rv_textView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);

        }
    }

    public MoreAppsAdapter(Context context, List<MoreAppList.DATum> apps) {
        this.context = context;
        this.apps = apps;

        Log.e("oooo........", "11111 :::: " + this.apps.size());
        Log.e("oooo........", "22222 :::: " + this.apps.size());
    }

    /**
     * Builds a market details URI from the package name, so package a.b gives details?id=a.b.
     */
    public void openMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

        }
    }
}
