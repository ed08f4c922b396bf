/*
 * Shows an information popup from popup_information with no show animation; back press, an outside
 * touch or dialog_close_btn closes it. Its tv_phone text opens the phone dialer with the number
 * from the phone_400 string resource filled in.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class RealTimeInfoPop extends BasePopupWindow implements View.OnClickListener {

    private View activationView;
    private Context context;
    public RealTimeInfoPop(Context context) {
        super(context);
        this.context= context;
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        initView();
    }

    /**
     * tv_phone is wired only if activationView has already been inflated; otherwise the number
     * cannot be tapped.
     */
    private void initView() {
        if(activationView != null){
            TextView tv_phone = (TextView)activationView.findViewById(R.id.tv_phone);
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+context.getResources().getString(R.string.phone_400)));
                    // NEW_TASK lets startActivity work when the stored context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return activationView.findViewById(R.id.dialog_close_btn);
    }

    @Override
    public View onCreatePopupView() {
        activationView = LayoutInflater.from(getContext()).inflate(R.layout.popup_information, null);
        return activationView;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
