/*
 * Caches images and downloaded files for URLs or paths at two levels: soft references in memory,
 * and private app files named by the MD5 hex of the key plus its extension. getBitmap() and
 * getFile() check memory first, then disk via lookupBitmap/lookupFile, then download through
 * SyncHttpClient and save the bytes, falling back to mDefaultBitmap or null. The maps and the
 * shared MessageDigest are guarded by the instance's own lock, which getMd5 also takes. clear()
 * empties disk and memory; cleanup() deletes only unkept files.
 */
package com.edu.wntc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;

public class FileCach{

	/**
	 * Fallback bitmap returned when an image cannot be loaded; set in getInstance().
	 */
	public static Bitmap mDefaultBitmap ;
	
	public static final int IMAGE_MAX_WIDTH = 596;
	public static final int IMAGE_MAX_HEIGHT = 1192;
	/**
	 * JPEG quality used by the put overloads that take no quality argument.
	 */
	public static final int DEFAULT_COMPRESS_QUALITY = 90;
	private static final String TAG = "ImageManager";

	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; a cleared reference counts
	 * as a miss, and the lookup falls through to disk.
	 */
	private Map<String, SoftReference<Bitmap>> mBitmapCache;
	private Context mContext;
	private MessageDigest mDigest;
	private static FileCach singleton;
	/**
	 * Keyed like mBitmapCache; only disk hits found by lookupFile are stored here.
	 */
	private Map<String, SoftReference<File>> mFileCache;

	SyncHttpClient httpClient=new SyncHttpClient();

	public FileCach(Context context) {
		mContext = context;
		mBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		mFileCache = new HashMap<String, SoftReference<File>>();
		try {
			mDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("No MD5 algorithm.");
		}
	}
	
	/** 
     * Drawable转换成Bitmap 
     * @param drawable 
     * @return Bitmap 
     */  
    public static Bitmap drawableToBitmap(Drawable drawable){  
        // Opaque drawables get RGB_565 at two bytes per pixel and others get ARGB_8888 at four, so
        // transparency survives. A drawable with no intrinsic size reports -1, which createBitmap
        // rejects.
        Bitmap bitmap = Bitmap.createBitmap(  
                drawable.getIntrinsicWidth(),  
                drawable.getIntrinsicHeight(),  
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
                        : Bitmap.Config.RGB_565);  
        Canvas canvas = new Canvas(bitmap);  
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
        drawable.draw(canvas);  
        return bitmap;  
    }  
	
	
	/**
	 * The instance is built once, but the static mDefaultBitmap is redrawn from the given resource
	 * on every call, so the latest caller's default picture applies to every user.
	 */
	public static FileCach getInstance(Context context,int defaultPictureResID) {
		if (singleton == null) {
			synchronized (FileCach.class) {
				if (singleton == null) {
					singleton = new FileCach(context);
				}
			}
		}
		mDefaultBitmap = drawableToBitmap(context.getResources().getDrawable(defaultPictureResID));
		return singleton;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	private String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();
		for (byte b : digest.digest()) {
			// Each byte becomes two hex digits, high nibble first; masking with 0xf drops the sign
			// bits that >> carries in from negative bytes, so 0xA3 yields "a3". An MD5 digest
			// gives 32 characters, and digest() also resets the MessageDigest for the next key.
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}
		return builder.toString();
	}

	/**
	 * Synchronized, since the loader of LazyImageLoader and the main thread share mDigest.
	 */
	private synchronized String getMd5(String path) {
		mDigest.update(path.getBytes());
		// the extension of the last path segment only, so that the name holds no slash
		int dot = path.lastIndexOf(".");
		String res = dot > path.lastIndexOf("/") ? path.substring(dot) : "";
		return getHashString(mDigest) + res;
	}

