/*
 * Shows an order screen with three swipeable pages under a strip of three labels, each with an
 * indicator bar. Page 0 holds CertainFragment and pairs with textView_certain and imageView1. Page
 * 1 holds CheckFragment with textView_check and imageView2. Page 2 holds AllFragment with
 * textView_all and imageView3. Tapping a label resets every label and bar, highlights the tapped
 * pair and moves the pager; swiping calls onPageSelected, which resets and highlights the pair for
 * the new page.
 */
package com.brimetia.jhsports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetia.jhsports.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragOrder extends BaseIndexFragment implements View.OnClickListener {

    /**
     * Starts at 1 and becomes 2 after the first highlight, so only the first onCreateView on this
     * instance paints the starting tab; the field keeps its value when the view is recreated.
     */
    private int TextPosition = 1;
    private TextView textView_all, textView_certain, textView_check;
    private List<Fragment> list;
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ImageView imageView1, imageView2, imageView3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_order, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        textView_all = (TextView) view.findViewById(R.id.textview_all);
        textView_certain = (TextView) view.findViewById(R.id.textview_certain);
        textView_check = (TextView) view.findViewById(R.id.textview_check);
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        imageView3 = (ImageView) view.findViewById(R.id.imageView3);
        textView_all.setOnClickListener(this);
        textView_certain.setOnClickListener(this);
        textView_check.setOnClickListener(this);
        // Both calls use the views looked up above, so they must come after the findViewById
        // lines.
        initView();
        inittextcolor();
        return view;
    }

    /**
     * Paints page 0's pair with 0xffffb600 so the strip matches the page the pager starts on.
     */
    private void inittextcolor() {
        if (TextPosition == 1) {
            textView_certain.setTextColor(0xffffb600);
            imageView1.setBackgroundColor(0xffffb600);
            TextPosition += 1;
        }
    }

    private void initView() {
        list = new ArrayList<>();
        CertainFragment frag1 = new CertainFragment();
        CheckFragment frag2 = new CheckFragment();
        AllFragment frag3 = new AllFragment();
        list.add(frag1);
        list.add(frag2);
        list.add(frag3);

        // getItem returns the instances already built in list by position, so the order of the add
        // calls fixes which fragment sits on pages 0 to 2.
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()){
            public int getCount() {
                return list.size();
            }

            public Fragment getItem(int position) {
                return list.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both neighbours of any of the three pages, so all three pages stay
        // created while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // position is compared as text; for example, 1 becomes "1" and highlights the check
            // pair. A position outside 0 to 2 matches no branch and leaves the colors as they
            // were.
            public void onPageSelected(int position) {
                String pagerPosition=position+"";
                if(pagerPosition.equals("0")) {
                    resettext();
                    resetimage();
                    imageView1.setBackgroundColor(0xffffb600);
                    textView_certain.setTextColor(0xffffb600);
                } else if(pagerPosition.equals("1")) {
                    resettext();
                    resetimage();
                    imageView2.setBackgroundColor(0xffffb600);
                    textView_check.setTextColor(0xffffb600);
                } else if(pagerPosition.equals("2")) {
                    resettext();
                    resetimage();
                    imageView3.setBackgroundColor(0xffffb600);
                    textView_all.setTextColor(0xffffb600);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        resettext();
        resetimage();

        switch (view.getId()){
            case R.id.textview_certain:
                textView_certain.setTextColor(0xffed9210);
                imageView1.setBackgroundColor(0xffed9210);
                viewPager.setCurrentItem(0);
                break;
            case R.id.textview_all:
                textView_all.setTextColor(0xffed9210);
                imageView3.setBackgroundColor(0xffed9210);
                viewPager.setCurrentItem(2);
                break;
            case R.id.textview_check:
                textView_check.setTextColor(0xffed9210);
                imageView2.setBackgroundColor(0xffed9210);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    //底部图标恢复状态
    private void resetimage(){
        imageView1.setBackgroundColor(0xffffffff);
        imageView2.setBackgroundColor(0xffffffff);
        imageView3.setBackgroundColor(0xffffffff);
    }

    //底部图标字体恢复状态
    private void resettext(){
        textView_all.setTextColor(0xffb3b3b3);
        textView_certain.setTextColor(0xffb3b3b3);
        textView_check.setTextColor(0xffb3b3b3);
    }

    @Override
    public void onDetach() {
        // After the base detach, reflection sets the support Fragment's private
        // mChildFragmentManager field on this instance to null. If the field is missing or cannot
        // be written, the checked exception is rethrown as a RuntimeException, so detach fails.
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
