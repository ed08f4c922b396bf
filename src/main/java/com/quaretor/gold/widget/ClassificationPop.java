/*
 * A two-level picker over a map from parent id to subject list. The constructor fills the left
 * list once from the "0" entry and opens the first major. A left tap calls showChildren, which
 * replaces the right list with "全部" followed by that major's subjects, looked up by its id as a
 * string. A right tap maps the row back to a subject, reports it and closes the popup.
 * currentParent is the state the two lists share: it decides both which subjects fill the right
 * list and what "全部" stands for.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaretor.gold.R;
import com.quaretor.gold.entity.VocationNewEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Subject filter dropped below a list's title bar: majors on the left (the map's "0" entry), the
 * subjects of the chosen major on the right (the map entry keyed by the major's id). The first
 * right row, "全部", picks the whole major. A pick reports the id and name and closes the popup.
 * tag names the list using it ("course", "live", "examreal").
 */
public class ClassificationPop extends BasePopupWindow {
    private final HashMap<String, List<VocationNewEntity.chilllBean>> data;
    private final String tag;
    private View popupView;
    private ListView parentList;
    private ListView childList;
    private final List<VocationNewEntity.chilllBean> parents = new ArrayList<>();
    private final List<VocationNewEntity.chilllBean> children = new ArrayList<>();
    private VocationNewEntity.chilllBean currentParent;
    private OnSubjectItemClickListener onSubjectItemClickListener;

    public ClassificationPop(Context context, HashMap<String, List<VocationNewEntity.chilllBean>> data, String tag) {
        super(context);
        // A null map is replaced by an empty one, so the lookups below return null instead of
        // throwing, and both lists stay empty.
        this.data = data == null ? new HashMap<>() : data;
        this.tag = tag;
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindData();
    }

    private void bindData() {
        // popupView comes from onCreatePopupView; without it there is nothing to bind, and the
        // list fields stay unset.
        if (popupView == null) {
            return;
        }
        parentList = popupView.findViewById(R.id.classification_parent_list);
        childList = popupView.findViewById(R.id.classification_child_list);
        // Majors are copied once here, so later changes to the map's "0" entry do not update the
        // left list.
        List<VocationNewEntity.chilllBean> top = data.get("0");
        if (top != null) {
            parents.addAll(top);
        }
        List<String> names = new ArrayList<>();
        for (VocationNewEntity.chilllBean bean : parents) {
            names.add(bean.getSubjectName());
        }
        parentList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        parentList.setOnItemClickListener((adapterView, view, position, id) -> showChildren(position));
        childList.setOnItemClickListener((adapterView, view, position, id) -> {
            if (currentParent == null) {
                return;
            }
            // Row 0 is "全部" and stands for the major itself; the other rows are shifted by one.
            // Example: with subjects [A, B, C], row 3 picks C, which is children index 2.
            VocationNewEntity.chilllBean picked = position == 0 ? currentParent : children.get(position - 1);
            if (onSubjectItemClickListener != null) {
                onSubjectItemClickListener.onSubjectItemClick(picked.getId(), picked.getSubjectName());
            }
            dismiss();
        });
        if (!parents.isEmpty()) {
            // Opens the first major so the right list is already filled when the popup first
            // shows.
            showChildren(0);
        }
    }

    private void showChildren(int parentPosition) {
        currentParent = parents.get(parentPosition);
        // Clears the background of the left rows currently laid out; rows that are off screen are
        // not touched.
        for (int i = 0; i < parentList.getChildCount(); i++) {
            parentList.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        children.clear();
        // A major's subjects are keyed by its id as text, so id 12 reads the "12" entry. A missing
        // entry leaves only "全部".
        List<VocationNewEntity.chilllBean> sub = data.get(String.valueOf(currentParent.getId()));
        if (sub != null) {
            children.addAll(sub);
        }
        List<String> names = new ArrayList<>();
        names.add("全部");
        for (VocationNewEntity.chilllBean bean : children) {
            names.add(bean.getSubjectName());
        }
        // A new adapter is set each time, so the right list always matches children with the
        // one-row offset.
        childList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    /**
     * Lets the owner tell which list opened this popup.
     */
    public String getTag() {
        return tag;
    }

    public void setOnSubjectItemClickListener(OnSubjectItemClickListener onSubjectItemClickListener) {
        this.onSubjectItemClickListener = onSubjectItemClickListener;
    }

    @Override
    protected Animation initShowAnimation() {
        // Moves from -300 to 0 over 250 on show; the exit animation runs the reverse.
        return getTranslateAnimation(-300, 0, 250);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, -300, 250);
    }

    @Override
    public View getClickToDismissView() {
        // Taps on this view close the popup.
        return popupView.findViewById(R.id.classification_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_classification, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.classification_anima_view);
    }

    public interface OnSubjectItemClickListener {
        void onSubjectItemClick(int subjectId, String subjectName);
    }
}
