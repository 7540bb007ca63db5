/*
 * Keeps one shared encoder whose class setup nests calls over zzhk for tags 1 to 4; its encode
 * method ends in an exception for every input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzks implements ObjectEncoder {
  public static final zzks zza = new zzks();

  // Chains tags 1 to 4 through zzhk.
  static {
    // Calls resolve from the innermost zzhf(1) outward, with nextTag taking 2, 3 and 4 in that
    // order.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // Null input casts the context and then hits throw null, a NullPointerException; non-null
    // input throws ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
