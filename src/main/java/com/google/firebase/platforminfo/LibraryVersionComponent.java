/*
 * Builds dependency-injection Component registrations that publish a library name and version,
 * either fixed when the Component is created or produced later through an extractor once a Context
 * is available. Both builders register under the AutoValue_LibraryVersion class, set the builder
 * type to 1 and attach a factory. The Context-based builder also declares a required Context
 * dependency. load looks up a named class through reflection and, if that class is missing, falls
 * back to gathering candidates from an iterator.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import androidx.compose.foundation.text.TextLinkScope$$ExternalSyntheticLambda3;
import androidx.compose.runtime.snapshots.Snapshot$Companion$$ExternalSyntheticLambda0;
import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState$$ExternalSyntheticLambda0;
import androidx.compose.ui.node.Owner$_CC;

import com.google.android.gms.internal.mlkit_genai_rewriting.zzabm;
import com.google.firebase.components.Component;
import com.google.firebase.components.Component$Builder;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LibraryVersionComponent {
  public static Component create(String str, String str2) {
    // The name/version pair is built once here and handed to the factory, instead of being created
    // inside the factory on each request.
    AutoValue_LibraryVersion libraryVersion = new AutoValue_LibraryVersion(str, str2);
    Component$Builder b = Component.builder(AutoValue_LibraryVersion.class);
    b.type = 1;
    b.factory = new Snapshot$Companion$$ExternalSyntheticLambda0(3, libraryVersion);
    return b.build();
  }

  public static Component fromContext(
    String libraryName,
    LayoutNodeSubcompositionsState$$ExternalSyntheticLambda0 extractor) {
    Component$Builder b = Component.builder(AutoValue_LibraryVersion.class);
    b.type = 1;
    // Context is declared as a required dependency of this component; the library name and
    // extractor are given to the factory together with the tag 1.
    b.add(Dependency.required(Context.class));
    b.factory = new TextLinkScope$$ExternalSyntheticLambda3(libraryName, 1, extractor);
    return b.build();
  }

  public static zzabm load() {
    // The class lookup uses this class's own loader, so the target class must be visible to the
    // loader that loaded LibraryVersionComponent.
    ClassLoader loader = LibraryVersionComponent.class.getClassLoader();
    String name;
    // A class compared with itself is equal, so the fixed protobuf loader name is selected.
    if (zzabm.class.equals(zzabm.class)) {
      name = "com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader";
    } else {
      if (!zzabm.class.getPackage().equals(LibraryVersionComponent.class.getPackage())) {
        throw new IllegalArgumentException(zzabm.class.getName());
      }
      name =
          Modifier$_CC.m(
              zzabm.class.getPackage().getName(), ".BlazeGeneratedzzabmLoader");
    }
    try {
      // Passing true initializes the class, which runs its static initializers before an instance
      // is created.
      Class<?> lite = Class.forName(name, true, loader);
      try {
        // A missing public no-arg constructor, an abstract class, denied access, or a constructor
        // that throws is rethrown as IllegalStateException, with the cause kept.
        Owner$_CC.m(
            lite.getConstructor().newInstance());
      } catch (NoSuchMethodException e) {
        throw new IllegalStateException(e);
      } catch (InstantiationException e) {
        throw new IllegalStateException(e);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        throw new IllegalStateException(e);
      }
    } catch (ClassNotFoundException e) {
      // Arrays.asList() with no arguments gives an empty list, so the loop body does not run and
      // arrayList stays empty.
      Iterator iterator;
      try {
        iterator = Arrays.asList().iterator();
      } catch (Throwable t) {
        throw new ServiceConfigurationError(t.getMessage(), t);
      }
      ArrayList arrayList = new ArrayList();
      while (iterator.hasNext()) {
        try {
          if (iterator.next() != null) {
            throw new ClassCastException();
          }
        } catch (ServiceConfigurationError err) {
          // A ServiceConfigurationError from one candidate is logged at SEVERE and that candidate
          // is skipped, so the remaining candidates are still tried.
          Logger.getLogger(Preconditions.class.getName())
              .logp(
                  Level.SEVERE,
                  "com.google.protobuf.GeneratedExtensionRegistryLoader",
                  "load",
                  "Unable to load ".concat("zzabm"),
                  err);
          continue;
        }
        throw null;
      }
      // One candidate is returned as is and none gives null. Several are merged by a static
      // combine(Collection) method found through reflection, and any reflection failure becomes an
      // IllegalStateException.
      if (arrayList.size() == 1) {
        return (zzabm) arrayList.get(0);
      }
      if (arrayList.size() == 0) {
        return null;
      }
      try {
        return (zzabm)
            zzabm.class
                .getMethod("combine", Collection.class)
                .invoke(null, arrayList);
      } catch (NoSuchMethodException e1) {
        throw new IllegalStateException(e1);
      } catch (IllegalAccessException e1) {
        throw new IllegalStateException(e1);
      } catch (InvocationTargetException e1) {
        throw new IllegalStateException(e1);
      }
    }
    throw null;
  }
}
