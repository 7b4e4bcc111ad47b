package com.ixberen.plus;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.util.Pools;
import androidx.profileinstaller.ProfileInstaller;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

// One shared callback type; "kind" selects which behaviour "target" is used for.
public class CompositeCallbacks implements PagingCallback, ProfileInstaller.DiagnosticsCallback,
        MenuItemHoverListener, MenuPresenter.Callback, SequenceableLoader, FactoryPools.Factory,
        DashSegmentIndex, Encoder, SequenceableLoader.Callback {
    /**
     * Picks the behaviour this instance serves. Each method casts target to the type it expects,
     * so the wrong kind fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Kinds 24, 25, 27 and 29 get a fixed target object; every other kind gets the value of
     * u2.u_2.a().
     */
    public CompositeCallbacks(int kind) {

       this.kind = kind;

        switch (kind) {
            case 24:

               target = new x0.y_2(7);
                break;


            case 25:

                  target = new ModelCache(500L);
                break;

            case 27:

                    target = new x1.d_2(5, 1.0f, false);
                break;


            case 29:
                target = new SparseArray<>();  break;

            default:
                target = u2.u_2.a();
                break;

        }

    }


    /**
     * Kind 20 always wraps the given context.
     */
    public CompositeCallbacks(Context  context) { this.kind = 20;
        target = new G0.n(context, 2);
    }

  /**
   * The caller supplies target, so it must match the casts made by the methods this kind will
   * receive.
   */
  public CompositeCallbacks(Object target, int kind)
  { this.kind = kind;
      this.target = target; }

 @Override public  boolean isExplicit() {
  return true;
 }


    @Override public void onDiagnosticReceived(int code, Object data) {

        final String TAG = "ProfileInstaller";
        String dg_compressed = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
        Log.d(TAG, dg_compressed);

    }
    @Override

    public  long getFirstSegmentNum( ){ return 0;}



/**
 * Returns the smallest getBufferedPositionUs() among the members, ignoring Long.MIN_VALUE. If no member has a value,
 * or the array is empty, the result is Long.MIN_VALUE. For example, 500, MIN_VALUE and 300 give
 * 300.
 */
@Override  public  long getBufferedPositionUs()
{  long minTimeUs = Long.MAX_VALUE;
        for (SequenceableLoader media : (SequenceableLoader[]) target) {
            long timeUs = media.getBufferedPositionUs();
            if (timeUs != Long.MIN_VALUE) {
                minTimeUs = Math.min(minTimeUs, timeUs);
            }
        }
        return minTimeUs == Long.MAX_VALUE ? Long.MIN_VALUE : minTimeUs;
    }


    @Override
    public long getSegmentCount(long digitalEncoding) {
        return 1;
    }

    @Override
    public long getAvailableSegmentCount(long pcmEncoding, long frameCount) {
        return 1;
    }






    /**
     * Repeats passes for as long as any member makes progress, and returns true if any pass did. A
     * member takes part when its getNextLoadPositionUs() equals the overall minimum or is at or before positionUs.
     */
    @Override
    public boolean continueLoading ( long positionUs) {
        boolean fin = false;

        boolean progress;
        do {
            progress = false;
            long nextLoadPositionUs = getNextLoadPositionUs();
            // Long.MIN_VALUE from getNextLoadPositionUs() means no member has a next position, so looping stops.
            if (nextLoadPositionUs == Long.MIN_VALUE) break;

            for (SequenceableLoader media : (SequenceableLoader[]) target) {
                long mediaPosUs = media.getNextLoadPositionUs();
                boolean isReady = mediaPosUs == nextLoadPositionUs
                        || (mediaPosUs != Long.MIN_VALUE && mediaPosUs <= positionUs);
                if (isReady) {
                    progress |= media.continueLoading(positionUs);
                }
            }
            fin |= progress;
        } while (progress);
return fin;
    }






    @Override
    public long getSegmentNum(long in, long out) {
        return 0;
    }



    @Override
    public void reevaluateBuffer(long positionUs) {
        for (SequenceableLoader m : (SequenceableLoader[]) target)
            m.reevaluateBuffer(positionUs);
    }



    @Override
    public long getTimeUs(long positionMs) { return 0;  }




    @Override
    public long getDurationUs(long first, long second) {
        return second;
    }



    /**
     * f() must return an empty map; a non-empty one throws IllegalArgumentException before the
     * request is built.
     */
    public u2.T_2 createRequestBundle() {
        Map entries = ((u2.q_2) target).f();
        u2.S_2 mimeCaptureCallback = new u2.S_2();
        u2.T_2 request = new u2.T_2();

        if (!entries.isEmpty()) { throw new IllegalArgumentException(); }

        request.l = entries;
        request.n = mimeCaptureCallback;
        return request;
    }



    /**
     * z counts the pending loads. Only the call that brings it to zero or below builds the
     * combined samples and notifies y.
     */
    public void completeLoad() {
       x1.l_2 h = (x1.l_2) target;

        if (--h.z > 0) { return; }

        x1.r_2[] wrappers = h.B;
        int sampleCount = 0;

        // The first pass sizes the array and the second fills it in the same order. For example,
        // wrappers with 2 and 3 samples give 5 slots: indices 0-1, then 2-4.
        for (x1.r_2 wrapper : wrappers) {
            wrapper.d();
            sampleCount +=  wrapper.Q.length;
        }

        TrackGroup[] samples = new TrackGroup[sampleCount];
        int index = 0;
        x1.r_2[] wrappers2 = h.B;

        for (x1.r_2 wrapper2 : wrappers2) {
            wrapper2.d();
            int sampleCount2 =  wrapper2.Q.length;
            int i = 0;

            while (i < sampleCount2) {
                wrapper2.d();
                samples[index++] = wrapper2.Q.get(i++);
            }
        }

        h.A_3 = new TrackGroupArray(samples);
        h.y.i(h);
    }



    /**
     * Returns false for k itself. Otherwise m decides, and the result is false when m is null.
     */
    @Override public boolean onOpenSubMenu(MenuBuilder mr) {

        k.k_2 h = (k.k_2) target;

        if (mr == h.k) return false;

        ((j.F_2)mr).I.getClass();
        h.getClass();
        final MenuPresenter.Callback l = h.m;
        return l != null && l.onOpenSubMenu(mr);
    }

    /**
     * A submenu closes its root menu first, then the close is passed on to m.
     */
    @Override public void onCloseMenu(MenuBuilder mR, boolean allM) {
        if (mR instanceof j.F_2) {
            ((j.F_2)mR).H.getRootMenu().close(false);
        }

        k.k_2 h = (k.k_2) target;

        MenuPresenter.Callback l = h.m;
        if (l != null) { l.onCloseMenu(mR, allM); }
    }






    @Override public long getFirstAvailableSegmentNum(long storageLow, long storageHigh) { return 0; }

    /**
     * True as soon as any member's isLoading() is true; false for an empty array.
     */
    @Override public boolean isLoading() {

        for (SequenceableLoader media : (SequenceableLoader[]) target)
            if (media.isLoading()) return true;
        return false;
    }

    @Override public void onContinueLoadingRequested(SequenceableLoader source) {
        final x1.r_2 i = (x1.r_2) source;
        x1.l_2 h = (x1.l_2) target;
         h.y.r(h); }


    @Override public long getNextSegmentAvailableTimeUs(long position, long positionUs) {
        return -9223372036854775807L;
    }


    @Override  public RangedUri getSegmentUrl(long stickyTimeoutMillis){
        return (RangedUri) target; }


    /**
     * Same rule as getBufferedPositionUs(): the smallest getNextLoadPositionUs(), ignoring Long.MIN_VALUE, or Long.MIN_VALUE when no
     * member has one. continueLoading relies on this end value.
     */
    @Override public long getNextLoadPositionUs() {
         long minTimeUs = Long.MAX_VALUE;
            for (SequenceableLoader media : ((SequenceableLoader[]) target)) {
                long timeUs = media.getNextLoadPositionUs();
                if (timeUs != Long.MIN_VALUE) {
                    minTimeUs = Math.min(minTimeUs, timeUs);
                }
            }
            return minTimeUs == Long.MAX_VALUE ? Long.MIN_VALUE : minTimeUs;

    }

    /**
     * Kind 15 builds from a two-field pair; any other kind expects a k.f1_2 and reads all seven of
     * its fields.
     */
    @Override
    public Object create() {
        switch (kind) {
            case 15: {
                C.d_2 pair = (C.d_2) target;
                N0.h first = (N0.h) pair.j;
                Pools.Pool second = (Pools.Pool) pair.k_3;
                return new t0.i_2(first, second);
            }
            default: {
                k.f1_2 args = (k.f1_2) target;
                GlideExecutor first = (GlideExecutor) args.a;
                t0.l_2 listener = (t0.l_2) args.e;
                t0.l_2 otherListener = (t0.l_2) args.f;
                GlideExecutor second = (GlideExecutor) args.b;
                GlideExecutor third = (GlideExecutor) args.c;
                GlideExecutor fourth = (GlideExecutor) args.d;
                Pools.Pool extra = (Pools.Pool) args.g;
                return new t0.p_2(first, second, third, fourth, listener, otherListener, extra);
            }
        }
    }

    /**
     * Codes 6, 7 and 8 are logged as errors, with resultData cast to Throwable; other codes are
     * logged at debug level. An unlisted code such as 9 logs an empty message. The code is always
     * passed to the receiver.
     */
    @Override public void onResultReceived(int resultCode, Object resultData) {
        String resultCodeString = "";
        switch (resultCode) {
            case 1:
                resultCodeString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultCodeString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultCodeString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultCodeString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultCodeString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultCodeString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultCodeString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultCodeString = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultCodeString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultCodeString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (resultCode == 6
                || resultCode == 7
                || resultCode == 8) {
            final String TAG = "ProfileInstaller";

            Log.e(TAG, resultCodeString, (Throwable) resultData);
        } else {
            final String TAG = "ProfileInstaller";
            Log.d(TAG, resultCodeString);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }



    /**
     * Copies the stream into the file through a 64 KiB buffer borrowed from the pool. The finally
     * block always returns the buffer, even on failure.
     */
    @Override public boolean encode(Object data, File file, Options options) {

        InputStream input = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) target;
        byte[] temp = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int  length;
            // A read of -1 ends the copy; a zero-length read writes nothing.
            while ((length = input.read(temp)) != -1) {
                os.write(temp, 0, length);
            }
            os.close();
            // Setting os to null after a successful close keeps finally from closing it a second
            // time.
            os = null;
            success = true;
            return success;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            arrayPool.put(temp);
        }
        return success;
    }


    /**
     * Removes callbacks posted with this menu as their token, including the task posted by w.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem annotationName) {
        j.h popup = (j.h) target;
        popup.n.removeCallbacksAndMessages(menu);
    }


    /**
     * Cancels every pending callback, then posts one task 200 ms ahead with menu as its token, so
     * m can cancel it for that menu.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem annotationName) {
    final j.h popup = (j.h) target;
    popup.n.removeCallbacksAndMessages(null);
    final ArrayList items = popup.p;
    int currentSequence = -1;
    final int count = items.size();
            for (int index = 0; index < count; index++)
               {
                if (menu == ((j.g) items.get(index)).b) {
                    currentSequence = index;
                    break;
                   }
               }
            // A menu that is not in p gets nothing posted.
            if (currentSequence == -1) return;

            j.g nextItem = null;
            ++currentSequence;
            // For the last item, the next item passed to the task is null.
            if (currentSequence < items.size()) {
                nextItem = (j.g) items.get(currentSequence);
            }
            final j.f_2 task = new j.f_2(this, nextItem, annotationName, menu);
            final long uptimeMillis = SystemClock.uptimeMillis();
            final long delay = 200L;
            popup.n.postAtTime(task, menu, uptimeMillis + delay);
    }




}
