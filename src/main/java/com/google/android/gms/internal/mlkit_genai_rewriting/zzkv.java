/*
 * Keeps one shared encoder whose class setup nests calls over zzhk for tags 1 to 3; encode never
 * returns normally.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzkv implements ObjectEncoder {
  public static final zzkv zza = new zzkv();

  // Chains tags 1 to 3 through zzhk.
  static {
    // zzhf(1) is innermost; nextTag then runs with 2 and 3 before m_3 receives the result.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // Null yields NullPointerException once the cast passes; non-null yields ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
