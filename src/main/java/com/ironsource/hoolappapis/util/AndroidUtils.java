/*
 * Android helpers: run AsyncTasks, detect the main thread, read the app's version code, and
 * inflate gzip bytes into a string.
 */
package com.ironsource.hoolappapis.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class AndroidUtils {

	public static <G, R> void executeTask(AsyncTask<Void, G, R> task){
		// The cast to Void[] picks the varargs overload and passes null as the params array.
		executeTask(task, (Void[])null);
	}

	@SuppressLint("NewApi")
	public static <P, G, R> void executeTask(AsyncTask<P, G, R> task, P... params){
		// From API 11 the thread pool executor lets tasks run in parallel; older devices only have
		// execute.
		if(Build.VERSION.SDK_INT >= 11){
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}else{
			task.execute(params);
		}
	}
	
	public static boolean isOnMainThread(){
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
	
	/**
	 * Falls back to the given default when the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context, int defualtCode){
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {}
		return info != null ? info.versionCode : defualtCode;
	}
	
	public static String gunzip(byte[] gzipData) throws IOException{
		ByteArrayInputStream is1 = new ByteArrayInputStream(gzipData);
		// Reads 32 bytes at a time; streams are closed only on success, and an IOException from
		// bad gzip data propagates to the caller.
		GZIPInputStream gis = new GZIPInputStream(is1, 32);
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buff = new byte[32];
		int length = 0;
		while((length = gis.read(buff)) != -1){
			out.write(buff, 0, length);
		}
		gis.close();
		is1.close();
		// decode once so multi-byte characters split between reads stay intact
		return new String(out.toByteArray());
	}
}
