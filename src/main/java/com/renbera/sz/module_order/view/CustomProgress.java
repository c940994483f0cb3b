/*
 * Dialog that fills one of four layouts, binds the title, text and click listeners passed in, and
 * then shows itself through setCancelableBtnAndShow. That method applies cancelability, the cancel
 * listener, centring and a half-strength dim. The notification overload also reads a settings dto
 * to decide whether the WeChat and SMS checkboxes appear and whether they start checked. Those two
 * checkboxes are kept in fields so a caller can read their state through the getters after
 * showing, and only the first two overloads refresh them. Nothing here dismisses the dialog on a
 * click, so the listeners must do that.
 */
package com.renbera.sz.module_order.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.sz.baselibs.utils.ValidateMobileTool;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto;

public class CustomProgress extends Dialog {

    private Context mContext;
    private CheckBox weiChatCb;
    private CheckBox messageCb;

    /**
     * Only this constructor stores the context in mContext; the themed constructor leaves it null.
     */
    public CustomProgress(Context mContext) {
        this(mContext, R.style.order_Custom_Progress);
        this.mContext = mContext;
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }


    /**
     * 授权通知弹窗购买提示弹窗
     */
    public void show(GetNotifySettingResultDto dto, CharSequence title, View.OnClickListener onClickListener,View.OnClickListener smsClickListener,
                     View.OnClickListener cancelListener,
                     View.OnClickListener ensureListener,
                     boolean cancelable, OnCancelListener cancelClickListener) {

        setTitle("");
        // Each show call replaces the whole content view, so views looked up by an earlier call
        // are no longer the ones displayed.
        setContentView(R.layout.layout_msg_push);

        TextView tv = ((TextView) this.findViewById(R.id.title));

        LinearLayout weiChatLy = findViewById(R.id.weiChat_layout);
        weiChatCb = findViewById(R.id.weiChat_checkBox);

        LinearLayout messageLy = findViewById(R.id.message_layout);
        messageCb = findViewById(R.id.message_checkBox);

        TextView cancel = (TextView) this.findViewById(R.id.cancel);
        TextView ensure = (TextView) this.findViewById(R.id.ensure);
        TextView mWeChatTxt = (TextView) this.findViewById(R.id.weChatTxt);
        TextView mSmsTxt = (TextView) this.findViewById(R.id.smsTxt);

        tv.setText(title);
        // A null listener leaves that view without a click handler.
        if (onClickListener != null) {
            weiChatLy.setOnClickListener(onClickListener);
        }

        if (smsClickListener != null) {
            messageLy.setOnClickListener(smsClickListener);
        }

        if (cancelListener != null) {
            cancel.setOnClickListener(cancelListener);
        }

        if (ensureListener != null) {
            ensure.setOnClickListener(ensureListener);
        }

        // With a null dto, both checkboxes and their labels stay as the layout defines them.
        if (dto != null) {
            //没有openId  不允许设置微信
            if (TextUtils.isEmpty(dto.getOpenId())){
                weiChatCb.setVisibility(View.GONE);
                mWeChatTxt.setText("客户未关注微信");
                mWeChatTxt.setTextColor(Color.parseColor("#FF0000"));

            } else {
                weiChatCb.setVisibility(View.VISIBLE);
                mWeChatTxt.setText("微信通知车主");
                mWeChatTxt.setTextColor(Color.parseColor("#424242"));
                // A null WeChat setting counts as off, so the box is checked only for true.
                if (dto.getSettingWX() == null) {
                    weiChatCb.setChecked(false);
                } else if (dto.getSettingWX()) {
                    weiChatCb.setChecked(true);
                } else {
                    weiChatCb.setChecked(false);
                }
            }

            // A null balance flag is treated the same as false: the SMS box is hidden and the
            // shortage message is shown in red.
            if (dto.getHasMoney() == null) {
                messageCb.setVisibility(View.GONE);
                mSmsTxt.setText("门店增值币不足");
                mSmsTxt.setTextColor(Color.parseColor("#FF0000"));

            } else {
                if (dto.getHasMoney()) {

                    if (TextUtils.isEmpty(dto.getCustomermobile())){
                        messageCb.setVisibility(View.GONE);
                        mSmsTxt.setText("客户无手机号");
                        mSmsTxt.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        // Lengths outside 11 to 15 are rejected before the isMobile check; for
                        // example, a 10-digit number hides the SMS box without ever reaching
                        // isMobile.
                        if (dto.getCustomermobile().length() > 15 || dto.getCustomermobile().length() < 11) {
                            messageCb.setVisibility(View.GONE);
                            mSmsTxt.setText("客户无手机号");
                            mSmsTxt.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            // Only a number that passes both the length check and isMobile makes
                            // the SMS box visible. Hiding a box never changes its checked state,
                            // so callers should look at visibility as well as isChecked.
                            if (ValidateMobileTool.Companion.isMobile(dto.getCustomermobile())) {
                                messageCb.setVisibility(View.VISIBLE);
                                mSmsTxt.setText("短信通知车主");
                                mSmsTxt.setTextColor(Color.parseColor("#424242"));
                                // As with WeChat, a null SMS setting leaves the box unchecked.
                                if (dto.getSettingSMS() == null) {
                                    messageCb.setChecked(false);
                                } else if (dto.getSettingSMS()) {
                                    messageCb.setChecked(true);
                                } else {
                                    messageCb.setChecked(false);
                                }
                            } else {
                                messageCb.setVisibility(View.GONE);
                                mSmsTxt.setText("客户无手机号");
                                mSmsTxt.setTextColor(Color.parseColor("#FF0000"));
                            }
                        }
                    }

                } else {
                    messageCb.setVisibility(View.GONE);
                    mSmsTxt.setText("门店增值币不足");
                    mSmsTxt.setTextColor(Color.parseColor("#FF0000"));
                }
            }

        }

        setCancelableBtnAndShow(cancelable, cancelClickListener);
    }

