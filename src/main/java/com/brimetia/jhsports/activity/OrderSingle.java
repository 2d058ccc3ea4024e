/*
 * Shows one stadium-yard order from values passed in the launching Intent and lets the user verify
 * it. onCreate looks up the views, then fills them from the extras. The verify button sends the
 * stored order id to OrderManager. On a non-null result it sets the shared static isOk flag and
 * closes the screen, while back simply closes it.
 */
package com.brimetia.jhsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.OrderManager;

public class OrderSingle extends BaseActivity{
	private RelativeLayout relative_back;
	private TextView textView_code,textView_creatTime,textView_name,textView_price,textView_time,tv_order_single;
	private ImageView imageView_order;
	/**
	 * Static, so the result outlives this activity and can be read by other classes after it
	 * closes; the code here only ever sets it to true, never back to false.
	 */
	public static boolean isOk=false;
	/**
	 * Set from the "id" extra in setInfo() and read by the verify click; it stays 0 when the extra
	 * is absent.
	 */
	int OrderId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_single);
		// initevent() must run before setInfo(), because setInfo() writes into the views that
		// initevent() looks up.
		initevent();
		setInfo();
	}

	private void setInfo() {      //从Intent中取出数据 setText
		Intent intent = getIntent();
		OrderId = intent.getIntExtra("id", 0);
		String time = intent.getExtras().getString("time");
		String stadiumYardName = intent.getExtras().getString("stadiumYardName");
		String creatTime =  intent.getExtras().getString("creatTime");
		String price =  intent.getExtras().getString("price");
		String orderCode =  intent.getExtras().getString("orderCode");
		// A drawable resource id, handed straight to setImageResource.
		int image =  intent.getExtras().getInt("image");
		imageView_order.setImageResource(image);
		textView_code.setText(orderCode);
		textView_creatTime.setText(creatTime);
		textView_name.setText(stadiumYardName);
		textView_price.setText(price);
		textView_time.setText(time);
	}

	private void initevent() {
		relative_back = (RelativeLayout) findViewById(R.id.relative_ordersingle);
		textView_code = (TextView) findViewById(R.id.textview_state);
		textView_creatTime = (TextView) findViewById(R.id.textview_creattime);
		textView_name = (TextView) findViewById(R.id.textView_name);
		textView_price = (TextView) findViewById(R.id.textview_money);
		textView_time = (TextView) findViewById(R.id.textView_date);
		imageView_order = (ImageView) findViewById(R.id.imageView_order);
		tv_order_single = (TextView) findViewById(R.id.tv_order_single);
		
		relative_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				OrderSingle.this.finish();
				
			}
		});
		
		tv_order_single.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first argument is always 1; only OrderId varies between calls. onStart shows
				// the waiting dialog, and both onSuccess and onFailed dismiss it.
				OrderManager.getInstance().VerifyStadiumOrder(1, OrderId, new CommonCallBack<StadiumYardOrder>() {

					@Override
					public void onStart() {
						showWaitingDialog(R.string.waiting_loading);
					}

					@Override
					public void onSuccess(StadiumYardOrder data) {
						dismissWaitingDialog();
						// A null result only dismisses the dialog: no toast, isOk unchanged, and
						// the screen stays open.
						if (data != null) {
							Toast.makeText(OrderSingle.this, "验证成功！", Toast.LENGTH_LONG).show();
							isOk=true;
							finish();
						}
					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						dismissWaitingDialog();
						// The callback's reason text is appended to the message as it is.
						Toast.makeText(OrderSingle.this, "验证遇到问题:"+reason, Toast.LENGTH_LONG).show();
					}
				});
			}
		});

	}

	@Override
	public boolean mHandlerMessage(Message msg) {
		// No messages are handled here; false is returned for each one.
		return false;
	}

	
}
