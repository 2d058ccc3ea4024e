/*
 * Base screen class that routes all waiting and result popup work through one Handler built with
 * the activity, so any caller can show or hide the single shared popup by sending it a message.
 * The Handler's callback handles its four dialog codes first and then passes every message to the
 * subclass's mHandlerMessage, whose return value becomes the callback's result. onCreate and
 * onDestroy register and unregister the activity with ActivityManager. onDestroy and the closing
 * of a waiting popup both cancel this activity's HTTP requests. It also provides helpers for
 * opening the login screen, replacing fragments, simulating a back press and clearing image caches
 * from the options menu.
 */
package com.brimetia.jhsports.activity;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.app.ActivityManager;
import com.brimetia.jhsports.constant.GlobalConstant;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.utils.LogUtil;
import com.brimetia.jhsports.widgets.CommonResultMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * The one popup shared by the waiting and result dialogs, null when none is shown; every show
     * path replaces or reuses it and every successful dismiss path nulls it.
     */
    private CommonResultMenu mResultDialog;
    private boolean push = false;
    /**
     * Handles the dialog codes, then hands every message, dialog codes included, to
     * mHandlerMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GlobalConstant.SHOW_WAITING_DIALOG:
                    // A new waiting popup is built only when none is showing, so repeated show
                    // requests while one is visible do not stack popups.
                    if (BaseActivity.this.mResultDialog == null || !BaseActivity.this.mResultDialog.isShowing()) {
                        BaseActivity.this.mResultDialog = new CommonResultMenu(BaseActivity.this, new ResultDialogOnClickListener(), (String) msg.obj);
                        BaseActivity.this.mResultDialog.setHidenAllButton();
                        BaseActivity.this.mResultDialog.setVisibleProgressBusy();
                        BaseActivity.this.mResultDialog.setFocusable(true);
                        BaseActivity.this.mResultDialog.showAtLocation(BaseActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        // Closing the waiting popup cancels this activity's pending HTTP requests,
                        // so dismissing it abandons the request in flight.
                        BaseActivity.this.mResultDialog.setOnPopDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                HttpHelper.cancelRequest(BaseActivity.this, true);
                            }
                        });
                        BaseActivity.this.mResultDialog.setOnBackListener();
                        break;
                    }
                    break;
                case GlobalConstant.DISMISS_WAITING_DIALOG:
                    // A failing dismiss is logged and swallowed, and mResultDialog then keeps its
                    // old value.
                    try {
                        if (BaseActivity.this.mResultDialog != null) {
                            BaseActivity.this.mResultDialog.dismiss();
                            BaseActivity.this.mResultDialog = null;
                            break;
                        }
                    } catch (Exception e) {
                        LogUtil.e("", e);
                        break;
                    }
                    break;
                case GlobalConstant.SHOW_RESULT_DIALOG:
                    // A result popup always replaces whatever popup exists, including a waiting
                    // one, so the old one is dismissed first.
                    if (BaseActivity.this.mResultDialog != null) {
                        BaseActivity.this.mResultDialog.dismiss();
                        BaseActivity.this.mResultDialog = null;
                    }
                    BaseActivity.this.mResultDialog = new CommonResultMenu(BaseActivity.this, new ResultDialogOnClickListener(), (String) msg.obj);
                    BaseActivity.this.mResultDialog.setHidenCancleButton();
                    BaseActivity.this.mResultDialog.setFocusable(true);
                    BaseActivity.this.mResultDialog.showAtLocationTimeOff(BaseActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case GlobalConstant.DISMISS_RESULT_DIALOG:
                    try {
                        if (BaseActivity.this.mResultDialog != null) {
                            BaseActivity.this.mResultDialog.dismiss();
                            BaseActivity.this.mResultDialog = null;
                            break;
                        }
                    } catch (Exception e2) {
                        LogUtil.e("", e2);
                        break;
                    }
                    break;
                default:
                    break;
            }
            return BaseActivity.this.mHandlerMessage(msg);
        }
    });
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().putActivity(this);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity clears all notifications this app has posted.
        NotificationManager notifiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifiManager.cancelAll();
    }

    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().removeActivity(this);
        HttpHelper.cancelRequest(this, true);
    }

    public void goLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Start mode 2 makes LoginActivity only finish after a successful login, returning to the
        // caller instead of opening MainActivity.
        intent.putExtra(GlobalConstant.INTENT_EXTRA_STARTMODE, 2);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_static);
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    public void showWaitingDialog(String messageString) {
        // The message is only sent here, and the popup itself is touched later on the Handler's
        // thread.
        Message message = this.mHandler.obtainMessage();
        message.obj = messageString;
        message.what = GlobalConstant.SHOW_WAITING_DIALOG;
        this.mHandler.sendMessage(message);
    }

    public void showWaitingDialog(int res) {
        Message message = this.mHandler.obtainMessage();
        message.obj = getString(res);
        message.what = GlobalConstant.SHOW_WAITING_DIALOG;
        this.mHandler.sendMessage(message);
    }

    public void dismissWaitingDialog() {
        this.mHandler.sendEmptyMessage(GlobalConstant.DISMISS_WAITING_DIALOG);
    }

    public void showResultDialog(String messageString) {
        Message message = this.mHandler.obtainMessage();
        message.obj = messageString;
        message.what = GlobalConstant.SHOW_RESULT_DIALOG;
        this.mHandler.sendMessage(message);
    }

    /**
     * This variant posts a Runnable instead of a message, so neither the Handler's switch nor
     * mHandlerMessage sees it, and the caller's listener replaces the default cancel-only one.
     */
    public void showResultDialog(final String messageString, final View.OnClickListener listener) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.this.mResultDialog != null) {
                    BaseActivity.this.mResultDialog.dismiss();
                    BaseActivity.this.mResultDialog = null;
                }
                BaseActivity.this.mResultDialog = new CommonResultMenu(BaseActivity.this, listener, messageString);
                BaseActivity.this.mResultDialog.setHidenCancleButton();
                BaseActivity.this.mResultDialog.setFocusable(true);
                BaseActivity.this.mResultDialog.showAtLocationTimeOff(BaseActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    public void showResultDialog(int res) {
        Message message = this.mHandler.obtainMessage();
        message.obj = getString(res);
        message.what = GlobalConstant.SHOW_RESULT_DIALOG;
        this.mHandler.sendMessage(message);
    }

    public void dismissResultDialog() {
        this.mHandler.sendEmptyMessage(GlobalConstant.DISMISS_RESULT_DIALOG);
    }

    /**
     * Default popup listener: only the cancel button dismisses the result popup, and other clicks
     * are ignored.
     */
    class ResultDialogOnClickListener implements View.OnClickListener {
        ResultDialogOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancle:
                    BaseActivity.this.mHandler.sendEmptyMessage(GlobalConstant.DISMISS_RESULT_DIALOG);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Swaps in the fragment as the window's content without adding to the back stack, so a back
     * press does not undo it; isAnim sets the enter, exit and pop animations.
     */
    public void replaceFragment(Fragment fragment, boolean isAnim) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        if (isAnim) {
            fragTransaction.setCustomAnimations(R.anim.anim_down_in, R.anim.anim_up_out, R.anim.anim_up_in, R.anim.anim_down_out);
        }
        fragTransaction.replace(android.R.id.content, fragment);
        fragTransaction.commit();
    }

    /**
     * Called on the Handler's thread for every message after the built-in dialog handling; its
     * return value is what handleMessage returns.
     */
    public abstract boolean mHandlerMessage(Message message);

    public boolean getPushInfo() {
        return this.push;
    }

    /**
     * Instrumentation's synchronous key injection may not run on the main thread, so it runs on a
     * new thread, and failures are only logged.
     */
    public void simulateBackKey() {
        new Thread() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    LogUtil.e("Exception when sendKeyDownUpSync", e);
                }
            }
        }.start();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Returns true only for the two cache-clearing items, leaving any other item unhandled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        switch (item.getItemId()) {
            case R.id.item_clear_memory_cache:
                this.imageLoader.clearMemoryCache();
                break;
            case R.id.item_clear_disc_cache:
                this.imageLoader.clearDiscCache();
                break;
            default:
                res = false;
                break;
        }
        return res;
    }
}
