/*
 * Edits one user-profile field per launch. initView reads the intent key, fixes btnTypeEvent,
 * hides every input section and shows the one for nickname, password, real name, sign, or phone or
 * email binding or change. onViewClicked reads the visible inputs and hands them to the presenter.
 * The presenter answers through the View callbacks, and applyResult then moves to the next step,
 * starts a code countdown, or posts the new value on EventBus as a Message and finishes. Phone and
 * email changes take two steps, verifying the old address before binding the new one; the
 * current*Click and isSend*Vercation flags carry that state between clicks and callbacks.
 */
package com.quaretor.gold.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ChangeUserInfoContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.ChangeUserInfoPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.CountDownTimerUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.StringUtils;
import com.quaretor.gold.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ChangeUserInfoActivity extends BaseActivity<ChangeUserInfoPresenter ,PublicEntity> implements ChangeUserInfoContract.View{
	/**
	 * The view fields are package-visible so the generated binding class can assign them; they are
	 * null before binding and after unbind.
	 */
	ImageView changeUserTitleBack;
	TextView changeUserTitleTv;
	EditText changeNickName;
	EditText changeRealName;
	EditText changePersonalSign;
	EditText changePhoneNumEdt;
	EditText changePhoneVerificationEdt;
	LinearLayout changePhoneNumLayout;
	EditText changeEmailEdt;
	EditText changeEmailVerificationEdt;
	LinearLayout changeEmailLayout;
	EditText changeOldPwd;
	EditText changeInputNewpwd;
	EditText changeInputNewpwdAgain;
	LinearLayout changePwdLayout;
	RelativeLayout changePerSignLayout;
	TextView changePerSignPrompt;
	TextView changeUserInfoBtn;
	TextView getPhoneVerficationBtn;
	TextView getEmailVerfication;

	@Override
	protected View injectTarget() {
		return findViewById(R.id.change_userInfo_stateView);
	}

	@Override
	protected void reloadActivity() {

	}

	/**
	 * Mode codes stored in btnTypeEvent; as constant variables they can serve as case labels in
	 * the switch statements, and zero matches none of them.
	 */
	private final int eventTypeChangeNickName = 1;
	private final int eventTypeChangePwd = 2;
	private final int eventTypeChangeRealName = 3;
	private final int eventTypeBindingPhoneNum = 4;
	private final int eventTypeChangePhoneNum = 5;
	private final int eventTypeBindingEmail = 6;
	private final int eventTypeChangeEmail = 7;
	private final int eventTypeChangeSign = 8;
	/**
	 * Set once in initView from the intent key; it stays 0 when the key matches no mode, and then
	 * the submit and code buttons match no case and do nothing.
	 */
	private int btnTypeEvent;
	private ChangeUserInfoPresenter changeUserInfoPresenter;
	private CountDownTimerUtils mGetPhoneTimerUtils;
	private CountDownTimerUtils mGetEmailTimerUtils;
	/**
	 * Values captured at submit time and reused in applyResult as the posted payload: phoneNum and
	 * emailNum for binding, phoneNum1 and emailNum1 for changing.
	 */
	private String nickName,oldPwd,newPwd,againPwd,userMobileNum,phoneNum,userEmailNum,emailNum;
	/**
	 * checkPhoneCode and checkEmailCode keep the code entered in the first step of a change, so
	 * the second step can send it along with the new address's code.
	 */
	private String phoneNum1,checkPhoneCode,emailNum1,checkEmailCode;
	/**
	 * False while the old phone or email is being verified; applyResult sets it true once it
	 * switches the screen to entry of the new one.
	 */
	private boolean currentPhoneClick = false,currentEmailClick = false;
	/**
	 * Set true when a bind request is submitted, and cleared by a code request, a code-sent
	 * callback or (phone only) an error; applyResult uses it to tell a finished binding from other
	 * results.
	 */
	private boolean isSendVercation = false,isSendEmailVercation = false;
	private String sessionId,sign,realName,signText;
	/**
	 * length is the sign's size as StringUtils.signTextLength measures it; afterLength is 100
	 * minus that, negative when the sign is too long.
	 */
	private double length,afterLength;
	/**
	 * A single Message created in initView, filled and posted just before finish.
	 */
	private Message message;
	@Override
	public int getLayoutId() {
		return R.layout.activity_change_user_info;
	}

	@Override
	public void setAdapter() {

	}

	@Override
	public ChangeUserInfoPresenter getPresenter() {
		// Also keeps the presenter in a field; initView dereferences that field, so this must run
		// before initView.
		changeUserInfoPresenter = new ChangeUserInfoPresenter(this);
		return changeUserInfoPresenter;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);

		changeUserInfoPresenter.attachView(this,this);
		message = new Message();
		/**
		 * hide view
		 */
		String changeTypeKey = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
		userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
		userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
		// getStringExtra gives null when the extra is absent, so this equals call would throw;
		// callers must pass CHANGE_USERINFO_KEY. An unmatched key leaves every section visible,
		// because hideAllUI runs only inside a branch.
		if (changeTypeKey.equals(Constant.CHANGE_USERINFO_NICKNAME)){
			btnTypeEvent = eventTypeChangeNickName;
			hideAllUI();
			changeNickName.setVisibility(View.VISIBLE);
			changeUserTitleTv.setText(getResources().getString(R.string.change_nickName));

		}else if (changeTypeKey.equals(Constant.CHANGE_USERINFO_PWD)){
			btnTypeEvent = eventTypeChangePwd;
			hideAllUI();
			changePwdLayout.setVisibility(View.VISIBLE);
			changeUserTitleTv.setText(getResources().getString(R.string.change_pwd));

		}else if (changeTypeKey.equals(Constant.CHANGE_USERINFO_REALNAME)){
			btnTypeEvent = eventTypeChangeRealName;
			hideAllUI();
			changeRealName.setVisibility(View.VISIBLE);
			changeUserTitleTv.setText(getResources().getString(R.string.change_realName));

		}else if (changeTypeKey.equals(Constant.CHANGE_USERINFO_PHONENUM)){
			// Change mode pre-fills the current number and labels the button as a next step,
			// because this first screen only verifies the old number.
			btnTypeEvent = eventTypeChangePhoneNum;
			hideAllUI();
			changePhoneNumLayout.setVisibility(View.VISIBLE);
			changePhoneNumEdt.setText(userMobileNum);
			changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
			changeUserInfoBtn.setText(getResources().getString(R.string.next_step));

		}else if (changeTypeKey.equals(Constant.CHANGE_USERINFO_EMAIL)){
			btnTypeEvent = eventTypeChangeEmail;
			hideAllUI();
			changeEmailEdt.setText(userEmailNum);
			changeEmailLayout.setVisibility(View.VISIBLE);
			changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
			changeUserInfoBtn.setText(getResources().getString(R.string.next_step));

		}else if (changeTypeKey.equals(Constant.CHANGE_USERINFO_SIGN)){
			btnTypeEvent = eventTypeChangeSign;
			hideAllUI();
			changePerSignLayout.setVisibility(View.VISIBLE);
			changeUserTitleTv.setText(getResources().getString(R.string.change_personal_sign));

		}else if (changeTypeKey.equals(Constant.BINDING_USERINFO_PHONENUM)){
			// Binding mode shows the same phone section, but empty and with the default button
			// text.
			btnTypeEvent = eventTypeBindingPhoneNum;
			hideAllUI();
			changePhoneNumLayout.setVisibility(View.VISIBLE);
			changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));

		}else if (changeTypeKey.equals(Constant.BINDING_USERINFO_EMAIL)){
			btnTypeEvent = eventTypeBindingEmail;
			hideAllUI();
			changeEmailLayout.setVisibility(View.VISIBLE);
			changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));
		}

		/**
		 * 个性签名实时监听输入值
		 */
		changePersonalSign.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				signText = changePersonalSign.getText().toString();
				length = StringUtils.signTextLength(signText);
				afterLength = 100-length;
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Math.round rounds half up: a measured length of 97.5 leaves 2.5 and shows
				// 还能输入3个字, while 103 gives -3, shown as 字数超过3个字. The prompt only informs; submit
				// checks just for an empty sign.
				if (afterLength>=0){
					changePerSignPrompt.setText("还能输入"+Math.round(afterLength)+"个字");
				}else{
					double abs = Math.abs(afterLength);
					changePerSignPrompt.setText("字数超过"+Math.round(abs)+"个字");
				}

			}
		});

		/**
		 * 初始化倒计时
		 */
		mGetPhoneTimerUtils = new CountDownTimerUtils(this,getPhoneVerficationBtn, 60000, 1000);
		mGetEmailTimerUtils = new CountDownTimerUtils(this,getEmailVerfication, 60000, 1000);

	}

	/**
	 * 隐藏所有view
	 */
	private void hideAllUI(){

		// Hides only the input sections; the title, button and sign prompt keep their state.
		changeEmailLayout.setVisibility(View.GONE);
		changeNickName.setVisibility(View.GONE);
		changePwdLayout.setVisibility(View.GONE);
		changeRealName.setVisibility(View.GONE);
		changePhoneNumLayout.setVisibility(View.GONE);
		changePerSignLayout.setVisibility(View.GONE);

	}

	@Override
	public void showDataSuccess(PublicEntity entity) {
		// Only password mode shows the server message here; the other modes respond through
		// applyResult.
		if (btnTypeEvent == eventTypeChangePwd){
				ToastUtil.showShort(entity.getMessage());
		}
	}

	@Override
	public void applyResult() {
		// Called by the presenter on success; what success means depends on btnTypeEvent and on
		// the step flags.
		switch (btnTypeEvent){
			case eventTypeChangeNickName:
				message.what = Constant.UPDATE_USERINFO_NICKNAME;
				message.obj = nickName;
				EventBus.getDefault().post(message);
				finish();
				break;
			case eventTypeChangePwd:
				// Password change posts nothing; the message toast comes from showDataSuccess.
				finish();
				break;
			case eventTypeChangeRealName:
				message.what = Constant.UPDATE_USERINFO_REALNAME;
				message.obj = realName;
				EventBus.getDefault().post(message);
				finish();

				break;

			case eventTypeBindingPhoneNum:
				// A set flag means the bind submit succeeded, so the new number is posted and the
				// screen closes; a clear flag treats the result as a code request and starts the
				// countdown.
				if (isSendVercation){
					isSendVercation = false;
					message.what = Constant.UPDATE_USERINFO_PHONENUM;
					message.obj = phoneNum;
					EventBus.getDefault().post(message);
					finish();
				}else {
					mGetPhoneTimerUtils.start();
				}
				break;
			case eventTypeChangePhoneNum:
				//change last view state
				if (currentPhoneClick){
					if (isSendVercation){
						isSendVercation = false;
						mGetPhoneTimerUtils.start();
					}else {
						message.what = Constant.UPDATE_USERINFO_PHONENUM;
						message.obj = phoneNum1;
						EventBus.getDefault().post(message);
						finish();
					}
				}else {
					if (isSendVercation){
						isSendVercation = false;
						mGetPhoneTimerUtils.start();
					}else {
						// In step one a clear flag means the old number was verified: both fields
						// are emptied for the new number and the screen moves to step two.
						changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
						changeUserInfoBtn.setText(getResources().getString(R.string.save));
						changePhoneNumEdt.setText("");
						changePhoneVerificationEdt.setText("");
						// cancel stops the ticks; the direct onFinish call then runs the
						// end-of-countdown handling at once, so the code button is ready for the
						// new number.
						mGetPhoneTimerUtils.cancel();
						mGetPhoneTimerUtils.onFinish();
						currentPhoneClick = true;
					}
				}
				break;
			case eventTypeBindingEmail:
				if (isSendEmailVercation){
					isSendEmailVercation = false;
					message.what = Constant.UPDATE_USERINFO_EMAIL;
					message.obj = emailNum;
					EventBus.getDefault().post(message);
					finish();
				}else {
					mGetEmailTimerUtils.start();
				}
				break;
			case eventTypeChangeEmail:
				//change last view state
				if (currentEmailClick){
					if (isSendEmailVercation){
						isSendEmailVercation = false;
						mGetEmailTimerUtils.start();
					}else {
						message.what = Constant.UPDATE_USERINFO_EMAIL;
						message.obj = emailNum1;
						EventBus.getDefault().post(message);
						finish();
					}
				}else {
					if (isSendEmailVercation){
						isSendEmailVercation = false;
						mGetEmailTimerUtils.start();
					}else {
						changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
						changeUserInfoBtn.setText(getResources().getString(R.string.save));
						changeEmailEdt.setText("");
						changeEmailVerificationEdt.setText("");
						mGetEmailTimerUtils.cancel();
						mGetEmailTimerUtils.onFinish();
						currentEmailClick = true;
					}
				}
				break;
			case eventTypeChangeSign:
				message.what = Constant.UPDATE_USERINFO_SIGN;
				message.obj = sign;
				EventBus.getDefault().post(message);
				finish();
				break;
		}
	}

	@Override
	public void showDataError(String error) {
		ToastUtil.showShort(error);
		// Only the phone flag is reset; isSendEmailVercation keeps its value after an error.
		isSendVercation = false;
	}

	public void onViewClicked(View view) {
		// Read on every click, even when the nickname field is hidden, because the real-name and
		// sign updates pass it too.
		nickName = changeNickName.getText().toString().trim();

		switch (view.getId()) {
			case R.id.change_user_title_back:
				finish();
				break;

			case R.id.change_userInfo_btn:
				switch (btnTypeEvent){
					/**
					 * 更改密码
					 */
					case eventTypeChangePwd:
						oldPwd = changeOldPwd.getText().toString().trim();
						newPwd = changeInputNewpwd.getText().toString().trim();
						againPwd = changeInputNewpwdAgain.getText().toString().trim();
						// Sends the three trimmed entries; this activity itself does not compare
						// the two new passwords.
						changeUserInfoPresenter.updateUserPwd(oldPwd,newPwd,againPwd);

						break;
					/**
					 * 更改昵称
					 */
					case eventTypeChangeNickName:
						// Profile slots that are not being changed are passed as null.
						changeUserInfoPresenter.updateUserInfo(nickName,null,null,null,null);
						break;
					/**
					 * 更改真实姓名
					 */
					case eventTypeChangeRealName:
						realName = changeRealName.getText().toString().trim();
						changeUserInfoPresenter.updateUserInfo(nickName,realName,null,null,null);

						break;
					/**
					 * 绑定手机号
					 */
					case eventTypeBindingPhoneNum:
						// Set before the request, so applyResult treats its success as a finished
						// binding.
						isSendVercation = true;
						phoneNum = changePhoneNumEdt.getText().toString().trim();
						String phoneCode = changePhoneVerificationEdt.getText().toString().trim();
						changeUserInfoPresenter.bindingPhoneNum(sessionId,phoneCode,phoneNum);
						break;
					/**
					 * 更改手机号
					 */
					case eventTypeChangePhoneNum:
						// Read in both steps; in step two it holds the new number the user typed.
						phoneNum1 = changePhoneNumEdt.getText().toString().trim();
						if (currentPhoneClick){
							String  verfication = changePhoneVerificationEdt.getText().toString().trim();
							// Step two sends the new number, its fresh code, and the code saved in
							// step one.
							changeUserInfoPresenter.bindingPhoneNumNew(phoneNum1,verfication,checkPhoneCode);
						}else {
							// Step one saves the entered code for reuse in step two.
							checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
							changeUserInfoPresenter.checkBindingPhoneNum(phoneNum1,checkPhoneCode,Constant.SENDUPDATECODE);
						}
						break;
					/**
					 * 绑定邮箱
					 */
					case eventTypeBindingEmail:
						isSendEmailVercation = true;
						emailNum = changeEmailEdt.getText().toString().trim();
						String emailCode = changeEmailVerificationEdt.getText().toString().trim();
						// The third argument is null for a first binding; the change path passes
						// the old address's code there.
						changeUserInfoPresenter.bindingEmailNum(emailNum,emailCode,null);
						break;
					/**
					 * 更改邮箱
					 */
					case eventTypeChangeEmail:
						emailNum1 = changeEmailEdt.getText().toString().trim();
						if (currentEmailClick){
							String  verfication = changeEmailVerificationEdt.getText().toString().trim();
							changeUserInfoPresenter.bindingEmailNum(emailNum1,verfication,checkEmailCode);
						}else {
							checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
							changeUserInfoPresenter.checkBindingEmailNum(emailNum1,checkEmailCode);
						}
						break;
					/**
					 * 更改个性签名
					 */
					case eventTypeChangeSign:
						sign = changePersonalSign.getText().toString().trim();
						// trim turns a whitespace-only sign into an empty one, so it is rejected
						// here before any request.
						if (TextUtils.isEmpty(sign)){
							showShortToast("签名不能为空!请检查输入!");
							return;
						}
						changeUserInfoPresenter.updateUserInfo(nickName,null,null,null,sign);
						break;
				}
				break;
			case R.id.change_phoneNum_getVerfication:
				// Clearing the flag makes a later applyResult for this request count as a code
				// result, not as a binding.
				isSendVercation = false;
				switch (btnTypeEvent){

					case eventTypeBindingPhoneNum:
					/*绑定手机号*/
						String bindingPhone = changePhoneNumEdt.getText().toString().trim();
						// Phone binding asks for a COMPLETEINFORCODE code; a change uses
						// SENDUPDATECODE for the old number and SENDBINDCODE for the new one.
						changeUserInfoPresenter.sendMobileCode(bindingPhone, Constant.COMPLETEINFORCODE);
						break;
					case eventTypeChangePhoneNum:
					/*更改手机号*/
						if (currentPhoneClick){
							String newPhone = changePhoneNumEdt.getText().toString().trim();
							changeUserInfoPresenter.sendMobileCode(newPhone,Constant.SENDBINDCODE);
						}else {
							String oldPhone = changePhoneNumEdt.getText().toString().trim();
							changeUserInfoPresenter.sendMobileCode(oldPhone,Constant.SENDUPDATECODE);
						}
						break;
				}
				break;
			case R.id.change_email_getVerfication:
				// Cleared as on the phone path; the bind submit sets it, so only its success
				// counts as a finished binding.
				isSendEmailVercation = false;
				switch (btnTypeEvent){
					case eventTypeBindingEmail:
						String bindingEmail = changeEmailEdt.getText().toString().trim();
						// Email binding requests a SENDBINDCODE code, unlike phone binding.
						changeUserInfoPresenter.sendEmailCode(bindingEmail,Constant.SENDBINDCODE);
						break;
					case eventTypeChangeEmail:
						if (currentEmailClick){
							String newEmail = changeEmailEdt.getText().toString().trim();
							changeUserInfoPresenter.sendEmailCode(newEmail,Constant.SENDBINDCODE);
						}else {
							String oldEmail = changeEmailEdt.getText().toString().trim();
							changeUserInfoPresenter.sendEmailCode(oldEmail,Constant.SENDUPDATECODE);
						}
						break;
				}
				break;
		}
	}

	@Override
	public void sendCodeNum(String msg) {
		// Code sent: the phone flag is cleared and the 60-tick countdown starts.
		ToastUtil.show(msg,Toast.LENGTH_SHORT);
		isSendVercation = false;
		mGetPhoneTimerUtils.start();
	}

	@Override
	public void sendEmailCodeNum(String msg) {
		ToastUtil.show(msg,Toast.LENGTH_SHORT);
		// Starts the email countdown but leaves isSendEmailVercation as it is.
		mGetEmailTimerUtils.start();
	}

	@Override
	public void bindingSuccess(String msg) {
		// Only shows a toast; posting the value and closing the screen happen in applyResult.
		ToastUtil.show(msg,Toast.LENGTH_SHORT);
	}

}
