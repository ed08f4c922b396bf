/*
 * Lets the user write a question for one teacher and send it with an optional type, a privacy
 * flag, and any course, package and chapter ids the caller passed. initData reads the ids from the
 * intent, then loads the teacher's question types into the spinner. typeIds keeps the type ids in
 * the same order as the spinner entries, so putQuestion can map the selected position back to an
 * id. Both requests build their signed parameters through the static ParameterUtils map, which is
 * reset before each use. Both are held in one CompositeDisposable that is cleared in onDestroy.
 */
package com.quaretor.gold.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.QuestionClassificationEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 提问: asks a teacher a question, optionally about a course chapter. Extras: TEACHERID_KEY, and
 * from course screens "courseId", "packageId" and "catalogId". The question types come from
 * api/qa/initSaveQuestion; the question is sent with api/qa/saveQuestion.
 */
public class PutQuestionActivity extends BaseActivity {
    /**
     * Holds both requests so onDestroy can dispose them, and no callback then touches the views of
     * a finished activity.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Runs parallel to the spinner's adapter: entry i is the id of the type shown at position i.
     */
    private final List<String> typeIds = new ArrayList<>();
    private EditText contentEdit;
    private TextView countText;
    private Spinner typeSpinner;
    private CheckBox privacyCheck;
    private TextView submit;
    private int teacherId;
    private int courseId;
    private int packageId;
    private int catalogId;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_question;
    }

    @Override
    protected void reloadActivity() {
        loadTypes();
    }

    @Override
    protected void initView() {
        contentEdit = findViewById(R.id.put_question_content);
        countText = findViewById(R.id.put_question_count);
        typeSpinner = findViewById(R.id.put_question_type);
        privacyCheck = findViewById(R.id.put_question_privacy);
        submit = findViewById(R.id.put_question_submit);
        findViewById(R.id.put_question_back).setOnClickListener(v -> finish());
        contentEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Shows the current length against the limit; for example, 12 characters gives
                // "12/" followed by MAX_INPUT_COUNT. The count is only shown here, not enforced.
                countText.setText(s.length() + "/" + Constant.MAX_INPUT_COUNT);
            }
        });
        submit.setOnClickListener(v -> putQuestion());
    }

    @Override
    protected void initData() {
        teacherId = intExtra(Constant.TEACHERID_KEY);
        courseId = intExtra("courseId");
        packageId = intExtra("packageId");
        catalogId = intExtra("catalogId");
        loadTypes();
    }

    /** Callers pass the ids as int or as text ("catalogId" from the interaction tab). */
    private int intExtra(String key) {
        // Extras of any type are read through the Bundle, since an id put as a String would not
        // come back as an int.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // For example, 37 or "37" gives 37, " 37 " gives 37 after the trim, and "abc" or a
            // missing key gives 0.
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void loadTypes() {
        String teacher = String.valueOf(teacherId);
        // The shared parameter map is reset first, so values from an earlier request are not
        // signed along with this one.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("teacherId", teacher);
        // The sign and the timestamp both come from this map, so they are read only after all
        // putParams calls.
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        requests.add(RetrofitUtil.getDemoApi()
                .getQuestionClassification(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), teacher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    List<QuestionClassificationEntity.EntityBean> types =
                            entity.getEntity() == null ? new ArrayList<>() : entity.getEntity();
                    List<String> names = new ArrayList<>();
                    // Cleared and refilled together with names, so a reload through reloadActivity
                    // keeps ids and entries aligned.
                    typeIds.clear();
                    for (QuestionClassificationEntity.EntityBean type : types) {
                        typeIds.add(String.valueOf(type.getId()));
                        names.add(type.getTypeName() == null ? "" : type.getTypeName());
                    }
                    typeSpinner.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
                    typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
                }, throwable -> typeSpinner.setVisibility(View.GONE)));
    }

    private void putQuestion() {
        String content = contentEdit.getText().toString().trim();
        // Content is trimmed first, so text of only spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入问题内容");
            return;
        }
        int pos = typeSpinner.getSelectedItemPosition();
        // With no types loaded, getSelectedItemPosition gives -1, which is out of range, so the
        // type is sent as an empty string.
        String typeId = pos >= 0 && pos < typeIds.size() ? typeIds.get(pos) : "";
        // Checked sends "2", unchecked "1".
        String privacy = privacyCheck.isChecked() ? "2" : "1";
        String userId = String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY));
        String teacher = String.valueOf(teacherId);
        // Ids that were missing or not positive are sent as empty strings rather than 0; for
        // example, a screen opened without "courseId" sends course as "".
        String pack = packageId > 0 ? String.valueOf(packageId) : "";
        String course = courseId > 0 ? String.valueOf(courseId) : "";
        String catalog = catalogId > 0 ? String.valueOf(catalogId) : "";
        ParameterUtils.resetParams();
        ParameterUtils.putParams("privacy", privacy);
        ParameterUtils.putParams("typeId", typeId);
        ParameterUtils.putParams("teacherId", teacher);
        ParameterUtils.putParams("context", content);
        ParameterUtils.putParams("imageStr", "");
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("packageId", pack);
        ParameterUtils.putParams("courseId", course);
        ParameterUtils.putParams("catalogId", catalog);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // Disabled while the request runs; both callbacks below enable it again.
        submit.setEnabled(false);
        requests.add(RetrofitUtil.getDemoApi()
                .putQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP),
                        privacy, typeId, teacher, content, "", userId, pack, course, catalog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    submit.setEnabled(true);
                    if (entity.isSuccess()) {
                        showShortToast("提问成功");
                        // Success closes the screen; a failure keeps the typed text on screen.
                        finish();
                    } else {
                        showShortToast(entity.getMessage());
                    }
                }, throwable -> {
                    submit.setEnabled(true);
                    showShortToast("提问失败,请稍后重试");
                }));
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending requests before the activity goes away.
        requests.clear();
        super.onDestroy();
    }
}
