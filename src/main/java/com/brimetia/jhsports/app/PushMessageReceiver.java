package com.brimetia.jhsports.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.brimetia.jhsports.utils.AppManager;
import com.brimetia.jhsports.utils.DateUtil;
import com.brimetia.jhsports.utils.MessageDao;

/**
 * Stores every pushed message as unread ("未读") for StadiumMenuMessage and shows it in the
 * status bar.
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			String text = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// Same day and time formats as MessageDao.UpDateMessage writes.
			String today = DateUtil.getDateWithYear(System.currentTimeMillis());
			String now = DateUtil.getDateForNow();
			new MessageDao(context).addMessage(text, "未读", today, now);
			AppManager.setNotificationManger(context, bundle);
		}
	}
}
