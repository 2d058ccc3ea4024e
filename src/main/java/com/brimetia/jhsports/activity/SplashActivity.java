/*
 * Runs a three-page introductory slideshow before login. onCreate first reads the push flag from
 * the launching Intent, then builds three full-screen image pages for a ViewPager, the last with
 * an overlaid button. Three indicator dots sit in the indexs list in page order, and a page-change
 * listener enlarges the dot of the selected page to 1.3x and shrinks the previous one. Both the
 * overlay button and the login button open LoginActivity with the push flag and finish the splash.
 * JPush's onResume and onPause hooks are paired with the activity's own.
 */
package com.brimetia.jhsports.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.SplashAdapter;
import com.brimetia.jhsports.constant.GlobalConstant;
import com.brimetia.jhsports.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash
 * 
 * 
 * @class com.brimetia.jhsports.activity.SplashActivity
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * createViews() appends to this same list and returns it, so the assignment in initView()
	 * keeps the one instance the adapter receives.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	
	private SplashAdapter<View> splashAdapter;
	
	private Button login;
	private ViewPager viewpager;
	private Button btnGoLogin;

	/**
	 * Index i holds the dot for page i; changeIndexResource() relies on that order, so positions
	 * must stay within 0..2.
	 */
	private List<ImageView> indexs = new ArrayList<ImageView>();

	/**
	 * Read before setContentView() and forwarded unchanged to LoginActivity; false when the Intent
	 * lacks the extra.
	 */
	private boolean push = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("activity", "Splash --> onCreate" + this);

		// Runs before any click can happen, since both routes to LoginActivity pass on the push
		// field it sets.
		initExtra();
		setContentView(R.layout.activity_main);
		initView();

		initListener();
	}

	private void initView() {
		viewpager = (ViewPager) findViewById(R.id.ViewPager);
		indexs.add((ImageView) findViewById(R.id.iv_nomal));
		indexs.add((ImageView) findViewById(R.id.iv_nomal1));
		indexs.add((ImageView) findViewById(R.id.iv_nomal2));
		
		views = createViews();
		splashAdapter = new SplashAdapter<View>(views);
		viewpager.setAdapter(splashAdapter);
		login = (Button) findViewById(R.id.login);
		
		// 第一个圆点
		indexs.get(0).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			boolean hasMeasured = false;

			@Override
			public boolean onPreDraw() {
				// The listener is never removed and runs before every frame; the flag limits the
				// animation to the first call.
				if (!hasMeasured) {
					// 第一个点放大
					ScaleAnimation magnifyScaleAnim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 放大
					magnifyScaleAnim.setDuration(60);
					magnifyScaleAnim.setFillAfter(true);
					indexs.get(0).startAnimation(magnifyScaleAnim);
					hasMeasured = true;
				}
				// Returning true lets the frame draw; false would cancel it.
				return true;
			}
		});
	}

	private void initExtra() {
		push = getIntent().getBooleanExtra(GlobalConstant.INTENT_EXTRA_PUSH, false);
	}

	/**
	 * 切换指示点样式
	 * 
	 * @param lastPosition
	 * @param currentPosition
	 */
	public void changeIndexResource(int lastPosition, int currentPosition) {
		// 放大
		ScaleAnimation magnifyScaleAnim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f); // 放大
		magnifyScaleAnim.setDuration(60);
		// Fill-after keeps the 1.3x scale once the 60 ms animation ends, so the current dot stays
		// enlarged; the shrink animation likewise holds at 1.0.
		magnifyScaleAnim.setFillAfter(true);

		// 缩小
		ScaleAnimation shrinkAnim = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkAnim.setDuration(60);
		shrinkAnim.setFillAfter(true);

		// Example: swiping from page 0 to 1 calls this with (0, 1), so dot 1 grows from 1.0 to 1.3
		// and dot 0 returns from 1.3 to 1.0.
		indexs.get(currentPosition).startAnimation(magnifyScaleAnim);
		indexs.get(lastPosition).startAnimation(shrinkAnim);
	}

	private ArrayList<View> createViews() {
		views.add(createView(R.drawable.splash1));
		views.add(createView(R.drawable.splash2));
		views.add(createViewWithButton(R.drawable.splash3));

		return views;
	}

	/**
	 * 最后一页：图片加底部的进入按钮
	 * 
	 * @param splashId
	 * @return
	 */
	private View createViewWithButton(int splashId) {
		RelativeLayout lastLayout = new RelativeLayout(this);
		lastLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView imageView = createView(splashId);
		lastLayout.addView(imageView);

		Button button = new Button(this);
		// getDimension() gives pixels as a float; rounding yields the integer width the layout
		// params need.
		int buttonWidth = Math.round(getResources().getDimension(R.dimen.splash_button_width));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Converts 25 dp to pixels for the current screen; at a density of 2.0 this is 50 px.
		lp.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
		button.setLayoutParams(lp);
		button.setBackgroundResource(R.drawable.selector_splash_btn);
		button.setText("立即体验");
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the push field at click time, after initExtra() has set it.
				gotoLoginActivity(push);
			}
		});
		lastLayout.addView(button);

		return lastLayout;
	}

	private ImageView createView(int splashId) {
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(splashId);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;
	}

	private void initListener() {
		// Reports each selected page to myOnPageChangeListener, which drives the dot animations.
		viewpager.setOnPageChangeListener(new myOnPageChangeListener());

		login.setOnClickListener(this);

	}

	private void gotoHomeActivity() {
	}

	/**
	 * Opens LoginActivity and passes on the push flag. The splash then finishes, so Back does not
	 * return to it.
	 */
	private void gotoLoginActivity(boolean push) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(GlobalConstant.INTENT_EXTRA_PUSH, push);
		startActivity(intent);
		finish();
		// Called right after startActivity() and finish() so the right-in and left-out animations
		// replace the default transition.
		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	@Override
	public boolean mHandlerMessage(Message msg) {
		return false;
	}

	/**
	 * Keeps the previous and current page so the right pair of dots can be swapped; both start at
	 * 0 to match the first page shown.
	 */
	class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int lastPosition = 0;
		int currentPositon = 0;

		@Override
		public void onPageScrollStateChanged(int paramInt) {

		}

		@Override
		public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

		}

		@Override
		public void onPageSelected(int paramInt) {
			// Shifting current into last before storing the new position gives
			// changeIndexResource() the page being left.
			lastPosition = currentPositon;
			currentPositon = paramInt;

			changeIndexResource(lastPosition, currentPositon);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the login button is registered with this listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.login:
			gotoLoginActivity(push);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The JPush calls mirror the activity's own resume and pause, so each resume is matched by
		// a pause.
		JPushInterface.onResume(this);
		LogUtil.i("activity", "Splash --> onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		LogUtil.i("activity", "Splash --> onPause");
	}

	@Override
	protected void onStop() {
		LogUtil.i("activity", "Splash --> onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogUtil.i("activity", "Splash --> onDestroy : " + this);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		LogUtil.i("activity", "Splash --> onRestart");
		super.onRestart();
	};
}
