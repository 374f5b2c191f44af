/*
 * Runs page 1's looping frame animation on the guide's handler, stepping through frames1 every 50
 * ms.
 */
package com.telratix.mobilebank.activity.guild;

final class FrameTask1 implements Runnable {
	final GuildActivity activity;

	FrameTask1(GuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        //判断动画是否播放完毕
        if(activity.frameIndex1 < activity.frames1.length - 1){
        	// The index is advanced before drawing and is kept across page switches, so a new post
        	// resumes where the loop stopped.
        	activity.frameIndex1++;
            activity.animImage1.setImageResource(activity.frames1[activity.frameIndex1]);
            //继续执行动画
            activity.handler.postDelayed(activity.frameTask1, 50);
        }else{
            //动画播放完毕，则重置，从0开始继续播放
        	activity.frameIndex1= 0;
        	activity.animImage1.setImageResource(activity.frames1[activity.frameIndex1]);
        	activity.handler.postDelayed(activity.frameTask1, 50);
        } 
    }
}
