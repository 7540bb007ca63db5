/*
 * Keeps one shared ObjectEncoder instance, and at class load a nested chain pairs zzhk.class with
 * the integers 1 through 5 and passes the result to Owner$_CC.m_3. Every encode call ends in an
 * exception.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzne implements ObjectEncoder {
    /**
     * Assigned before the static block runs, since Java runs static initializers in textual order.
     */
    public static final zzne zza = new zzne();

    static {
        // Chains field tags 1 through 5.
        Class<zzhk> typeForTag1 = zzhk.class;
        Class<zzhk> typeForTag2 = zzhk.class;
        Class<zzhk> typeForTag3 = zzhk.class;
        Class<zzhk> typeForTag4 = zzhk.class;
        // The innermost call with typeForTag1 and new zzhf(1) is evaluated first, then 2 through 5
        // are applied outward, and the outermost call uses zzhk.class directly.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(typeForTag4,
                Colors$_CC.m(Owner$_CC.m(typeForTag3,
                Colors$_CC.m(Owner$_CC.m(typeForTag2, Colors$_CC.m(Owner$_CC.m(typeForTag1, new zzhf(1)), 2)), 3)), 4)), 5)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
