/*
 * Application subclass whose onCreate only runs the inherited HCApplication startup.
 */
package com.ixtano.tsdk.quick;

import com.ixtano.hc.a.HCApplication;

public class QUICKSDKApplication extends HCApplication {
	private static final String TAG = QUICKSDKApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
