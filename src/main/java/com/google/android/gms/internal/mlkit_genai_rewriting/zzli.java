/*
 * Keeps one shared encoder whose class setup nests calls over zzhk for tags 1 and 2; encode never
 * returns normally.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzli implements ObjectEncoder {
  public static final zzli zza = new zzli();

  // Chains tags 1 to 2 through zzhk.
  static {
    // One nextTag call adds tag 2 to the zzhf(1) result before m_3 takes it.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // Null throws NullPointerException after the cast; non-null throws ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
