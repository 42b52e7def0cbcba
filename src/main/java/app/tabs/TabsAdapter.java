/*
 * RecyclerView adapter for the tab list. Each row shows a tab's title and its icon decoded from
 * stored bytes. A tap on the row goes to a TabSelectListener, and a tap on the delete icon goes to
 * a TabDeleteListener; both are given this adapter and the row position. The list lives in a
 * static field, so building another adapter replaces the list every instance reads.
 */
package app.tabs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.tab.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class TabsAdapter extends RecyclerView.Adapter
{

    public Context context;
    public String label;
    /**
     * Static, so it is shared by all adapters and reached by the listeners through adapter.tabs.
     */
    public static List<TabModel> tabs;
    /**
     * Handed to the click listeners, which cast it to SearchActivity.
     */
    public TabHostCallback listener;

    /**
     * Looks up the four row views once per inflated row, so binding does not search for them
     * again.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout tabLayout;
        public TextView titleView;
        public ImageView deleteButton;
        public RoundedImageView iconView;

        public TabViewHolder(View itemView)
        {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.textViewTabFromDrawerName);
            this.deleteButton = itemView.findViewById(R.id.imageViewDeleteTabFromDrawer);
            this.iconView = itemView.findViewById(R.id.tab_img);
            this.tabLayout = itemView.findViewById(R.id.relativeLayoutTabsInDrawer);
        }
    }

    public TabsAdapter(List<TabModel> tabList, TabHostCallback eventListener, FragmentActivity context)
    {
        Log.d("pppppppppppppppppp", "list ::::   " + tabList);
        tabs = tabList;
        this.listener = eventListener;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        // The count comes from the static list, so a null list throws here.
        return tabs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Log.d("pppppppppppppppppp", "onCreateViewHolder ::::   ");
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params apply.
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tabs, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        TabViewHolder tabHolder = (TabViewHolder) holder;
        Log.d("pppppppppppppppppp", "onBindViewHolder ::::   ");
        Log.d("pppppppppppppppppp", "gettitle ::::   " + tabs.get(position).title);
        tabHolder.titleView.setText(tabs.get(position).title);
        // A tab without icon bytes gets an empty icon, not the image the recycled view last showed.
        if (tabs.get(position).icon != null) {
            Log.d("bbbbbbbbbbbbbbb", "model.get(i).getBitmap() ::: tabs  if  " + tabs.get(position).icon);

            RequestManager requestManager;
            requestManager = Glide.with(context);
            // The bytes are decoded with BitmapFactory on the binding thread before Glide receives
            // the Bitmap. Bytes that can't be decoded give a null Bitmap.
            requestManager.asBitmap().load(BitmapFactory.decodeByteArray(tabs.get(position).icon, 0, tabs.get(position).icon.length)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(tabHolder.iconView);
        } else {
            Glide.with(context).clear(tabHolder.iconView);
        }
        // New listeners are made on every bind, so a recycled row always carries its current
        // position.
        tabHolder.tabLayout.setOnClickListener(new TabSelectListener(this, position));
        tabHolder.deleteButton.setOnClickListener(new TabDeleteListener(this, position));

    }
}
