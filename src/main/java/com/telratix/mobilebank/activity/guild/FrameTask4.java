/*
 * Page 4's looping animation: each run shows the next entry of frames4 and posts itself again 50
 * ms later.
 */
package com.telratix.mobilebank.activity.guild;

final class FrameTask4 implements Runnable {
	final GuildActivity activity;

	FrameTask4(GuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        //判断动画是否播放完毕
        if(activity.frameIndex4 < activity.frames4.length - 1){
        	activity.frameIndex4++;
            activity.animImage4.setImageResource(activity.frames4[activity.frameIndex4]);
            //继续执行动画
            activity.handler.postDelayed(activity.frameTask4, 50);
        }else{
            //动画播放完毕，则重置，从0开始继续播放
        	activity.frameIndex4 = 0;
        	// After index 20 of the 21 frames it wraps to 0; StartClickListener removes this task
        	// before leaving the guide.
        	activity.animImage4.setImageResource(activity.frames4[activity.frameIndex4]);
        	activity.handler.postDelayed(activity.frameTask4, 50);
        } 
    }
}
