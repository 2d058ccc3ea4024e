/*
 * Login screen that fills in the saved email and, if the remember box was last checked, the saved
 * password. On a button click it checks the input, stores the credentials in static fields and in
 * HttpHelper, and sends a login request. While the request runs a waiting popup is shown. On
 * success the returned user is saved, with the password only when remember is checked, and the
 * start mode from the launching intent decides whether MainActivity opens or the screen simply
 * finishes. On failure a result popup appears, with the basic-auth error code turned into a
 * wrong-credentials message.
 */
package com.brimetia.jhsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.app.ActivityManager;
import com.brimetia.jhsports.constant.GlobalConstant;
import com.brimetia.jhsports.entity.User;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.http.HttpRequest;
import com.brimetia.jhsports.utils.AppManager;
import com.brimetia.jhsports.utils.LogUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set on each login attempt before the request is sent, and readable from other classes
     * through static access.
     */
    public static String username;
    public static String userpass;
    private Button btnLogin;
    private CheckBox cb;
    private EditText etLoginname;
    private EditText etPasswrod;
    /**
     * 1, the default, opens MainActivity after login; 2, as sent by BaseActivity.goLoginActivity,
     * only finishes; any other value leaves the screen open.
     */
    private int mStartMode = 1;
    /**
     * Hides BaseActivity's push field; it is read from the launching intent and forwarded to
     * MainActivity only when true.
     */
    private boolean push;

    @Override
    public boolean mHandlerMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("activity", "LoginActivity --> onCreate");
        setContentView(R.layout.activity_login);
        initView();
        initListener();
        initExtra();
    }

    private void initExtra() {
        this.push = getIntent().getBooleanExtra(GlobalConstant.INTENT_EXTRA_PUSH, false);
        this.mStartMode = getIntent().getIntExtra(GlobalConstant.INTENT_EXTRA_STARTMODE, 1);
    }

    private void initListener() {
        this.btnLogin.setOnClickListener(this);
        this.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox state is saved at once, so it persists even if no login is
                // attempted.
                AppManager.saveLastChecked(LoginActivity.this, isChecked);
            }
        });
    }

    private void initView() {
        this.cb = (CheckBox) findViewById(R.id.cb);
        this.btnLogin = (Button) findViewById(R.id.btn_login);
        this.etLoginname = (EditText) findViewById(R.id.et_loginname);
        this.etPasswrod = (EditText) findViewById(R.id.et_passwrod);
        // The password is filled in only when the remember box was checked last time; the email is
        // filled whenever a saved user exists.
        if (AppManager.readUser(this) != null) {
            this.etLoginname.setText(AppManager.readUser(this).getEmail());
            if (AppManager.readLastChecked(this)) {
                this.cb.setChecked(true);
                this.etPasswrod.setText(AppManager.readUser(this).getPasswrod());
            }
        }
    }

    private void gotoHomeActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("needLogin", true);
        startActivity(intent);
        finish();
        ActivityManager.getActivityManager().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the login name is trimmed, so spaces typed in the password stay part of it.
                String loginname = this.etLoginname.getText().toString().trim();
                final String password = this.etPasswrod.getText().toString();
                if (loginname == null || TextUtils.isEmpty(loginname)) {
                    this.etLoginname.setError("请输入姓名");
                    this.etLoginname.requestFocus();
                    return;
                } else if (password == null || TextUtils.isEmpty(password)) {
                    this.etPasswrod.setError("请输入密码");
                    this.etPasswrod.requestFocus();
                    return;
                } else {
                    User user = new User(loginname, password);
                    username = loginname;
                    userpass = password;
                    HttpHelper.init(user);
                    HttpRequest.getInstance().login(new CommonCallBack<User>() {
                        @Override
                        public void onStart() {
                            LoginActivity.this.showWaitingDialog(R.string.waiting_loading);
                            LogUtil.i("LoginActivity login onStart...");
                        }

                        @Override
                        public void onSuccess(User obj) {
                            LoginActivity.this.dismissWaitingDialog();
                            // The typed password is put on the saved user only when remember is
                            // checked.
                            if (LoginActivity.this.cb.isChecked()) {
                                obj.setPasswrod(password);
                            }
                            try {
                                AppManager.saveUser(LoginActivity.this, obj);
                                AppManager.setStyleBasic(LoginActivity.this);
                                // For example, when launched from goLoginActivity with mode 2, the
                                // screen finishes with a slide-right exit and returns to the
                                // caller. In the default mode 1, MainActivity starts and receives
                                // the push extra only when the flag is true.
                                switch (LoginActivity.this.mStartMode) {
                                    case 1:
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        if (LoginActivity.this.push) {
                                            intent.putExtra(GlobalConstant.INTENT_EXTRA_PUSH, LoginActivity.this.push);
                                        }
                                        LoginActivity.this.startActivity(intent);
                                        LoginActivity.this.finish();
                                        LoginActivity.this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                                        return;
                                    case 2:
                                        LoginActivity.this.finish();
                                        LoginActivity.this.overridePendingTransition(R.anim.anim_static, R.anim.anim_right_out);
                                        return;
                                    default:
                                        return;
                                }
                            } catch (Exception ex) {
                                LoginActivity.this.showResultDialog("登录失败！" + ex.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(Throwable exception, String errorMsg) {
                            LoginActivity.this.dismissWaitingDialog();
                            LogUtil.i("LoginActivity login onFailed, reason : " + errorMsg);
                            // The basic-auth error code is replaced with a readable
                            // wrong-account-or-password message.
                            if (GlobalConstant.HTTP_ERROR_BASICAUTH.equals(errorMsg)) {
                                errorMsg = "账号或密码错误！";
                            }
                            LoginActivity.this.showResultDialog("登录失败！" + errorMsg);
                        }
                    });
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The JPush SDK expects its onPause and onResume calls to be paired with the activity's
        // own.
        JPushInterface.onPause(this);
        LogUtil.i("activity", "LoginActivity --> onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        LogUtil.i("activity", "LoginActivity --> onResume");
    }

    @Override
    protected void onStop() {
        LogUtil.i("activity", "LoginActivity --> onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i("activity", "LoginActivity --> onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        LogUtil.i("activity", "LoginActivity --> onRestart");
        super.onRestart();
    }
}
