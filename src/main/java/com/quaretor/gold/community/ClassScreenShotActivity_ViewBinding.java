/*
 * Connects ClassScreenShotActivity's view fields to the views in its layout. The constructor looks
 * up each view by resource id under the source view and casts it to the field's type, and unbind
 * clears every field again. The ids do not always match the field names; for example, screen_back
 * fills classDetailBack.
 */
package com.quaretor.gold.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

public class ClassScreenShotActivity_ViewBinding<T extends ClassScreenShotActivity>
        implements Unbinder {
    /**
     * Holds the bound activity; set to null once unbind has run.
     */
    protected T target;

    public ClassScreenShotActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and it
        // uses the quoted field description in its message.
        target.classDetailBack = Utils.findRequiredViewAsType(source, R.id.screen_back, "field 'classDetailBack'",
                ImageView.class);

        target.screenQR = Utils.findRequiredViewAsType(source, R.id.screen_QR, "field 'screenQR'", ImageView.class);

        target.screenLayout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screenLayout'",
                ScrollView.class);
        target.screenTopicTitle = Utils.findRequiredViewAsType(source, R.id.screen_topic_title, "field " +
                "'screenTopicTitle'", TextView.class);
        target.saveScreenShot = Utils.findRequiredViewAsType(source, R.id.save_screen_shot, "field 'saveScreenShot'",
                TextView.class);

        target.saveScreenShare = Utils.findRequiredViewAsType(source, R.id.save_screen_share, "field " +
                "'saveScreenShare'", TextView.class);

        target.screenTopicUserName = Utils.findRequiredViewAsType(source, R.id.screen_topic_user_name, "field " +
                "'screenTopicUserName'", TextView.class);

        target.screenTopicInfo = Utils.findRequiredViewAsType(source, R.id.screen_topic_info, "field 'screenTopicInfo'",
                TextView.class);

        target.screenTopicContent = Utils.findRequiredViewAsType(source, R.id.screen_topic__content,
                "field 'screenTopicContent'", TextView.class);

        target.screenTopicIcon = Utils.findRequiredViewAsType(source, R.id.screen_topic_icon, "field " +
                "'screenTopicIcon'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The bindings can be cleared only once, because target is set to null below and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views.
        target.classDetailBack = null;
        target.screenQR = null;
        target.screenLayout = null;
        target.screenTopicTitle = null;
        target.saveScreenShot = null;
        target.saveScreenShare = null;
        target.screenTopicUserName = null;
        target.screenTopicInfo = null;
        target.screenTopicContent = null;
        target.screenTopicIcon = null;

        // Releasing target both marks the binding as cleared and lets go of the activity.
        this.target = null;
    }
}
