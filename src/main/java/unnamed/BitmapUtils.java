/*
 * Resolves content and file URIs to file-system paths, decodes image files at a reduced sample
 * size with EXIF rotation applied, resizes, crops, rounds and PNG-encodes bitmaps, and draws
 * bitmaps or drawables into a rectangle on a Canvas. Path lookup runs from getRealPath into
 * getRealPathKitKat, which sorts the URI with the authority checks and reads one column through
 * getDataColumn. Decoding runs from decodeRotatedBitmap through getExifRotation,
 * decodeSampledBitmap and rotateBitmap. drawDrawable dispatches on the MODE_* constants to the
 * stretched, fit-center and tiled drawers, and the tiled drawer falls back to stretching. All
 * members are static and keep no state between calls apart from the constants.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils
{
	/**
	 * Mode values read by drawDrawable; for a BitmapDrawable, any other value draws nothing.
	 */
	public static final int MODE_TILE = 0;
	public static final int MODE_STRETCH = 1;
	public static final int MODE_FIT_CENTER = 2;
	
	/**
	 * Log tag used by scaleBitmap when it rejects input or scaling fails.
	 */
	private static final String TAG = StringCrypto.decrypt(""); //$NON-NLS-1$
	
	/**
	 * On KitKat and later the whole result comes from getRealPathKitKat. On older releases it
	 * returns null when the URI text after its first 10 characters starts with a fixed prefix, and
	 * otherwise it queries the content resolver for one fixed column and returns the value in the
	 * first row. A URI string shorter than 10 characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String getRealPath(Context ctx, Uri fileUri)
	{
		final long start = System.currentTimeMillis();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			String output = getRealPathKitKat(ctx, fileUri);
			
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return output;
		}
		
		String output = null;
		
		if (fileUri != null)
		{
			String urlStr = fileUri.toString();
			
			if (urlStr.substring(10, urlStr.length()).startsWith(StringCrypto.decrypt("")))
			{
				final long end = System.currentTimeMillis();
				
				if (end - start > 1744881076145L)
				{
					System.out.println((end - start) + "");
				}
				
				return null;
			}
		}
		
		// The projection holds one column, and the same name is used below to find its index in
		// the cursor.
		final String[] data = { StringCrypto.decrypt("") };
		final Cursor cursor = ctx.getContentResolver().query(fileUri, data, null, null, null);

		if (cursor != null)
		{
			cursor.moveToFirst();

			final int columnIndex = cursor.getColumnIndex(data[0]);

			output = cursor.getString(columnIndex);
			cursor.close();
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * A positive angle turns the image clockwise on Android's y-down canvas. Because createBitmap
	 * applies the matrix and sizes the new bitmap to the transformed bounds, a 400x300 bitmap
	 * rotated by 90 comes back as 300x400. Passing true enables filtering for smoother edges.
	 */
	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap output = null;
		
		Matrix mat = new Matrix();
		mat.postRotate(orientation);
		output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * Returns the fixed column from the first row of the query, or null when the cursor is null or
	 * empty. The finally block closes the cursor even when getColumnIndexOrThrow throws
	 * IllegalArgumentException, which then reaches the caller.
	 */
	public static String getDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs)
	{
		final long start = System.currentTimeMillis();
		
		String output = null;
		
		StringCrypto.decrypt("");
		final String[] projection =
		{ StringCrypto.decrypt("") };
		Cursor cursor = null;
		
		try
		{
			cursor = ctx.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst())
			{
				int index = cursor.getColumnIndexOrThrow(StringCrypto.decrypt(""));
				output = cursor.getString(index);
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}
	
	/**
	 * Calling equals on the constant means a URI with a null authority gives false rather than
	 * throwing. The uri itself must not be null. The same pattern is used by the three checks that
	 * follow.
	 */
	public static boolean isExternalStorageDocument(Uri uri)
	{
		final long start = System.currentTimeMillis();
		
		boolean output = StringCrypto.decrypt("").equals(uri.getAuthority()); //$NON-NLS-1$
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	public static boolean isMediaDocument(Uri uri)
	{
		final long start = System.currentTimeMillis();
		
		boolean output = StringCrypto.decrypt("").equals(uri.getAuthority());
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	public static boolean isDownloadsDocument(Uri uri)
	{
		final long start = System.currentTimeMillis();
		
		boolean output = StringCrypto.decrypt("").equals(uri.getAuthority());
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * The int casts truncate, so a 101x75 bitmap with factor 0.5 asks for 50x37. A factor of 1
	 * reaches scaleBitmap's equal-size branch and returns the same instance. A factor that
	 * truncates to 0 makes createScaledBitmap throw, and scaleBitmap catches that and returns
	 * null. A null bitmap throws here, before scaleBitmap's own null check.
	 */
	public static Bitmap scaleBitmapByFactor(Bitmap bitmap, float factor)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap output = scaleBitmap(bitmap, (int) (bitmap.getWidth() * factor), (int) (bitmap.getHeight() * factor));
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * The result is as large as the background's intrinsic size, and the foreground is drawn at
	 * its own intrinsic size from the top-left corner, so any part beyond the background is cut
	 * off. Both drawables keep the bounds set here. A drawable with no intrinsic size reports -1,
	 * and createBitmap rejects that.
	 */
	public static Drawable combineDrawables(Context ctx, Drawable background, Drawable foreground)
	{
		final long start = System.currentTimeMillis();
		
		Drawable output = null;
		
		int backgroundHeight = background.getIntrinsicHeight();
		int backgroundWidth = background.getIntrinsicWidth();
		Bitmap bmp = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		int foregroundHeight = foreground.getIntrinsicHeight();
		int foregroundWidth = foreground.getIntrinsicWidth();

		// 0,0 = top-left corner
		background.setBounds(0, 0, backgroundWidth, backgroundHeight);
		background.draw(canvas);
		foreground.setBounds(0, 0, foregroundWidth, foregroundHeight);
		foreground.draw(canvas);
		
		BitmapDrawable dr = new BitmapDrawable(bmp);
		// The target density makes the drawable report its size for the display's metrics rather
		// than the default density that the bitmap-only constructor uses.
		dr.setTargetDensity(ctx.getResources().getDisplayMetrics());
		output = dr;
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * Only the three rotation orientations map to degrees. Normal, flipped or transposed values, a
	 * missing tag and an IOException from reading the file all give 0. Each call logs the result
	 * through Logger3.error before returning.
	 */
	public static int getExifRotation(String filePath)
	{
		final long start = System.currentTimeMillis();
		
		int rotate = 0;
		
		try
		{
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(StringCrypto.decrypt(""), ExifInterface.ORIENTATION_NORMAL);

			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_270:
				{
					rotate = 270;
					break;
				}

				case ExifInterface.ORIENTATION_ROTATE_180:
				{
					rotate = 180;
					break;
				}

				case ExifInterface.ORIENTATION_ROTATE_90:
				{
					rotate = 90;
					break;
				}
			}
		}
		catch (IOException e)
		{
			// Default is no rotation
			e.printStackTrace();
		}
		
		Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + rotate);
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return rotate;
	}

	/**
	 * A bitmap that fits inside the rectangle is centred at its own size and never enlarged.
	 * Otherwise the aspect ratios are compared by cross-multiplying, and the tighter side sets a
	 * uniform ratio. For a 200x100 target and a 400x400 bitmap, 200*400 > 100*400, so ratio =
	 * 100/400 = 0.25; the bitmap draws at 100x100 with its corner at (left+50, top). save and
	 * restore leave the caller's canvas matrix as it was.
	 */
	public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint)
	{
		final long start = System.currentTimeMillis();
		
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int width = right - left;
		int height = bottom - top;
		canvas.save();
		if (bitmapWidth <= width && bitmapHeight <= height)
		{
			// No scaling up
			canvas.translate((width - bitmapWidth) / 2 + left, (height - bitmapHeight) / 2 + top);
		}
		else
		{
			if (width * bitmapHeight > height * bitmapWidth)
			{
				float ratio = (float) height / bitmapHeight;
				canvas.translate((width - (int) (ratio * bitmapWidth)) / 2 + left, (height - (int) (ratio * bitmapHeight)) / 2 + top);
				canvas.scale(ratio, ratio);
			}
			else
			{
				float ratio = (float) width / bitmapWidth;
				canvas.translate((width - (int) (ratio * bitmapWidth)) / 2 + left, (height - (int) (ratio * bitmapHeight)) / 2 + top);
				canvas.scale(ratio, ratio);
			}
		}
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
	}

	public static boolean isGooglePhotosUri(Uri uri)
	{
		final long start = System.currentTimeMillis();
		
		boolean output = StringCrypto.decrypt("").equals(uri.getAuthority());
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * Scales uniformly so that the bitmap covers newWidth x newHeight, then crops the overflow
	 * evenly from both sides. The result may be the very object passed in, when it is null or
	 * already the right size.
	 */
	public static Bitmap cropCenter(Bitmap bmp, int newWidth, int newHeight)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap output = null;
		
		if (bmp == null)
		{
			output = bmp;
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return output;
		}

		int width = bmp.getWidth();
		int height = bmp.getHeight();

		if (width == newWidth && height == newHeight) {
			output = bmp;
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return output;
		}
		
		Matrix m = new Matrix();

		// Starts from the height ratio and switches to the width ratio when that would leave the
		// width short, so the larger of the two wins. Example: 400x300 to 100x100 gives scale
		// 0.333, and the scaled width of 133 covers 100.
		float scale = (float) newHeight / height;
		if (width * scale < newWidth)
		{
			scale = (float) newWidth / width;
		}

		m.postScale(scale, scale);
		float horizontalDiff = width * scale - newWidth;
		float verticalDiff = height * scale - newHeight;
		
		if (horizontalDiff > 0 || verticalDiff > 0)
		{
			Bitmap scaled = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true);
			
			// The cast binds before the division. With a horizontal overflow of 33.3, x = 33 / 2 =
			// 16, so the 100-pixel crop of the 133-wide scaled bitmap spans columns 16 to 116.
			int xTopLeftCorner = horizontalDiff > 0 ? (int)horizontalDiff / 2 : 0;
			int yTopLeftCorner = verticalDiff > 0 ? (int)verticalDiff / 2: 0;
			output = Bitmap.createBitmap(scaled, xTopLeftCorner, yTopLeftCorner, newWidth, newHeight);
		}
		else
		{
			output = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true);
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}
	
	/**
	 * Returns null for a null bitmap, the same instance when the size already matches, and
	 * otherwise a filtered scaled copy. OutOfMemoryError and any Exception, for example
	 * IllegalArgumentException for a non-positive size, are logged and give null, so callers must
	 * handle a null result.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap output = null;
		
		if (bitmap == null)
		{
			output = null;
			// Bad input
			Log.i(TAG, StringCrypto.decrypt(""));
			
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return output;
		}
		
		if (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight())
		{
			output = bitmap;
			
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return output;
		}
		
		try
		{
			output = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		}
		catch (OutOfMemoryError oom)
		{
			Log.i(TAG, StringCrypto.decrypt(""));
		}
		catch (Exception ex)
		{
			Log.i(TAG, StringCrypto.decrypt(""));
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * Only BitmapDrawable and NinePatchDrawable are drawn, and any other drawable is ignored
	 * without a message. A null or recycled bitmap is skipped. A nine-patch ignores mode and
	 * scales itself to the bounds set here, and it keeps those bounds afterwards.
	 */
	public static void drawDrawable(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint)
	{
		final long start = System.currentTimeMillis();
		
		if (drawable instanceof BitmapDrawable)
		{
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			
			if (bitmap != null && !bitmap.isRecycled())
			{
				switch (mode)
				{
					case MODE_STRETCH:
						drawBitmapStretched(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_FIT_CENTER:
						drawBitmapFitCenter(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_TILE:
						drawBitmapTiled(canvas, bitmap, left, top, right, bottom, paint);
						break;
				}
			}
		}
		else if (drawable instanceof NinePatchDrawable)
		{
			drawable.setBounds(left, top, right, bottom);
			drawable.draw(canvas);
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
	}

	/**
	 * Tiles only when the bitmap fits the rectangle in both directions; a bitmap larger than the
	 * rectangle in either direction is stretched to it instead.
	 */
	public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint)
	{
		final long start = System.currentTimeMillis();
		
		int bitmapWidth = bitmap.getWidth();
		int width = right - left;
		if (bitmapWidth > width)
		{
			// We don't support scaling down the bitmap, so we resort to stretching
			drawBitmapStretched(canvas, bitmap, left, top, right, bottom, paint);
		}
		else
		{
			int bitmapHeight = bitmap.getHeight();
			int height = bottom - top;
			if (bitmapHeight > height)
			{
				// We don't support scaling down the bitmap, so we resort to stretching
				drawBitmapStretched(canvas, bitmap, left, top, right, bottom, paint);
			}
			else
			{
				// A shader tiles from the canvas origin, so translating to (left, top) and drawing
				// the rectangle from 0,0 starts the first tile exactly at the rectangle's corner.
				Rect rt = new Rect(0, 0, width, height);
				BitmapShader newShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				// The caller's Paint is borrowed, and its previous shader is put back after the
				// draw so later uses of the Paint are unaffected.
				Shader oldShader = paint.getShader();
				paint.setShader(newShader);
				canvas.save();
				canvas.translate(left, top);
				canvas.drawRect(rt, paint);
				paint.setShader(oldShader);
				canvas.restore();
			}
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
	}

	/**
	 * PNG is lossless, so the quality value of 100 has no effect on the output. Any exception
	 * while compressing gives null. Closing a ByteArrayOutputStream has no effect on its data, so
	 * toByteArray before close is safe to call in this order.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap)
	{
		final long start = System.currentTimeMillis();
		
		byte[] output = null;
		
		ByteArrayOutputStream stream = null;

		try
		{
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			output = stream.toByteArray();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}
	
	/**
	 * Scales x and y independently, so the aspect ratio is not kept: a 50x50 bitmap in a 200x100
	 * rectangle gets scaleX 4 and scaleY 2. save and restore undo the translate and scale for the
	 * caller.
	 */
	public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint)
	{
		final long start = System.currentTimeMillis();
		
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float scaleX = (float) (right - left) / bitmapWidth;
		float scaleY = (float) (bottom - top) / bitmapHeight;
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scaleX, scaleY);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
	}

	/**
	 * Decodes in two passes: first only the bounds, then the pixels with a power-of-two sample
	 * size. The sample size is the largest one that keeps both decoded sides at least as large as
	 * requested. An IOException, including a missing file, gives null.
	 */
	public static Bitmap decodeSampledBitmap(String url, int width, int height)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap bitmap = null;
		
		try
		{
			final File tempFile = new File(url);
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight. If the
			// file cannot be decoded they stay -1, the loop below never runs and scale stays 1.
			o.inJustDecodeBounds = true; // Calculate sample size but don't actually decode
			FileInputStream boundsStream = new FileInputStream(tempFile);
			BitmapFactory.decodeStream(boundsStream, null, o);
			boundsStream.close();
            
			int scale = 1;
			// Example: a 4000x3000 file with a request of 1000x700. Scale 2 passes (2000>=1000,
			// 1500>=700) and scale 4 passes (1000>=1000, 750>=700). At scale 8, 500 < 1000, so the
			// loop stops at 4 and the decode gives 1000x750.
			while (o.outWidth / scale / 2 >= width && o.outHeight / scale / 2 >= height)
			{
					scale *= 2;
			}
           
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// The first stream was consumed by the bounds pass, so a new stream is opened for the
			// real decode.
			FileInputStream stream = new FileInputStream(tempFile);
			bitmap = BitmapFactory.decodeStream(stream, null, o2);
			stream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return null;
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return bitmap;
	}

	/**
	 * Chooses a centred source rectangle with the target's aspect ratio and draws it scaled into a
	 * new newWidth x newHeight bitmap, masked to rounded corners. Unlike cropCenter, the input is
	 * not scaled beforehand; drawBitmap with source and destination rectangles does the scaling.
	 */
	public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, float radius, int newWidth, int newHeight)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap output = null;
		
		if (bitmap == null)
		{
			output = bitmap;
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return output;
		}
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect srcRect = new Rect(0, 0, width, height);
		
		if (width != newWidth || height != newHeight)
		{
			float scale = (float) newHeight / height;
			if (width * scale < newWidth)
			{
				scale = (float) newWidth / width;
			}

			if (width * scale - newWidth > 0 || height * scale - newHeight > 0)
			{
				// The overflow is measured in source pixels. For a 400x300 bitmap to 100x100,
				// scale is 0.333, horizontalDiff = 400 - 300 = 100, halved to 50, and verticalDiff
				// is 0, so the source becomes the square (50, 0, 350, 300).
				int horizontalDiff = (int) (width - (newWidth / scale));
				horizontalDiff = horizontalDiff > 0 ? horizontalDiff / 2 : 0;
				int verticalDiff = (int) (height - (newHeight / scale));
				verticalDiff = verticalDiff > 0 ? verticalDiff / 2 : 0;
				srcRect.set(horizontalDiff, verticalDiff, width - horizontalDiff, height - verticalDiff);
			}
		}
		
		Bitmap cropped = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cropped);
		Paint paint = new Paint();
		Rect dstRect = new Rect(0, 0, cropped.getWidth(), cropped.getHeight());
		RectF rectF = new RectF(dstRect);
		paint.setAntiAlias(true);
		// The canvas is cleared to transparent and an opaque rounded rectangle is drawn as a mask.
		// SRC_IN then keeps the bitmap's pixels only where the mask has alpha, so the grey colour
		// only matters through its full alpha.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		output = cropped;
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * Fills the whole rectangle by choosing the ratio that covers it, and clipRect hides the
	 * overflow. Unlike fit-center, this branch also enlarges small bitmaps. For a 200x100 target
	 * and a 400x400 bitmap, 80000 < 40000 is false, so ratio = 0.5 and the 200x200 image is drawn
	 * at y = top - 50, with the top and bottom 50 pixels clipped. A null bitmap draws nothing.
	 */
	public static void drawBitmapClipCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint)
	{
		final long start = System.currentTimeMillis();
		
		if (bitmap == null)
		{
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return;
		}
		
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int width = right - left;
		int height = bottom - top;
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		if (width * bitmapHeight < height * bitmapWidth)
		{
			float ratio = (float) height / bitmapHeight;
			canvas.translate((width - (int) (ratio * bitmapWidth)) / 2 + left, (height - (int) (ratio * bitmapHeight)) / 2 + top);
			canvas.scale(ratio, ratio);
		}
		else
		{
			float ratio = (float) width / bitmapWidth;
			canvas.translate((width - (int) (ratio * bitmapWidth)) / 2 + left, (height - (int) (ratio * bitmapHeight)) / 2 + top);
			canvas.scale(ratio, ratio);
		}
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
	}

	/**
	 * Same as combineDrawables, except the foreground is placed at the top-right, inset from the
	 * right and top edges by DensityUtils.dpToPx(5.0F). With a 100-wide background, a 30-wide
	 * foreground and an inset of 10, the foreground's left edge lands at x = 60 and its top at y =
	 * 10. save and restore keep that translation away from later drawing.
	 */
	public static Drawable combineDrawablesWithOffset(Context ctx, Drawable background, Drawable foreground)
	{
		final long start = System.currentTimeMillis();
		
		Drawable output = null;
		
		int backgroundHeight = background.getIntrinsicHeight();
		int backgroundWidth = background.getIntrinsicWidth();
		Bitmap bmp = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(bmp);

		int foregroundHeight = foreground.getIntrinsicHeight();
		int foregroundWidth = foreground.getIntrinsicWidth();

		// 0,0 = top-left corner
		background.setBounds(0, 0, backgroundWidth, backgroundHeight);
		background.draw(mCanvas);
		
		mCanvas.save();
		mCanvas.translate(backgroundWidth - foregroundWidth - DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));
		foreground.setBounds(0, 0, foregroundWidth, foregroundHeight);
		foreground.draw(mCanvas);
		mCanvas.restore();

		BitmapDrawable drawable = new BitmapDrawable(bmp);
		drawable.setTargetDensity(ctx.getResources().getDisplayMetrics());
		output = drawable;
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * The EXIF rotation is read from the file before decoding, because the decoded bitmap does not
	 * carry it. Sampling happens before rotation, so width and height are compared with the
	 * stored, unrotated sides. A null decode makes rotateBitmap throw, and the catch turns that
	 * into a null result.
	 */
	public static Bitmap decodeRotatedBitmap(String url, int width, int height)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap bitmap = null;
		
		try
		{
			int rotation = getExifRotation(url);
			bitmap = BitmapUtils.decodeSampledBitmap(url, width, height);

			if (rotation != 0)
			{
				bitmap = BitmapUtils.rotateBitmap(rotation, bitmap);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return null;
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return bitmap;
	}

	/**
	 * Uses the same rounded-rectangle mask as getRoundedCroppedBitmap, but keeps the input's size
	 * and draws the whole bitmap one-to-one.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, float radius)
	{
		final long start = System.currentTimeMillis();
		
		Bitmap output = null;
		
		if (bitmap == null)
		{
			final long end = System.currentTimeMillis();
			
			if (end - start > 1744881076145L)
			{
				System.out.println((end - start) + "");
			}
			
			return null;
		}
		
		output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect dstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(dstRect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, dstRect, dstRect, paint);
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return output;
	}

	/**
	 * Document URIs are sorted by authority, and any other URI by scheme; each recognised case
	 * returns at once, and anything else falls through to null.
	 */
	@TargetApi(19)
	public static String getRealPathKitKat(Context ctx, Uri uri)
	{
		final long start = System.currentTimeMillis();
		
		String filePath = null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(ctx, uri))
		{// ExternalStorageProvider
			if (isExternalStorageDocument(uri))
			{
				String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split on a fixed separator. An id without it makes split[1]
				// throw ArrayIndexOutOfBoundsException, and a first part that does not match the
				// fixed type falls through to null.
				String[] split = docId.split(StringCrypto.decrypt(""));
				String type = split[0];

				if (StringCrypto.decrypt("").equalsIgnoreCase(type))
				{
					filePath = Environment.getExternalStorageDirectory() + StringCrypto.decrypt("") + split[1];
					
					final long end = System.currentTimeMillis();
					
					if (end - start > 1744881076145L)
					{
						System.out.println((end - start) + "");
					}
					
					return filePath;
				}
			}
			else if (isDownloadsDocument(uri))
			{
				final String id = DocumentsContract.getDocumentId(uri);
				// Long.valueOf throws NumberFormatException for a document id that is not numeric,
				// and nothing here catches it.
				final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringCrypto.decrypt("")), Long.valueOf(id));
				filePath = getDataColumn(ctx, contentUri, null, null);
				
				final long end = System.currentTimeMillis();
				
				if (end - start > 1744881076145L)
				{
					System.out.println((end - start) + "");
				}
				
				return filePath;
			}
			else if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(StringCrypto.decrypt(""));
				String type = split[0];

				Uri contentUri = null;
				// The type part of the id selects the images, video or audio collection. An
				// unknown type leaves contentUri null, and the method then returns null without
				// querying.
				if (StringCrypto.decrypt("").equals(type))
				{
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}
				else if (StringCrypto.decrypt("").equals(type))
				{
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				else if (StringCrypto.decrypt("").equals(type))
				{
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				StringCrypto.decrypt("");
				// The part after the separator is passed as the only selection argument, so the
				// fixed selection string is expected to hold exactly one placeholder.
				final String[] selectionArgs =
				{ split[1] };
				final String selection = StringCrypto.decrypt(""); //$NON-NLS-1$
				filePath = contentUri == null ? null : getDataColumn(ctx, contentUri, selection, selectionArgs);
				
				final long end = System.currentTimeMillis();
				
				if (end - start > 1744881076145L)
				{
					System.out.println((end - start) + "");
				}
				
				return filePath;
			}
		}
		else
		{
			if (StringCrypto.decrypt("").equalsIgnoreCase(uri.getScheme()))
			{
				// For this authority the last path segment itself is returned as the path, with no
				// query.
				if (isGooglePhotosUri(uri))
				{
					filePath = uri.getLastPathSegment();
					final long end = System.currentTimeMillis();
					
					if (end - start > 1744881076145L)
					{
						System.out.println((end - start) + "");
					}
					
					return filePath;
				}
				
				filePath = getDataColumn(ctx, uri, null, null);
				final long end = System.currentTimeMillis();
				
				if (end - start > 1744881076145L)
				{
					System.out.println((end - start) + "");
				}
				
				return filePath;
			} else if (StringCrypto.decrypt("").equalsIgnoreCase(uri.getScheme()))
			{	
				filePath = uri.getPath();
				final long end = System.currentTimeMillis();
				
				if (end - start > 1744881076145L)
				{
					System.out.println((end - start) + "");
				}
				
				return filePath;
			}
		}
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
		
		return null;
	}


	/**
	 * Sets the matrix to translate to (w0Offset, h0Offset) and scales it so that
	 * a bitmap of resWidth x resHeight covers the area up to
	 * (windowWidth, windowHeight), enlarged by 1%.
	 *
	 * @param matrix --
	 * the matrix to alter
	 * @param resWidth  --
	 * the bitmap's width
	 * @param resHeight --
	 * the bitmap's height
	 * @param w0Offset  --
	 * the left edge of the target area
	 * @param h0Offset  --
	 * the top edge of the target area
	 * @param windowWidth  --
	 * the right edge of the target area
	 * @param windowHeight --
	 * the bottom edge of the target area
	 */
	public static void setTranslateScale(Matrix matrix, int resWidth, int resHeight,
	                                     int w0Offset, int h0Offset, int windowWidth, int windowHeight)
	{
		// preScale applies the scale before the translation, so a bitmap point (x, y) maps to
		// (w0Offset + x*sx, h0Offset + y*sy). Example: a 100x50 bitmap with offsets (10, 20) and
		// window edges (210, 120) gives sx = sy = 2.02, so the bitmap's right edge lands at 212, 2
		// pixels past windowWidth.
		final long start = System.currentTimeMillis();
		
		matrix.setTranslate(w0Offset, h0Offset);
		matrix.preScale((float)((windowWidth - w0Offset) * 1.01 / resWidth),
				(float)((windowHeight - h0Offset) * 1.01 / resHeight));
		
		final long end = System.currentTimeMillis();
		
		if (end - start > 1744881076145L)
		{
			System.out.println((end - start) + "");
		}
	}
}
