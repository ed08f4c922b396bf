/*
 * Shows three fragments in a swipeable pager, with three text headers above it that act as tabs,
 * plus a back button. Tapping a header and swiping to a page both lead to the same styling: the
 * selected header gets a filled background with white text, and the other two get outlined
 * backgrounds with blue text. That styling appears twice, once in onViewClicked and once in the
 * pager's onPageSelected, so any change must be made in both places. Page indices 0, 1 and 2 come
 * from the order in which initViewPager adds the fragments.
 */
package com.quaretor.gold.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ShowingsFragmentPagerAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.AssessmentCompletedFragment;
import com.quaretor.gold.fragment.TobeAssessedFragment;
import com.quaretor.gold.fragment.script.AssessmentWholeFragment;
import com.quaretor.gold.widget.SlideViewPager;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/*
    测评记录
 */
public class AssessmentRecordActivity extends BaseActivity {

    /**
     * The pager whose page index drives the header styling; scrolling is turned on in
     * initViewPager.
     */
    @BindView(R.id.svg_list)
    SlideViewPager svg_list;
    @BindView(R.id.tv_tobe_assessed)
    TextView tv_tobe_assessed;//待测评
    @BindView(R.id.tv_assessment_record)
    TextView tv_assessment_record;//测评记录
    @BindView(R.id.tv_assessment_whole)
    TextView tv_assessment_whole;//全部测评
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * One handler covers all four ids, all wired with the same method by the binding class.
     */
    @OnClick({R.id.tv_tobe_assessed,R.id.tv_assessment_record,R.id.tv_assessment_whole,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Closes this screen; no result is set.
                finish();
                break;
            // The first header is selected: only it uses an "_s" drawable and white text.
            case R.id.tv_tobe_assessed://待测评
                tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_tobe_assessed.setTextColor(Color.parseColor("#FFFFFF"));
                // The unselected middle header uses shape_analog_middle, not a shape_assessment
                // drawable, here and in the third branch alike.
                tv_assessment_record.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                tv_assessment_whole.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_assessment_whole.setTextColor(Color.parseColor("#5087F8"));
                // Moves to page 0; the page listener then reapplies the same styling, which
                // changes nothing.
                svg_list.setCurrentItem(0);
                break;
            case R.id.tv_assessment_record://测评记录
                tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_center_s);
                tv_assessment_record.setTextColor(Color.parseColor("#FFFFFF"));
                tv_assessment_whole.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_assessment_whole.setTextColor(Color.parseColor("#5087F8"));
                svg_list.setCurrentItem(1);
                break;
            case R.id.tv_assessment_whole://全部测评
                tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                tv_assessment_record.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                tv_assessment_whole.setBackgroundResource(R.drawable.shape_assessment_right_s);
                tv_assessment_whole.setTextColor(Color.parseColor("#FFFFFF"));
                svg_list.setCurrentItem(2);
                break;
            // Not reached for the four bound ids.
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_record;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }
    /**
     * Pager setup is the only data initialisation this screen performs.
     */
    @Override
    protected void initData() {
        //viewpagerd的加载
        initViewPager();
    }
    /**
     * The order of the add calls fixes the page indices: 0 to be assessed, 1 completed, 2 all,
     * matching the header cases in onViewClicked.
     */
    private void initViewPager(){
        // Lets the user swipe between pages as well as tap headers.
        svg_list.setScroll(true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new TobeAssessedFragment());
        fragments.add(new AssessmentCompletedFragment());
        fragments.add(new AssessmentWholeFragment());
        // The adapter works through the support fragment manager, so the fragments are attached to
        // this activity.
        ShowingsFragmentPagerAdapter adapter = new ShowingsFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        svg_list.setAdapter(adapter);
        // Keeps the headers in step when the page changes by swiping rather than by a header tap.
        svg_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only position is read; a value other than 0 or 1 falls through to the third
                // header's styling.
                if (position == 0) {
                    tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_s);
                    tv_tobe_assessed.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_assessment_record.setBackgroundResource(R.drawable.shape_analog_middle);
                    tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                    tv_assessment_whole.setBackgroundResource(R.drawable.shape_assessment_right_n);
                    tv_assessment_whole.setTextColor(Color.parseColor("#5087F8"));
                    // The pager is already on this page, so this call makes no further change to
                    // the selection.
                    svg_list.setCurrentItem(0);
                } else if (position == 1) {
                    tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                    tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                    tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_center_s);
                    tv_assessment_record.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_assessment_whole.setBackgroundResource(R.drawable.shape_assessment_right_n);
                    tv_assessment_whole.setTextColor(Color.parseColor("#5087F8"));
                    svg_list.setCurrentItem(1);
                } else {
                    tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                    tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                    tv_assessment_record.setBackgroundResource(R.drawable.shape_analog_middle);
                    tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                    tv_assessment_whole.setBackgroundResource(R.drawable.shape_assessment_right_s);
                    tv_assessment_whole.setTextColor(Color.parseColor("#FFFFFF"));
                    svg_list.setCurrentItem(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
