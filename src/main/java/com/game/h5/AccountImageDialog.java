/*
 * Shows an account and password in a title-less dialog whose close button dismisses it. Callers
 * fill the two lines with setAccountInfo and pick the tip's visibility with setTipsState, before
 * or after showDialog.
 */
package com.game.h5;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.game.cqjy.R;

/**
 * 显示账号密码，提示用户截图保存
 */
public class AccountImageDialog extends Dialog {

	public AccountImageDialog(Activity activity) {
		super(activity);
		// requestWindowFeature must come before setContentView, and the layout must be set before
		// findViewById can find the close button.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_account_image);
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showDialog() {
		show();
	}

	public void setAccountInfo(String account, String pwd) {
		((TextView) findViewById(R.id.tv_account)).setText(getContext().getString(R.string.account_info, account));
		((TextView) findViewById(R.id.tv_pwd)).setText(getContext().getString(R.string.pwd_info, pwd));
	}

	/**
	 * @param state 1显示截图提示，其他隐藏
	 */
	public void setTipsState(int state) {
		// Only 1 shows the tip; any other value hides it and frees its space (GONE, not
		// INVISIBLE).
		findViewById(R.id.tv_tips).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
	}
}
