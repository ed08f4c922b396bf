/*
 * Fragment base that owns a single non-cancelable progress dialog with a transparent window
 * background, built in onCreate. showLoading and hideLoading check isShowing, so repeated calls
 * neither stack the dialog nor dismiss one that isn't shown. Both need onCreate to have run, since
 * the dialog is null before then.
 */
package com.bokecc.room.drag.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;

public class LoadingDialogFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1293, new Class[]{Bundle.class}, Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        initDialog();
    }

    private void initDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1294, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Built from getContext in onCreate, so the fragment must be attached by then.
        progressDialog = new Dialog(getContext(), R.style.ProgressDialog);
        progressDialog.setContentView(R.layout.cc_saas_doc_lib_progress_layout);
        // The back key cannot close it; only hideLoading dismisses it.
        progressDialog.setCancelable(false);
        Window window = progressDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showLoading() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1295, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    public void hideLoading() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1296, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
