/*
 * Shows the stadium menu with the stadium name from the shared FragStadium cache, or a sample name
 * when none is loaded, and the account from LoginActivity.username. Each menu item opens its own
 * screen, while back closes this one.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.fragment.FragStadium;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class StadiumMenu extends Activity {
	@ViewInject(R.id.tv_stadium_menu_id)
	private TextView tv_stadium_menu_id;
	@ViewInject(R.id.tv_stadium_menu_name)
	private TextView tv_stadium_menu_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_menu);
		ViewUtils.inject(this);
		// The null test comes before getName(), so a missing cache falls back to the sample name
		// instead of throwing; an empty name falls back too.
		if("".equals(FragStadium.myStadiums) || FragStadium.myStadiums==null || "".equals(FragStadium.myStadiums.getName())){
			tv_stadium_menu_name.setText("示例体育馆");
		}else{
			tv_stadium_menu_name.setText(FragStadium.myStadiums.getName());
		}
		// String concatenation turns a null username into the text "null".
		tv_stadium_menu_id.setText("账号：" + LoginActivity.username);
		
	}
	/**
	 * Every listed id is sent to this method.
	 */
	@OnClick({R.id.img_stadium_menu_back,
		R.id.item_stadium_menu_set,R.id.item_stadium_menu_praise,
		R.id.item_stadium_menu_message,R.id.item_stadium_menu_tucao,
		R.id.item_stadium_menu_about})
	public void onClick(View v){
		// Back leaves it null; every other case creates and starts exactly one activity.
		Intent intent = null;
		switch(v.getId()){
		case R.id.img_stadium_menu_back:
			finish();
			break;
		case R.id.item_stadium_menu_set:
			intent = new Intent(this,StadiumMenuSet.class);
			startActivity(intent);
			break;
		case R.id.item_stadium_menu_praise:
			intent = new Intent(this,StadiumMenuPraise.class);
			startActivity(intent);
			break;
		case R.id.item_stadium_menu_message:
			intent = new Intent(this,StadiumMenuMessage.class);
			startActivity(intent);
			break;
		case R.id.item_stadium_menu_tucao:
			intent = new Intent(this,StadiumMenuFeedback.class);
			startActivity(intent);
			break;
		case R.id.item_stadium_menu_about:
			intent = new Intent(this,StadiumMenuAboutUs.class);
			startActivity(intent);
			break;
		}
	}
}
