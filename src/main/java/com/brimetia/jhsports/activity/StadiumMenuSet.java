/*
 * Settings screen with four actions: back, clearing caches, checking for an app update, and
 * toggling push delivery. The push choice is stored as a boolean in the receive_data
 * SharedPreferences file. onCreate reads it to pick the switch image, and the toggle writes it
 * together with a JPush stopPush or resumePush call. Clearing asks for confirmation, then empties
 * the message table, the cache directory and the shared_prefs directory, and writes the push flag
 * back afterwards. The update check compares the server's version code with the installed one and
 * starts Updater only when the server's code is higher.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.UpdateInfo;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.http.HttpRequest;
import com.brimetia.jhsports.utils.AppManager;
import com.brimetia.jhsports.utils.MessageDao;
import com.brimetia.jhsports.utils.Updater;
import com.brimetia.jhsports.widgets.DeleteDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 运动场馆-更多-设置
 *
 */
public class StadiumMenuSet extends Activity {
	
	
	@ViewInject(R.id.set_buffer_empty)
	private TextView set_buffer_empty;
	@ViewInject(R.id.set_system_update)
	private TextView set_system_update;
	@ViewInject(R.id.set_message_push)
	private ImageView set_message_push;
	@ViewInject(R.id.stadium_menu_set_back)
	private LinearLayout stadium_menu_set_back;
	/**
	 * Created at field initialisation with this activity as context, before onCreate runs.
	 */
	private MessageDao dao = new MessageDao(this);
	private TextView tv_message;
	private TextView tv_yes;
	private TextView tv_no;
	/**
	 * Becomes false after one confirmed clear and is never reset in this instance. Further clears
	 * are refused until the activity is created again.
	 */
	private boolean isfirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_menu_set);
		ViewUtils.inject(this);
		if(readReceivePush()){
			set_message_push.setImageResource(R.drawable.ic_button_shezh);
		}else{
			set_message_push.setImageResource(R.drawable.ic_button_shezh_black);
		}
	}

	@OnClick({R.id.stadium_menu_set_back,R.id.set_system_update,R.id.set_message_push,R.id.set_buffer_empty})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stadium_menu_set_back:
			
			finish();
			break;
		case R.id.set_buffer_empty:
			if(!isfirst){
				Toast.makeText(this, "刚刚才清空过，暂时没有什么缓存在哟！", Toast.LENGTH_SHORT).show();
				return;
			}
			final Dialog dialog1 = new DeleteDialog(StadiumMenuSet.this, R.style.MyDialog);
			dialog1.setContentView(R.layout.dialog_delete_photo);
			dialog1.show();
			// tv_message, tv_yes and tv_no are shared fields, overwritten by whichever dialog
			// opened last.
			tv_message = (TextView) dialog1.findViewById(R.id.tv_message);
			tv_message.setText("你确定要清除所有缓存吗！？\n清空后通知栏接收到的消息和登陆缓存都会清空哟！");
			tv_yes = (TextView) dialog1.findViewById(R.id.tv_yes);
			tv_no = (TextView) dialog1.findViewById(R.id.tv_no);
			
			tv_yes.setOnClickListener(new View.OnClickListener() {
				

				public void onClick(View v) {
					dialog1.dismiss();
					//清除数据库
					dao.deleteAll();
					//清除缓存目录
					StadiumMenuSet.deleteFilesByDirectory(StadiumMenuSet.this.getApplicationContext().getCacheDir());
					// Set only when the clear is confirmed; cancelling leaves it true, so the user
					// may try again.
					isfirst= false;
					//清除登陆记录; the push setting is written back, as push itself stays as the user set it
					boolean receive = readReceivePush();
					// The flag must be read before this delete, because receive_data lives in this
					// directory. For example, with push off, false is read, the files are removed
					// and false is written back. Without that step the default of true would show
					// the switch as on, even though JPush stays stopped.
					StadiumMenuSet.deleteFilesByDirectory(new File("/data/data/" + StadiumMenuSet.this.getApplicationContext().getPackageName() + "/shared_prefs"));
					saveReceivePush(receive);
					Toast.makeText(StadiumMenuSet.this, "缓存已清空", Toast.LENGTH_SHORT).show();
				}
			});
			
			tv_no.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog1.dismiss();
					Toast.makeText(StadiumMenuSet.this, "您放弃了清除操作", Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case R.id.set_system_update:
			// Asks the server's newest version; a higher one than this app's is downloaded and installed.
			HttpRequest.getInstance().checkUpdateInfo(new CommonCallBack<UpdateInfo>() {
				public void onStart() {
				}

				public void onSuccess(UpdateInfo info) {
					// A null response counts as version 0. Otherwise the server's version string
					// becomes a code: a server code of 13 against an installed 12 downloads, while
					// 12 against 12 shows the no-update toast.
					int versionCode = info == null ? 0 : Updater.toVersionCode(info.getVersion());
					if (versionCode <= AppManager.getCurrentVersionCode(StadiumMenuSet.this)) {
						Toast.makeText(StadiumMenuSet.this, "暂无更新！", Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(StadiumMenuSet.this, "发现新版本，正在下载...", Toast.LENGTH_SHORT).show();
					// Only failure is reported to the user; the ready and progress callbacks do
					// nothing here.
					Updater.update(StadiumMenuSet.this, new Updater.UpdateCallback() {
						public void onUpdateReady() {
						}

						public void onUpdateFail(String error) {
							Toast.makeText(StadiumMenuSet.this, "更新失败！", Toast.LENGTH_SHORT).show();
						}

						public void onUpdatePercent(int percent) {
						}
					}, versionCode, info.getUrl());
				}

				public void onFailed(Throwable throwable, String message) {
					// The failure message from the callback is appended to the toast.
					Toast.makeText(StadiumMenuSet.this, "检查更新失败！" + message, Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case R.id.set_message_push:
			// Turning push off asks for confirmation first, while turning it on happens at once.
			if(readReceivePush()){
				final Dialog dialog = new DeleteDialog(StadiumMenuSet.this, R.style.MyDialog);
				dialog.setContentView(R.layout.dialog_delete_photo);
				dialog.show();
				tv_message = (TextView) dialog.findViewById(R.id.tv_message);
				tv_message.setText("您确定不再接收推送消息了嘛？！点击确定后您将无法再收到任何推送消息了哟！");
				tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
				tv_no = (TextView) dialog.findViewById(R.id.tv_no);
				
				tv_yes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						//关闭接收推送
						JPushInterface.stopPush(getApplicationContext());
						saveReceivePush(false);
						set_message_push.setImageResource(R.drawable.ic_button_shezh_black);
						Toast.makeText(StadiumMenuSet.this, "推送已取消", Toast.LENGTH_SHORT).show();
					}
				});
				
				tv_no.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						dialog.dismiss();
						// Cancelling marks the image view as selected but leaves the stored flag
						// and the image unchanged.
						set_message_push.setSelected(true); 
						Toast.makeText(StadiumMenuSet.this, "您放弃了取消推送操作操作", Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				JPushInterface.resumePush(getApplicationContext());
				saveReceivePush(true);
				set_message_push.setImageResource(R.drawable.ic_button_shezh);
				Toast.makeText(this, "消息推送重新被打开啦！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	// 删除目录下的所有文件
    private static void deleteFilesByDirectory(File directory) {
        // Subdirectories are emptied first, so File.delete can remove them too.
        if (directory != null && directory.exists() && directory.isDirectory()) {  
            // Each entry is recursed into first; for a plain file the recursion does nothing and
            // delete removes it. Failed deletes are ignored. The directory passed in is emptied
            // but not itself deleted.
            for (File item : directory.listFiles()) {  
                deleteFilesByDirectory(item);
                item.delete();  
            }  
  
        }  
    } 
    
	// 保存是否接收推送
	private void saveReceivePush(boolean ifReceive) {
		// receive_data and ifReceive must match the names read in readReceivePush. commit writes
		// synchronously before returning.
		SharedPreferences preference = getSharedPreferences("receive_data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// The key and file name must match those read in readReceivePush.
		editor.putBoolean("ifReceive", ifReceive);
		editor.commit();
	}

	// 读取是否接收推送
	private boolean readReceivePush() {
		SharedPreferences preference = getSharedPreferences("receive_data",
				Context.MODE_PRIVATE);
		// A missing key, as after first install, reads as true, so push is treated as on.
		return preference.getBoolean("ifReceive", true);
	}

}
