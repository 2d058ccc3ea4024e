/*
 * A form for adding a yard to a stadium. Each onStart fetches the yard categories from YardManager
 * into two parallel lists, yardId and yardName, and binds the names to a spinner. Picking a
 * spinner entry stores the matching id in yard_id. The confirm button sends that id with the typed
 * name and description through YardManager.AddStadiumYard; back controls finish the screen.
 */
package com.brimetia.jhsports.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.StadiumYardCatelogs;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.widgets.DeleteDialog;

import java.util.ArrayList;

public class YardAddActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imageView_back;
	private TextView textView_certain;
	private RelativeLayout relative_back;
	private EditText editText_name;
	private EditText editText_discrt;
	private TextView textView_submit;
	private TextView textView_dismiss;
	private TextView textView_dialogname;
	private Stadiums mStad;
	/**
	 * Holds 0 until the spinner's onItemSelected has run.
	 */
	private int yard_id;
	/**
	 * yardId and yardName are parallel: index i of each describes the same category.
	 */
	private ArrayList<Integer> yardId;
	private ArrayList<String> yardName;
	private Spinner spinner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yard_add);
		initevent();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so coming back to this screen fetches the categories again.
		getYardCatlogs();
	}
	/**
	 * 给spinner选择菜单赋值
	 */

	private void spinnerMessage(){
		// spinner_normal lays out the closed spinner and item_normal_spinner the rows of its
		// drop-down.
		ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this,R.layout.spinner_normal, yardName);
		adapter_state.setDropDownViewResource(R.layout.item_normal_spinner);
		spinner.setAdapter(adapter_state);   
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter was built from yardName in the same order, so the position indexes
				// yardId directly.
				yard_id = yardId.get(position);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	

	/*
	 * 初始化事件
	 */
	private void initevent() {
		textView_certain = (TextView) findViewById(R.id.textView_certain);
		textView_certain.setOnClickListener(this);
		imageView_back = (ImageView) findViewById(R.id.image_back);
		imageView_back.setOnClickListener(this);
		relative_back = (RelativeLayout) findViewById(R.id.relative_backadd);
		relative_back.setOnClickListener(this);
		editText_name = (EditText) findViewById(R.id.edittext_name);
		editText_discrt = (EditText) findViewById(R.id.edittext_discrt);
		spinner = (Spinner) findViewById(R.id.yardadd_spinner);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_certain:
			String name = editText_name.getText().toString();
			String discrt = editText_discrt.getText().toString();
			// Sends the fields exactly as typed with the category currently held in yard_id; no
			// check for empty text is made here.
			upDate(1, yard_id, name, discrt);
			break;
		case R.id.image_back:
		// Both back controls fall through to the same finish.
		case R.id.relative_backadd:
			this.finish();
			break;
		default:
			break;
		}
	}

	// 联网上传数据
	private void upDate(int stadiumsid, int yard_id, String name,
			String description) {
		YardManager.getInstance().AddStadiumYard(stadiumsid,yard_id, name,
				description, new CommonCallBack<StadiumYard>() {

					@Override
					public void onSuccess(StadiumYard data) {
						int id = data.getId();
						// The waiting dialog is dismissed on any answer; success is shown only when
						// the returned id is positive.
						dismissWaitingDialog();
						if(id > 0){
						Toast.makeText(YardAddActivity.this, "添加成功", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onStart() {
						showWaitingDialog(R.string.waiting_loading);
					}


					@Override
					public void onFailed(Throwable throwable, String reason) {
						dismissWaitingDialog();
						// Shows a generic failure toast; the server's reason goes only to standard
						// output.
						Toast.makeText(YardAddActivity.this, "添加失败", Toast.LENGTH_LONG).show();
						System.out.println(reason);
					}
				});

	}

	@SuppressWarnings("unused")
	private void isChange() {
		String name = editText_name.getText().toString();
		String discrt = editText_discrt.getText().toString();
		if (name.equals("") || discrt.equals("")) {
			this.finish();
		} else {
			final Dialog dialog = new DeleteDialog(YardAddActivity.this,
					R.style.MyDialog);
			dialog.setContentView(R.layout.dialog_delete);
			dialog.show();
			textView_dismiss = (TextView) dialog
					.findViewById(R.id.textView_miss);
			textView_submit = (TextView) dialog
					.findViewById(R.id.textView_certain);
			textView_dialogname = (TextView) dialog
					.findViewById(R.id.textView_dialogname);
			textView_submit.setText("确定");
			textView_dialogname.setText("内容已修改，是否上传？");
			textView_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			textView_dismiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					YardAddActivity.this.finish();
				}
			});

		}
	}
	//联网获取场馆相关分类内容
		 public void getYardCatlogs() {
				// Fresh lists are made before each request so repeated onStart calls do not append
				// duplicates.
				yardId = new ArrayList<Integer>();
				yardName = new ArrayList<String>();
				YardManager.getInstance().getYardCatlog(new CommonCallBack<ArrayList<StadiumYardCatelogs>>(){
					@Override
					public void onSuccess(ArrayList<StadiumYardCatelogs> data) {
							// Null data leaves the spinner untouched.
							if(data != null){
								for (int i = 0; i < data.size(); i++) {
									String name = data.get(i).getName();
									Integer yard_id = data.get(i).getId();
									yardId.add(yard_id);
									yardName.add(name);
								}
								System.out.println(String.valueOf(yardId) +"111111111111");
								System.out.println(String.valueOf(yardName)+"222222222222");
								// Binds the spinner only after both lists are complete.
								spinnerMessage();
							}
							else{
								return;
							}
						
					}
					@Override
					public void onStart() {
				
					}
					@Override
					public void onFailed(Throwable throwable, String reason) {
						// On failure only a toast appears; the spinner keeps whatever adapter it
						// had.
						Toast.makeText(YardAddActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
					}
				});
		 }
		@Override
		public boolean mHandlerMessage(Message msg) {
			// Handles no messages.
			return false;
		}
}
