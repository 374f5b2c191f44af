/*
 * Shows a four-page swipe guide with a looping frame animation on each page and a start button on
 * the last page. onCreate inflates the pages, wires PageChangeListener and StartClickListener, and
 * starts page 1's task. The listener then starts the selected page's task and removes its
 * neighbours' tasks. The tasks read and advance this activity's package-visible frame arrays,
 * indices, images and handler, and each keeps posting itself until it is removed from that shared
 * handler.
 */
package com.telratix.mobilebank.activity.guild;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 新手引导页
 */
public class GuildActivity extends Activity {

    private ViewPager viewPager;
    ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private View guideView1;
    private View guideView2;
    private View guideView3;
    private View guideView4;
    private LayoutInflater inflater;

    /**
     * Page dots from the activity layout; PageChangeListener switches them between focused and
     * unfocused drawables.
     */
    ImageView indicator1,indicator2,indicator3,indicator4;

    ImageView animImage1;
    ImageView animImage2;
    ImageView animImage3;
    ImageView animImage4;
    private Button startButton;
    
    /**
     * Last selected position, 0 to 3, written by PageChangeListener.
     */
    int currentPage = 0;

    /**
     * Created while the activity is constructed on the main thread, so every frame task runs on
     * the UI thread and may touch views.
     */
    Handler handler = new Handler();

    /**
     * 45 frames at 50 ms each give a cycle of about 2.25 s for page 1.
     */
    Integer[] frames1 = { R.drawable.guild100, R.drawable.guild101, R.drawable.guild102, 
    		R.drawable.guild103, R.drawable.guild104, R.drawable.guild105, R.drawable.guild106, 
    		R.drawable.guild107, R.drawable.guild108, R.drawable.guild109, R.drawable.guild110
    		, R.drawable.guild111, R.drawable.guild112, R.drawable.guild113, R.drawable.guild114, R.drawable.guild115
    		, R.drawable.guild116, R.drawable.guild117, R.drawable.guild118, R.drawable.guild119, R.drawable.guild120
    		, R.drawable.guild121, R.drawable.guild122, R.drawable.guild123, R.drawable.guild124, R.drawable.guild125
    		, R.drawable.guild126, R.drawable.guild127, R.drawable.guild128, R.drawable.guild129, R.drawable.guild130
    		, R.drawable.guild131, R.drawable.guild132, R.drawable.guild133, R.drawable.guild134, R.drawable.guild135
    		, R.drawable.guild136, R.drawable.guild137, R.drawable.guild138, R.drawable.guild139, R.drawable.guild140
    		, R.drawable.guild141, R.drawable.guild142, R.drawable.guild143, R.drawable.guild144};
    /**
     * Page 2's 32 frames, about 1.6 s per loop.
     */
    Integer[] frames2 = { R.drawable.guild200, R.drawable.guild201, R.drawable.guild202,
			 R.drawable.guild203, R.drawable.guild204, R.drawable.guild205, R.drawable.guild206
	    		, R.drawable.guild207, R.drawable.guild208, R.drawable.guild209, R.drawable.guild210, R.drawable.guild211
	    		, R.drawable.guild212, R.drawable.guild213, R.drawable.guild214, R.drawable.guild215, R.drawable.guild216
	    		, R.drawable.guild217, R.drawable.guild218, R.drawable.guild219, R.drawable.guild220, R.drawable.guild221
	    		, R.drawable.guild222, R.drawable.guild223, R.drawable.guild224, R.drawable.guild225, R.drawable.guild226
	    		, R.drawable.guild227, R.drawable.guild228, R.drawable.guild229, R.drawable.guild230, R.drawable.guild231};
    /**
     * Page 3's 20 frames, about 1 s per loop.
     */
    Integer[] frames3 = { R.drawable.guild300, R.drawable.guild301, R.drawable.guild302,
    		R.drawable.guild303, R.drawable.guild304, R.drawable.guild305, R.drawable.guild306
    		, R.drawable.guild307, R.drawable.guild308, R.drawable.guild309, R.drawable.guild310, R.drawable.guild311
    		, R.drawable.guild312, R.drawable.guild313, R.drawable.guild314, R.drawable.guild315, R.drawable.guild316
    		, R.drawable.guild317, R.drawable.guild318, R.drawable.guild319
	    		};
    /**
     * Page 4's 21 frames, about 1.05 s per loop.
     */
    Integer[] frames4 = { R.drawable.guild400, R.drawable.guild401, R.drawable.guild402,
    		R.drawable.guild403, R.drawable.guild404, R.drawable.guild405, R.drawable.guild406
    		, R.drawable.guild407, R.drawable.guild408, R.drawable.guild409, R.drawable.guild410, R.drawable.guild411
    		, R.drawable.guild412, R.drawable.guild413, R.drawable.guild414, R.drawable.guild415, R.drawable.guild416
    		, R.drawable.guild417, R.drawable.guild418, R.drawable.guild419, R.drawable.guild420
	    		};
    
