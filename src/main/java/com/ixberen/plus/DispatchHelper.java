package com.ixberen.plus;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import u2.B;

// Implementa varias interfaces a la vez; el tipo recibido en el constructor
// decide qué rama ejecuta cada método
public final class DispatchHelper 
        implements GenreMarker, t2.e_2, k0.r_2, n1.g, q2.v_2, P0.f_2 {
    
    // Tipo de operación a realizar
    public final int kind;

    // Constructor que define qué tipo de operación realizará
    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    // Función que decide qué método del listener se llama con el evento
    @Override
    public void b(k0.q_2 listener, k0.s_2 event) {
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
    public boolean a(int meta, int tail, int head, int bottom, int right) {
        return false;
    }

    @Override
    public Object apply(Object receivedMsg) {
        return (d1.q_2) receivedMsg;
    }

    // Libera el recurso contenido en el objeto recibido
    public void d(Object resource) {
        ((s1.T_2) resource).b.release();
    }

    // Reconstruye un objeto a partir de un Bundle según el tipo
    @Override
    public P0.g c(Bundle bundle) {
        switch (this.kind) {
            case 10:
                ArrayList<Bundle> parcelableArrayList = 
                    bundle.getParcelableArrayList(s1.f0_2.n);
                B itemList;
                if (parcelableArrayList == null) {
                    u2.E_2 ignored = u2.G.j;
                    itemList = u2.W_2.m;
                } else {
                    itemList = Q1.a_2.x(P0.S_2.x0, parcelableArrayList);
                }
                String string = bundle.getString(s1.f0_2.o, "");
                P0.S_2[] itemArray = 
                    (P0.S_2[]) itemList.toArray(new P0.S_2[0]);
                return new s1.f0_2(string, itemArray);
            case 11:
                ArrayList<Bundle> parcelableArrayList2 = 
                    bundle.getParcelableArrayList(s1.g0_2.m);
                if (parcelableArrayList2 == null) {
                    return new s1.g0_2();
                }
                B groupList = 
                    Q1.a_2.x(s1.f0_2.p, parcelableArrayList2);
                s1.f0_2[] groupArray = 
                    (s1.f0_2[]) groupList.toArray(new s1.f0_2[0]);
                return new s1.g0_2(groupArray);
            case 12:
                ArrayList<Bundle> parcelableArrayList3 = 
                    bundle.getParcelableArrayList(t1.b_2.p);
                t1.a_2[] streams;
                if (parcelableArrayList3 == null) {
                    streams = new t1.a_2[0];
                } else {
                    streams = new t1.a_2[parcelableArrayList3.size()];
                    for (int i = 0; i < parcelableArrayList3.size(); i++) {
                        streams[i] = (t1.a_2) t1.a_2.y
                                .c((Bundle) parcelableArrayList3.get(i));
                    }
                }
                long values = bundle.getLong(t1.b_2.q, 0L);
                long mediaStartPositionUs = 
                    bundle.getLong(t1.b_2.r, -9223372036854775807L);
                int groupIndex = bundle.getInt(t1.b_2.s, 0);
                return new t1.b_2(streams, values, 
                    mediaStartPositionUs, groupIndex);
            default:
                long timeUs = 
                    bundle.getLong(t1.a_2.q);
                int trackType = 
                    bundle.getInt(t1.a_2.r);
                int trackGroupCount = 
                    bundle.getInt(t1.a_2.x);
                ArrayList<Uri> uriList = 
                    bundle.getParcelableArrayList(t1.a_2.s);
                int[] trackTypes = bundle.getIntArray(t1.a_2.t);
                long[] trackGroupIndices = bundle.getLongArray(t1.a_2.u);
                long selectedTrackIndices = 
                    bundle.getLong(t1.a_2.v);
                boolean streamPositionUs = 
                    bundle.getBoolean(t1.a_2.w);
                return new t1.a_2(
                    timeUs, 
                    trackType, 
                    trackGroupCount, 
                    trackTypes == null ? new int[0] : trackTypes, 
                    uriList == null ? new Uri[0] : (Uri[]) uriList.toArray(new Uri[0]), 
                    trackGroupIndices == null ? new long[0] :trackGroupIndices, 
                    selectedTrackIndices, 
                    streamPositionUs    
                );
        }
    }
}
