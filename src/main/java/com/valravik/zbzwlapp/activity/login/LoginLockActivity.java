/*
 * Shows the locked-user screen that LoginActivity opens after repeated failed logins, using the
 * lock layout under the title 用户登录.
 */
package com.valravik.zbzwlapp.activity.login;

import android.os.Bundle;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;

/*
 * 锁定用户界面
  */
public class LoginLockActivity extends AbstractTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_lock);
		setTitle("用户登录");
	}
}
