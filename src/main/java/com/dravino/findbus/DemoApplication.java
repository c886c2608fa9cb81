/*
 * Application subclass that starts the app's third-party SDKs once per process and holds state
 * shared across screens. onCreate stores the static context and instance, creates the activity
 * list, initializes the sharing, map and push SDKs, configures the image loader and builds two
 * image display option sets. addActivity and exitActivities use that list, so they only work after
 * onCreate has run. A shared Gson instance parses server responses in the activities, and
 * getAvatar serves bitmaps from the assets folder through a soft-reference cache that falls back
 * to a default image.
 */
package com.dravino.findbus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.dravino.findbus.activity.MainActivity;
import com.dravino.findbus.activity.homepage.MergerPricePay;
import com.dravino.findbus.activity.homepage.SelectDriverActivity;
import com.dravino.findbus.entity.UserInfoListObject;
import com.dravino.findbus.util.LogUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoApplication extends Application {
	public static Context applicationContext;///app的全局上下文
	private static DemoApplication instance;///app的唯一实例，用于获取唯一实例
	private static List<Activity> activeActivities;///活动的activity的列表，用于退出app时的批量删除
	public static String userType;///用户性质，学生和司机
	/**
	 * One Gson instance shared by every screen; the address and team screens use it to turn
	 * response text into message objects.
	 */
	public static Gson gson = new Gson();
	public static String currentUserNick = "";
	public static String uid;
	public UserInfoListObject userInfoListObject = new UserInfoListObject();///用户的基本信息
	public static String LOGIN_TYPE;///判断登录类型(极光推送使用)
	
	public static MainActivity mainActivity;
	public static SelectDriverActivity driverActivity;
	public static MergerPricePay mergerPricePay;
	
	private static final String TAG = "JPush";
    public final String PREF_USERNAME = "username";
    private static final String AVATAR_DIR = "avatar/";
    /**
     * Keyed by the asset file name under avatar/; soft references let the garbage collector
     * reclaim bitmaps under memory pressure, and getAvatar then decodes them again.
     */
    public Map<String,SoftReference<Bitmap>> mAvatarCache =new HashMap<String,SoftReference<Bitmap>>();
    /**
     * Fallback returned by getAvatar whenever an asset cannot be opened or decoded; it is never
     * stored in the cache.
     */
    private Bitmap mDefaultAvatar;
	
	public void addActivity(Activity activity) {
		// Entries whose activity is finishing or destroyed are pruned before each add, so the list
		// does not keep dead screens; the same activity added twice is still kept twice.
		activeActivities.removeIf(a -> a.isFinishing() || a.isDestroyed());
		activeActivities.add(activity);
	}

	public void exitActivities() {
		Activity activity = null;
		// The size is read once before the loop, so activities added while finishing are not
		// visited.
		int count = activeActivities.size();
		for (int j = 0;; j++) {
			if (j >= count) {
				// Once every tracked activity has been told to finish, the whole process is
				// terminated with exit code 0.
				System.exit(0);
				return;
			}
			activity = activeActivities.get(j);
			activity.finish();
			LogUtil.i("info", "activity" + activity);
		}
	}
	public static DisplayImageOptions optionsImage;
	public static DisplayImageOptions optionsImagePhoto;
	public static DisplayImageOptions optionsSmallImagePhoto;
	public static int picsCount;
	@Override
	 public void onCreate(){
		 super.onCreate();
		 ////图片缓存界面//////
	     
		    mDefaultAvatar = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_common_def_header);
	        applicationContext = this;
	        instance = this;
	        // Running these steps in the Application's onCreate means they complete before any
	        // activity is created, so screens can use the SDKs, the image loader and the shared
	        // fields straight away.
	        activeActivities = new ArrayList<Activity>();
	        ///ShareSDK
	        ShareSDK.initSDK(this);
	        ///百度地图
	        SDKInitializer.initialize(getApplicationContext());
	        
	        ///极光推送
	        JPushInterface.setDebugMode(BuildConfig.DEBUG); 	// 设置开启日志
	        // Debug mode is set before init so the push SDK's logging is on from the start; it
	        // follows the build's DEBUG flag.
	        JPushInterface.init(this);     		// 初始化 JPush
	    	initImageLoader(getApplicationContext());
	    	// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 100 by 100 image
	    	// takes 20000 bytes rather than 40000; the same placeholder drawable is shown while
	    	// loading, for an empty URI and on failure.
	    	optionsImage = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ag8)
			.showImageForEmptyUri(R.drawable.ag8)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.ag8)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true).build();
	       // Same settings as optionsImage but with a different placeholder, for photo-style
	       // images.
	       optionsImagePhoto = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.p)
			.showImageForEmptyUri(R.drawable.p)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.p)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true).build();
	 }
public static DemoApplication getInstance() {
	return instance;
}
///初始化图片加载器
public static void initImageLoader(Context context) {
	// Must run before any ImageLoader display call, which is why onCreate calls it before screens
	// exist.
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPoolSize(3)///工作线程数
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())///md5加密以后的值当作文件名
			.diskCacheSize(2621440)///最大容量 2.5M
			.memoryCacheSize(2621440)///最大容量 2.5M
			.tasksProcessingOrder(QueueProcessingType.LIFO)///后进先出
			.writeDebugLogs()
			.build();////开始构建
	ImageLoader.getInstance().init(config);
   }

// 用于缓存图片
public Bitmap getAvatar(String avatar) {
	Bitmap bitmap ;
	// A cached entry is used only if its bitmap has not been cleared by the collector or recycled;
	// otherwise the stale entry is dropped and the asset is decoded again.
	if (mAvatarCache.containsKey(avatar)) {
		Reference<Bitmap> ref = mAvatarCache.get(avatar);
		if (ref.get() != null && !ref.get().isRecycled()) {
			bitmap = ref.get();
			return bitmap;
		}
		mAvatarCache.remove(avatar);
	}

	InputStream is = null;
	try {
		is = getAssets().open(AVATAR_DIR + avatar);
		bitmap = BitmapFactory.decodeStream(is);

		if (bitmap == null) {
			// Thrown so that a file that opens but fails to decode takes the same default-avatar
			// path as a missing file.
			throw new FileNotFoundException(avatar + "is not find");
		}

		// Only successful decodes are cached, so a failed name is retried from assets on the next
		// call instead of remembering the default.
		mAvatarCache.put(avatar, new SoftReference<Bitmap>(bitmap));
	} catch (Exception e) {
		bitmap = mDefaultAvatar;
	} finally {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {}
		}
	}
	return bitmap;
}
}
