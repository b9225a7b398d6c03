/*
 * Wraps one delegate object and an int kind and implements many callback interfaces, so a single
 * adapter class can stand in for many small callbacks. Each method casts the delegate to the type
 * that method expects and forwards to it, which means an instance only works for the methods that
 * match the delegate it was built with; any other call fails on the cast. Where several callers
 * share one interface method, such as apply, execute, get, invoke and onUserIdReceived, kind
 * chooses the body. Two methods do real work of their own: sendRequest posts a gzip-compressed
 * JSON log request over HTTP and turns the reply into a BackendResponse, and execute with kind 11
 * runs a metrics-upload bookkeeping transaction in SQLite.
 */
package app.transport;

import android.app.Notification;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.view.Display;

import androidx.core.app.y0_2;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.work.impl.WorkDatabase;

import model.LogRequest;
import model.LogResponse;

import delivery.DeliveryContext;

import function.Condition;
import function.Mapper;
import function.Receiver;

import com.adivery.sdk.c3;
import com.adivery.sdk.d3;
import com.adivery.sdk.f3;
import com.adivery.sdk.g$a;
import com.adivery.sdk.m_2;
import com.adivery.sdk.p1_2;
import com.adivery.sdk.q1_2;
import com.adivery.sdk.t0_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.encoders.EncodingException;

import seek.StreamMetadata;
import seek.TimestampConverter;

import upload.MetricsUploader;

import ir.dorravo.UserIdListener;
import ir.dorravo.notification.channel.g;
import ir.dorravo.notification.utils.FileDownloader;
import ir.dorravo.utils.common.Time;
import ir.tapsell.mediation.billboard.internal.tpsllf;
import ir.tapsell.mediation.billboard.internal.tpslln;
import ir.tapsell.mediation.clock.internal.tpsly;
import ir.tapsell.mediation.clock.internal.tpslz;
import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.tpslbn;

import guard.GuardedWork;

import logging.Logging;

