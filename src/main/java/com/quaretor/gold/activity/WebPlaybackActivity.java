/*
 * Overrides finish so that every way out of the replay screen, whether the back key or a close
 * button, hands RESULT_OK to the caller before the activity closes.
 */
package com.quaretor.gold.activity;

/**
 * 在线回放: plays a live replay that is a web page ("WEB_URL", "title"; the callers also pass
 * materialId, courseId, packCourseId and catalogId for their own records). Leaving answers
 * RESULT_OK, which tells the caller to stop its watch timer and post the study record.
 */
public class WebPlaybackActivity extends AdvisoryActivity {

    @Override
    public void finish() {
        // Set before super.finish so the result is already in place when the activity closes and
        // the caller's onActivityResult runs.
        setResult(RESULT_OK);
        super.finish();
    }
}
