/*
 * Keeps one shared ObjectEncoder instance, and loading the class builds a nested chain over
 * zzhk.class with the integers 1 through 7 whose result goes to Owner$_CC.m_3. Calls to encode
 * always end in an exception.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmz implements ObjectEncoder {
    public static final zzmz zza = new zzmz();

    static {
        // Chains field tags 1 through 7.
        Class<zzhk> typeForTag1 = zzhk.class;
        Class<zzhk> typeForTag2 = zzhk.class;
        Class<zzhk> typeForTag3 = zzhk.class;
        Class<zzhk> typeForTag4 = zzhk.class;
        Class<zzhk> typeForTag5 = zzhk.class;
        Class<zzhk> typeForTag6 = zzhk.class;
        // The innermost call with typeForTag1 and new zzhf(1) is evaluated first, and each
        // wrapping Colors$_CC.m adds the next integer, 2 through 7, going outward, so the nesting
        // depth fixes the count.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(typeForTag6,
                Colors$_CC.m(Owner$_CC.m(typeForTag5,
                Colors$_CC.m(Owner$_CC.m(typeForTag4,
                Colors$_CC.m(Owner$_CC.m(typeForTag3,
                Colors$_CC.m(Owner$_CC.m(typeForTag2, Colors$_CC.m(Owner$_CC.m(typeForTag1, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object target) {
        // Because target is cast first, a wrong target type gives ClassCastException before the
        // null value can raise NullPointerException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
