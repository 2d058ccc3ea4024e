/*
 * Hosts two fragments, MerchantsRanking and CommentReply, in a ViewPager under two tab labels,
 * each with an indicator image. The selected tab is marked by colouring its label and indicator
 * orange; resettext and resetimage first return both tabs to grey text and white indicators.
 * Tapping a label paints the colours and moves the pager, while swiping fires onPageSelected,
 * which paints the same way. Both paths therefore end with exactly one tab highlighted. init has
 * to run after ViewUtils.inject, because it uses the injected views.
 */
package com.brimetia.jhsports.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.fragment.CommentReply;
import com.brimetia.jhsports.fragment.MerchantsRanking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动场馆-更多-求表扬
 *
 */
public class StadiumMenuPraise extends FragmentActivity implements View.OnClickListener{
	
	
	@ViewInject(R.id.praise_ranking)
	private TextView praise_ranking;
	@ViewInject(R.id.praise_comment)
	private TextView praise_comment;
	@ViewInject(R.id.img_stadium_praise_back)
	private LinearLayout img_stadium_praise_back;
	@ViewInject(R.id.imageView1)
	private ImageView imageView1;
	@ViewInject(R.id.imageView2)
	private ImageView imageView2;
	@ViewInject(R.id.praise_viewpager)
	private ViewPager praise_viewpager;
	/**
	 * The list order fixes the page index: 0 is the ranking page and 1 the comment page, matching
	 * the colour branches in onPageSelected and onClick.
	 */
	private List<Fragment> list;//ViewPager用到的Fragment的集合
	/**
	 * Starts at 1 and becomes 2 once the first highlight is applied; inittextcolor acts only
	 * while it is 1.
	 */
	private int TextPosition = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_praise);
		ViewUtils.inject(this);
		//初始化，必须放在这个下面，要不然空指针
		init();
		// Paints the tab for page 0 at start, because nothing else highlights a tab until the user
		// taps or swipes.
		inittextcolor();
	}

	public void init(){
		praise_ranking.setOnClickListener(this);
		praise_comment.setOnClickListener(this);
		img_stadium_praise_back.setOnClickListener(this);
		
		list = new ArrayList<Fragment>();
		Fragment frag1 = new MerchantsRanking();
		Fragment frag2 = new CommentReply();

		list.add(frag1);
		list.add(frag2);
		fragAdapter adapter = new fragAdapter(getSupportFragmentManager(), list);
		praise_viewpager.setAdapter(adapter);
		praise_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			public void onPageSelected(int position) {
				//初始化所有textview的颜色
				
				String pagerPosition= position+"";
				// The position is turned into a string and compared. Any position other than 0 or
				// 1 leaves the colours untouched, and with two fragments only those two occur.
				if(pagerPosition.equals("0")){
					resettext();
					resetimage();
					imageView1.setBackgroundColor(Color.parseColor("#ed9210"));
					praise_ranking.setTextColor(Color.parseColor("#ed9210"));
				}else if(pagerPosition.equals("1")){
					resettext();
					resetimage();
					imageView2.setBackgroundColor(Color.parseColor("#ed9210"));
					praise_comment.setTextColor(Color.parseColor("#ed9210"));
				}
			}
			
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
	}
	
	//页面开始显示第一个fragment时，初始化它的文字和指示条颜色
	private void inittextcolor(){
		if(TextPosition==1){
			praise_ranking.setTextColor(Color.parseColor("#ed9210"));
			imageView1.setBackgroundColor(Color.parseColor("#ed9210"));
			
			// After the first call TextPosition is 2, so any later call does nothing.
			TextPosition++;
		}
	}
	
	
	//初始化所有imageView为未点中状态
	private void resetimage(){
		imageView1.setBackgroundColor(Color.parseColor("#ffffff"));
		imageView2.setBackgroundColor(Color.parseColor("#ffffff"));
	}
	//初始化所有textview的颜色
	private void resettext(){
		praise_ranking.setTextColor(Color.parseColor("#4c4c4c"));
		praise_comment.setTextColor(Color.parseColor("#4c4c4c"));
	}
	
	/**
	 * Holds a reference to the caller's list, not a copy. getItem returns the fragment instance
	 * built in init for each position, and FragmentPagerAdapter asks for it only when it has no
	 * fragment for that position yet.
	 */
	public class fragAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragment;
		public fragAdapter(FragmentManager fm,List<Fragment> fragment) {
			super(fm);
			this.mFragment = fragment;
		}

		// 返回fragment的个数
		@Override
		public int getCount() {
			// The page count follows the list size, so adding a Fragment to the list before
			// setAdapter adds a page.
			return mFragment.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragment.get(position);
		}
	}

	public void onClick(View v) {
		// The reset runs before the switch on every click, including back, where finish follows
		// anyway.
		resettext();
		resetimage();
		switch (v.getId()) {
		case R.id.img_stadium_praise_back:
			finish();
			break;
		case R.id.praise_ranking:
			praise_ranking.setTextColor(Color.parseColor("#ed9210"));
			imageView1.setBackgroundColor(Color.parseColor("#ed9210"));
			// Moving to a different page also fires onPageSelected, which paints the same colours
			// again. Tapping the tab already shown is painted only here.
			praise_viewpager.setCurrentItem(0);
		
			break;
		case R.id.praise_comment:
			praise_comment.setTextColor(Color.parseColor("#ed9210"));
			imageView2.setBackgroundColor(Color.parseColor("#ed9210"));
			praise_viewpager.setCurrentItem(1);
			break;
		}
	}

}
