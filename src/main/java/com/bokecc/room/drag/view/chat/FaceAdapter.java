/*
 * Shows the emoji icons listed in EmojiUtils.emojiResIds as recycler rows, one drawable resource
 * id per row, and reports taps to a FaceItemListener with the tapped row's index. The constructor
 * loads the ids into the base adapter's data through setData, so the list is filled before any
 * bind. Both bind entry points, bindViewHolder and onBindViewHolder, go to bindFace, and
 * newViewHolder goes to createFaceHolder. At the top of each method a PatchProxy check runs first;
 * when it reports isSupported, the method returns at once, or returns the proxy's result, and
 * skips its own body.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends BaseRecyclerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set only in the constructor; when it is null, bindFace attaches no click handler, so taps on
	 * the icons do nothing.
	 */
	private FaceItemListener faceClickListener;
	public FaceAdapter(Context context, FaceItemListener listener) {
		super(context);
		this.faceClickListener = listener;
		initData();
	}
	
	private void initData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Copies the array in order, so row i shows emojiResIds[i] and the index later passed to
		// onFaceClick equals that array position; an empty array gives an empty list and no rows.
		List<Integer> list = new ArrayList<>();
		Integer[] emojiResIds = EmojiUtils.emojiResIds;
		for (int i = 0; i < emojiResIds.length; i++) {
			list.add(emojiResIds[i]);
		}
		setData(list);
	}
	
	@Override
	public int getLayoutId(int viewType) {
		return R.layout.cc_saas_view_chat_face_list_item_layout;
	}


	@Override
	public BaseViewHolder2 newViewHolder(View convertView, int viewType) {
        return createFaceHolder(convertView, viewType);
	}
	
	@Override
	public void bindViewHolder(BaseViewHolder2 holder, int position) {
        bindFace((FaceViewHolder)holder, position);
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFace((FaceViewHolder)holder, position);
    }

    /**
     * Keeps the item layout's ImageView so that bindFace does not look it up on every bind.
     */
    final class FaceViewHolder extends BaseViewHolder2{
		ImageView faceView;
		FaceViewHolder(View convertView) {
			super(convertView);
			faceView = (ImageView) convertView.findViewById(R.id.chat_face_list_item_iv);
		}
	}
    
    public static interface FaceItemListener{
        void onFaceClick(View view, int index);
    }
    
    public FaceViewHolder createFaceHolder(View convertView, int viewType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(viewType)}, this, changeQuickRedirect, false, 946, new Class[]{View.class, Integer.TYPE}, FaceViewHolder.class);
        if (result.isSupported) {
            return (FaceViewHolder) result.result;
        }
        return new FaceViewHolder(convertView);
    }
    
    public void bindFace(FaceViewHolder holder, final int position){
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 945, new Class[]{FaceViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // data holds the Integers added in initData; position must be below its size, or get
        // throws.
        Integer icon = (Integer) data.get(position);
        holder.faceView.setImageResource(icon);
        if (faceClickListener != null) {
            // The handler captures position at bind time; a reused holder is bound again and its
            // new handler replaces this one, since a view keeps only one click listener.
            holder.faceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inside the anonymous listener, this is the listener object, while
                    // changeQuickRedirect still resolves to FaceAdapter's static field.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 947, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FaceAdapter.this.faceClickListener.onFaceClick(view, position);
                }
            });
        }
    }
}