import queries.StoreQuery;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import storage.SqliteEventStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DelegatingHandler implements ListenerSet.Event, ListenerSet.IterationFinishedEvent, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, SupportSQLiteOpenHelper.Factory, PlayerMessage.Target, OnSuccessListener, TimestampConverter, GuardedWork, EventListener.Factory, UserIdListener, tpslbn, c3, d3, f3, Receiver, Mapper, Condition, Converter {

   // Selects which body runs for the interface methods shared by several callers.
   public final int kind;
   /**
    * Typed as Object because each interface method expects a different delegate class; the cast
    * happens at the point of use.
    */
   public final Object delegate;

   public DelegatingHandler(Object delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public long toTargetTime(long timeUs) {
      StreamMetadata metadata = (StreamMetadata)this.delegate;
      return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
   }

   public void accept(Object value) {
      ir.dorravo.notification.h.a_2.a((ir.dorravo.notification.h.a_2) this.delegate, (ir.dorravo.notification.h.a_2.b_2) value);
   }

   /**
    * Kind 23 treats the delegate and value as Notifications, and every other kind treats them as a
    * Time and a File.
    */
   public Object apply(Object value) {
      switch(this.kind) {
         case 23:
            return ir.dorravo.notification.m.b_2.a((Notification) this.delegate, (Notification) value);
         default:
            return FileDownloader.a((Time) this.delegate, (File) value);
      }
   }

   public BackendResponse sendRequest(BackendRequest request) throws IOException {
      UploadBackend backend = (UploadBackend)this.delegate;
      URL url = (URL)request.url;
      String tag = Logging.tag("CctTransportBackend");
      // Level 4 is Log.INFO, so the target URL is logged only when that level is enabled for the
      // tag.
      if (Log.isLoggable(tag, 4)) {
         Log.i(tag, String.format("Making request to: %s", url));
      }

      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
      // backend's configured value.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(backend.readTimeout);
      connection.setDoOutput(true);
      // With automatic redirects off, a 301, 302 or 307 reaches the code below, which hands the
      // Location back to the caller instead of following it.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
      // The body is always gzipped here, so this header must stay in step with the
      // GZIPOutputStream used below.
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = (String)request.apiKey;
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // Closing the gzip stream at the end of this block writes the gzip trailer, and that has to
      // happen before getResponseCode sends the request.
      try (OutputStream outputStream = connection.getOutputStream();
           GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream)) {
         backend.dataEncoder.encode((LogRequest)request.payload, new BufferedWriter(new OutputStreamWriter(gzipStream)));
      } catch (ConnectException | UnknownHostException e) {
         Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
         return new BackendResponse(500, (URL)null, 0L);
      } catch (EncodingException | IOException e) {
         Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
         return new BackendResponse(400, (URL)null, 0L);
      }

      int responseCode = connection.getResponseCode();
      Integer code = responseCode;
      String statusTag = Logging.tag("CctTransportBackend");
      if (Log.isLoggable(statusTag, 4)) {
         Log.i(statusTag, String.format("Status Code: %d", code));
      }

      Logging.info("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      Logging.info("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // Redirects go to the else branch; any other status except 200 returns at once without
      // reading the body.
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new BackendResponse(responseCode, (URL)null, 0L);
         }

         try (InputStream inputStream = connection.getInputStream();
              InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // Only nextRequestWaitMillis is taken from the parsed reply and passed on to the
            // caller.
            long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
            return new BackendResponse(responseCode, (URL)null, waitMillis);
         }
      } else {
         String location = connection.getHeaderField("Location");
         // The redirect target is returned for the caller to retry; a missing or malformed
         // Location makes new URL throw a MalformedURLException, which propagates as an
         // IOException.
         return new BackendResponse(responseCode, new URL(location), 0L);
      }
   }

   @Override
   public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
      WorkDatabase.Companion companion = (WorkDatabase.Companion)null;
      return companion.a((Context)this.delegate, configuration);
   }

   public Object convert(Object value) throws IOException {
      return ir.dorravo.p.n.a_2.a((Converter)this.delegate, (ResponseBody)value);
   }

   public EventListener create(Call call) {
      return okhttp3.internal.Util.b((EventListener)this.delegate, call);
   }

   public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
      return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory)this.delegate, definition);
   }

   public Object execute() {
      switch(this.kind) {
         case 11:
            // Kind 11 treats the delegate as a MetricsUploader and works on the database behind
            // its event store.
            MetricsUploader uploader = (MetricsUploader)this.delegate;
            SqliteEventStore store = (SqliteEventStore)uploader.eventStore;
            SQLiteDatabase database = store.getDatabase();
            // Both statements run in one transaction, so clearing the dropped-event rows and
            // stamping the upload time take effect together or not at all.
            database.beginTransaction();

            try {
               SQLiteStatement deleteStatement = database.compileStatement("DELETE FROM log_event_dropped");
               deleteStatement.execute();
               StringBuilder update = new StringBuilder();
               update.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
               update.append(store.clock.getTime());
               database.compileStatement(update.toString()).execute();
               // If either statement throws, this line is skipped and endTransaction in the
               // finally block rolls back both changes.
               database.setTransactionSuccessful();
               return null;
            } finally {
               database.endTransaction();
            }
         default:
            y0_2 pending = (y0_2)this.delegate;
            // Every other kind runs StoreQuery(3) on the stored SqliteEventStore and treats each
            // result as a DeliveryContext.
            Iterator iterator = ((Iterable)((SqliteEventStore)pending.c).runQuery(new StoreQuery(3))).iterator();

            while(iterator.hasNext()) {
               DeliveryContext context = (DeliveryContext)iterator.next();
               ((BackendRequest)pending.d).schedule(context, 1, false);
            }

            return null;
      }
   }

   public Object get() {
      switch(this.kind) {
         case 19:
            return q1_2.a((com.adivery.sdk.d_2.b_2)this.delegate);
         default:
            return t0_2.a((t0_2)this.delegate);
      }
   }

   public void handleMessage(int messageType, Object message) {
      tpslln.tpsla((tpsllf)this.delegate, messageType, message);
   }

   public void invoke(Object listener) {
      // Kind 1 delivers the delegate as Tracks, and every other kind delivers it as MediaMetadata
      // to the same listener.
      switch(this.kind) {
         case 1:
            SimpleBasePlayer.F((Tracks)this.delegate, (Player.Listener)listener);
            break;
         default:
            SimpleBasePlayer.g0((MediaMetadata)this.delegate, (Player.Listener)listener);
      }

   }

   public void onDefaultDisplayChanged(Display display) {
      VideoFrameReleaseHelper.a((VideoFrameReleaseHelper)this.delegate, display);
   }

   public void onSuccess(Object result) {
      tpslz.tpsla((tpsly)this.delegate, result);
   }

   public void onUserIdReceived(String userId) {
      // Kind 14 forwards the user id to the analytics listener, and every other kind forwards it
      // to the attribution listener.
      switch(this.kind) {
         case 14:
            ((ir.dorravo.analytics.UserIdListener)this.delegate).onUserIdReceived(userId);
            break;
         default:
            ((ir.dorravo.attribution.UserIdListener)this.delegate).onUserIdReceived(userId);
      }

   }

   public boolean test(Object value) {
      return g.a((ir.dorravo.notification.j.a_2)this.delegate, (ir.dorravo.notification.j.h_2)value);
   }

   public void tpsla() {
      TapsellAdActivity.b((TapsellAdActivity)this.delegate);
   }

   public void a_6(Object value) {
      g$a.a((com.adivery.sdk.g)this.delegate, (com.adivery.sdk.d_2.b_2)value);
   }

   public void invoke(Object listener, FlagSet flags) {
      SimpleBasePlayer.t((SimpleBasePlayer)this.delegate, (Player.Listener)listener, flags);
   }

   public Object a(Object value) {
      return p1_2.a_2.a((m_2)this.delegate, (Throwable)value);
   }
}
