/*
 * A popup form for the work address. The area label opens a SelectAddressPop whose answer lands in
 * onAreaChosen, which keeps the three area ids and shows their names. save checks the form in
 * order, fills the static ParameterUtils map to sign the request, and sends it on the io
 * scheduler, handling the reply on the main thread. Only the back key, the cancel button or a
 * successful save close the popup, and the saving field keeps at most one save request live.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.QueryAreaListBean;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;
import com.quaretor.gold.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 工作地址: asks for the work region (province/city/town through SelectAddressPop), the street
 * address and the work unit, and saves them with /api/user/address/saveWorkAddress.
 */
public class WordAddressPop extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private TextView areaText;
    private EditText addressEdit;
    private EditText workNameEdit;
    private String provinceId;
    private String cityId;
    private String townId;
    private Disposable saving;

    public WordAddressPop(Context context) {
        super(context);
        setBackPressEnable(true);
        // Touches outside are ignored and getClickToDismissView returns null, so a stray tap does
        // not throw away a half-filled form.
        setDismissWhenTouchOuside(false);
        bindEvent();
    }

    private void bindEvent() {
        // Views can be looked up only after onCreatePopupView has inflated the layout; with no
        // view, nothing is bound.
        if (popupView == null) {
            return;
        }
        areaText = popupView.findViewById(R.id.word_address_area);
        addressEdit = popupView.findViewById(R.id.word_address_detail);
        workNameEdit = popupView.findViewById(R.id.word_address_work_name);
        areaText.setOnClickListener(this);
        popupView.findViewById(R.id.word_address_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.word_address_save).setOnClickListener(this);
        setAutoShowInputMethod(false);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_word_address, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // The card, not the whole window, runs the scale animation from initShowAnimation.
        return popupView.findViewById(R.id.word_address_card_view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.word_address_area) {
            // The chosen area comes back through the method reference; a new picker is created on
            // every tap.
            new SelectAddressPop(getContext(), this::onAreaChosen).showPopupWindow();
        } else if (id == R.id.word_address_cancel) {
            dismiss();
        } else if (id == R.id.word_address_save) {
            save();
        }
    }

    private void onAreaChosen(QueryAreaListBean.EntityBean province, QueryAreaListBean.EntityBean city,
                              QueryAreaListBean.EntityBean town) {
        StringBuilder name = new StringBuilder();
        // Any level may be missing: its id becomes null and the label keeps only the names that
        // exist. For example, province A and town C with no city read "A C".
        provinceId = province == null ? null : province.getId();
        cityId = city == null ? null : city.getId();
        townId = town == null ? null : town.getId();
        for (QueryAreaListBean.EntityBean bean : new QueryAreaListBean.EntityBean[]{province, city, town}) {
            if (bean != null && !TextUtils.isEmpty(bean.getAreaName())) {
                name.append(bean.getAreaName()).append(' ');
            }
        }
        areaText.setText(name.toString().trim());
    }

    private void save() {
        String regAddress = addressEdit.getText().toString().trim();
        String workName = workNameEdit.getText().toString().trim();
        // Checks run in form order and stop at the first gap with its toast: area, then detail
        // address, then work unit. Only the province is required of the area; city and town go out
        // as empty strings when missing.
        if (TextUtils.isEmpty(provinceId)) {
            ToastUtil.showShort("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(regAddress)) {
            ToastUtil.showShort("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(workName)) {
            ToastUtil.showShort("请填写工作单位");
            return;
        }
        // The user id is stored as an int in preferences and is sent as its decimal text.
        String userId = String.valueOf(PreferencesUtils.getInt(getContext(), Constant.USERIDKEY));
        String city = cityId == null ? "" : cityId;
        String town = townId == null ? "" : townId;
        // The parameter calls are static, so the map is reset before these six values go in, and
        // the signature below is taken over exactly this set.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("provinceId", provinceId);
        ParameterUtils.putParams("cityId", city);
        ParameterUtils.putParams("townId", town);
        ParameterUtils.putParams("regAddress", regAddress);
        ParameterUtils.putParams("workName", workName);
        // The signature and the time stamp both come from this one map, so the time stamp sent is
        // the one that was signed.
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // Disposing a request still in flight drops its reply, so a double tap yields a single
        // toast and a single dismiss.
        if (saving != null) {
            saving.dispose();
        }
        saving = RetrofitUtil.getDemoApi()
                .saveWorkAddress(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP),
                        userId, provinceId, city, town, regAddress, workName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // the answer comes as a plain map (DemoApi declares Object)
                    Map<?, ?> reply = (Map<?, ?>) result;
                    // Only a Boolean true counts as success. Anything else shows the server's
                    // message, which reads "null" when the message is absent.
                    if (Boolean.TRUE.equals(reply.get("success"))) {
                        ToastUtil.showShort("保存成功");
                        dismiss();
                    } else {
                        ToastUtil.showShort(String.valueOf(reply.get("message")));
                    }
                }, throwable -> ToastUtil.showShort("保存失败,请稍后重试"));
    }
}
