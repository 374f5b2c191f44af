/*
 * Stand-in for the Baidu map SDK's MapView (the SDK can't be had here): a plain view, inflated from XML,
 * holding a BaiduMap and drawing it as plain shapes around the centre: each marker a red pin, the
 * device's position a blue dot. No map tiles.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    /** Pixels per degree (about 5.5 m per pixel). */
    private static final float SCALE = 20000f;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, whereas the Baidu SDK's MapView resumes and pauses its map rendering in these
     * calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng c = map.center;
        float w = getWidth() / 2f, h = getHeight() / 2f, r = 12 * getResources().getDisplayMetrics().density;
        if (c == null) {
            return;
        }
        paint.setColor(Color.rgb(0xD0, 0x30, 0x30));
        for (MarkerOptions m : map.markers) {
            if (m.position != null) {
                // SCALE is fixed, so there is no zoom level, unlike the SDK's map, which scales
                // with its zoom.
                canvas.drawCircle(w + (float) (m.position.longitude - c.longitude) * SCALE,
                        h - (float) (m.position.latitude - c.latitude) * SCALE - r, r, paint);
            }
        }
        MyLocationData d = map.myLocationData;
        if (map.myLocationEnabled && d != null) {
            paint.setColor(Color.rgb(0x20, 0x60, 0xD0));
            canvas.drawCircle(w + (float) (d.longitude - c.longitude) * SCALE,
                    h - (float) (d.latitude - c.latitude) * SCALE, r / 2, paint);
        }
    }
}
