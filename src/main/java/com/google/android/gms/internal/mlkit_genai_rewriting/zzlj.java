/*
 * Keeps one shared encoder whose class setup nests calls over zzhk for tags 1 to 3; encode never
 * returns normally.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzlj implements ObjectEncoder {
  public static final zzlj zza = new zzlj();

  // Chains tags 1 to 3 through zzhk.
  static {
    // Built from zzhf(1) outward, with nextTag taking 2 and then 3, and m_3 applied last.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class,
        Colors$_CC.nextTag(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    // A null value raises NullPointerException via throw null; other values raise
    // ClassCastException.
    if (value == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