    /**
     * 自定义提示弹窗
     */
    public void show(CharSequence title, View.OnClickListener onClickListener,View.OnClickListener smsClickListener,
                     View.OnClickListener cancelListener,
                     View.OnClickListener ensureListener,
                     boolean cancelable, OnCancelListener cancelClickListener) {

        setTitle("");
        // This layout uses the same view ids as the notification layout but takes no dto, so the
        // checkboxes keep the state the layout gives them.
        setContentView(R.layout.layout_commit_dialog);

        TextView tv = ((TextView) this.findViewById(R.id.title));
        LinearLayout weiChatLy = findViewById(R.id.weiChat_layout);
        weiChatCb = findViewById(R.id.weiChat_checkBox);

        LinearLayout messageLy = findViewById(R.id.message_layout);
        messageCb = findViewById(R.id.message_checkBox);

        TextView cancel = (TextView) this.findViewById(R.id.cancel);
        TextView ensure = (TextView) this.findViewById(R.id.ensure);

        tv.setText(title);
        if (onClickListener != null) {
            weiChatLy.setOnClickListener(onClickListener);
        }

        if (smsClickListener != null) {
            messageLy.setOnClickListener(smsClickListener);
        }

        if (cancelListener != null) {
            cancel.setOnClickListener(cancelListener);
        }

        if (ensureListener != null) {
            ensure.setOnClickListener(ensureListener);
        }
        setCancelableBtnAndShow(cancelable, cancelClickListener);
    }

