/*
 * An ImageView that shows an image identified by a URL and a TXImageViewType and fetched in the
 * background. updateImageView decides whether a new fetch is needed and shows the default
 * resource, or nothing, in the meantime. It then calls sendImageRequest, which either hands a
 * message holding the URL to an attached IViewInvalidater or posts an ImageLoadTask to one
 * background handler shared by all instances. Results come back through the
 * ThumbnailRequestListener methods: completed requests with a usable bitmap go to mHandler, while
 * cancellation or failure clears mIsLoadFinish so the next update with the same URL fetches again.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.a.a.attrs.Styleables;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.plugin.PluginContext;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;
import com.tencent.assistant.utils.BitmapUtil;
import com.tencent.assistant.utils.ThreadHandlers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TXImageView extends ImageView implements ThumbnailRequestListener
{
	private static final String KEY_TYPE = "TYPE";
	private static final String KEY_URL = "URL";
	protected volatile String mImageUrlString = null;
	/**
	 * Negative means no default image; the view then gets setImageBitmap(null), and
	 * setImageResource ignores negative ids.
	 */
	protected int defaultResId = -1;
	protected TXImageViewType mImageType = TXImageViewType.NETWORK_IMAGE_ICON;
	/**
	 * A value of 1 forces round rendering in updateImageView and setImageResource.
	 */
	protected int mImageShape = 0;
	
	private static final String TAG = "TXImageView";
	private static Handler imageHandler = null;
	
	// 是否加载完成, 默认: 没有加载完成
	boolean mIsLoadFinish = false;
	public void updateImageView(String imageUrlString, int defaultImageResId,
			TXImageViewType imageType)
	{
	    // Shape 1 overrides whatever type the caller passed.
	    if(mImageShape == 1)
	    {
	        imageType = TXImageViewType.ROUND_IMAGE;
	    }
	    
		defaultResId = defaultImageResId;
		boolean typeChanged = mImageType != imageType;
		mImageType = imageType;

		// An empty or null URL clears the stored URL and the load flag, so a later call with any
		// real URL always fetches.
		if (TextUtils.isEmpty(imageUrlString))
		{
			mIsLoadFinish = false;
			mImageUrlString = null;

			if (defaultResId >= 0)
			{
			    setImageResource(defaultResId);
			}
			else
			{
			    setImageBitmap(null);
			}
			// 当前图片的URL和要设置的URL一致切没有加载失败，则不需要重新获取图片
		}
		else if (mImageUrlString == null
				|| !imageUrlString.equals(mImageUrlString)
				|| typeChanged
				|| !mIsLoadFinish)
		{
			// Reached when the URL, the type or the load status differs. For example, the same URL
			// and type with mIsLoadFinish true skip all of this, while the same URL after a failed
			// load fetches again; the previous bitmap is dropped as well.
			mIsLoadFinish = false;
			mImageUrlString = imageUrlString;
			mBitmap = null;

			// UNKNOWN_IMAGE_TYPE only shows the default image and sends no request.
			if (mImageType != TXImageViewType.UNKNOWN_IMAGE_TYPE)
			{
				if (defaultResId >= 0)
				{
					try
					{
					    setImageResource(defaultResId);
					}
					catch(Throwable e)
					{
					}
				}
				else
				{
				    setImageBitmap(null);
				}

				// 根据图片URL请求图片
				sendImageRequest();
			}
			else
			{
				if (defaultResId >= 0)
				{
				    setImageResource(defaultResId);
				}
				else
				{
				    setImageBitmap(null);
				}
			}
		}
	}
	
	public void setImageDrawableAndResetImageUrlString(Drawable drawable)
	{
	    super.setImageDrawable(drawable);
	    // Clearing the URL makes the next updateImageView fetch, even when it is given the URL
	    // shown before.
	    mImageUrlString = null;
	}

	public static interface ITXImageViewListener
	{
		void onTXImageViewLoadImageFinish(TXImageView imageView,
				Bitmap resultBitmap);
	}

	IViewInvalidater invalidater;

	/**
	 * Target of the messages that sendImageRequest builds for the invalidater.
	 */
	ViewInvalidateMessageHandler invalidateHandler = new InvalidateMessageHandler(
			this);

	/* used for listener */
	private WeakReference<ITXImageViewListener> mListener = null;

	// TXImageView自己
	TXImageView self = null;

	/* used for bitmap */
	Bitmap mBitmap = null;

	public TXImageView(Context context)
	{
		super(context);

		createHandler();
		self = this;
	}
	
	public TXImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		createHandler();
		self = this;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.menuAttrs);

		if (typedArray != null) 
        {
            // Attribute index 1 is the type, 0 the URL and 2 the shape; a missing type reads as 6,
            // which fromValue maps to NETWORK_IMAGE_ICON.
            mImageType = TXImageViewType.fromValue(typedArray.getInt(1, 6));
            mImageUrlString = typedArray.getString(0);
            mImageShape = typedArray.getInt(2, 0);
            typedArray.recycle();
        }
        
		// A URL given in XML is requested at construction, without going through updateImageView.
		if (mImageUrlString != null)
		{
			sendImageRequest();
		}
	}

	protected void sendImageRequest()
	{
		if (invalidater != null)
		{
			// With an invalidater, the request goes out as a message of kind 1 whose params hold a
			// copy of the URL taken now, so later URL changes do not alter it.
			ViewInvalidateMessage msg = new ViewInvalidateMessage(1);
			HashMap params = new HashMap();
			params.put(KEY_URL, new String(mImageUrlString));
			msg.params = params;
			msg.target = invalidateHandler;
			invalidater.sendMessage(msg);
		} else
		{
			sendImageRequestToInvalidater();
		}
	}

	final void sendImageRequestToInvalidater()
	{
			Handler handler = getImageHandler();
			if(handler != null)
			{
			    // Without an invalidater, the load runs on the shared background handler.
			    handler.post(new ImageLoadTask(self));
			}
	}

	private void createHandler()
	{
		mHandler = new ThumbnailHandler(this);
	}

	public void thumbnailRequestStarted(ThumbnailRequest request)
	{
	}

	@Override
	public void thumbnailRequestCompleted(ThumbnailRequest request)
	{
		if(request != null && request.bitmap != null && !request.bitmap.isRecycled())
		{
            // Only bitmaps that exist and are not recycled are passed on to mHandler, as message 0
            // carrying the request.
            mHandler.obtainMessage(0, request).sendToTarget();
		}
	}

	public void thumbnailRequestCancelled(ThumbnailRequest request)
	{
	    mIsLoadFinish = false;
	}

	@Override
	public void thumbnailRequestFailed(ThumbnailRequest request)
	{
	    mIsLoadFinish = false;
	}
	
	private Handler mHandler = null;

	public void setListener(ITXImageViewListener mListener)
	{
		// A null listener is ignored and the current one kept; the weak reference lets the
		// listener be collected while the view is still alive.
		if (mListener != null)
			this.mListener = new WeakReference<ITXImageViewListener>(mListener);
	}

	final void onImageLoadFinishCallListener(Bitmap result)
	{

		// Nothing is reported for a null bitmap, a missing listener, or a listener that has
		// already been collected.
		if (result == null || mListener == null)
			return;

		ITXImageViewListener mlistener = mListener.get();
		if (mlistener != null)
		{
			mlistener.onTXImageViewLoadImageFinish(self, result);
		}
	}

	public void setInvalidater(IViewInvalidater invalidater)
	{
		this.invalidater = invalidater;
	}
	
    @Override
    public void setImageResource(int resId)
    {
        // Negative ids are dropped, which is how the default of -1 means no image.
        if(resId >= 0)
        {
            // Plugin contexts always get the plain resource, never the circle bitmap.
            if(getContext() instanceof PluginContext)
            {
                super.setImageResource(resId);
            }else
            {
                if(mImageShape == 1 || mImageType == TXImageViewType.ROUND_IMAGE)
                {
                    // 防止mImageType还没来得及赋值
                    super.setImageBitmap(BitmapUtil.loadCircleResource(resId));
                }else
                {
                    super.setImageResource(resId);
                }
            }
        }
    }
    
	public void setImageResourceWithDrawable(Drawable mDrawable)
	{
		try
		{
			setImageDrawable(mDrawable);
		}
		catch (Throwable e)
		{
			// On any error the view is cleared and ConnectionManager.release is called.
			setImageDrawable(null);
			ConnectionManager.getInstance().release();
		}
	}
	
    public static synchronized Handler getImageHandler()
    {
        // Created lazily, once, under the class lock, so every instance posts to the same thread
        // handler.
        if(imageHandler == null)
        {
            imageHandler = ThreadHandlers.createThreadHandler("TXImageViewHandler");
        }
        
        return imageHandler;
    }

    /**
     * What an image is and where it comes from. value is the XML attribute value; the thumbnail
     * request type tells the thumbnail cache how to fetch it: 1 network icon, 2 network picture,
     * 3 local image file, 4 installed app icon, 5 local picture thumbnail, 6 round icon,
     * 7 audio file cover, 8 video file thumbnail, 9 icon of an APK file that is not installed.
     */
    public enum TXImageViewType
    {
        UNKNOWN_IMAGE_TYPE(0, 0),
        INSTALL_APK_ICON(1, 4),
        LOCAL_IMAGE(2, 3),
        LOCAL_LARGER_IMAGE_THUMBNAIL(3, 5),
        ROUND_IMAGE(4, 6),
        NETWORK_IMAGE_MIDDLE(5, 2),
        NETWORK_IMAGE_ICON(6, 1),
        LOCAL_AUDIO_COVER(7, 7),
        LOCAL_VIDEO_THUMBNAIL(8, 8),
        UNINSTALL_APK_ICON(9, 9);

        private final int value;
        private final int thumbnailRequestType;

        TXImageViewType(int value, int thumbnailRequestType)
        {
            this.value = value;
            this.thumbnailRequestType = thumbnailRequestType;
        }

        public int getThumbnailRequestType()
        {
            return thumbnailRequestType;
        }

        /** The type with the given attribute value, or NETWORK_IMAGE_ICON for an unknown value. */
        public static TXImageViewType fromValue(int value)
        {
            for (TXImageViewType type : values())
            {
                if (type.value == value)
                {
                    return type;
                }
            }
            return NETWORK_IMAGE_ICON;
        }
    }
}
