/*
 * Keeps downloaded images as JPEG files in an external storage folder, named from the URL's last
 * path segment plus .qianjin. The constructor probes that storage can take a directory and trims
 * the cache; getCachedUri serves a cached file, refreshing its time, or downloads, saves and
 * returns it, and trimming deletes the oldest files first.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 *图片缓存类
 */
public class PicCache{
	private boolean cacheAvailable;
	
	public PicCache(){
		cacheAvailable = true;
		File file = new File(Environment.getExternalStorageDirectory(), "cacheCheck");
		// mkdirs reports true only when it creates the directory, so storage that can't be
		// written, or a leftover cacheCheck directory, leaves cacheAvailable false and skips the
		// trim.
		boolean isDirectory = file.mkdirs();
		if(isDirectory){
			file.delete();
			cleanCache(getCacheDirPath());
		}else{
			cacheAvailable = false;
		}
	}
	
	private int getFreeSpaceMb(){
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks times block size in MiB, truncated: 2560 blocks of 4096 bytes give 10.
		double sdFreeMb = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / 1048576;
		return (int) sdFreeMb;
	}
	
	private String getCacheDirPath(){
		// When storage isn't mounted the base is empty, so this becomes /QianJin.App/cachePic.
		String cacheLocation = getExternalDirPath() + "/" + "QianJin.App/cachePic";
		return cacheLocation;
	}
	
	private boolean cleanCache(String dirPath){
		File dir = new File(dirPath);
		File files[] = dir.listFiles();
		
		boolean result = false;
		if(files == null){//目录下没有文件
			result = true;
		}else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false){
			result = false;
		}else{
			//获取总容量
			int cacheLength = 0;
			for(int i=0; i<files.length; i++){
				if(files[i].getName().contains(".qianjin")){
					cacheLength += files[i].length();
				}
			}
			
			// Trims when .qianjin files exceed 10 MiB or free space is under 10 MB: ten files give
			// a count of 5, taken from the oldest end.
			if(cacheLength > 10 * 1024 * 1024 || 10 > getFreeSpaceMb()){
				int needRemoveCount = (int) (files.length * 0.4) + 1;
				Arrays.sort(files, new LastModifiedComparator(this));
				for(int i=0; i<needRemoveCount; i++){
					if(files[i].getName().contains(".qianjin")){
						// Only .qianjin files are deleted, so other files among the oldest still
						// use up part of the count.
						files[i].delete();
					}
				}
			}
			
			// The result is true only when more than 10 MB remain afterwards.
			if(getFreeSpaceMb() > 10){
				result = true;
			}
		}
		return result;
	}
	
	private String getExternalDirPath(){
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		if (sdDir != null) {
			return sdDir.toString();
		} else {
			return "";
		}
	}
	
	private void touchFile(String filePath){
		File file = new File(filePath);
		// Marks a cache hit as newest, so the oldest-first trim keeps recently used images.
		file.setLastModified(System.currentTimeMillis());
	}
	
	private String toCacheFileName(String url){
		String[] splits = url.split("/");
		return splits[splits.length-1] + ".qianjin";
	}
	
	/*传入图片路径，下载图片返回Bitmap*/
	public Bitmap downloadBitmap(String url){
		Bitmap bitmap = null;
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 12000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 12000);
		ConnManagerParams.setTimeout(client.getParams(), 12000);
		HttpGet getRequest = new HttpGet(url);
		try{
			HttpResponse response = client.execute(getRequest);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				byte[] bytes = EntityUtils.toByteArray(response.getEntity());
				int bytesLen = bytes.length;
				if(bytesLen > 0){
					// decodeByteArray yields null for bytes it can't decode; a non-200 reply, an
					// empty body or an exception also leave null.
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytesLen);
				}
			}
		} catch (ConnectTimeoutException e) {
			bitmap = null;
		} catch (Exception e) {
			bitmap = null;
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		return bitmap;
	}
	
	public void saveBitmap(Bitmap bitmap, String url){
		if (bitmap == null || 10 > getFreeSpaceMb()) {
			return;
		}
		String fileName = toCacheFileName(url);
		String cacheLocation = getCacheDirPath();

		File dir = new File(cacheLocation);
		if(dir.exists() || dir.mkdirs()){
			File file = new File(cacheLocation + '/' + fileName);
			try {
				file.createNewFile();
				OutputStream outStream = new FileOutputStream(file);
				// Every image is stored as JPEG at quality 100, whatever its source format; write
				// errors are ignored.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				outStream.flush();
				outStream.close();
			} catch (FileNotFoundException e) {} 
			catch (IOException e) {}
		}
	}
	
	//判断是否能使用缓存
	public boolean isCacheAvailable(){
		return cacheAvailable;
	}
	
	//返回Uri，无可用缓存则下载
	public Uri getCachedUri(String imageUrl) {
		// A hit refreshes the file time; null when the download fails or the file isn't written.
		String cacheFile = getCacheDirPath() + "/" + toCacheFileName(imageUrl);
		File file = new File(cacheFile);
		/* 已有缓存文件，更新修改时间*/
		if (file.exists()) {
			touchFile(cacheFile);
			return Uri.fromFile(file);
		}
		/* download url*/
		Bitmap bitmap = downloadBitmap(imageUrl);
		if(bitmap == null){
			return null;
		}else{
			saveBitmap(bitmap, imageUrl);
			// saveBitmap returns nothing and swallows errors, so the file is checked again before
			// its Uri is returned.
			return file.exists() ? Uri.fromFile(file) : null;
		}
	}
}