    /**
     * 自定义确认取消弹窗
     */
    public void show(CharSequence content, View.OnClickListener cancelListener, View.OnClickListener ensureListener, boolean cancelable, OnCancelListener cancelClickListener) {

        setTitle("");
        // This overload does not touch the checkbox fields, so the getters still return boxes from
        // an earlier call, or null if there was none.
        setContentView(R.layout.layout_ensure_dialog);

        TextView contentText = findViewById(R.id.ensure_dialog_content);
        TextView cancel = findViewById(R.id.ensure_dialog_cancel);
        TextView ensure = findViewById(R.id.ensure_dialog_ensure);

        contentText.setText(content);

        if (cancelListener != null) {
            cancel.setOnClickListener(cancelListener);
        }

        if (ensureListener != null) {
            ensure.setOnClickListener(ensureListener);
        }

        setCancelableBtnAndShow(cancelable, cancelClickListener);
    }


    /**
     * 自定义提示弹窗
     */
    public void show(CharSequence title, CharSequence item1, CharSequence item2, View.OnClickListener listener,
                     View.OnClickListener listener1,
                     boolean cancelable, OnCancelListener listener4) {

        setTitle("");
        setContentView(R.layout.dialog_tips);
        TextView tv = ((TextView) this.findViewById(R.id.tipMsg));
        TextView no = (TextView) this.findViewById(R.id.tipNo);
        TextView yes = (TextView) this.findViewById(R.id.tipYes);
        tv.setText(title);
        // item1 labels the tipNo button and item2 the tipYes button; listener goes to the first
        // and listener1 to the second.
        no.setText(item1);
        yes.setText(item2);
        if (listener != null) {
            no.setOnClickListener(listener);
        }
        if (listener1 != null) {
            yes.setOnClickListener(listener1);
        }
        setCancelableBtnAndShow(cancelable, listener4);
    }

    /**
     * Returns the WeChat box from the most recent notification or commit dialog, or whatever
     * setWeiChatCb stored after it.
     */
    public CheckBox getWeiChatCb() {
        return weiChatCb;
    }

    public void setWeiChatCb(CheckBox weiChatCb) {
        this.weiChatCb = weiChatCb;
    }

    public CheckBox getMessageCb() {
        return messageCb;
    }

    public void setMessageCb(CheckBox messageCb) {
        this.messageCb = messageCb;
    }

    /**
     * 设置内容
     */
    private void setCustomText(String content, TextView txtView) {
        // A null view or empty content leaves the existing text unchanged.
        if (txtView == null) return;
        if (TextUtils.isEmpty(content)) return;
        txtView.setText(content);  //内容文字
    }

    /**
     * 设置点击事件
     */
    private void setCustomClick(View.OnClickListener currentListener, View.OnClickListener previousListener, boolean cancelable, OnCancelListener cancelListener,
                                TextView currentText, TextView previousText) {
        //点击事件
        if (currentListener != null) {
            // Binds whichever listeners are non-null and then shows the dialog, so calling it must
            // be the last step of building.
            currentText.setOnClickListener(currentListener);
        }

        if (previousListener != null) {
            previousText.setOnClickListener(previousListener);
        }

        setCancelableBtnAndShow(cancelable, cancelListener);
    }

    /**
     * 设置标题
     */
    private void setCustomTitle(String title, TextView titleText) {
        // An empty title hides the view. Otherwise it is made visible, since isShown is false
        // whenever the view or an ancestor is hidden or the view is not attached.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
            return;
        }
        if (!titleText.isShown()) {
            titleText.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
    }

    /**
     * Every show overload ends here, so these window settings are applied to each dialog before it
     * appears.
     */
    private void setCancelableBtnAndShow(boolean cancelable, OnCancelListener listener4) {
        // 是否可以按“返回键”消失
        this.setCancelable(cancelable);
        // 监听到用户点击了返回键
        this.setOnCancelListener(listener4);
        // getAttributes returns the window's own parameters object, and setAttributes then pushes
        // the changed gravity and dim to the window together.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
         // dimAmount ranges from 0, no dimming, to 1, fully dark; 0.5 darkens what is behind the
         // dialog by half.
         lp.dimAmount = 0.5f; // 黑暗度
         this.getWindow().setAttributes(lp);

        this.show();
    }

}