	private Bitmap lookupBitmap(String filename) {
		FileInputStream fis = null;
		String res = getMd5(filename);
		try {
			// Reads the app's private files directory, where writeFile and writeToFile store the
			// same name; decodeStream gives null for bytes it cannot decode.
			fis = mContext.openFileInput(res);
			return BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private File lookupFile(String filename) {
		FileInputStream fis = null;
		File res=null;
		String resf = getMd5(filename);
		try {
			fis = mContext.openFileInput(resf);
			// A zero-length file counts as absent, so safeGetFile downloads again rather than
			// return an empty file.
			if(fis.available()>0){
				res=mContext.getFileStreamPath(resf);
			}
		} catch (FileNotFoundException e) {
			return null;
		}catch(IOException e){
			// An IOException here also leaves res null.
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return res;
	}

	/**
	 * Decodes straight from the network without writing to disk; request errors are printed, not
	 * thrown.
	 */
	public Bitmap downloadImage(String url) throws HttpException {
		InputStream res=null;
		try {
			res = httpClient.httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(new BufferedInputStream(res));
	}
	
	public Bitmap downloadImage2(String url) throws HttpException {
		InputStream res=null;
		String file="";
		try {
			res = httpClient.httpGet(url);
			// The raw downloaded bytes are stored under the key's hashed name before decoding, so
			// the next lookupBitmap finds the file without another request.
			file=writeToFile(res, getMd5(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeFile(file);
	}

	public File downloadFile2(String url) throws HttpException {
		InputStream res=null;
		File file=null;
		try {
			res = httpClient.httpGet(url);
			String filePath=writeToFile(res, getMd5(url));
			// writeToFile returns null after a failed copy, which becomes a null File here.
			file=filePath == null ? null : new File(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
	
	public void put(String filename, int compressQuality, boolean forceOverride)
			throws HttpException {
		// Without forceOverride, containsBitmap goes through getBitmap, which may itself read disk
		// or download and cache. A second download happens here only if that call returned the
		// default bitmap.
		if (forceOverride || !containsBitmap(filename)) {
			// The bitmap is later recompressed as JPEG by writeFile rather than stored as the
			// bytes that were sent.
			Bitmap bitmap = downloadImage(filename);
			if (bitmap != null) {
				put(filename, bitmap, compressQuality);
			} else {
				Log.w(TAG, "Retrieved bitmap is null.");
			}
		}
	}

	public void put(String filename) throws HttpException {
		put(filename, DEFAULT_COMPRESS_QUALITY, false);
	}

	public void put(File file, int compressQuality, boolean forceOverride)
			throws IOException {
		if (!file.exists()) {
			Log.w(TAG, file.getName() + " is not exists.");
		} else {
			// Local files are cached with their path as the key.
			if (forceOverride || !containsBitmap(file.getPath())) {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap == null) {
					Log.w(TAG, "Retrieved bitmap is null.");
				} else {
					put(file.getPath(), bitmap, compressQuality);
				}
			} else {
				Log
						.d(TAG, file.getName() + " is exists");
			}
		}
	}

	public void put(String filename, Bitmap bitmap, int compressQuality) {
		// Only the map update holds the lock; writeFile runs outside it and takes the lock again
		// only for hashing in getMd5.
		synchronized (this) {
			mBitmapCache.put(filename, new SoftReference<Bitmap>(bitmap));
		}
		writeFile(filename, bitmap, compressQuality);
	}

	public void put(String filename, Bitmap bitmap) {
		put(filename, bitmap, DEFAULT_COMPRESS_QUALITY);
	}

	private void writeFile(String filename, Bitmap bitmap, int compressQuality) {
		if (bitmap == null)
			return;
		BufferedOutputStream bos = null;
		try {
			String res = getMd5(filename);
			bos = new BufferedOutputStream(mContext.openFileOutput(res,
					Context.MODE_PRIVATE));
			// Always writes JPEG at the given quality; openFileOutput in private mode replaces any
			// earlier file of that name.
			bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bos);
			Log.d(TAG, "Writing file: " + filename);
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		} finally {
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	private String writeToFile(InputStream is, String filename) {
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(is);
			out = new BufferedOutputStream(mContext.openFileOutput(filename,
					Context.MODE_PRIVATE));
			// Copies in 51200-byte chunks until read returns -1 at the end of the stream.
			byte[] buf = new byte[1024 * 50];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			// a download cut short leaves no file to be served as cached
			e.printStackTrace();
			mContext.deleteFile(filename);
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The absolute path returned here is what decodeFile and new File receive in the download
		// methods.
		return mContext.getFilesDir() + "/" + filename;
	}

	public Bitmap getBitmap(File file) {
		return getBitmap(file.getPath());
	}

	public boolean isContains(String url){
		// Checks only the key; the soft reference under it may already be cleared, so true does
		// not promise a bitmap in memory.
		return mBitmapCache.containsKey(url);
	}
	
	public Bitmap safeGetBitmap(String filename) throws HttpException {
		Bitmap bitmap = lookupBitmap(filename);
		if (bitmap != null) {
			// A disk hit is put back into memory so the next getBitmap skips the file read.
			synchronized (this) {
				mBitmapCache.put(filename, new SoftReference<Bitmap>(bitmap));
			}
		} else {
			bitmap = downloadImage2(filename);
			if (bitmap != null) {
				synchronized (this) {
					mBitmapCache.put(filename, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
		return bitmap;
	}

	public File safeGetFile(String filename) throws HttpException {
		File file = lookupFile(filename);
		if (file != null) {
			synchronized (this) {
				mFileCache.put(filename, new SoftReference<File>(file));
			}
		} else {
			// Downloaded files are not added to mFileCache here; the next getFile finds them on
			// disk through lookupFile.
			file = downloadFile2(filename);
		}
		return file;
	}

	public Bitmap getBitmap(String filename) {
		Bitmap bitmap = null;
		// Only the empty string short-circuits. A null name passes on, getMd5 throws on it, and
		// the outer catch turns that into the default bitmap.
		if (filename != null && filename.equals("")) {
			return mDefaultBitmap;
		}
		try {
			SoftReference<Bitmap> softReference = null;
			synchronized (this) {
				softReference = mBitmapCache.get(filename);
			}
			if (softReference != null) {
				bitmap = softReference.get();
				if (bitmap != null) {
					return bitmap;
				}
			}
			try {
				bitmap = safeGetBitmap(filename);
			} catch (HttpException e) {
				bitmap = null;
				e.printStackTrace();
			}
			if (bitmap != null) {
				return bitmap;
			}
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		// Callers tell a miss from a hit by comparing the result with mDefaultBitmap, as
		// containsBitmap does.
		return mDefaultBitmap;
	}
	
	
	/**
	 * Uses memory and disk only, never the network; a disk hit is returned without being stored in
	 * memory.
	 */
	public Bitmap getBitmapOnCache(String filename) {
		Bitmap bitmap = null;
		if (filename != null && filename.equals("")) {
			return mDefaultBitmap;
		}
		try {
			SoftReference<Bitmap> softReference = null;
			synchronized (this) {
				softReference = mBitmapCache.get(filename);
			}
			if (softReference != null) {
				bitmap = softReference.get();
				if (bitmap != null) {
					return bitmap;
				}
			}
			try {
				bitmap = lookupBitmap(filename);
				if (bitmap != null) {
					return bitmap;
				}
			} catch (Exception e) {
				bitmap = null;
				e.printStackTrace();
			}
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		return mDefaultBitmap;
	}
	
	public File getFile(String filename){
		File file=null;
		// Returns null for an empty name, where getBitmap would return the default picture.
		if (filename != null && filename.equals("")) {
			return file;
		}
		SoftReference<File> softReference=null;
		synchronized (this) {
			softReference = mFileCache.get(filename);
		}
		if (softReference != null) {
			file = softReference.get();
			if (file != null) {
				return file;
			}
		}
		try {
			file = safeGetFile(filename);
		} catch (HttpException e) {
			file = null;
			e.printStackTrace();
		}
		return file;
	}

	public boolean containsBitmap(String filename) {
		// Compares references, so any bitmap other than the shared default counts as present.
		return getBitmap(filename) != mDefaultBitmap;
	}

	public void clear() {
		// fileList() lists every file in the app's private files directory, so this removes files
		// written by any code, not only by this cache.
		String[] files = mContext.fileList();
		for (String file : files) {
			mContext.deleteFile(file);
		}
		synchronized (this) {
			mBitmapCache.clear();
			mFileCache.clear();
		}
	}

	public void cleanup(HashSet<String> keepers) {
		String[] files = mContext.fileList();
		HashSet<String> curFiles = new HashSet<String>();
		// Keepers are keys, hashed the same way as when their files were written, so each kept key
		// keeps its file. Every other file in the directory is deleted, and the memory maps are
		// left unchanged.
		for (String image : keepers) {
			String res = getMd5(image);
			curFiles.add(res);
		}
		for (String file : files) {
			if (!curFiles.contains(file)) {
				mContext.deleteFile(file);
			}
		}
	}
}
