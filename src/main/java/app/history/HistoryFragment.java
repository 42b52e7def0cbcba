/*
 * Shows stored browsing history as a searchable list and lets the user open or delete entries.
 * onCreateView builds the view once, loads every visited_pages row newest first into the history
 * field, and wires up the search field, cancel icon and delete controls. The inner adapter reads
 * that field on every bind and count, so filtering and deleting change the list by replacing or
 * editing the field and then notifying the adapter. The item popup menu and its dialog share
 * deleteState as a guard, and updateEmptyState switches between the list and a no-history panel.
 */
package app.history;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {

    public View rootView;
    public EditText searchInput;
    public LinearLayout deleteButton;
    /**
     * Rows currently shown. The adapter reads this field directly, so after it is replaced or
     * edited the adapter must be notified before the list shows the change.
     */
    public List<HistoryItem> history;
    public RecyclerView historyList;

    /**
     * Holds the open writable database used by every query and delete in this fragment.
     */
    public HistoryDatabaseHelper historyDb;

    // 1 while no single-item delete dialog is open, 2 while one is showing
    public int deleteState = 1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // The view and all its listeners are built only on the first call. Later calls return the
        // cached rootView, which keeps the current list and search text.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.history, container, false);

            // Locate the search field, search icon, list and delete button
            searchInput = rootView.findViewById(R.id.historySearchText);
            ImageView searchIcon = rootView.findViewById(R.id.historySearchIcon);
            historyList = rootView.findViewById(R.id.rvHistoryList);
            deleteButton = rootView.findViewById(R.id.btn_delete_history);

            // Open or create history DB
            historyDb = new HistoryDatabaseHelper(getActivity());

            // Get values out of database
            Cursor cursor = historyDb.database.query("visited_pages",
                    new String[]{"title", "link"},
                    null,
                    null, null, null,
                    "time DESC");

            // Only title and link are read. The time column only orders the rows, and time DESC
            // puts the largest time text first. The list is filled locally and then stored in the
            // field.
            List<HistoryItem> history = new ArrayList();

            // Each cursor row becomes one HistoryItem, in the order the query returned them.
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.title  = cursor.getString(cursor.getColumnIndex("title"));
                item.link   = cursor.getString(cursor.getColumnIndex("link"));

                history.add(item);
            }

            // The items hold their own strings, so the cursor can be closed before the list goes
            // to the adapter.
            cursor.close();
            this.history = history;

            // The adapter is an inner class, so it binds straight from the history field set just
            // above.
            historyList.setAdapter(new HistoryAdapter());
            historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Delete-all plays a 500 ms bounce on the button, and the confirmation dialog is built
            // only when that animation ends.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {


                    YoYo.with(Techniques.BounceIn).
                            delay(0).
                            duration(500).
                            onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle(getString(R.string.delete_confirm_title))
                                            .setMessage("Are you sure all delete History?")
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Empties the table, then the in-memory list, then
                                                    // refreshes the adapter. updateEmptyState then finds
                                                    // an empty list, so it shows the no-history panel
                                                    // and hides the search bar, the list and this
                                                    // button.
                                                    historyDb.database.execSQL("DELETE FROM visited_pages");
                                                    HistoryFragment.this.history.clear();
                                                    historyList.getAdapter().notifyDataSetChanged();
                                                    updateEmptyState();
                                                    Toast.makeText(getActivity(), "All History delete successfully", Toast.LENGTH_SHORT).show();



                                                }
                                            }).show();

                                }
                            })
                            .playOn(view);

                }
            });

            // Filter history when clicked
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterHistory();
                }
            });

            // Cancel icon setup
            final ImageView cancelIcon = rootView.findViewById(R.id.history_search_cancel);
            // Clearing the text hides this icon through the watcher. The list goes back to all
            // rows, because an empty search gives the pattern %% and that matches every non-null
            // title.
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchInput.getText().clear();
                    filterHistory();
                }
            });

            // Update cancel icon visibility
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Visibility is decided on the trimmed length, so a field holding only spaces
                    // hides the icon, while the filter still searches for those spaces.
                    if (s.toString().trim().length() == 0) {
                        cancelIcon.setVisibility(View.GONE);
                    } else {
                        cancelIcon.setVisibility(View.VISIBLE);
                    }

                    // Every edit queries the database again, so the list follows each keystroke.
                    filterHistory();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Enable the enter button to filter history
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    filterHistory();

                    // Hides the soft keyboard by using the window token of whichever view has
                    // focus.
                    Activity activity = getActivity();

                    IBinder iBinder = getActivity().getCurrentFocus().getWindowToken();

                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null && iBinder != null) {
                        inputManager.hideSoftInputFromWindow(iBinder, 0);
                    }

                    // Returning false leaves the editor action unconsumed, so the default handling
                    // for that action still runs.
                    return false;
                }
            });

            // Sets the starting visibility from the list just loaded. Searching does not call this
            // method, so a search with no matches shows an empty list with the search bar still
            // visible.
            updateEmptyState();
        }

        return rootView;
    }

    /**
     * Reloads the history field with rows whose title contains the search text, newest first, and
     * refreshes the adapter. The text is wrapped in % wildcards and passed as a bound argument.
     * For example, typing news gives the pattern %news%, which matches a title such as Daily News,
     * because SQLite's LIKE ignores ASCII case by default.
     */
    public void filterHistory() {

        // Does nothing when no view in the activity has focus, so the list keeps its previous
        // contents in that case.
        if (getActivity().getCurrentFocus() != null) {
            List<HistoryItem> history = new ArrayList();

            // Get values out of database with filtered history
            Cursor cursor = historyDb.database.query("visited_pages",
                    new String[]{"title", "link"},
                    "title LIKE ?",
                    new String[]{"%" + searchInput.getText().toString() + "%"}, null, null,
                    "time DESC");

            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.title = cursor.getString(cursor.getColumnIndex("title"));
                item.link = cursor.getString(cursor.getColumnIndex("link"));

                history.add(item);
            }

            cursor.close();
            // A new list object replaces the field rather than being edited in place.
            // notifyDataSetChanged rebinds every row, because rows may have moved or gone.
            this.history = history;

            historyList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Chooses between the no-history panel and the history views by whether the history field is
     * empty. INVISIBLE keeps the hidden views' space in the layout, unlike GONE.
     */
    public void updateEmptyState() {

        if (history.isEmpty()) {

            rootView.findViewById(R.id.llNoHistory).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.historySearchBar).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.llShowHistory).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.btn_delete_history).setVisibility(View.INVISIBLE);

        } else {
            rootView.findViewById(R.id.llNoHistory).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.historySearchBar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llShowHistory).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_delete_history).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Raw adapter type, so holders are cast to HistoryViewHolder when binding. The item count and
     * row contents always come from the fragment's current history list.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            HistoryItem item = history.get(position);

            ((HistoryViewHolder) holder).titleView.setText(item.title);
            ((HistoryViewHolder) holder).linkView.setText(item.link);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // attachToRoot is false, so the parent's layout params apply while RecyclerView itself
            // adds the row.
            return new HistoryViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.history_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {

            return history.size();
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView linkView;

            public HistoryViewHolder(View itemView) {

                super(itemView);

                titleView = itemView.findViewById(R.id.row_history_title);
                linkView = itemView.findViewById(R.id.row_history_subtitle);

                // Tapping a row opens SearchActivity with the row's link in the URL extra.
                // getAdapterPosition is read at click time, so it names the row where it now sits.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("URL", history.get(getAdapterPosition()).link);

                        getActivity().startActivity(intent);
                        deleteState = 1;
                    }
                });

                // Listener for overflow menu for an item in history fragment
                itemView.findViewById(R.id.row_history_menu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // The menu button fades in over 500 ms, and the popup menu appears only
                        // when that animation ends.
                        YoYo.with(Techniques.FadeIn).
                                delay(0).
                                duration(500).
                                onEnd(new YoYo.AnimatorCallback() {
                                    @Override
                                    public void call(Animator animator) {

                                        final PopupMenu menu = new PopupMenu(getActivity(), view);
                                        menu.getMenuInflater().inflate(R.menu.history_menu, menu.getMenu());
                                        // Each new popup resets the guard, so an earlier dialog
                                        // state does not block deleting from this menu.
                                        deleteState = 1;
                                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {


                                                switch (item.getItemId()) {
                                                    case R.id.history_open:
                                                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                                                        intent.putExtra("URL", history.get(getAdapterPosition()).link);

                                                        getActivity().startActivity(intent);
                                                        deleteState = 1;

                                                        return true;


                                                    case R.id.history_delete:

                                                        // Opens the confirmation only while no single-item
                                                        // delete dialog is marked as showing. A second
                                                        // delete tap while one is open is ignored but still
                                                        // returns true.
                                                        if (deleteState == 1) {
                                                            deleteState = 2;

                                                            new AlertDialog.Builder(getActivity())
                                                                    .setTitle(getString(R.string.delete_confirm_title))
                                                                    .setMessage("Are you sure delete History?")
                                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                                            dialogInterface.dismiss();
                                                                            deleteState = 1;
                                                                        }
                                                                    })
                                                                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int i) {

                                                                            // Deletes by link, so every stored visit with this
                                                                            // exact link leaves the table, while only the tapped
                                                                            // row leaves the list.
                                                                            historyDb.database.delete(
                                                                                    "visited_pages",
                                                                                    "link = ?",
                                                                                    new String[]{String.valueOf(history.get(getAdapterPosition()).link)});

                                                                            // Removes the row from the in-memory list and tells
                                                                            // the adapter one item left, so only that row is
                                                                            // animated out.
                                                                            history.remove(getAdapterPosition());
                                                                            notifyItemRangeRemoved(getAdapterPosition(), 1);
                                                                            // Clearing a non-empty search fires the text
                                                                            // watcher, which reloads the list from the database
                                                                            // with an empty filter when a view has focus.
                                                                            if (searchInput.getText().length() != 0) {
                                                                                searchInput.setText("");
                                                                            }

                                                                            // The empty panel is shown only when this delete
                                                                            // removed the last row. Otherwise visibility stays
                                                                            // as it is.
                                                                            if (history.size() == 0) {
                                                                                updateEmptyState();
                                                                            }
                                                                            Toast.makeText(getActivity(), "History delete successfully", Toast.LENGTH_SHORT).show();

                                                                            // Releases the guard so the next delete request can
                                                                            // open a dialog.
                                                                            deleteState = 1;

                                                                        }
                                                                    }).show();
                                                        }

                                                        return true;
                                                }

                                                // Menu items other than open and delete are reported
                                                // as not handled.
                                                return false;
                                            }
                                        });

                                        menu.show();
                                    }
                                }).playOn(view);
                    }
                });
            }


        }
    }
}
