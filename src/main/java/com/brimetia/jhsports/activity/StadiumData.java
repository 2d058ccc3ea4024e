/*
 * Edits a stadium's name, address, phone, business hours, traffic and description, and uploads
 * only the changed fields. The stadium comes from the static cache FragStadium.myStadiums when
 * present. Otherwise it is fetched for stadium 1 and today's date and written back to that cache.
 * isChange() reads the edited values from StadiumDataAdapter's static fields, and its map drives
 * saving, the no-change toast and the confirm-on-back dialog. A successful save replaces the
 * shared cache and hands the result to the adapter.
 */
package com.brimetia.jhsports.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.StadiumDataAdapter;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.fragment.FragStadium;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.StadiumManager;
import com.brimetia.jhsports.utils.DateUtil;
import com.brimetia.jhsports.widgets.DeleteDialog;

import java.util.HashMap;
import java.util.Map;

public class StadiumData extends BaseActivity implements View.OnClickListener{

	private LinearLayout img_stadium_data_back;
	private TextView tv_stadium_alter;
	private ListView lv_stadium_data_edition;
	private String mSelectedDate;
	private Stadiums mStad;
	private StadiumDataAdapter adapter;
	private TextView tv_yes,tv_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_edition);
		// init() must run first: it binds the list and sets mSelectedDate, which the fetch below
		// uses.
		init();
		if(!"".equals(FragStadium.myStadiums) && FragStadium.myStadiums!=null){
			mStad=(FragStadium.myStadiums);
			adapter=new StadiumDataAdapter(StadiumData.this, mStad);
			lv_stadium_data_edition.setAdapter(adapter);
		}else{
			initData(1, mSelectedDate);
		}
	}
	public void init(){
		lv_stadium_data_edition = (ListView) findViewById(R.id.lv_stadium_data_edition);
		tv_stadium_alter = (TextView) findViewById(R.id.tv_stadium_alter);
		img_stadium_data_back = (LinearLayout) findViewById(R.id.img_stadium_data_back);
		
		tv_stadium_alter.setOnClickListener(this);
		img_stadium_data_back.setOnClickListener(this);
		
		// Today's date is the only date this screen ever requests.
		mSelectedDate = DateUtil.getDateWithYear(System.currentTimeMillis());
	}
	public void initData(int stadiumid,final String setSelectedDate){
		StadiumManager.getInstance().getStadiumsYardsInfo(stadiumid, setSelectedDate, new CommonCallBack<Stadiums>() {
			
			@Override
			public void onSuccess(Stadiums data) {
				dismissWaitingDialog();
				if(data != null){
					// Stored both here and in the shared cache, so a later visit, and StadiumMenu
					// reading FragStadium.myStadiums, reuse it without a new request.
					mStad=data;
					FragStadium.myStadiums=data;
					adapter=new StadiumDataAdapter(StadiumData.this, mStad);
					lv_stadium_data_edition.setAdapter(adapter);
						
				}
				
			}
			
			@Override
			public void onStart() {
				showWaitingDialog(R.string.waiting_loading);
			}
			
			@Override
			public void onFailed(Throwable throwable, String reason) {
				dismissWaitingDialog();
				Toast.makeText(StadiumData.this, "数据请求失败！   "+reason,Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	public boolean mHandlerMessage(Message msg) {
		return false;
	}
	
	public void onBackPressed() {
		// With nothing loaded there is nothing to save, so the screen closes without a prompt;
		// super.onBackPressed() is not called, and each path finishes the screen itself.
		if(mStad!=null&&!"".equals(mStad)){
			BackIsOk();
		}else{
			finish();
		}
		
    }
	public void BackIsOk() {
		// An empty change map means nothing was edited, so the screen closes at once.
		if(isChange().size()==0 || isChange()==null){
			finish();
			return;
		}
		final Dialog dialog=new DeleteDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_ifback);
		dialog.show();
		tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
		tv_no = (TextView) dialog.findViewById(R.id.tv_no);
		

		tv_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// The changes are recomputed at click time; the screen stays open after this
				// upload.
				UpData(isChange());
			}
		});
		
		tv_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
			}
		});
		}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_stadium_data_back:
			onBackPressed();
			break;
		case R.id.tv_stadium_alter:
			// Pressing save with nothing edited only shows a toast; no request is made.
			if(isChange().size()==0){
				Toast.makeText(this, "当前数据没有被修改过！", Toast.LENGTH_SHORT).show();
				return;
			}else{
				UpData(isChange());
			}
			break;
		}
		
	}
	public void UpData(Map<String,String> map){
		// The stadium id sent is always 1, matching the fetch; only the map varies.
		StadiumManager.getInstance().UpStadiumData(1, map, new CommonCallBack<Stadiums>() {

			@Override
			public void onStart() {
				showWaitingDialog(R.string.waiting_loading);
			}

			@Override
			public void onSuccess(Stadiums data) {
				dismissWaitingDialog();
				Toast.makeText(StadiumData.this, "修改数据成功！！！", Toast.LENGTH_SHORT).show();
				FragStadium.myStadiums=data;
				// The adapter is handed the stadium the server returned, which also replaces the
				// shared cache above.
				adapter.setDataChanged(data);
			}

			@Override
			public void onFailed(Throwable throwable, String reason) {
				dismissWaitingDialog();
				Toast.makeText(StadiumData.this, "修改数据失败！！！"+reason, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public Map<String,String> isChange(){
		// The adapter's static copy replaces mStad, so the comparison uses the stadium the adapter
		// currently holds.
		mStad=StadiumDataAdapter.mStadiums;
		Map<String, String> map = new HashMap<String, String>();
		if(mStad==null || "".equals(mStad) ){
			return map;
		}
		Map<String, String> maps = new HashMap<String, String>();
		// Row i of the list, mStads[i] and ServerField[i] must describe the same field; reordering
		// any one of them breaks the pairing.
		String[] mStads={mStad.getName(), mStad.getAddress(), mStad.getPhone(), mStad.getBusiness_time(), mStad.getTraffic(), mStad.getDescription()};
		String ServerField[]={"name", "address", "phone", "business_time", "traffic", "description"};
		for(int i=0;i<lv_stadium_data_edition.getCount();i++){
			// With no edited values recorded, nothing is compared and the empty map is returned.
			if(StadiumDataAdapter.editDatas.size()==0){
				return map;
			}
			String data=StadiumDataAdapter.editDatas.get(i);
			map.put(ServerField[i], data);
			maps.put(ServerField[i], mStads[i]);
		}
		for(String field:ServerField){
			// Drops each field whose new value is null, empty or equal to the original. Example:
			// if only phone changes from 123 to 456, the result is {phone=456}; a field cleared to
			// empty is never sent.
			if(field!=null && (map.get(field)==null || "".equals(map.get(field)) || map.get(field).equals(maps.get(field)))){
				map.remove(field);
			}
		}
		
		return map;
	}
	
}
