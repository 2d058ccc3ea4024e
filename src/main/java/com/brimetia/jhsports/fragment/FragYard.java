/*
 * Shows yard management buttons, each opening an activity, above a Gallery that advances on its
 * own and a row of three dot images marking the current image. A Timer thread calls task every 4
 * s. task reads the gallery's selected position, stores one past it in index and sends message 2
 * to handler, which selects that position. Each selection reaches onItemSelectedListener, which
 * maps the position to a dot with % IMAGE_COUNT and swaps the dot drawables. index is written on
 * the Timer thread and read in handleMessage.
 */
package com.brimetia.jhsports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.activity.YardManagerActivity;
import com.brimetia.jhsports.activity.YardPriceActivity;
import com.brimetia.jhsports.activity.YardSelectActivity;
import com.brimetia.jhsports.activity.YardTurnActivity;
import com.brimetia.jhsports.adapter.YardImageAdapter;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FragYard extends BaseIndexFragment implements View.OnClickListener {

    private Button btn_place, btn_times, btn_state, btn_price;
    /**
     * Number of dot indicators and the modulus that maps any gallery position onto them; it must
     * equal the number of dot views filled into mImageViewIds below.
     */
    private static final int IMAGE_COUNT = 3;
    private Gallery mGallery;
    private ImageView[] mImageViewIds;
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_yard, null);
        btn_place = (Button) view.findViewById(R.id.btn_place);
        btn_price = (Button) view.findViewById(R.id.btn_price);
        btn_state = (Button) view.findViewById(R.id.btn_state);
        btn_times = (Button) view.findViewById(R.id.btn_times);

        mGallery = (Gallery)view.findViewById(R.id.gallery);
        mImageViewIds = new ImageView[IMAGE_COUNT];
        mImageViewIds[0] = (ImageView) view.findViewById(R.id.dot_1);
        mImageViewIds[1] = (ImageView) view.findViewById(R.id.dot_2);
        mImageViewIds[2] = (ImageView) view.findViewById(R.id.dot_3);
        btn_place.setOnClickListener(this);
        btn_price.setOnClickListener(this);
        btn_state.setOnClickListener(this);
        btn_times.setOnClickListener(this);
        // Dot 0 starts as the active icon_03 before any selection has been reported.
        mImageViewIds[0].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_03));
        YardImageAdapter adapter = new YardImageAdapter(getActivity());
        mGallery.setAdapter(adapter);
        timer = new Timer();
        // The first tick comes 4 s after creation, then one every 4 s, all on the Timer's own
        // thread, until onDestroyView cancels the timer; each new view starts its own.
        timer.schedule(new TimerTask() {
            public void run() {
                task.run();
            }
        }, 4000, 4000);

        mGallery.setOnItemSelectedListener(onItemSelectedListener);
        mGallery.setOnItemClickListener(onItemClickListener);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_place:
                Intent intent = new Intent(getActivity(), YardManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_times:
                Intent intent3 = new Intent(getActivity(), YardTurnActivity.class);
                startActivity(intent3);
                break;
            case R.id.btn_state:
                Intent intent2 = new Intent(getActivity(), YardSelectActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_price:
                Intent intent1 = new Intent(getActivity(), YardPriceActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Grows by one each tick and never wraps, so positions reach the dots only through %
     * IMAGE_COUNT.
     */
    private int index = 0;
    // Advances the gallery to the next image every tick
    private Runnable task = new Runnable() {
        public void run() {
            // This runs on the Timer's thread, so it only reads the position and posts a message;
            // the selection itself is made by handler.
            Message message = new Message();
            message.what = 2;
            index = mGallery.getSelectedItemPosition();
            index = index + 1;
            handler.sendMessage(message);
        }

    };

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the fragment, and handleMessage applies index on that thread. Only what == 2 is
     * acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    mGallery.setSelection(index);
                    break;
                default:
                    break;
            }

        }


    };

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener(){

        // Example: position 4 gives selected 1, so dot 1 becomes icon_03 and dots 0 and 2 become
        // icon_05. Position 3 gives selected 0; dot 1 is reset by the second test and dot 2 by the
        // last, because dot 0 has no left neighbour.
        public void onItemSelected(AdapterView<?> parent,View view,int position,
                                   long id) {
            int selected = position % IMAGE_COUNT;

            mImageViewIds[selected].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_03));
            if (selected>0){
                mImageViewIds[selected-1].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_05));
            }
            if (selected<IMAGE_COUNT-1){
                mImageViewIds[selected+1].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_05));
            }
            if (selected==0){
                mImageViewIds[IMAGE_COUNT-1].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_05));
            }

        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

        // Taps on gallery images are received but do nothing.
        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                long id) {

        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    @Override
    public void onDetach() {
        // Nulls the private mChildFragmentManager field by reflection after the base detach; a
        // missing or unwritable field ends detach with a RuntimeException.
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
