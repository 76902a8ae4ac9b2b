/*
 * Builds a full-screen offer-wall screen entirely in code: a colored top tab strip, a title bar of
 * three images above three captions joined by arrows, and a central ad container with a loading
 * spinner over it. onCreate sets up the compensation DAO and builds the loading layout, then the
 * body, then hands the ad container and title bar to an OffwallView that loads ads and reports
 * back through messageHandler. Tab clicks either open JhSignMainActivity or pass new settings to
 * the ad-wall managers and reload ads. Back finishes the activity, while destruction and activity
 * results are passed on to the OffwallView.
 */
package com.vellator.jh.wall.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.util.ColorUtil;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.xinchunhongbao.R;
import com.lb.lbsdkwall.manager.LbWallManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity also serves as the click listener for the tab buttons, and onClick tells them apart
 * by the view ids defined below.
 */
public class Lb22MainActivity extends Activity implements View.OnClickListener{

    /**
     * Fixed ids set with setId so onClick can match tab buttons; each must stay distinct within
     * this view hierarchy.
     */
    private static final int TopTabLayoutId = 1500;
    private static final int TopTab1Id = 1501;
    private static final int TopTab2Id = 1502;
    private static final int TopTab3Id = 1503;
    private static final int TopTab4Id = 1504;
    private static final int adContainerId = 1001;
    private static final int titleBarId = 101;

    List<AdItem> dianleOffers = null;
    List<AdItem> youmiOffers = null;
    List<AdItem> baiduOffers = null;
    List<AdItem> lbOffers = null;
    List<AdItem> jhOffers = null;
    AtomicBoolean dianleLoading = new AtomicBoolean(false);
    AtomicBoolean youmiLoading = new AtomicBoolean(false);
    AtomicBoolean baiduLoading = new AtomicBoolean(false);
    AtomicBoolean lbLoading = new AtomicBoolean(false);
    AtomicBoolean offersLoaded = new AtomicBoolean(false);

    AtomicInteger pendingRequests = new AtomicInteger(0);

