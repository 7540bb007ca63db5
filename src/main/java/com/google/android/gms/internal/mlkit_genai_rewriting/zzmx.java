/*
 * Keeps one shared ObjectEncoder instance, and loading the class runs a nested call chain that
 * pairs zzhk.class with the integers 1 through 10 and passes the result to Owner$_CC.m_3. Its
 * encode method ends every call in an exception.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmx implements ObjectEncoder {
    public static final zzmx zza = new zzmx();

    static {
        // Chains field tags 1 through 10.
        Class<zzhk> typeForTag1 = zzhk.class;
        Class<zzhk> typeForTag2 = zzhk.class;
        Class<zzhk> typeForTag3 = zzhk.class;
        Class<zzhk> typeForTag4 = zzhk.class;
        Class<zzhk> typeForTag5 = zzhk.class;
        Class<zzhk> typeForTag6 = zzhk.class;
        Class<zzhk> typeForTag7 = zzhk.class;
        Class<zzhk> typeForTag8 = zzhk.class;
        Class<zzhk> typeForTag9 = zzhk.class;
        // Java evaluates arguments first, so the innermost call with typeForTag1 and new zzhf(1)
        // runs first, then the integers 2 to 10 are applied outward in ascending order, and the
        // outermost call takes zzhk.class itself.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(typeForTag9,
                Colors$_CC.m(Owner$_CC.m(typeForTag8,
                Colors$_CC.m(Owner$_CC.m(typeForTag7,
                Colors$_CC.m(Owner$_CC.m(typeForTag6,
                Colors$_CC.m(Owner$_CC.m(typeForTag5,
                Colors$_CC.m(Owner$_CC.m(typeForTag4,
                Colors$_CC.m(Owner$_CC.m(typeForTag3,
                Colors$_CC.m(Owner$_CC.m(typeForTag2, Colors$_CC.m(Owner$_CC.m(typeForTag1, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
                9)), 10)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object target) {
        // The cast of target runs before throw null, so a target that is not an
        // ObjectEncoderContext gives ClassCastException; otherwise a null value gives
        // NullPointerException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
