package com.solbelor.bannerad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.bannerad.util.AdClickTracker;
import com.solbelor.rpc.ads.model.AdInfo;
import com.solbelor.util.DimenUtil;
import com.solbelor.util.StringUtil;

public class SlideAd extends LinearLayout{
	ImageView iconView;
	TextView titleView;
	TextView descView;
	Button actionButton;
	RelativeLayout container;
	private PopupWindow popup;
	private AdInfo ad;
	
	private Bitmap iconBitmap;
	private Bitmap backgroundBitmap;
	private int displayState;
	private boolean collapsed=false;
	
	private Handler handler =new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// the ad images have been loaded
			case 19:
				updateView();
				break;

			default:
				break;
			}
		}
	};
	private Activity activity;

	public SlideAd(Context context) {
        super(context);
		this.activity=(Activity)context;
		init(context, null);
    }

	public SlideAd(Context context, AttributeSet attrs){
		super(context, attrs);
		this.activity=(Activity)context;
		init(context, attrs);
	}
	
	public void setAd(AdInfo ad){
		this.ad=ad;
		try{
			loadImages();	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	 private void init(Context context, AttributeSet attrs) {
		 try{
			 popup=new PopupWindow(context, attrs);
			 container=(RelativeLayout)inflate(context, R.layout.slide_ad, null);
			 container.setBackgroundDrawable(AdTheme.slideBackground);
			 container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openAd();
				}
			});

			 iconView = (ImageView) container.findViewById(R.id.slide_ad_icon);
			 titleView = (TextView) container.findViewById(R.id.slide_ad_title);
			 descView = (TextView) container.findViewById(R.id.slide_ad_desc);
			 actionButton=(Button) container.findViewById(R.id.slide_ad_button);

			 if(AdTheme.buttonBackground!=null)
				 actionButton.setBackgroundDrawable(AdTheme.buttonBackground);

			 actionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openAd();
				}
			});
			 
			 popup.setContentView(container);
			 sizePopupToScreen();
		
			 }catch (Exception e) {
				 e.printStackTrace();
			 }
			
	    }
	 
	 public void setSize(int width,int height){
		 if(popup!=null){
			 popup.setWidth(DimenUtil.dipToPx(activity, width));
			 popup.setHeight(DimenUtil.dipToPx(activity, height));
		 }
	 }
	 
	 public void loadImages(){
		 new Thread(){
			@Override
			public void run() {
				if(ad!=null){
					iconBitmap=AdManager.loadBitmap(ad.iconLink);
					backgroundBitmap = AdManager.loadBitmap((ad.bannerLink));
					handler.sendEmptyMessage(19);
				}
			}
		 }.start();
		
	 } 
	 
	 private void sizePopupToScreen(){
		 DisplayMetrics dm =new DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 popup.setHeight(100);
		 popup.setWidth(dm.widthPixels);
	 }
	 
	 public void showAt(int offset){
		 try{
			 	if(ad!=null){
			 		popup.showAsDropDown(SlideAd.this, 0, offset);
					StringUtil.isNotEmpty(ad.bannerLink);
			 }
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 
	 public void hide(){
		 if(popup!=null)
			 popup.dismiss();
	 }
	 
	 private void updateView(){
		 try{
			 	if(collapsed){
			 		popup.setWidth(80);
			 		popup.setHeight(80);
			 		BitmapDrawable d = new BitmapDrawable(iconBitmap);
			 		container.setBackgroundDrawable(d);
			 		iconView.setVisibility(View.GONE);
			 		titleView.setVisibility(View.GONE);
			 		descView.setVisibility(View.GONE);
			 		actionButton.setVisibility(View.GONE);	
			 	}else{
			 		if(StringUtil.isNotEmpty(ad.bannerLink) && backgroundBitmap!=null&&!backgroundBitmap.isRecycled()){
			 			BitmapDrawable d = new BitmapDrawable(backgroundBitmap);
			 			container.setBackgroundDrawable(d);
			 			iconView.setVisibility(View.GONE);
			 			titleView.setVisibility(View.GONE);
			 			descView.setVisibility(View.GONE);
			 			actionButton.setVisibility(View.GONE);	
			 			displayState=6;
			 		}else{
			 			container.setBackgroundDrawable(AdTheme.slideBackground);
			 			iconView.setVisibility(View.VISIBLE);
			 			titleView.setVisibility(View.VISIBLE);
			 			descView.setVisibility(View.VISIBLE);
			 			actionButton.setVisibility(View.VISIBLE);
			 			iconView.setImageBitmap(iconBitmap);
			 			descView.setText(ad.desc);
			 			titleView.setText(ad.gameName);
			 			displayState= 5;
			 		}
			 	}
		 	}catch(OutOfMemoryError e){
		 		ad = null;
		 	}
		}

	public void openAd(){
		hide();
		try {
			if (ad != null){
				AdClickTracker.trackClick(activity, ad.packageName, ad.marketLink, ad.httpLink);
				switch (displayState) {
				case 5:
					break;
				case 6:
					break;
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