    LinearLayout loadingLayout;
    int tabCount = 4;
    OffwallView offwallView = null;
    /**
     * Created when the field is initialized, so it already exists when showOffwall passes it to
     * the OffwallView during onCreate.
     */
    Handler messageHandler = new Lb22MainHandler(this);
    RelativeLayout adContainer = null;
    TextView titleText = null;
    LinearLayout titleBar;
    int requestCode = 90889;
    int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The compensation DAO is initialized right after the base call, before any view or the
        // OffwallView is created.
        super.onCreate(savedInstanceState);
        //初始化DbManager
        DbManager.getInstance(this).getCompensationDao().init();
        //loadingLayout
        loadingLayout = new LinearLayout(this);
        // loadingLayout is built here, ahead of buildBody, because buildBody adds it to the middle
        // layout and showOffwall changes its visibility; swapping the order would pass a null view
        // to addView.
        loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        loadingLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(this);
        // The same pixel value is used for width and height, so the spinner stays square at any
        // density.
        int progressWidth = DisplayUtil.dpToPx(this, 30);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, progressWidth));
        TextView loadingTextView = new TextView(this);
        loadingTextView.setText("");
        loadingTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingLayout.addView(progressBar);
        loadingLayout.addView(loadingTextView);
        //布局
        buildBody();
        // Must follow buildBody, because showOffwall passes adContainer and titleBar, both of
        // which are created there; called earlier, the OffwallView would receive nulls.
        showOffwall();
        LogUtil.log("");
        startTime = System.currentTimeMillis();
    }


    /**
     * Each call creates a new OffwallView bound to the current container, title bar and handler,
     * sets its ad order, starts loading and shows the loading overlay.
     */
    public void showOffwall() {
        offwallView = new OffwallView(this, adContainer, titleBar, 0, messageHandler);
        offwallView.setAdOrder("");
        offwallView.loadAD();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hierarchy: a vertical white body holds a 70 dp tab strip and a RelativeLayout filling the
     * rest, which stacks adContainer and loadingLayout. setContentView runs last, once the tree is
     * complete.
     */
    public void buildBody() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //最外层布局
        LinearLayout bodyLayout = new LinearLayout(this);
        bodyLayout.setLayoutParams(params);
        bodyLayout.setBackgroundColor(ColorUtil.parseColor("#FFFFFF"));
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        //顶部Tab布局
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 70));
        LinearLayout topTabLayout = new LinearLayout(this);
        topTabLayout.setGravity(Gravity.CENTER_VERTICAL);
        topTabLayout.setLayoutParams(tabLayoutParams);
        // The strip color comes from the skin string that JhWallManager returns, parsed by
        // ColorUtil.
        topTabLayout.setBackgroundColor(ColorUtil.parseColor(JhWallManager.getSkin(this)));
        topTabLayout.setId(TopTabLayoutId);
        Button button1 = new Button(this);
        button1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 70), LinearLayout.LayoutParams.WRAP_CONTENT));
        button1.setText("");
        Button button2 = new Button(this);
        button2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 70), LinearLayout.LayoutParams.WRAP_CONTENT));
        button2.setText("");
        Button button3 = new Button(this);
        button3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 70), LinearLayout.LayoutParams.WRAP_CONTENT));
        button3.setText("");
        Button button4 = new Button(this);
        button4.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 70), LinearLayout.LayoutParams.WRAP_CONTENT));
        button4.setText("");
        button4.setId(TopTab4Id);
        button4.setOnClickListener(this);
        button1.setId(TopTab1Id);
        button1.setOnClickListener(this);
        button2.setId(TopTab2Id);
        button2.setOnClickListener(this);
        button3.setId(TopTab3Id);
        button3.setOnClickListener(this);
        topTabLayout.addView(button4);
        bodyLayout.addView(topTabLayout);
        //中间广告布局
        RelativeLayout midLayout = new RelativeLayout(this);
        midLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bodyLayout.addView(midLayout);
        adContainer = new RelativeLayout(this);
        adContainer.setBackgroundColor(0xff666666);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DisplayUtil.dpToPx(this, 17);
        adContainer.setLayoutParams(adParams);
        adContainer.setPadding(padding, padding, padding, padding);
        adContainer.setBackgroundColor(0xffffffff);
        adContainer.setId(adContainerId);
        midLayout.addView(adContainer);
        // buildTitleBar only creates and fills titleBar. It is not added to a parent here and
        // reaches the OffwallView through showOffwall, so it must run before that call.
        buildTitleBar();
        //中间居中区域
        midLayout.addView(loadingLayout);
        setContentView(bodyLayout);
    }

    //topbar
    private void buildTitleBar() {
        Resources res = getResources();
        int titleBarHeight = res.getDisplayMetrics().heightPixels;
        int screenWidth = res.getDisplayMetrics().widthPixels;
        // Sizes are scaled from a 414-unit-wide design by integer multiply, then float divide,
        // then truncation. For a 1080 px width: padding = 20520/414 = 49, image width = 114480/414
        // = 276, image height = 28080/414 = 67.
        int padding = (int) (19 * screenWidth / 414.0f);
        int imageItemWidth = (int) (106 * screenWidth / 414.0f);
        int imageItemHeight = (int) (26 * screenWidth / 414.0f);
        titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(0xffffffff);
        titleBar.setGravity(Gravity.CENTER_HORIZONTAL);
        titleBar.setId(titleBarId);
        titleBar.setOrientation(LinearLayout.VERTICAL);

        // The bar height scales with screen height against 804 units. For 1920 px it is
        // 184320/804, about 229.25, which truncates to 229.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (96 * titleBarHeight / 804.0f));
        titleBar.setLayoutParams(titleLayoutParams);
        //image container
        LinearLayout imageContainer = new LinearLayout(this);
        imageContainer.setPadding(0, padding / 2, 0, 0);
        imageContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        //imagecontainer item
        ImageView imageView1 = new ImageView(this);
        LinearLayout.LayoutParams imageParams1 = new LinearLayout.LayoutParams(imageItemWidth, imageItemHeight);
        imageView1.setLayoutParams(imageParams1);
        imageView1.setImageResource(R.drawable.back_normal);
        imageContainer.addView(imageView1);

        View spliter1 = new View(this);
        // Gaps are a fixed 17 raw pixels, not scaled, and match the 17 px arrows in the text row,
        // so each caption column lines up under its image.
        LinearLayout.LayoutParams spliterParams1 = new LinearLayout.LayoutParams(17, LinearLayout.LayoutParams.MATCH_PARENT);
        spliter1.setLayoutParams(spliterParams1);
        imageContainer.addView(spliter1);
        //imagecontainer item
        ImageView imageView2 = new ImageView(this);
        LinearLayout.LayoutParams imageParams2 = new LinearLayout.LayoutParams(imageItemWidth, imageItemHeight);
        imageView2.setLayoutParams(imageParams2);
        imageView2.setImageResource(R.drawable.btn_save_left_bottom);
        imageContainer.addView(imageView2);

        View spliter2 = new View(this);
        LinearLayout.LayoutParams spliterParams2 = new LinearLayout.LayoutParams(17, LinearLayout.LayoutParams.MATCH_PARENT);
        spliter2.setLayoutParams(spliterParams2);
        imageContainer.addView(spliter2);
        //imagecontainer item
        ImageView imageView3 = new ImageView(this);
        LinearLayout.LayoutParams imageParams3 = new LinearLayout.LayoutParams(imageItemWidth, imageItemHeight);
        imageView3.setLayoutParams(imageParams3);
        imageView3.setImageResource(R.drawable.btn_save_bottom);
        imageContainer.addView(imageView3);

        titleBar.addView(imageContainer);
        //text container
        LinearLayout textContainer = new LinearLayout(this);
        textContainer.setPadding(0, padding / 4, 0, 0);
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        //textcontainer tv1
        TextView textView1 = new TextView(this);
        textView1.setGravity(Gravity.CENTER);
        // Each caption is exactly imageItemWidth wide with centered text, so its column keeps the
        // same width as the image above it.
        textView1.setLayoutParams(new LinearLayout.LayoutParams(imageItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView1.setText("");
        textView1.setTextColor(0xffd9ba89);
        textView1.setTextSize(13);
        textContainer.addView(textView1);


        // Same 17 px width as the image-row spacer, which keeps the second and third captions
        // aligned with their images.
        ImageView arrow1 = new ImageView(this);
        LinearLayout.LayoutParams arrow1Params = new LinearLayout.LayoutParams(17, LinearLayout.LayoutParams.MATCH_PARENT);
        arrow1.setLayoutParams(arrow1Params);
        arrow1.setImageResource(R.drawable.arrow1);
        textContainer.addView(arrow1);
        //textcontainer tv
        TextView textView2 = new TextView(this);
        textView2.setGravity(Gravity.CENTER);
        textView2.setLayoutParams(new LinearLayout.LayoutParams(imageItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView2.setText("");
        textView2.setTextColor(0xffd9ba89);
        textView2.setTextSize(13);
        textContainer.addView(textView2);


        ImageView arrow12 = new ImageView(this);
        LinearLayout.LayoutParams arrowParams1 = new LinearLayout.LayoutParams(17, LinearLayout.LayoutParams.MATCH_PARENT);
        arrow12.setLayoutParams(arrowParams1);
        arrow12.setImageResource(R.drawable.arrow1);
        textContainer.addView(arrow12);

        TextView textView3 = new TextView(this);
        textView3.setGravity(Gravity.CENTER);
        textView3.setLayoutParams(new LinearLayout.LayoutParams(imageItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView3.setText("");
        textView3.setTextColor(0xffd9ba89);
        textView3.setTextSize(13);
        textContainer.addView(textView3);


        titleBar.addView(textContainer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back the activity finishes unless it is already finishing, so a repeated press does
        // not call finish again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((!isFinishing())) {
                finish();
            }
        }
        // The method returns false for every key and never calls super, so it reports no key as
        // handled.
        return false;
    }

    long startTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a teardown where onCreate never reached showOffwall. Otherwise the
        // view's own cleanup runs after the base onDestroy.
        if (offwallView != null) {
            offwallView.destoy();
        }

    }

    @Override
    public void onClick(View view) {
        // Tab 4 opens JhSignMainActivity on top of this screen. Tabs 1 to 3 each run the same
        // sequence of manager setters and then reload ads in the existing OffwallView.
        if (view.getId() == TopTab4Id) {
            startActivity(new Intent(this, JhSignMainActivity.class));
        } else if (view.getId() == TopTab1Id) {
            // Settings go through the JhWallManager and LbWallManager static setters, each given
            // this activity as context plus the values shown.
            JhWallManager.setDianleKey(this,"");
            JhWallManager.initDianle(this,"","");
            JhWallManager.setYouMi(this,"","");
            JhWallManager.setBaiduAppId(this,"");
            JhWallManager.setBaiduKey(this,"");
            LbWallManager.setAppId(this,"");
            // The reload comes after every setter, so it starts only once the new settings have
            // been passed on. offwallView is not null-checked, since onCreate assigns it before
            // any click can arrive.
            offwallView.loadAD();
        }else if(view.getId() == TopTab2Id){
            JhWallManager.setDianleKey(this,"");
            JhWallManager.initDianle(this,"","");
            JhWallManager.setYouMi(this,"","");
            JhWallManager.setBaiduAppId(this,"");
            JhWallManager.setBaiduKey(this,"");
            LbWallManager.setAppId(this,"");
            offwallView.loadAD();
        } else if(view.getId() == TopTab3Id){
            JhWallManager.setDianleKey(this,"");
            JhWallManager.initDianle(this,"","");
            JhWallManager.setYouMi(this,"","");
            JhWallManager.setBaiduAppId(this,"");
            JhWallManager.setBaiduKey(this,"");
            LbWallManager.setAppId(this,"");
            offwallView.loadAD();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameters shadow the requestCode and resultCode fields, so the fields are not read
        // or changed here. Results reach the OffwallView only once it exists.
        if (offwallView != null) {
            offwallView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
