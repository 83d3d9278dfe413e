/*
 * Puts images into views with AQuery and picks the path from the URI scheme. "file" URIs become a
 * java.io.File that is decoded with an optional downsampling width. "http" and "https" URIs are
 * fetched by URL with a fallback image, and any other scheme is only logged. Overloads take either
 * a Context and View or a ViewGroup and child id, and the shorter ones pass null for the progress
 * bar and sizes. After the image call, a positive width or height is applied to the view, while
 * null or non-positive values leave its size alone.
 */
package cn.com.talletia.android.cache;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.com.talletia.android.common.log.Log;

import com.androidquery.AQuery;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 支持多种格式图片加载刷新 本地图片和在线图片
 * 
 */
public class ImageLoader {
	private static final String TAG = ImageLoader.class.getSimpleName();

	 /**
	  * Sets the view's image from a drawable resource id; no file or URI is read.
	  */
	 public static void loadFileImage(Context context, View view,int imageResId) {
		 AQuery aq = new AQuery(context);
		 aq.id(view).image(imageResId);
	 }
	
	 public static void loadImage(Context context, View view,File imageFile, int defaultMissingImgResId) {
		// Uri.fromFile always yields a "file" scheme, so this takes the local-file branch, where
		// the missing-image id is not passed on.
		Uri uri = Uri.fromFile(imageFile);
		loadImage(context, view, uri, defaultMissingImgResId,null,null,null);	
	 }
	
	 public static void loadImage(Context context, View view,Uri uri, int defaultMissingImgResId) {
		loadImage(context, view, uri, defaultMissingImgResId,null,null,null);	
	}
	
	 public static void loadImage(Context context, View view,
			 Uri uri, int defaultMissingImgResId, Integer downsamplingWidth, Integer iWidth, Integer iHeight) {
		 // getScheme is called without a null check, so a null uri throws NullPointerException
		 // here.
		 String scheme = uri.getScheme();
		 if("file".equals(scheme)){
			 // A null downsampling width is turned into 0 before it reaches AQuery.
			 loadFileImage(context, view, uri, downsamplingWidth == null ? 0 : downsamplingWidth, iWidth, iHeight);
		 } else if(isHttpScheme(uri)){
			 // In the web branch the downsampling width is dropped and no progress bar is
			 // attached.
			 loadWebImage(context, view, uri,null,defaultMissingImgResId,iWidth, iHeight);
		 } else {
			 Log.w(TAG, "unsupported uri");
		 }
	 }
	
	 public static void loadImage(ViewGroup parenView, int viewId,
			 Uri uri, int defaultMissingImgResId, Integer downsamplingWidth, Integer iWidth, Integer iHeight) {
		 String scheme = uri.getScheme();
		 if("file".equals(scheme)){
			 loadFileImage(parenView, viewId, uri, downsamplingWidth == null ? 0 : downsamplingWidth,iWidth, iHeight);
		 } else if(isHttpScheme(uri)){
			 loadWebImage(parenView, viewId, uri,defaultMissingImgResId, iWidth, iHeight);
		 } else {
			 Log.w(TAG, "unsupported uri");
		 }
	 }

	 public static void loadFileImage(Context context, View view,
			 Uri uri,Integer downsamplingWidth,Integer iWidth, Integer iHeight) {
		 String scheme = uri.getScheme();
		 if(!"file".equals(scheme)){
			 Log.w(TAG, "unsupported uri");
		 } else {
			 String strUri = uri.toString();
			 
			 try {
				 // Going through java.net.URI decodes percent-escapes into the file path; a
				 // malformed string raises URISyntaxException, which is only logged.
				 File imgFile = new File(new URI(strUri));
				 // A missing file is only logged, and the view keeps whatever it showed before.
				 if (!imgFile.exists()) {
					 Log.w(TAG, "imgFile not exists");
				 } else {
					 AQuery aq = new AQuery(context);
					 aq.id(view)
						.image(imgFile,downsamplingWidth);
					 if(iWidth!=null && iWidth>0){
						 aq.width(iWidth);
					 }
					 if(iHeight!=null && iHeight>0){
						 aq.height(iHeight);
					 }
				 }
			 } catch (URISyntaxException e) {
				 Log.e(TAG, "loadFileImage error", e);
			}
		}
	}
	
