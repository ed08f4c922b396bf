/*
 * Wires PublishTopicActivity's view fields. The constructor looks up each view in source by id,
 * casts it to the field's type and stores it on the target, and unbind later clears every field.
 * After unbind the activity's view fields are null, and a second unbind throws.
 */
package com.quaretor.gold.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.EditTextWithScrollView;

/**
 * Binds the publish-topic screen's fields; its clicks are set in PublishTopicActivity.initData.
 */
public class PublishTopicActivity_ViewBinding<T extends PublishTopicActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public PublishTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.type = Utils.findRequiredViewAsType(source, R.id.publish_topic_type, "field 'type'", TextView.class);
    target.power = Utils.findRequiredViewAsType(source, R.id.publish_topic_power, "field 'power'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.publish_topic_comment, "field 'comment'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.publish_topic_submit, "field 'submit'", TextView.class);
    target.wordNum = Utils.findRequiredViewAsType(source, R.id.publish_topic_close, "field 'wordNum'", TextView.class);
    target.contentWordNum = Utils.findRequiredViewAsType(source, R.id.publish_topic_content_num, "field 'contentWordNum'", TextView.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.publish_topic_title, "field 'inputTitle'", EditTextWithScrollView.class);
    target.inputContent = Utils.findRequiredViewAsType(source, R.id.publish_topic_content, "field 'inputContent'", EditTextWithScrollView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.publish_topic_add_img, "field 'addImg'", ImageView.class);
    target.putTopicImgSet = Utils.findRequiredViewAsType(source, R.id.publish_topic_img_set, "field 'putTopicImgSet'", BGASortableNinePhotoLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.type = null;
    target.power = null;
    target.comment = null;
    target.submit = null;
    target.wordNum = null;
    target.contentWordNum = null;
    target.inputTitle = null;
    target.inputContent = null;
    target.addImg = null;
    target.putTopicImgSet = null;

    // Dropping the target also stops the binder from keeping the activity reachable.
    this.target = null;
  }
}
