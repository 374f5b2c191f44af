/*
 * Same loop as page 1's task, but for page 2: it cycles animImage2 through frames2 every 50 ms.
 */
package com.telratix.mobilebank.activity.guild;

final class FrameTask2 implements Runnable {
	final GuildActivity activity;

	FrameTask2(GuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        //判断动画是否播放完毕
        if(activity.frameIndex2 < activity.frames2.length - 1){
        	activity.frameIndex2++;
            activity.animImage2.setImageResource(activity.frames2[activity.frameIndex2]);
            //继续执行动画
            activity.handler.postDelayed(activity.frameTask2, 50);
        }else{
            //动画播放完毕，则重置，从0开始继续播放
        	activity.frameIndex2 = 0;
        	// With 32 frames the index runs from 0 to 31 and then wraps, about 1.6 s per cycle; it
        	// stops only when removed from the handler.
        	activity.animImage2.setImageResource(activity.frames2[activity.frameIndex2]);
        	activity.handler.postDelayed(activity.frameTask2, 50);
        } 
    }
}
