/*
 * Builds its whole view in code: a two-tab header, an empty-state label and a list. The selected
 * tab is held in showDownloading. It is read from the arguments at creation and flipped by tab
 * clicks. Each click and each onResume calls refresh, which re-reads every record from the box,
 * filters them with isFinished and rebuilds the rows. shown holds the records behind the rows in
 * the same order, so a click position maps back to its DownloadInfo. The percentages shown are
 * taken at refresh time.
 */
package com.peldetec.videomodule.download;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetec.videomodule.download.db.DownloadInfo;
import com.peldetec.videomodule.download.db.ObjectBox;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

/**
 * The VOD downloads kept in ObjectBox, in two tabs: "下载中" (not finished) and "已下载"
 * (finished). A finished item opens the local player.
 */
public class DownloadListFragment extends Fragment {

    /**
     * Argument key for the starting tab; missing arguments or a missing key mean the downloading
     * tab.
     */
    private static final String ARG_SHOW_DOWNLOADING = "showDownloadingTab";

    private boolean showDownloading = true;
    private TextView downloadingTab;
    private TextView downloadedTab;
    private TextView emptyText;
    private ArrayAdapter<String> adapter;
    private final List<DownloadInfo> shown = new ArrayList<>();

    /**
     * Passes the starting tab through arguments so it survives when the system recreates the
     * fragment.
     */
    public static DownloadListFragment create(boolean showDownloadingTab) {
        DownloadListFragment fragment = new DownloadListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_DOWNLOADING, showDownloadingTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the starting tab: clicks change the field later, and a recreated fragment
            // starts again from the argument.
            showDownloading = getArguments().getBoolean(ARG_SHOW_DOWNLOADING, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout tabs = new LinearLayout(getContext());
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        downloadingTab = tab("下载中");
        downloadedTab = tab("已下载");
        // Width 0 with weight 1 splits the row evenly between the two tabs, each 44 dp high.
        tabs.addView(downloadingTab, new LinearLayout.LayoutParams(0, dp(44), 1));
        tabs.addView(downloadedTab, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyText = new TextView(getContext());
        emptyText.setText("暂无下载");
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setPadding(0, dp(24), 0, dp(24));
        root.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownloadInfo info = shown.get(position);
                // Rows in the downloading tab ignore clicks; only finished items open the player,
                // with their stored title, format, cover and mode.
                if (!showDownloading) {
                    LocalPlayerActivity.start(getContext(), info.getTitle(), info.getFormat(), info.getVideoCover(),
                            info.getDownloadMode());
                }
            }
        });
        // Height 0 with weight 1 gives the list all the space left below the tabs and the label.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        downloadingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloading = true;
                refresh();
            }
        });
        downloadedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloading = false;
                refresh();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private TextView tab(String text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tab;
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen: at density 2.0, 44 dp gives 88 px, and the cast
        // truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    static boolean isFinished(DownloadInfo info) {
        // Finished needs a known size and all bytes done: start 500 with end 500 is finished,
        // while end 0 never is, even with start 0.
        return info.getEnd() > 0 && info.getStart() >= info.getEnd();
    }

    private void refresh() {
        // The selected tab gets the highlight color and the other dark gray.
        downloadingTab.setTextColor(showDownloading ? Color.parseColor("#FF7E00") : Color.DKGRAY);
        downloadedTab.setTextColor(showDownloading ? Color.DKGRAY : Color.parseColor("#FF7E00"));
        shown.clear();
        Box<DownloadInfo> box = ObjectBox.getDownloadInfoBox();
        // A null box counts as no records, so the list shows empty instead of failing.
        if (box != null) {
            for (DownloadInfo info : box.getAll()) {
                // Keeps records whose finished state is the opposite of showDownloading: the
                // downloading tab takes unfinished ones, the other finished ones.
                if (isFinished(info) != showDownloading) {
                    shown.add(info);
                }
            }
        }
        List<String> rows = new ArrayList<>();
        for (DownloadInfo info : shown) {
            // Only the downloading tab shows a percentage: title "A" at 40% becomes "A  40%", with
            // two spaces.
            rows.add(showDownloading ? info.getTitle() + "  " + info.getProgress() + "%" : info.getTitle());
        }
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
