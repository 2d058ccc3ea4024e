/*
 * Downloads a new APK into the app's cache directory and hands it to the system package installer,
 * reporting progress and the result to an UpdateCallback. update first reuses a cached updater.apk
 * if its version code matches and its signatures match the running app. Otherwise it starts an
 * UpgradeTask, which streams the URL into the file through save, checks the signature in the
 * background, and installs the file on the UI thread. The static mbUpdating flag allows one update
 * at a time and is cleared by onPostExecute, by cancel, or on the cached-file path.
 */
package com.brimetia.jhsports.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;

public class Updater {

	public interface UpdateCallback {
		void onUpdateReady();
		void onUpdateFail(String error);
		void onUpdatePercent(int percent);
	}
	
	/**
	 * Turns "a.b.c" into a*1000000 + b*1000 + c, so "1.2.3" goes 1, then 1000, then 1002, then
	 * 1002000, then 1002003. Plain digits parse as they are, so "42" gives 42. Any other form,
	 * such as "1.2", gives 0, and digit runs too long for an int make parseInt throw.
	 */
	public static int toVersionCode(String version) {
		int value = 0;
		
		if (version.matches("^[0-9]+$")) {
			value = Integer.parseInt(version);
		} else if (version.matches("^[0-9]+\\.[0-9]+\\.[0-9]+$")) {
			int e = 0;
			int s = 0;
			
			e = version.indexOf('.', s);
			value += Integer.parseInt(version.substring(s, e));
			s = e + 1;
			value = value * 1000;
			
			e = version.indexOf('.', s);
			value += Integer.parseInt(version.substring(s, e));
			s = e + 1;
			value = value * 1000;
			
			value += Integer.parseInt(version.substring(s));
		}
		return value;
	}
	/**
	 * While this is set, another call to update returns at once without calling the callback.
	 */
	private static boolean mbUpdating = false;
	private static UpgradeTask mTask = null;
	public static void update(Context context, UpdateCallback cb, int versionCode, String url) {
		if(mbUpdating)
			return;
		mbUpdating = true;
		
		final String cacheDir = context.getCacheDir().getPath();
        final String filePath = cacheDir + File.separator + "updater.apk";
        File file = new File(filePath);
        // A file from an earlier download is installed directly only if it parses as an archive of
        // the requested version code and has this app's package name and signatures. Any other
        // file is deleted so the download starts clean.
        if (file.exists()) {
        	PackageInfo packInfo = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        	if(packInfo != null && versionCode == packInfo.versionCode
        			&& isSignedAsSelf(context, filePath)) {
        		install(context, file);
        		mbUpdating = false;
        		cb.onUpdateReady();
        		return;
        	} else {
        		file.delete();
        	}
        }
        // Arguments go in the order doInBackground reads them: version code, URL, local path.
        mTask = new UpgradeTask(context, cb);
        mTask.executeOnExecutor(Executors.newCachedThreadPool(),
        		Integer.toString(versionCode),
        		url,
        		filePath);
	}
	
	/**
	 * The flag is cleared here because a cancelled AsyncTask runs onCancelled instead of
	 * onPostExecute.
	 */
	public static void cancel() {
		mbUpdating = false;
		if(mTask != null) {
			mTask.cancel(true);
		}
	}
	
	private static boolean isSignedAsSelf(Context context, String archivePath) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
			if (archive == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] a = archive.signatures;
			Signature[] s = self.signatures;
			if (a == null || s == null || a.length == 0 || s.length == 0) {
				return false;
			}
			// Signatures are compared as sets, so order does not matter but every signer must
			// match. An archive of another package, or one with no signatures, fails.
			return new HashSet<Signature>(Arrays.asList(a)).equals(new HashSet<Signature>(Arrays.asList(s)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void install(Context context, File file) {
        LogUtil.i("Updater install , file : " + file.getAbsolutePath());
        
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(
        		Uri.fromFile(file),
        		"application/vnd.android.package-archive");
        context.startActivity(installIntent);
	}
	
	
	private static class UpgradeTask extends AsyncTask<String, Integer, File> {
		private final WeakReference<Context> mWRContext;
		private final WeakReference<UpdateCallback> mWRCallback;
		
		UpgradeTask(Context context, UpdateCallback cb) {
			mWRContext = new WeakReference<Context>(context);
			mWRCallback = new WeakReference<UpdateCallback>(cb);
		}
		
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected File doInBackground(String ... params) {
			Integer.parseInt(params[0]);
			String remoteFile = params[1];
			String localFile = params[2];
			boolean bRet = false;
			
			File file = new File(localFile);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			bRet = save(this, remoteFile, fos);
			
			// The stream is closed before the signature check so that the archive on disk is
			// complete when it is parsed.
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				bRet = false;
			}
			
			Context ctx = mWRContext.get();
			// A download that lacks this app's package name and signatures counts as a failure,
			// and the file is deleted.
			if(bRet && ctx != null && !isSignedAsSelf(ctx, localFile)) {
				bRet = false;
			}
			
			if(!bRet) {
				file.delete();
				file = null;
			} else {
			    // Made readable by all users so the installer, running as another app, can open it
			    // from the app's private cache directory.
			    file.setReadable(true, false);
			}
			
			return file;
		}

		@Override
		protected void onProgressUpdate(Integer ... values) {
			UpdateCallback cb = mWRCallback.get();
			if(cb != null) {
				cb.onUpdatePercent(values[0]);
			}
		}
		
		final void updateProcess(int percent) {
			publishProgress(Integer.valueOf(percent));
		}
		
		@Override
		protected void onPostExecute(File file) {
			// The flag is cleared before the callback is checked, so a new update can start even
			// when the callback is gone.
			mbUpdating = false;
			UpdateCallback cb = mWRCallback.get();
			if(cb != null) {
				if(file == null) {
					// fail
					cb.onUpdateFail("file is null");
				} else {
					Context ctx = mWRContext.get();
					// If the context has been collected, neither the callback nor the install
					// runs.
					if(ctx != null) {
					    cb.onUpdateReady();
					    install(ctx, file);
					}
				}
			}
		}
	}
	
	/**
	 * Writes the body into os and leaves os open for the caller to flush and close.
	 */
	private static boolean save(UpgradeTask task, String url, OutputStream os) {
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(url);
		} catch(MalformedURLException e){
			return false;
		}
    
        int len;
        byte[] buffer = new byte[2048];
        
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection)myFileUrl.openConnection();
            conn.connect();
            
            // This is -1 when the server sends no length, and then no progress is published. With
            // 250,000 of 1,000,000 bytes written, percent is 25, computed in long arithmetic so
            // that writed*100 cannot overflow an int.
            int total = conn.getContentLength();
            int writed = 0;
            int percent = 0;
            is = conn.getInputStream();
            
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            	os.write(buffer, 0, len);
            	
            	if(total > 0) {
            		writed += len;
            		percent = (int) (writed * 100L / total);
            		task.updateProcess(percent);
            	}
            }
            
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input stream and the connection are released whether the copy succeeds or
            // throws.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
		
		return false;
	}
}
