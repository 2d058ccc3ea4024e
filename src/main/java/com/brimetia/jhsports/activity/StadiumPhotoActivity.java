/*
 * Shows a stadium's photos as a thumbnail grid loaded from the server through PhotoManager. A tap
 * opens a full-screen pager, and a long press followed by confirmation deletes a photo. init
 * fetches the list and fills two parallel lists, photos (entities) and imageUrls (absolute URLs);
 * initData then builds the adapter and click handlers on top of them. deletePhoto removes the same
 * index from both lists so grid positions keep matching. onStart calls init again when the upload
 * screen has set StadiumPhotoUp.flag, so a new upload appears on return.
 */
package com.brimetia.jhsports.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.StadiumPhoto;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.manager.PhotoManager;
import com.brimetia.jhsports.photo.AbsListViewBaseActivity;
import com.brimetia.jhsports.photo.Constants;
import com.brimetia.jhsports.widgets.DeleteDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class StadiumPhotoActivity extends AbsListViewBaseActivity {

	private TextView tv_stadium_photo_isnull;
	/**
	 * Stays null until the first successful load; the adapter's count reads it, so the adapter is
	 * only created after it is filled.
	 */
	private ArrayList<String> imageUrls = null;
	/**
	 * Index i here must describe the same photo as index i in imageUrls; its getId value is what
	 * deletion sends to the server.
	 */
	private ArrayList<StadiumPhoto> photos = new ArrayList<StadiumPhoto>();
	private RelativeLayout ischeck;
	private TextView tv_yes;
	private TextView tv_no;
	private PopupWindow mPopupwinow = null;
	@ViewInject(R.id.img_stadium_photo_menu)
	private LinearLayout img_stadium_photo_menu;
	private ImageAdapter adapter;
	DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_photo);
		// Must run after setContentView so the @ViewInject field and the @OnClick method can find
		// their views in the inflated layout.
		ViewUtils.inject(this);
		init();	
	}
	
	public void initData() { 
		// Also reached when the server returns an empty list, so no adapter is set and only the
		// toast appears.
		if(imageUrls == null || imageUrls.size() == 0) {
			Toast.makeText(StadiumPhotoActivity.this, "图片路径获取失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Loading, empty-URI and failure placeholders, with memory and disk caching; RGB_565
		// stores 2 bytes per pixel instead of 4, halving thumbnail memory.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		adapter = new ImageAdapter();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //点击大图
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes imageUrls directly because the grid has one cell per URL.
				startImagePagerActivity(position);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { //长按进入删除模式

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent,final View view, final int position, long id) {
				Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);  
				vibrator.vibrate(200); 
				// The overlay of the pressed cell is kept in a field so the dialog buttons can
				// hide it; a later long press overwrites it.
				ischeck = (RelativeLayout) view.findViewById(R.id.ischeck);
				if(ischeck != null) {
					ischeck.setVisibility(View.VISIBLE);
					final Dialog dialog = new DeleteDialog(StadiumPhotoActivity.this, R.style.MyDialog);
					dialog.setContentView(R.layout.dialog_delete_photo);
					dialog.show();
					tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
					tv_no = (TextView) dialog.findViewById(R.id.tv_no);
					tv_yes.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Uses the position captured at the long press; the lists change only
							// when the server answers.
							deletePhoto(position);
							if(ischeck != null) {
								ischeck.setVisibility(View.GONE);
							}
						}
					});
					tv_no.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							dialog.dismiss();
							Toast.makeText(StadiumPhotoActivity.this, "您放弃了删除操作", Toast.LENGTH_SHORT).show();
							ischeck.setVisibility(View.GONE);
						}
					});
				}
				// true consumes the long press, so lifting the finger opens no pager.
				return true;
			}
			
		});
	}
	
	public void init() {
		// listView is inherited from the base activity and is assigned before the request because
		// the callbacks use it.
		listView = (GridView) findViewById(R.id.gv_photo_thumbnail);
		PhotoManager.getInstance().getPhotosInfo(1, new CommonCallBack<ArrayList<StadiumPhoto>>() {
			//加载指示器
			@Override
			public void onStart() {
				showWaitingDialog(R.string.waiting_loading);
			}

			@Override
			public void onSuccess(ArrayList<StadiumPhoto> data) {
				dismissWaitingDialog();
				// A fresh list on each call means a re-query from onStart rebuilds the URLs
				// instead of appending to old ones.
				imageUrls = new ArrayList<String>();
				if(data != null ) {
					photos = data;
					for(int i = 0; i< data.size() ; i++) {
						// Converts the server's image path with HttpHelper.getAbsolutelyUrl, at
						// the same index as the entity in photos.
						imageUrls.add(HttpHelper.getAbsolutelyUrl(data.get(i).getImage_url()));
					}
					initData();
				} else {
					tv_stadium_photo_isnull = (TextView) findViewById(R.id.tv_stadium_photo_isnull);
					// imageUrls was just created empty, so with null data the hint text is set and
					// attached as the grid's empty view.
					if(imageUrls == null || imageUrls.size() == 0) {
						tv_stadium_photo_isnull.setText("您还没有上传图片哟！" + "\n" +"点击一下右上角的按钮试试吧！");
						listView.setEmptyView(tv_stadium_photo_isnull);
					}
				}
			}

			@Override
			public void onFailed(Throwable throwable, String reason) {
					dismissWaitingDialog();
					Toast.makeText(StadiumPhotoActivity.this, "网络访问失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@OnClick({R.id.img_stadium_photo_back,R.id.img_stadium_photo_menu})
	public void onClick(View v) {
		switch(v.getId()) {		
			case R.id.img_stadium_photo_back:
				// Stops pending image loads before the screen closes.
				imageLoader.stop();
				finish();
			break;
			case R.id.img_stadium_photo_menu:
				Intent intent = new Intent(this,StadiumPhotoUp.class);
				startActivity(intent);
			break;
			default:
			break;
		}
	}
	public void deletePhoto(final int listPosition) {
		// Maps the grid position to the server's photo id; imgPosition holds that id, not a
		// position.
		final int imgPosition= photos.get(listPosition).getId();
		PhotoManager.getInstance().DeletePhoto(1,imgPosition,new CommonCallBack<StadiumPhoto>() {

			@Override
			public void onStart() {
				showWaitingDialog(R.string.waiting_loading);
			}

			@Override
			public void onSuccess(StadiumPhoto data) {
				dismissWaitingDialog();
				Toast.makeText(StadiumPhotoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
				// Both lists lose the same index, in the same order, so they stay aligned before
				// the adapter redraws from imageUrls.
				imageUrls.remove(listPosition);
				photos.remove(listPosition);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(Throwable throwable, String reason) {
				dismissWaitingDialog();
				// A failure whose reason is an empty string is treated as a successful delete and
				// removes the entry the same way.
				if("".equals(reason)){
					Toast.makeText(StadiumPhotoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
					imageUrls.remove(listPosition);
					photos.remove(listPosition);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(StadiumPhotoActivity.this, "删除失败！" + reason, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mPopupwinow != null && mPopupwinow.isShowing()) {
			mPopupwinow.dismiss();
			mPopupwinow = null;
		}
		return super.onTouchEvent(event);
	}
	
	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// A zero-length array makes toArray allocate one of the right size; the pager gets every
		// URL plus the start index.
		String[] arr = imageUrls.toArray(new String[0]);
		intent.putExtra(Constants.Extra.IMAGES, arr);
		intent.putExtra(Constants.Extra.IMAGE_POSITION, position);
		startActivity(intent);
	}

	@Override    //上传后重新查询
	protected void onStart() {
		// The upload screen sets flag after a successful upload; clearing it after the re-query
		// stops later returns from reloading.
		if(StadiumPhotoUp.flag == true) {
			init();
			StadiumPhotoUp.flag = false;
		}
		super.onStart();
	}
	
	@Override
	public void onBackPressed() {
		imageLoader.stop();
		super.onBackPressed();
	}

	//图片加载适配器
	public class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns no item; getView reads URLs from imageUrls by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new cell is inflated once and its views cached in a ViewHolder tag; recycled cells
			// reuse the holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_photo_gridimage, parent, false);
				holder = new ViewHolder();
				assert convertView != null;
				holder.imageView = (ImageView) convertView.findViewById(R.id.img_grid_photo);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_grid_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The loading listener shows the progress bar at 0 and hides it on success or failure,
			// while the progress listener fills it in.
			imageLoader.displayImage(imageUrls.get(position), holder.imageView, options, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					holder.progressBar.setProgress(0);
					holder.progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					holder.progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					holder.progressBar.setVisibility(View.GONE);
				}
			}, new ImageLoadingProgressListener() {
				@Override
				public void onProgressUpdate(String imageUri, View view, int current, int total) {
					// Float division turns bytes into a percentage, e.g. 30000 of 120000 gives
					// round(25.0) = 25.
					holder.progressBar.setProgress(Math.round(100.0f * current / total));
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			ProgressBar progressBar;
		}
	}
}
