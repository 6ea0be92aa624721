/*
 * Wraps an AMap location client in a singleton. initLocation creates the client with a
 * high-accuracy, address-returning option set and turns on background location with a
 * notification; each fix is broadcast and passed to an optional listener. startLocation restarts
 * the client, and stopLocation stops it and disables background location. buildNotification
 * supplies that notification, creating a channel first on Android O and later.
 */
package com.belsaren.android.baselibrary.uitls;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.listener.LocationListener;
import com.belsaren.android.baselibrary.main.MyApp;

public class LocationUtils {
	
	private static LocationUtils mInstance = null;
	
	private AMapLocationClient mLocationClient = null;
	private AMapLocationClientOption mLocationOption = null;

	private NotificationManager notificationManager = null;
	/**
	 * Set once the channel exists, so buildNotification registers it at most once per instance.
	 */
	boolean isCreateChannel = false;
	private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
	private LocationListener myLocationListener;

	/**
	 * The constructor is public, so direct construction creates another client alongside the
	 * singleton's.
	 */
	public LocationUtils(Activity activity) {
		initLocation(activity);
	}

	/**
	 * Only the first call's activity is used; later calls return the same instance and ignore
	 * theirs.
	 */
	public static LocationUtils getInstance(Activity activity) {

		if (mInstance == null) {
			synchronized (LocationUtils.class) {
				if (mInstance == null) {
					mInstance = new LocationUtils(activity);
				}
			}
		}

		return mInstance;
	}

	public void initLocation(Activity activity) {
		// The client gets the application context; the activity is used only to build the
		// notification.
		mLocationClient = new AMapLocationClient(
				MyApp.getBaseApplication().getApplicationContext());

		mLocationClient.setLocationListener(new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation location) {
				// Every fix is broadcast as "country·city" to this app only, through the
				// application, before the optional listener is called.
				Intent intent = new Intent("android.net.conn.location");
				intent.setPackage(MyApp.getBaseApplication().getPackageName());
				intent.putExtra("location",
						location.getCountry() + "·" + location.getCity());
				MyApp.getBaseApplication().sendBroadcast(intent);

				if (myLocationListener != null) {
					myLocationListener.onLocationChanged(location);
				}
			}
		});
		// Fixes come every 1000 ms with a 20000 ms network timeout, no cached fixes, mock
		// locations accepted and addresses included; setOnceLocationLatest asks for the most
		// recent fix in single-shot mode.
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setOnceLocationLatest(true);
		mLocationOption.setInterval(1000);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setMockEnable(true);
		mLocationOption.setHttpTimeOut(20000);
		mLocationOption.setLocationCacheEnable(false);
		// Background location runs under notification id 2001, using the notification from
		// buildNotification.
		mLocationClient.enableBackgroundLocation(2001, buildNotification(activity));
		mLocationClient.setLocationOption(mLocationOption);
	}

	/**
	 * 开启定位
	 */
	public void startLocation() {
		if (null != mLocationClient) {
			// Stopping first makes each call a restart of the client.
			mLocationClient.stopLocation();
			mLocationClient.startLocation();
		}
	}

	/**
	 * 开启定位并提供回调
	 */
	public void startLocation(LocationListener locationListener) {
		// A null listener keeps the one set earlier, so this method cannot clear it.
		if (locationListener != null) {
			myLocationListener = locationListener;
		}
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
			mLocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
			// enableBackgroundLocation is called only in initLocation, so a later startLocation
			// does not turn background mode back on.
			mLocationClient.disableBackgroundLocation(true);
		}
	}

	private Notification buildNotification(Activity activity) {

		Notification.Builder builder = null;
		Notification notification = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (null == notificationManager) {
				notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			}
			// The package name serves as the channel id, so every instance shares one channel.
			String channelId = activity.getPackageName();
			if(!isCreateChannel) {
				NotificationChannel notificationChannel = new NotificationChannel(channelId,
						NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.BLUE);
				notificationChannel.setShowBadge(true);
				notificationManager.createNotificationChannel(notificationChannel);
				isCreateChannel = true;
			}
			builder = new Notification.Builder(activity.getApplicationContext(), channelId);
		} else {
			builder = new Notification.Builder(activity.getApplicationContext());
		}
		builder.setSmallIcon(R.drawable.default_image)
				.setContentTitle(activity.getString(R.string.local_app_name))
				.setContentText("正在后台运行")
				.setWhen(System.currentTimeMillis());

		// build() is used from API 16; getNotification is used only before that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		return notification;
	}

}
