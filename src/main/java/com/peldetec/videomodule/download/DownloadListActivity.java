/*
 * Hosts the download list screen. Both start helpers launch it, and onCreate places a
 * DownloadListFragment into the fragment_content container, passing the showDownloadingTab extra
 * so the fragment knows whether to open on the downloading list or the finished list.
 */
package com.peldetec.videomodule.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.peldetec.videomodule.R;

public class DownloadListActivity extends AppCompatActivity {

    /**
     * 启动下载界面
     *
     * @param context  activity
     * @param showTab  进入下载界面是否显示下载列表,false表示显示已下载列表
     */
    public static void start(Context context, boolean showTab) {
        Intent starter = new Intent(context, DownloadListActivity.class);
        starter.putExtra("showDownloadingTab", showTab);
        context.startActivity(starter);
    }

    /**
     * 启动下载界面
     *
     * @param context  activity
     */
    public static void start(Context context) {
        // No extra is set here, so onCreate's default of true applies and the screen opens as with
        // start(context, true).
        Intent starter = new Intent(context, DownloadListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        // A missing extra reads as true, so the downloading list is shown unless false was passed.
        Fragment fragment = DownloadListFragment.create(getIntent()
                .getBooleanExtra("showDownloadingTab", true));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_content, fragment);
        fragmentTransaction.commit();
    }
}
