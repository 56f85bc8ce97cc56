package com.solbelor.bannerad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solbelor.bannerad.util.AdClickTracker;
import com.solbelor.rpc.ads.model.AdInfo;
import com.solbelor.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class AdListDialog extends Dialog{
    protected ListView listView;
    protected Button closeButton;
    protected RelativeLayout loadingLayout;
    protected RelativeLayout contentLayout;
    protected ProgressBar progressBar;
    protected List<AdInfo> ads = null;
    protected AdListAdapter adapter = null;
    protected static List<AdListItem> adItems = new LinkedList<AdListItem>();

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // the ad images have been loaded
                case 1:
                    adapter.setItems(adItems);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    protected Context context;

    public AdListDialog(Context context) {
        super(context, R.style.ad_dialog);
        setContentView(R.layout.ad_list_dialog);
        this.context = context;
        adapter = new AdListAdapter(this.context);
    }
    public void display(List<AdInfo> ads) {
        initViews();
        prepareItems(ads);
    }

    public void prepareItems(List<AdInfo> ads) {
        if (adItems.size() == 0) {
            this.ads = new LinkedList<AdInfo>();
            if(ads.size() < 2){
                this.ads.add(ads.get(0));
            }else{
                this.ads.add(ads.get(0));
                this.ads.add(ads.get(1));
            }
            if (this.ads == null || this.ads.size() <= 0) {
                return;
            }
            for (AdInfo ad : this.ads) {
                AdListItem item = new AdListItem();
                item.ad = ad;
                adItems.add(item);
            }

            new Thread() {
                @Override
                public void run() {
                    for (AdListItem adItem : adItems) {
                        adItem.icon = AdManager.loadBitmap(adItem.ad.iconLink);
                        if(StringUtil.isNotEmpty(adItem.ad.bannerLink)){
                            adItem.image = AdManager.loadBitmap(adItem.ad.bannerLink);
                        }
                    }
                    handler.sendEmptyMessage(1);
                }
            }.start();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    public void initViews() {
        //init layout views
        loadingLayout = (RelativeLayout) findViewById(R.id.ad_list_root);
        contentLayout = (RelativeLayout) findViewById(R.id.ad_list_content);
        if(AdTheme.listBackground != null){
            loadingLayout.setBackgroundDrawable(AdTheme.listBackground);
        }

        listView = (ListView) findViewById(R.id.ad_list_view);
        progressBar = (ProgressBar) findViewById(R.id.ad_list_progress);
        listView.setVisibility(View.GONE);

        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position,
                                    long arg3) {
                dismiss();
                AdClickTracker.trackClick(context, adItems.get(position).ad.packageName, adItems.get(position).ad.marketLink, adItems.get(position).ad.httpLink);
                try {
                    if (adItems != null){
                        adItems.get(position);
                    }
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        closeButton = (Button) findViewById(R.id.ad_list_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    public void show() {
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        super.show();
    }
}
