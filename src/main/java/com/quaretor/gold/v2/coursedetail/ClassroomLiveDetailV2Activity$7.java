package com.quaretor.gold.v2.coursedetail;

import android.widget.Toast;

import com.bokecc.room.ClassroomEntryHelper;

/**
 * Maps room-entry states onto the activity's views: loading while waiting, and content on success
 * or failure.
 */
class ClassroomLiveDetailV2Activity$7 implements ClassroomEntryHelper.OnRoomEntryListener {
    final ClassroomLiveDetailV2Activity this$0;

    ClassroomLiveDetailV2Activity$7(ClassroomLiveDetailV2Activity activity) {
        this.this$0 = activity;
    }

    public void onWaiting() {
        this.this$0.showLoadingView();
    }

    public void onSuccess() {
        this.this$0.showContentView();
    }

    public void onFailure(String s) {
        // Shows the content again before the toast, so the failure message is not left behind a
        // loading view.
        this.this$0.showContentView();
        Toast.makeText(this.this$0.context, s, Toast.LENGTH_SHORT).show();
    }
}
