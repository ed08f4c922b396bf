/*
 * Dialog fragment showing a settlement total and cycle, with an OK button that closes it. setInfo
 * stores the two strings, and initComponent copies them into the views only when it runs. setInfo
 * must therefore be called before the dialog is shown; later calls do not update the text.
 */
package com.quaretor.gold.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

public class SettlementDialog extends BaseDialogFragment {

  private String settlementTotal;
  private String settlementCycle;

  @Override
  protected int setStyle() {
    return 0;
  }

  @Override
  protected int setContentView() {
    return R.layout.layout_dialog_settlement;
  }

  @Override
  protected boolean setCanceledOnTouchOutside() {
    return false;
  }

  @SuppressLint("CheckResult")
  @Override
  protected void initComponent(View view, Bundle savedInstanceState) {
    TextView mTotal = view.findViewById(R.id.settlement_total);
    TextView mCycle = view.findViewById(R.id.settlement_cycle);
    view.findViewById(R.id.settlement_ok).setOnClickListener(v -> cancel());
    mTotal.setText(settlementTotal);
    mCycle.setText(settlementCycle);
  }

  public void setInfo(String settlementTotal, String settlementCycle) {
    this.settlementTotal = settlementTotal;
    this.settlementCycle = settlementCycle;
  }


}
