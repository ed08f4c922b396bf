/*
 * Binds chat messages to rows of a RecyclerView. Each row shows a sender name and avatar, an
 * optional time header, and either emoji-rendered text or a loaded image. Sender details come from
 * RoomStore when it knows the user, otherwise from the message itself. The role label and fallback
 * avatar depend on whether the sender id matches the teacher or assistant id held in GlobalParams.
 * The backing list is either replaced through setSmglist or grown through addItem, and a click on
 * a row passes that row's message to the registered listener.
 */
package com.ixdetia.educationroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.ExpressionUtil;
import com.ixdetia.educationroom.weiget.CircleImageView;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolderOne> {
    /**
     * Backing list read by every bind and click; setSmglist replaces it wholesale, so it may
     * become null, which getItemCount reports as zero items.
     */
    private ArrayList<ChatMessageBean> smglist = new ArrayList<>();
    private PersonneViewItemClickListener mPersonneViewItemClickListener = null;
    private Context mContext;
    /**
     * Time of the most recently bound message that displayed a time header; it is written during
     * binding, so it follows the order in which rows are bound rather than list order.
     */
    private long oldMessageTime;

    public ChatAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the given list reference itself and sends no change notification, so the caller has
     * to refresh the adapter after replacing it.
     */
    public void setSmglist(ArrayList<ChatMessageBean> smglist) {
        this.smglist = smglist;
    }

    public void setOnItemClickListener(PersonneViewItemClickListener personneViewItemClickListener) {
        this.mPersonneViewItemClickListener = personneViewItemClickListener;
    }

    /**
     * Inserts at index and notifies only that slot; index must lie between 0 and the current size,
     * or ArrayList.add throws.
     */
    public void addItem(ChatMessageBean chatMessage, int index) {
        smglist.add(index, chatMessage);
        notifyItemInserted(index);
    }

    @NonNull
    @Override
    public ViewHolderOne onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mView= LayoutInflater.from(this.mContext).inflate(R.layout.chat_recycler_item, viewGroup, false);
        ViewHolderOne holder = new ViewHolderOne(mView);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderOne holder, int position) {
        String userId= smglist.get(position).getUserId();
        String userName;
        String avatar;
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);//查询该用户是否有更新过的属性
        if (userInfo != null){//有则取出昵称与头像
            userName = userInfo.getNickName();
            avatar = userInfo.getAvatar();
        }else {//没有则取消息中的属性
            userName=smglist.get(position).getNickName();
            avatar = smglist.get(position).getAvatar();
        }
        //如果用户昵称为空将用户名设为用户+userid
        if (TextUtils.isEmpty(userName)) {
            // Example: a userId of "42" with no nickname in RoomStore or the message is shown as
            // "用户42".
            userName = "用户"+userId;
        }
        String teacherId = GlobalParams.getInstance().getTeacherId();
        String assistantId = GlobalParams.getInstance().getAssistantId();
        if (!TextUtils.isEmpty(userId)){
            holder.mTvnickname.setText(userName);
            // Teacher is tested before assistant, so if both ids equal the sender, the teacher
            // label and teacher fallback avatar win.
            if (!TextUtils.isEmpty(teacherId) && teacherId.equals(userId)) {//是老师
                holder.tv_nickname_teacher.setVisibility(View.VISIBLE);
                holder.tv_nickname_teacher.setText("[教师]");
                // Glide loads the URL that RoomStore builds from the numeric id and the avatar,
                // and shows the role drawable if loading fails; userId must parse as a long at
                // this point.
                Glide.with(holder.sd_image.getContext())
                        .load(RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userId), avatar))
                        .error(R.drawable.avatar_teacher)
                        .into(holder.sd_image);
            }else if (!TextUtils.isEmpty(assistantId) && assistantId.equals(userId)){//是助教
                holder.tv_nickname_teacher.setVisibility(View.VISIBLE);
                holder.tv_nickname_teacher.setText("[助教]");
                Glide.with(holder.sd_image.getContext())
                        .load(RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userId), avatar))
                        .error(R.drawable.avatar_teaching_assistant)
                        .into(holder.sd_image);
            }else {//是学生
                holder.tv_nickname_teacher.setVisibility(View.GONE);
                // A student avatar equal to Constant.EMPTY_AVATAR skips the network load and shows
                // the local student drawable directly.
                if(Constant.EMPTY_AVATAR.equals(avatar)){
                    holder.sd_image.setImageResource(R.drawable.avatar_student);
                }else {
                    Glide.with(holder.sd_image.getContext())
                            .load(RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userId), avatar))
                            .error(R.drawable.avatar_student)
                            .into(holder.sd_image);
                }
            }
        }
        ChatMessageBean chatMessageBean = smglist.get(position);
        if (chatMessageBean!=null){
            long time=chatMessageBean.getTime();
            // Only messages flagged as time-type show a header; the flag is read from the message
            // here, and its formatted time is also recorded through setOldMessageTime.
            if(chatMessageBean.isTimeType()){
                String messageTime = DateUtils.getDateHoursToString(time);
                holder.tv_message_time.setText(messageTime);
                setOldMessageTime(time);
                holder.tv_message_time.setVisibility(View.VISIBLE);
            }else {
                holder.tv_message_time.setVisibility(View.GONE);
            }
        }


        String msgData = smglist.get(position).getContent();
        try {
            // Type "2" selects the image layout, hiding the text view; any other type is rendered
            // as text.
            if(smglist.get(position).getType().equals("2")) {//图片
                holder.iv_chat_image.setVisibility(View.VISIBLE);
                holder.mTvmsg.setVisibility(View.GONE);
                Glide.with(holder.iv_chat_image.getContext())
                        .load(smglist.get(position).getContent())
                        .placeholder(R.drawable.thumb_images)
                        .into( holder.iv_chat_image);
                //计算布局宽高
                final ViewTreeObserver vto = holder.iv_chat_image.getViewTreeObserver();
                // After the first layout pass the listener removes itself and shrinks the image
                // view to 66% of its measured size, e.g. 300x200 becomes 198x132; the holder's
                // imageShrunk flag keeps a recycled holder from being shrunk a second time.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.iv_chat_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (holder.imageShrunk) {
                            return;
                        }
                        holder.imageShrunk = true;
                        int iv_chat_image_width = holder.iv_chat_image.getWidth();
                        int iv_chat_image_height = holder.iv_chat_image.getHeight();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_chat_image.getLayoutParams();
                        params.width = (int) (iv_chat_image_width*0.66);
                        params.height = (int) (iv_chat_image_height*0.66);
                        holder.iv_chat_image.setLayoutParams(params);

                    }
                });
            }else {//文本
                // The pattern matches bracketed tokens without nested brackets, such as "[abc]",
                // and ExpressionUtil turns them into spans in the returned text.
                SpannableString spannable = ExpressionUtil.getExpressionString(this.mContext,msgData, "\\[([^\\[\\]]+)\\]",70);
                holder.mTvmsg.setVisibility(View.VISIBLE);
                holder.iv_chat_image.setVisibility(View.GONE);
                holder.mTvmsg.setText(spannable);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        holder.ll_taxt_image_view.setOnClickListener((View)->{//整个条目
            if(mPersonneViewItemClickListener!=null){
                // The position is read at click time, so rows inserted by addItem after this bind
                // still map to the right message.
                int pos=holder.getAdapterPosition();
                ChatMessageBean chatMessageBean1= smglist.get(pos);
                mPersonneViewItemClickListener.onPersonneItemClick(chatMessageBean1);
            }

        });

    }

    @Override
    public int getItemCount() {
        return (smglist != null && smglist.size()>0 ) ? smglist.size() : 0;
    }

    /**
     * Caches the row's views once per inflated item; imageShrunk is per-holder state that persists
     * across rebinds.
     */
    static class ViewHolderOne extends RecyclerView.ViewHolder {
        private TextView mTvnickname,mTvmsg,tv_nickname_teacher;
        private final TextView tv_message_time;
        private ImageView iv_chat_image;
        private CircleImageView sd_image;
        private LinearLayout ll_taxt_image_view;
        private boolean imageShrunk;
        public ViewHolderOne(@NonNull View itemView) {
            super(itemView);
            mTvmsg = itemView.findViewById(R.id.tv_msg);
            mTvnickname = itemView.findViewById(R.id.tv_nickname);
            sd_image = itemView.findViewById(R.id.sd_user_image);
            iv_chat_image = itemView.findViewById(R.id.iv_chat_image);
            ll_taxt_image_view = itemView.findViewById(R.id.ll_text_image_view);
            tv_nickname_teacher = itemView.findViewById(R.id.tv_nickname_teacher);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);


        }
    }

    public interface PersonneViewItemClickListener{
        public void onPersonneItemClick(ChatMessageBean personneBean);
    }

    /**
     * Returns the value recorded by onBindViewHolder, or 0 before any time header has been bound.
     */
    public long getOldMessageTime() {
        return oldMessageTime;
    }

    public void setOldMessageTime(long oldMessageTime) {
        this.oldMessageTime = oldMessageTime;
    }
}
