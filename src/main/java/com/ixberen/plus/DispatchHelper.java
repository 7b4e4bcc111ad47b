package com.ixberen.plus;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import androidx.transition.Transition;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Consumer;
import com.google.common.base.Function;

// Implementa varias interfaces a la vez; el tipo recibido en el constructor
// decide qué rama ejecuta cada método
public final class DispatchHelper 
        implements GenreMarker, Function, k0.r_2, Id3Decoder.FramePredicate, Consumer {
    
    // Tipo de operación a realizar
    public final int kind;

    // Constructor que define qué tipo de operación realizará
    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    // Función que decide qué método del listener se llama con el evento
    @Override
    public void b(k0.q_2 listener, Transition event) {
        // Según el tipo, utiliza un método diferente del listener
        switch (this.kind) {
            case 2:
                listener.d(event);
                break;
            case 3:  
                listener.f(event);
                break;
            case 4:
                listener.e(event);
                break;
            case 5:  
                listener.b();
                break;
            // Cualquier otro caso
            default:
                listener.c();
                break;
        }
    }

    @Override
    public boolean evaluate(int meta, int tail, int head, int bottom, int right) {
        return false;
    }

    @Override
    public Object apply(Object receivedMsg) {
        return (Track) receivedMsg;
    }

    // Libera el recurso contenido en el objeto recibido
    public void accept(Object resource) {
        ((s1.T_2) resource).b.release();
    }

}
