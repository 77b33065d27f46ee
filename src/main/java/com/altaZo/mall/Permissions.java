package com.altaZo.mall;

/**
 * Provides named constants for the app's own push permissions. Permissions
 * from android.permission.* are not included here.
 */
public final class Permissions {
	/**
	 * Each value is the application ID plus a suffix, for example
	 * com.altaZo.mall.permission.C2D_MESSAGE, so it follows APPLICATION_ID.
	 */
	public final static class PushPermissions {
		public static final String PERMISSION_MESSAGE = BuildConfig.APPLICATION_ID + ".push.permission.MESSAGE";
		public static final String PERMISSION_C2D_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
		public static final String PERMISSION_MIPUSH_RECEIVE = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
		public static final String PERMISSION_PROCESS_PUSH_MSG = BuildConfig.APPLICATION_ID + ".permission.PROCESS_PUSH_MSG";
		public static final String PERMISSION_PUSH_PROVIDER = BuildConfig.APPLICATION_ID + ".permission.PUSH_PROVIDER";
		public static final String PERMISSION_PUSH_WRITE_PROVIDER = BuildConfig.APPLICATION_ID + ".permission.PUSH_WRITE_PROVIDER";

	}
}
