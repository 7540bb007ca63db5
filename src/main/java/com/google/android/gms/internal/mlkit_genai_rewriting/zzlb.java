/*
 * Keeps one shared encoder whose class setup makes a single call over zzhk with zzhf(1) and no
 * nextTag chain; encode never returns normally.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class zzlb implements ObjectEncoder {
  public static final zzlb zza = new zzlb();

  // Sets up tag 1 through zzhk.
  static {
    // With only tag 1 there is nothing to chain, so m_3 takes the m result directly.
    Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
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
