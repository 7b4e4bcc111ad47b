package com.ixberen.plus;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.common.base.Function;

// Implementa varias interfaces a la vez; el tipo recibido en el constructor
// decide qué rama ejecuta cada método
public final class DispatchHelper 
        implements SeriesClickMarker, Function, Id3Decoder.FramePredicate {
    
    // Tipo de operación a realizar
    public final int kind;

    // Constructor que define qué tipo de operación realizará
    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }

    @Override
    public Object apply(Object input) {
        return (Track) input;
    }

}
