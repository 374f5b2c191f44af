/*
 * Cycles page 3's image through frames3 at 50 ms per frame, posting itself again after each step.
 */
package com.telratix.mobilebank.activity.guild;

final class FrameTask3 implements Runnable {
	final GuildActivity activity;

	FrameTask3(GuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        //判断动画是否播放完毕
        if(activity.frameIndex3 < activity.frames3.length - 1){
        	activity.frameIndex3++;
            activity.animImage3.setImageResource(activity.frames3[activity.frameIndex3]);
            //继续执行动画
            activity.handler.postDelayed(activity.frameTask3, 50);
        }else{
            //动画播放完毕，则重置，从0开始继续播放
        	activity.frameIndex3= 0;
        	// frames3 has 20 entries, so after index 19 it wraps to 0, roughly one second per
        	// loop; this post keeps the loop running.
        	activity.animImage3.setImageResource(activity.frames3[activity.frameIndex3]);
        	activity.handler.postDelayed(activity.frameTask3, 50);
        } 
    }
}
