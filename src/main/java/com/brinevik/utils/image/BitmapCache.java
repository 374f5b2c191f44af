/*
 * Holds at most size bitmaps by strong reference in map, with list recording keys in first-put
 * order. When a new key pushes list past size, the oldest key's bitmap moves into softMap as a
 * SoftReference the garbage collector may clear, and its map value becomes null. get checks map
 * first, then softMap.
 */
package com.brinevik.utils.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bitmap的cache类，可以存放指定数量的Bitmap对象
 */
public class BitmapCache {
	private Map<String ,Bitmap> map = null;
	private Map<String ,SoftReference<Bitmap>> softMap = null;
	private int size = 0;
	private List<String> list = null;
	
	public BitmapCache(int size) {
		this.size = size;
		map = new HashMap<String, Bitmap>();
		softMap = new HashMap<String ,SoftReference<Bitmap>>();
		list = new ArrayList<String>();
	}
	
	private Bitmap getSoftBitmap(String key) {
		Bitmap image = null;
		SoftReference<Bitmap> sref = softMap.get(key);
		
		if(sref != null)
			image = sref.get();
		
		return image;
	}
	
	public Bitmap get(String key) {
		Bitmap bitmap = map.get(key);
		
		if(bitmap == null) {
			bitmap = getSoftBitmap(key);
		} else {
			bitmap = map.get(key);
		}
		
		return bitmap;
	}
	
	public void put(String key, Bitmap img) {
		
		if(!list.contains(key)) {
			list.add(key);
			// With size 10, the eleventh distinct key demotes the first; putting an existing key
			// again replaces its bitmap without changing its place.
			if(list.size() > size) {
				Bitmap bitmap = map.get(list.get(0));
				softMap.put(list.get(0), new SoftReference<Bitmap>(bitmap));
				map.put(list.get(0), null);
				list.remove(0);
			}
		}
		
		map.put(key, img);
	}
}
