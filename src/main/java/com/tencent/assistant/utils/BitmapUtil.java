/*
 * Decodes bitmaps from files or byte arrays, retrying after OutOfMemoryError with a coarser sample
 * size. It also renders drawables into bitmaps and crops bitmaps into circles. loadCircleResource
 * chains drawableToBitmap and cropCircle, then keeps the circular result in a static cache keyed
 * by resource id.
 */
package com.tencent.assistant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.qq.AppService.AstApp;

import java.util.HashMap;

/**
 * bitmap相关操作.
 */
public class BitmapUtil {

	/**
	 * Entries are only ever added; nothing in this class removes or recycles them.
	 */
	private static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
	
	public static Bitmap decodeFileWithRetry(String path, BitmapFactory.Options opts, int retryNum){
		
		try{
			
			// Tries at most four times (retryNum 0 to 3). Each OutOfMemoryError raises the
			// caller's inSampleSize by one, so 1 becomes 4 after three failures.
			if(retryNum > 3)
				return null;
			
			return BitmapFactory.decodeFile(path, opts);
		}
		
		catch(OutOfMemoryError e){
			// Changes the caller's Options object, which keeps the raised sample size after the
			// call.
			opts.inSampleSize += 1;
			return decodeFileWithRetry(path, opts, retryNum + 1);
		}
			
	}
	
	public static Bitmap decodeBytes(byte[] bytes){
		
		if(bytes == null) return null;
		
		Options options = new Options();
		options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		// A sample size of 1 decodes at full resolution first and leaves shrinking to the retry
		// path.
		return decodeBytesWithOptions(bytes, options);
	}
	
	public static Bitmap decodeBytesWithOptions(byte[] bytes, Options options){
		
		if(options == null)
			options = new Options();
		
		return decodeBytesWithRetry(bytes, options, 0);
	}
	
	public static Bitmap decodeBytesWithRetry(byte[] data, Options options, int retryNum){
		
		try{
			
			// Allows up to six attempts (retryNum 0 to 5), two more than the file variant.
			if(retryNum > 5)
				return null;
			
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		
		catch(OutOfMemoryError e){
			options.inSampleSize += 1;
			return decodeBytesWithRetry(data, options, retryNum + 1);
		}
			
	}
	
	/**
	 * 从Drawable上加载bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		if (drawable == null) {
			return null;
		}

		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Opaque drawables use RGB_565 (2 bytes per pixel) instead of ARGB_8888 (4), since they
		// need no alpha.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);

		return bitmap;
	}
	
	public static Bitmap cropCircle(Bitmap bitmap, int width, int height) {

		return cropCircle(bitmap, width, height, Bitmap.Config.ARGB_8888);

	}
	
	/**
	 * 
	 * 裁剪圆形图片.
	 * 
	 * @return Bitmap
	 */
	public static Bitmap cropCircle(Bitmap bitmap, int width, int height, Bitmap.Config config) {

		// The output is a square with the shorter target side. A wide source is cropped to its
		// centre square: 200x100 gives source rect (50,0,150,100). A tall source keeps its top
		// square: 100x200 gives (0,0,100,100).
		int diameter = Math.min(width, height);
		float bStart = 0, bEnd;
		int bmWidth = bitmap.getWidth();
		int bmHeight = bitmap.getHeight();
		if (bmWidth <= bmHeight) {
			bEnd = bmWidth;
			bmHeight = bmWidth;
		} else {
			bStart = (bmWidth - bmHeight) / 2;
			bEnd = bmWidth - bStart;
		}

		Bitmap output = Bitmap.createBitmap(diameter, diameter, config);
		Canvas canvas;
		try {
			canvas = new Canvas(output);
		} catch (Throwable e) {
			return null;
		}

		final Paint paint = new Paint();
		Rect mSrc = new Rect((int) bStart, 0, (int) bEnd, bmHeight);
		Rect mDst = new Rect(0, 0, diameter, diameter);

		paint.setAntiAlias(true);

		/** 画反边的圆形框 */
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// Draws the opaque mask disc that SRC_IN keeps; the radius is one pixel under half the
		// diameter, using integer division.
		canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2 - 1, paint);
		/** 把图片放入框中 */
		try {
			// SRC_IN keeps bitmap pixels only where the disc was drawn, leaving the corners
			// transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		} catch (NoSuchFieldError e) {
			//此处不使用Throwable捕获异常
		}
		canvas.drawBitmap(bitmap, mSrc, mDst, paint);

		return output;
	}
	
	/**
	 * 在圆形原图裁剪缓存 加快加载速度
	 *
	 * @param id 圆形图片资源id
	 */
	public static Bitmap loadCircleResource(int id){
		Bitmap bitmap = null;
		if(bitmapCache.containsKey(id)){
			//判断是否之前有该圆形图片缓存
			bitmap = bitmapCache.get(id);
		}else{
			//没有缓存，从资源加载
			Bitmap originB =  drawableToBitmap(AstApp.h().getResources().getDrawable(id));
			if(originB != null){
				// The circle is cropped at the drawable's own size, and only the cropped bitmap is
				// cached, so the uncropped source is recycled below.
				bitmap = BitmapUtil.cropCircle(originB, originB.getWidth(), originB.getHeight());
				if(bitmap != originB)
					//若原图不是圆形图片则回收原图
					originB.recycle();
				//保存到缓存中
				bitmapCache.put(id, bitmap);
			}
		}
		return bitmap;
	}
}
