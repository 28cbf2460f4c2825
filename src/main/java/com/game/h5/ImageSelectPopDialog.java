/*
 * Shows a bottom popup that lets the user take a photo or pick one when a page asks for a file.
 * Two flags record whether a choice was made. When neither is set (cancel, outside tap, back), the
 * dismiss listener gives null to each pending file-chooser callback held statically on
 * GameX5WebView and GameSystemWebView. When one is set, it only resets the flags and leaves the
 * result to the item listener.
 */
package com.game.h5;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.game.cqjy.R;

public class ImageSelectPopDialog extends PopupWindow implements View.OnClickListener{
	
	private Button btn_take_photo, btn_pick_photo, btn_cancel;  
    private View mMenuView;  
    private OnItemClickListener listener;
    
    
    /**
     * Set in onClick just before dismiss and cleared by the dismiss listener.
     */
    private boolean isSelectPic = false;
    private boolean isTakePic = false;
    
	public ImageSelectPopDialog(Activity context,  OnItemClickListener  itemsOnClick) {  
        super(context);  
          
        this.listener = itemsOnClick;
        
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_image_select, null);
        btn_take_photo = mMenuView  
                .findViewById(R.id.btn_take_photo);  
        btn_pick_photo = mMenuView  
                .findViewById(R.id.btn_pick_photo);  
        btn_cancel = mMenuView.findViewById(R.id.btn_cancel);  
        // 取消按钮  
        btn_cancel.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                dismiss();    
            }  
        });  
        // 设置按钮监听  
        btn_pick_photo.setOnClickListener(this);  
        btn_take_photo.setOnClickListener(this);  
        // 设置ImageSelectPopDialog的View  
        this.setContentView(mMenuView);  
        this.setWidth(LayoutParams.MATCH_PARENT);  
        this.setHeight(LayoutParams.WRAP_CONTENT);  
        // Focusable and outside-touchable, with the background set below, lets the back key and
        // outside taps dismiss the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        // 设置ImageSelectPopDialog弹出窗体的背景  
        this.setBackgroundDrawable(dw);  
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
        mMenuView.setOnTouchListener(new View.OnTouchListener() {  
            public boolean onTouch(View v, MotionEvent event) {  
                   
                // A release above the top of layout_pop, measured in mMenuView coordinates,
                // dismisses the popup. With a top of 900, a release at y 300 closes it. Returning
                // true consumes every touch on the view.
                int height = mMenuView.findViewById(R.id.layout_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {  
                    if (y < height) {  
                    	dismiss();
                    }  
                }                 
                return true;  
            }  
        });  
          
        setOnDismissListener(new OnDismissListener() {  
			@Override
			public void onDismiss() {
				// Resets the flags so the next showing starts with no choice recorded.
				if(isSelectPic || isTakePic){
					isSelectPic = false;
					isTakePic = false;
				}else{
					// Passing null tells each waiting chooser that no file was chosen; each of the
					// four callbacks is checked for null on its own.
					if(GameX5WebView.valueCallback != null ){
						GameX5WebView.valueCallback.onReceiveValue(null);
					}
					
					if(GameSystemWebView.valueCallback != null){
						GameSystemWebView.valueCallback.onReceiveValue(null);
					}
					
					if(GameX5WebView.valueCallbackV5 != null ){
						GameX5WebView.valueCallbackV5.onReceiveValue(null);
					}
					
					if(GameSystemWebView.valueCallbackV5 != null){
						GameSystemWebView.valueCallbackV5.onReceiveValue(null);
					}
				}
				
			}
        });  
          
    }  
  
	public void show(View view) {
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
    
    interface OnItemClickListener{  
        void takePic();  
        void selectPic();  
    }

	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.btn_pick_photo) {
			// The flag must be set before dismiss, because PopupWindow.dismiss runs the dismiss
			// listener during the call. Otherwise the callbacks would get null before selectPic
			// runs.
			isSelectPic = true;
			dismiss();
            if(listener != null){
            	listener.selectPic();
            }
            
        } else if (v.getId() == R.id.btn_take_photo) {
        	// Same ordering as the pick branch: the flag is set before dismiss, then takePic is
        	// called after the popup is gone.
        	isTakePic = true;
        	dismiss();
        	if(listener != null){
            	listener.takePic();
            }

        } 
	}  
}
