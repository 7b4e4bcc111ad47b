/*
 * Round-trips a MovieItem through an Android Parcel under Robolectric and checks that plain
 * fields, the resume position and a nested list of samples all survive.
 */
package com.ixberen.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A movie travels to its detail and player screens as a Parcel, nested samples and resume point included. */
@RunWith(RobolectricTestRunner.class)
public class MovieItemTest {

    @Test
    public void parcelKeepsNestedSamplesAndResumePosition() {
        MovieItem related = new MovieItem();
        related.setName("Related");
        related.setUrl("http://127.0.0.1/related.m3u8");
        MovieItem movie = new MovieItem();
        movie.setName("Movie");
        movie.setIconoHorizontal("h.png");
        movie.setEdad("13");
        movie.setResumePosition(42_000L);
        ArrayList<MovieItem> samples = new ArrayList<>();
        samples.add(related);
        movie.setSamples(samples);

        Parcel parcel = Parcel.obtain();
        movie.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required; without it createFromParcel would start reading
        // where writing ended.
        parcel.setDataPosition(0);
        MovieItem copy = MovieItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Movie", copy.getName());
        assertEquals("h.png", copy.getIconoHorizontal());
        assertEquals("13", copy.getEdad());
        assertEquals(42_000L, copy.getResumePosition());
        assertEquals(1, copy.getSamples().size());
        assertEquals("http://127.0.0.1/related.m3u8", copy.getSamples().get(0).getUrl());
        // The nested item never had samples set, so it must come back with null rather than an
        // empty list.
        assertNull(copy.getSamples().get(0).getSamples());
    }
}
