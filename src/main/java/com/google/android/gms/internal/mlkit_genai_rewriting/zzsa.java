/*
 * One class plays several roles, chosen by the integer selector that each constructor call fixes.
 * It keeps shared instances for selectors 0 and 2, plus a selector-1 instance that is created
 * lazily. As an encoder configurator it maps many classes to their encoder singletons. As a
 * Transformer it passes byte arrays through. For selector 2 it answers message-type queries for
 * zzabz subclasses, and zza() builds a disconnect status whose form depends on the selector. A
 * static helper merges two zzacs maps and copies the target when the target is not flagged by zzb.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.content.ComponentName;

import com.google.android.datatransport.Transformer;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.components.CycleDetector;
import com.google.firebase.components.Preconditions;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.mlkit.nl.languageid.LanguageIdentification;

import helium314.keyboard.compat.ClipboardManagerCompat;
import helium314.keyboard.compat.ConfigurationCompatKt;
import helium314.keyboard.compat.IsLockedCompatKt;
import helium314.keyboard.event.Event$Companion;
import helium314.keyboard.event.HangulCombiner$HangulJamo;
import helium314.keyboard.event.SpecBuilder;
import helium314.keyboard.latin.database.ClipboardDao$Companion;
import helium314.keyboard.latin.database.Database$Companion;
import helium314.keyboard.latin.define.DebugFlags;
import helium314.keyboard.latin.dictionary.DictionaryFactory;
import helium314.keyboard.latin.permissions.PermissionsUtil;
import helium314.keyboard.latin.settings.SettingsKt;
import helium314.keyboard.voice.ChatWatcherService$Companion;
import helium314.keyboard.voice.LatinLanguageId;
import helium314.keyboard.voice.MicPermissionActivity$Companion;
import helium314.keyboard.voice.MoodClient$Companion;
import helium314.keyboard.voice.SpmTokenizer$Companion;
import helium314.keyboard.voice.UpdateGate$Companion;
import helium314.keyboard.voice.ZhedorAnalytics;

import java.util.AbstractMap;

import kotlin.collections.AbstractList$Companion;
import kotlin.collections.ArraysKt__ArraysJVMKt;
import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.collections.MapsKt__MapsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.ListBuilderKt;
import kotlin.comparisons.ComparisonsKt__ComparisonsKt;
import kotlin.coroutines.CoroutineContext$Element$DefaultImpls;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt__FilePathComponentsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt__SequenceBuilderKt;
import kotlin.text.CharsKt;
import kotlin.text.HexFormatKt;
import kotlin.text.StringsKt__AppendableKt;
import kotlin.text.UStringsKt;
import kotlin.uuid.UuidKt;

import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;
import kotlinx.serialization.PolymorphicSerializerKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.encoding.AbstractDecoder;
import kotlinx.serialization.json.JsonElementSerializersKt;
import kotlinx.serialization.json.JsonKt;

import okhttp3.internal.http.HeaderParser;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RequestLine;

import sh.calvin.reorderable.ReorderableLazyCollectionKt;
import sh.calvin.reorderable.ReorderableLazyListKt;
import sh.calvin.reorderable.UtilKt;

public final class zzsa implements zzacw, Transformer, zzej, zzbe {
    /**
     * Selector read by the switch statements below and never changed after construction. Selector
     * 2 turns on message-type support in zzb(Class) and zzc(Class). Selector 11 changes the status
     * built by zza(). Selector 3 is a named case in apply. Any other value takes each switch's
     * default branch.
     */
    public final int $r8$classId;
    /**
     * Shared selector-0 instance, created when the class is initialized, so it is never null.
     */
    public static final zzsa zza = new zzsa(0);
    /**
     * Not final and starts out null. Only zza$1() assigns it, so code that reads it before that
     * method has run sees null.
     */
    public static zzsa zza$1;
    /**
     * Shared selector-2 instance. Among the preset instances it is the only one for which zzc
     * returns true and zzb returns message info instead of throwing.
     */
    public static final zzsa zza$2 = new zzsa(2);

    public zzsa(int i) {
        this.$r8$classId = i;
    }

    /**
     * Synchronized so that concurrent first calls create only one selector-1 instance. Once the
     * instance exists, later calls return without replacing it, so every caller ends up sharing
     * the same object.
     */
    public static synchronized void zza$1() {
        if (zza$1 == null) {
            zza$1 = new zzsa(1);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.$r8$classId) {
            case 3:
                return (byte[]) obj;
            default:
                return (byte[]) obj;
        }
    }

    /**
     * Tells the given config which encoder to use for objects of each listed class. Each call
     * pairs a Class key with the static zza singleton of an encoder class. The calls run in
     * sequence on the one config object, and none depends on another. Adding a type means adding
     * one more registerEncoder line with its matching encoder instance.
     */
    public void configure(EncoderConfig encoderConfig) {
        encoderConfig.registerEncoder(zzuf.class, zzni.zza);
        encoderConfig.registerEncoder(zzyu.class, zzrq.zza);
        encoderConfig.registerEncoder(zzug.class, zznj.zza);
        encoderConfig.registerEncoder(zzuj.class, zznl.zza);
        encoderConfig.registerEncoder(zzuh.class, zznk.zza);
        encoderConfig.registerEncoder(zzui.class, zznm.zza);
        encoderConfig.registerEncoder(HeaderParser.class, zzly.zza);
        encoderConfig.registerEncoder(JsonKt.class, zzlx.zza);
        encoderConfig.registerEncoder(zztq.class, zzmx.zza);
        encoderConfig.registerEncoder(zzxf.class, zzqk.zza);
        encoderConfig.registerEncoder(JsonElementSerializersKt.class, zzlw.zza);
        encoderConfig.registerEncoder(AbstractDecoder.class, zzlv.zza);
        encoderConfig.registerEncoder(zzvp.class, zzou.zza);
        encoderConfig.registerEncoder(zzzo.class, zzmq.zza);
        encoderConfig.registerEncoder(zztm.class, zzmt.zza);
        encoderConfig.registerEncoder(zztk.class, zzmp.zza);
        encoderConfig.registerEncoder(zzvq.class, zzov.zza);
        encoderConfig.registerEncoder(zzxc.class, zzqh.zza);
        encoderConfig.registerEncoder(zzxd.class, zzqi.zza);
        encoderConfig.registerEncoder(zzxb.class, zzqg.zza);
        encoderConfig.registerEncoder(zzun.class, zzns.zza);
        encoderConfig.registerEncoder(zzzn.class, zzlf.zza);
        encoderConfig.registerEncoder(zzuo.class, zznt.zza);
        encoderConfig.registerEncoder(zzvy.class, zzpd.zza);
        encoderConfig.registerEncoder(zzwb.class, zzpg.zza);
        encoderConfig.registerEncoder(zzwa.class, zzpf.zza);
        encoderConfig.registerEncoder(zzvz.class, zzpe.zza);
        encoderConfig.registerEncoder(zzwk.class, zzpp.zza);
        encoderConfig.registerEncoder(zzwl.class, zzpq.zza);
        encoderConfig.registerEncoder(zzwn.class, zzps.zza);
        encoderConfig.registerEncoder(zzwm.class, zzpr.zza);
        encoderConfig.registerEncoder(zzum.class, zznr.zza);
        encoderConfig.registerEncoder(zzwo.class, zzpt.zza);
        encoderConfig.registerEncoder(zzwp.class, zzpu.zza);
        encoderConfig.registerEncoder(zzwq.class, zzpv.zza);
        encoderConfig.registerEncoder(zzwr.class, zzpw.zza);
        encoderConfig.registerEncoder(zzwv.class, zzpz.zza);
        encoderConfig.registerEncoder(zzwu.class, zzqa.zza);
        encoderConfig.registerEncoder(zzwj.class, zzpl.zza);
        encoderConfig.registerEncoder(zztu.class, zznc.zza);
        encoderConfig.registerEncoder(zzwh.class, zzpn.zza);
        encoderConfig.registerEncoder(zzwg.class, zzpm.zza);
        encoderConfig.registerEncoder(zzwi.class, zzpo.zza);
        encoderConfig.registerEncoder(zzxe.class, zzqj.zza);
        encoderConfig.registerEncoder(zzza.class, zzrw.zza);
        encoderConfig.registerEncoder(StringsKt__AppendableKt.class, zzlk.zza);
        encoderConfig.registerEncoder(CharsKt.class, zzli.zza);
        encoderConfig.registerEncoder(SequencesKt__SequenceBuilderKt.class, zzlh.zza);
        encoderConfig.registerEncoder(HexFormatKt.class, zzlj.zza);
        encoderConfig.registerEncoder(UuidKt.class, zzlm.zza);
        encoderConfig.registerEncoder(UStringsKt.class, zzll.zza);
        encoderConfig.registerEncoder(ChannelKt.class, zzln.zza);
        encoderConfig.registerEncoder(CancellableKt.class, zzlo.zza);
        encoderConfig.registerEncoder(UndispatchedKt.class, zzlp.zza);
        encoderConfig.registerEncoder(PolymorphicSerializerKt.class, zzlq.zza);
        encoderConfig.registerEncoder(BuiltinSerializersKt.class, zzlr.zza);
        encoderConfig.registerEncoder(CloseableKt.class, zzlb.zza);
        encoderConfig.registerEncoder(TextStreamsKt.class, zzld.zza);
        encoderConfig.registerEncoder(FilesKt__FilePathComponentsKt.class, zzlc.zza);
        encoderConfig.registerEncoder(zzts.class, zzna.zza);
        encoderConfig.registerEncoder(HttpMethod.class, zzlz.zza);
        encoderConfig.registerEncoder(Preconditions.class, zzjn.zza);
        encoderConfig.registerEncoder(CycleDetector.class, zzjo.zza);
        encoderConfig.registerEncoder(zzti.class, zzmn.zza);
        encoderConfig.registerEncoder(com.google.mlkit.genai.rewriting.zzg.class, zzjp.zza);
        encoderConfig.registerEncoder(LibraryVersionComponent.class, zzjq.zza);
        encoderConfig.registerEncoder(zzik.class, zzkb.zza);
        encoderConfig.registerEncoder(zzij.class, zzkc.zza);
        encoderConfig.registerEncoder(ClipboardManagerCompat.class, zzjr.zza);
        encoderConfig.registerEncoder(LanguageIdentification.class, zzjs.zza);
        encoderConfig.registerEncoder(SettingsKt.class, zzkh.zza);
        encoderConfig.registerEncoder(PermissionsUtil.class, zzki.zza);
        encoderConfig.registerEncoder(MicPermissionActivity$Companion.class, zzkl.zza);
        encoderConfig.registerEncoder(LatinLanguageId.class, zzkm.zza);
        encoderConfig.registerEncoder(CoroutineContext$Element$DefaultImpls.class, zzkx.zza);
        encoderConfig.registerEncoder(ComparisonsKt__ComparisonsKt.class, zzky.zza);
        encoderConfig.registerEncoder(SpmTokenizer$Companion.class, zzkn.zza);
        encoderConfig.registerEncoder(MoodClient$Companion.class, zzko.zza);
        encoderConfig.registerEncoder(ZhedorAnalytics.class, zzkp.zza);
        encoderConfig.registerEncoder(UpdateGate$Companion.class, zzkq.zza);
        encoderConfig.registerEncoder(zzzi.class, zzqn.zza);
        encoderConfig.registerEncoder(zzzb.class, zzma.zza);
        encoderConfig.registerEncoder(zzzf.class, zznq.zza);
        encoderConfig.registerEncoder(zzze.class, zznp.zza);
        encoderConfig.registerEncoder(zzzc.class, zzmr.zza);
        encoderConfig.registerEncoder(zzzh.class, zzqm.zza);
        encoderConfig.registerEncoder(zzzg.class, zzql.zza);
        encoderConfig.registerEncoder(zzzj.class, zzqo.zza);
        encoderConfig.registerEncoder(zzzd.class, zzmy.zza);
        encoderConfig.registerEncoder(zzzm.class, zzry.zza);
        encoderConfig.registerEncoder(zzzl.class, zzrz.zza);
        encoderConfig.registerEncoder(zzzk.class, zzrx.zza);
        encoderConfig.registerEncoder(zzxh.class, zzqq.zza);
        encoderConfig.registerEncoder(zztr.class, zzmz.zza);
        encoderConfig.registerEncoder(zztv.class, zznd.zza);
        encoderConfig.registerEncoder(RangesKt.class, zzlg.zza);
        encoderConfig.registerEncoder(zztn.class, zzmu.zza);
        encoderConfig.registerEncoder(zztt.class, zznb.zza);
        encoderConfig.registerEncoder(zztj.class, zzmo.zza);
        encoderConfig.registerEncoder(ReorderableLazyCollectionKt.class, zzmc.zza);
        encoderConfig.registerEncoder(ReorderableLazyListKt.class, zzmd.zza);
        encoderConfig.registerEncoder(RequestLine.class, zzmb.zza);
        encoderConfig.registerEncoder(UtilKt.class, zzme.zza);
        encoderConfig.registerEncoder(zzvi.class, zzon.zza);
        encoderConfig.registerEncoder(ByteStreamsKt.class, zzla.zza);
        encoderConfig.registerEncoder(zzjh.class, zzkz.zza);
        encoderConfig.registerEncoder(zzul.class, zzno.zza);
        encoderConfig.registerEncoder(zzuk.class, zznn.zza);
        encoderConfig.registerEncoder(Futures.class, zzjm.zza);
        encoderConfig.registerEncoder(zzyx.class, zzrt.zza);
        encoderConfig.registerEncoder(zzyz.class, zzrv.zza);
        encoderConfig.registerEncoder(zzyy.class, zzru.zza);
        encoderConfig.registerEncoder(JvmClassMappingKt.class, zzle.zza);
        encoderConfig.registerEncoder(SerialKind.class, zzlu.zza);
        encoderConfig.registerEncoder(SerialDescriptorsKt.class, zzlt.zza);
        encoderConfig.registerEncoder(ContextAwareKt.class, zzls.zza);
        encoderConfig.registerEncoder(zzvm.class, zzor.zza);
        encoderConfig.registerEncoder(zzvo.class, zzot.zza);
        encoderConfig.registerEncoder(zzvn.class, zzos.zza);
        encoderConfig.registerEncoder(zzii.class, zzjz.zza);
        encoderConfig.registerEncoder(zzih.class, zzka.zza);
        encoderConfig.registerEncoder(zzvr.class, zzow.zza);
        encoderConfig.registerEncoder(zzvu.class, zzoz.zza);
        encoderConfig.registerEncoder(zzvs.class, zzox.zza);
        encoderConfig.registerEncoder(zzvt.class, zzoy.zza);
        encoderConfig.registerEncoder(Database$Companion.class, zzkd.zza);
        encoderConfig.registerEncoder(ClipboardDao$Companion.class, zzke.zza);
        encoderConfig.registerEncoder(zzyn.class, zzrl.zza);
        encoderConfig.registerEncoder(zzym.class, zzrk.zza);
        encoderConfig.registerEncoder(zzyv.class, zzrr.zza);
        encoderConfig.registerEncoder(zzyw.class, zzrs.zza);
        encoderConfig.registerEncoder(zzwc.class, zzph.zza);
        encoderConfig.registerEncoder(zzwf.class, zzpk.zza);
        encoderConfig.registerEncoder(zzwd.class, zzpi.zza);
        encoderConfig.registerEncoder(zzwe.class, zzpj.zza);
        encoderConfig.registerEncoder(zztp.class, zzmw.zza);
        encoderConfig.registerEncoder(ChatWatcherService$Companion.class, zzkj.zza);
        encoderConfig.registerEncoder(zzir.class, zzkk.zza);
        encoderConfig.registerEncoder(zzto.class, zzmv.zza);
        encoderConfig.registerEncoder(zztl.class, zzms.zza);
        encoderConfig.registerEncoder(zzvv.class, zzpa.zza);
        encoderConfig.registerEncoder(zzvx.class, zzpc.zza);
        encoderConfig.registerEncoder(zzvw.class, zzpb.zza);
        encoderConfig.registerEncoder(DictionaryFactory.class, zzkf.zza);
        encoderConfig.registerEncoder(DebugFlags.class, zzkg.zza);
        encoderConfig.registerEncoder(zzvc.class, zzoh.zza);
        encoderConfig.registerEncoder(zzvd.class, zzoi.zza);
        encoderConfig.registerEncoder(zzve.class, zzoj.zza);
        encoderConfig.registerEncoder(zzie.class, zzjv.zza);
        encoderConfig.registerEncoder(Event$Companion.class, zzjw.zza);
        encoderConfig.registerEncoder(zzuz.class, zzoe.zza);
        encoderConfig.registerEncoder(zzva.class, zzof.zza);
        encoderConfig.registerEncoder(zzvb.class, zzog.zza);
        encoderConfig.registerEncoder(IsLockedCompatKt.class, zzjt.zza);
        encoderConfig.registerEncoder(ConfigurationCompatKt.class, zzju.zza);
        encoderConfig.registerEncoder(zzvf.class, zzok.zza);
        encoderConfig.registerEncoder(zzvg.class, zzol.zza);
        encoderConfig.registerEncoder(zzvh.class, zzom.zza);
        encoderConfig.registerEncoder(SpecBuilder.class, zzjx.zza);
        encoderConfig.registerEncoder(HangulCombiner$HangulJamo.class, zzjy.zza);
        encoderConfig.registerEncoder(zzyk.class, zzrh.zza);
        encoderConfig.registerEncoder(zzyj.class, zzri.zza);
        encoderConfig.registerEncoder(zztw.class, zzne.zza);
        encoderConfig.registerEncoder(zzty.class, zzng.zza);
        encoderConfig.registerEncoder(zztx.class, zznf.zza);
        encoderConfig.registerEncoder(zztz.class, zznh.zza);
        encoderConfig.registerEncoder(zzww.class, zzqb.zza);
        encoderConfig.registerEncoder(zzwx.class, zzqc.zza);
        encoderConfig.registerEncoder(MapsKt__MapsKt.class, zzkt.zza);
        encoderConfig.registerEncoder(CollectionsKt__CollectionsKt.class, zzku.zza);
        encoderConfig.registerEncoder(zzyo.class, zzrm.zza);
        encoderConfig.registerEncoder(zzws.class, zzpx.zza);
        encoderConfig.registerEncoder(zzwt.class, zzpy.zza);
        encoderConfig.registerEncoder(ArraysKt__ArraysJVMKt.class, zzkr.zza);
        encoderConfig.registerEncoder(AbstractList$Companion.class, zzks.zza);
        encoderConfig.registerEncoder(zzyl.class, zzrj.zza);
        encoderConfig.registerEncoder(zzuy.class, zznv.zza);
        encoderConfig.registerEncoder(zzux.class, zzod.zza);
        encoderConfig.registerEncoder(zzuu.class, zzoa.zza);
        encoderConfig.registerEncoder(zzut.class, zznz.zza);
        encoderConfig.registerEncoder(zzuv.class, zzob.zza);
        encoderConfig.registerEncoder(zzuw.class, zzoc.zza);
        encoderConfig.registerEncoder(zzus.class, zzny.zza);
        encoderConfig.registerEncoder(zzup.class, zznu.zza);
        encoderConfig.registerEncoder(zzur.class, zznx.zza);
        encoderConfig.registerEncoder(zzuq.class, zznw.zza);
        encoderConfig.registerEncoder(zzvk.class, zzop.zza);
        encoderConfig.registerEncoder(zztg.class, zzml.zza);
        encoderConfig.registerEncoder(zzvj.class, zzoo.zza);
        encoderConfig.registerEncoder(zzvl.class, zzoq.zza);
        encoderConfig.registerEncoder(zztf.class, zzmk.zza);
        encoderConfig.registerEncoder(zzth.class, zzmm.zza);
        encoderConfig.registerEncoder(zzxg.class, zzqp.zza);
        encoderConfig.registerEncoder(zzwy.class, zzqd.zza);
        encoderConfig.registerEncoder(zzyr.class, zzrp.zza);
        encoderConfig.registerEncoder(zzxa.class, zzqf.zza);
        encoderConfig.registerEncoder(zzwz.class, zzqe.zza);
        encoderConfig.registerEncoder(zzyp.class, zzrn.zza);
        encoderConfig.registerEncoder(ListBuilderKt.class, zzkv.zza);
        encoderConfig.registerEncoder(SetsKt.class, zzkw.zza);
        encoderConfig.registerEncoder(zzyq.class, zzro.zza);
        encoderConfig.registerEncoder(zzte.class, zzmj.zza);
        encoderConfig.registerEncoder(zztd.class, zzmi.zza);
        encoderConfig.registerEncoder(zztc.class, zzmh.zza);
        encoderConfig.registerEncoder(zztb.class, zzmf.zza);
        encoderConfig.registerEncoder(zzta.class, zzmg.zza);
        encoderConfig.registerEncoder(zzyh.class, zzrf.zza);
        encoderConfig.registerEncoder(zzyi.class, zzrg.zza);
        encoderConfig.registerEncoder(zzxn.class, zzqu.zza);
        encoderConfig.registerEncoder(zzxr.class, zzqy.zza);
        encoderConfig.registerEncoder(zzxo.class, zzqv.zza);
        encoderConfig.registerEncoder(zzye.class, zzrc.zza);
        encoderConfig.registerEncoder(zzxv.class, zzqz.zza);
        encoderConfig.registerEncoder(zzyg.class, zzre.zza);
        encoderConfig.registerEncoder(zzyf.class, zzrd.zza);
        encoderConfig.registerEncoder(zzxq.class, zzqx.zza);
        encoderConfig.registerEncoder(zzxp.class, zzqw.zza);
        encoderConfig.registerEncoder(zzyb.class, zzrb.zza);
        encoderConfig.registerEncoder(zzxy.class, zzra.zza);
        encoderConfig.registerEncoder(zzxk.class, zzqt.zza);
        // zzqr provides two separate encoder instances. zza$1 serves zzxj and zza serves zzxi, so
        // swapping them would encode each type with the other's encoder.
        encoderConfig.registerEncoder(zzxj.class, zzqr.zza$1);
        encoderConfig.registerEncoder(zzxi.class, zzqr.zza);
    }

    @Override
    public void zzc() {
    }

    @Override
    public void zzd() {
    }

    /**
     * Merges the entries of the second map into the first and returns the result. Both arguments
     * must be zzacs, or the casts throw ClassCastException. If the second map is empty, the first
     * is returned as it is. If the first has zzb set, it is updated in place. Otherwise a new map
     * is returned and the first is left untouched. Example: a target {a=1} without zzb merged with
     * {b=2} gives a new map {a=1, b=2} with zzb set.
     */
    public static final zzacs zza(Object obj, Object obj2) {
        zzacs merged = (zzacs) obj;
        AbstractMap other = (zzacs) obj2;
        if (!other.isEmpty()) {
            if (merged.zzb) {
                // zzg is called on the target before each putAll in both branches, and that order
                // is kept.
                merged.zzg();
                if (!other.isEmpty()) {
                    merged.putAll(other);
                }
            } else {
                // The target map is immutable, so merge into a mutable copy.
                if (merged.isEmpty()) {
                    // An empty target is replaced by a fresh zzacs instead of a copy. This method
                    // does not set zzb on the fresh map.
                    merged = new zzacs();
                } else {
                    // Copying keeps the original target's entries while leaving the original
                    // itself unchanged.
                    merged = new zzacs(merged);
                    // Setting zzb on the copy means that a later merge with this returned map as
                    // the target takes the in-place branch instead of copying again.
                    merged.zzb = true;
                }
                merged.zzg();
                if (!other.isEmpty()) {
                    merged.putAll(other);
                }
            }
        }
        // The result may be the same object as the first argument or a new map, so callers must
        // use the returned value.
        return merged;
    }

    @Override
    public zzadh zzb(Class cls) {
        switch (this.$r8$classId) {
            case 2:
                // This check gives the same answer as zzc(Class) for selector 2, so a caller that
                // checks zzc first avoids this exception.
                if (!zzabz.class.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
                }
                try {
                    // Message info is obtained from the default instance of the message class.
                    return (zzadh) zzabz.zzj(cls.asSubclass(zzabz.class)).zzd(3);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public void zzb(zzau status) {
    }

    @Override
    public boolean zzc(Class cls) {
        switch (this.$r8$classId) {
            case 2:
                return zzabz.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }

    @Override
    public void zza_2() {
    }

    @Override
    public zzau zza() {
        switch (this.$r8$classId) {
            case 11:
                return new zzau(3, 6, "AICore service disconnected", null);
            default: {
                // Reading the field makes sure zzcs is initialized.
                ComponentName component = zzcs.zzd;
                return zzau.zzc(6, "AICore service disconnected", null);
            }
        }
    }
}
