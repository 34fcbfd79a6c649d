package com.facebook.ads.internal.z.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.facebook.ads.internal.z.b.y;

import java.io.IOException;
import java.io.InputStream;

public class c {
  /**
   * Returns the largest power of two that keeps both halved sides at or above the requested size.
   * Example: 4000 high and 3000 wide, asking for 1000 high and 750 wide, gives halves of 2000 and 1500; 2
   * still fits, 4 still fits (1000, 750), 8 does not, so the result is 4.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int desiredWidth, int desiredHeight) {
    // Calculate largest inSampleSize value that is a power of 2 and keeps the width and height
    // larger or equal to the requested desired width and height.
    int sampleSize = 1;
    int currentHeight = options.outHeight;
    int currentWidth = options.outWidth;

    // Early in-bounds check
    if (currentHeight <= desiredHeight && currentWidth <= desiredWidth) {
      return sampleSize;
    }

    int halfHeight = currentHeight / 2;
    int halfWidth = currentWidth / 2;
    while ((halfHeight / sampleSize) >= desiredHeight && (halfWidth / sampleSize) >= desiredWidth) {
      sampleSize *= 2;
    }
    return sampleSize;
  }

  public static Bitmap a(b base64Image) {
    // decodeByteArray returns null when the bytes are not a decodable image.
    byte[] decodedByte = Base64.decode(base64Image.a(y.b), Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
  }

  public static Bitmap a(InputStream ins, int desiredWidth, int desiredHeight) throws IOException {
    // Below KitKat the stream is decoded directly, without sampling
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return BitmapFactory.decodeStream(ins);
    }

    e reusableStream = new e(ins);
    // The bounds pass consumes bytes, so the mark and the reset below rewind the stream to let the
    // full decode start from the beginning.
    reusableStream.mark(8192);

    // Decode the dimensions only first
    BitmapFactory.Options options = new BitmapFactory.Options();
    // With inJustDecodeBounds the decode returns no bitmap and only fills outWidth and outHeight.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(reusableStream, null, options);
    reusableStream.reset();

    if (reusableStream.a()) {
      return BitmapFactory.decodeStream(reusableStream);
    }

    options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);
    // Must be cleared again, or the second decode would also return no bitmap.
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeStream(reusableStream, null, options);
  }

  public static Bitmap a(String filePath, int desiredWidth, int desiredHeight) {
    // First, just decode the dimensions of the image
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);

    // Now, consider the view dimensions to get a meaningful down sample
    options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);

    // Decode the actual image within memory limits
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(filePath, options);
  }
}