	 public static void loadFileImage(ViewGroup parenView, int viewId,
			 Uri uri,Integer downsamplingWidth, Integer iWidth, Integer iHeight) {
		 String scheme = uri.getScheme();
		 if(!"file".equals(scheme)){
			 Log.w(TAG, "unsupported uri");
		 } else {
			 Context context = parenView.getContext();
			 
			 String strUri = uri.toString();
				
			 Log.d(TAG, "loadFileImage:"+strUri);
			 try {
					// This overload has no existence check, so the file goes straight to AQuery.
					File imgFile = new File(new URI(strUri));
					AQuery aq = new AQuery(context);
					aq.id(viewId)
							.image(imgFile, downsamplingWidth);
					if (iWidth != null && iWidth > 0) {
						aq.width(iWidth);
					}
					if (iHeight != null && iHeight > 0) {
						aq.height(iHeight);
					}
			 } catch (URISyntaxException e) {
				 Log.e(TAG, "loadFileImage error", e);
			 }
		 }
	}

	 public static void loadWebImage(Context context, View view,
			 Uri uri,int defaultMissingImgResId) {
		 loadWebImage(context, view, uri, null,defaultMissingImgResId,null,null);
	}
	
	 public static void loadWebImage(Context context, View view,
			 Uri uri, ProgressBar progressBar, int defaultMissingImgResId ) {
		 loadWebImage(context,view,uri,progressBar,defaultMissingImgResId,null,null);
	 }
	
	 public static void loadWebImage(Context context, View view,
			 Uri uri, ProgressBar progressBar, int defaultMissingImgResId, Integer iWidth, Integer iHeight) {
		 
		 String strUri = uri.toString();
		 
		 Log.d(TAG, "loadWebImage:"+strUri);
		 AQuery aq = new AQuery(context);
		 
		 if (progressBar == null) {
			 // The two true flags turn on AQuery's memory and file caches, 0 asks for no target
			 // width, and the resource id is shown if the download fails.
			 aq.id(view).image(strUri, true, true, 0, defaultMissingImgResId);
		 } else {
			 // progress() binds the bar to this request, so AQuery shows and hides it around the
			 // download.
			 aq.id(view).progress(progressBar).image(strUri, true, true, 0, defaultMissingImgResId);
		 }
		 if(iWidth!=null && iWidth>0){
			 aq.width(iWidth);
		 }
		 if(iHeight!=null && iHeight>0){
			 aq.height(iHeight);
		 }
	}

	 public static void loadWebImage(ViewGroup parenView, int viewId,
			  Uri uri, int defaultMissingImgResId,  Integer iWidth, Integer iHeight) {
		 Context content = parenView.getContext();
		 // findViewById returns null when no descendant has this id, and that null view is then
		 // passed to AQuery.
		 View view = parenView.findViewById(viewId);
		 loadWebImage(content, view, uri, null,defaultMissingImgResId,iWidth, iHeight);
	 }
	
	 /**
	  * The scheme comparison is case-sensitive, so "HTTP" gives false and loadImage treats it as
	  * unsupported; a null uri also gives false.
	  */
	 public static boolean isHttpScheme(Uri uri){
		 boolean isHttp = false;
		 if (uri!=null) {
			 if("http".equals(uri.getScheme())){
				 isHttp=true;
				 Log.d(TAG, "isHttpSchema:http");
			 } else if("https".equals(uri.getScheme())){
				 isHttp=true;
				 Log.d(TAG, "isHttpSchema:https");
			 }
		 }
		 return isHttp;
	 }
}
