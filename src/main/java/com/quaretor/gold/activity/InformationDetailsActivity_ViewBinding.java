/*
 * Binds the views of an InformationDetailsActivity layout into the target's fields and sends
 * clicks on three of them to the target's onViewClicked. The constructor looks up each required
 * view in source and casts it to its field's type. It also keeps the three clickable views in its
 * own fields so that unbind can detach their listeners later. unbind may run once: it clears the
 * target reference, every bound field and the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class InformationDetailsActivity_ViewBinding<T extends InformationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the back button's click listener; the next two fields do the
   * same for the share icon and the share button.
   */
  private View view2131298067;

  private View view2131297918;

  private View view2131296518;

  public InformationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from
    // source, so every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131298067 = view;
    // DebouncingOnClickListener hands a click to doClick while filtering rapid repeats. All three
    // buttons share the target's one handler, which tells them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.info_share, "field 'infoShare' and method 'onViewClicked'");
    target.infoShare = Utils.castView(view, R.id.info_share, "field 'infoShare'", ImageView.class);
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recommendation = Utils.findRequiredViewAsType(source, R.id.recommendation, "field 'recommendation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInformatinoDetails = Utils.findRequiredViewAsType(source, R.id.ll_informatino_details, "field 'llInformatinoDetails'", LinearLayout.class);
    target.nodata_lin = Utils.findRequiredViewAsType(source, R.id.nodata_lin, "field 'nodata_lin'", LinearLayout.class);
    target.tvRichText = Utils.findRequiredViewAsType(source, R.id.tv_richText, "field 'tvRichText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Copying target into a local before clearing the field lets a repeated call be detected: the
    // first call leaves the field null, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rcl = null;
    target.tvTitle = null;
    target.tvHeadline = null;
    target.infoShare = null;
    target.tvCount = null;
    target.tvTime = null;
    target.recommendation = null;
    target.btn_share = null;
    target.llInformatinoDetails = null;
    target.nodata_lin = null;
    target.tvRichText = null;

    // Removing the listeners drops the anonymous classes that still reference target, so after
    // unbinding the views no longer reach the activity.
    view2131298067.setOnClickListener(null);
    view2131298067 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
