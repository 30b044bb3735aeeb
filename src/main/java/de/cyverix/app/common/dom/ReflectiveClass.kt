/*
 * Reads a property the implementing class itself declares, by exact name through reflection,
 * returning its string value or null.
 */
package de.cyverix.app.common.dom

import kotlin.reflect.full.declaredMemberProperties

interface ReflectiveClass {

    fun getFieldByReflection(fieldPath: String): String? =
        this::class
            .declaredMemberProperties
            .find { field -> field.name == fieldPath }
            ?.getter
            ?.call(this)
            ?.toString()

}
