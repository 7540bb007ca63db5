/*
 * Selects behaviour by an int fixed at construction: ids 0 and 1 accept only null, id 2 writes a
 * Map.Entry as key and value fields, other ids throw EncodingException.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

public final class zzqr implements ObjectEncoder {
    public static final zzqr zza = new zzqr(0);
    public static final zzqr zza$1 = new zzqr(1);
    public final int $r8$classId;

    public zzqr(int i) {
        this.$r8$classId = i;
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        // Behaviour is selected by the merged class id.
        switch (this.$r8$classId) {
            case 0:
                // Null returns having written nothing; any object throws ClassCastException.
                if (obj != null) {
                    throw new ClassCastException();
                }
                return;
            case 1:
                if (obj != null) {
                    throw new ClassCastException();
                }
                return;
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) contextObj;
                // Key is written under zzhm.zzb, value under zzhm.zzc; wrong argument types fail
                // at the casts.
                entryContext.add(zzhm.zzb, entry.getKey());
                entryContext.add(zzhm.zzc, entry.getValue());
                return;
            default:
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
                // An anonymous class has no canonical name, so String.valueOf turns it into "null"
                // in the message; a null obj throws NullPointerException at getClass.
                throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
        }
    }
}
