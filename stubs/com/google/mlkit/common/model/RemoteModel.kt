// Stand-in for ML Kit common's RemoteModel (com.google.mlkit:common), which Maven Central does not
// serve: a model that is downloaded on demand, named by its model name.
package com.google.mlkit.common.model

abstract class RemoteModel protected constructor(private val name: String) {
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && (other as RemoteModel).name == name

    override fun hashCode(): Int = name.hashCode()
}
