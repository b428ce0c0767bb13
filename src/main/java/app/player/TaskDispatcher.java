/*
 * Runs one of many small deferred tasks, chosen by an integer code, so that a single Runnable
 * class can be posted to handlers, executors or the UI thread with a target object and a payload.
 * The constructor only stores the code and the two objects. run then casts them to the types that
 * code expects and performs the task, and the default branch handles every code not listed. The
 * tasks cover player state updates, message delivery, audio track release, DRM session
 * acquisition, analytics events, surface swaps, network-type callbacks, movie-detail screens and
 * an encrypted server request. A code paired with the wrong target or payload types fails with a
 * ClassCastException at run time.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.Surface;
import android.widget.TextView;

import androidx.appcompat.widget.z_2;

import com.google.android.exoplayer2.util.Log;
import util.Releasable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;

import listeners.AudioAttributesHolder;
import listeners.AudioListenerHost;

import com.p2pengine.core.segment.SegmentBase;
import com.p2pengine.sdk.MpdProxy;

import com.android.volley.toolbox.JsonObjectRequest;

import surface.VideoSurfaceHolder;

import playback.ExoPlayerImpl;
import core.ListenerEvent;
import core.LoadEvent;
import core.MediaItemHolder;
import com.google.android.exoplayer2.PlaybackInfo;
import core.MessageHolder;
import core.PlaybackInfoUpdate;
import com.google.android.exoplayer2.ExoPlaybackException;
import core.PlayerInternalHandler;
import core.PlayerWrapper;
import core.PlaylistTimeline;
import core.Timeline;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.ErrorEvent;
import analytics.EventTime;

import audio.AudioTrackReleaser;
import audio.PlayerHolder;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import source.SourceController;
import com.google.android.exoplayer2.source.MediaSource;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import network.RequestQueues;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.XtreamService;

import com.google.android.exoplayer2.extractor.SeekMap;

import loader.UriLoader;

import org.json.JSONObject;

import app.ui.RequestCallback;
import app.ui.TVPlayerTask;
import app.ui.ServerResponseHandler;


import app.ui.AppStoreFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.google.android.exoplayer2.util.Assertions;

import strings.ByteStringDecoder;

import androidx.recyclerview.widget.RecyclerView;

public final class TaskDispatcher implements Runnable {
   /**
    * Selects the branch in run. Codes 0 through 19 have their own cases, and any other value,
    * including a negative one, takes the default request-sending branch.
    */
   public final int taskType;
   /**
    * The object the task acts on. Its expected class depends on taskType, such as the player
    * implementation for 1 or the main activity for 18.
    */
   public final Object target;
   /**
    * The argument for the task. run casts it to the type the chosen case needs without checking it
    * first.
    */
   public final Object payload;

   public TaskDispatcher(int taskType, Object target, Object payload) {
       this.taskType = taskType;
       this.target = target;
       this.payload = payload;
   }

   @Override
   public final void run() {
       int type = this.taskType;
       boolean flag = false;
       Object tempTarget;
       Object tempPayload;
       // Used only by the seek-map case, to decide whether the content is treated as live.
       boolean seekNeeded;

       switch (type) {
           // Passes a loaded Typeface to the listener held as target. A null target throws here,
           // since the listener is not checked.
           case 0:
               tempPayload = this.payload;
               FontLoadListener fontLoadCallback = (FontLoadListener) this.target;
               fontLoadCallback.onFontLoaded((Typeface) tempPayload);
               return;
           case 1:
               tempTarget = this.target;
               tempPayload = this.payload;
               ExoPlayerImpl playerImpl = (ExoPlayerImpl) tempTarget;
               PlaybackInfoUpdate loadEvent = (PlaybackInfoUpdate) tempPayload;

               // Each update carries how many queued operations it accounts for. State is applied
               // only once the counter reaches zero, and partial batches only record position and
               // repeat-mode changes. Example: with 3 pending and an update counting 2, the
               // counter becomes 1 and the method returns at the check below.
               playerImpl.pendingOperations -= loadEvent.operationCount;

               if (loadEvent.hasPositionChange) {
                   playerImpl.pendingPosition = loadEvent.position;
                   playerImpl.pendingSeek = true;
               }
               if (loadEvent.hasRepeatModeChange) {
                   playerImpl.pendingRepeatMode = loadEvent.repeatMode;
               }
               if (playerImpl.pendingOperations != 0) {
                   return;
               }

               Timeline timeline = loadEvent.info.timeline;
               // Going from a non-empty to an empty timeline resets the remembered window to index
               // -1 at position 0, because no window remains to point into.
               if (!playerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                   playerImpl.currentWindowIndex = -1;
                   playerImpl.currentWindowPositionMs = 0L;
               }

               if (!timeline.isEmpty()) {
                   // The combined timeline must hold exactly one child per media item holder, or
                   // the assertion throws. Each holder then receives the child timeline at the
                   // same index.
                   List timelines = Arrays.asList(((PlaylistTimeline) timeline).childTimelines);
                   Assertions.checkArgument(timelines.size() == playerImpl.mediaItemHolders.size());
                   int index = 0;
                   while (index < timelines.size()) {
                       ((MediaItemHolder) playerImpl.mediaItemHolders.get(index)).timeline = (Timeline) timelines.get(index);
                       index++;
                   }
               }

               // This is ExoPlayer's unset-time value (Long.MIN_VALUE + 1). It stays the content
               // position unless a seek that changed the period or start position is reported.
               long contentPositionUs = -9223372036854775807L;
               if (playerImpl.pendingSeek) {
                   // A pending seek counts as a discontinuity only if the period changed or its
                   // start position moved. flag carries that result into updatePlaybackInfo.
                   if (!loadEvent.info.periodId.equals(playerImpl.playbackInfo.periodId)
                           || loadEvent.info.startPositionUs != playerImpl.playbackInfo.positionUs) {
                       flag = true;
                   }
                   if (flag) {
                       // For an empty timeline or an ad period, the start position is used
                       // directly. Otherwise the period's offset in its window is added. Example:
                       // a start of 2,000,000 us in a period beginning 500,000 us into the window
                       // gives 2,500,000 us.
                       if (timeline.isEmpty() || loadEvent.info.periodId.isAd()) {
                           contentPositionUs = loadEvent.info.startPositionUs;
                       } else {
                           PlaybackInfo playbackInfo = loadEvent.info;
                           MediaSource.MediaPeriodId periodId = playbackInfo.periodId;
                           long periodStartPositionUs = playbackInfo.startPositionUs;
                           timeline.getPeriod(periodId.periodUid, playerImpl.window);
                           contentPositionUs = periodStartPositionUs + playerImpl.window.positionInWindowUs;
                       }
                   }
               }

               // Cleared before the update so the next batch starts with no seek recorded. The
               // constant arguments below are forwarded as they stand.
               playerImpl.pendingSeek = false;
               playerImpl.updatePlaybackInfo(loadEvent.info, 1, playerImpl.pendingRepeatMode, false, flag, playerImpl.pendingPosition, contentPositionUs, -1, false);
               return;
           case 2:
               tempTarget = this.target;
               tempPayload = this.payload;
               PlayerInternalHandler internalHandler = (PlayerInternalHandler) tempTarget;
               MessageHolder msgHolder = (MessageHolder) tempPayload;

               try {
                   // getClass serves only as a null check on the handler. A null target throws
                   // NullPointerException before any delivery.
                   internalHandler.getClass();
                   // takes and releases the message's lock before delivering it
                   synchronized (msgHolder) {
                   }
                   try {
                       // markProcessed sits in finally, so the message is marked done whether
                       // handleMessage returns or throws.
                       msgHolder.target.handleMessage(msgHolder.type, msgHolder.payload);
                   } finally {
                       msgHolder.markProcessed(true);
                   }
               } catch (ExoPlaybackException exception) {
                   Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
                   // An ExoPlaybackException from an external-thread handler has no caller to receive
                   // it, so it is logged and rethrown unchecked.
                   throw new RuntimeException(exception);
               }
               return;
           case 3: {
               tempPayload = this.payload;
               z_2 audioErrorHandler = (z_2) this.target;
               PlayerHolder playerHolder = (PlayerHolder) audioErrorHandler.c;

               // The holder is cast to PlayerWrapper to reach the player's analytics collector.
               // The payload string becomes event type 1012, stamped with the collector's current
               // event time.
               AnalyticsCollector collector = (AnalyticsCollector) ((PlayerWrapper) playerHolder).player.analyticsCollector;
               EventTime eventTime = collector.currentEventTime();
               AnalyticsEvent descriptor = new AnalyticsEvent(eventTime, (String) tempPayload, 1);
               collector.sendEvent(eventTime, 1012, descriptor);
               return;
           }
           case 4:
               tempTarget = this.target;
               tempPayload = this.payload;
               Object trackReleaseClass = AudioTrackReleaser.lock;
               AudioTrack audioTrack = (AudioTrack) tempTarget;
               Releasable releasable = (Releasable) tempPayload;

               // flush and release run first. The finally block still releases the paired object
               // and lowers the shared count even if the track throws.
               try {
                   audioTrack.flush();
                   audioTrack.release();
               } finally {
                   releasable.release();
                   synchronized (AudioTrackReleaser.lock) {
                       // The shared executor lives only while releases are outstanding, counted
                       // under the releaser's lock. Example: two queued releases take the count
                       // from 2 to 1 and then from 1 to 0, and only the second shuts the executor
                       // down and clears it.
                       int currentReferences = --AudioTrackReleaser.referenceCount;
                       if (currentReferences == 0) {
                           AudioTrackReleaser.executor.shutdown();
                           AudioTrackReleaser.executor = null;
                       }
                   }
               }
               return;
           case 5:
               tempTarget = this.target;
               tempPayload = this.payload;
               DefaultDrmSessionManager.PreacquiredSessionReference sessionReference = (DefaultDrmSessionManager.PreacquiredSessionReference) tempTarget;
               LoadEvent loadEvent2 = (LoadEvent) tempPayload;
               DefaultDrmSessionManager manager = sessionReference.manager;

               // Skipped when no sessions are active or this reference was released after being
               // queued. This avoids acquiring a session nobody will release.
               if (manager.activeCount != 0 && !sessionReference.released) {
                   Looper looper = manager.looper;
                   looper.getClass();
                   // The looper was checked for null by the getClass call above, so acquireSession
                   // always receives a non-null looper.
                   sessionReference.session = manager.acquireSession(
                           looper, sessionReference.callback, loadEvent2, false);
                   // Only references that acquired a session in this branch are added to the
                   // manager's pendingTasks list.
                   sessionReference.manager.pendingTasks.add(sessionReference);
               }
               return;
           case 6:
               tempPayload = this.payload;
               SourceController sourceController = (SourceController) this.target;

               // When no source is set, the payload seek map becomes the timeline. Otherwise an
               // unseekable map with an unset duration is stored instead.
               sourceController.timeline = sourceController.source == null
                       ? (SeekMap) tempPayload
                       : new SeekMap.Unseekable(-9223372036854775807L);

               sourceController.durationUs = ((SeekMap) tempPayload).getDurationUs();
               // Content counts as non-live if the controller is already initialized or the seek
               // map reports a known duration. An unset duration on an uninitialized controller
               // makes it live, so playbackType becomes 7 instead of 1.
               seekNeeded = sourceController.initialized
                       || ((SeekMap) tempPayload).getDurationUs() != -9223372036854775807L;
               sourceController.isLive = !seekNeeded;
               sourceController.playbackType = seekNeeded ? 1 : 7;
               sourceController.listener.onTimelineChanged(sourceController.durationUs,
                       ((SeekMap) tempPayload).isSeekable(), sourceController.isLive);

               // The listener hears the new duration even after release, but the prepared
               // notification fires only while the controller is not released.
               if (!sourceController.released) {
                   sourceController.notifyPrepared();
               }
               return;
           case 7:
               tempTarget = this.target;
               tempPayload = this.payload;
               UriLoader uriResolver = (UriLoader) tempTarget;
               // The pending flag is cleared before load runs, so the loader no longer reports a
               // queued load while it handles this Uri.
               uriResolver.pendingLoad = false;
               uriResolver.load((Uri) tempPayload);
               return;
           case 8:
               tempPayload = this.payload;
               // The network type is read under the observer's lock. The listener is called only
               // after the lock is released, so a slow callback does not hold the lock.
               Object lockObj = ((NetworkTypeObserver) this.target).lock;

               int resultVal;
               synchronized (lockObj) {
                   resultVal = ((NetworkTypeObserver) this.target).networkType;
               }

               ((NetworkTypeObserver.Listener) tempPayload).onNetworkTypeChanged(resultVal);
               return;
           case 9: {
               tempPayload = this.payload;
               PlayerWrapper audioEventEmitter = ((AudioListenerHost) this.target).listener;

               // Follows the same path as the string event above, but with event type 1019 and 0
               // as the event's last argument.
               AnalyticsCollector collector = (AnalyticsCollector) audioEventEmitter.player.analyticsCollector;
               EventTime eventTime = collector.currentEventTime();
               AnalyticsEvent descriptor = new AnalyticsEvent(eventTime, (String) tempPayload, 0);
               collector.sendEvent(eventTime, 1019, descriptor);
               return;
           }
           case 10: {
               tempPayload = this.payload;
               PlayerWrapper audioListenerClass = ((AudioListenerHost) this.target).listener;

               // The new attributes are stored on the player before the listeners are told. A
               // listener that reads the player therefore sees the new value. The codes 25 and 8
               // are passed as they stand.
               audioListenerClass.player.audioAttributes = (AudioAttributesHolder) tempPayload;
               audioListenerClass.player.listeners.send(
                       25,
                       new ListenerEvent(8, (AudioAttributesHolder) tempPayload));
               return;
           }
           case 11: {
               tempPayload = this.payload;
               PlayerWrapper audioErrorListener = ((AudioListenerHost) this.target).listener;

               AnalyticsCollector collector = (AnalyticsCollector) audioErrorListener.player.analyticsCollector;
               EventTime eventTime = collector.currentEventTime();
               // The exception payload is wrapped as an error event of type 1030 with the current
               // event time.
               ErrorEvent event = new ErrorEvent(eventTime, (Exception) tempPayload, 0);
               collector.sendEvent(eventTime, 1030, event);
               return;
           }
           case 12:
               tempTarget = this.target;
               tempPayload = this.payload;
               // The old texture and surface are captured first because the fields are overwritten
               // below and the old objects still need releasing.
               Object previousSurface = ((VideoSurfaceHolder) tempTarget).surfaceTexture;
               Object currentSurface = ((VideoSurfaceHolder) tempTarget).surface;

               Surface newSurface = new Surface((SurfaceTexture) tempPayload);
               ((VideoSurfaceHolder) tempTarget).surfaceTexture = (SurfaceTexture) tempPayload;
               ((VideoSurfaceHolder) tempTarget).surface = newSurface;
               CopyOnWriteArrayList<PlayerWrapper> copyOnWriteArrayList =
                       (CopyOnWriteArrayList<PlayerWrapper>) ((VideoSurfaceHolder) tempTarget).players;
               // Every attached player is switched to the new surface before the old objects are
               // released. Iterating the copy-on-write list works on a snapshot, so concurrent
               // additions do not break the loop.
               for (PlayerWrapper surfacePlayer : copyOnWriteArrayList) {
                   surfacePlayer.player.setVideoSurface(newSurface);
               }
               // Both old objects are null on the first swap, so nothing is released then.
               if (previousSurface != null) {
                   ((android.graphics.SurfaceTexture) previousSurface).release();
               }
               if (currentSurface != null) {
                   ((android.view.Surface) currentSurface).release();
               }
               return;
           case 13:
               // Codes 13 through 16 pass target and payload unchanged to static helpers in the
               // imported engine packages, cast to those helpers' parameter types.
               com.p2pengine.core.dash.e_2.a(
                       (com.p2pengine.core.dash.e_2) this.target,
                       (SegmentBase) this.payload);
               return;
           case 14:
               com.p2pengine.core.hls.e_2.a(
                       (com.p2pengine.core.hls.e_2) this.target,
                       (SegmentBase) this.payload);
               return;
           case 15:
               com.p2pengine.core.p2p.a_2.a(
                       (com.p2pengine.core.p2p.a_2) this.target,
                       (ArrayList) this.payload);
               return;
           case 16:
               MpdProxy.HttpServer.b(
                       (com.p2pengine.core.abs.mpd.manifest.b_2) this.target,
                       (MpdProxy) this.payload);
               return;
           case 17:
               ((AppStoreFragment) this.target).appList.setAdapter((RecyclerView.Adapter) this.payload);
               return;
           case 18: {
               Object target = this.target;
               tempPayload = this.payload;
               MainActivity mainActivity = (MainActivity) target;
               TMDBEntry movie = (TMDBEntry) tempPayload;

               mainActivity.featuredDescription.setText(movie.getOverview());
               TextView genreText = mainActivity.findViewById(R.id.featuredMovieGenre);
               genreText.setText(movie.getGenre());
               TextView ratingText = mainActivity.findViewById(R.id.featuredMovieVoteAverage);
               // Shows the vote average with two decimals in the default locale. Example: 7.456
               // becomes 7.46, or 7,46 in a locale that uses a decimal comma.
               String ratingFormatted = String.format(
                       "%.02f",
                       Float.valueOf(movie.getVote_average()));
               ratingText.setText(ratingFormatted);

               // Picasso.get or the image request may throw. Any exception is swallowed, and the
               // backdrop view then keeps whatever it showed before.
               try {
                   String imagePath = movie.getPoster_path();
                   // The backdrop path is preferred. The poster path is used only when there is no
                   // backdrop, and when neither exists no image request is made. Both paths share
                   // the same URL prefix and the same placeholder and error image.
                   if (movie.getBackdrop_path() != null) {
                       imagePath = movie.getBackdrop_path();
                       RequestCreator request = Picasso.get()
                               .load(StaticLoader.TMDBW1920() + imagePath);
                       request.placeholder(R.drawable.backdrop_placeholder);
                       request.error(R.drawable.backdrop_placeholder);
                       request.into(mainActivity.featuredBackdrop);
                   } else if (movie.getPoster_path() == null) {
                       return;
                   } else {
                       RequestCreator request = Picasso.get()
                               .load(StaticLoader.TMDBW1920() + imagePath);
                       request.placeholder(R.drawable.backdrop_placeholder);
                       request.error(R.drawable.backdrop_placeholder);
                       request.into(mainActivity.featuredBackdrop);
                   }
               } catch (Exception downloadError) {
                   // ignore resource loading failure
               }

               return;
           }
           case 19: {
               Object target = this.target;
               tempPayload = this.payload;
               MovieActivity movieActivity = (MovieActivity) target;
               TMDBEntry movie = (TMDBEntry) tempPayload;

               movieActivity.overviewView.setText(movie.getOverview());
               TextView genreText = movieActivity.findViewById(R.id.featuredMovieGenre);
               genreText.setText(movie.getGenre());

               TextView ratingText = movieActivity.findViewById(R.id.featuredMovieVoteAverage);
               // The format string is produced at run time by ByteStringDecoder rather than
               // written as a literal.
               String ratingFormatted = String.format(
                       ByteStringDecoder.decode(new byte[]{-54, 111, -101, -23, 83, 16, 81, 54, -122, -117,
                               -56, -119, -78, -44, -19, 17}),
                       Float.valueOf(movie.getVote_average()));
               ratingText.setText(ratingFormatted);

               try {
                   String imagePath = movie.getPoster_path();
                   // The backdrop-then-poster choice matches the main screen, but no error
                   // drawable is configured for this view.
                   if (movie.getBackdrop_path() != null) {
                       imagePath = movie.getBackdrop_path();
                       RequestCreator request = Picasso.get()
                               .load(StaticLoader.TMDBW1920() + imagePath);
                       request.placeholder(R.drawable.backdrop_placeholder);
                       request.into(movieActivity.backdropView);
                   } else if (movie.getPoster_path() == null) {
                       return;
                   } else {
                       RequestCreator request = Picasso.get()
                               .load(StaticLoader.TMDBW1920() + imagePath);
                       request.placeholder(R.drawable.backdrop_placeholder);
                       request.into(movieActivity.backdropView);
                   }
               } catch (Exception downloadError) {
                   // ignore resource loading failure
               }

               return;
           }
           default: {
               Object activityContext = this.target;
               tempPayload = this.payload;
               TVPlayerActivity tvActivity = (TVPlayerActivity) activityContext;
               java.lang.StringBuilder requestBuilder = (java.lang.StringBuilder) tempPayload;
               int tokenCode = TVPlayerActivity.ZERO;

               // getClass acts as a null check on the activity before any work starts.
               tvActivity.getClass();

               try {
                   // Decodes a Base64 RSA private key and sets it up for decryption (mode 2 is
                   // Cipher.DECRYPT_MODE). The cipher is handed to the response handler together
                   // with the session key.
                   KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                   byte[] keyData = Base64.decode(
                           "PRIVATE_KEY_PLACEHOLDER",
                           0);
                   PrivateKey decryptionKey =
                           keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyData));
                   Cipher rsaCipher =
                           Cipher.getInstance("RSA/ECB/PKCS1Padding");
                   rsaCipher.init(2, decryptionKey);

                   // A string taken from the second annotation on the first public method of the
                   // service interface is hashed and turned into the request URL, and the app key
                   // resource is appended to it. Too few methods or annotations throw, and the
                   // catch below handles that.
                   java.lang.reflect.Method[] xtreamMethods = XtreamService.class.getMethods();
                   java.lang.annotation.Annotation[] annotations = xtreamMethods[0].getAnnotations();
                   String hashedValue = HypersonicCrypto.hash(annotations[1].toString());

                   RequestQueue queue = RequestQueues.getInstance(tvActivity);
                   String targetUrl =
                           StaticLoader.SCAD(hashedValue)
                                   + tvActivity.getResources().getString(R.string.app_key);
                   // The first eight characters of a fresh random UUID are sent as cryptosecret1.
                   // The same value is passed to the response handler.
                   String sessionKey = UUID.randomUUID().toString().substring(0, 8);

                   HashMap<String, String> postParams = new HashMap<>();
                   postParams.put("cryptosecret1", sessionKey);
                   postParams.put(
                           "cryptosecret2",
                           StaticLoader.SCAV(requestBuilder.toString()));
                   postParams.put("cryptosecret3", StaticLoader.XPA1());
                   JSONObject payloadJson = new JSONObject(postParams);

                   // Method 1 is Volley's POST. A JSON response goes to ServerResponseHandler, and
                   // network or parse errors go to RequestCallback.
                   Request requestObj =
                           new JsonObjectRequest(
                                   1,
                                   targetUrl,
                                   payloadJson,
                                   new ServerResponseHandler(tvActivity, rsaCipher, sessionKey),
                                   new RequestCallback(tvActivity));

                   // Sets a 10-second initial timeout and up to 5 retries. With a backoff
                   // multiplier of 1, Volley doubles the timeout on each retry: 10, 20, 40 seconds
                   // and so on.
                   requestObj.setRetryPolicy(new DefaultRetryPolicy(10000, 5, 1f));
                   queue.add(requestObj);
               } catch (Exception failure) {
                   // Any failure while building or queuing the request posts TVPlayerTask code 3
                   // to the UI thread. Failures after queuing reach RequestCallback instead.
                   tvActivity.runOnUiThread(new TVPlayerTask(tvActivity, 3));
               }

               return;
           }
       }
   }
}
