/*
 * Implements several unrelated callback interfaces in one object, with target holding what each
 * use needs. That is an array of SequenceableLoader members merged into one loader, a RangedUri
 * served as a one-segment DASH index, a ProfileInstallReceiver that records install results, or an
 * ArrayPool lending the copy buffer for encode. Each method casts target to its own type, so only
 * methods that match the constructed target work; the others throw ClassCastException. The loader
 * methods combine members through minimums or any-true checks, and continueLoading builds on
 * getNextLoadPositionUs.
 */
package com.ixberen.plus;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Objects;

// One shared callback type; "kind" selects which behaviour "target" is used for.
public class CompositeCallbacks implements PagingCallback, ProfileInstaller.DiagnosticsCallback,
        SequenceableLoader, DashSegmentIndex, Encoder {
    public final int kind;
    public final Object target;

  public CompositeCallbacks(Object target, int kind)
  { this.kind = kind;
      this.target = target; }

 @Override public  boolean isExplicit() {
  // Declares the one-segment index explicit, so its segments are listed rather than generated from
  // a template.
  return true;
 }


    /**
     * Every diagnostic code gets the same debug message and data is ignored, so the log cannot
     * tell codes apart.
     */
    @Override public void onDiagnosticReceived(int code, Object data) {

        final String TAG = "ProfileInstaller";
        String message = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
        Log.d(TAG, message);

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
        for (SequenceableLoader loader : (SequenceableLoader[]) target) {
            long timeUs = loader.getBufferedPositionUs();
            if (timeUs != Long.MIN_VALUE) {
                minTimeUs = Math.min(minTimeUs, timeUs);
            }
        }
        // Long.MAX_VALUE marks "nothing seen", so members that all report Long.MAX_VALUE also give
        // Long.MIN_VALUE.
        return minTimeUs == Long.MAX_VALUE ? Long.MIN_VALUE : minTimeUs;
    }


    @Override
    public long getSegmentCount(long periodDurationUs) {
        // One segment, whatever the period length or current time; getSegmentNum, getTimeUs and
        // getFirstAvailableSegmentNum all match this by using segment 0.
        return 1;
    }

    @Override
    public long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs) {
        return 1;
    }






    /**
     * Repeats passes for as long as any member makes progress, and returns true if any pass did. A
     * member takes part when its getNextLoadPositionUs() equals the overall minimum or is at or before positionUs.
     */
    @Override
    public boolean continueLoading ( long positionUs) {
        boolean madeProgress = false;

        boolean progress;
        do {
            progress = false;
            // The minimum is recomputed each pass because loading moves members' next positions.
            // Example: members at 100, 200 and none, with positionUs 150. The minimum is 100, so
            // only the first member loads, and the 200 member waits since 200 > 150. If the first
            // member then reports 250, the next pass has minimum 200, which lets the second member
            // load even though 200 > 150.
            long nextLoadPositionUs = getNextLoadPositionUs();
            // Long.MIN_VALUE from getNextLoadPositionUs() means no member has a next position, so looping stops.
            if (nextLoadPositionUs == Long.MIN_VALUE) break;

            for (SequenceableLoader loader : (SequenceableLoader[]) target) {
                long mediaPosUs = loader.getNextLoadPositionUs();
                boolean isReady = mediaPosUs == nextLoadPositionUs
                        || (mediaPosUs != Long.MIN_VALUE && mediaPosUs <= positionUs);
                if (isReady) {
                    // |= keeps progress true once any member reports it, yet every ready member
                    // still gets its call in this pass.
                    progress |= loader.continueLoading(positionUs);
                }
            }
            // madeProgress records whether any pass succeeded, while progress covers only the
            // latest pass and ends the loop once a pass achieves nothing.
            madeProgress |= progress;
        } while (progress);
return madeProgress;
    }






    @Override
    public long getSegmentNum(long timeUs, long periodDurationUs) {
        return 0;
    }



    @Override
    public void reevaluateBuffer(long positionUs) {
        // Passes positionUs to every member in array order, without filtering.
        for (SequenceableLoader loader : (SequenceableLoader[]) target)
            loader.reevaluateBuffer(positionUs);
    }



    /**
     * The one segment starts at 0 and lasts the whole period, so getDurationUs returns
     * periodDurationUs unchanged.
     */
    @Override
    public long getTimeUs(long segmentNum) { return 0;  }




    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        return periodDurationUs;
    }





    @Override public long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs) { return 0; }

    /**
     * True as soon as any member's isLoading() is true; false for an empty array.
     */
    @Override public boolean isLoading() {

        for (SequenceableLoader loader : (SequenceableLoader[]) target)
            if (loader.isLoading()) return true;
        return false;
    }


    @Override public long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs) {
        return C.TIME_UNSET;
    }


    @Override  public RangedUri getSegmentUrl(long segmentNum){
        // The same RangedUri comes back for any segment number, which keeps the index at one
        // segment.
        return (RangedUri) target; }


    /**
     * Same rule as getBufferedPositionUs(): the smallest getNextLoadPositionUs(), ignoring Long.MIN_VALUE, or Long.MIN_VALUE when no
     * member has one. continueLoading relies on this end value.
     */
    @Override public long getNextLoadPositionUs() {
         long minTimeUs = Long.MAX_VALUE;
            // continueLoading calls this at the start of each pass, so the result reflects what
            // earlier passes loaded.
            for (SequenceableLoader loader : ((SequenceableLoader[]) target)) {
                long timeUs = loader.getNextLoadPositionUs();
                if (timeUs != Long.MIN_VALUE) {
                    minTimeUs = Math.min(minTimeUs, timeUs);
                }
            }
            return minTimeUs == Long.MAX_VALUE ? Long.MIN_VALUE : minTimeUs;

    }

    @Override public void onResultReceived(int resultCode, Object resultData) {
        String resultCodeString = "";
        // Codes with no case, such as 0 or 9, keep the initial message value.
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
        // Only codes 6, 7 and 8 are logged as errors, with resultData cast to Throwable. For those
        // codes resultData must be a Throwable or null, or the cast throws before setResultCode
        // runs.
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



    @Override public boolean encode(Object data, File file, Options options) {

        // data must be an InputStream, and the caller keeps ownership of it: it is read to its end
        // but not closed here.
        InputStream input = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) target;
        // The pooled buffer is put back in the finally block on success and failure alike, so it
        // never stays out of the pool.
        byte[] buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int  length;
            while ((length = input.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            // Closing inside try turns a close failure into an IOException that yields false.
            // Setting os to null then stops the finally block from closing the stream twice.
            os.close();
            os = null;
            success = true;
            return success;
        } catch (IOException e) {
            // Failures are logged only when debug logging is on for StreamEncoder; either way the
            // method returns false.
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
            arrayPool.put(buffer);
        }
        return success;
    }





}