    private Integer[] frames5 = {
		R.drawable.guild500,R.drawable.guild501,R.drawable.guild502,R.drawable.guild503,R.drawable.guild504,R.drawable.guild505,
		R.drawable.guild506,R.drawable.guild507,R.drawable.guild508,R.drawable.guild509,R.drawable.guild510,R.drawable.guild511,
		R.drawable.guild512,R.drawable.guild513,R.drawable.guild514,R.drawable.guild515,R.drawable.guild516};
    
    /**
     * Current frame for each page; these are never reset on a page change, so returning to a page
     * resumes its animation mid-cycle.
     */
    int frameIndex1 = 0;
    int frameIndex2 = 0;
    int frameIndex3 = 0;
    int frameIndex4 = 0;
    int frameIndex5 = 0;

    /**
     * Order matters: the page views must be inflated before their images and button are looked up,
     * and the images must be set before any task runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild);
        inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the animated images and the start button must be found
        // inside these views, not with the activity's findViewById.
        guideView1 = inflater.inflate(R.layout.guide_view01, null);
        guideView2 = inflater.inflate(R.layout.guide_view02, null);
        guideView3 = inflater.inflate(R.layout.guide_view03, null);
        guideView4 = inflater.inflate(R.layout.guide_view04, null);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        pageViews = new ArrayList<View>();
        pagerAdapter = new ViewPagerAdapter(pageViews);
        indicator1 = (ImageView)findViewById(R.id.page0);
        indicator2 = (ImageView)findViewById(R.id.page1);
        indicator3 = (ImageView)findViewById(R.id.page2);
        indicator4 = (ImageView)findViewById(R.id.page3);
        animImage1 = (ImageView)guideView1.findViewById(R.id.animationIV);
        animImage2 = (ImageView)guideView2.findViewById(R.id.animationIV2);
        animImage3 = (ImageView)guideView3.findViewById(R.id.animationIV3);
        animImage4 = (ImageView)guideView4.findViewById(R.id.animationIV4);
        startButton = (Button)guideView4.findViewById(R.id.startBtn);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);
        pageViews.add(guideView1);
        pageViews.add(guideView2);
        pageViews.add(guideView3);
        pageViews.add(guideView4);

        // Pages are added after setAdapter, so the adapter is notified; page 1's animation is then
        // started directly rather than through the listener.
        pagerAdapter.notifyDataSetChanged();

        /**
         * 一进入引导页，就播放第一页上的动画
         */
        handler.post(frameTask1);

        startButton.setOnClickListener(new StartClickListener(this));
    }

    /**
     * Passing null removes every queued callback and message, whichever page's task is running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shown page's task re-posts itself; it ends with the guide.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Field initializers run during construction, before onCreate, so these tasks exist when
     * onCreate and the listeners post them; each is a single instance, which lets removeCallbacks
     * find it.
     */
    Runnable frameTask1 = new FrameTask1(this);

    Runnable frameTask2 = new FrameTask2(this);

    Runnable frameTask3 = new FrameTask3(this);

    Runnable frameTask4 = new FrameTask4(this);
}
