/*
 * Provides zza, an ObjectEncoder whose encode writes no fields and throws on every call:
 * NullPointerException for null, ClassCastException for other objects.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzqm implements ObjectEncoder {
    public static final zzqm zza = new zzqm();

    static {
        // Six locals, one Class object: all equal zzhk.class and each fills one nesting level.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        Class<zzhk> fifthType = zzhk.class;
        Class<zzhk> sixthType = zzhk.class;
        // Traced inside out, firstType pairs with zzhf(1) and each wrapping level adds the next
        // integer, so 7 is the last integer, passed just before the outer zzhk.class call.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(sixthType,
                Colors$_CC.m(Owner$_CC.m(fifthType,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
