/*
 * Holds two unrelated utilities: static helpers that build a message and throw a fixed exception
 * type, and an instance-level bundle restorer whose integer type, fixed at construction, picks
 * which media3 class's fromBundle factory rebuilds an object from a Bundle. Every throw helper
 * ends by throwing, so a call to one never returns normally. The class also acts as a
 * DebugViewProvider by handing each preview request to the library's NONE provider, so it adds no
 * debug view of its own.
 */
package app.bundle;

import android.os.Bundle;
import android.view.SurfaceView;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.HeartRating;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.StreamKey;

import ir.tapsell.mediation.core.internal.TapsellException;

import java.io.FileNotFoundException;

public final class BundleCreator implements DebugViewProvider {

   // Selects which media type fromBundle restores.
   public final int type;

   public BundleCreator(int type) {
      this.type = type;
   }

   public static void throwAssertionError() {
      throw new AssertionError();
   }

   /**
    * The message is the prefix with the value appended, so prefix "index: " and value 5 give
    * "index: 5".
    */
   public static void throwIllegalArgumentWithInt(int value, String prefix) {
      String message = (new StringBuilder(prefix)).append(value).toString();
      throw new IllegalArgumentException(message);
   }

   public static void throwAssertionWithValue(Object value) {
      throw new AssertionError(value);
   }

   public static void throwIllegalArgumentWithValue(Object value, String prefix) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwIllegalStateWithTwoValues(Object first, String prefix, Object second) {
      String message = (new StringBuilder(prefix)).append(first).append(second).toString();
      throw new IllegalStateException(message);
   }

   /**
    * The four values are appended after the prefix in argument order, with no separators added
    * between them.
    */
   public static void throwIllegalArgumentWithFourValues(Object first, String prefix, Object second, Object third, Object fourth) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(first).append(second).append(third).append(fourth).toString());
   }

   /**
    * TapsellException is thrown and caught at once so sneakyThrow can rethrow it, which lets this
    * method stay free of a throws clause.
    */
   public static void throwTapsellException(String message) {
      try {
         throw new TapsellException(message);
      } catch (Throwable throwable) {
         // sneakyThrow never returns; the throw keyword only satisfies the compiler.
         throw sneakyThrow(throwable);
      }
   }

   /**
    * The caller's builder is appended to in place, so any text already in it becomes the prefix of
    * the message.
    */
   public static void throwIllegalStateFromBuilder(StringBuilder builder, Object first, Object second) {
      String message = builder.append(first).append(second).toString();
      throw new IllegalStateException(message.toString());
   }

   public static void throwIllegalState() {
      throw new IllegalStateException();
   }

   public static void throwIllegalStateWithValue(Object value, String prefix) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwIllegalStateWithTwoValuesAndMessage(Object first, String prefix, Object second) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(first).append(second).toString());
   }

   /**
    * This is the only helper that declares a checked exception, so callers must handle or declare
    * FileNotFoundException.
    */
   public static void throwFileNotFound(Object value, String prefix) throws FileNotFoundException {
      throw new FileNotFoundException((new StringBuilder(prefix)).append(value).toString());
   }

   /**
    * The switch maps each listed type to one factory, and any other value falls to MediaMetadata:
    * type 20 restores a MediaItem, while 16, 0 or 29 all restore a MediaMetadata.
    */
   public Object fromBundle(Bundle bundle) {
      switch(this.type) {
         case 12:
            return AdPlaybackState.fromBundle(bundle);
         case 13:
            return AdPlaybackState.AdGroup.fromBundle(bundle);
         case 14:
            return AudioAttributes.fromBundle(bundle);
         case 15:
            return ColorInfo.fromBundle(bundle);
         case 17:
            return DeviceInfo.fromBundle(bundle);
         case 18:
            return Format.fromBundle(bundle);
         case 19:
            return HeartRating.fromBundle(bundle);
         case 20:
            return MediaItem.fromBundle(bundle);
         case 21:
            return MediaItem.AdsConfiguration.fromBundle(bundle);
         case 22:
            return MediaItem.ClippingConfiguration.fromBundle(bundle);
         case 23:
            return MediaItem.DrmConfiguration.fromBundle(bundle);
         case 24:
            return MediaItem.LiveConfiguration.fromBundle(bundle);
         case 25:
            return MediaItem.LocalConfiguration.fromBundle(bundle);
         case 26:
            return StreamKey.fromBundle(bundle);
         case 27:
            return MediaItem.RequestMetadata.fromBundle(bundle);
         case 28:
            return MediaItem.SubtitleConfiguration.fromBundle(bundle);
         default:
            return MediaMetadata.fromBundle(bundle);
      }
   }

   /**
    * Width and height are passed through unchanged, and the NONE provider's result is returned as
    * is.
    */
   public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
      return DebugViewProvider.NONE.getDebugPreviewSurfaceView(width, height);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
