/*
 * Builds a result popup from the dialog_result layout with a title message, an optional content
 * line, two flat buttons sharing one click listener, and a busy indicator. The base constructor
 * calls initView, so every view field is filled before this constructor body runs. The setters
 * then change visibility or text, and they do nothing while a view is missing. setOnBackListener
 * and setOnKeyListener both set the content view's single key listener, so whichever is called
 * last wins.
 */
package com.brimetia.jhsports.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.brimetia.jhsports.R;

public class CommonResultMenu extends PopMenuDialog {

    /**
     * These fields must stay without initializers: initView runs inside the super constructor, and
     * an initializer would run afterwards and reset the value to null.
     */
    private TextView tvContentMessage;
    private ButtonFlat btnCancle;
    private ButtonFlat btnAction;
    private ProgressBar progressBusy;
    private ProgressBarCircularIndeterminate progressWaiting;
    private View mViewContent;

    public CommonResultMenu(Context context, View.OnClickListener listener, String message) {
        super(context, listener, message);
        mListener = listener;
    }

    public void setContentMessage(String text) {
        if(tvContentMessage != null) {
            tvContentMessage.setVisibility(View.VISIBLE);
            tvContentMessage.setText(text);
        }
    }

    /**
     * Leaves a single button: the action button is removed from the layout and the cancel button
     * is relabelled 确定, so it reads as an OK button while its click still goes to mListener.
     */
    public void setHidenCancleButton() {
        if(btnAction != null) {
            btnAction.setVisibility(View.GONE);
        }
        if(btnCancle != null) {
            btnCancle.setText("确定");
        }

    }

    public void setHidenAllButton(){
        if (btnCancle != null) {
            btnCancle.setVisibility(View.GONE);
        }
        if (btnAction != null) {
            btnAction.setVisibility(View.GONE);
        }
    }

    public void setVisibleProgressBusy(){
        if (progressBusy != null){
            progressBusy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void initView(String message) {
        mViewContent = mLayoutInflater.inflate(R.layout.dialog_result, null);
        // Focus lets the content view receive key events, which the back-key listener depends on.
        mViewContent.setFocusable(true);
        mViewContent.setFocusableInTouchMode(true);
        TextView tvReportMessage = (TextView)mViewContent.findViewById(R.id.tv_message);
        // A null or empty message keeps the layout's own tv_message text.
        if (!TextUtils.isEmpty(message)) {
            tvReportMessage.setText(message);
        }
        tvContentMessage = (TextView)mViewContent.findViewById(R.id.tv_content_message);
        btnAction = (ButtonFlat) mViewContent.findViewById(R.id.btn_confirm);
        btnCancle = (ButtonFlat) mViewContent.findViewById(R.id.btn_cancle);
        progressBusy = (ProgressBar)mViewContent.findViewById(R.id.progress_busy);
        btnAction.setBackgroundColor(Color.WHITE);
        btnCancle.setBackgroundColor(Color.WHITE);
        progressWaiting = (ProgressBarCircularIndeterminate) mViewContent.findViewById(R.id.progress_waiting);
        btnAction.setOnClickListener(mListener);
        btnCancle.setOnClickListener(mListener);

        // The true argument makes the window focusable, so keys reach mViewContent while it is
        // showing.
        mPopWindow = new PopupWindow(mViewContent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setAnimationStyle(R.style.result_pop_anim);
    }



    public void setOnBackListener() {
        if (mViewContent != null) {
            mViewContent.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Acting only on ACTION_DOWN handles back once per press. After dismissing,
                    // mPopWindow is nulled, so isShowing returns false and the base show and
                    // dismiss methods do nothing from then on.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                                mPopWindow = null;
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }
    
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        if (mViewContent != null) {
            mViewContent.setOnKeyListener(onKeyListener);
        }
    }

    public boolean isShowing() {
        return mPopWindow == null ? false : mPopWindow.isShowing();
    }

}
