/*
 * Converts between a byte-array-array form and a string-set form of field a, decoding and encoding
 * each entry as UTF-8 text.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class c_2 : ProtobufConverter<a_2, f_2> {

    override fun toModel(model: f_2): a_2 {
        // A null array gives an empty set, and duplicate entries collapse into one element of the
        // set.
        val values = model.a ?: return a_2(setOf())
        val array = values.asSequence().map { String(it) }.toSet()
        return a_2(array)
    }

    override fun fromModel(model: a_2): f_2 {
        return f_2().apply {
            a = model.a.toList().map { it.toByteArray() }.toTypedArray()
        }
    }
}
