/*
 * Holds the shared state of popup dialogs: the PopupWindow, one click listener, an inflater, a
 * context and a caller tag. The constructor stores these and then calls initView, where a subclass
 * must create mPopWindow. Every method that touches the window checks it for null first.
 */
package com.brimetia.jhsports.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * dialog of pop menu
 * 이 class 是 다른 Dialog 이 Parent Class,공용 interfaces 와 attributes 를 정의
 */
public abstract class PopMenuDialog {

    protected PopupWindow mPopWindow;
    protected View.OnClickListener mListener;
    protected LayoutInflater mLayoutInflater;
    protected Object mTagObject;
    protected Context mContext;

    public PopMenuDialog(Context context, View.OnClickListener listener, String message) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mListener = listener;
        this.mContext = context;
        initView(message);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopWindow != null) {
            mPopWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void setFocusable(boolean focusable) {
        if (mPopWindow != null) {
            mPopWindow.setFocusable(focusable);
        }
    }

    public void setOnPopDismissListener(PopupWindow.OnDismissListener l) {
        if (mPopWindow != null) {
            mPopWindow.setOnDismissListener(l);
        }
    }

    public void showAtLocationTimeOff(View parent, int gravity, int x, int y) {
        if (mPopWindow != null) {
            mPopWindow.showAtLocation(parent, gravity, x, y);
        }

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. After 3000 ms dismiss runs, and its isShowing
        // check makes it harmless if the popup was already closed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    public void setTag(Object obj) {
        mTagObject = obj;
    }

    public Object getTag() {
        return mTagObject;
    }

    public void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    //Subclasses 모두 하나의 initView 라는 method 있는 것을 호출
    abstract void initView(String message);
}
