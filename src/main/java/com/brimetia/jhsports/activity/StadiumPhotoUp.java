/*
 * A form for uploading one stadium photo with a title and description. Tapping the image opens the
 * system picker through ACTION_GET_CONTENT. onActivityResult shows the picked bitmap and looks up
 * its file path through the MediaStore DATA column. UpData checks the fields and sends them
 * through PhotoManager.UpPhoto. After a successful upload it sets the static flag and finishes,
 * and StadiumPhotoActivity reads that flag in onStart to reload its grid.
 */
package com.brimetia.jhsports.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.StadiumPhoto;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.PhotoManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StadiumPhotoUp extends BaseActivity {
	private ImageView img_stadium_photo_up ;
	private EditText photo_title ;
	private EditText photo_description ;
	private Button btn_photo_up;
	private String path;
	/**
	 * Static so the photo grid can read it after this screen finishes; it lives only as long as
	 * the process.
	 */
	public static boolean flag = false;
	private Map<String, String> map;
	private final int IMAGE_CODE = 0;   //这里的IMAGE_CODE是自己任意定义的

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_stadium_photo_up);
		init();

	}

	public void init() {   //内容初始化和图片点击事件

		img_stadium_photo_up = (ImageView) findViewById(R.id.img_stadium_photo_up);
		photo_title = (EditText) findViewById(R.id.photo_title);
		photo_description = (EditText) findViewById(R.id.photo_description);

		img_stadium_photo_up.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
				Intent getAlbum = new Intent();
				getAlbum.setType("image/*");
				getAlbum.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(getAlbum, IMAGE_CODE);
			}
		});
		btn_photo_up = (Button) findViewById(R.id.btn_photo_up);
		btn_photo_up.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				UpData();
			}	
		});
	}

	public void UpData(){    //点击提交按钮执行方法
		String title = photo_title.getText().toString();    //获取标题
		String description = photo_description.getText().toString(); // 获取详细描述
		Random random = new Random();
		// nextInt(99) yields 0 to 98, so this string is never empty.
		String ordinal = String.valueOf(random.nextInt(99)); //随机排序序号
		// path is null until a picked image has yielded a file path, or after a failed read.
		if(path == null || "".equals(title) || "".equals(description) || "".equals(ordinal)){    //判断不能为空
			Toast.makeText(StadiumPhotoUp.this, "请将数据补充完整再提交！", Toast.LENGTH_SHORT).show();
			return;
		}
		map = new HashMap<String, String>();
		// The image entry is a local file path; PhotoManager receives it together with the text
		// fields under these keys.
		map.put("image", path);
		map.put("title", title);
		map.put("description", description);
		map.put("ordinal",ordinal);
		try {
			PhotoManager.getInstance().UpPhoto(this,1, map,new CommonCallBack<StadiumPhoto>() {
				@Override
				public void onStart() {
					showWaitingDialog(R.string.waiting_loading);
				}

				@Override
				public void onSuccess(StadiumPhoto data) {
					dismissWaitingDialog();
					// With null data the waiting dialog closes but the screen stays open and flag
					// is left unchanged.
					if(data != null) {
						flag = true;
						Toast.makeText(StadiumPhotoUp.this, "上传成功！", Toast.LENGTH_SHORT).show();
						finish();
					}
				}

				@Override
				public void onFailed(Throwable throwable, String reason) {
					dismissWaitingDialog();
					Toast.makeText(StadiumPhotoUp.this, "上传失败！" , Toast.LENGTH_SHORT).show();				
				}
			});
		} catch (Exception e) {
			// Catches exceptions thrown synchronously by UpPhoto and shows them in a long toast.
			Toast.makeText(this, "错误！" + e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled pick keeps the earlier preview and path.
		if (resultCode == RESULT_OK) {

			ContentResolver resolver = getContentResolver();

			if (requestCode == IMAGE_CODE) {
				try {

					Uri originalUri = data.getData();

					// Decodes the full-size image from the content URI; a read failure throws
					// IOException, handled below.
					Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri); //使用ContentProvider通过URI获取原始图片

					img_stadium_photo_up.setImageBitmap(bm);

					// The DATA column yields the file path of the picked image, which is stored
					// for the upload; a provider without one leaves no path, so the form asks again.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null, null,null); 
					// getColumnIndex returns -1 when the provider has no DATA column, which the
					// next lines turn into a null path.
					int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = column_index < 0 ? null : cursor.getString(column_index);
					Log.e("Lostinai", String.valueOf(path));  


				} catch (IOException e) {
					Log.e("Lostinai", e.toString());
					// Clearing path makes UpData refuse to submit until another image is read.
					path = null;
					Toast.makeText(this, "图片读取失败！", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	@Override
	public boolean mHandlerMessage(Message msg) {
		// Handles no messages.
		return false;
	}

}
