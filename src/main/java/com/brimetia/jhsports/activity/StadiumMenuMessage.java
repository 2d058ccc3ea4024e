/*
 * Lists stored messages from MessageDao in a ListView, and shows a text view instead when there
 * are none. Tapping a row marks an unread message as read in the store and greys its label.
 * Long-pressing a row vibrates and asks in a dialog before deleting that one message, and the
 * delete-all button also asks before clearing every message. After a successful delete, init
 * rebuilds the adapter so the list re-reads the store. The row handlers take the message id and
 * status from TextViews inside the tapped row view, not from the adapter's data.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.StadiumMessageAdapter;
import com.brimetia.jhsports.utils.MessageDao;
import com.brimetia.jhsports.widgets.DeleteDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 运动场馆-更多-消息通知
 *
 */
public class StadiumMenuMessage extends Activity {
	
	@ViewInject(R.id.lv_stadium_menu_message)
	private ListView lv_stadium_menu_message;
	@ViewInject(R.id.tv_stadium_menu_message_isnull)
	private TextView tv_stadium_menu_message_isnull;
	private StadiumMessageAdapter adapter;
	private TextView tv_message;
	private TextView tv_yes;
	private TextView tv_no;
	/**
	 * Created at field initialisation, before onCreate, with this activity as context. The list
	 * setup, both dialog handlers and the delete-all emptiness check all share it.
	 */
	private MessageDao dao = new MessageDao(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_menu_message);
		ViewUtils.inject(this);
		init();
	}

	/**
	 * Runs from onCreate and again after each successful delete. Each call builds a new adapter
	 * over a fresh findByAll result and registers both row listeners again.
	 */
	public void init(){
		adapter = new StadiumMessageAdapter(this, dao.findByAll());
		lv_stadium_menu_message.setAdapter(adapter);
		tv_stadium_menu_message_isnull.setText("当前没有可显示的消息哟！");
		// Once the empty view is set, the ListView hides itself and shows this text whenever the
		// adapter has no items, as after deleteAll.
		lv_stadium_menu_message.setEmptyView(tv_stadium_menu_message_isnull);
		lv_stadium_menu_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_mid = (TextView) view.findViewById(R.id.tv_stadium_menu_mid);
				// The id is parsed from the row's displayed text, so Integer.parseInt throws
				// NumberFormatException if that text is not a plain integer.
				String mid = tv_mid.getText().toString();
				TextView tv_operation = (TextView) view.findViewById(R.id.tv_stadium_menu_operation);
				String operation = tv_operation.getText().toString();
				//未读的消息点击后标记为已读
				if("未读".equals(operation)){
					// The label changes only when the DAO reports success. If the update fails,
					// the row keeps showing unread until the list is rebuilt.
					boolean result = dao.UpDateMessage("已读", Integer.parseInt(mid));
					if(result){
						tv_operation.setTextColor(Color.parseColor("#999999"));
						tv_operation.setText("已读");
					}
				}
				//放大
				Animation magnify = AnimationUtils.loadAnimation(StadiumMenuMessage.this, R.anim.item_listview_magnify);
				// The magnify animation runs on every tap, whether or not the message was unread.
				view.startAnimation(magnify);
			}
		});
		
		lv_stadium_menu_message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 警报一下
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// Vibrates for 200 milliseconds, which needs the VIBRATE permission.
				vibrator.vibrate(200);
				TextView tv_mid = (TextView) view.findViewById(R.id.tv_stadium_menu_mid);
				final String mid = tv_mid.getText().toString();
				
				// The dialog layout is shared with the delete-all dialog. Because tv_message is
				// not set here, the dialog shows the layout's own text. The tv_yes and tv_no
				// fields are overwritten to point at the views of the newest dialog.
				final Dialog dialog = new DeleteDialog(StadiumMenuMessage.this, R.style.MyDialog);

				dialog.setContentView(R.layout.dialog_delete_photo);
				dialog.show();
				tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
				tv_no = (TextView) dialog.findViewById(R.id.tv_no);
				
				tv_yes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// The dialog is dismissed first, so it closes whether or not the delete
						// succeeds.
						boolean result = dao.deleteMessage(Integer.parseInt(mid));
						if(result){
							Toast.makeText(StadiumMenuMessage.this, "删除成功！", Toast.LENGTH_SHORT).show();
							// The list is refreshed by calling init again, which rebuilds it from
							// the store, rather than by removing one row from the adapter.
							init();
						}else{
							Toast.makeText(StadiumMenuMessage.this, "删除失败！", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				tv_no.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						dialog.dismiss();
						Toast.makeText(StadiumMenuMessage.this, "您放弃了删除操作", Toast.LENGTH_SHORT).show();
					}
				});
				
				// Returning true consumes the long press, so the item click does not fire as well.
				return true;
			}
		});

	}
	
	//按钮点击事件
	@OnClick({R.id.img_stadium_message_back,R.id.tv_stadium_message_deleteAll})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_stadium_message_back:	//返回
			finish();
			break;
		case R.id.tv_stadium_message_deleteAll:
			// The whole table is read just to test for emptiness. If it is empty, no dialog is
			// created and the handler returns early.
			if(dao.findByAll().size()==0){
				Toast.makeText(this, "然而这里并没有什么消息哟...", Toast.LENGTH_SHORT).show();
				return ;
			}
			final Dialog dialog = new DeleteDialog(StadiumMenuMessage.this, R.style.MyDialog);
			dialog.setContentView(R.layout.dialog_delete_photo);
			dialog.show();
			tv_message = (TextView) dialog.findViewById(R.id.tv_message);
			tv_message.setText("你确定要清除所有消息吗！？\n这个操作是不可逆转的！");
			tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
			tv_no = (TextView) dialog.findViewById(R.id.tv_no);
			
			tv_yes.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismiss();
					// Unlike the single delete, no result is checked here: the list is rebuilt and
					// the toast shown in every case.
					dao.deleteAll();
					init();
					Toast.makeText(StadiumMenuMessage.this, "消息已清空", Toast.LENGTH_SHORT).show();
				}
			});
			
			tv_no.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismiss();
					Toast.makeText(StadiumMenuMessage.this, "您放弃了清空操作", Toast.LENGTH_SHORT).show();
				}
			});
			break;
		}
	}

}
